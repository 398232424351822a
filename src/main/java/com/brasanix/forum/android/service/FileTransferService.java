package com.brasanix.forum.android.service;

import java.io.File;

/**
 * Downloads of the files the forum hands out.
 */
public interface FileTransferService {

    /**
     * The result tells whether the download into file succeeded.
     */
    public boolean downloadFile(String url, File file);
}
