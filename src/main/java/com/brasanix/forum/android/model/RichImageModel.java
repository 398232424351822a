package com.brasanix.forum.android.model;

/**
 * A picture address with its description, as shown by the image viewers.
 */
public class RichImageModel extends BaseModel {

    private static final long serialVersionUID = 2805603355874977050L;

    private String imageUrl;
    /**
     * Kept apart from imageUrl, so the viewers can show a picture that has no description.
     */
    private String imageDesc;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }
}
