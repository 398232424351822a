/*
 * Declares the topic and reply operations the screens call. These are paged list reads by board,
 * user, place or keyword; builders that turn draft content into a JSON string; publish, reply,
 * announce and poll writes; managers' status toggles and deletions; uploads; and three
 * notification flags. Every list read but getLocalSurroudTopic takes page and pageSize.
 */
package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.AnnoModel;
import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.model.PollItemModel;
import com.brasanix.forum.android.model.PostsModel;
import com.brasanix.forum.android.model.PostsNoticeModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UploadPicModel;
import com.brasanix.forum.android.model.UserInfoModel;

import java.util.List;

/**
 * Topics and replies: the lists, a topic with its replies, writing, polls, announcements, the
 * managers' actions on topics and the notification settings. Calls that return a String give
 * null on success and the error code otherwise; lists carry an error as one model holding the
 * code.
 */
public interface PostsService {

    public List<TopicModel> getTopicList(long boardId, int page, int pageSize);

    public List<TopicModel> getEssenceTopicList(long boardId, int page, int pageSize);

    public List<TopicModel> getHotTopicList(long boardId, int page, int pageSize);

    /**
     * This overloads the long-boardId form above. A three-argument call picks that form even with
     * an int board id, because int widens to long, so only a call that passes isLocal reaches this
     * one.
     */
    public List<TopicModel> getHotTopicList(int boardId, int page, int pageSize, boolean isLocal);

    public List<TopicModel> getPostTimeTopicList(long boardId, int page, int pageSize);

    /**
     * Overload resolution works as for getHotTopicList: only a call that passes isLocal selects
     * this form.
     */
    public List<TopicModel> getPostTimeTopicList(int boardId, int page, int pageSize,
            boolean isLocal);

    public List<TopicModel> getUserTopicList(long userId, int page, int pageSize);

    public List<TopicModel> getUserReplyList(long userId, int page, int pageSize);

    /**
     * Takes no paging and no position, unlike getNetSurroudTopic below, which is given longitude,
     * latitude and a radius.
     */
    public List<TopicModel> getLocalSurroudTopic();

    public List<TopicModel> getNetSurroudTopic(double longitude, double latitude, int radius,
            int page, int pageSize);

    public List<TopicModel> getPicTopicList(int page, int pageSize, boolean isLocal);

    public List<TopicModel> searchTopicList(long userId, long boardId, String keyword, int page,
            int pageSize);

    public List<PostsModel> getPosts(long boardId, long topicId, int page, int pageSize);

    public List<PostsModel> getPostsByDesc(long boardId, long topicId, int page, int pageSize);

    public List<PostsModel> getUserPosts(long boardId, long topicId, long userId, int page,
            int pageSize);

    /**
     * The reply and mention notice lists share this signature, with lastTime passed beside the
     * page.
     */
    public List<PostsNoticeModel> getReplyPostsNoticeList(int page, int pageSize, long lastTime);

    public List<PostsNoticeModel> getAtPostsNoticeList(int page, int pageSize, long lastTime);

    public String createPublishTopicJson(String content, String splitChar, String tagChar,
            List<UserInfoModel> mentionedFriends, String audioPath, int audioDuration);

    /**
     * The same as the overload above plus picList, so a call without pictures selects the shorter
     * form.
     */
    public String createPublishTopicJson(String content, String splitChar, String tagChar,
            List<UserInfoModel> mentionedFriends, String audioPath, int audioDuration,
            List<UploadPicModel> picList);

    /**
     * Takes the topic being reposted as a whole model, together with its board name and id and a
     * repost time, before the same content arguments the publish builders take.
     */
    public String createRepostTopicJson(TopicModel topicModel, String boardName, long repostTime,
            long boardId, String content, String splitChar, String tagChar,
            List<UserInfoModel> mentionedFriends, String audioPath, int audioDuration);

    public String createPublishPollTopicJson(List<String> pollItems);

    /**
     * Takes the same content, split, tag and audio arguments as createPublishTopicJson, without
     * the mentioned friends.
     */
    public boolean isContainsPic(String content, String splitChar, String tagChar,
            String audioPath, int audioDuration);

    public String publishTopic(long boardId, String title, String content,
            boolean pageFromNotBoard, double longitude, double latitude, String location,
            int requireLocation, int visible);

    public String publishPollTopic(long boardId, String title, String content, int pollType,
            int pollVisible, String pollContent, long deadline, double longitude, double latitude,
            String location, int requireLocation, int visible);

    public String replyTopic(long boardId, long topicId, String content, String title,
            long toReplyId, boolean isQuote, long pageFrom);

    /**
     * The same as the overload above plus location and visibility arguments after pageFrom.
     */
    public String replyTopic(long boardId, long topicId, String content, String title,
            long toReplyId, boolean isQuote, long pageFrom, double longitude, double latitude,
            String location, int requireLocation, int visible);

    public String publishAnnounce(long boardId, int isReply, String title, String content,
            String beginTime, String endTime, int visible);

    public AnnoModel getAnnoDetail(long boardId, long announceId);

    /**
     * itemId is a String, while the board and topic ids are longs.
     */
    public List<PollItemModel> getUserPolls(long boardId, long topicId, String itemId);

    public long getPollDeadTime(long topicId, long userId);

    /**
     * getPollDeadTime and this method both key a poll by topic and user.
     */
    public boolean updatePollPosts(long userId, long topicId, long deadTime, long pollTime);

    public String deleteTopic(long boardId, long topicId);

    public String deleteReply(long boardId, long replyId);

    /**
     * Takes only the topic id, whereas deleteTopic also takes the board.
     */
    public String physicalDelTopic(long topicId);

    /**
     * setTopTopic, setEssenceTopic and setCloseTopic share boardId, topicId and an int status.
     */
    public String setTopTopic(long boardId, long topicId, int status);

    public String setEssenceTopic(long boardId, long topicId, int status);

    public String setCloseTopic(long boardId, long topicId, int status);

    /**
     * Returns a BaseModel rather than an error-code String.
     */
    public BaseModel getLongPic(String title, String content, String baseUrl);

    /**
     * Takes a type string beside the path, whereas uploadAudio takes the path alone.
     */
    public String uploadImage(String filePath, String type);

    public String uploadAudio(String filePath);

    /**
     * Each of the three flags has a getter returning boolean and a setter taking one.
     */
    public boolean getReplyNotificationFlag();

    public void setReplyNotificationFlag(boolean flag);

    public boolean getMentionFriendNotificationFlag();

    public void setMentionFriendNotificationFlag(boolean flag);

    public boolean getMessageVoiceFlag();

    public void setMessageVoiceFlag(boolean flag);
}
