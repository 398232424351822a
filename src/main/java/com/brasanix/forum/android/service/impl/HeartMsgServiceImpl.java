/*
 * Handles the message side of the app. It polls the heartbeat, fetches and sends private messages,
 * and keeps each conversation in a local store reached through HeartDBUtil. Store calls are keyed
 * by the other party's id and the current user's id. sendMessage creates the conversation's table
 * itself before saving, so callers need no separate setup step.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;

import com.brasanix.forum.android.api.HeartMsgRestfulApiRequester;
import com.brasanix.forum.android.db.HeartDBUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.HeartInfoModel;
import com.brasanix.forum.android.model.HeartModel;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.HeartMsgService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.HeartMsgServiceImplHelper;
import com.brasanix.forum.android.service.impl.helper.UserServiceImplHelper;

import org.json.JSONObject;

import java.util.List;

public class HeartMsgServiceImpl implements HeartMsgService {

    private Context context;

    public HeartMsgServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * The store is looked up on each use rather than held in a field.
     */
    private HeartDBUtil db() {
        return HeartDBUtil.getInstance(context);
    }

    /**
     * A push message of the heartbeat is stored for the notification that reads it.
     */
    @Override
    public HeartModel getHeartModel() {
        String json = HeartMsgRestfulApiRequester.getHeart(context);
        // The push part is taken from the same heartbeat reply. It is stored only when present, so
        // a heartbeat without pushes leaves the previous stored list in place.
        String pushJson = HeartMsgServiceImplHelper.getPushListJson(json);
        if (pushJson != null) {
            SharedPreferencesDB.getInstance(context).setPushMsgListJson(pushJson);
        }
        // The same reply is parsed a second time to build the returned model.
        return HeartMsgServiceImplHelper.getHeartModel(json);
    }

    @Override
    public String createJson(List<HeartInfoModel> heartInfoList) {
        return HeartMsgServiceImplHelper.createPmJson(heartInfoList);
    }

    @Override
    public HeartModel getHeartMsgModel(String pmJson) {
        return HeartMsgServiceImplHelper.getHeartMsgModel(
                HeartMsgRestfulApiRequester.getPrivateMessages(context, pmJson));
    }

    @Override
    public boolean createTable(long fromUid, long userId) {
        // createTable and the store calls below delegate to HeartDBUtil, with the other party
        // first and the current user second.
        return db().createTable(fromUid, userId);
    }

    @Override
    public long getTimeById(long fromUid, long userId) {
        return db().getTimeById(fromUid, userId);
    }

    @Override
    public boolean updateTimeById(long time, long fromUid, long userId) {
        return db().updateTime(time, fromUid, userId);
    }

    @Override
    public int getCountById(long fromUid, long userId) {
        return db().getCountById(fromUid, userId);
    }

    @Override
    public boolean saveMessageList(long fromUid, long userId, List<HeartMsgModel> msgList) {
        return db().saveMessageList(fromUid, userId, msgList);
    }

    @Override
    public int getMsgListTotalCount(long userId) {
        return db().getTotalCount(userId);
    }

    @Override
    public List<HeartMsgModel> getMessageInfoList(long fromUid, long userId, long time,
            int length, int type) {
        return db().getMessageList(fromUid, userId, time, length, type);
    }

    @Override
    public boolean deleteMessageById(long fromUid, long userId, HeartMsgModel msgModel) {
        return db().deleteMessage(fromUid, userId, msgModel);
    }

    /**
     * Sends the message to toUid; on success it gets the server's id and date, status 0 and is
     * kept in the conversation's table, otherwise its status becomes -2. Returns null on
     * success, the error code otherwise.
     */
    @Override
    public String sendMessage(HeartMsgModel msgModel, long toUid, long userId) {
        // A voice message sends its recording's duration as the time. For example, a message with
        // a sound model of 5 sends 5, and a text message sends getTime().
        long time = msgModel.getSoundModel() != null ? msgModel.getSoundModel().getSoundTime()
                : msgModel.getTime();
        String json = HeartMsgRestfulApiRequester.sendMessage(context, toUid,
                msgModel.getContent(), msgModel.getType(), time);
        JSONObject root = BaseJsonHelper.getSuccessRoot(json);
        if (root == null) {
            // Status -2 marks the failed send on the model itself, and the error code is returned.
            msgModel.setStatus(-2);
            return BaseJsonHelper.formJsonRS(json);
        }
        // The server's id and creation date are written onto the same model before it is saved.
        msgModel.setMsgId(root.optLong("msg_id"));
        msgModel.setCreateDate(root.optLong("create_date"));
        msgModel.setStatus(0);
        // The table is created before saving so the insert has a place to go. The boolean result
        // is not checked.
        createTable(toUid, userId);
        // toUid fills the other-party slot, the same slot fromUid fills in the other store calls.
        db().saveSendMessage(msgModel, toUid, userId);
        return null;
    }

    @Override
    public List<UserInfoModel> getMsgUserList(int page, int pageSize) {
        // The reply is parsed by the same user-list helper as the user service.
        return UserServiceImplHelper.getUserList(
                HeartMsgRestfulApiRequester.getMsgUserList(context, page, pageSize));
    }

    @Override
    public String setUserBlack(int type, long userId, long blackUserId) {
        // type is passed through unchanged to the requester.
        return BaseJsonHelper.getErrorCode(
                HeartMsgRestfulApiRequester.setUserBlack(context, type, userId, blackUserId));
    }

    /**
     * The path of the uploaded recording, or "#" and the error code.
     */
    @Override
    public String uploadAudio(String filePath) {
        return UserServiceImplHelper.getUploadPath(
                HeartMsgRestfulApiRequester.uploadAudio(context, filePath));
    }
}
