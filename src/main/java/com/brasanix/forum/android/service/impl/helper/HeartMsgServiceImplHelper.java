/*
 * Turns the forum server's heartbeat and private message replies into models, and builds the
 * private message request body. getHeartModel reads the periodic heartbeat, whose pm_infos entries
 * name the senders with new messages. createPmJson turns such entries, each with a start time,
 * into a request body, and getHeartMsgModel reads that request's reply into messages grouped by
 * sender. getPushListJson wraps the heartbeat's push object in the {"list": [...]} form that
 * getPushMsgList reads back. Every reader relies on BaseJsonHelper to tell success from failure.
 */
package com.brasanix.forum.android.service.impl.helper;

import com.brasanix.forum.android.model.HeartInfoModel;
import com.brasanix.forum.android.model.HeartModel;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.model.HeartMsgUserModel;
import com.brasanix.forum.android.model.PushMessageModel;
import com.brasanix.forum.android.model.SoundModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the heartbeat and private message replies.
 */
public class HeartMsgServiceImplHelper extends BaseJsonHelper {

    /**
     * The heartbeat: its period, the reply and @me counts with their newest times, the
     * senders of new private messages and a push message. null when there is no reply; a
     * model holding only the code on an error.
     */
    public static HeartModel getHeartModel(String jsonStr) {
        // formJsonRS runs first so that a missing reply can be told apart from a server error: a
        // missing reply gives null, a server error gives a model that carries only the code.
        String errorCode = formJsonRS(jsonStr);
        if (CONNECTION_FAIL.equals(errorCode)) {
            return null;
        }
        HeartModel heartModel = new HeartModel();
        // On success formJsonRS has already returned RS_SUCCESS, and getSuccessRoot parses the
        // same string again. Any other outcome, such as a reply that is not JSON, leaves root null
        // and keeps errorCode.
        JSONObject root = getSuccessRoot(jsonStr);
        if (root == null) {
            heartModel.setErrorCode(errorCode);
            return heartModel;
        }
        heartModel.setHeartTime(root.optLong("heart_period"));
        // getInfo never returns null, so a heartbeat without reply_info or at_me_info still gives
        // a model with zero sender, count and time.
        heartModel.setReplyInfo(getInfo(root.optJSONObject("reply_info")));
        heartModel.setAtMeInfo(getInfo(root.optJSONObject("at_me_info")));
        List<HeartInfoModel> pmInfos = new ArrayList<HeartInfoModel>();
        JSONArray pms = root.optJSONArray("pm_infos");
        // An entry that is not an object is not skipped here: getInfo(null) adds an all-zero model
        // for it, so pmInfos keeps one entry per array slot.
        for (int i = 0; pms != null && i < pms.length(); i++) {
            pmInfos.add(getInfo(pms.optJSONObject(i)));
        }
        heartModel.setPmInfos(pmInfos);
        JSONObject push = root.optJSONObject("push");
        // pushModel is left unset when the heartbeat has no push object.
        if (push != null) {
            heartModel.setPushModel(getPushModel(push));
        }
        return heartModel;
    }

    private static HeartInfoModel getInfo(JSONObject info) {
        HeartInfoModel infoModel = new HeartInfoModel();
        if (info != null) {
            infoModel.setFromUid(info.optLong("from_uid"));
            infoModel.setCount(info.optInt("count"));
            infoModel.setTime(info.optLong("time"));
        }
        return infoModel;
    }

    private static PushMessageModel getPushModel(JSONObject push) {
        // Missing fields become "" or 0 through optString and optInt, so a partial push object
        // still gives a model.
        PushMessageModel pushModel = new PushMessageModel();
        pushModel.setTitle(push.optString("title"));
        pushModel.setPushDesc(push.optString("desc"));
        pushModel.setPushType(push.optInt("push_type"));
        pushModel.setPushDetailType(push.optInt("detail_type"));
        pushModel.setTopicId(push.optLong("topic_id"));
        return pushModel;
    }

    /**
     * The push messages of a stored heartbeat list ({"list": [push, ...]}); empty when there
     * are none.
     */
    public static List<PushMessageModel> getPushMsgList(String jsonStr) {
        List<PushMessageModel> list = new ArrayList<PushMessageModel>();
        // A string that does not parse throws before anything is added, so the stack trace is
        // printed and the empty list is returned. Entries that are not objects are skipped.
        try {
            JSONObject root = new JSONObject(jsonStr);
            JSONArray array = root.optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject push = array.optJSONObject(i);
                if (push != null) {
                    list.add(getPushModel(push));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * {"list": [push]} for the push message of a heartbeat reply, the form getPushMsgList
     * reads; null when the heartbeat has none.
     */
    public static String getPushListJson(String jsonStr) {
        JSONObject root = getSuccessRoot(jsonStr);
        // A failed or unparsable reply ends in null, and so does a successful one without a push
        // object.
        JSONObject push = root == null ? null : root.optJSONObject("push");
        if (push == null) {
            return null;
        }
        try {
            JSONObject list = new JSONObject();
            // The push object goes into the new array as it stands, so getPushMsgList later sees
            // the same fields the heartbeat had.
            list.put("list", new JSONArray().put(push));
            return list.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * [{"from_uid": sender, "start_time": time}] for the private message request.
     */
    public static String createPmJson(List<HeartInfoModel> heartInfoList) {
        JSONArray array = new JSONArray();
        // An exception inside the loop is printed and the array built so far is returned, so the
        // body can hold fewer senders than the list.
        try {
            for (HeartInfoModel info : heartInfoList) {
                JSONObject object = new JSONObject();
                object.put("from_uid", info.getFromUid());
                object.put("start_time", info.getStartTime());
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * The new private messages by sender, or null when the reply is not a success.
     */
    public static HeartModel getHeartMsgModel(String jsonStr) {
        JSONObject root = getSuccessRoot(jsonStr);
        // Here a failed reply gives null and its error code is not kept, whereas getHeartModel
        // returns a model carrying the code.
        if (root == null) {
            return null;
        }
        HeartModel heartModel = new HeartModel();
        List<HeartMsgUserModel> pmList = new ArrayList<HeartMsgUserModel>();
        JSONArray users = root.optJSONArray("pm_list");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            // Entries of pm_list or msg_list that are not objects are skipped, so a sender can end
            // up with an empty msgList.
            if (user == null) {
                continue;
            }
            HeartMsgUserModel userModel = new HeartMsgUserModel();
            userModel.setFromUid(user.optLong("from_uid"));
            List<HeartMsgModel> msgList = new ArrayList<HeartMsgModel>();
            JSONArray msgs = user.optJSONArray("msg_list");
            for (int j = 0; msgs != null && j < msgs.length(); j++) {
                JSONObject msg = msgs.optJSONObject(j);
                if (msg != null) {
                    msgList.add(getMsgModel(msg));
                }
            }
            userModel.setMsgList(msgList);
            pmList.add(userModel);
        }
        heartModel.setPmList(pmList);
        return heartModel;
    }

    private static HeartMsgModel getMsgModel(JSONObject msg) {
        HeartMsgModel msgModel = new HeartMsgModel();
        msgModel.setMsgId(msg.optLong("msg_id"));
        msgModel.setContent(msg.optString("content"));
        msgModel.setType(msg.optInt("type", 1));
        msgModel.setCreateDate(msg.optLong("create_date"));
        msgModel.setTime(msg.optLong("time"));
        // Every message read here gets sender 2, whatever its fields say.
        msgModel.setSender(2);
        // type defaults to 1 when absent. A type 3 message also gets a SoundModel whose path is
        // its content and whose length is its "time" field, the same values the message itself
        // keeps.
        if (msgModel.getType() == 3) {
            SoundModel soundModel = new SoundModel();
            soundModel.setSoundPath(msgModel.getContent());
            soundModel.setSoundTime(msgModel.getTime());
            msgModel.setSoundModel(soundModel);
        }
        return msgModel;
    }
}
