/*
 * Collects fixed keys and codes shared across the forum screens. String fields name extras or
 * request parameters, and int fields form small code sets such as gender, topic status, manage
 * actions, page sizes and send states. Nearly all are compile-time constants that callers inline,
 * so an edit needs those callers rebuilt. POLL_DEADLINE is instead computed once, when the
 * interface is initialized. Several names hold the same string and so address one entry, while
 * equal-looking concepts sometimes use different numbers in different sets.
 */
package com.brasanix.base.activity.constant;

import com.brasanix.forum.android.util.MCLibIOUtil;

/**
 * 固定不变的字段定义，拷贝到这里
 * 
 */
public interface MCConstant {

	public static final String VERSION = "1.0.1"; // 版本号

	/**
	 * The three gender codes are distinct, and -1 is the only negative one, so a test of value < 0
	 * separates "not chosen" from both real choices.
	 */
	public static final int GENDER_MALE = 1; // 性别：男

	public static final int GENDER_FEMALE = 0; // 性别：女

	public static final int GENDER_NONE = -1; // 性别：没选

	public static final String KEY_WORD = "keyword"; // 关键字

	public static final int TOPIC = 1; // 标识为帖子类型

	/**
	 * Same "userId" string as IntentConstant.INTENT_USER_ID and BUNDLE_USER_ID, so all three read
	 * and write one extra.
	 */
	public static final String USER_ID = "userId"; // 用户ID

	public static final String TAG = "tag";

	public static final long TOTAL = 0L;

	public static final String MSG_FRAGMENT_ID = "msgFragmentID";

	/**
	 * Holds the same string as TO_REPLY_ID further down, so both names reach the same extra.
	 */
	public static final String TO_REPLYID = "toReplyId"; // 回复ID

	/**
	 * Uses 2 while FAVORITE_TOPIC below uses 4 for a favorite-topic page, so a value must be
	 * matched against the set it came from.
	 */
	public static final int USER_FAVORITE_TOPIC_ID = 2;// 个人收藏帖子页

	/**
	 * FORUM_FIND_FRIEND and FIND_FRIEND take 2 and 3, so one int tells the two find-friend entry
	 * points apart.
	 */
	public static final int FORUM_FIND_FRIEND = 2; // 论坛列表找朋友

	public static final int FIND_FRIEND = 3; // 首页找朋友

	public static final int FAVORITE_TOPIC = 4; // 个人收藏帖子页

	public static final int TOPIC_TYPE_CONSTANCE = 1; // 个人帖子列表

	public static final int USER_TYPE_CONSTANCE = 3; // 用户列表

	public static final String USER_TOPIC = "replyTopic"; // 当前帖子

	public static final String POSTS_USER_LIST = "postsUserList"; // 用户发帖列表

	public static final String USER_ICON = "icon"; // 用户头像

	public static final String USER_NICK_NAME = "nickname"; // 用户昵称

	public static final String USER_GENDER = "gender"; // 用户性别

	public static final String USER_EMAIL = "email"; // 用户邮箱

	public static final String REPORT_REASON = "reason"; // 举报理由

	/**
	 * REPORT_TOPIC is 2 and REPORT_USER is 1, so the two report targets never share a code.
	 */
	public static final int REPORT_TOPIC  = 2; //举报帖子

	public final static String REPORT_TYPE = "reportType";
	public final static int REPORT_USER = 1;
	public final static String REPORT_TOPIC_ID = "reportTopicId";
	public final static String REPORT_USER_ID = "reportUserId";

	public static final String THUMBNAIL_IMAGE_URL = "thumbnailImageUrl"; // 缩略图

	public static final String IMAGE_URL = "imageUrl"; // 图片Url

	/**
	 * These upper-case limits and the lower-case emailMaxLen, pwdMaxLen and pwdMinLen hold equal
	 * numbers but are separate fields; changing one set leaves the other at 64, 20 and 6.
	 */
	public static final int EMAIL_MAX_LEN = 64; // 邮箱长度

	public static final int PWD_MAX_LEN = 20; // 密码最大长度

	public static final int PWD_MIN_LEN = 6; // 密码最小长度

	public static final int emailMaxLen = 64;

	public static final int pwdMaxLen = 20;

	public static final int pwdMinLen = 6;

	/**
	 * Together with NICKNAME_MIN_LEN this bounds a nickname between 3 and 20 characters.
	 */
	public static final int NICKNAME_MAX_LEN = 20; // 昵称最大长度

	public static final int NICKNAME_MIN_LEN = 3; // 昵称最小长度

	public static final String PAGE_FROM = "pageFrom";

	public static final String IS_SIGN = "isSign";

	public static final String INPUT_PATH = "inputPath"; // 输入图片的路径

	public static final String OUT_PATH = "outPath"; // 裁剪输出图片的路径

	/**
	 * The five MOB_*_FILE_NAME values are all different, so no two of these image steps share a
	 * file name.
	 */
	public static final String MOB_CAMERA_FILE_NAME = "brasanix_gallery_camera_img.jpg"; // 相机输出文件名称

	public static final String MOB_COMPRESS_FILE_NAME = "brasanix_gallery_compress_img.jpg"; // 图片压缩输出文件名称

	public static final String MOB_ROTATE_FILE_NAME = "brasanix_gallery_rotate_img.jpg"; // 图片旋转输出文件名称

	public static final String MOB_SELECTED_FILE_NAME = "brasanix_gallery_selected_img.jpg"; // 选择输出文件名称

	public static final String MOB_ZOOM_FILE_NAME = "brasanix_pic_zoom_img.jpg"; // 放大图片输出文件名称

	public static final String PLATFORM_ID = "platformId";

	public static final String BOARD_NAME = "boardName";

	public static final String BOARD_ID = "boardId";

	public static final String TOPIC_TYPE = "type";
	
	public static final String REPOST_BOARD_ID = "repostBoardId";

	public static final int PUBLIC_NORMAL_TOPIC = 1; // 普通版发帖

	public static final int PUBLIC_VOTE_TOPIC = 2; // 投票帖发帖

	/**
	 * REPLYMODEL and REPLY_MODEL both hold "replyModel", and TOPIC_MODEL and TOPICMODEL both hold
	 * "topicModel", so either spelling reaches the same extra.
	 */
	public static final String REPLYMODEL = "replyModel";

	public static final String ZOOM_MAX_WIDTH = "max_width"; // 放大图片的最大宽度

	public static final String BASE_URL = "baseUrl";

	public static final String USER_INFO_MODEL = "userInfoModel";

	public static final String WEB_VIEW_URL = "webViewUrl";

	/**
	 * With USER_FAVORITE_TOPIC_ID (2) and USER_FIND_SURROUND_ID (3) these fill the run 0 to 3 with
	 * no gaps.
	 */
	public static final int USER_REPLY_TOPIC_ID = 0;

	public static final int USER_PUBLISH_TOPIC_ID = 1;

	/**
	 * Follow is 2 and fan 1 here, HOME_FOLLOW and HOME_FANS swap them to 1 and 2, and
	 * FORUM_USER_FOLLOW and FORUM_USER_FAN use 4 and 3, so the three sets cannot be mixed.
	 */
	public static final int USER_FOLLOW = 2; // 关注

	public static final int USER_FAN = 1; // 粉丝

	public static final int HOME_FOLLOW = 1; // 我关注的

	public static final int HOME_FANS = 2; // 我的粉丝

	public static final int USER_FIND_SURROUND_ID = 3;

	public static final String FRIEND_TYPE = "friendType";

	public static final String INIT_SHOW_NAV = "initShowNav";

	public static final String BLACK_USER_STATUS = "blackUserStatus";

	public static final int BLACK_STATE = 1;

	public static final int UN_BLACK_STATE = 0;

	/**
	 * BANNED_USER (3) and SHIELDED_USER (4) differ from BANNED_TYPE_ID (4) and SHIELDED_TYPE_ID
	 * (1), so a 4 means shield in one set and ban in the other.
	 */
	public static final int BANNED_USER = 3; // 禁言

	public static final int SHIELDED_USER = 4; // 屏蔽

	public static final String IS_MY_FRIENDS = "my_friedns";

	public static final int REFRESH = 1; // 刷新

	public static final int MORE = 2; // 更多

	public static final String IS_QUOTE_TOPIC = "isQuoteTopic";

	public static final String REPLY_MODEL = "replyModel";

	public static final String TOPIC_ID = "topicId";

	public static final String TOPIC_MODEL = "topicModel";

	public static final String TOPICMODEL = "topicModel";

	public static final String TO_REPLY_ID = "toReplyId";

	public static final String REPLY_POSTS_ID = "replyPostsId";

	public static final String END_TIME = "endTime";

	public static final String IS_STAR_HEAR_BEAT_SERVICE = "isStartHeartBeatService";

	public static final String PIC_GIF = "gif";

	public static final int PUBLISH_TOPIC = 2;

	public static final int REPLY_TOPIC = 3;

	/**
	 * REPLY shares 2 with PUBLISH_TOPIC, so a single switch cannot list both as case labels.
	 */
	public static final int REPLY = 2;

	public static final String TOP = "topic_stick";

	public static final int TOPIC_TOP = 1; // 置顶

	public static final int TOPIC_NOT_TOP = 0; // 不置顶

	public static final String ESSENCE = "topic_essence";

	/**
	 * The three user-list flags are 0, 1 and 2, all distinct.
	 */
	public static final int FLAG_RECOMMEND_USER_STATUS = 1; // 火热作家

	public static final int FLAG_SURROUND_USER_STATUS = 2; // 最近活跃

	public static final int FLAG_USER_FRIENDS_STATUS = 0; // 我的好友

	public static final int TOPIC_ESSENCE = 1; // 精华

	public static final int TOPIC_NOT_ESSENCE = 0; // 不是精华贴

	public static final String SHOW_CROP = "showCrop";

	public static final String IMAGE_POSTION = "position";

	public static final String REPORT_TOPIC_TYPE = "reportTopicType";

	public static final String REPOR_OBJECT_ID = "oid";

	public static final int IS_ESSENCE = 1;

	public static final String MESSAGE_TAP = "messageTap";

	public static final int MSG_USER_LIST_ID = 0;

	public static final int MSG_CHAT_ROOM_ID = 1;

	public static final String CHAT_USER_NICKNAME = "chatUserNickname";

	public static final String CHAT_USER_ICON = "chatUserIcon";

	public static final String CHAT_USER_ID = "chatUserId";

	public static final int FORUM_ID = 1;

	public static final int IS_TOP = 1;

	public static final int NAV_HIDE = 0;

	public static final int NAV_SHOW = 1;

	/**
	 * With HOME_FOLLOW (1) and HOME_FANS (2) the HOME_* codes cover 1 to 6 without repeats.
	 */
	public static final int HOME_PUBLISH = 4;

	public static final int HOME_MSG = 3;

	public static final int HOME_REPLY = 5;

	public static final int HOME_FAVORITE = 6;

	public static final int SELECT_HOME = 1;

	public static final int SELECT_GALLERY = 2;

	public static final int SELECT_MSG = 4;

	public static final int SELECT_PLAZA = 5;

	public static final int POLL_VISIBLE = 0;

	public static final int POLL_INVISIBLE = 1;

	public static final int DETAIL_PAGE = 1;

	public static final int COMMENT_PAGE = 2;

	public static final int BOARD_SIMPLE = 0;

	public static final int BOARD_DOUBLE = 2;

	/**
	 * Not a compile-time constant: the clock is read once when the interface initializes, and the
	 * sum then stays fixed for the life of the process rather than moving with each read.
	 */
	public static final long POLL_DEADLINE = System.currentTimeMillis() + 1187194880L;

	/**
	 * Computed in int arithmetic as 24*60*60*1000 = 86,400,000, which fits below the int maximum
	 * before widening to long.
	 */
	public static final long DAY_TIME = 24 * 60 * 60 * 1000;

	public static final String CLOSE = "close";

	public static final String SURROUND_TYPE = "surround_type";

	public static final int SURROUND_TOPIC = 1;

	public static final int SURROUND_USER = 2;

	public static final String CURRENT_PATH = "currentPath";

	public static final String LOCATION_MODEL = "locationModel";

	public static final String BOARD_MANAGE_USER_ID = "boardManageUserId";

	public static final String LOCAL = "local";

	/**
	 * Photo sources are 1 take, 2 local and 3 zoom, so each source has its own code.
	 */
	public static final int LOCAL_PHOTO = 2;

	public static final int TAKE_PHOTO = 1;

	public static final int ZOOM_PHOTO = 3;

	/**
	 * The three poll states use 1, 2 and 3 with no overlap.
	 */
	public static final int NOT_POLL = 2;

	public static final int POLLED = 1;

	public static final int DEAD_POLL = 3;

	public static final int POLL_TYPE_SINGLE = 1;

	public static final int POLL_TYPE_DOUBLE = 2;

	public static final int HAS_NEXT = 1;

	public static final int BAIKE_TYPE_TOPIC = 1;

	public static final int FORUM_SURROUND_USER = 1;

	public static final int LOAD_NEW_STATE = 1;

	public static final int LOAD_CACHE_STATE = 2;

	public static final String IMAGE_SOURCE_TYPE = "image_source_type";

	public static final int IMAGE_SOURCE_FORUM = 0;

	public static final int IMAGE_SOURCE_OTHER = 1;

	public static final String UPLOAD_TYPE = "uploadType";

	public static final int DEL_ACCOUNTS = 1;

	public static final int UN_DEL_ACCOUNTS = 0;

	public static final int DEL_IP = 1;

	public static final int UN_DEL_IP = 0;

	public static final String PAGE_SIZE = "pageSize";

	public static final String PAGE = "page";

	/**
	 * Three fixed page sizes, 20, 25 and 50, sent under the PAGE_SIZE key's name.
	 */
	public static final int DEFAULT_PAGE_SIZE = 20;

	public static final int PAGE_SIZE_25 = 25;

	public static final int PAGE_SIZE_50 = 50;

	public static final String PUBLISH_TYPE = "publish_type";

	/**
	 * These status values (0 delete, 1 show, 2 close) differ from TOPIC_CLOSE and TOPIC_NOT_CLOSE
	 * (1 and 0), so close is 2 in one set and 1 in the other.
	 */
	public static final int TOPIC_CLOSE_STATUS = 2;

	public static final int TOPIC_DELETE_STATUS = 0;

	public static final int TOPIC_SHOW_STATUS = 1;

	public static final String TOPIC_STATUS = "topicStatus";

	public static final int TOPIC_CLOSE = 1; // 关闭

	public static final int TOPIC_NOT_CLOSE = 0; // 不关闭

	/**
	 * Manage actions come in paired values: 2 and 3 for top, 4 and 5 for essence, 6 and 7 for
	 * close, with 1 for delete.
	 */
	public static final int TOPIC_MANAGE_NOT_TOP = 3;

	public static final int TOPIC_MANAGE_TOP = 2;

	public static final int TOPIC_MANAGE_NOT_ESSENCE = 5;

	public static final int TOPIC_MANAGE_ESSENCE = 4;

	public static final int TOPIC_MANAGE_DELETE = 1;

	public static final int TOPIC_MANAGE_CLOSE = 6;

	public static final int TOPIC_MANAGE_NOT_CLOSE = 7;

	/**
	 * Equal to TOPIC_MANAGE_DELETE, so the two cannot both be case labels in one switch.
	 */
	public static final int TOPIC_MANAGE_DELETE_CONTENT = 1;

	/**
	 * Values 8 to 12 continue past 7, but FORUM_MANAGE (6), MODERATOR_SETTING (5) and
	 * MODERATOR_MANAGE (7) reuse numbers from the topic manage set.
	 */
	public static final int BANNED_USER_MANAGE = 10;

	public static final int REPORT_USER_MANAGE = 8;

	public static final int REPORT_TOPIC_MANAGE = 9;

	public static final int SHIELDED_USER_MANAGE = 11;

	public static final int ANNO_MANAGE = 12;
	
	public static final int FORUM_MANAGE = 6;

	public static final String ANNOUNCE_ID = "announceId";

	/**
	 * The four list filters take 1 to 4 with no repeats.
	 */
	public static final int SHOW_ALL_TOPIC = 1;

	public static final int SHOW_ESSENCE_TOPIC = 2;

	public static final int SHOW_HOT_TOPIC = 3;

	public static final int SHOW_VOTE_TOPIC = 4;

	public static final String SOURCE_PAGE = "sourcePage";

	/**
	 * Send states are -1 loading, -2 failed and 0 success, so any negative value means not yet
	 * sent.
	 */
	public static final int SEND_MESSAGE_LOADING = -1;

	public static final int SEND_MESSAGE_FAIL = -2;

	public static final int SEND_MESSAGE_SUCC = 0;

	public static final String INTENT_IMAGEURLLIST = "imageUrlList";

	public static final String INTENT_IMAGEINDEX = "imageIndex";

	public static final String RICH_IMAGE_LIST = "richImageList";

	public static final int MODERATOR_SETTING = 5;

	public static final int MODERATOR_MANAGE = 7;

	public static final int SHARE_CONTENT_LENGTH = 70; // 分享内容长度

	public static final int DISPLAY_STYLE1 = 1;// 首页样式1

	public static final int DISPLAY_STYLE2 = 2;// 首页样式2

	/**
	 * The only negative style value, kept apart from DISPLAY_STYLE1 and DISPLAY_STYLE2 (1 and 2).
	 */
	public static final int CONTENT_AD = -1;// 信息流广告

	public static final String AD_POSITION = "adPosition";// 广告位置

	public static final int MAX_AT_COUNT = 20;// 一次最多可以@20个用户

	public static final String TOPIC_USER_ID = "topicUserId";// 帖子用户id

	public static final String BANNED_USER_ID = "bannedUserId";// 需要禁言用户id

	public static final String BANNED_SHIELDED_USER_ID = "bannedShieldedUserId";// 需要屏蔽用户id

	public static final String BANNED_TYPE = "bannedType";

	public static final String SHIELDED_TYPE = "shieldedType";// 屏蔽用户或者禁用账号,

	public static final String SHIELDED_USER_ID = "shieldedUserId";// 需要屏蔽用户id

	/**
	 * The four account-action type ids are 1 to 4, all distinct.
	 */
	public static final int ACCOUNTS_DELETE_TYPE_ID = 2;// 删除用户类型

	public static final int ACCOUNTS_CLOSE_TYPE_ID = 3;// 禁用用户类型

	public static final int BANNED_TYPE_ID = 4;// 禁言用户

	public static final int SHIELDED_TYPE_ID = 1;// 屏蔽用户

	/**
	 * Builds the directory name by appending MCLibIOUtil.FS to "publish", so the result ends with
	 * that separator.
	 */
	public final static String PUBLISH_POSITION_DIR = "publish" + MCLibIOUtil.FS;

	/**
	 * Tab ids run 0 to 2.
	 */
	public final static int TAB_BOARD_ID = 0;
	public final static int TAB_NEW_TOPIC_ID = 1;
	public final static int TAB_HOT_TOPIC_ID = 2;
	
	public static final int LEVEL_NOW = 0;//只显示此级版块
	public static final int LEVEL_NOWRAP = 1;//展开此级版块

	public static final String GO_PARAM = "goParam";

	/**
	 * IntentConstant declares the same names and values, so an implementer of both must qualify
	 * these.
	 */
	public static final int DIALOG_PATTERN_CANNOT = 0;

	public static final int DIALOG_PATTERN_CAN = 1;

	/** 回复类型常量 */
	public static final int REPLY_TYPE_CONSTANCE = 2;

	public static final int FORUM_USER_FOLLOW = 4;
	
	public static final int FORUM_USER_FAN = 3;

    public final static int SEARCH_KEYWORD_MAX_NUM = 10;

	/**
	 * The two notice types are 1 and 2.
	 */
	public static final int ORDINARY_NOTICE_TYPE = 1;

	public static final int UPDATE_NOTICE_TYPE = 2;

	public static final int REPLY_YES = 1;
	
	public static final int REPLY_NOT = 0;

	/**
	 * Lies outside the ordering codes 1 to 3 below, so it cannot collide with them.
	 */
	public static final int SHOW_POSTS_TIME  = 5;
	
	/**
	 * The three post orders are 1, 2 and 3, one code each.
	 */
	public static final int SHOW_POSTS_BY_ASC = 1;  //正序
	public static final int SHOW_POSTS_BY_DESC = 2; //倒序
	public static final int SHOW_POSTS_BY_USER = 3; //只看楼主
	
}
