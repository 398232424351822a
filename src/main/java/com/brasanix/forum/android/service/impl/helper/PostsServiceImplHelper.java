/*
 * Turns topic, reply, notice, poll and announcement replies into models, and writes the JSON
 * bodies of new posts. A failed reply comes back as a one-element list, or a single model,
 * carrying the formJsonRS code. Page data sits on the first list element only. getContentList
 * reads each body and hangs any poll or repost on its first piece, then setBaseUrl copies the
 * reply's baseurl onto every piece. To write a post, createContentArray builds the body,
 * createRepostObject an optional repost, and createPublishJson wraps both with the mentioned ids.
 */
package com.brasanix.forum.android.service.impl.helper;

import com.brasanix.forum.android.model.AnnoModel;
import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.model.PollItemModel;
import com.brasanix.forum.android.model.PollTopicModel;
import com.brasanix.forum.android.model.PostsModel;
import com.brasanix.forum.android.model.PostsNoticeModel;
import com.brasanix.forum.android.model.ReplyModel;
import com.brasanix.forum.android.model.RepostTopicModel;
import com.brasanix.forum.android.model.SoundModel;
import com.brasanix.forum.android.model.TopicContentModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UploadPicModel;
import com.brasanix.forum.android.model.UserInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the topic and reply replies and writes the JSON bodies of new posts. A post body is an
 * array of pieces: {"type": 0, "infor": text}, {"type": 1, "infor": picture path} or
 * {"type": 5, "infor": audio path, "time": seconds}.
 */
public class PostsServiceImplHelper extends BaseJsonHelper {

    /**
     * Piece types shared by the readers and the writers. getContentText joins only CONTENT_TEXT
     * pieces, hasImage looks for CONTENT_IMAGE, and CONTENT_AUDIO pieces also carry their "time".
     */
    public static final int CONTENT_TEXT = 0;
    public static final int CONTENT_IMAGE = 1;
    public static final int CONTENT_AUDIO = 5;

    /** postType of the topic in a post list; replies have 0. */
    public static final int POST_TOPIC = 1;
    /**
     * getPostsList sets one of these on each PostsModel to tell whether it holds the topic or a
     * reply.
     */
    public static final int POST_REPLY = 0;

    /**
     * A page of topics, after the board's announcements ("anno_list") when the reply has them;
     * the first carries "has_next" and "total_num". An error gives one model holding the code.
     */
    public static List<TopicModel> getTopicList(String jsonStr) {
        List<TopicModel> list = new ArrayList<TopicModel>();
        JSONObject root = getSuccessRoot(jsonStr);
        if (root == null) {
            TopicModel topicModel = new TopicModel();
            topicModel.setErrorCode(formJsonRS(jsonStr));
            list.add(topicModel);
            return list;
        }
        String baseUrl = root.optString("baseurl");
        String iconUrl = root.optString("icon_url");
        // the board's announcements come first on the first page of its list
        JSONArray annos = root.optJSONArray("anno_list");
        for (int i = 0; annos != null && i < annos.length(); i++) {
            JSONObject anno = annos.optJSONObject(i);
            if (anno != null) {
                AnnoModel annoModel = getAnnoModel(anno);
                annoModel.setBaseUrl(baseUrl);
                annoModel.setIconUrl(iconUrl);
                list.add(annoModel);
            }
        }
        JSONArray array = root.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject topic = array.optJSONObject(i);
            if (topic != null) {
                TopicModel topicModel = getTopicModel(topic, new TopicModel());
                topicModel.setBaseUrl(baseUrl);
                topicModel.setIconUrl(iconUrl);
                setBaseUrl(topicModel.getTopicContentList(), baseUrl);
                list.add(topicModel);
            }
        }
        // The page fields go on list.get(0), which is the first announcement when anno_list is
        // present, not the first topic; an empty page carries none. Example: 2 announcements and
        // 20 topics give 22 models, with has_next on the first announcement.
        if (!list.isEmpty()) {
            list.get(0).setHasNext(root.optInt("has_next"));
            list.get(0).setTotalNum(root.optInt("total_num"));
            list.get(0).setPage(root.optInt("page"));
        }
        return list;
    }

    public static <T extends TopicModel> T getTopicModel(JSONObject topic, T topicModel) {
        // Fills any TopicModel subtype and returns the same object, which lets getAnnoModel reuse
        // it for an AnnoModel. Absent fields fall back to 0 or "", except status and ratio, which
        // default to 1.
        topicModel.setTopicId(topic.optLong("topic_id"));
        topicModel.setBoardId(topic.optLong("board_id"));
        topicModel.setTitle(topic.optString("title"));
        topicModel.setContent(topic.optString("subject"));
        topicModel.setUserId(topic.optLong("user_id"));
        topicModel.setUserNickName(topic.optString("user_nick_name"));
        topicModel.setIcon(topic.optString("icon"));
        topicModel.setLevel(topic.optInt("level"));
        topicModel.setRoleNum(topic.optInt("role_num"));
        topicModel.setCreateDate(topic.optLong("create_date"));
        topicModel.setLastReplyDate(topic.optLong("last_reply_date"));
        // lastUpdate is taken from last_reply_date as well.
        topicModel.setLastUpdate(topic.optLong("last_reply_date"));
        topicModel.setReplieCount(topic.optInt("replies"));
        topicModel.setHitCount(topic.optInt("hits"));
        topicModel.setHot(topic.optInt("hot"));
        topicModel.setTop(topic.optInt("top"));
        topicModel.setEssence(topic.optInt("essence"));
        topicModel.setStatus(topic.optInt("status", 1));
        topicModel.setType(topic.optInt("type"));
        topicModel.setVisible(topic.optInt("visible"));
        topicModel.setIsFavor(topic.optInt("is_favor"));
        topicModel.setPicPath(topic.optString("pic_path"));
        // hasImg first follows pic_path. When a content array is present, hasImage replaces it
        // with whether the body holds a picture piece.
        topicModel.setHasImg(topic.optString("pic_path").length() > 0);
        topicModel.setThumbnailUrl(topic.optString("pic_path"));
        topicModel.setRatio((float) topic.optDouble("ratio", 1));
        topicModel.setLocation(topic.optString("location"));
        topicModel.setDistance(topic.optInt("distance"));
        topicModel.setFollow(topic.optInt("is_follow") == 1);
        topicModel.setBannedUser(topic.optInt("is_banned") == 1);
        topicModel.setShieldedUser(topic.optInt("is_shielded") == 1);
        JSONArray content = topic.optJSONArray("content");
        if (content != null) {
            // Passing the topic lets getContentList find its poll_info and repost.
            List<TopicContentModel> contentList = getContentList(content, topic);
            topicModel.setTopicContentList(contentList);
            topicModel.setContentAll(getContentText(contentList));
            topicModel.setHasImg(hasImage(contentList));
        }
        return topicModel;
    }

    /**
     * The pieces of a body; the poll of the topic, if any, rides on the first piece.
     */
    public static List<TopicContentModel> getContentList(JSONArray content, JSONObject post) {
        List<TopicContentModel> list = new ArrayList<TopicContentModel>();
        for (int i = 0; i < content.length(); i++) {
            JSONObject piece = content.optJSONObject(i);
            if (piece == null) {
                continue;
            }
            TopicContentModel contentModel = new TopicContentModel();
            // A piece that is not an object is skipped. Only audio pieces get a SoundModel, built
            // from their infor and time.
            contentModel.setType(piece.optInt("type"));
            contentModel.setInfor(piece.optString("infor"));
            if (contentModel.getType() == CONTENT_AUDIO) {
                SoundModel soundModel = new SoundModel();
                soundModel.setSoundPath(piece.optString("infor"));
                soundModel.setSoundTime(piece.optLong("time"));
                contentModel.setSoundModel(soundModel);
            }
            list.add(contentModel);
        }
        JSONObject poll = post == null ? null : post.optJSONObject("poll_info");
        JSONObject repost = post == null ? null : post.optJSONObject("repost");
        // A poll or repost hangs on list.get(0), so a body with no pieces gets a blank text piece
        // to hold it. Example: content [] with poll_info gives one piece with infor "" and the
        // poll.
        if ((poll != null || repost != null) && list.isEmpty()) {
            TopicContentModel contentModel = new TopicContentModel();
            contentModel.setType(CONTENT_TEXT);
            contentModel.setInfor("");
            list.add(contentModel);
        }
        if (poll != null) {
            list.get(0).setPollTopicModel(getPollTopicModel(poll));
        }
        if (repost != null) {
            RepostTopicModel repostModel = new RepostTopicModel();
            repostModel.setBoardName(repost.optString("board_name"));
            repostModel.setRepostTime(repost.optLong("repost_time"));
            // The repost's own body is read with a null post, so a poll or repost nested inside it
            // is not looked for.
            JSONArray repostContent = repost.optJSONArray("content");
            repostModel.setRepostContentList(repostContent == null
                    ? new ArrayList<TopicContentModel>() : getContentList(repostContent, null));
            list.get(0).setRepostTopicModel(repostModel);
        }
        return list;
    }

    public static PollTopicModel getPollTopicModel(JSONObject poll) {
        PollTopicModel pollModel = new PollTopicModel();
        pollModel.setPollStatus(poll.optInt("poll_status"));
        pollModel.setPoolType(poll.optInt("type", 1));
        // poll_id holds the ids this user voted for, copied into an int array; when it is absent
        // pollId is left unset. An absent poll type defaults to 1.
        JSONArray voted = poll.optJSONArray("poll_id");
        if (voted != null) {
            int[] ids = new int[voted.length()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = voted.optInt(i);
            }
            pollModel.setPollId(ids);
        }
        pollModel.setPooList(getPollItems(poll.optJSONArray("poll_item_list")));
        return pollModel;
    }

    public static List<PollItemModel> getPollItems(JSONArray items) {
        List<PollItemModel> list = new ArrayList<PollItemModel>();
        // A null array, as when poll_item_list is missing, gives an empty list; entries that are
        // not objects are skipped.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            PollItemModel itemModel = new PollItemModel();
            itemModel.setPollItemId(item.optInt("poll_item_id"));
            itemModel.setPollName(item.optString("name"));
            itemModel.setNum(item.optInt("total_num"));
            itemModel.setRatio(item.optDouble("ratio", 0));
            itemModel.setPercent(item.optString("percent"));
            list.add(itemModel);
        }
        return list;
    }

    /**
     * The poll items after a vote, or one model holding the error code.
     */
    public static List<PollItemModel> getVoteResult(String jsonStr) {
        JSONObject root = getSuccessRoot(jsonStr);
        if (root == null) {
            List<PollItemModel> list = new ArrayList<PollItemModel>();
            PollItemModel itemModel = new PollItemModel();
            itemModel.setErrorCode(formJsonRS(jsonStr));
            list.add(itemModel);
            return list;
        }
        return getPollItems(root.optJSONArray("poll_item_list"));
    }

    /**
     * A page of posts: on the first page of the time order the topic comes first (postType 1),
     * then the replies (postType 0). The first post carries "total_num", the number of posts
     * of the topic. An error gives one model holding the code.
     */
    public static List<PostsModel> getPostsList(String jsonStr, int page) {
        List<PostsModel> list = new ArrayList<PostsModel>();
        JSONObject root = getSuccessRoot(jsonStr);
        if (root == null) {
            PostsModel postsModel = new PostsModel();
            postsModel.setErrorCode(formJsonRS(jsonStr));
            list.add(postsModel);
            return list;
        }
        String baseUrl = root.optString("baseurl");
        String iconUrl = root.optString("icon_url");
        JSONObject topic = root.optJSONObject("topic");
        // The topic is added only for page 0 or 1, so page 2 gives replies only, even when the
        // reply still carries "topic".
        if (topic != null && page <= 1) {
            TopicModel topicModel = getTopicModel(topic, new TopicModel());
            topicModel.setBaseUrl(baseUrl);
            topicModel.setIconUrl(iconUrl);
            setBaseUrl(topicModel.getTopicContentList(), baseUrl);
            PostsModel postsModel = new PostsModel();
            postsModel.setPostType(POST_TOPIC);
            postsModel.setTopic(topicModel);
            list.add(postsModel);
        }
        JSONArray array = root.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject reply = array.optJSONObject(i);
            if (reply == null) {
                continue;
            }
            ReplyModel replyModel = getReplyModel(reply);
            replyModel.setBaseUrl(baseUrl);
            replyModel.setIconUrl(iconUrl);
            // Each reply keeps the page number the caller passed.
            replyModel.setPage(page);
            setBaseUrl(replyModel.getReplyContentList(), baseUrl);
            PostsModel postsModel = new PostsModel();
            postsModel.setPostType(POST_REPLY);
            postsModel.setReply(replyModel);
            list.add(postsModel);
        }
        // total_num, has_next and page go on the first element, which is the topic on the first
        // page and the first reply otherwise. page is the caller's value, not the reply's.
        if (!list.isEmpty()) {
            list.get(0).setTotalNum(root.optInt("total_num"));
            list.get(0).setHasNext(root.optInt("has_next"));
            list.get(0).setPage(page);
        }
        return list;
    }

    /**
     * A page of notices (replies or mentions); the first carries "has_next". An error gives
     * one model holding the code.
     */
    public static List<PostsNoticeModel> getNoticeList(String jsonStr) {
        List<PostsNoticeModel> list = new ArrayList<PostsNoticeModel>();
        JSONObject root = getSuccessRoot(jsonStr);
        if (root == null) {
            PostsNoticeModel noticeModel = new PostsNoticeModel();
            noticeModel.setErrorCode(formJsonRS(jsonStr));
            list.add(noticeModel);
            return list;
        }
        JSONArray array = root.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject notice = array.optJSONObject(i);
            if (notice == null) {
                continue;
            }
            PostsNoticeModel noticeModel = new PostsNoticeModel();
            noticeModel.setReplyRemindId(notice.optLong("reply_remind_id"));
            noticeModel.setReplyPostsId(notice.optLong("reply_posts_id"));
            noticeModel.setTopicId(notice.optLong("topic_id"));
            noticeModel.setBoardId(notice.optLong("board_id"));
            noticeModel.setUserId(notice.optLong("user_id"));
            noticeModel.setModelType(notice.optLong("type"));
            noticeModel.setTopicSubjtect(notice.optString("topic_subject"));
            noticeModel.setReplyNickName(notice.optString("reply_nick_name"));
            noticeModel.setIcon(notice.optString("icon"));
            noticeModel.setReplyDate(notice.optLong("reply_date"));
            noticeModel.setQuoteContent(notice.optString("quote_content"));
            JSONArray content = notice.optJSONArray("reply_content");
            List<TopicContentModel> contentList = content == null
                    ? new ArrayList<TopicContentModel>() : getContentList(content, null);
            noticeModel.setReplyContentList(contentList);
            // replyContent is the text pieces joined; pictures and recordings appear only in
            // replyContentList.
            noticeModel.setReplyContent(getContentText(contentList));
            noticeModel.setBaseUrl(root.optString("baseurl"));
            // setBaseUrl reads getBaseUrl, so the line above must run first.
            setBaseUrl(contentList, noticeModel.getBaseUrl());
            noticeModel.setIconUrl(root.optString("icon_url"));
            list.add(noticeModel);
        }
        if (!list.isEmpty()) {
            // has_next becomes a boolean here, true only for 1, whereas the topic and post lists
            // keep the int.
            list.get(0).setHasNext(root.optInt("has_next") == 1);
        }
        return list;
    }

    public static ReplyModel getReplyModel(JSONObject reply) {
        ReplyModel replyModel = new ReplyModel();
        replyModel.setReplyPostsId(reply.optLong("reply_posts_id"));
        replyModel.setReplyUserId(reply.optLong("reply_user_id"));
        replyModel.setUserNickName(reply.optString("reply_name"));
        replyModel.setIcon(reply.optString("icon"));
        replyModel.setLevel(reply.optInt("level"));
        replyModel.setRoleNum(reply.optInt("role_num"));
        replyModel.setTitle(reply.optString("title"));
        replyModel.setPostsDate(reply.optLong("posts_date"));
        replyModel.setFloor(reply.optInt("position"));
        replyModel.setStatus(reply.optInt("status", 1));
        replyModel.setLocation(reply.optString("location"));
        replyModel.setQuote(reply.optInt("is_quote") == 1);
        replyModel.setQuoteContent(reply.optString("quote_content"));
        replyModel.setQuoteUserName(reply.optString("quote_user_name"));
        replyModel.setFollow(reply.optInt("is_follow") == 1);
        replyModel.setBannedUser(reply.optInt("is_banned") == 1);
        replyModel.setShieldedUser(reply.optInt("is_shielded") == 1);
        JSONArray content = reply.optJSONArray("reply_content");
        // Replies read reply_content rather than content, and no poll or repost is looked for. A
        // missing array gives an empty body, empty text and hasImg false.
        List<TopicContentModel> contentList = content == null
                ? new ArrayList<TopicContentModel>() : getContentList(content, null);
        replyModel.setReplyContentList(contentList);
        String text = getContentText(contentList);
        replyModel.setReplyContent(text);
        // shortContent is the same joined text as replyContent; nothing is cut here.
        replyModel.setShortContent(text);
        replyModel.setHasImg(hasImage(contentList));
        return replyModel;
    }

    /**
     * The announcement, or a model holding the error code.
     */
    public static AnnoModel getAnnoModel(String jsonStr) {
        JSONObject root = getSuccessRoot(jsonStr);
        if (root == null) {
            AnnoModel annoModel = new AnnoModel();
            annoModel.setErrorCode(formJsonRS(jsonStr));
            return annoModel;
        }
        JSONObject anno = root.optJSONObject("anno");
        // When the reply has no "anno" object, the root itself is read as the announcement.
        AnnoModel annoModel = getAnnoModel(anno == null ? root : anno);
        annoModel.setBaseUrl(root.optString("baseurl"));
        annoModel.setIconUrl(root.optString("icon_url"));
        setBaseUrl(annoModel.getTopicContentList(), annoModel.getBaseUrl());
        return annoModel;
    }

    public static AnnoModel getAnnoModel(JSONObject anno) {
        AnnoModel annoModel = getTopicModel(anno, new AnnoModel());
        annoModel.setAnnoId(anno.optLong("announce_id"));
        // topicId is overwritten with announce_id, so the topic_id read by getTopicModel does not
        // survive.
        annoModel.setTopicId(anno.optLong("announce_id"));
        annoModel.setAuthor(anno.optString("author"));
        annoModel.setAnnoStartDate(anno.optLong("start_date"));
        annoModel.setAnnoEndDate(anno.optLong("end_date"));
        return annoModel;
    }

    /**
     * A model whose pathOrContent is the reply's "pic_path", or that holds the error code.
     */
    public static BaseModel getPathModel(String jsonStr) {
        BaseModel baseModel = new BaseModel();
        JSONObject root = getSuccessRoot(jsonStr);
        if (root == null) {
            baseModel.setErrorCode(formJsonRS(jsonStr));
        } else {
            baseModel.setPathOrContent(root.optString("pic_path"));
        }
        return baseModel;
    }

    /**
     * Pictures and recordings are named relative to the reply's "baseurl".
     */
    public static void setBaseUrl(List<TopicContentModel> contentList, String baseUrl) {
        // A null list is ignored, as for a model whose content was never set.
        if (contentList == null) {
            return;
        }
        for (TopicContentModel contentModel : contentList) {
            contentModel.setBaseUrl(baseUrl);
            if (contentModel.getRepostTopicModel() != null) {
                // Repost pieces use the same baseurl, and the call recurses into any repost found.
                setBaseUrl(contentModel.getRepostTopicModel().getRepostContentList(), baseUrl);
            }
        }
    }

    private static String getContentText(List<TopicContentModel> contentList) {
        StringBuilder sb = new StringBuilder();
        for (TopicContentModel contentModel : contentList) {
            // Only text pieces are joined, with no separator: ["Hi ", picture, "there"] gives "Hi
            // there".
            if (contentModel.getType() == CONTENT_TEXT) {
                sb.append(contentModel.getInfor());
            }
        }
        return sb.toString();
    }

    private static boolean hasImage(List<TopicContentModel> contentList) {
        for (TopicContentModel contentModel : contentList) {
            if (contentModel.getType() == CONTENT_IMAGE) {
                return true;
            }
        }
        return false;
    }

    // ---- bodies of new posts ----

    /**
     * Splits the text on splitChar; a piece that starts with tagChar is a picture path, the
     * others are text. The recording, if any, and the pictures of picList follow.
     */
    public static JSONArray createContentArray(String content, String splitChar, String tagChar,
            String audioPath, int audioDuration, List<UploadPicModel> picList) {
        JSONArray array = new JSONArray();
        try {
            if (content != null) {
                // String.split takes a regular expression, so splitChar is read as one; split
                // drops trailing empty pieces and the check below skips the rest. Example: with
                // splitChar "," and tagChar "#", "hi,#p.jpg" gives a text piece "hi" and a picture
                // piece "p.jpg".
                for (String piece : content.split(splitChar)) {
                    if (piece.length() == 0) {
                        continue;
                    }
                    JSONObject object = new JSONObject();
                    if (piece.startsWith(tagChar)) {
                        object.put("type", CONTENT_IMAGE);
                        object.put("infor", piece.substring(tagChar.length()));
                    } else {
                        object.put("type", CONTENT_TEXT);
                        object.put("infor", piece);
                    }
                    array.put(object);
                }
            }
            // The body keeps a fixed order: inline text and pictures, then the recording, then the
            // pictures of picList.
            if (audioPath != null && audioPath.length() > 0) {
                JSONObject object = new JSONObject();
                object.put("type", CONTENT_AUDIO);
                object.put("infor", audioPath);
                object.put("time", audioDuration);
                array.put(object);
            }
            if (picList != null) {
                for (UploadPicModel pic : picList) {
                    // changePath is used over uploadPath when it is non-empty; a picture with
                    // neither is left out.
                    String path = pic.getChangePath() != null && pic.getChangePath().length() > 0
                            ? pic.getChangePath() : pic.getUploadPath();
                    if (path != null && path.length() > 0) {
                        JSONObject object = new JSONObject();
                        object.put("type", CONTENT_IMAGE);
                        object.put("infor", path);
                        array.put(object);
                    }
                }
            }
        } catch (Exception e) {
            // An exception is printed and the pieces added so far are returned.
            e.printStackTrace();
        }
        return array;
    }

    /**
     * The body as above with the ids of the mentioned friends, as the "content" parameter
     * takes it: {"content": [...], "aid": [ids]}.
     */
    public static String createPublishJson(JSONArray contentArray,
            List<UserInfoModel> mentionedFriends, JSONObject repost) {
        JSONObject root = new JSONObject();
        try {
            root.put("content", contentArray);
            // aid is always written, as an empty array when no friends are mentioned; repost is
            // written only when one is given.
            JSONArray aid = new JSONArray();
            if (mentionedFriends != null) {
                for (UserInfoModel friend : mentionedFriends) {
                    aid.put(friend.getUserId());
                }
            }
            root.put("aid", aid);
            if (repost != null) {
                root.put("repost", repost);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    /**
     * The reposted topic: its board, the time and its body.
     */
    public static JSONObject createRepostObject(TopicModel topicModel, String boardName,
            long repostTime, long boardId) {
        JSONObject repost = new JSONObject();
        try {
            repost.put("topic_id", topicModel.getTopicId());
            repost.put("board_id", boardId);
            repost.put("board_name", boardName);
            repost.put("repost_time", repostTime);
            JSONArray content = new JSONArray();
            List<TopicContentModel> contentList = topicModel.getTopicContentList();
            if (contentList != null) {
                for (TopicContentModel contentModel : contentList) {
                    // Each piece keeps only its type and infor.
                    JSONObject piece = new JSONObject();
                    piece.put("type", contentModel.getType());
                    piece.put("infor", contentModel.getInfor());
                    content.put(piece);
                }
            }
            repost.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return repost;
    }

    /**
     * [{"item_name": ...}, ...] for the poll's items.
     */
    public static String createPollJson(List<String> pollItems) {
        JSONArray array = new JSONArray();
        try {
            // Items keep the order of pollItems.
            for (String item : pollItems) {
                JSONObject object = new JSONObject();
                object.put("item_name", item);
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }
}
