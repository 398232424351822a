/*
 * Holds the forum's about-page description and contact channels as plain strings, each read and
 * written only through its own getter and setter. As a BaseModel it also carries the shared error
 * and paging fields.
 */
package com.brasanix.forum.android.model;

/**
 * The forum's "about" page: description and contact channels.
 */
public class AboutModel extends BaseModel {

    /**
     * This is a fixed serialization id. Changing it makes instances serialized under the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1034202335073844070L;

    private String desc;
    private String email;
    private String qq;
    private String tel;
    private String website;
    /**
     * These two fields keep their underscores, and so do their accessors: getWeibo_qq,
     * setWeibo_qq, getWeibo_sina and setWeibo_sina.
     */
    private String weibo_qq;
    private String weibo_sina;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getWeibo_qq() {
        return weibo_qq;
    }

    public void setWeibo_qq(String weibo_qq) {
        this.weibo_qq = weibo_qq;
    }

    public String getWeibo_sina() {
        return weibo_sina;
    }

    public void setWeibo_sina(String weibo_sina) {
        this.weibo_sina = weibo_sina;
    }
}
