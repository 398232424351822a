package com.brasanix.forum.android.api;

import android.content.Context;

import com.brasanix.forum.android.constant.PostsApiConstant;
import com.brasanix.forum.android.util.MCResource;

import java.util.HashMap;

/**
 * Requests of topics and replies: lists, a topic's posts, writing, polls, announcements, the
 * managers' topic actions and uploads.
 */
public class PostsRestfulApiRequester extends BaseRestfulApiRequester implements PostsApiConstant {

    /**
     * Joins the path straight onto the resource value, with no separator put in.
     */
    private static String url(Context context, String path) {
        return MCResource.getInstance(context).getString("mc_forum_base_request_domain_url")
                + path;
    }

    /**
     * Makes a new map on every call, which the list methods then extend with their own keys, so no
     * map is shared between requests.
     */
    private static HashMap<String, String> page(int page, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // Under these two names HttpClientUtil.doPostRequest takes the values out of the map and
        // uses them as the connect and read timeouts instead of its defaults; the values
        // themselves come from PostsApiConstant.
        params.put("connection_timeout", String.valueOf(LIST_TIME_OUT));
        params.put("socket_timeout", String.valueOf(LIST_SOCKET_TIME_OUT));
        return params;
    }

    /**
     * sortby: "all" (top topics first, then by last reply), "essence", "hot" or "new" (by
     * creation). A board id of 0 or less lists every board.
     */
    public static String getTopicList(Context context, long boardId, int page, int pageSize,
            String sortby) {
        HashMap<String, String> params = page(page, pageSize);
        params.put("boardId", String.valueOf(boardId));
        // sortby is put in as given, with no check against the four values the method comment
        // lists.
        params.put("sortby", sortby);
        return doPostRequest(url(context, "topic/topicList.do"), params, context);
    }

    /**
     * type: "topic" for the topics the user wrote, "reply" for those the user replied to.
     */
    public static String getUserTopicList(Context context, long userId, String type, int page,
            int pageSize) {
        HashMap<String, String> params = page(page, pageSize);
        params.put("userId", String.valueOf(userId));
        params.put("type", type);
        return doPostRequest(url(context, "topic/userTopicList.do"), params, context);
    }

    public static String getSurroundTopicList(Context context, double longitude, double latitude,
            int radius, int page, int pageSize) {
        HashMap<String, String> params = page(page, pageSize);
        // String.valueOf on a double gives Java's shortest round-trip text, so 116.4 is sent as
        // "116.4" while 0.0001 is sent in exponent form as "1.0E-4".
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        params.put("radius", String.valueOf(radius));
        return doPostRequest(url(context, "topic/surroundList.do"), params, context);
    }

    /**
     * Sends only the paging and timeout fields, with no filter of its own.
     */
    public static String getPicTopicList(Context context, int page, int pageSize) {
        return doPostRequest(url(context, "topic/picList.do"), page(page, pageSize), context);
    }

    public static String searchTopicList(Context context, long userId, long boardId,
            String keyword, int page, int pageSize) {
        // userId and boardId are both sent on every call, whatever their values.
        HashMap<String, String> params = page(page, pageSize);
        params.put("userId", String.valueOf(userId));
        params.put("boardId", String.valueOf(boardId));
        params.put("keyword", keyword);
        return doPostRequest(url(context, "topic/search.do"), params, context);
    }

    /**
     * type "reply" (replies to the user's posts) or "at" (posts that mention the user);
     * lastTime is the newest one the user has seen.
     */
    public static String getNoticeList(Context context, String type, int page, int pageSize,
            long lastTime) {
        HashMap<String, String> params = page(page, pageSize);
        params.put("type", type);
        params.put("lastTime", String.valueOf(lastTime));
        return doPostRequest(url(context, "message/noticeList.do"), params, context);
    }

    /**
     * order "asc" or "desc" by time; authorId above 0 keeps only that user's replies.
     */
    public static String getPosts(Context context, long boardId, long topicId, long authorId,
            String order, int page, int pageSize) {
        HashMap<String, String> params = page(page, pageSize);
        params.put("boardId", String.valueOf(boardId));
        params.put("topicId", String.valueOf(topicId));
        // authorId is sent in every case, 0 and negatives included; the choice between all replies
        // and one user's replies rests on the value alone.
        params.put("authorId", String.valueOf(authorId));
        params.put("order", order);
        return doPostRequest(url(context, "posts/postsList.do"), params, context);
    }

    /**
     * pollContent null for a plain topic.
     */
    public static String publishTopic(Context context, long boardId, String title,
            String content, int pollType, int pollVisible, String pollContent, long deadline,
            double longitude, double latitude, String location, int requireLocation,
            int visible) {
        // Built without page(), so this post carries neither paging nor timeout fields.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", String.valueOf(boardId));
        params.put("title", title);
        params.put("content", content);
        // A null pollContent leaves out all four poll fields, so pollType, pollVisible and
        // deadline are then ignored whatever they hold.
        if (pollContent != null) {
            params.put("pollType", String.valueOf(pollType));
            params.put("pollVisible", String.valueOf(pollVisible));
            params.put("poll", pollContent);
            params.put("deadline", String.valueOf(deadline));
        }
        putLocation(params, longitude, latitude, location, requireLocation);
        params.put("visible", String.valueOf(visible));
        return doPostRequest(url(context, "topic/publish.do"), params, context);
    }

    public static String replyTopic(Context context, long boardId, long topicId,
            String content, String title, long toReplyId, boolean isQuote, double longitude,
            double latitude, String location, int requireLocation, int visible) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", String.valueOf(boardId));
        params.put("topicId", String.valueOf(topicId));
        params.put("content", content);
        // A null title is sent as an empty string rather than left out.
        params.put("title", title == null ? "" : title);
        params.put("toReplyId", String.valueOf(toReplyId));
        params.put("isQuote", isQuote ? "1" : "0");
        putLocation(params, longitude, latitude, location, requireLocation);
        params.put("visible", String.valueOf(visible));
        return doPostRequest(url(context, "posts/reply.do"), params, context);
    }

    /**
     * Always writes requireLocation; only when it is exactly 1 does it add longitude, latitude and
     * the place name, a null name becoming an empty string. Any other value, 0 or 2 alike, leaves
     * the coordinates out even if they hold real numbers.
     */
    private static void putLocation(HashMap<String, String> params, double longitude,
            double latitude, String location, int requireLocation) {
        params.put("requireLocation", String.valueOf(requireLocation));
        if (requireLocation == 1) {
            params.put("longitude", String.valueOf(longitude));
            params.put("latitude", String.valueOf(latitude));
            params.put("location", location == null ? "" : location);
        }
    }

    public static String publishAnnounce(Context context, long boardId, int isReply,
            String title, String content, String beginTime, String endTime, int visible) {
        // beginTime and endTime are strings passed through untouched, so their format is set by
        // the caller.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", String.valueOf(boardId));
        params.put("isReply", String.valueOf(isReply));
        params.put("title", title);
        params.put("content", content);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("visible", String.valueOf(visible));
        return doPostRequest(url(context, "anno/publish.do"), params, context);
    }

    public static String getAnnoDetail(Context context, long boardId, long announceId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", String.valueOf(boardId));
        params.put("announceId", String.valueOf(announceId));
        return doPostRequest(url(context, "anno/detail.do"), params, context);
    }

    /**
     * itemId: the chosen poll item ids, comma separated.
     */
    public static String vote(Context context, long boardId, long topicId, String itemId) {
        // The chosen items go as one string in a single field; for example, items 3 and 7 are sent
        // as "3,7".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("boardId", String.valueOf(boardId));
        params.put("topicId", String.valueOf(topicId));
        params.put("itemId", itemId);
        return doPostRequest(url(context, "poll/vote.do"), params, context);
    }

    /**
     * action: "delete", "physicalDelete", "top", "essence" or "close"; id is the topic, or the
     * reply for "deleteReply".
     */
    public static String manageTopic(Context context, String action, long boardId, long id,
            int status) {
        // One path serves every action, so what id and status mean rests on the action string;
        // nothing here checks that action is one of the named values.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", action);
        params.put("boardId", String.valueOf(boardId));
        params.put("id", String.valueOf(id));
        params.put("status", String.valueOf(status));
        return doPostRequest(url(context, "topic/manage.do"), params, context);
    }

    /**
     * The whole title and body travel as form fields rather than as a file upload, so long content
     * makes a large request body.
     */
    public static String getLongPic(Context context, String title, String content,
            String baseUrl) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("title", title);
        params.put("content", content);
        params.put("baseUrl", baseUrl);
        return doPostRequest(url(context, "topic/longPic.do"), params, context);
    }

    /**
     * type "image" or "audio"; the reply's "pic_path" is where the file now is.
     */
    public static String upload(Context context, String filePath, String type) {
        // Uploads go through FileTransferRestfulApiRequester rather than doPostRequest, to the
        // same file/upload.do path that HeartMsgRestfulApiRequester.uploadAudio uses with the type
        // "audio".
        return FileTransferRestfulApiRequester.uploadFile(context, url(context, "file/upload.do"),
                filePath, type);
    }
}
