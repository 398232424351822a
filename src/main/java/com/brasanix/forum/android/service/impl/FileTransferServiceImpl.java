/*
 * Downloads a URL into a given file by passing the call, with the stored Context, to the
 * file-transfer requester.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.FileTransferRestfulApiRequester;
import com.brasanix.forum.android.service.FileTransferService;

import java.io.File;

public class FileTransferServiceImpl implements FileTransferService {

    private Context context;

    public FileTransferServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean downloadFile(String url, File file) {
        // The boolean result comes from the requester unchanged.
        return FileTransferRestfulApiRequester.downloadFile(context, url, file);
    }
}
