/*
 * String keys for values passed between screens in Intent extras and Bundles, such as module,
 * board, topic and gallery models, list positions and user ids. EBusinessActivity reads
 * INTENT_MODULEMODEL and INTENT_CHANNEL_POSITION from its starting Intent, and puts
 * SAVE_INSTANCE_CONFIG_MODEL and SAVE_INSTANCE_BOARD_MODEL into its fragments' argument Bundles.
 */
package com.pelmevex.activity.constant;

/**
 * 模板common intent常量
 *
 * 
 */
public interface IntentConstant {

    public static final String INTENT_CITY_MODEL = "cityModel";
    
	public static final String INTENT_MODULE_LIST = "moduleList";

    /**
     * The value under this key is read with getSerializableExtra and cast to AutogenModuleModel,
     * so the sender must put that Serializable type.
     */
    public static final String INTENT_MODULEMODEL = "autogenModuleModel";

    public static final String SAVE_INSTANCE_CONFIG_MODEL = "configModel";

    /**
     * Carries a BoardModel in fragment arguments; EBusinessActivity sets board id -2 or -1 on it
     * to tell its list pages apart.
     */
    public static final String SAVE_INSTANCE_BOARD_MODEL = "boardModel";

    public static final String INTENT_COMMENT_TOPICID = "topicId";

    public static final String INTENT_COMMENT_TOPICNAME = "topicName";
    public static final String INTENT_COMMENT_BOARDID = "boardId";

    public static final String INTENT_COMMENT_REPLY_POSTSID = "topicName";

    public static final String SAVE_INSTANCE_BOARD_ID = "boardId";
    
    public static final String INTENT_GALLERY_TOPIC_MODEL = "galleryModel";
    
    public static final String INTENT_WEATHER_QS = "weatherQs";

    public static final String INTENT_LISTVIEW_POSITION = "position";

    public static final String INTENT_ISHIDE_PUBLISH = "isHidePublish";

    /**
     * Page index to open; EBusinessActivity uses 0 when this extra is missing.
     */
    public static final String INTENT_CHANNEL_POSITION = "channelPosition";

    public static final String SAVE_INSTANCE_BOARD_LIST = "boardList";
    
    public static final String INTENT_GALLERY_MODELS = "galleryModels";
    
    public static final String INTENT_INFO_TOPIC_MODEL = "infoTopicModel";
    
    public static final String SAVE_INSTANCE_MOVEHEIGHT = "subNavMoveHeight";
    
    public static final String INTENT_DETAIL_POSITION = "detailPosition";
    
    public static final String SAVE_INSTANCE_CHANNEL_PRIOR = "isChannelPrior";
    
    public static final String INTENT_BOARD_CATEGORY = "autogenBoardCategory";
    
    public static final String SAVE_INSTANCE_DATACACHE_MODEL = "dateCache";
    
    public static final String INTENT_EC_GOODSMODEL = "goodsModel";
    
    public static final String INTENT_VIDEO_MODEL = "videoModel";
    
    public static final String INTENT_ANNOUNCE_MODEL = "announceModel";

    public static final String SAVE_INSTANCE_USER_ID = "user_id";
}
