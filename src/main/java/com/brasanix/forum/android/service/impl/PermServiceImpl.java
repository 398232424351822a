/*
 * Answers permission questions from the PermModel held by ForumCacheHelper. When the cache is
 * empty, getPerm fetches the model from the server, and the helper stores it in the cache. getNum
 * maps a flag name to one field of a group or board model. When no model can be had, getPermission
 * returns true, getPermNum returns -1 and getGroupType returns an empty string.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.PermRestfulApiRequester;
import com.brasanix.forum.android.cache.ForumCacheHelper;
import com.brasanix.forum.android.constant.PermConstant;
import com.brasanix.forum.android.model.PermModel;
import com.brasanix.forum.android.service.PermService;
import com.brasanix.forum.android.service.impl.helper.PermServiceImplHelper;

import java.util.Map;

public class PermServiceImpl implements PermService, PermConstant {

    private Context context;

    public PermServiceImpl(Context context) {

        this.context = context;
    }

    @Override
    public PermModel getPerm() {

        // Always makes a server request and ignores the cache; only a successful parse in
        // PermServiceImplHelper fills the cache that the other methods read.
        String result = PermRestfulApiRequester.getPerm(context);
        PermModel permModel = PermServiceImplHelper.getPermission(context, result);
        return permModel;
    }

    @Override
    public String getGroupType() {

        PermModel permModel = ForumCacheHelper.getInstance(context).getPermModel();
        if (permModel == null) {
            permModel = getPerm();
        }
        return permModel != null ? getGroupType(permModel) : "";
    }

    private String getGroupType(PermModel permModel) {

        return permModel.getUserGroup() != null ? permModel.getUserGroup().getGroupType() : "";
    }

    @Override
    public boolean getPermission(String flag, long boardId) {

        PermModel permModel = ForumCacheHelper.getInstance(context).getPermModel();
        if (permModel == null) {
            permModel = getPerm();
        }
        return permModel != null ? getPermByModel(permModel, flag, boardId) : true;
    }

    private boolean getPermByModel(PermModel permModel, String flag, long boardId) {

        // boardId -1 means only the user group permission is checked
        if (boardId == -1) {
            return getNum(permModel.getUserGroup(), flag) != 0 ? true : false;
        } else {
            Map<Long, PermModel> modelMap = permModel.getBoards();
            // A user group value of 0 denies the flag on every board; a board entry can only
            // narrow it further. Example: group post=1 and board 5 post=0 gives false for board 5,
            // while board 7 with no entry gives true. An unknown flag or a missing user group
            // makes getNum return -1, which is not 0 and so passes.
            if (getNum(permModel.getUserGroup(), flag) == 0) {
                return false;
            } else if (modelMap != null && modelMap.get(boardId) != null) {
                return modelMap.get(boardId) != null ? getNum(modelMap.get(boardId), flag) != 0
                        ? true : false : false;
            } else {
                return true;
            }
        }
    }

    /**
     * Flag names must match exactly in lowercase. A null model or any other name returns -1.
     */
    private int getNum(PermModel permModel, String flag) {

        if (permModel != null) {
            if ("visit".equals(flag)) {
                return permModel.getVisit();
            } else if ("post".equals(flag)) {
                return permModel.getPost();
            } else if ("read".equals(flag)) {
                return permModel.getRead();
            } else if ("reply".equals(flag)) {
                return permModel.getReply();
            } else if ("upload".equals(flag)) {
                return permModel.getUpload();
            } else if ("download".equals(flag)) {
                return permModel.getDownload();
            }
        }
        return -1;
    }

    @Override
    public int getPermNum(String groupOrBoard, String flag, long boardId) {

        PermModel permModel = ForumCacheHelper.getInstance(context).getPermModel();
        if (permModel == null) {
            permModel = getPerm();
        }
        return permModel != null ? getPermNumByModel(permModel, groupOrBoard, flag, boardId) : -1;
    }

    /**
     * Only "usergroup" or "boards" are accepted; anything else gives -1. The "boards" branch reads
     * the entry for boardId in the boards map.
     */
    private int getPermNumByModel(PermModel permModel, String groupOrBoard, String flag,
            long boardId) {

        if ("usergroup".equals(groupOrBoard)) {
            return permModel.getUserGroup() != null ? getNum(permModel.getUserGroup(), flag) : -1;
        } else if ("boards".equals(groupOrBoard)) {
            Map<Long, PermModel> modelMap = permModel.getBoards();
            // A boardId with no entry yields null from the map, so getNum returns -1.
            return modelMap != null ? getNum(modelMap.get(boardId), flag) : -1;
        }
        return -1;
    }

}
