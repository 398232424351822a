/*
 * Serializable data holder for one search result. PlazaSearchService.parseSearchList fills it from
 * each JSON entry, and PlazaDelegate.onSearchItemClick receives it. Which fields matter depends on
 * baikeType.
 */
package com.brasanix.lowest.module.plaza.model;

import java.io.Serializable;

/**
 * One result of the plaza search. baikeType is the kind of content: 1 forum topic, 2 picture,
 * 3 news, 4 music, 5 video, 7 encyclopedia, 16 goods.
 */
public class SearchModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Parsed with optInt, so a missing key gives 0, which matches none of the listed kinds.
     */
    private int baikeType;
    private long topicId;
    private long boardId;
    private long userId;
    /**
     * After parsing, the string fields are "" rather than null for missing keys, because optString
     * fills them; on a model built by hand they stay null until set.
     */
    private String title;
    private String summary;
    private String baseUrl;
    private String picPath;
    /**
     * Defaults to 0 when the key is missing, because optDouble is given 0 as its fallback.
     */
    private double ratio;
    private String singer;
    private int sourceType;
    /**
     * Like the other numeric ids, 0 when the key is missing.
     */
    private long numIid;
    private String clickUrl;
    /**
     * Set from the int "isFavor": only 1 gives true, while any other value or a missing key gives
     * false.
     */
    private boolean favor;

    public int getBaikeType() {
        return baikeType;
    }

    public void setBaikeType(int baikeType) {
        this.baikeType = baikeType;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getBoardId() {
        return boardId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public long getNumIid() {
        return numIid;
    }

    public void setNumIid(long numIid) {
        this.numIid = numIid;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public boolean isFavor() {
        return favor;
    }

    public void setFavor(boolean favor) {
        this.favor = favor;
    }
}
