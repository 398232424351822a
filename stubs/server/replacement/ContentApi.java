/*
 * Part of the replacement server (stubs/server): it stands in for the content server. It answers
 * the requests of the app's content requesters (com.pelmevex.android.api) from the seed data's
 * "content" section, held in memory: the app config and its modules' boards, news, pictures,
 * songs, videos, goods, announcements, weather, attendance and the personal centre's lists.
 * Lists are filtered by board or category and paged as asked; what the app posts (pictures,
 * favourites, counts, attendance) is kept and shows in later answers. The JSON keys are the ones
 * the app's parse helpers read (com.pelmevex.android.service.impl.helper).
 */
package replacement;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Each request goes through answer, which reads and changes the seed's content section in place,
 * so counts, uploads, favourites and published pictures last as long as the instance. Set forum
 * before the first answer: most replies add the forum side's favourite and reply counts, and
 * user() asks it who a token names.
 */
public final class ContentApi implements ReplacementServer.Api {
    /** The error codes the app knows: no such topic, a missing log-in, attendance done today. */
    static final String NO_SUCH_TOPIC = "01040007";
    static final String NOT_LOGGED_IN = "01010010";
    static final String ALREADY_ATTENDED = "01150001";

    /**
     * These content type numbers serve two routes: the personal centre's "type", and the plaza
     * search's "searchType" and "baikeType", where 1 stands for forum topics and 16 for goods.
     */
    private static final int GALLERY = 2;
    private static final int INFO = 3;
    private static final int MUSIC = 4;
    private static final int VIDEO = 5;

    /**
     * This is the content section itself, not a copy. list() stores missing lists in it, and the
     * count, detail, favour and publish routes write into its item maps.
     */
    private final Map<String, Object> data;
    private final String base;
    private final String files;
    /** Favoured goods per user (the forum user id), attendance days per user. */
    private final Map<String, Set<Long>> goodsFavors = new HashMap<String, Set<Long>>();
    /**
     * Days are kept as LocalDate text (year-month-day), so a user has at most one entry per
     * calendar day.
     */
    private final Map<String, Set<String>> attendance = new HashMap<String, Set<String>>();
    /** Whether the request's user favours a topic (the forum side keeps the favourites). */
    java.util.function.BiPredicate<ReplacementServer.Request, Long> favoured = (request, topicId) -> false;
    /** The forum side: the users its access tokens name, favourites, comments (replies), files. */
    ForumApi forum;
    /** Uploaded picture files by the name the server gave them, with their width/height ratio. */
    private final Map<String, Double> uploads = new LinkedHashMap<String, Double>();

    ContentApi(Map<String, Object> data, String base) {
        // A null section is replaced by an empty map. Every list then starts empty and is created
        // by list() on first use.
        this.data = data == null ? new LinkedHashMap<String, Object>() : data;
        this.base = base;
        // Every file address is files plus a name. With a base of "B/", a picture "p.jpg" is
        // served as "B/files/p.jpg".
        this.files = base + "files/";
    }

    @Override
    public Object answer(ReplacementServer.Request request) {
        // A request whose token names no forum user fails here, before any route. A request with
        // no token goes on, and the routes see its user as "".
        if (!request.get("accessToken", "").isEmpty() && user(request).isEmpty()) {
            return error(NOT_LOGGED_IN);
        }
        // Paths are matched exactly, with no leading separator.
        switch (request.path) {
        case "config/getConfig.do":
            return config(request);
        case "config/getBoardList.do":
            return moduleBoards();
        case "baike/getBoardCategoryList.do":
            // Type 0 is the default and takes the categories of every module.
            return boardCategories(request.getInt("type", 0));
        case "info/getInfoList.do":
            return newsList(request);
        case "baike/getRecommendList.do":
            return recommendList(request);
        case "info/getInfo.do":
            return newsDetail(request, request.getLong("topicId", 0));
        case "uld/genLongPic":
            return longPicture(request.getLong("topicId", 0));
        case "gallery/getGalleryList.do":
            return pictureList(request);
        case "gallery/getImageInfo.do":
            return pictureDetail(request, request.getLong("topicId", 0));
        case "gallery/addDownloadNum.do":
            // Download, play and click counts all go through count(). It adds one to the named key
            // of the topic in that list, and answers NO_SUCH_TOPIC when the id isn't there.
            return count(list("pictures"), request.getLong("topicId", 0), "down_num");
        case "gallery/upload.do":
            return upload(request);
        case "gallery/publish.do":
            return publishPicture(request);
        case "music/getMusicList.do":
            return songList(request);
        case "music/getMusic.do":
            return songDetail(request, request.getLong("topicId", 0));
        case "music/addDownNum.do":
            return count(list("songs"), request.getLong("topicId", 0), "down_num");
        case "video/getVideoList.do":
            return videoList(request);
        case "video/getVideo.do":
            return videoDetail(request, request.getLong("topicId", 0));
        case "video/play.do":
            return count(list("videos"), request.getLong("topicId", 0), "play_num");
        case "ebusiness/getGoodsList.do":
            return goodsList(request);
        case "ebusiness/getGoodsDetail.do":
            return goodsDetail(request);
        case "ebusiness/favor.do":
            return favorGoods(request);
        case "ebusiness/getFavorList.do":
            // The favourite and commented goods lists reuse goodsOf, with the negative board ids
            // it reserves for them.
            return goodsPage(goodsOf(-4, request), request);
        case "ebusiness/getCommentList.do":
            return goodsPage(goodsOf(-5, request), request);
        case "ebusiness/click.do":
            return count(list("goods"), request.getLong("topicId", 0), "hits");
        case "weather/getWeather.do":
            return weather(request);
        case "weather/queryCity.do":
            return cities(request.get("cityName", ""));
        case "announce/getAnnounceList.do":
            return announceList(request);
        case "announce/getAnnounce.do":
            return announceDetail(request.getLong("announceId", 0));
        case "attendance/attendance.do":
            return attend(request);
        case "personal/getFavorList.do":
            return personal(request, "favors");
        case "personal/getCommentList.do":
            return personal(request, "comments");
        case "personal/getPublishList.do":
            return personal(request, "publish");
        case "plaza/search.do":
            return plazaSearch(request);
        case "game/list.do":
            return gameList(request);
        default:
            // Any other path gets null from this side instead of an error reply.
            return null;
        }
    }

    // ---- config and boards

    /** The config when the app's version is older than the served one, else "no update". */
    private Object config(ReplacementServer.Request request) {
        Map<String, Object> config = map(data.get("config"));
        long version = num(config, "version");
        Map<String, Object> reply = ok();
        // Example: with a served version of 3, an app sending 3 or more gets only is_update false.
        // One sending 2, or no version (read as 0), gets the whole config.
        if (request.getLong("version", 0) >= version) {
            reply.put("is_update", false);
            return reply;
        }
        reply.put("is_update", true);
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("version", version);
        // forum_id comes from the top of the content section, not from config.
        out.put("forum_id", num(data, "forum_id"));
        out.put("style", num(config, "style"));
        out.put("settings", config.get("settings"));
        List<Object> modules = new ArrayList<Object>();
        for (Map<String, Object> module : maps(config.get("modules"))) {
            // Each module is copied, so the address fields set here never reach the seed.
            Map<String, Object> m = new LinkedHashMap<String, Object>(module);
            m.put("base_url", files);
            if (module.containsKey("link")) {
                m.put("link", address(str(module, "link")));
            }
            // A module without module_status is reported with status 1.
            m.put("module_status", module.containsKey("module_status") ? module.get("module_status") : 1);
            modules.add(m);
        }
        out.put("config_list", modules);
        reply.put("data", out);
        return reply;
    }

    /** Every module that has board categories, with its categories and their boards. */
    private Object moduleBoards() {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> module : maps(map(data.get("config")).get("modules"))) {
            List<Object> categories = categoriesOf(num(module, "module_id"));
            // A module with no board category is left out of the reply.
            if (categories.isEmpty()) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("module_id", module.get("module_id"));
            m.put("module_type", module.get("module_type"));
            m.put("img_url", files);
            m.put("board_categories", categories);
            list.add(m);
        }
        Map<String, Object> reply = ok();
        reply.put("list", list);
        return reply;
    }

    /** The forum's board list form, for the modules of one type (all modules for type 0). */
    private Object boardCategories(int type) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> module : maps(map(data.get("config")).get("modules"))) {
            // Type 0 takes every module; a module whose categories are empty adds nothing.
            if (type == 0 || num(module, "module_type") == type) {
                list.addAll(categoriesOf(num(module, "module_id")));
            }
        }
        Map<String, Object> reply = ok();
        reply.put("baseurl", files);
        reply.put("list", list);
        return reply;
    }

    private List<Object> categoriesOf(long moduleId) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> category : list("categories")) {
            if (num(category, "module_id") != moduleId) {
                continue;
            }
            Map<String, Object> c = new LinkedHashMap<String, Object>(category);
            // The copy drops module_id, which only ties the category to its module.
            c.remove("module_id");
            List<Object> boards = new ArrayList<Object>();
            for (Map<String, Object> board : list("boards")) {
                // A board appears under every category whose board_category_id it names, with
                // counts computed by board().
                if (num(board, "board_category_id") == num(category, "board_category_id")) {
                    boards.add(board(board));
                }
            }
            c.put("board_list", boards);
            out.add(c);
        }
        return out;
    }

    /** A board with its counts, computed from what it holds. */
    private Map<String, Object> board(Map<String, Object> board) {
        // Counts are recomputed from the six content lists on each call, so items added since,
        // such as published pictures, show at once.
        long boardId = num(board, "board_id");
        int topics = 0;
        long last = 0;
        for (String kind : new String[] {"news", "pictures", "songs", "videos", "goods", "announcements"}) {
            for (Map<String, Object> item : list(kind)) {
                if (num(item, "board_id") == boardId) {
                    topics++;
                    // Most kinds carry create_time, while announcements carry start_date. Taking
                    // the larger of the two covers either, because a missing key reads as 0.
                    last = Math.max(last, Math.max(num(item, "create_time"), num(item, "start_date")));
                }
            }
        }
        Map<String, Object> b = new LinkedHashMap<String, Object>();
        b.put("board_id", boardId);
        b.put("board_name", board.get("board_name"));
        b.put("board_desc", board.get("board_desc"));
        b.put("pic_path", board.get("pic_path"));
        // The topic and post totals are the same item count. Today's posts are always 0, and both
        // permission flags are 1.
        b.put("topic_total_num", topics);
        b.put("posts_total_num", topics);
        b.put("td_posts_num", 0);
        b.put("last_posts_date", last);
        b.put("board_permission", 1);
        b.put("permission", 1);
        return b;
    }

    private List<Long> boardsOfCategory(long categoryId) {
        List<Long> ids = new ArrayList<Long>();
        for (Map<String, Object> board : list("boards")) {
            if (num(board, "board_category_id") == categoryId) {
                ids.add(num(board, "board_id"));
            }
        }
        return ids;
    }

    /** Items of the board, else of the category's boards, else all of them. */
    private List<Map<String, Object>> inBoard(List<Map<String, Object>> items, long boardId, long categoryId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        // A null list means no category filter. A category with no boards gives an empty list,
        // which then matches no item.
        List<Long> boards = categoryId > 0 ? boardsOfCategory(categoryId) : null;
        for (Map<String, Object> item : items) {
            long board = num(item, "board_id");
            // A board id above 0 wins over the category. Example: boardId 0 with categoryId 7,
            // whose boards are 11 and 12, keeps the items of boards 11 and 12. Both ids at 0 keep
            // every item.
            if (boardId > 0 ? board == boardId : boards == null || boards.contains(board)) {
                out.add(item);
            }
        }
        return out;
    }

    // ---- news

    private Object newsList(ReplacementServer.Request request) {
        List<Map<String, Object>> news = inBoard(list("news"), request.getLong("boardId", 0),
                request.getLong("categoryId", 0));
        // Defaults are page 1 and 10 per page.
        return newsPage(news, request.getInt("page", 1), request.getInt("pageSize", 10));
    }

    private Object recommendList(ReplacementServer.Request request) {
        List<Map<String, Object>> news = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : list("news")) {
            // Only items whose recommend reads as 1 are kept: the number 1, the boolean true or
            // the text "1".
            if (num(item, "recommend") == 1) {
                news.add(item);
            }
        }
        return newsPage(news, request.getInt("page", 1), request.getInt("pageSize", 10));
    }

    /** Top news first, then the newest; page 1 carries the rolling pictures of the top news. */
    private Object newsPage(List<Map<String, Object>> news, int page, int pageSize) {
        // Sorting works on a copy, so the seed list keeps its order.
        news = new ArrayList<Map<String, Object>>(news);
        Collections.sort(news, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                // The higher top comes first (b is compared before a), then the newer create_time.
                // Items lacking either field read as 0 and sink.
                int top = Long.compare(num(b, "top"), num(a, "top"));
                return top != 0 ? top : Long.compare(num(b, "create_time"), num(a, "create_time"));
            }
        });
        Map<String, Object> reply = ok();
        reply.put("baseurl", files);
        reply.put("page", page);
        reply.put("total_num", news.size());
        // has_next is a boolean here, while songs, videos and announcements answer 1 or 0.
        // Example: page 2 of size 10 over 25 items gives 20 < 25, which is true.
        reply.put("has_next", page * pageSize < news.size());
        List<Object> loops = new ArrayList<Object>();
        // Rolling pictures come only with page 1. They are taken from the whole sorted list, not
        // just this page, and an item needs top equal to 1 and a non-empty image.
        if (page == 1) {
            for (Map<String, Object> item : news) {
                if (num(item, "top") == 1 && !str(item, "image").isEmpty()) {
                    Map<String, Object> loop = new LinkedHashMap<String, Object>();
                    loop.put("topic_id", item.get("topic_id"));
                    loop.put("title", item.get("title"));
                    loop.put("looping_pic", item.get("image"));
                    loop.put("source_type", sourceType(item));
                    loops.add(loop);
                }
            }
        }
        reply.put("looping_pics", loops);
        reply.put("list", newsItems(page(news, page, pageSize)));
        return reply;
    }

    private List<Object> newsItems(List<Map<String, Object>> news) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> item : news) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("topic_id", item.get("topic_id"));
            m.put("board_id", item.get("board_id"));
            // info_type, and source_type through sourceType, default to 1 when the item lacks
            // them.
            m.put("info_type", item.containsKey("info_type") ? item.get("info_type") : 1);
            m.put("source_type", sourceType(item));
            m.put("source_name", item.get("source_name"));
            m.put("title", item.get("title"));
            m.put("image_url", item.get("image"));
            m.put("contentAbbreviated", item.get("summary"));
            m.put("create_time", item.get("create_time"));
            m.put("share_num", num(item, "share_num"));
            // The favourite and comment counts add the forum side's live favourers and replies to
            // the seed's counts.
            m.put("favors_num", num(item, "favors_num") + forum.favourers(num(item, "topic_id")));
            m.put("comment_num", num(item, "comment_num") + forum.replyCount(num(item, "topic_id")));
            m.put("download_num", num(item, "download_num"));
            m.put("top", num(item, "top"));
            list.add(m);
        }
        return list;
    }

    private static Object sourceType(Map<String, Object> item) {
        return item.containsKey("source_type") ? item.get("source_type") : 1;
    }

    private Object newsDetail(ReplacementServer.Request request, long topicId) {
        // find stops at the first news item with that topic_id.
        Map<String, Object> item = find(list("news"), "topic_id", topicId);
        if (item == null) {
            return error(NO_SUCH_TOPIC);
        }
        Map<String, Object> reply = ok();
        reply.put("baseurl", files);
        reply.put("topic_id", item.get("topic_id"));
        reply.put("board_id", item.get("board_id"));
        reply.put("title", item.get("title"));
        reply.put("source_name", item.get("source_name"));
        reply.put("create_time", item.get("create_time"));
        // A bare file name becomes a files address; a full address or "" stays as it is.
        reply.put("link", address(str(item, "link")));
        reply.put("replies", num(item, "comment_num") + forum.replyCount(topicId));
        reply.put("share_num", num(item, "share_num"));
        reply.put("favor_num", num(item, "favors_num") + forum.favourers(topicId));
        // The flag comes from the favoured predicate. Until the forum side replaces it, that
        // predicate answers false for everyone.
        reply.put("is_favors", favoured.test(request, topicId) ? 1 : 0);
        reply.put("content", item.get("content"));
        return reply;
    }

    /** The address of an article's long picture for sharing (asked at the picture domain). */
    private Object longPicture(long topicId) {
        // Only the topic's existence is checked. The address follows a fixed pattern whatever
        // files exist: topic 12 gives files + "longpic12.png".
        if (find(list("news"), "topic_id", topicId) == null) {
            return error(NO_SUCH_TOPIC);
        }
        Map<String, Object> reply = ok();
        reply.put("url", files + "longpic" + topicId + ".png");
        return reply;
    }

    // ---- pictures

    private Object pictureList(ReplacementServer.Request request) {
        // Pictures are filtered as inBoard does, put newest first and paged 20 at a time by
        // default.
        List<Map<String, Object>> pictures = newestFirst(inBoard(list("pictures"),
                request.getLong("boardId", 0), request.getLong("categoryId", 0)));
        return picturePage(request, pictures, request.getInt("page", 1), request.getInt("pageSize", 20));
    }

    private Object picturePage(ReplacementServer.Request request, List<Map<String, Object>> pictures, int page,
            int pageSize) {
        Map<String, Object> reply = ok();
        reply.put("baseurl", files);
        reply.put("icon_url", files);
        reply.put("total_num", pictures.size());
        // For pictures, has_next is a boolean.
        reply.put("has_next", page * pageSize < pictures.size());
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> item : page(pictures, page, pageSize)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("topic_id", item.get("topic_id"));
            m.put("board_id", item.get("board_id"));
            m.put("title", item.get("title"));
            // The list gives bare file names under url and icon, and baseurl and icon_url carry
            // the prefix. The detail reply joins them itself.
            m.put("url", item.get("img"));
            m.put("ratio", item.get("ratio"));
            m.put("user_id", num(item, "user_id"));
            m.put("user_nick_name", item.get("user_nick_name"));
            m.put("icon", str(item, "icon"));
            m.put("browse_num", num(item, "browse_num"));
            m.put("down_num", num(item, "down_num"));
            m.put("share_num", num(item, "share_num"));
            m.put("favor_num", num(item, "favor_num") + forum.favourers(num(item, "topic_id")));
            m.put("replies", num(item, "replies") + forum.replyCount(num(item, "topic_id")));
            m.put("favor", favoured.test(request, num(item, "topic_id")) ? 1 : 0);
            m.put("create_time", item.get("create_time"));
            list.add(m);
        }
        reply.put("list", list);
        return reply;
    }

    private Object pictureDetail(ReplacementServer.Request request, long topicId) {
        Map<String, Object> item = find(list("pictures"), "topic_id", topicId);
        if (item == null) {
            return error(NO_SUCH_TOPIC);
        }
        // Each detail request adds one view to the stored item, so later list replies show the new
        // browse_num.
        item.put("browse_num", num(item, "browse_num") + 1);
        Map<String, Object> reply = ok();
        reply.put("topic_id", item.get("topic_id"));
        reply.put("board_id", item.get("board_id"));
        reply.put("title", item.get("title"));
        reply.put("description", item.get("description"));
        reply.put("url", files + str(item, "img"));
        reply.put("pic_path", item.get("img"));
        reply.put("ratio", item.get("ratio"));
        reply.put("user_id", num(item, "user_id"));
        reply.put("user_nick_name", item.get("user_nick_name"));
        reply.put("icon", files + str(item, "icon"));
        reply.put("posts_time", item.get("create_time"));
        reply.put("last_reply_date", item.get("create_time"));
        reply.put("replies", num(item, "replies") + forum.replyCount(topicId));
        reply.put("favor_num", num(item, "favor_num") + forum.favourers(topicId));
        reply.put("download_num", num(item, "down_num"));
        reply.put("share_num", num(item, "share_num"));
        reply.put("is_favors", favoured.test(request, topicId) ? 1 : 0);
        // Fields the app reads but this side doesn't track are answered with fixed values.
        reply.put("poll", 0);
        reply.put("status", 1);
        reply.put("top", 0);
        reply.put("type", 0);
        reply.put("role_num", 0);
        return reply;
    }

    /** Keeps the uploaded file's name; the body is the picture itself. */
    private Object upload(ReplacementServer.Request request) {
        // A missing or empty body is refused with the upload failure code, and nothing is stored.
        if (request.body == null || request.body.length == 0) {
            return error("upload_images_fail");
        }
        String name = request.get("name", "picture.jpg");
        // The extension is the part from the name's last dot, else ".jpg". Example: "holiday.png"
        // sent as the third upload is saved as "upload3.png". A name without a dot would give
        // "upload3.jpg".
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        // Names come from the number of uploads so far. Entries are only ever added to uploads, so
        // each new name is unused.
        String saved = "upload" + (uploads.size() + 1) + ext;
        double ratio = 1.0;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(request.body));
            if (image != null && image.getHeight() > 0) {
                // The ratio is width over height, so an 800 by 600 picture gives about 1.333. A
                // body that ImageIO can't read keeps 1.0.
                ratio = (double) image.getWidth() / image.getHeight();
            }
        } catch (Exception e) {
            // not a picture the JDK reads: square
        }
        // The ratio is kept here for publishPicture, and the bytes go to the forum side's file
        // store.
        uploads.put(saved, ratio);
        forum.uploads.put(saved, request.body);
        Map<String, Object> reply = ok();
        reply.put("fileSize", request.body.length);
        reply.put("suffixPath", saved);
        reply.put("orginalRatio", ratio);
        return reply;
    }

    /** A new picture topic in the board, from an uploaded file and what was written about it. */
    @SuppressWarnings("unchecked")
    private Object publishPicture(ReplacementServer.Request request) {
        long boardId = request.getLong("boardId", 0);
        // An unknown board is answered with NO_SUCH_TOPIC, the same as a missing topic.
        if (find(list("boards"), "board_id", boardId) == null) {
            return error(NO_SUCH_TOPIC);
        }
        String path = null;
        String description = "";
        Object content;
        try {
            // content is a JSON array of pieces. Text the parser rejects gives error "-1".
            content = Json.parse(request.get("content", "[]"));
        } catch (IllegalArgumentException e) {
            return error("-1");
        }
        for (Object piece : (List<Object>) content) {
            Map<String, Object> p = map(piece);
            // A piece of type 1 names the uploaded file. Any other piece whose infor is an object
            // supplies the description. When several match, the last one wins.
            if ("1".equals(String.valueOf(p.get("type")))) {
                path = String.valueOf(p.get("infor"));
            } else if (p.get("infor") instanceof Map) {
                description = str(map(p.get("infor")), "description");
            }
        }
        // Only a file uploaded to this instance can be published, since uploads is held in memory.
        if (path == null || !uploads.containsKey(path)) {
            return error("upload_images_fail");
        }
        Map<String, Object> picture = new LinkedHashMap<String, Object>();
        // The new id is one above the largest picture topic_id, or 1 for an empty list. It is not
        // checked against the ids of the other kinds.
        picture.put("topic_id", nextId(list("pictures"), "topic_id"));
        picture.put("board_id", boardId);
        picture.put("title", request.get("title", ""));
        picture.put("img", path);
        picture.put("ratio", uploads.get(path));
        // its uploader: the user the request's access token names
        Map<String, Object> author = forum.issuedTo(request.get("accessToken", ""));
        // Without a token that names a user, the picture gets user 0 and an empty nickname and
        // icon.
        picture.put("user_id", author == null ? 0L : ForumApi.num(author.get("uid")));
        picture.put("user_nick_name", author == null ? "" : ForumApi.str(author.get("nickname")));
        picture.put("icon", author == null ? "" : ForumApi.str(author.get("icon")));
        picture.put("description", description);
        // create_time is milliseconds since the epoch, so the new picture sorts first in the
        // newest-first list.
        picture.put("create_time", System.currentTimeMillis());
        // The picture goes straight into the seed's list, so the next list request shows it.
        list("pictures").add(picture);
        return ok();
    }

    // ---- songs

    private Object songList(ReplacementServer.Request request) {
        List<Map<String, Object>> songs = inBoard(list("songs"), request.getLong("boardId", 0),
                request.getLong("categoryId", 0));
        return songPage(request, songs, request.getInt("page", 1), request.getInt("pageSize", 10));
    }

    private Object songPage(ReplacementServer.Request request, List<Map<String, Object>> songs, int page,
            int pageSize) {
        Map<String, Object> reply = ok();
        reply.put("music_url", files);
        reply.put("img_url", files);
        reply.put("total_num", songs.size());
        // Songs answer has_next as 1 or 0.
        reply.put("has_next", page * pageSize < songs.size() ? 1 : 0);
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> item : page(songs, page, pageSize)) {
            list.add(song(request, item));
        }
        reply.put("list", list);
        return reply;
    }

    private Map<String, Object> song(ReplacementServer.Request request, Map<String, Object> item) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("topic_id", item.get("topic_id"));
        m.put("board_id", item.get("board_id"));
        m.put("song", item.get("song"));
        m.put("singer", item.get("singer"));
        // play_url_param is the bare file name, while play_url and lrc_url are full addresses.
        // image_url stays bare, with img_url as its prefix.
        m.put("play_url_param", item.get("play"));
        m.put("play_url", files + str(item, "play"));
        m.put("lrc_url", files + str(item, "lrc"));
        m.put("image_url", item.get("image"));
        m.put("favers_num", num(item, "favers_num") + forum.favourers(num(item, "topic_id")));
        m.put("replies", num(item, "replies") + forum.replyCount(num(item, "topic_id")));
        m.put("down_num", num(item, "down_num"));
        m.put("share_num", num(item, "share_num"));
        m.put("listen_num", num(item, "listen_num"));
        m.put("favor", favoured.test(request, num(item, "topic_id")) ? 1 : 0);
        return m;
    }

    private Object songDetail(ReplacementServer.Request request, long topicId) {
        Map<String, Object> item = find(list("songs"), "topic_id", topicId);
        if (item == null) {
            return error(NO_SUCH_TOPIC);
        }
        // Each detail request counts one listen on the stored item before the reply is built, so
        // this reply already shows it.
        item.put("listen_num", num(item, "listen_num") + 1);
        Map<String, Object> reply = ok();
        reply.put("music_url", files);
        reply.put("img_url", files);
        Map<String, Object> music = song(request, item);
        // cover_list carries the single image name as text.
        music.put("cover_list", str(item, "image"));
        reply.put("music", music);
        return reply;
    }

    // ---- videos

    private Object videoList(ReplacementServer.Request request) {
        List<Map<String, Object>> videos = inBoard(list("videos"), request.getLong("boardId", 0),
                request.getLong("categoryId", 0));
        return videoPage(request, videos, request.getInt("page", 1), request.getInt("pageSize", 10));
    }

    private Object videoPage(ReplacementServer.Request request, List<Map<String, Object>> videos, int page,
            int pageSize) {
        Map<String, Object> reply = ok();
        reply.put("img_url", files);
        reply.put("total_num", videos.size());
        reply.put("has_next", page * pageSize < videos.size() ? 1 : 0);
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> item : page(videos, page, pageSize)) {
            list.add(video(request, item));
        }
        reply.put("list", list);
        return reply;
    }

    private Map<String, Object> video(ReplacementServer.Request request, Map<String, Object> item) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("topic_id", item.get("topic_id"));
        m.put("board_id", item.get("board_id"));
        m.put("title", item.get("title"));
        m.put("screen_shot", item.get("screen_shot"));
        m.put("desc", item.get("desc"));
        // page_url goes through address, so a bare name gets the files prefix.
        m.put("page_url", address(str(item, "page_url")));
        m.put("html5_url", files + str(item, "video"));
        // The html5 and m3u8 addresses point at the same file, and the HD fields stay empty.
        m.put("m3u8Url", files + str(item, "video"));
        m.put("m3u8HDUrl", "");
        m.put("m3u8HD2Url", "");
        m.put("play_num", num(item, "play_num"));
        m.put("replies", num(item, "replies") + forum.replyCount(num(item, "topic_id")));
        m.put("favors_num", num(item, "favors_num") + forum.favourers(num(item, "topic_id")));
        m.put("share_num", num(item, "share_num"));
        m.put("is_favors", favoured.test(request, num(item, "topic_id")) ? 1 : 0);
        return m;
    }

    private Object videoDetail(ReplacementServer.Request request, long topicId) {
        Map<String, Object> item = find(list("videos"), "topic_id", topicId);
        if (item == null) {
            return error(NO_SUCH_TOPIC);
        }
        Map<String, Object> reply = ok();
        reply.put("img_url", files);
        reply.put("video", video(request, item));
        return reply;
    }

    // ---- shop

    /** The user a request comes from: the forum user its access token was issued to ("" for none). */
    private String user(ReplacementServer.Request request) {
        Map<String, Object> user = forum.issuedTo(request.get("accessToken", ""));
        // The uid, as decimal text, is the key for goodsFavors and attendance. It is "" when the
        // token is missing or names no user.
        return user == null ? "" : String.valueOf(ForumApi.num(user.get("uid")));
    }

    private Object goodsList(ReplacementServer.Request request) {
        return goodsPage(goodsOf(request.getLong("boardId", 0), request), request);
    }

    /** -1 the most clicked, -2 the newest, -3 all, -4 the user's favourites, -5 those the user commented on. */
    private List<Map<String, Object>> goodsOf(long boardId, ReplacementServer.Request request) {
        // goodsOf works on a copy, so sorting and removing leave the seed list as it is.
        List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>(list("goods"));
        // Example: -1 sorts all goods by hits, highest first. 0, -3, and any negative id not
        // handled here keep every item in seed order.
        if (boardId == -1) {
            Collections.sort(goods, byDesc("hits"));
        } else if (boardId == -2) {
            Collections.sort(goods, byDesc("create_time"));
        } else if (boardId == -4) {
            // An anonymous request reads the favourites stored under "". favorGoods never writes
            // that key, so the list is empty.
            Set<Long> favors = favorsOf(user(request));
            goods.removeIf(g -> !favors.contains(num(g, "topic_id")));
        } else if (boardId == -5) {
            String user = user(request);
            // With no user, every item is removed. Otherwise an item stays when the forum side
            // holds a reply by that user to its topic_id.
            goods.removeIf(g -> user.isEmpty() || !forum.repliedTo(Long.parseLong(user), num(g, "topic_id")));
        } else if (boardId > 0) {
            // A positive board id keeps only that board's goods, in seed order.
            goods.removeIf(g -> num(g, "board_id") != boardId);
        }
        return goods;
    }

    private Object goodsPage(List<Map<String, Object>> goods, ReplacementServer.Request request) {
        int page = request.getInt("page", 1);
        // Defaults are page 1 and 20 per page. tbk_items_total counts all the goods before paging.
        int pageSize = request.getInt("pageSize", 20);
        Set<Long> favors = favorsOf(user(request));
        Map<String, Object> reply = ok();
        reply.put("base_url", files);
        reply.put("tbk_items_total", goods.size());
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> item : page(goods, page, pageSize)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            long topicId = num(item, "topic_id");
            Map<String, Object> board = find(list("boards"), "board_id", num(item, "board_id"));
            m.put("topic_id", topicId);
            m.put("board_id", item.get("board_id"));
            m.put("board_name", board == null ? "" : board.get("board_name"));
            m.put("title", item.get("title"));
            m.put("price", item.get("price"));
            m.put("pic_path", item.get("pic"));
            m.put("ratio", item.get("ratio"));
            m.put("hits", num(item, "hits"));
            // Items with 40 hits or more are flagged hot.
            m.put("hot", num(item, "hits") >= 40 ? 1 : 0);
            // The reply count adds the seed's stored comments to the forum side's replies to that
            // topic.
            m.put("replies", maps(item.get("comments")).size() + forum.replyCount(topicId));
            m.put("last_reply_date", item.get("create_time"));
            m.put("user_nick_name", str(map(item.get("shop")), "nick"));
            m.put("status", 1);
            m.put("forumId", num(data, "forum_id"));
            // The click address follows a fixed pattern: topic 5 gives files + "goods5.html".
            m.put("clickUrl", files + "goods" + topicId + ".html");
            m.put("numIid", item.get("num_iid"));
            // isFavors is a boolean here, taken from the request user's own goods favourites.
            m.put("isFavors", favors.contains(topicId));
            list.add(m);
        }
        reply.put("tbk_items", list);
        return reply;
    }

    private Object goodsDetail(ReplacementServer.Request request) {
        Map<String, Object> item = find(list("goods"), "topic_id", request.getLong("topicId", 0));
        if (item == null) {
            return error(NO_SUCH_TOPIC);
        }
        long topicId = num(item, "topic_id");
        Map<String, Object> reply = ok();
        reply.put("boardId", item.get("board_id"));
        Map<String, Object> attr = new LinkedHashMap<String, Object>();
        // The detail's favourite flag reads the same per-user set that favorGoods changes.
        attr.put("isFavors", favorsOf(user(request)).contains(topicId));
        reply.put("tbk_item_attr", attr);

        Map<String, Object> shop = map(item.get("shop"));
        Map<String, Object> tbk = new LinkedHashMap<String, Object>();
        tbk.put("title", item.get("title"));
        tbk.put("price", item.get("price"));
        tbk.put("numIid", item.get("num_iid"));
        tbk.put("volume", num(item, "volume"));
        // favorsNum is the stored count, which favorGoods raises and lowers.
        tbk.put("favorsNum", num(item, "favors_num"));
        tbk.put("clickUrl", files + "goods" + topicId + ".html");
        tbk.put("detailUrl", files + "goods" + topicId + "_detail.html");
        Map<String, Object> mainPicture = new LinkedHashMap<String, Object>();
        mainPicture.put("networkAccessUrl", files);
        mainPicture.put("suffixPath", item.get("pic"));
        tbk.put("mainPicture", mainPicture);
        tbk.put("sellerCreditScore", num(shop, "credit"));
        tbk.put("itemLocation", str(shop, "location"));
        List<Object> images = new ArrayList<Object>();
        int position = 0;
        for (Object image : (List<?>) orEmpty(item.get("images"))) {
            Map<String, Object> img = new LinkedHashMap<String, Object>();
            // Image ids come from the topic and the position: the third image (position 2) of
            // topic 7 gets id 72.
            img.put("id", topicId * 10 + position);
            img.put("position", position++);
            img.put("url", files + image);
            img.put("created", "");
            images.add(img);
        }
        tbk.put("itemImgs", images);
        reply.put("tbk_item", tbk);

        Map<String, Object> tbkShop = new LinkedHashMap<String, Object>();
        tbkShop.put("nick", shop.get("nick"));
        // The shop picture path is given with a leading slash.
        tbkShop.put("picPath", "/" + str(shop, "pic"));
        Map<String, Object> score = new LinkedHashMap<String, Object>();
        score.put("deliveryScore", shop.get("delivery"));
        score.put("itemScore", shop.get("item"));
        score.put("serviceScore", shop.get("service"));
        tbkShop.put("shopScore", score);
        reply.put("tbk_shop", tbkShop);

        List<Map<String, Object>> comments = maps(item.get("comments"));
        Map<String, Object> tbkComments = new LinkedHashMap<String, Object>();
        int good = 0;
        int normal = 0;
        int bad = 0;
        List<Object> items = new ArrayList<Object>();
        for (Map<String, Object> c : comments) {
            long credit = num(c, "credit");
            // A credit of 4 or more counts as good and exactly 3 as normal. Anything else counts
            // as bad, including a missing credit, which reads as 0.
            if (credit >= 4) {
                good++;
            } else if (credit == 3) {
                normal++;
            } else {
                bad++;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("rateId", c.get("rate_id"));
            m.put("buyer", c.get("buyer"));
            m.put("text", c.get("text"));
            m.put("deal", c.get("deal"));
            m.put("credit", credit);
            m.put("type", num(c, "type"));
            m.put("annoy", 0);
            items.add(m);
        }
        tbkComments.put("feedGoodCount", good);
        tbkComments.put("allNormalCount", normal);
        tbkComments.put("allBadCount", bad);
        tbkComments.put("allAppendCount", 0);
        // All comments come on one page: index 1, with total equal to the number of comments.
        tbkComments.put("index", 1);
        tbkComments.put("total", comments.size());
        tbkComments.put("items", items);
        reply.put("tbk_comments", tbkComments);
        return reply;
    }

    /** Turns the user's favourite mark of the goods on or off. */
    private Object favorGoods(ReplacementServer.Request request) {
        String user = user(request);
        if (user.isEmpty()) {
            return error(NOT_LOGGED_IN);
        }
        Map<String, Object> item = find(list("goods"), "topic_id", request.getLong("topicId", 0));
        if (item == null) {
            return error(NO_SUCH_TOPIC);
        }
        // A user's set is created at their first favour.
        Set<Long> favors = goodsFavors.computeIfAbsent(user, k -> new HashSet<Long>());
        long topicId = num(item, "topic_id");
        // This is a toggle. remove succeeds when the goods are already favoured, which clears the
        // mark and lowers the count, never below 0. Otherwise the mark is added and the count
        // raised. Favouring twice restores both.
        if (favors.remove(topicId)) {
            item.put("favors_num", Math.max(0, num(item, "favors_num") - 1));
        } else {
            favors.add(topicId);
            item.put("favors_num", num(item, "favors_num") + 1);
        }
        return ok();
    }

    private Set<Long> favorsOf(String user) {
        Set<Long> favors = goodsFavors.get(user);
        // Returns the live set, or an immutable empty one, so callers only read from it.
        return favors == null ? Collections.<Long>emptySet() : favors;
    }

    // ---- weather

    /**
     * By the city the request names (its id, then its name); else, with qs 1 and a position, by
     * position (the nearest city). A name it doesn't hold, with no position, is an error.
     */
    private Object weather(ReplacementServer.Request request) {
        List<Map<String, Object>> cities = list("weather");
        // When the seed has no cities, every weather request is an error.
        if (cities.isEmpty()) {
            return error(NO_SUCH_TOPIC);
        }
        // The place parameter is looked up first, with -1 as its default. A city without a place
        // reads as 0, so only an explicit id finds one.
        Map<String, Object> city = find(cities, "place", request.getLong("place", -1));
        if (city == null) {
            String name = request.get("cityName", "");
            // The name comparison ignores case, and the loop doesn't stop at a match, so the last
            // matching city wins.
            for (Map<String, Object> c : cities) {
                if (!name.isEmpty() && str(c, "city").equalsIgnoreCase(name)) {
                    city = c;
                }
            }
        }
        double lng = dbl(request.get("lng", "0"));
        double lat = dbl(request.get("lat", "0"));
        // located needs qs equal to 1 and at least one non-zero coordinate. A position of exactly
        // 0,0 counts as no position.
        boolean located = request.getInt("qs", 0) == 1 && (lng != 0 || lat != 0);
        if (city == null && !request.get("cityName", "").isEmpty() && !located) {
            return error(NO_SUCH_TOPIC); // a city it doesn't hold, asked by name alone
        }
        if (city == null && located) {
            double best = Double.MAX_VALUE;
            for (Map<String, Object> c : cities) {
                // Nearness is the squared difference in degrees, not a distance on the globe.
                // Example: asked at 10,0, a city at 9,1 scores 1+1 = 2 and beats one at 12,0,
                // which scores 4.
                double d = Math.pow(dbl(c.get("lng")) - lng, 2) + Math.pow(dbl(c.get("lat")) - lat, 2);
                if (d < best) {
                    best = d;
                    city = c;
                }
            }
        }
        if (city == null) {
            // With no id, no name and no position, the first city is used.
            city = cities.get(0);
        }
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> day : maps(city.get("days"))) {
            // Each day is copied and tagged with the city's name and place.
            Map<String, Object> m = new LinkedHashMap<String, Object>(day);
            m.put("city", city.get("city"));
            m.put("place", city.get("place"));
            list.add(m);
        }
        Map<String, Object> reply = ok();
        reply.put("list", list);
        return reply;
    }

    private Object cities(String keyword) {
        List<Object> found = new ArrayList<Object>();
        for (Map<String, Object> c : list("weather")) {
            // Case is ignored and the keyword is trimmed. An empty keyword is contained in every
            // name, so it lists all cities.
            if (str(c, "city").toLowerCase().contains(keyword.trim().toLowerCase())) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("place", c.get("place"));
                m.put("city", c.get("city"));
                found.add(m);
            }
        }
        Map<String, Object> reply = ok();
        reply.put("data", found);
        return reply;
    }

    // ---- announcements

    private Object announceList(ReplacementServer.Request request) {
        List<Map<String, Object>> notices = inBoard(list("announcements"),
                request.getLong("boardId", 0), 0);
        notices = new ArrayList<Map<String, Object>>(notices);
        // The list is sorted by start_date, newest first, on a copy.
        Collections.sort(notices, byDesc("start_date"));
        int page = request.getInt("page", 1);
        int pageSize = request.getInt("pageSize", 10);
        Map<String, Object> reply = ok();
        reply.put("total_num", notices.size());
        reply.put("has_next", page * pageSize < notices.size() ? 1 : 0);
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> item : page(notices, page, pageSize)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("announce_id", item.get("announce_id"));
            m.put("board_id", item.get("board_id"));
            m.put("title", item.get("title"));
            m.put("author", item.get("author"));
            m.put("start_date", item.get("start_date"));
            list.add(m);
        }
        reply.put("list", list);
        return reply;
    }

    private Object announceDetail(long announceId) {
        Map<String, Object> item = find(list("announcements"), "announce_id", announceId);
        if (item == null) {
            return error(NO_SUCH_TOPIC);
        }
        Map<String, Object> reply = ok();
        reply.put("baseurl", files);
        // The whole stored item follows rs and baseurl; any key it shares with them replaces
        // theirs.
        reply.putAll(item);
        return reply;
    }

    // ---- attendance and the personal centre

    /** Once a day per logged-in user. */
    private Object attend(ReplacementServer.Request request) {
        String user = user(request);
        if (user.isEmpty()) {
            return error(NOT_LOGGED_IN);
        }
        // The day is the current local date as year-month-day text. Set.add returns false when
        // that date is already held, which marks a second attendance that day. The day turns at
        // midnight in the JVM's default time zone.
        if (!attendance.computeIfAbsent(user, k -> new HashSet<String>()).add(LocalDate.now().toString())) {
            return error(ALREADY_ATTENDED);
        }
        return ok();
    }

    /** What the user favoured, commented on or published, of one content type, in its list form. */
    private Object personal(ReplacementServer.Request request, String what) {
        int type = request.getInt("type", 0);
        // The user whose lists are read is taken from the userId parameter, not from the access
        // token.
        long userId = request.getLong("userId", 0);
        int page = request.getInt("page", 1);
        int pageSize = request.getInt("pageSize", 10);
        // Example: type 4 reads the songs. Any type other than 2 to 5 gives error "-2".
        String kind = type == GALLERY ? "pictures" : type == INFO ? "news" : type == MUSIC ? "songs"
                : type == VIDEO ? "videos" : null;
        if (kind == null) {
            return error("-2");
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        if ("publish".equals(what)) {
            for (Map<String, Object> item : list(kind)) {
                // Only items that carry a user_id count as publications. Seed items without one
                // never appear, even for user 0.
                if (item.containsKey("user_id") && num(item, "user_id") == userId) {
                    items.add(item);
                }
            }
        } else {
            // the forum side keeps the users' favourites and comments (replies) of content items
            for (Map<String, Object> item : list(kind)) {
                long topicId = num(item, "topic_id");
                // For each item in turn, favourites and replies are looked up on the forum side by
                // its topic_id.
                if ("favors".equals(what) ? forum.favouritesOf(userId).contains(topicId)
                        : forum.repliedTo(userId, topicId)) {
                    items.add(item);
                }
            }
        }
        // Each kind answers in its own list form. The default branch is videos, since other types
        // have already returned.
        switch (type) {
        case GALLERY:
            return picturePage(request, items, page, pageSize);
        case INFO:
            // News is paged without the request, so it has no favourite flags. Page 1 also carries
            // rolling pictures for the top items among the user's ones.
            return newsPage(items, page, pageSize);
        case MUSIC:
            return songPage(request, items, page, pageSize);
        default:
            return videoPage(request, items, page, pageSize);
        }
    }

    // ---- plaza search and game centre

    /**
     * Finds the keyword in the titles and summaries of one kind (searchType 1 forum topics,
     * 2 pictures, 3 news, 4 songs, 5 videos, 16 goods) or, with 0, of all of them; "baikeType"
     * tells the kind.
     */
    private Object plazaSearch(ReplacementServer.Request request) {
        // The keyword is lowercased once and matched against the lowercased title and summary.
        String keyword = request.get("keyword", "").toLowerCase();
        int type = request.getInt("searchType", 0);
        Set<Long> favors = favorsOf(user(request));
        List<Object> found = new ArrayList<Object>();
        // Each row gives the type number, the seed list, the title key, the summary key and the
        // picture key. For goods, the price stands as the summary. Row 1's forum topics come from
        // forumTopics, not from a seed list.
        Object[][] kinds = { { 1, "", "title", "subject", "pic_path" },
                { GALLERY, "pictures", "title", "description", "img" },
                { INFO, "news", "title", "summary", "image" }, { MUSIC, "songs", "song", "singer", "image" },
                { VIDEO, "videos", "title", "desc", "screen_shot" }, { 16, "goods", "title", "price", "pic" } };
        for (Object[] kind : kinds) {
            // An empty keyword skips every kind, so it finds nothing. A non-zero searchType keeps
            // only its own row.
            if (keyword.isEmpty() || (type != 0 && type != (Integer) kind[0])) {
                continue;
            }
            for (Map<String, Object> item : (Integer) kind[0] == 1 ? forumTopics(keyword) : list((String) kind[1])) {
                String title = str(item, (String) kind[2]);
                String summary = str(item, (String) kind[3]);
                // Title and summary are joined with a space, so a keyword running from the end of
                // a title into the start of a summary can match.
                if (!(title + " " + summary).toLowerCase().contains(keyword)) {
                    continue;
                }
                long topicId = num(item, "topic_id");
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("baikeType", kind[0]);
                m.put("topicId", topicId);
                m.put("boardId", num(item, "board_id"));
                m.put("userId", num(item, "user_id"));
                m.put("title", title);
                m.put("summary", summary);
                // Forum topics carry their own picture path, so their base address is empty.
                m.put("baseUrl", (Integer) kind[0] == 1 ? "" : files);
                m.put("picPath", str(item, (String) kind[4]));
                m.put("ratio", dbl(item.get("ratio")));
                m.put("singer", str(item, "singer"));
                m.put("sourceType", 0);
                m.put("numIid", num(item, "num_iid"));
                m.put("clickUrl", (Integer) kind[0] == 16 ? files + "goods" + topicId + ".html" : "");
                // Only goods carry a favourite flag, taken from the request user's goods
                // favourites.
                m.put("isFavor", (Integer) kind[0] == 16 && favors.contains(topicId) ? 1 : 0);
                found.add(m);
            }
        }
        Map<String, Object> reply = ok();
        // All matches are collected before paging. total_num counts them all, with 20 per page by
        // default.
        reply.put("list", page(found, request.getInt("page", 1), request.getInt("pageSize", 20)));
        reply.put("total_num", found.size());
        return reply;
    }

    /** The forum topics that the forum's own search finds for the keyword, all on one page. */
    private List<Map<String, Object>> forumTopics(String keyword) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        // Asking for Integer.MAX_VALUE per page gets every match from the forum side's search on
        // one page.
        params.put("pageSize", String.valueOf(Integer.MAX_VALUE));
        // The forum's reply is read as a map holding a list; anything else gives no topics.
        return maps(map(forum.answer(new ReplacementServer.Request("topic/search.do", params, null, null))).get("list"));
    }

    /** The games of one tab of the game centre ("type", from 1). */
    private Object gameList(ReplacementServer.Request request) {
        // The default tab is 1, and games of any other type are skipped.
        int type = request.getInt("type", 1);
        List<Object> games = new ArrayList<Object>();
        for (Map<String, Object> game : list("games")) {
            if (num(game, "type") != type) {
                continue;
            }
            List<String> shots = new ArrayList<String>();
            for (Object shot : (List<?>) orEmpty(game.get("screen_shots"))) {
                shots.add(files + shot);
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("gameId", num(game, "game_id"));
            m.put("gameName", str(game, "name"));
            m.put("gameIcon", address(str(game, "icon")));
            m.put("gameDesc", str(game, "desc"));
            m.put("gameUrl", address(str(game, "url")));
            // Screenshots go out as one comma-joined text of full addresses.
            m.put("screenShots", String.join(",", shots));
            games.add(m);
        }
        Map<String, Object> reply = ok();
        // Only the page is returned, with no total.
        reply.put("list", page(games, request.getInt("page", 1), request.getInt("pageSize", 20)));
        return reply;
    }

    // ---- small helpers

    /** Adds one to a count of the topic. */
    private Object count(List<Map<String, Object>> items, long topicId, String key) {
        Map<String, Object> item = find(items, "topic_id", topicId);
        if (item == null) {
            return error(NO_SUCH_TOPIC);
        }
        // A missing count reads as 0, so the first call stores 1.
        item.put(key, num(item, key) + 1);
        return ok();
    }

    /** A file name of the seed as this server's address; full addresses and "" stay as they are. */
    private String address(String name) {
        // Example: "clip.mp4" becomes files + "clip.mp4", while an http or https address is left
        // alone.
        return name.isEmpty() || name.startsWith("http://") || name.startsWith("https://") ? name : files + name;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        // rs 1 marks success. Error replies carry rs 0 and the code under errcode.
        reply.put("rs", 1);
        return reply;
    }

    private static Map<String, Object> error(String code) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("rs", 0);
        reply.put("errcode", code);
        return reply;
    }

    private static <T> List<T> page(List<T> items, int page, int pageSize) {
        // Page numbers below 1 give the first page, and page sizes below 1 count as 1. Example:
        // page 3 of size 10 over 25 items runs from 20 to 25, five items; page 4 would start at
        // 30, past the end, and gives an empty list.
        int from = Math.max(0, (page - 1) * Math.max(1, pageSize));
        if (from >= items.size()) {
            return new ArrayList<T>();
        }
        // The slice is copied, so the reply doesn't hold a view of the source list.
        return new ArrayList<T>(items.subList(from, Math.min(items.size(), from + Math.max(1, pageSize))));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items) {
        List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(items);
        Collections.sort(sorted, byDesc("create_time"));
        return sorted;
    }

    private static Comparator<Map<String, Object>> byDesc(final String key) {
        return new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                // b is compared before a to give descending order. A missing or unreadable value
                // counts as 0.
                return Long.compare(num(b, key), num(a, key));
            }
        };
    }

    /** A list of the content section, created when missing so that posts can be kept. */
    private List<Map<String, Object>> list(String key) {
        Object value = data.get(key);
        // A missing key, or a value that isn't a list, is replaced by a new empty list stored in
        // the section, so later adds persist.
        if (!(value instanceof List)) {
            value = new ArrayList<Object>();
            data.put(key, value);
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> list = (List<Map<String, Object>>) value;
        return list;
    }

    /** A news, picture, song, video or goods topic as the forum side keeps it (to comment on), or null. */
    Map<String, Object> asForumTopic(long topicId) {
        // Kinds are tried in this order and the first id found wins, so an id used by two kinds
        // resolves to the earlier one. Announcements are not searched.
        for (String kind : new String[] { "news", "pictures", "songs", "videos", "goods" }) {
            Map<String, Object> item = find(list(kind), "topic_id", topicId);
            if (item != null) {
                Map<String, Object> topic = new LinkedHashMap<String, Object>();
                topic.put("id", topicId);
                topic.put("board_id", num(item, "board_id"));
                // Songs have no title, so their song name stands in.
                topic.put("title", item.containsKey("title") ? item.get("title") : item.get("song"));
                topic.put("create_date", num(item, "create_time"));
                Object content = item.get("content");
                // When the item has no content list, one text piece of type 0 is built. Its text
                // is the first of description, desc and singer that the item has, else its price,
                // which is null when the item has none.
                if (!(content instanceof List)) {
                    Map<String, Object> text = new LinkedHashMap<String, Object>();
                    text.put("type", 0);
                    text.put("infor", item.containsKey("description") ? item.get("description")
                            : item.containsKey("desc") ? item.get("desc")
                            : item.containsKey("singer") ? item.get("singer") : item.get("price"));
                    content = Collections.singletonList(text);
                }
                topic.put("content", content);
                return topic;
            }
        }
        return null;
    }

    /** Counts a share of a news, picture, song, video or goods item; false when there is none. */
    boolean shared(long topicId) {
        for (String kind : new String[] { "news", "pictures", "songs", "videos", "goods" }) {
            // shared reuses count() on each kind and stops at the first reply with rs 1, so only
            // the first kind holding the id records the share.
            if (num(map(count(list(kind), topicId, "share_num")), "rs") == 1) {
                return true;
            }
        }
        return false;
    }

    /** The timed lyric lines of the song whose lyric file is NAME (its name and singer), or null. */
    String lyrics(String name) {
        for (Map<String, Object> song : list("songs")) {
            if (str(song, "lrc").equals(name)) {
                // Example: a song "Rain" by "Band" gives "[00:00.00]Rain" and "[00:01.00]Band",
                // each line ending in a newline.
                return "[00:00.00]" + str(song, "song") + "\n[00:01.00]" + str(song, "singer") + "\n";
            }
        }
        // The result is null when no song uses that lyric file.
        return null;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, long id) {
        for (Map<String, Object> item : items) {
            // Items without the key read as 0, so an id of 0 matches the first such item.
            if (num(item, key) == id) {
                return item;
            }
        }
        return null;
    }

    private static long nextId(List<Map<String, Object>> items, String key) {
        long max = 0;
        for (Map<String, Object> item : items) {
            max = Math.max(max, num(item, key));
        }
        // The result is one above the largest id, or 1 for an empty list.
        return max + 1;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        // Anything that isn't a map gives a fresh empty map that isn't stored anywhere, so writes
        // into it are lost.
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object value) {
        // The same holds for lists: a non-list value gives a new empty list that isn't kept.
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<Map<String, Object>>();
    }

    private static Object orEmpty(Object value) {
        // orEmpty lets the loops over images and screenshots run when the field is missing.
        return value instanceof List ? value : new ArrayList<Object>();
    }

    private static long num(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            // Decimal numbers are cut to whole ones, so 2.7 gives 2.
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            // true reads as 1 and false as 0, so flags such as recommend and top can be booleans
            // in the seed.
            return (Boolean) value ? 1 : 0;
        }
        try {
            // Text is trimmed and parsed as a whole number, so " 12 " gives 12. "2.7", any other
            // text and a missing value all give 0.
            return value == null ? 0 : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // Text that parses as a decimal counts; booleans and any other text give 0.
            return value == null ? 0 : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(Map<String, Object> map, String key) {
        Object value = map.get(key);
        // A missing value gives "", so string checks never see null; numbers turn into their text.
        return value == null ? "" : value.toString();
    }
}
