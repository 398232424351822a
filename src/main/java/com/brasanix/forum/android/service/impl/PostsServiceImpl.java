/*
 * Wraps the posts part of the forum API. Each public method sends one request through
 * PostsRestfulApiRequester and turns the JSON reply into models, or into an error code, with the
 * helper classes. The hot, new, picture and nearby topic lists keep the raw JSON of their first
 * page in a private preferences file: keepFirstPage writes it after a network read and getKept
 * reads it back, so a later local read can show the list without a request. The same preferences
 * hold the poll vote times and three notification switches. The six moderator actions share
 * manage, which differs only in the action word it sends.
 */
package com.brasanix.forum.android.service.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasanix.forum.android.api.PostsRestfulApiRequester;
import com.brasanix.forum.android.model.AnnoModel;
import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.model.PollItemModel;
import com.brasanix.forum.android.model.PostsModel;
import com.brasanix.forum.android.model.PostsNoticeModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UploadPicModel;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.PostsServiceImplHelper;
import com.brasanix.forum.android.service.impl.helper.UserServiceImplHelper;

import java.util.List;

public class PostsServiceImpl implements PostsService {

    /** Settings and the lists kept for local reads. */
    private static final String PREFS = "mc_forum_posts.prefs";

    /**
     * Used both to send every request and to open the preferences file, so it has to stay valid
     * for as long as the service is used.
     */
    private Context context;

    public PostsServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * The file is looked up by name on every call rather than held in a field. Within one process
     * Android hands back the same instance for the same name, so all the methods here see each
     * other's writes.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A network list whose first page is kept under the key when it succeeds.
     */
    private List<TopicModel> keepFirstPage(String key, String json, int page) {
        // Only a first page (page 1, or anything below it) is kept, and only when the reply reads
        // as a success. A failed reply or a later page never replaces the kept list: page 2 of
        // "hot_5" is parsed and returned, but the kept page 1 stays as it was.
        if (page <= 1 && BaseJsonHelper.getSuccessRoot(json) != null) {
            // commit writes the file before it returns. Its boolean result is not checked, so a
            // failed write only means the next local read falls back to the server.
            prefs().edit().putString(key, json).commit();
        }
        // The reply is parsed whether or not it was kept, so a failed request still reaches the
        // caller as whatever the helper makes of it.
        return PostsServiceImplHelper.getTopicList(json);
    }

    /**
     * The kept first page of the list, or null when none is kept. A local read of a list
     * that has none kept asks the server.
     */
    private List<TopicModel> getKept(String key) {
        // The null default is what tells "nothing kept" apart from a kept value; the callers test
        // for that null.
        String json = prefs().getString(key, null);
        return json == null ? null : PostsServiceImplHelper.getTopicList(json);
    }

    @Override
    public List<TopicModel> getTopicList(long boardId, int page, int pageSize) {
        // This list and the essence, hot and new lists differ only in the word sent to the server.
        // None of them touches the kept pages.
        return PostsServiceImplHelper.getTopicList(
                PostsRestfulApiRequester.getTopicList(context, boardId, page, pageSize, "all"));
    }

    @Override
    public List<TopicModel> getEssenceTopicList(long boardId, int page, int pageSize) {
        return PostsServiceImplHelper.getTopicList(PostsRestfulApiRequester.getTopicList(
                context, boardId, page, pageSize, "essence"));
    }

    @Override
    public List<TopicModel> getHotTopicList(long boardId, int page, int pageSize) {
        return PostsServiceImplHelper.getTopicList(
                PostsRestfulApiRequester.getTopicList(context, boardId, page, pageSize, "hot"));
    }

    @Override
    public List<TopicModel> getHotTopicList(int boardId, int page, int pageSize,
            boolean isLocal) {
        // Each board gets its own kept page, for example board 12 gives the key "hot_12".
        String key = "hot_" + boardId;
        // The kept page is used only for a local read of the first page. Any later page, a network
        // read, or a board with nothing kept goes to the server. The kept JSON is parsed once for
        // this test and again for the result.
        if (isLocal && page <= 1 && getKept(key) != null) {
            return getKept(key);
        }
        // A network read here also renews the kept first page for the next local read.
        return keepFirstPage(key,
                PostsRestfulApiRequester.getTopicList(context, boardId, page, pageSize, "hot"),
                page);
    }

    @Override
    public List<TopicModel> getPostTimeTopicList(long boardId, int page, int pageSize) {
        return PostsServiceImplHelper.getTopicList(
                PostsRestfulApiRequester.getTopicList(context, boardId, page, pageSize, "new"));
    }

    @Override
    public List<TopicModel> getPostTimeTopicList(int boardId, int page, int pageSize,
            boolean isLocal) {
        // The "new_" keys are separate from the "hot_" keys, so the two lists of one board never
        // overwrite each other.
        String key = "new_" + boardId;
        if (isLocal && page <= 1 && getKept(key) != null) {
            return getKept(key);
        }
        return keepFirstPage(key,
                PostsRestfulApiRequester.getTopicList(context, boardId, page, pageSize, "new"),
                page);
    }

    @Override
    public List<TopicModel> getUserTopicList(long userId, int page, int pageSize) {
        // The word "topic" asks for the user's own topics and the word "reply" (in
        // getUserReplyList) asks for the topics the user replied in. Both replies are parsed as
        // topic lists.
        return PostsServiceImplHelper.getTopicList(PostsRestfulApiRequester.getUserTopicList(
                context, userId, "topic", page, pageSize));
    }

    @Override
    public List<TopicModel> getUserReplyList(long userId, int page, int pageSize) {
        return PostsServiceImplHelper.getTopicList(PostsRestfulApiRequester.getUserTopicList(
                context, userId, "reply", page, pageSize));
    }

    @Override
    public List<TopicModel> getLocalSurroudTopic() {
        // Gives null when no first page of nearby topics has been kept. Unlike the other local
        // reads there is no server fallback, because the request needs a position.
        return getKept("surround");
    }

    @Override
    public List<TopicModel> getNetSurroudTopic(double longitude, double latitude, int radius,
            int page, int pageSize) {
        // Every nearby query shares the one key "surround", whatever its position or radius. The
        // kept page is therefore from the last successful first-page query, wherever it was made.
        return keepFirstPage("surround", PostsRestfulApiRequester.getSurroundTopicList(context,
                longitude, latitude, radius, page, pageSize), page);
    }

    @Override
    public List<TopicModel> getPicTopicList(int page, int pageSize, boolean isLocal) {
        // Picture topics are not tied to a board, so a single "pic" key holds their kept first
        // page.
        if (isLocal && page <= 1 && getKept("pic") != null) {
            return getKept("pic");
        }
        return keepFirstPage("pic",
                PostsRestfulApiRequester.getPicTopicList(context, page, pageSize), page);
    }

    @Override
    public List<TopicModel> searchTopicList(long userId, long boardId, String keyword,
            int page, int pageSize) {
        return PostsServiceImplHelper.getTopicList(PostsRestfulApiRequester.searchTopicList(
                context, userId, boardId, keyword, page, pageSize));
    }

    @Override
    public List<PostsModel> getPosts(long boardId, long topicId, int page, int pageSize) {
        // The 0 in the author slot asks for every author's posts in ascending order. getUserPosts
        // sends a user id there instead, and getPostsByDesc sends "desc".
        return PostsServiceImplHelper.getPostsList(PostsRestfulApiRequester.getPosts(context,
                boardId, topicId, 0, "asc", page, pageSize), page);
    }

    @Override
    public List<PostsModel> getPostsByDesc(long boardId, long topicId, int page, int pageSize) {
        return PostsServiceImplHelper.getPostsList(PostsRestfulApiRequester.getPosts(context,
                boardId, topicId, 0, "desc", page, pageSize), page);
    }

    @Override
    public List<PostsModel> getUserPosts(long boardId, long topicId, long userId, int page,
            int pageSize) {
        return PostsServiceImplHelper.getPostsList(PostsRestfulApiRequester.getPosts(context,
                boardId, topicId, userId, "asc", page, pageSize), page);
    }

    /**
     * The replies to the user's posts, newest first; the server counts them as read.
     */
    @Override
    public List<PostsNoticeModel> getReplyPostsNoticeList(int page, int pageSize,
            long lastTime) {
        // lastTime goes to the server unchanged, together with the word "reply" that selects this
        // kind of notice.
        return PostsServiceImplHelper.getNoticeList(PostsRestfulApiRequester.getNoticeList(
                context, "reply", page, pageSize, lastTime));
    }

    /**
     * The posts that mention the user, newest first; the server counts them as read.
     */
    @Override
    public List<PostsNoticeModel> getAtPostsNoticeList(int page, int pageSize, long lastTime) {
        return PostsServiceImplHelper.getNoticeList(PostsRestfulApiRequester.getNoticeList(
                context, "at", page, pageSize, lastTime));
    }

    @Override
    public String createPublishTopicJson(String content, String splitChar, String tagChar,
            List<UserInfoModel> mentionedFriends, String audioPath, int audioDuration) {
        // The short form is the long one with no picture list.
        return createPublishTopicJson(content, splitChar, tagChar, mentionedFriends, audioPath,
                audioDuration, null);
    }

    @Override
    public String createPublishTopicJson(String content, String splitChar, String tagChar,
            List<UserInfoModel> mentionedFriends, String audioPath, int audioDuration,
            List<UploadPicModel> picList) {
        // The null repost object is what separates a new topic's JSON from the repost JSON built
        // below.
        return PostsServiceImplHelper.createPublishJson(PostsServiceImplHelper.createContentArray(
                content, splitChar, tagChar, audioPath, audioDuration, picList),
                mentionedFriends, null);
    }

    @Override
    public String createRepostTopicJson(TopicModel topicModel, String boardName,
            long repostTime, long boardId, String content, String splitChar, String tagChar,
            List<UserInfoModel> mentionedFriends, String audioPath, int audioDuration) {
        // A repost carries text and audio but no pictures, and adds the object describing the
        // original topic.
        return PostsServiceImplHelper.createPublishJson(PostsServiceImplHelper.createContentArray(
                content, splitChar, tagChar, audioPath, audioDuration, null), mentionedFriends,
                PostsServiceImplHelper.createRepostObject(topicModel, boardName, repostTime,
                        boardId));
    }

    @Override
    public String createPublishPollTopicJson(List<String> pollItems) {
        return PostsServiceImplHelper.createPollJson(pollItems);
    }

    @Override
    public boolean isContainsPic(String content, String splitChar, String tagChar,
            String audioPath, int audioDuration) {
        // Null content has no pieces, so it counts as having no picture.
        if (content == null) {
            return false;
        }
        // String.split reads splitChar as a regular expression, so a split character with a regex
        // meaning has to be escaped by the caller.
        for (String piece : content.split(splitChar)) {
            if (piece.startsWith(tagChar)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String publishTopic(long boardId, String title, String content,
            boolean pageFromNotBoard, double longitude, double latitude, String location,
            int requireLocation, int visible) {
        // The zeros and the null fill the poll type, poll visibility, poll content and deadline
        // slots. That is how this request differs from publishPollTopic, which shares the same
        // requester call.
        return BaseJsonHelper.getErrorCode(PostsRestfulApiRequester.publishTopic(context,
                boardId, title, content, 0, 0, null, 0, longitude, latitude, location,
                requireLocation, visible));
    }

    @Override
    public String publishPollTopic(long boardId, String title, String content, int pollType,
            int pollVisible, String pollContent, long deadline, double longitude,
            double latitude, String location, int requireLocation, int visible) {
        return BaseJsonHelper.getErrorCode(PostsRestfulApiRequester.publishTopic(context,
                boardId, title, content, pollType, pollVisible, pollContent, deadline, longitude,
                latitude, location, requireLocation, visible));
    }

    /**
     * The text is plain: it is sent as one text piece.
     */
    @Override
    public String replyTopic(long boardId, long topicId, String content, String title,
            long toReplyId, boolean isQuote, long pageFrom) {
        // Builds the body the same way as createPublishTopicJson, but with no audio, no pictures,
        // no mentions and no repost.
        String body = PostsServiceImplHelper.createPublishJson(
                PostsServiceImplHelper.createContentArray(content, "\u00df", "\u00e1", null, 0,
                        null), null, null);
        // The location slots go out as zeros and null, and requireLocation and visible go out as
        // 0.
        return BaseJsonHelper.getErrorCode(PostsRestfulApiRequester.replyTopic(context, boardId,
                topicId, body, title, toReplyId, isQuote, 0, 0, null, 0, 0));
    }

    @Override
    public String replyTopic(long boardId, long topicId, String content, String title,
            long toReplyId, boolean isQuote, long pageFrom, double longitude, double latitude,
            String location, int requireLocation, int visible) {
        // This overload sends content exactly as given, without building a content array like the
        // shorter overload does, and passes the caller's location and visibility.
        return BaseJsonHelper.getErrorCode(PostsRestfulApiRequester.replyTopic(context, boardId,
                topicId, content, title, toReplyId, isQuote, longitude, latitude, location,
                requireLocation, visible));
    }

    @Override
    public String publishAnnounce(long boardId, int isReply, String title, String content,
            String beginTime, String endTime, int visible) {
        return BaseJsonHelper.getErrorCode(PostsRestfulApiRequester.publishAnnounce(context,
                boardId, isReply, title, content, beginTime, endTime, visible));
    }

    @Override
    public AnnoModel getAnnoDetail(long boardId, long announceId) {
        return PostsServiceImplHelper.getAnnoModel(
                PostsRestfulApiRequester.getAnnoDetail(context, boardId, announceId));
    }

    @Override
    public List<PollItemModel> getUserPolls(long boardId, long topicId, String itemId) {
        // Sends the chosen item id as a vote and parses the poll items out of the vote reply.
        return PostsServiceImplHelper.getVoteResult(
                PostsRestfulApiRequester.vote(context, boardId, topicId, itemId));
    }

    /**
     * Until when the user's vote on the poll shows its results here, or 0 when the user has
     * not voted on this device.
     */
    @Override
    public long getPollDeadTime(long topicId, long userId) {
        // The key combines the user and the topic: user 7 on topic 42 reads "poll_7_42". The
        // default 0 covers a vote never stored here.
        return prefs().getLong("poll_" + userId + "_" + topicId, 0);
    }

    @Override
    public boolean updatePollPosts(long userId, long topicId, long deadTime, long pollTime) {
        // The deadline and the vote time are written in one commit, so both are stored or neither
        // is. The result is the commit's success, not the server's.
        return prefs().edit().putLong("poll_" + userId + "_" + topicId, deadTime)
                .putLong("poll_time_" + userId + "_" + topicId, pollTime).commit();
    }

    @Override
    public String deleteTopic(long boardId, long topicId) {
        // The delete actions pass status 0. Only the top, essence and close actions use it.
        return manage("delete", boardId, topicId, 0);
    }

    @Override
    public String deleteReply(long boardId, long replyId) {
        return manage("deleteReply", boardId, replyId, 0);
    }

    @Override
    public String physicalDelTopic(long topicId) {
        // This deletion names no board, so 0 goes in the board slot.
        return manage("physicalDelete", 0, topicId, 0);
    }

    @Override
    public String setTopTopic(long boardId, long topicId, int status) {
        return manage("top", boardId, topicId, status);
    }

    @Override
    public String setEssenceTopic(long boardId, long topicId, int status) {
        return manage("essence", boardId, topicId, status);
    }

    @Override
    public String setCloseTopic(long boardId, long topicId, int status) {
        return manage("close", boardId, topicId, status);
    }

    /**
     * Every moderator action goes through this method; the action word picks the operation and the
     * reply is reduced to its error code.
     */
    private String manage(String action, long boardId, long id, int status) {
        return BaseJsonHelper.getErrorCode(
                PostsRestfulApiRequester.manageTopic(context, action, boardId, id, status));
    }

    @Override
    public BaseModel getLongPic(String title, String content, String baseUrl) {
        // The server makes the picture from the title and content; the helper reads its path into
        // a BaseModel.
        return PostsServiceImplHelper.getPathModel(
                PostsRestfulApiRequester.getLongPic(context, title, content, baseUrl));
    }

    /**
     * The path of the uploaded picture, or "#" and the error code.
     */
    @Override
    public String uploadImage(String filePath, String type) {
        // The upload is sent as "image" whatever the type argument says.
        return UserServiceImplHelper.getUploadPath(
                PostsRestfulApiRequester.upload(context, filePath, "image"));
    }

    /**
     * The path of the uploaded recording, or "#" and the error code.
     */
    @Override
    public String uploadAudio(String filePath) {
        return UserServiceImplHelper.getUploadPath(
                PostsRestfulApiRequester.upload(context, filePath, "audio"));
    }

    @Override
    public boolean getReplyNotificationFlag() {
        // The default true keeps reply notifications on until the user turns them off; the other
        // two switches default the same way.
        return prefs().getBoolean("reply_notification", true);
    }

    @Override
    public void setReplyNotificationFlag(boolean flag) {
        // The switches are written at once with commit, so a read straight after a set sees the
        // new value.
        prefs().edit().putBoolean("reply_notification", flag).commit();
    }

    @Override
    public boolean getMentionFriendNotificationFlag() {
        return prefs().getBoolean("mention_friend_notification", true);
    }

    @Override
    public void setMentionFriendNotificationFlag(boolean flag) {
        prefs().edit().putBoolean("mention_friend_notification", flag).commit();
    }

    @Override
    public boolean getMessageVoiceFlag() {
        return prefs().getBoolean("message_voice", true);
    }

    @Override
    public void setMessageVoiceFlag(boolean flag) {
        prefs().edit().putBoolean("message_voice", flag).commit();
    }
}
