/*
 * Turns the server's permission JSON into a PermModel tree: a root holding a user group model and
 * a map of board models keyed by board id. getPermission checks the reply before parsing. A
 * non-empty error string from formJsonRS gives a model that carries only that code. An rs of 1
 * with a perm object gives a fully built model, which is also cached. All other replies, and parse
 * failures, give null.
 */
package com.brasanix.forum.android.service.impl.helper;

import android.content.Context;

import com.brasanix.forum.android.cache.ForumCacheHelper;
import com.brasanix.forum.android.constant.PermConstant;
import com.brasanix.forum.android.model.PermModel;
import com.brasanix.forum.android.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PermServiceImplHelper extends BaseJsonHelper implements PermConstant {

    public static PermModel getPermission(Context context, String result) {

        PermModel permModel = null;
        try {
            JSONObject jRootObject = new JSONObject(result);
            // This is a substring test on the raw text, not a lookup of a key; a reply without
            // "rs" anywhere returns null.
            if (result.contains("rs")) {
                String errcode = formJsonRS(result);
                if (StringUtil.isEmpty(errcode)) {
                    int rs = jRootObject.optInt("rs");
                    // Any rs other than 1 leaves permModel null, and nothing is cached.
                    if (1 == rs) {
                        JSONObject permObject = jRootObject.optJSONObject("perm");
                        if (permObject == null) {
                            return null;
                        }
                        permModel = getPermissionModel(permObject);
                        ForumCacheHelper.getInstance(context).savePermModel(permModel);
                    }
                }else{
                    // This model holds no user group or boards and is not cached.
                    permModel = new PermModel();
                    permModel.setErrorCode(errcode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permModel;
    }

    /**
     * optInt returns 0 for a missing key, so a flag absent from the JSON reads as denied in
     * PermServiceImpl.
     */
    public static PermModel getPermissionModel(JSONObject permObject) {

        PermModel permModel = new PermModel();
        try {
            JSONObject usergroupObject = permObject.optJSONObject("usergroup");
            JSONArray boardsObject = permObject.optJSONArray("boards");
            if (usergroupObject != null) {
                PermModel usergroupModel = new PermModel();
                usergroupModel.setGroupId(usergroupObject.optInt("group_id"));
                usergroupModel.setGroupType(usergroupObject.optString("group_type"));
                usergroupModel.setVisit(usergroupObject.optInt("visit"));
                usergroupModel.setPost(usergroupObject.optInt("post"));
                usergroupModel.setRead(usergroupObject.optInt("read"));
                usergroupModel.setReply(usergroupObject.optInt("reply"));
                usergroupModel.setUpload(usergroupObject.optInt("upload"));
                usergroupModel.setDownload(usergroupObject.optInt("download"));

                permModel.setUserGroup(usergroupModel);
            }

            if (boardsObject != null) {
                Map<Long, PermModel> modelMap = new HashMap<Long, PermModel>();
                for (int i = 0; i < boardsObject.length(); i++) {
                    PermModel boardsModel = new PermModel();
                    JSONObject boardObject = boardsObject.optJSONObject(i);
                    boardsModel.setBoardId(boardObject.optLong("board_id"));
                    boardsModel.setVisit(boardObject.optInt("visit"));
                    boardsModel.setPost(boardObject.optInt("post"));
                    boardsModel.setRead(boardObject.optInt("read"));
                    boardsModel.setReply(boardObject.optInt("reply"));
                    boardsModel.setUpload(boardObject.optInt("upload"));
                    boardsModel.setDownload(boardObject.optInt("download"));
                    // Boards are keyed by board_id: a repeated id keeps the later entry, and a
                    // missing id is stored under 0.
                    modelMap.put(boardsModel.getBoardId(), boardsModel);
                }
                permModel.setBoards(modelMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permModel;
    }
}
