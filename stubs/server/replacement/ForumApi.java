/*
 * Part of the replacement server (stubs/server): it stands in for the forum server. It answers
 * the requests of the app's forum requesters (com.brasanix.forum.android.api) from the seed data
 * (the "forum" section of seed.json), held in memory: users and log-in, board categories and
 * boards, topics, replies and polls, private messages, announcements, moderators, favourites,
 * follows, reports, bans and uploads. Every answer is {"rs": 1, ...} or {"rs": 0, "errcode": code};
 * its keys are the ones the forum's *ServiceImplHelper classes read.
 */
package replacement;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class ForumApi implements ReplacementServer.Api {
    /** Error codes the app knows (MCForumErrorUtil). */
    static final String ERR_PASSWORD = "01010000";
    static final String ERR_NO_USER = "01010005";
    static final String ERR_NOT_LOGIN = "01010009";
    static final String ERR_EMAIL_EXISTS = "01020008";
    static final String ERR_NO_TOPIC = "01040007";
    static final String ERR_TOPIC_CLOSED = "01040030";
    static final String ERR_POLL_VOTED = "01040015";
    static final String ERR_POLL_DEADLINE = "01040016";
    static final String ERR_REPEAT_FAVORITE = "01050005";
    static final String ERR_BLACK = "01080015";
    static final String ERR_REPORTED = "01140101";
    static final String ERR_NO_PERMISSION = "01500001";
    static final String ERR_TO_ONESELF = "01500003";
    static final String ERR_PARAMETER = "01000002";
    static final String ERR_BANNED = "01010020";

    private final Map<String, Object> data;
    private final String base;
    private final String files;

    private final List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> topics = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> announcements = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> bans = new ArrayList<Map<String, Object>>();
    private final Map<String, Long> tokens = new HashMap<String, Long>();
    private final Map<Long, Set<Long>> follows = new HashMap<Long, Set<Long>>();
    private final Map<Long, Set<Long>> favorites = new HashMap<Long, Set<Long>>();
    private final Map<Long, Set<Long>> blacks = new HashMap<Long, Set<Long>>();
    private final Map<Long, Set<Long>> moderators = new HashMap<Long, Set<Long>>();
    /** Per user: the newest reply and @ notice times the user has listed (read). */
    private final Map<Long, Long> readReplyTime = new HashMap<Long, Long>();
    private final Map<Long, Long> readAtTime = new HashMap<Long, Long>();
    /** Uploaded files by name. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
    private long nextId = 100000;

    @SuppressWarnings("unchecked")
    ForumApi(Map<String, Object> data, String base) {
        this.data = data == null ? new HashMap<String, Object>() : data;
        this.base = base;
        this.files = base + "files/";
        for (Object o : list(this.data.get("users"))) {
            users.add(new LinkedHashMap<String, Object>((Map<String, Object>) o));
        }
        for (Object o : list(this.data.get("board_categories"))) {
            categories.add((Map<String, Object>) o);
        }
        for (Object o : list(this.data.get("topics"))) {
            topics.add(new LinkedHashMap<String, Object>((Map<String, Object>) o));
        }
        for (Object o : list(this.data.get("replies"))) {
            replies.add(new LinkedHashMap<String, Object>((Map<String, Object>) o));
        }
        for (Object o : list(this.data.get("messages"))) {
            messages.add(new LinkedHashMap<String, Object>((Map<String, Object>) o));
        }
        for (Object o : list(this.data.get("announcements"))) {
            announcements.add(new LinkedHashMap<String, Object>((Map<String, Object>) o));
        }
        readIdSets(this.data.get("follows"), follows);
        readIdSets(this.data.get("moderators"), moderators);
        readIdSets(this.data.get("favorites"), favorites);
        for (Map<String, Object> topic : topics) {
            long last = num(topic.get("create_date"));
            for (Map<String, Object> reply : repliesOf(num(topic.get("id")))) {
                last = Math.max(last, num(reply.get("date")));
            }
            topic.put("last_reply_date", last);
        }
    }

    @SuppressWarnings("unchecked")
    private static void readIdSets(Object from, Map<Long, Set<Long>> into) {
        if (from instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) from).entrySet()) {
                Set<Long> ids = new LinkedHashSet<Long>();
                for (Object id : list(e.getValue())) {
                    ids.add(num(id));
                }
                into.put(Long.parseLong(e.getKey()), ids);
            }
        }
    }

    // ---- small helpers ----

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
    }

    static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o instanceof String) {
            try {
                return Long.parseLong((String) o);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private long newId() {
        return ++nextId;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("rs", 1);
        return answer;
    }

    private static Map<String, Object> error(String code) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("rs", 0);
        answer.put("errcode", code);
        return answer;
    }

    /** A full address for a stored name; names that are addresses already stay. */
    private String fileUrl(Object name) {
        String s = str(name);
        if (s.isEmpty() || s.startsWith("http://") || s.startsWith("https://")) {
            return s;
        }
        return files + s;
    }

    /** A page of a list, with the paging keys the helpers read. */
    private Map<String, Object> page(List<?> all, ReplacementServer.Request r) {
        int page = Math.max(1, r.getInt("page", 1));
        int pageSize = Math.max(1, r.getInt("pageSize", 20));
        int from = Math.min(all.size(), (page - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        Map<String, Object> answer = ok();
        answer.put("page", page);
        answer.put("has_next", to < all.size() ? 1 : 0);
        answer.put("total_num", all.size());
        answer.put("baseurl", "");
        answer.put("icon_url", "");
        answer.put("list", new ArrayList<Object>(all.subList(from, to)));
        return answer;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return s;
        }
    }

    /** The app sends passwords as MD5 hex; the seed holds them plain. */
    private static boolean passwordMatches(Map<String, Object> user, String sent) {
        String password = str(user.get("password"));
        // stored plain (seed) or as the hash the app sent, in either letter case
        return sent != null && (sent.equalsIgnoreCase(md5(password)) || sent.equalsIgnoreCase(password));
    }

    private Map<String, Object> user(long uid) {
        for (Map<String, Object> user : users) {
            if (num(user.get("uid")) == uid) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> userByEmail(String email) {
        for (Map<String, Object> user : users) {
            if (str(user.get("email")).equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** The logged-in user of the request (by its access token), or 0. */
    private long me(ReplacementServer.Request r) {
        Long uid = tokens.get(r.get("accessToken", ""));
        return uid == null ? 0 : uid;
    }

    private int role(long uid) {
        Map<String, Object> user = user(uid);
        return user == null ? 0 : (int) num(user.get("role_num"));
    }

    private boolean isAdmin(long uid) {
        return role(uid) >= 8;
    }

    private boolean isModerator(long uid, long boardId) {
        Set<Long> boards = moderators.get(uid);
        return boards != null && boards.contains(boardId);
    }

    private Set<Long> set(Map<Long, Set<Long>> map, long uid) {
        Set<Long> s = map.get(uid);
        if (s == null) {
            s = new LinkedHashSet<Long>();
            map.put(uid, s);
        }
        return s;
    }

    private Map<String, Object> board(long boardId) {
        for (Map<String, Object> category : categories) {
            for (Object o : list(category.get("boards"))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> board = (Map<String, Object>) o;
                if (num(board.get("id")) == boardId) {
                    return board;
                }
            }
        }
        return null;
    }

    /**
     * The content server's articles, pictures, songs and videos: the app favours them and comments
     * on them through this side, as topics of their own boards. Kept here once asked for.
     */
    java.util.function.LongFunction<Map<String, Object>> contentTopics = id -> null;
    private final Map<Long, Map<String, Object>> contentTopicsSeen = new HashMap<Long, Map<String, Object>>();

    /** A forum topic, or else a content topic (for its comments and favourites). */
    private Map<String, Object> topicOrContent(long topicId) {
        Map<String, Object> topic = topic(topicId);
        if (topic == null && !contentTopicsSeen.containsKey(topicId)) {
            Map<String, Object> content = contentTopics.apply(topicId);
            if (content != null) {
                contentTopicsSeen.put(topicId, content);
            }
        }
        return topic != null ? topic : contentTopicsSeen.get(topicId);
    }

    private Map<String, Object> topic(long topicId) {
        for (Map<String, Object> topic : topics) {
            if (num(topic.get("id")) == topicId && num(topic.get("deleted")) == 0) {
                return topic;
            }
        }
        return null;
    }

    private List<Map<String, Object>> repliesOf(long topicId) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> reply : replies) {
            if (num(reply.get("topic_id")) == topicId && num(reply.get("deleted")) == 0) {
                list.add(reply);
            }
        }
        return list;
    }

    private boolean isBanned(long uid, long boardId) {
        long now = System.currentTimeMillis();
        for (Map<String, Object> ban : bans) {
            long end = num(ban.get("end_time"));
            if (num(ban.get("user_id")) == uid && num(ban.get("type")) == 4
                    && (num(ban.get("board_id")) == 0 || num(ban.get("board_id")) == boardId)
                    && (end == 0 || end > now)) {
                return true;
            }
        }
        return false;
    }

    // ---- JSON of the things ----

    private Map<String, Object> userJson(Map<String, Object> user, long viewer) {
        long uid = num(user.get("uid"));
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("uid", uid);
        json.put("nickname", str(user.get("nickname")));
        json.put("email", str(user.get("email")));
        json.put("icon", fileUrl(user.get("icon")));
        json.put("gender", num(user.get("gender")));
        json.put("signature", str(user.get("signature")));
        json.put("level", num(user.get("level")));
        json.put("role_num", num(user.get("role_num")));
        // 1 while the user is logged in somewhere
        json.put("status", tokens.containsValue(uid) ? 1 : 0);
        json.put("is_follow", viewer > 0 && set(follows, viewer).contains(uid) ? 1 : 0);
        json.put("is_black", viewer > 0 && set(blacks, viewer).contains(uid) ? 1 : 0);
        json.put("location", str(user.get("location")));
        json.put("last_update_time", num(user.get("last_update_time")));
        return json;
    }

    private List<Object> contentJson(Object content) {
        List<Object> list = new ArrayList<Object>();
        for (Object o : list(content)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> piece = new LinkedHashMap<String, Object>((Map<String, Object>) o);
            long type = num(piece.get("type"));
            if (type == 1 || type == 5) {
                piece.put("infor", fileUrl(piece.get("infor")));
            }
            list.add(piece);
        }
        return list;
    }

    private String firstText(Object content) {
        for (Object o : list(content)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> piece = (Map<String, Object>) o;
            if (num(piece.get("type")) == 0) {
                return str(piece.get("infor"));
            }
        }
        return "";
    }

    private String firstPicture(Object content) {
        for (Object o : list(content)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> piece = (Map<String, Object>) o;
            if (num(piece.get("type")) == 1) {
                return fileUrl(piece.get("infor"));
            }
        }
        return "";
    }

    /** Height by width of a picture as served: the file uploaded under that name, or the placeholder. */
    private double pictureRatio(String url) {
        byte[] file = uploads.get(url.substring(url.lastIndexOf('/') + 1));
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(
                    file != null ? file : Placeholders.picture()));
            return image == null ? 1 : (double) image.getHeight() / image.getWidth();
        } catch (IOException e) {
            return 1;
        }
    }

    private Map<String, Object> topicJson(Map<String, Object> topic, long viewer,
            boolean detail) {
        long topicId = num(topic.get("id"));
        Map<String, Object> author = user(num(topic.get("user_id")));
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("topic_id", topicId);
        json.put("board_id", num(topic.get("board_id")));
        Map<String, Object> board = board(num(topic.get("board_id")));
        json.put("board_name", board == null ? "" : str(board.get("name")));
        json.put("title", str(topic.get("title")));
        json.put("subject", firstText(topic.get("content")));
        json.put("user_id", num(topic.get("user_id")));
        json.put("user_nick_name", author == null ? "" : str(author.get("nickname")));
        json.put("icon", author == null ? "" : fileUrl(author.get("icon")));
        json.put("level", author == null ? 0 : num(author.get("level")));
        json.put("role_num", author == null ? 0 : num(author.get("role_num")));
        json.put("create_date", num(topic.get("create_date")));
        json.put("last_reply_date", num(topic.get("last_reply_date")));
        json.put("replies", repliesOf(topicId).size());
        json.put("hits", num(topic.get("hits")));
        json.put("hot", num(topic.get("hits")) >= 50 ? 1 : 0);
        json.put("top", num(topic.get("top")));
        json.put("essence", num(topic.get("essence")));
        json.put("status", num(topic.get("closed")) == 1 ? 2 : 1);
        json.put("type", num(topic.get("type")));
        json.put("visible", num(topic.get("visible")));
        json.put("is_favor", viewer > 0 && set(favorites, viewer).contains(topicId) ? 1 : 0);
        json.put("pic_path", firstPicture(topic.get("content")));
        json.put("ratio", pictureRatio(firstPicture(topic.get("content"))));
        json.put("location", str(topic.get("location")));
        json.put("is_follow", viewer > 0 && set(follows, viewer).contains(num(topic.get("user_id")))
                ? 1 : 0);
        // the author's ban and shield in the topic's board, which the author menu offers to lift
        json.put("is_banned", isBanned(num(topic.get("user_id")), num(topic.get("board_id"))) ? 1 : 0);
        json.put("is_shielded", hasBan(num(topic.get("user_id")), num(topic.get("board_id")), 1) ? 1 : 0);
        if (detail) {
            json.put("content", contentJson(topic.get("content")));
            Object poll = topic.get("poll");
            if (poll instanceof Map) {
                json.put("poll_info", pollJson(topic, viewer));
            }
            if (topic.get("repost") instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> repost = new LinkedHashMap<String, Object>(
                        (Map<String, Object>) topic.get("repost"));
                repost.put("content", contentJson(repost.get("content")));
                json.put("repost", repost);
            }
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> pollJson(Map<String, Object> topic, long viewer) {
        Map<String, Object> poll = (Map<String, Object>) topic.get("poll");
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        Map<String, Object> voters = (Map<String, Object>) poll.get("voters");
        List<Object> mine = voters == null ? null : list(voters.get(String.valueOf(viewer)));
        boolean over = num(poll.get("deadline")) > 0
                && num(poll.get("deadline")) < System.currentTimeMillis();
        // 1 shows the results (voted or over), 2 lets the user vote
        json.put("poll_status", over || (mine != null && !mine.isEmpty()) ? 1 : 2);
        json.put("type", num(poll.get("type")) == 0 ? 1 : num(poll.get("type")));
        json.put("poll_id", mine == null ? new ArrayList<Object>() : mine);
        json.put("poll_item_list", pollItems(poll));
        return json;
    }

    private List<Object> pollItems(Map<String, Object> poll) {
        long total = 0;
        for (Object o : list(poll.get("items"))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> item = (Map<String, Object>) o;
            total += num(item.get("total"));
        }
        List<Object> items = new ArrayList<Object>();
        for (Object o : list(poll.get("items"))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> item = (Map<String, Object>) o;
            long n = num(item.get("total"));
            double ratio = total == 0 ? 0 : (double) n / total;
            Map<String, Object> json = new LinkedHashMap<String, Object>();
            json.put("poll_item_id", num(item.get("id")));
            json.put("name", str(item.get("name")));
            json.put("total_num", n);
            json.put("ratio", ratio);
            json.put("percent", Math.round(ratio * 100) + "%");
            items.add(json);
        }
        return items;
    }

    private Map<String, Object> replyJson(Map<String, Object> reply, int position, long viewer, long boardId) {
        Map<String, Object> author = user(num(reply.get("user_id")));
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("reply_posts_id", num(reply.get("id")));
        json.put("reply_user_id", num(reply.get("user_id")));
        json.put("reply_name", author == null ? "" : str(author.get("nickname")));
        json.put("icon", author == null ? "" : fileUrl(author.get("icon")));
        json.put("level", author == null ? 0 : num(author.get("level")));
        json.put("role_num", author == null ? 0 : num(author.get("role_num")));
        json.put("title", str(reply.get("title")));
        json.put("posts_date", num(reply.get("date")));
        json.put("position", position);
        json.put("status", 1);
        json.put("location", str(reply.get("location")));
        json.put("is_quote", num(reply.get("is_quote")));
        json.put("quote_content", str(reply.get("quote_content")));
        json.put("quote_user_name", str(reply.get("quote_user_name")));
        json.put("is_follow", viewer > 0 && set(follows, viewer).contains(num(reply.get("user_id")))
                ? 1 : 0);
        json.put("reply_content", contentJson(reply.get("content")));
        json.put("is_banned", isBanned(num(reply.get("user_id")), boardId) ? 1 : 0);
        json.put("is_shielded", hasBan(num(reply.get("user_id")), boardId, 1) ? 1 : 0);
        return json;
    }

    private Map<String, Object> boardJson(Map<String, Object> board) {
        long boardId = num(board.get("id"));
        int topicNum = 0;
        int postsNum = 0;
        int today = 0;
        long last = 0;
        long dayStart = System.currentTimeMillis() - 24L * 60 * 60 * 1000;
        for (Map<String, Object> topic : topics) {
            if (num(topic.get("board_id")) != boardId || num(topic.get("deleted")) != 0) {
                continue;
            }
            topicNum++;
            postsNum++;
            if (num(topic.get("create_date")) > dayStart) {
                today++;
            }
            last = Math.max(last, num(topic.get("last_reply_date")));
            for (Map<String, Object> reply : repliesOf(num(topic.get("id")))) {
                postsNum++;
                if (num(reply.get("date")) > dayStart) {
                    today++;
                }
            }
        }
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("board_id", boardId);
        json.put("board_name", str(board.get("name")));
        json.put("board_desc", str(board.get("desc")));
        json.put("topic_total_num", topicNum);
        json.put("posts_total_num", postsNum);
        json.put("td_posts_num", today);
        json.put("last_posts_date", last);
        json.put("pic_path", fileUrl(board.get("pic")));
        json.put("permission", 1);
        return json;
    }

    // ---- the requests ----

    @Override
    public Object answer(ReplacementServer.Request r) {
        switch (r.path) {
        case "user/login.do": return login(r);
        case "user/register.do": return register(r, false);
        case "user/platformRegister.do": return register(r, true);
        case "user/logout.do": tokens.remove(r.get("accessToken", "")); return ok();
        case "user/userInfo.do": return userInfo(r, false);
        case "user/userBoardInfo.do": return userInfo(r, true);
        case "user/updateUser.do": return updateUser(r);
        case "user/changePwd.do": return changePassword(r);
        case "user/resetPwd.do": return resetPassword(r);
        case "user/userListByEmail.do": return usersByEmail(r);
        case "user/follow.do": return follow(r, true);
        case "user/unfollow.do": return follow(r, false);
        case "user/userList.do": return userList(r);
        case "user/uploadIcon.do": return uploadIcon(r);
        case "user/permission.do": return permission(r);
        case "board/boardList.do": return boardList();
        case "topic/topicList.do": return topicList(r);
        case "topic/userTopicList.do": return userTopicList(r);
        case "topic/surroundList.do": return surroundTopicList(r);
        case "topic/picList.do": return picTopicList(r);
        case "topic/search.do": return search(r);
        case "topic/publish.do": return publish(r);
        case "topic/manage.do": return manage(r);
        case "topic/longPic.do": return longPic(r);
        case "topic/share.do": return share(r);
        case "posts/postsList.do": return posts(r);
        case "posts/reply.do": return reply(r);
        case "poll/vote.do": return vote(r);
        case "anno/publish.do": return publishAnnounce(r);
        case "anno/detail.do": return announceDetail(r);
        case "anno/applyList.do": return announceApplyList(r);
        case "anno/verify.do": return verifyAnnounce(r);
        case "file/upload.do": return upload(r);
        case "message/heart.do": return heart(r);
        case "message/pmList.do": return privateMessages(r);
        case "message/send.do": return send(r);
        case "message/userList.do": return messageUsers(r);
        case "message/black.do": return black(r);
        case "message/noticeList.do": return notices(r);
        case "moderator/list.do": return moderatorList();
        case "moderator/boardList.do": return moderatorBoards(r.getLong("userId", 0));
        case "moderator/set.do": return setModerator(r);
        case "favorite/add.do": return favorite(r, true);
        case "favorite/delete.do": return favorite(r, false);
        case "favorite/list.do": return favoriteList(r);
        case "report/report.do": return report(r);
        case "report/list.do": return reportList(r);
        case "report/cancel.do": return cancelReport(r);
        case "userManage/set.do": return ban(r);
        case "userManage/cancel.do": return cancelBan(r);
        case "userManage/list.do": return banList(r);
        case "forum/about.do": return about();
        case "forum/payState.do": return payState();
        default: return null;
        }
    }

    // user

    private Map<String, Object> loggedIn(Map<String, Object> user) {
        long uid = num(user.get("uid"));
        String token = "t" + uid + "x" + newId();
        tokens.put(token, uid);
        Map<String, Object> answer = ok();
        answer.putAll(userJson(user, uid));
        answer.put("token", token);
        answer.put("secret", md5(token));
        answer.put("baseurl", "");
        answer.put("icon_url", "");
        return answer;
    }

    private Object login(ReplacementServer.Request r) {
        Map<String, Object> user = userByEmail(r.get("email", ""));
        if (user == null || !passwordMatches(user, r.get("password", null))) {
            return error(ERR_PASSWORD);
        }
        return loggedIn(user);
    }

    private Object register(ReplacementServer.Request r, boolean platform) {
        String email = r.get("email", "");
        if (platform) {
            // a platform account signs in again as the user made for it the first time
            String platformUserId = r.get("platformUserId", "");
            if (platformUserId.isEmpty()) {
                return error(ERR_PARAMETER);
            }
            for (Map<String, Object> known : users) {
                if (platformUserId.equals(known.get("platform_user_id"))) {
                    return loggedIn(known);
                }
            }
        } else if (email.isEmpty() || r.get("password", "").isEmpty()) {
            return error(ERR_PARAMETER);
        }
        if (!email.isEmpty() && userByEmail(email) != null) {
            return error(ERR_EMAIL_EXISTS);
        }
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        long uid = newId();
        user.put("uid", uid);
        user.put("email", email);
        user.put("password", r.get("password", ""));
        // a new e-mail user is named by the address until the user picks a nickname
        // (RegSuccActivity offers one made from it)
        user.put("nickname", r.get("nickname", email));
        user.put("gender", r.getInt("gender", 0));
        user.put("icon", r.get("icon", ""));
        user.put("signature", "");
        user.put("level", 1);
        user.put("role_num", 2);
        if (platform) {
            user.put("platform_user_id", r.get("platformUserId", ""));
        }
        users.add(user);
        return loggedIn(user);
    }

    private Object userInfo(ReplacementServer.Request r, boolean withBoards) {
        long me = me(r);
        long uid = r.getLong("userId", me);
        Map<String, Object> user = user(uid);
        if (user == null) {
            return error(ERR_NO_USER);
        }
        Map<String, Object> answer = ok();
        answer.putAll(userJson(user, me));
        answer.put("baseurl", "");
        // the user's own icon as stored: "my info" sends it back when it is saved
        answer.put("icon_url", str(user.get("icon")));
        if (withBoards) {
            List<Object> boards = new ArrayList<Object>();
            for (Map<String, Object> category : categories) {
                for (Object o : list(category.get("boards"))) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> board = (Map<String, Object>) o;
                    long boardId = num(board.get("id"));
                    Map<String, Object> info = new LinkedHashMap<String, Object>();
                    info.put("board_id", boardId);
                    info.put("board_name", str(board.get("name")));
                    info.put("is_moderator", isModerator(uid, boardId) ? 1 : 0);
                    info.put("is_banned", isBanned(uid, boardId) ? 1 : 0);
                    info.put("is_shielded", hasBan(uid, boardId, 1) ? 1 : 0);
                    boards.add(info);
                }
            }
            answer.put("board_info", boards);
        }
        return answer;
    }

    private boolean hasBan(long uid, long boardId, long type) {
        for (Map<String, Object> ban : bans) {
            if (num(ban.get("user_id")) == uid && num(ban.get("type")) == type
                    && (num(ban.get("board_id")) == 0 || num(ban.get("board_id")) == boardId)) {
                return true;
            }
        }
        return false;
    }

    private Object updateUser(ReplacementServer.Request r) {
        Map<String, Object> user = user(me(r));
        if (user == null) {
            return error(ERR_NOT_LOGIN);
        }
        if (r.params.containsKey("nickname")) {
            user.put("nickname", r.get("nickname", str(user.get("nickname"))));
        }
        if (r.params.containsKey("icon")) {
            user.put("icon", r.get("icon", ""));
        }
        if (r.params.containsKey("gender")) {
            user.put("gender", r.getInt("gender", 0));
        }
        if (r.params.containsKey("signature")) {
            user.put("signature", r.get("signature", ""));
        }
        user.put("last_update_time", System.currentTimeMillis());
        return ok();
    }

    private Object changePassword(ReplacementServer.Request r) {
        Map<String, Object> user = user(me(r));
        if (user == null) {
            return error(ERR_NOT_LOGIN);
        }
        if (!passwordMatches(user, r.get("oldPwd", null))) {
            return error(ERR_PASSWORD);
        }
        user.put("password", r.get("newPwd", ""));
        return ok();
    }

    private Object resetPassword(ReplacementServer.Request r) {
        Map<String, Object> user = user(r.getLong("userId", 0));
        if (user == null) {
            return error(ERR_NO_USER);
        }
        user.put("password", r.get("password", ""));
        return ok();
    }

    private Object usersByEmail(ReplacementServer.Request r) {
        List<Object> found = new ArrayList<Object>();
        Map<String, Object> user = userByEmail(r.get("email", ""));
        if (user == null) {
            return error(ERR_NO_USER);
        }
        found.add(userJson(user, 0));
        return page(found, r);
    }

    private Object follow(ReplacementServer.Request r, boolean follow) {
        long me = me(r);
        long other = r.getLong("followUserId", 0);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        if (user(other) == null) {
            return error(ERR_NO_USER);
        }
        if (other == me) {
            return error(ERR_TO_ONESELF);
        }
        if (follow) {
            set(follows, me).add(other);
        } else {
            set(follows, me).remove(other);
        }
        return ok();
    }

    private Object userList(ReplacementServer.Request r) {
        long me = me(r);
        long uid = r.getLong("userId", 0);
        if (uid == 0) { // 0 stands, as an absent userId does, for the user who asks
            uid = me;
        }
        String type = r.get("type", "friend");
        List<Object> list = new ArrayList<Object>();
        List<Map<String, Object>> nearby = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> user : users) {
            long other = num(user.get("uid"));
            boolean in;
            if ("friend".equals(type)) {
                in = set(follows, uid).contains(other);
            } else if ("fan".equals(type)) {
                in = set(follows, other).contains(uid);
            } else if ("recommend".equals(type)) {
                in = other != uid && !set(follows, uid).contains(other);
            } else {
                in = false;
                if (other != uid && other != me && near(user, r)) {
                    nearby.add(user);
                }
            }
            if (in) {
                list.add(userJson(user, me));
            }
        }
        Collections.sort(nearby, byDistance(r));
        for (Map<String, Object> user : nearby) {
            Map<String, Object> json = userJson(user, me);
            json.put("distance", distance(user, r));
            list.add(json);
        }
        return page(list, r);
    }

    private Object uploadIcon(ReplacementServer.Request r) {
        Map<String, Object> user = user(me(r));
        if (user == null) {
            return error(ERR_NOT_LOGIN);
        }
        Map<String, Object> answer = store(r, "png");
        if (num(answer.get("rs")) == 1) {
            user.put("icon", answer.get("pic_path"));
        }
        return answer;
    }

    /**
     * What the current user may do: everything when logged in, visiting and reading else (no
     * visit for guests when the data's "guest_visit" is false).
     */
    private Object permission(ReplacementServer.Request r) {
        long me = me(r);
        int member = me > 0 ? 1 : 0;
        Map<String, Object> group = new LinkedHashMap<String, Object>();
        group.put("group_id", me > 0 ? role(me) : 0);
        group.put("group_type", me == 0 ? "guest" : isAdmin(me) ? "system" : "member");
        group.put("visit", me > 0 || !Boolean.FALSE.equals(data.get("guest_visit")) ? 1 : 0);
        group.put("read", 1);
        group.put("post", member);
        group.put("reply", member);
        group.put("upload", member);
        group.put("download", 1);
        List<Object> boards = new ArrayList<Object>();
        for (Map<String, Object> category : categories) {
            for (Object o : list(category.get("boards"))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> board = (Map<String, Object>) o;
                long boardId = num(board.get("id"));
                int may = member == 1 && !isBanned(me, boardId) ? 1 : 0;
                Map<String, Object> perm = new LinkedHashMap<String, Object>();
                perm.put("board_id", boardId);
                perm.put("visit", 1);
                perm.put("read", 1);
                perm.put("post", may);
                perm.put("reply", may);
                perm.put("upload", may);
                perm.put("download", 1);
                boards.add(perm);
            }
        }
        Map<String, Object> perm = new LinkedHashMap<String, Object>();
        perm.put("usergroup", group);
        perm.put("boards", boards);
        Map<String, Object> answer = ok();
        answer.put("perm", perm);
        return answer;
    }

    // boards

    private Object boardList() {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> category : categories) {
            Map<String, Object> json = new LinkedHashMap<String, Object>();
            json.put("board_category_id", num(category.get("id")));
            json.put("board_category_name", str(category.get("name")));
            json.put("board_category_type", num(category.get("type")) == 0 ? 1
                    : num(category.get("type")));
            List<Object> boards = new ArrayList<Object>();
            for (Object o : list(category.get("boards"))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> board = (Map<String, Object>) o;
                boards.add(boardJson(board));
            }
            json.put("board_list", boards);
            list.add(json);
        }
        Map<String, Object> answer = ok();
        answer.put("baseurl", "");
        answer.put("list", list);
        return answer;
    }

    // topics

    private List<Map<String, Object>> liveTopics() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> topic : topics) {
            if (num(topic.get("deleted")) == 0) {
                list.add(topic);
            }
        }
        return list;
    }

    private static Comparator<Map<String, Object>> byDesc(final String key) {
        return new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(num(b.get(key)), num(a.get(key)));
            }
        };
    }

    private Map<String, Object> topicPage(List<Map<String, Object>> list,
            ReplacementServer.Request r) {
        long me = me(r);
        List<Object> json = new ArrayList<Object>();
        for (Map<String, Object> topic : list) {
            json.add(topicJson(topic, me, false));
        }
        return page(json, r);
    }

    private Object topicList(ReplacementServer.Request r) {
        long boardId = r.getLong("boardId", 0);
        final String sortby = r.get("sortby", "all");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> topic : liveTopics()) {
            if (boardId > 0 && num(topic.get("board_id")) != boardId) {
                continue;
            }
            if ("essence".equals(sortby) && num(topic.get("essence")) != 1) {
                continue;
            }
            list.add(topic);
        }
        Map<String, Object> answer;
        if ("hot".equals(sortby)) {
            Collections.sort(list, byDesc("hits"));
        } else if ("new".equals(sortby)) {
            Collections.sort(list, byDesc("create_date"));
        } else {
            Collections.sort(list, byDesc("last_reply_date"));
            if ("all".equals(sortby)) {
                Collections.sort(list, byDesc("top"));
            }
        }
        answer = topicPage(list, r);
        // the first page of a board's list starts with its current announcements
        if ("all".equals(sortby) && boardId > 0 && r.getInt("page", 1) <= 1) {
            List<Object> annos = new ArrayList<Object>();
            long now = System.currentTimeMillis();
            for (Map<String, Object> anno : announcements) {
                long end = num(anno.get("end_date"));
                if (num(anno.get("board_id")) == boardId && num(anno.get("verified")) == 1
                        && (end == 0 || end > now)) {
                    annos.add(announceJson(anno));
                }
            }
            answer.put("anno_list", annos);
        }
        return answer;
    }

    private Object userTopicList(ReplacementServer.Request r) {
        long uid = r.getLong("userId", me(r));
        boolean repliedTo = "reply".equals(r.get("type", "topic"));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> topic : liveTopics()) {
            boolean in = false;
            if (repliedTo) {
                for (Map<String, Object> reply : repliesOf(num(topic.get("id")))) {
                    in |= num(reply.get("user_id")) == uid;
                }
            } else {
                in = num(topic.get("user_id")) == uid;
            }
            if (in) {
                list.add(topic);
            }
        }
        Collections.sort(list, byDesc("create_date"));
        return topicPage(list, r);
    }

    /** The topics that hold a position near the request's, the nearest first. */
    @SuppressWarnings("unchecked")
    private Object surroundTopicList(ReplacementServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> topic : liveTopics()) {
            if (near(topic, r)) {
                list.add(topic);
            }
        }
        Collections.sort(list, byDistance(r));
        Map<String, Object> page = topicPage(list, r);
        for (Object json : list(page.get("list"))) {
            ((Map<String, Object>) json).put("distance",
                    distance(topic(num(((Map<String, Object>) json).get("topic_id"))), r));
        }
        return page;
    }

    /**
     * Metres from the request's position ("longitude", "latitude") to the one that the user or
     * topic holds, along the earth's surface; -1 when it holds none.
     */
    private static long distance(Map<String, Object> thing, ReplacementServer.Request r) {
        if (!(thing.get("longitude") instanceof Number)
                || !(thing.get("latitude") instanceof Number)) {
            return -1;
        }
        double lat1 = Math.toRadians(Double.parseDouble(r.get("latitude", "0")));
        double lat2 = Math.toRadians(((Number) thing.get("latitude")).doubleValue());
        double lng = Math.toRadians(((Number) thing.get("longitude")).doubleValue()
                - Double.parseDouble(r.get("longitude", "0")));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(lng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    /** Whether it holds a position within the request's "radius" metres (any distance for 0). */
    private static boolean near(Map<String, Object> thing, ReplacementServer.Request r) {
        long metres = distance(thing, r);
        return metres >= 0 && (r.getInt("radius", 0) <= 0 || metres <= r.getInt("radius", 0));
    }

    private static Comparator<Map<String, Object>> byDistance(final ReplacementServer.Request r) {
        return new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(distance(a, r), distance(b, r));
            }
        };
    }

    private Object picTopicList(ReplacementServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> topic : liveTopics()) {
            if (!firstPicture(topic.get("content")).isEmpty()) {
                list.add(topic);
            }
        }
        Collections.sort(list, byDesc("create_date"));
        return topicPage(list, r);
    }

    private Object search(ReplacementServer.Request r) {
        String keyword = r.get("keyword", "").toLowerCase();
        if (keyword.trim().isEmpty()) {
            return error("06010005");
        }
        long boardId = r.getLong("boardId", 0);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> topic : liveTopics()) {
            if (boardId > 0 && num(topic.get("board_id")) != boardId) {
                continue;
            }
            String text = (str(topic.get("title")) + " " + firstText(topic.get("content")))
                    .toLowerCase();
            if (text.contains(keyword)) {
                list.add(topic);
            }
        }
        Collections.sort(list, byDesc("last_reply_date"));
        return topicPage(list, r);
    }

    /**
     * The "content" parameter: {"content": [...pieces], "aid": [...uids], "repost": {...}},
     * or plain text.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> body(String content) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        Object parsed = null;
        try {
            parsed = Json.parse(content);
        } catch (RuntimeException e) {
            // plain text
        }
        if (parsed instanceof Map) {
            body.putAll((Map<String, Object>) parsed);
        } else if (parsed instanceof List) {
            body.put("content", parsed);
        } else {
            List<Object> pieces = new ArrayList<Object>();
            Map<String, Object> text = new LinkedHashMap<String, Object>();
            text.put("type", 0L);
            text.put("infor", content);
            pieces.add(text);
            body.put("content", pieces);
        }
        return body;
    }

    private Object publish(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        long boardId = r.getLong("boardId", 0);
        if (board(boardId) == null || r.get("title", "").trim().isEmpty()) {
            return error(ERR_PARAMETER);
        }
        if (isBanned(me, boardId)) {
            return error(ERR_BANNED);
        }
        Map<String, Object> body = body(r.get("content", ""));
        long now = System.currentTimeMillis();
        Map<String, Object> topic = new LinkedHashMap<String, Object>();
        topic.put("id", newId());
        topic.put("board_id", boardId);
        topic.put("user_id", me);
        topic.put("title", r.get("title", ""));
        topic.put("content", list(body.get("content")));
        topic.put("aid", list(body.get("aid")));
        if (body.get("repost") != null) {
            topic.put("repost", body.get("repost"));
        }
        topic.put("create_date", now);
        topic.put("last_reply_date", now);
        topic.put("hits", 0);
        topic.put("visible", r.getInt("visible", 0));
        if (r.getInt("requireLocation", 0) == 1) {
            topic.put("location", r.get("location", ""));
            topic.put("longitude", Double.parseDouble(r.get("longitude", "0")));
            topic.put("latitude", Double.parseDouble(r.get("latitude", "0")));
        }
        String poll = r.get("poll", null);
        if (poll != null) {
            List<Object> items = new ArrayList<Object>();
            long itemId = 0;
            for (Object o : list(Json.parse(poll))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> given = (Map<String, Object>) o;
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", ++itemId);
                item.put("name", str(given.get("item_name")));
                item.put("total", 0L);
                items.add(item);
            }
            Map<String, Object> pollMap = new LinkedHashMap<String, Object>();
            pollMap.put("type", r.getLong("pollType", 1));
            pollMap.put("deadline", r.getLong("deadline", 0));
            pollMap.put("items", items);
            topic.put("poll", pollMap);
            topic.put("type", 1);
        }
        topics.add(topic);
        Map<String, Object> answer = ok();
        answer.put("topic_id", topic.get("id"));
        return answer;
    }

    private Object manage(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        String action = r.get("action", "");
        long id = r.getLong("id", 0);
        int status = r.getInt("status", 0);
        if ("deleteReply".equals(action)) {
            for (Map<String, Object> reply : replies) {
                if (num(reply.get("id")) == id && num(reply.get("deleted")) == 0) {
                    Map<String, Object> topic = topic(num(reply.get("topic_id")));
                    long boardId = topic == null ? 0 : num(topic.get("board_id"));
                    if (num(reply.get("user_id")) != me && !isAdmin(me)
                            && !isModerator(me, boardId)) {
                        return error(ERR_NO_PERMISSION);
                    }
                    reply.put("deleted", 1);
                    return ok();
                }
            }
            return error("01040215");
        }
        Map<String, Object> topic = topic(id);
        if (topic == null) {
            return error(ERR_NO_TOPIC);
        }
        boolean manager = isAdmin(me) || isModerator(me, num(topic.get("board_id")));
        if ("delete".equals(action)) {
            if (!manager && num(topic.get("user_id")) != me) {
                return error(ERR_NO_PERMISSION);
            }
            topic.put("deleted", 1);
        } else if ("physicalDelete".equals(action)) {
            if (!isAdmin(me)) {
                return error(ERR_NO_PERMISSION);
            }
            topics.remove(topic);
        } else if (!manager) {
            return error(ERR_NO_PERMISSION);
        } else if ("top".equals(action)) {
            topic.put("top", status);
        } else if ("essence".equals(action)) {
            topic.put("essence", status);
        } else if ("close".equals(action)) {
            topic.put("closed", status);
        } else {
            return error(ERR_PARAMETER);
        }
        return ok();
    }

    /** The "long picture" of a post: a stored picture made for it. */
    private Object longPic(ReplacementServer.Request r) {
        String name = "long_" + newId() + ".png";
        uploads.put(name, r.get("content", "").getBytes(StandardCharsets.UTF_8));
        Map<String, Object> answer = ok();
        answer.put("pic_path", files + name);
        return answer;
    }

    /** Counts a share of a content item (the content side keeps its share count); false when none. */
    java.util.function.LongPredicate contentShared = id -> false;

    private Object share(ReplacementServer.Request r) {
        Map<String, Object> topic = topic(r.getLong("topicId", 0));
        if (topic == null) {
            return contentShared.test(r.getLong("topicId", 0)) ? ok() : error(ERR_NO_TOPIC);
        }
        topic.put("share_num", num(topic.get("share_num")) + 1);
        return ok();
    }

    // posts

    private Object posts(ReplacementServer.Request r) {
        long me = me(r);
        Map<String, Object> topic = topicOrContent(r.getLong("topicId", 0));
        if (topic == null) {
            return error(ERR_NO_TOPIC);
        }
        long authorId = r.getLong("authorId", 0);
        if (r.getInt("page", 1) <= 1) {
            topic.put("hits", num(topic.get("hits")) + 1);
        }
        List<Map<String, Object>> all = repliesOf(num(topic.get("id")));
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < all.size(); i++) {
            Map<String, Object> reply = all.get(i);
            if (authorId <= 0 || num(reply.get("user_id")) == authorId) {
                list.add(replyJson(reply, i + 1, me, num(topic.get("board_id"))));
            }
        }
        if ("desc".equals(r.get("order", "asc"))) {
            Collections.reverse(list);
        }
        Map<String, Object> answer = page(list, r);
        answer.put("topic", topicJson(topic, me, true));
        answer.put("total_num", list.size() + 1);
        return answer;
    }

    private Object reply(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        Map<String, Object> topic = topicOrContent(r.getLong("topicId", 0));
        if (topic == null) {
            return error(ERR_NO_TOPIC);
        }
        if (num(topic.get("closed")) == 1) {
            return error(ERR_TOPIC_CLOSED);
        }
        if (isBanned(me, num(topic.get("board_id")))) {
            return error(ERR_BANNED);
        }
        Map<String, Object> body = body(r.get("content", ""));
        if (list(body.get("content")).isEmpty()) {
            return error(ERR_PARAMETER);
        }
        long now = System.currentTimeMillis();
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("id", newId());
        reply.put("topic_id", num(topic.get("id")));
        reply.put("user_id", me);
        reply.put("title", r.get("title", ""));
        reply.put("date", now);
        reply.put("content", list(body.get("content")));
        reply.put("aid", list(body.get("aid")));
        if (r.getInt("requireLocation", 0) == 1) {
            reply.put("location", r.get("location", ""));
        }
        long toReplyId = r.getLong("toReplyId", -1);
        if (r.getInt("isQuote", 0) == 1 && toReplyId > 0) {
            for (Map<String, Object> quoted : replies) {
                if (num(quoted.get("id")) == toReplyId) {
                    Map<String, Object> author = user(num(quoted.get("user_id")));
                    reply.put("is_quote", 1);
                    reply.put("quote_content", firstText(quoted.get("content")));
                    reply.put("quote_user_name", author == null ? "" : str(author.get("nickname")));
                    reply.put("quote_user_id", num(quoted.get("user_id")));
                }
            }
        }
        replies.add(reply);
        topic.put("last_reply_date", now);
        Map<String, Object> answer = ok();
        answer.put("reply_posts_id", reply.get("id"));
        return answer;
    }

    @SuppressWarnings("unchecked")
    private Object vote(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        Map<String, Object> topic = topic(r.getLong("topicId", 0));
        if (topic == null || !(topic.get("poll") instanceof Map)) {
            return error(ERR_NO_TOPIC);
        }
        Map<String, Object> poll = (Map<String, Object>) topic.get("poll");
        long deadline = num(poll.get("deadline"));
        if (deadline > 0 && deadline < System.currentTimeMillis()) {
            return error(ERR_POLL_DEADLINE);
        }
        Map<String, Object> voters = (Map<String, Object>) poll.get("voters");
        if (voters == null) {
            voters = new LinkedHashMap<String, Object>();
            poll.put("voters", voters);
        }
        if (voters.containsKey(String.valueOf(me))) {
            return error(ERR_POLL_VOTED);
        }
        List<Object> chosen = new ArrayList<Object>();
        for (String id : r.get("itemId", "").split(",")) {
            long itemId = num(id.trim());
            for (Object o : list(poll.get("items"))) {
                Map<String, Object> item = (Map<String, Object>) o;
                if (num(item.get("id")) == itemId) {
                    item.put("total", num(item.get("total")) + 1);
                    chosen.add(itemId);
                }
            }
        }
        if (chosen.isEmpty()) {
            return error(ERR_PARAMETER);
        }
        voters.put(String.valueOf(me), chosen);
        Map<String, Object> answer = ok();
        answer.put("poll_item_list", pollItems(poll));
        return answer;
    }

    // announcements

    private Map<String, Object> announceJson(Map<String, Object> anno) {
        Map<String, Object> json = topicJson(anno, 0, true);
        Map<String, Object> author = user(num(anno.get("user_id")));
        json.put("announce_id", num(anno.get("id")));
        json.put("author", author == null ? "" : str(author.get("nickname")));
        json.put("start_date", num(anno.get("start_date")));
        json.put("end_date", num(anno.get("end_date")));
        json.put("create_date", num(anno.get("start_date")));
        return json;
    }

    private Object publishAnnounce(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        if (role(me) < 4 && !moderators.containsKey(me)) {
            return error(ERR_NO_PERMISSION);
        }
        Map<String, Object> anno = new LinkedHashMap<String, Object>();
        anno.put("id", newId());
        anno.put("board_id", r.getLong("boardId", 0));
        anno.put("user_id", me);
        anno.put("title", r.get("title", ""));
        anno.put("content", list(body(r.get("content", "")).get("content")));
        anno.put("start_date", System.currentTimeMillis());
        anno.put("end_date", dayEnd(r.get("endTime", "")));
        // announcements of administrators need no approval
        anno.put("verified", isAdmin(me) ? 1 : 0);
        announcements.add(anno);
        return ok();
    }

    /** The last millisecond of a "yyyy-MM-dd" day as the app sends it, or 0 for none. */
    private static long dayEnd(String day) {
        try {
            return java.time.LocalDate.parse(day).plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault())
                    .toInstant().toEpochMilli() - 1;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private Object announceDetail(ReplacementServer.Request r) {
        long id = r.getLong("announceId", 0);
        for (Map<String, Object> anno : announcements) {
            if (num(anno.get("id")) == id) {
                Map<String, Object> answer = ok();
                answer.put("baseurl", "");
                answer.put("icon_url", "");
                answer.put("anno", announceJson(anno));
                return answer;
            }
        }
        return error(ERR_NO_TOPIC);
    }

    private Object announceApplyList(ReplacementServer.Request r) {
        long me = me(r);
        if (!isAdmin(me)) {
            return error(ERR_NO_PERMISSION);
        }
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> anno : announcements) {
            if (num(anno.get("verified")) == 0) {
                // an application's status is its review state: 0 waiting
                Map<String, Object> json = announceJson(anno);
                json.put("status", num(anno.get("verified")));
                list.add(json);
            }
        }
        return page(list, r);
    }

    private Object verifyAnnounce(ReplacementServer.Request r) {
        if (!isAdmin(me(r))) {
            return error(ERR_NO_PERMISSION);
        }
        long id = r.getLong("announceId", 0);
        for (Map<String, Object> anno : new ArrayList<Map<String, Object>>(announcements)) {
            if (num(anno.get("id")) == id) {
                if (r.getInt("verify", 0) == 1) {
                    anno.put("verified", 1);
                } else {
                    announcements.remove(anno);
                }
                return ok();
            }
        }
        return error(ERR_NO_TOPIC);
    }

    // uploads

    /** Keeps the "file" part of a multipart body; its address is under base + "files/". */
    private Map<String, Object> store(ReplacementServer.Request r, String defaultExt) {
        byte[] file = filePart(r);
        if (file == null) {
            return error("upload_images_fail");
        }
        String ext = defaultExt;
        String type = r.get("type", "image");
        if ("audio".equals(type)) {
            ext = "amr";
        }
        String name = "up_" + newId() + "." + ext;
        uploads.put(name, file);
        Map<String, Object> answer = ok();
        answer.put("pic_path", files + name);
        return answer;
    }

    private Object upload(ReplacementServer.Request r) {
        if (me(r) == 0) {
            return error(ERR_NOT_LOGIN);
        }
        return store(r, "jpg");
    }

    static byte[] filePart(ReplacementServer.Request r) {
        String type = r.contentType == null ? "" : r.contentType;
        int b = type.indexOf("boundary=");
        if (b < 0 || r.body == null) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1),
                    start);
            if (headersEnd < 0) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start,
                    StandardCharsets.ISO_8859_1);
            int dataStart = headersEnd + 4;
            int next = indexOf(body, boundary, dataStart);
            if (next < 0) {
                return null;
            }
            if (headers.contains("name=\"file\"")) {
                int dataEnd = next - 2; // the CRLF before the boundary
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                return data;
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // messages

    /** Reply notices of a user: replies to their topics, or quoting their replies. */
    private List<Map<String, Object>> replyNotices(long uid) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> reply : replies) {
            if (num(reply.get("deleted")) != 0 || num(reply.get("user_id")) == uid) {
                continue;
            }
            Map<String, Object> topic = topic(num(reply.get("topic_id")));
            if (topic != null && (num(topic.get("user_id")) == uid
                    || num(reply.get("quote_user_id")) == uid)) {
                list.add(reply);
            }
        }
        Collections.sort(list, byDesc("date"));
        return list;
    }

    /** @ notices of a user: replies that mention them. */
    private List<Map<String, Object>> atNotices(long uid) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> reply : replies) {
            if (num(reply.get("deleted")) != 0) {
                continue;
            }
            for (Object aid : list(reply.get("aid"))) {
                if (num(aid) == uid) {
                    list.add(reply);
                    break;
                }
            }
        }
        Collections.sort(list, byDesc("date"));
        return list;
    }

    private Map<String, Object> noticeInfo(List<Map<String, Object>> notices, Long read) {
        long readTime = read == null ? 0 : read;
        int count = 0;
        long newest = 0;
        for (Map<String, Object> notice : notices) {
            long date = num(notice.get("date"));
            newest = Math.max(newest, date);
            if (date > readTime) {
                count++;
            }
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("count", count);
        info.put("time", newest);
        return info;
    }

    private Object heart(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        Map<String, Object> answer = ok();
        answer.put("heart_period", num(data.get("heart_period")) > 0
                ? num(data.get("heart_period")) : 20);
        answer.put("reply_info", noticeInfo(replyNotices(me), readReplyTime.get(me)));
        answer.put("at_me_info", noticeInfo(atNotices(me), readAtTime.get(me)));
        Map<Long, Map<String, Object>> bySender = new LinkedHashMap<Long, Map<String, Object>>();
        for (Map<String, Object> message : messages) {
            if (num(message.get("to")) != me) {
                continue;
            }
            long from = num(message.get("from"));
            Map<String, Object> info = bySender.get(from);
            if (info == null) {
                info = new LinkedHashMap<String, Object>();
                info.put("from_uid", from);
                info.put("count", 0L);
                info.put("time", 0L);
                bySender.put(from, info);
            }
            info.put("count", num(info.get("count")) + 1);
            info.put("time", Math.max(num(info.get("time")), num(message.get("create_date"))));
        }
        answer.put("pm_infos", new ArrayList<Object>(bySender.values()));
        if (data.get("push") instanceof Map) {
            answer.put("push", data.get("push"));
        }
        return answer;
    }

    private Map<String, Object> messageJson(Map<String, Object> message) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("msg_id", num(message.get("id")));
        long type = num(message.get("type"));
        json.put("type", type == 0 ? 1 : type);
        json.put("content", type == 2 || type == 3 ? fileUrl(message.get("content"))
                : str(message.get("content")));
        json.put("create_date", num(message.get("create_date")));
        json.put("time", num(message.get("time")));
        return json;
    }

    @SuppressWarnings("unchecked")
    private Object privateMessages(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        List<Object> pmList = new ArrayList<Object>();
        for (Object o : list(Json.parse(r.get("pmJson", "[]")))) {
            Map<String, Object> ask = (Map<String, Object>) o;
            long from = num(ask.get("from_uid"));
            long after = num(ask.get("start_time"));
            List<Object> msgs = new ArrayList<Object>();
            for (Map<String, Object> message : messages) {
                if (num(message.get("from")) == from && num(message.get("to")) == me
                        && num(message.get("create_date")) > after) {
                    msgs.add(messageJson(message));
                }
            }
            Map<String, Object> user = new LinkedHashMap<String, Object>();
            user.put("from_uid", from);
            user.put("msg_list", msgs);
            pmList.add(user);
        }
        Map<String, Object> answer = ok();
        answer.put("pm_list", pmList);
        return answer;
    }

    private Object send(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        long to = r.getLong("toUid", 0);
        if (user(to) == null) {
            return error(ERR_NO_USER);
        }
        if (set(blacks, to).contains(me)) {
            return error(ERR_BLACK);
        }
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("id", newId());
        message.put("from", me);
        message.put("to", to);
        message.put("type", r.getLong("type", 1));
        message.put("content", r.get("content", ""));
        message.put("time", r.getLong("time", 0));
        message.put("create_date", System.currentTimeMillis());
        messages.add(message);
        Map<String, Object> answer = ok();
        answer.put("msg_id", message.get("id"));
        answer.put("create_date", message.get("create_date"));
        return answer;
    }

    private Object messageUsers(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        final Map<Long, Long> last = new LinkedHashMap<Long, Long>();
        for (Map<String, Object> message : messages) {
            long other = num(message.get("from")) == me ? num(message.get("to"))
                    : num(message.get("to")) == me ? num(message.get("from")) : 0;
            if (other != 0) {
                long date = num(message.get("create_date"));
                last.put(other, Math.max(date, last.containsKey(other) ? last.get(other) : 0));
            }
        }
        List<Long> others = new ArrayList<Long>(last.keySet());
        Collections.sort(others, new Comparator<Long>() {
            @Override
            public int compare(Long a, Long b) {
                return Long.compare(last.get(b), last.get(a));
            }
        });
        List<Object> list = new ArrayList<Object>();
        for (long other : others) {
            Map<String, Object> user = user(other);
            if (user != null) {
                Map<String, Object> json = userJson(user, me);
                json.put("last_update_time", last.get(other));
                list.add(json);
            }
        }
        return page(list, r);
    }

    private Object black(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        long other = r.getLong("blackUserId", 0);
        if (r.getInt("type", 0) == 1) {
            set(blacks, me).add(other);
        } else {
            set(blacks, me).remove(other);
        }
        return ok();
    }

    /** Listing the notices marks them read for the heartbeat's counts. */
    private Object notices(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        boolean at = "at".equals(r.get("type", "reply"));
        List<Map<String, Object>> notices = at ? atNotices(me) : replyNotices(me);
        if (!notices.isEmpty()) {
            (at ? readAtTime : readReplyTime).put(me, num(notices.get(0).get("date")));
        }
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> reply : notices) {
            Map<String, Object> topic = topic(num(reply.get("topic_id")));
            Map<String, Object> author = user(num(reply.get("user_id")));
            Map<String, Object> json = new LinkedHashMap<String, Object>();
            json.put("reply_remind_id", num(reply.get("id")));
            json.put("reply_posts_id", num(reply.get("id")));
            json.put("topic_id", num(reply.get("topic_id")));
            json.put("board_id", topic == null ? 0 : num(topic.get("board_id")));
            json.put("user_id", num(reply.get("user_id")));
            json.put("type", at ? 2 : 1);
            json.put("topic_subject", topic == null ? "" : str(topic.get("title")));
            json.put("reply_nick_name", author == null ? "" : str(author.get("nickname")));
            json.put("icon", author == null ? "" : fileUrl(author.get("icon")));
            json.put("reply_date", num(reply.get("date")));
            json.put("quote_content", str(reply.get("quote_content")));
            json.put("reply_content", contentJson(reply.get("content")));
            list.add(json);
        }
        return page(list, r);
    }

    // moderators

    private Object moderatorList() {
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<Long, Set<Long>> e : moderators.entrySet()) {
            if (!e.getValue().isEmpty() && user(e.getKey()) != null) {
                list.add(moderatorJson(e.getKey()));
            }
        }
        Map<String, Object> answer = ok();
        answer.put("baseurl", "");
        answer.put("icon_url", "");
        answer.put("list", list);
        return answer;
    }

    private Map<String, Object> moderatorJson(long uid) {
        Map<String, Object> user = user(uid);
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("uid", uid);
        json.put("nickname", user == null ? "" : str(user.get("nickname")));
        json.put("icon", user == null ? "" : fileUrl(user.get("icon")));
        List<Object> boards = new ArrayList<Object>();
        for (long boardId : set(moderators, uid)) {
            Map<String, Object> board = board(boardId);
            if (board != null) {
                boards.add(boardJson(board));
            }
        }
        json.put("board_list", boards);
        return json;
    }

    private Object moderatorBoards(long uid) {
        if (user(uid) == null) {
            return error(ERR_NO_USER);
        }
        Map<String, Object> answer = ok();
        answer.putAll(moderatorJson(uid));
        return answer;
    }

    private Object setModerator(ReplacementServer.Request r) {
        if (!isAdmin(me(r))) {
            return error(ERR_NO_PERMISSION);
        }
        long uid = r.getLong("userId", 0);
        if (user(uid) == null) {
            return error(ERR_NO_USER);
        }
        Set<Long> boards = new LinkedHashSet<Long>();
        for (String id : r.get("boardIds", "").split(",")) {
            if (!id.trim().isEmpty() && board(num(id.trim())) != null) {
                boards.add(num(id.trim()));
            }
        }
        moderators.put(uid, boards);
        return ok();
    }

    // favourites

    private Object favorite(ReplacementServer.Request r, boolean add) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        long topicId = r.getLong("topicId", 0);
        if (add && topicOrContent(topicId) == null) {
            return error(ERR_NO_TOPIC);
        }
        if (add && set(favorites, me).contains(topicId)) {
            return error(ERR_REPEAT_FAVORITE);
        }
        if (add) {
            set(favorites, me).add(topicId);
        } else {
            set(favorites, me).remove(topicId);
        }
        return ok();
    }

    /** Whether the user of a request (by its access token) favours the topic; the content side asks. */
    boolean favours(ReplacementServer.Request r, long topicId) {
        long me = me(r);
        return me > 0 && set(favorites, me).contains(topicId);
    }

    /** The user the forum issued the access token to, or null: the content side's user. */
    Map<String, Object> issuedTo(String token) {
        Long uid = tokens.get(token);
        return uid == null ? null : user(uid);
    }

    /** The topics (forum or content) the user favours. */
    Set<Long> favouritesOf(long uid) {
        return set(favorites, uid);
    }

    /** How many users favour the topic. */
    int favourers(long topicId) {
        int n = 0;
        for (Set<Long> ids : favorites.values()) {
            n += ids.contains(topicId) ? 1 : 0;
        }
        return n;
    }

    /** The replies (comments) that a topic has. */
    int replyCount(long topicId) {
        return repliesOf(topicId).size();
    }

    /** Whether the user replied to (commented on) the topic. */
    boolean repliedTo(long uid, long topicId) {
        for (Map<String, Object> reply : repliesOf(topicId)) {
            if (num(reply.get("user_id")) == uid) {
                return true;
            }
        }
        return false;
    }

    private Object favoriteList(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<Long> ids = new ArrayList<Long>(set(favorites, me));
        Collections.reverse(ids);
        for (long id : ids) {
            Map<String, Object> topic = topic(id);
            if (topic != null) {
                list.add(topic);
            }
        }
        return topicPage(list, r);
    }

    // reports

    private Object report(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        int type = r.getInt("type", 0);
        long oid = r.getLong("oid", 0);
        Map<String, Object> found = null;
        for (Map<String, Object> report : reports) {
            if (num(report.get("type")) == type && num(report.get("oid")) == oid) {
                found = report;
            }
        }
        if (found == null) {
            found = new LinkedHashMap<String, Object>();
            found.put("id", newId());
            found.put("type", type);
            found.put("oid", oid);
            found.put("informants", new ArrayList<Object>());
            reports.add(found);
        }
        List<Object> informants = list(found.get("informants"));
        for (Object o : informants) {
            @SuppressWarnings("unchecked")
            Map<String, Object> informant = (Map<String, Object>) o;
            if (num(informant.get("uid")) == me) {
                return error(ERR_REPORTED);
            }
        }
        Map<String, Object> informant = new LinkedHashMap<String, Object>();
        informant.put("uid", me);
        informant.put("reason", r.get("reason", ""));
        informant.put("report_time", System.currentTimeMillis());
        informants.add(informant);
        return ok();
    }

    /** Type 3 reports a user; the other types a topic (the id of a topic or a reply). */
    private Object reportList(ReplacementServer.Request r) {
        long me = me(r);
        if (!isAdmin(me) && !moderators.containsKey(me)) {
            return error(ERR_NO_PERMISSION);
        }
        boolean userReports = "user".equals(r.get("type", "topic"));
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> report : reports) {
            if ((num(report.get("type")) == 3) != userReports) {
                continue;
            }
            Map<String, Object> json = new LinkedHashMap<String, Object>();
            long oid = num(report.get("oid"));
            json.put("report_id", num(report.get("id")));
            json.put("type", num(report.get("type")));
            json.put("status", 0);
            if (userReports) {
                Map<String, Object> user = user(oid);
                json.put("user_id", oid);
                json.put("nickname", user == null ? "" : str(user.get("nickname")));
            } else {
                Map<String, Object> topic = topic(oid);
                Map<String, Object> reply = null;
                for (Map<String, Object> one : replies) {
                    if (num(one.get("id")) == oid) {
                        reply = one;
                        topic = topic(num(one.get("topic_id")));
                    }
                }
                json.put("topic_id", topic == null ? 0 : num(topic.get("id")));
                // the reported post (topic or reply), which the report list deletes by this id
                json.put("post_id", oid);
                Map<String, Object> post = reply != null ? reply : topic;
                // 1 while the reported post is there to delete
                json.put("status", post != null && num(post.get("deleted")) == 0 ? 1 : 0);
                Map<String, Object> author = post == null ? null : user(num(post.get("user_id")));
                json.put("user_id", author == null ? 0 : num(author.get("uid")));
                json.put("nickname", author == null ? "" : str(author.get("nickname")));
                Map<String, Object> board = topic == null ? null : board(num(topic.get("board_id")));
                json.put("board_name", board == null ? "" : str(board.get("name")));
                json.put("content", reply != null ? firstText(reply.get("content"))
                        : topic == null ? "" : str(topic.get("title")));
            }
            List<Object> informants = new ArrayList<Object>();
            for (Object o : list(report.get("informants"))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> informant = (Map<String, Object>) o;
                Map<String, Object> user = user(num(informant.get("uid")));
                Map<String, Object> one = new LinkedHashMap<String, Object>();
                one.put("nickname", user == null ? "" : str(user.get("nickname")));
                one.put("reason", str(informant.get("reason")));
                one.put("report_time", num(informant.get("report_time")));
                informants.add(one);
            }
            json.put("informant_list", informants);
            list.add(json);
        }
        return page(list, r);
    }

    private Object cancelReport(ReplacementServer.Request r) {
        long me = me(r);
        if (!isAdmin(me) && !moderators.containsKey(me)) {
            return error(ERR_NO_PERMISSION);
        }
        long id = r.getLong("reportId", 0);
        for (Map<String, Object> report : reports) {
            if (num(report.get("id")) == id) {
                reports.remove(report);
                return ok();
            }
        }
        return error(ERR_PARAMETER);
    }

    // bans and shields

    private Object ban(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        long uid = r.getLong("userId", 0);
        if (user(uid) == null) {
            return error(ERR_NO_USER);
        }
        List<Map<String, Object>> set = new ArrayList<Map<String, Object>>();
        for (String id : r.get("boardIds", "0").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            long boardId = num(id.trim());
            if (!isAdmin(me) && (boardId == 0 || !isModerator(me, boardId))) {
                return error(ERR_NO_PERMISSION);
            }
            Map<String, Object> ban = new LinkedHashMap<String, Object>();
            ban.put("type", r.getLong("type", 4));
            ban.put("user_id", uid);
            ban.put("board_id", boardId);
            ban.put("start_time", System.currentTimeMillis());
            ban.put("end_time", r.getLong("endTime", 0));
            ban.put("reason", r.get("reason", ""));
            set.add(ban);
        }
        // with replace, the boards sent are the user's bans of this type from now on, in the boards
        // the manager manages: the ban setting form sends the boards it keeps (a board left out is
        // lifted); else (the author menu's one board) only the boards sent are set anew
        boolean replace = r.getInt("replace", 0) == 1;
        bans.removeIf(ban -> num(ban.get("user_id")) == uid && num(ban.get("type")) == r.getLong("type", 4)
                && (replace ? isAdmin(me) || isModerator(me, num(ban.get("board_id")))
                        : set.stream().anyMatch(b -> num(b.get("board_id")) == num(ban.get("board_id")))));
        bans.addAll(set);
        return ok();
    }

    private Object cancelBan(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        long type = r.getLong("type", 4);
        long uid = r.getLong("userId", 0);
        long boardId = r.getLong("boardId", 0);
        if (!isAdmin(me) && !isModerator(me, boardId)) {
            return error(ERR_NO_PERMISSION);
        }
        for (Map<String, Object> ban : new ArrayList<Map<String, Object>>(bans)) {
            if (num(ban.get("type")) == type && num(ban.get("user_id")) == uid
                    && (boardId <= 0 || num(ban.get("board_id")) == boardId)) {
                bans.remove(ban);
            }
        }
        return ok();
    }

    private Object banList(ReplacementServer.Request r) {
        long me = me(r);
        if (me == 0) {
            return error(ERR_NOT_LOGIN);
        }
        long type = r.getLong("type", 4);
        long boardId = r.getLong("boardId", 0);
        String keyword = r.get("keyword", "").toLowerCase();
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> ban : bans) {
            if (num(ban.get("type")) != type
                    || (boardId > 0 && num(ban.get("board_id")) != boardId)) {
                continue;
            }
            Map<String, Object> user = user(num(ban.get("user_id")));
            if (user == null || !str(user.get("nickname")).toLowerCase().contains(keyword)) {
                continue;
            }
            Map<String, Object> json = userJson(user, me);
            json.put("reason", str(ban.get("reason")));
            // the dates as the rows print them
            java.text.SimpleDateFormat date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            json.put("start_date", date.format(new java.util.Date(num(ban.get("start_time")))));
            json.put("end_date", num(ban.get("end_time")) == 0 ? ""
                    : date.format(new java.util.Date(num(ban.get("end_time")))));
            // the board of the ban, which the ban list rows name
            Map<String, Object> banBoard = new LinkedHashMap<String, Object>();
            Map<String, Object> board = board(num(ban.get("board_id")));
            banBoard.put("board_id", num(ban.get("board_id")));
            banBoard.put("board_name", board == null ? "" : str(board.get("name")));
            List<Object> banBoards = new ArrayList<Object>();
            banBoards.add(banBoard);
            json.put("board_info", banBoards);
            list.add(json);
        }
        return page(list, r);
    }

    // the forum

    @SuppressWarnings("unchecked")
    private Object about() {
        Map<String, Object> answer = ok();
        if (data.get("about") instanceof Map) {
            answer.putAll((Map<String, Object>) data.get("about"));
        }
        return answer;
    }

    @SuppressWarnings("unchecked")
    private Object payState() {
        Map<String, Object> answer = ok();
        if (data.get("pay_state") instanceof Map) {
            answer.putAll((Map<String, Object>) data.get("pay_state"));
        }
        return answer;
    }
}
