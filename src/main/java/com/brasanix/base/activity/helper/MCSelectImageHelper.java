package com.brasanix.base.activity.helper;

import com.brasanix.forum.android.model.UploadPicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pictures picked for the reply being written, shared by the reply bar and the picture
 * screens.
 */
public class MCSelectImageHelper {

    private static final MCSelectImageHelper instance = new MCSelectImageHelper();

    private List<UploadPicModel> uploadList = new ArrayList<UploadPicModel>();

    private MCSelectImageHelper() {
    }

    public static MCSelectImageHelper getInstance() {
        return instance;
    }

    /**
     * Returns the live list, not a copy, so changes made by one screen are seen by all. The field
     * is never reassigned here.
     */
    public List<UploadPicModel> getUploadList() {
        return uploadList;
    }
}
