package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.util.MCResource;

import java.util.HashMap;

/**
 * Requests of the heartbeat and of private messages.
 */
public class HeartMsgRestfulApiRequester extends BaseRestfulApiRequester {

    /**
     * The base URL value must end with '/', since every path in this class starts without one.
     */
    private static String url(Context context, String path) {
        return MCResource.getInstance(context).getString("mc_forum_base_request_domain_url")
                + path;
    }

    /** What is new for the user: replies, mentions, senders of private messages, a push. */
    public static String getHeart(Context context) {
        // No parameters: the request goes with an empty map and the reply string comes back as is.
        return doPostRequest(url(context, "message/heart.do"), new HashMap<String, String>(),
                context);
    }

    /**
     * pmJson: [{"from_uid": sender, "start_time": time}], the messages after each time.
     */
    public static String getPrivateMessages(Context context, String pmJson) {
        HashMap<String, String> params = new HashMap<String, String>();
        // pmJson goes as a single form field and is not parsed or checked here.
        params.put("pmJson", pmJson);
        return doPostRequest(url(context, "message/pmList.do"), params, context);
    }

    /**
     * type 1 text, 2 picture, 3 recording (time: its length).
     */
    public static String sendMessage(Context context, long toUid, String content, int type,
            long time) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("toUid", String.valueOf(toUid));
        params.put("content", content);
        params.put("type", String.valueOf(type));
        // time is sent for every type, not only for recordings.
        params.put("time", String.valueOf(time));
        return doPostRequest(url(context, "message/send.do"), params, context);
    }

    /** The users the current user has private messages with. */
    public static String getMsgUserList(Context context, int page, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return doPostRequest(url(context, "message/userList.do"), params, context);
    }

    /** type 1 puts the user on the black list, 0 takes them off. */
    public static String setUserBlack(Context context, int type, long userId, long blackUserId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("userId", String.valueOf(userId));
        // Both userId and blackUserId are sent on every call, for either type.
        params.put("blackUserId", String.valueOf(blackUserId));
        return doPostRequest(url(context, "message/black.do"), params, context);
    }

    /**
     * Same upload address as PostsRestfulApiRequester.upload, with the type fixed to audio.
     */
    public static String uploadAudio(Context context, String filePath) {
        return FileTransferRestfulApiRequester.uploadFile(context, url(context, "file/upload.do"),
                filePath, "audio");
    }
}
