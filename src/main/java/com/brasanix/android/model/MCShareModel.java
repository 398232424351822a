/*
 * Holds the data of one share as plain fields with getters and setters that check nothing, so any
 * field stays null, and type stays 0, until it is set. Because it is Serializable, a whole model
 * can be written out and read back as one object, for example as an Intent extra.
 */
package com.brasanix.android.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What is shared: texts, addresses, a picture and the values reported with the share.
 */
public class MCShareModel implements Serializable {

    /**
     * Java serialization compares this id when reading an object back; changing it makes objects
     * written with the old id fail to read.
     */
    private static final long serialVersionUID = 1L;

    private String appKey;
    private String title;
    private String content;
    private String downloadUrl;
    private String linkUrl;
    private String skipUrl;
    private String picUrl;
    private String imageFilePath;
    private int type;
    /**
     * HashMap is Serializable, so the model serializes as a whole with this map inside; null until
     * setParams is called.
     */
    private HashMap<String, String> params;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored map itself, so changes made through it change this model.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * Keeps the caller's map by reference; later changes by the caller show here too.
     */
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
