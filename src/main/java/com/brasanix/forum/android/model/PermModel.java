/*
 * Holds permissions as a tree built from one class. A top instance can hold a user-group PermModel
 * and a map of per-board PermModels. Every instance carries a group id, a type, a board id and six
 * int access flags. The instances are linked only by the userGroup and boards references, which
 * are null until set.
 */
package com.brasanix.forum.android.model;

import java.util.Map;

/**
 * Permissions: the user group's flags, and per board flags keyed by board id (1 allows, 0 denies).
 */
public class PermModel extends BaseModel {

    private static final long serialVersionUID = 878772833884156401L;

    private int groupId;
    private String groupType;
    private long boardId;
    /**
     * The access flags are ints that default to 0. Under the 1-allows, 0-denies reading, a flag
     * that was never set therefore denies.
     */
    private int visit;
    private int post;
    private int read;
    private int reply;
    private int upload;
    private int download;
    /**
     * The field has the same type as its owner, so instances nest. Java serialization writes the
     * whole nested graph along with the top object.
     */
    private PermModel userGroup;
    /**
     * The map is keyed by Long. A lookup with a long value autoboxes to Long and matches, but an
     * Integer key, such as an int cast without widening, finds nothing.
     */
    private Map<Long, PermModel> boards;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public long getBoardId() {
        return boardId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public int getVisit() {
        return visit;
    }

    public void setVisit(int visit) {
        this.visit = visit;
    }

    public int getPost() {
        return post;
    }

    public void setPost(int post) {
        this.post = post;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public PermModel getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(PermModel userGroup) {
        this.userGroup = userGroup;
    }

    public Map<Long, PermModel> getBoards() {
        return boards;
    }

    public void setBoards(Map<Long, PermModel> boards) {
        this.boards = boards;
    }
}
