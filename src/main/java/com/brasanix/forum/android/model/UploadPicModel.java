package com.brasanix.forum.android.model;

/**
 * A picture picked for upload: the local file, the changed (cropped) file and the uploaded path.
 */
public class UploadPicModel extends BaseModel {

    private static final long serialVersionUID = 541270386462258694L;

    private String picPath;
    /**
     * Kept beside picPath so the untouched file is still known after a crop.
     */
    private String changePath;
    /**
     * Set separately from the two local paths, so both kinds of path can be held at once.
     */
    private String uploadPath;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getChangePath() {
        return changePath;
    }

    public void setChangePath(String changePath) {
        this.changePath = changePath;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }
}
