package com.pelmevex.app101001;

public final class R {
	public static final class string {
		public static final int app_name = 2131100511;
		
		/**  广告频道信息  */
		public static final int mc_ad_warn_sd_not_exist = 2131099652;
		public static final int mc_ad_notification_downloading = 2131099648;
		public static final int mc_ad_notification_continue = 2131099649;
		public static final int mc_ad_notification_failed = 2131099650;
		public static final int mc_ad_notification_succ = 2131099651;
		public static final int mc_ad_logo_text = 2131099653;
		public static final int mc_ad_search_item_down = 2131099654;
		public static final int mc_ad_search_item_tell = 2131099655;
		public static final int mc_ad_channel_url = 2131100750;

		/**  百度地图  */
		public static final int mc_bd_map_zoom_maximum = 2131099775;
		public static final int mc_bd_map_zoom_minimum = 2131099776;
		
		public static final int mc_ec_comment_money_symbol = 2131100725;
		public static final int mc_ec_goods_detail_title = 2131100726;
		public static final int mc_ec_goods_detail_collect_succ = 2131100727;
		public static final int mc_ec_goods_detail_collect_fail = 2131100728;
		public static final int mc_ec_goods_detail_cancle_favor_succ = 2131100729;
		public static final int mc_ec_goods_detail_cancle_favor_fail = 2131100730;
		public static final int mc_ec_no_board = 2131100731;
		
		public static final int mc_forum_default_share_content = 2131100746;
		public static final int mc_forum_default_share_pic_url = 2131100747;
		public static final int mc_forum_cache_message = 2131099918;
		public static final int mc_forum_add_favorit_succ = 2131099693;
		public static final int mc_forum_cancel_favorit_succ = 2131099694;
		public static final int mc_forum_connection_fail = 2131099679;
		public static final int mc_forum_board = 2131100255;
		public static final int mc_forum_board_announce_detail = 2131100275;
		public static final int mc_forum_all_posts = 2131100266;
		public static final int mc_forum_about_desc = 2131099980;
		public static final int mc_forum_about_email = 2131099981;
		public static final int mc_forum_about_qq = 2131099982;
		public static final int mc_forum_about_tel = 2131099983;
		public static final int mc_forum_about_web = 2131099984;
		public static final int mc_forum_about_weibo_sina = 2131099985;
		public static final int mc_forum_about_weibo_qq = 2131099986;
		public static final int mc_forum_add_black = 2131099999;
		public static final int mc_forum_add_msg_and_register_warn = 2131099991;
		public static final int mc_forum_cache_load_more = 2131099660;
		public static final int mc_forum_comment_list_position = 2131099892;
		public static final int mc_forum_black_user_succ = 2131100001;
		public static final int mc_forum_comment_manage_text = 2131100741;
		public static final int mc_forum_comment_reply_text = 2131100740;
		public static final int mc_forum_about = 2131100044;
		public static final int mc_forum_at_list_position = 2131099891;
		public static final int mc_forum_confirm_clear_cache = 2131099970;
		public static final int mc_forum_app_init_fail = 2131100541;

		public static final int dialog_cancel = 2131100708;
		public static final int dialog_ok = 2131100707;
		public static final int dialog_subject = 2131100706;
		public static final int dialog_title = 2131100705;
		public static final int down_error = 2131100719;
		public static final int down_loading = 2131100716;
		public static final int down_music_add_already = 2131100722;
		public static final int down_music_add_downed = 2131100723;
		public static final int down_music_add_succ = 2131100721;
		public static final int down_music_list = 2131100714;
		public static final int down_music_not_down = 2131100715;
		public static final int down_pause = 2131100720;
		public static final int down_succ = 2131100718;
		public static final int down_wait = 2131100717;
		public static final int encycl_detail_attribute = 2131100712;
		public static final int encycl_no_data = 2131100711;
		public static final int filter_done = 2131100710;
		public static final int filter_reset = 2131100709;
		public static final int mc_forum_accounts_close = 2131100010;
		public static final int mc_forum_accounts_delete = 2131100006;
		public static final int mc_forum_add_essence = 2131100406;
		public static final int mc_forum_add_friend = 2131100397;
		public static final int mc_forum_add_report_user = 2131099997;
		public static final int mc_forum_add_to_sys_gallery_fail = 2131100125;
		public static final int mc_forum_add_to_sys_gallery_succ = 2131100124;
		public static final int mc_forum_air_conditioning_index = 2131099831;
		public static final int mc_forum_air_pollution_index = 2131099834;
		public static final int mc_forum_already_report_warn = 2131100135;
		public static final int mc_forum_anno_end_time = 2131100453;
		public static final int mc_forum_anno_end_time_error = 2131100454;
		public static final int mc_forum_anno_time_day = 2131100451;
		public static final int mc_forum_anno_time_end = 2131100448;
		public static final int mc_forum_anno_time_month = 2131100450;
		public static final int mc_forum_anno_time_year = 2131100449;
		public static final int mc_forum_anno_title_error = 2131100452;
		public static final int mc_forum_announce = 2131100357;
		public static final int mc_forum_announce_already_pass = 2131100461;
		public static final int mc_forum_announce_detail = 2131100274;
		public static final int mc_forum_announce_detail_get_info_error = 2131100685;
		public static final int mc_forum_announce_detail_topbar_title = 2131100686;
		public static final int mc_forum_announce_mark = 2131100273;
		public static final int mc_forum_announce_no_pass = 2131100460;
		public static final int mc_forum_announce_no_pass_str = 2131100464;
		public static final int mc_forum_announce_not_pass = 2131100462;
		public static final int mc_forum_announce_pass = 2131100459;
		public static final int mc_forum_announce_pass_str = 2131100463;
		public static final int mc_forum_announce_tab_name = 2131100552;
		public static final int mc_forum_app_exit_title = 2131099911;
		public static final int mc_forum_apply_publish_announce = 2131100456;
		public static final int mc_forum_apply_total_announce = 2131100264;
		public static final int mc_forum_at_me = 2131099948;
		public static final int mc_forum_audio_play_error = 2131100394;
		public static final int mc_forum_baike_tab_name = 2131100557;
		public static final int mc_forum_banned = 2131100324;
		public static final int mc_forum_banned_board = 2131100312;
		public static final int mc_forum_banned_board_str = 2131100313;
		public static final int mc_forum_banned_manage = 2131100271;
		public static final int mc_forum_banned_not_board = 2131100470;
		public static final int mc_forum_banned_reason_str = 2131100307;
		public static final int mc_forum_banned_setting = 2131100305;
		public static final int mc_forum_banned_str = 2131100309;
		public static final int mc_forum_banned_submit_str = 2131100318;
		public static final int mc_forum_banned_succ = 2131100320;
		public static final int mc_forum_banned_time = 2131100315;
		public static final int mc_forum_banned_time_str = 2131100316;
		public static final int mc_forum_banned_tip_detail_content_str = 2131100317;
		public static final int mc_forum_banned_user = 2131100308;
		public static final int mc_forum_banned_user_manage = 2131100355;
		public static final int mc_forum_base_request_domain_url = 2131100742;
		public static final int mc_forum_board_domain_url = 2131100752;
		public static final int mc_forum_board_last_update = 2131100279;
		public static final int mc_forum_board_list_postion = 2131099890;
		public static final int mc_forum_board_no_update = 2131100280;
		public static final int mc_forum_board_text = 2131100278;
		public static final int mc_forum_cancel = 2131100063;
		public static final int mc_forum_cancel_banned = 2131100325;
		public static final int mc_forum_cancel_banned_str = 2131100306;
		public static final int mc_forum_cancel_banned_succ = 2131100321;
		public static final int mc_forum_cancel_black = 2131100000;
		public static final int mc_forum_cancel_close = 2131100414;
		public static final int mc_forum_cancel_close_success = 2131100415;
		public static final int mc_forum_cancel_essence = 2131100409;
		public static final int mc_forum_cancel_essence_success = 2131100410;
		public static final int mc_forum_cancel_moderator = 2131100348;
		public static final int mc_forum_cancel_report = 2131100304;
		public static final int mc_forum_cancel_report_succ = 2131099998;
		public static final int mc_forum_cancel_shielded = 2131100345;
		public static final int mc_forum_cancel_shielded_str = 2131100327;
		public static final int mc_forum_cancel_shielded_succ = 2131100341;
		public static final int mc_forum_cancel_top = 2131100404;
		public static final int mc_forum_cancle_delete_topic = 2131100411;
		public static final int mc_forum_car_wash_index = 2131099833;
		public static final int mc_forum_change_password_fail = 2131100119;
		public static final int mc_forum_change_password_succ = 2131100118;
		public static final int mc_forum_check_topic = 2131099956;
		public static final int mc_forum_clear_cache = 2131099967;
		public static final int mc_forum_clear_cache_proess = 2131099968;
		public static final int mc_forum_clear_cache_success = 2131099969;
		public static final int mc_forum_close = 2131100412;
		public static final int mc_forum_close_cancel = 2131100418;
		public static final int mc_forum_close_suess = 2131100413;
		public static final int mc_forum_cold_index = 2131099830;
		public static final int mc_forum_comfort_index = 2131099828;
		public static final int mc_forum_comment = 2131099949;
		public static final int mc_forum_comment_announce = 2131100632;
		public static final int mc_forum_comment_ebusiness = 2131100631;
		public static final int mc_forum_comment_encycl = 2131100630;
		public static final int mc_forum_comment_forum = 2131100627;
		public static final int mc_forum_comment_gallery = 2131100626;
		public static final int mc_forum_comment_info = 2131100625;
		public static final int mc_forum_comment_music = 2131100629;
		public static final int mc_forum_comment_video = 2131100628;
		public static final int mc_forum_contact_info = 2131100687;
		public static final int mc_forum_contact_tab_name = 2131100553;
		public static final int mc_forum_current_version = 2131099946;
		public static final int mc_forum_default_title_name = 2131099945;
		public static final int mc_forum_delete_content = 2131100421;
		public static final int mc_forum_delete_content_succ = 2131100423;
        public static final int mc_forum_music_title                 = 2131100638;
        public static final int mc_forum_music_loading               = 2131100639;
        public static final int mc_forum_music_lrc_loading           = 2131100640;
        public static final int mc_forum_music_lrc_no                = 2131100641;
        public static final int mc_forum_music_menu_play             = 2131100642;
        public static final int mc_forum_music_menu_pause            = 2131100643;
        public static final int mc_forum_music_menu_reply            = 2131100644;
        public static final int mc_forum_music_menu_share            = 2131100645;
        public static final int mc_forum_music_menu_download         = 2131100646;
        public static final int mc_forum_music_menu_favor            = 2131100647;
        public static final int mc_forum_music_menu_favor_no         = 2131100648;

        public static final int mc_forum_music_play_fail             = 2131100649;
        public static final int mc_forum_music_share_text            = 2131100650;
        public static final int mc_forum_music_download_title       = 2131100651;
        public static final int mc_forum_music_download_wait         = 2131100653;
        public static final int mc_forum_music_num                   = 2131100534;
        public static final int mc_forum_music_tab_name              = 2131100554;

        //播放模式
        public static final int mc_forum_music_mode_loop_all         = 2131100659;
        public static final int mc_forum_music_mode_loop_one         = 2131100660;
        public static final int mc_forum_music_mode_loop_off         = 2131100661;
        public static final int mc_forum_music_mode_sequence         = 2131100662;
        public static final int mc_forum_music_mode_random           = 2131100663;

        public static final int mc_forum_music_total_num               = 2131100664;


        /**
         * 通用
         */
        public static final int mc_forum_obtain_location_info_warn    = 2131100132;                            // 获取地理位置信息中

        public static final int mc_forum_select_poi                   = 2131100142;                            // 选择地址

        public static final int mc_forum_no_poi                       = 2131100143;                            // 无位置信息

        public static final int mc_forum_not_login_warn               = 2131100134;                            // 未登录提示信息

        public static final int mc_forum_save                         = 2131100062;                            // 保存

        public static final int mc_forum_please_wait                  = 2131100064;                            // 请稍候

        public static final int mc_forum_other_error                  = 2131099682;
        public static final int mc_forum_unknow_error                 = 2131099696;
        public static final int mc_forum_token_invalid                = 2131099686;
        public static final int mc_forum_no_permission_tag            = 2131099684;
        public static final int mc_forum_no_keywords                  = 2131099704;
        public static final int mc_forum_subject_no_exist             = 2131099699;
        public static final int mc_forum_refresh                      = 2131100282;
        public static final int mc_forum_recoverable                  = 2131100447;
        public static final int mc_forum_power_by                     = 2131099915;
        public static final int mc_forum_recom_app                    = 2131099971;
        public static final int mc_forum_service_location_fail_warn   = 2131100131;
        public static final int mc_forum_surround_distance_str1       = 2131100128;
        public static final int mc_forum_surround_distance_str2       = 2131100129;
        public static final int mc_forum_share_wait_msg               = 2131100505;
        public static final int mc_forum_take_photo                   = 2131100052;
        public static final int mc_forum_start_time                   = 2131100457;
        public static final int mc_forum_to_str                       = 2131100472;
        public static final int mc_forum_to_oneself                   = 2131100475;
        public static final int mc_forum_total_board                  = 2131100471;
        public static final int mc_forum_no_board                     = 2131100281;
        public static final int mc_forum_unknown_reason               = 2131100473;
        public static final int mc_forum_unknown_description          = 2131100474;
        public static final int mc_forum_one_day                      = 2131100476;
        public static final int mc_forum_three_day                    = 2131100477;
        public static final int mc_forum_one_week                     = 2131100478;
        public static final int mc_forum_one_month                    = 2131100479;
        public static final int mc_forum_three_month                  = 2131100480;

        /**
         * 关系模块
         */
        public static final int mc_forum_my_friends                   = 2131100370;

        public static final int mc_forum_no_friend                    = 2131100358;


        /**
         * 话题模块
         */
        public static final int mc_forum_posts_voice                  = 2131100145;                            // 语音

        public static final int mc_forum_posts_text                   = 2131100146;                            // 文（默认为文字模式）

        public static final int mc_forum_posts_face                   = 2131100147;                            // 表情模式切换（键盘）

        public static final int mc_forum_posts_location               = 2131100148;                            // map

        public static final int mc_forum_posts_pic                    = 2131100149;                            // 图

        public static final int mc_forum_posts_time                   = 2131100269;

        public static final int mc_forum_posts_by_user                = 2131100387;
        public static final int mc_forum_posts_by_asc                 = 2131100388;
        public static final int mc_forum_posts_by_desc                = 2131100389;
        public static final int mc_forum_posts_detail                 = 2131100390;
        public static final int mc_forum_topic_deleted                = 2131100392;
        public static final int mc_forum_posts_repost                 = 2131100393;
        public static final int mc_forum_posts_repost_mark            = 2131100439;
        public static final int mc_forum_posts_share                  = 2131100427;
        public static final int mc_forum_posts_favorites              = 2131100428;
        public static final int mc_forum_posts_notice_title           = 2131099954;
        public static final int mc_forum_posts_at_notice_some_reply   = 2131099957;
        public static final int mc_forum_posts_mention_friend_admin   = 2131100369;
        public static final int mc_forum_topic_function_forward       = 2131100401;
        public static final int mc_forum_topic_function               = 2131100402;
        public static final int mc_forum_top                          = 2131100403;
        public static final int mc_forum_set_top                      = 2131100405;
        public static final int mc_forum_set_essence                  = 2131100407;
        public static final int mc_forum_set_essence_suess            = 2131100408;
        public static final int mc_forum_reply_succ                   = 2131100442;
        public static final int mc_forum_replyed                      = 2131099952;
        public static final int mc_forum_no_replies_content           = 2131100539;
        public static final int mc_forum_original_context             = 2131100565;
        public static final int mc_forum_update_topic_fail            = 2131099702;
        public static final int mc_forum_update_reply_fail            = 2131099703;
        /**
         * 发帖模块
         */
        public static final int mc_forum_new_topic                    = 2131100257;                            // 新话题

        public static final int mc_forum_publish                      = 2131100259;                            // 发表

        public static final int mc_forum_publish_vote                 = 2131100260;                            // 投票

        public static final int mc_forum_publish_announce             = 2131100261;                            // 拟公告

        public static final int mc_forum_publish_send                 = 2131100262;                            // 发送

        public static final int mc_forum_publish_total_announce       = 2131100263;

        public static final int mc_forum_publish_input_title          = 2131100362;

        public static final int mc_forum_publish_select_board_hint    = 2131100363;

        public static final int mc_forum_publish_input_content        = 2131100364;

        public static final int mc_forum_poll_count                   = 2131100365;

        public static final int mc_forum_poll_add                     = 2131100366;
        public static final int mc_forum_poll_intro                   = 2131100367;

        public static final int mc_forum_poll                         = 2131099914;
        public static final int mc_forum_poll_single                  = 2131100433;
        public static final int mc_forum_poll_select                  = 2131100434;
        public static final int mc_forum_poll_item_len                = 2131100435;
        public static final int mc_forum_poll_item_not_null           = 2131100436;
        public static final int mc_forum_select_poll_count            = 2131100440;

        public static final int mc_forum_publish_take_photo           = 2131100372;                            // 拍摄

        public static final int mc_forum_publish_take_picture         = 2131100373;                            // 本地图片

        public static final int mc_forum_publish_btn                  = 2131099908;
        public static final int mc_forum_publish_succ                 = 2131100376;
        public static final int mc_forum_publish_apply_global_announce_succ = 2131100377;
        public static final int mc_forum_publish_max_title_length_error = 2131100381;
        public static final int mc_forum_publish_min_length_error     = 2131100443;
        public static final int mc_forum_publish_max_length_error     = 2131100444;
        public static final int mc_forum_press_record                 = 2131100360;
        public static final int mc_forum_re_record                    = 2131100359;
        public static final int mc_forum_release_end                  = 2131100361;

        public static final int mc_forum_release_update               = 2131099817;                            // 释放获取最新帖子

        public static final int mc_forum_update_time                  = 2131099819;                            // 最后更新时间
        /**
         * 我的话题　－－全部模块
         */
        public static final int mc_forum_posts_topic_lab              = 2131100391;

        public static final int mc_forum_posts_reply_lab              = 2131100396;


        /**
         * user 模块
         */

        public static final int mc_forum_user_logout                  = 2131099962;

        public static final int mc_forum_user_msg                     = 2131099947;

        public static final int mc_forum_user_favorite                = 2131099994;

        public static final int mc_forum_user_login_list              = 2131100068;

        public static final int mc_forum_pic_btn                      = 2131099907;

        public static final int mc_forum_no_permission                = 2131099685;                            // 无权限访问

        public static final int mc_forum_surround_user                = 2131099958;

        public static final int mc_forum_setting                      = 2131099961;

        public static final int mc_forum_user_info_setting            = 2131100035;

        public static final int mc_forum_user_name                    = 2131100039;

        public static final int mc_forum_user_forget_password         = 2131100081;

        public static final int mc_forum_user_password_warn           = 2131100085;

        public static final int mc_forum_user_input_nickname          = 2131100093;

        public static final int mc_forum_user_nick_repeat             = 2131099690;                          //用户名已存在

        public static final int mc_forum_user_brasanix_login_warn      = 2131100080;

        public static final int mc_forum_other_platform_login_warn    = 2131100079;                                   // 其他平台未登录

        public static final int mc_forum_user_logout_app              = 2131100038;                            //退出用户登录

        public static final int mc_forum_user_home                    = 2131099993;

        public static final int mc_forum_user_home_warn_message       = 2131100013;

        public static final int mc_forum_user_fan                     = 2131100028;

        public static final int mc_forum_user_follow                  = 2131100027;

        public static final int mc_forum_user_level                   = 2131100041;

        public static final int mc_forum_user_gender                  = 2131100040;

        public static final int mc_forum_user_gender_man              = 2131100014;

        public static final int mc_forum_user_gender_woman            = 2131100015;

        public static final int mc_forum_user_credits_label           = 2131100018;

        public static final int mc_forum_user_last_login_time_label   = 2131100019;

        public static final int mc_forum_user_back_warn               = 2131100012;

        public static final int mc_forum_user_accounts_delete         = 2131100003;                           // 删除账号

        public static final int mc_forum_user_accounts_close          = 2131100007;                           // 封禁账号

        public static final int mc_forum_user_nickname_content_error  = 2131100099;                         //昵称含有非法字符

        public static final int mc_forum_user_nickname_length_error   = 2131100098;                         //昵称长度错误

        public static final int mc_forum_nickname_label               = 2131100049;

        public static final int mc_forum_user_email_format_error_warn = 2131100094;

        public static final int mc_forum_user_input_email      = 2131100076;

        public static final int mc_forum_user_email_label      = 2131100048;

        public static final int mc_forum_user_email_length_error_warn  = 2131100095;

        public static final int mc_forum_user_password_format_error_warn = 2131100097;

        public static final int mc_forum_user_input_password = 2131100078;

        public static final int mc_forum_user_password_length_error_warn = 2131100096;

        public static final int mc_forum_user_password = 2131100077;
        public static final int mc_forum_user_email_at = 2131100088;
        public static final int mc_forum_user_loginbtn = 2131100082;
        public static final int mc_forum_user_name_and_email = 2131100494;
        public static final int mc_forum_user_not_exist = 2131099687;
        public static final int mc_forum_new_user_not_exist = 2131099688;
        public static final int mc_forum_regist_existing = 2131100069;
        public static final int mc_forum_register_opt_close = 2131100140;
        public static final int mc_forum_phone_user = 2131100496;
        public static final int mc_forum_platform_bind_fail_warn = 2131099992;
        public static final int mc_forum_platform_change_password_warn = 2131100121;
        public static final int mc_forum_no_msg_user = 2131099950;
        public static final int mc_forum_send_msg = 2131100398;
        public static final int mc_forum_recommend_users = 2131099960;

        /**
         * 搜索
         */
        public static final int mc_forum_search_title       = 2131100467;
        public static final int mc_forum_search_tab_name    = 2131100556;
        public static final int mc_forum_search_keywords    = 2131100276;
        public static final int mc_forum_search_user        = 2131100466;
        public static final int mc_forum_search_division_board = 2131100465;
        public static final int mc_forum_search_over_times  = 2131100468;



        /**
         * 我的模块
         */
        public static final int mc_forum_my_tab_name = 2131100548;
        public static final int mc_forum_my_publish = 2131100489;
        public static final int mc_forum_my_reply = 2131100490;
        public static final int mc_forum_my_datum = 2131100485;
        public static final int mc_forum_my_msg = 2131100488;
        public static final int mc_forum_my_fans = 2131100487;
        public static final int mc_forum_my_favorites = 2131100491;

        public static final int mc_forum_personal_comment = 2131100637;
        public static final int mc_forum_personal_favor = 2131100636;
        public static final int mc_forum_personal_publish = 2131100635;

        public static final int mc_forum_my_follow = 2131100486;




        /**
         * 密码重置
         */
        public static final int mc_forum_reset = 2131100500;
        public static final int mc_forum_reset_desc = 2131100499;
        public static final int mc_forum_reset_password_success = 2131100498;
        public static final int mc_forum_user_find_password = 2131100493;

        public static final int mc_forum_password_setting = 2131099972;
        public static final int mc_forum_old_password = 2131100109;
        public static final int mc_forum_new_password = 2131100110;
        public static final int mc_forum_old_password_invalid_tip = 2131100107;
        public static final int mc_forum_new_password_invalid_tip = 2131100108;
        public static final int mc_forum_password_over_length_warn = 2131100105;
        public static final int mc_forum_password_over_short_warn = 2131100106;
        public static final int mc_forum_showpassword = 2131100111;
        public static final int mc_forum_password_tip = 2131100114;
        public static final int mc_forum_password_save_succ = 2131100115;
        public static final int mc_forum_pasword_save_fail = 2131100116;
        public static final int mc_forum_parssword_not_null = 2131100120;
        public static final int mc_forum_pwd_no_same = 2131099697;

        /**
         * 注册
         */
        public static final int mc_forum_reg_remark = 2131100497;

        /**
         * 相册摄影
         */
        public static final int mc_forum_publish_gallery = 2131100634;
        /**
         * 选择板块说明
         */
        public static final int mc_forum_publish_select_board = 2131100380;

        public static final int mc_forum_no_topic_receive = 2131099916;

        public static final int mc_forum_personal_favorite_video = 2131100696; // 我的视频
        public static final int mc_forum_personal_favorite_music = 2131100695; // 我的音乐

        public static final int mc_forum_search_category_title = 2131100703; // 搜索分类热点
        public static final int mc_forum_search_category = 2131100704; // 搜索分类热点
        public static final int mc_forum_search_keyword = 2131100702; // 搜索热点


        public static final int mc_forum_no_content = 2131099823;//内容为空时
        public static final int mc_forum_plug_sign_string = 2131100492;

        public static final int mc_forum_top_bar_register_text = 2131100733;//顶部导航栏
        public static final int mc_forum_top_bar_upload_text = 2131100734;//顶部导航栏
        public static final int mc_forum_top_bar_publish_text = 2131100735;//顶部导航栏
        public static final int mc_forum_top_bar_search_text = 2131100736;//顶部导航栏
        public static final int mc_forum_top_bar_share_text = 2131100737;//顶部导航栏
        public static final int mc_forum_top_bar_reply_text = 2131100738;//顶部导航栏

        public static final int mc_forum_my_favorite = 2131100739;//用户收藏
        public static final int mc_forum_request_img_domain_url = 2131100743;
        public static final int mc_forum_my_favor_topic_list_url = 2131100753;//收藏列表URL

        public static final int mc_forum_rss_share_content = 2131100755;
        public static final int mc_forum_rss_announce_content = 2131100756;

        public static final int mc_forum_posts_share_content = 2131100757;   //话题内容分享

        /**
         * Navigation style .
         */
        public static final int mc_forum_navigation_style = 2131100751;

        public static final int mc_forum_no_about = 2131099988;
        public static final int mc_forum_un_reply = 2131099951;

        public static final int mc_forum_travel_index = 2131099837;
        public static final int mc_forum_public_topic_position = 2131099895;
        public static final int mc_forum_reply_topic_position = 2131099896;
        public static final int mc_forum_search_topic_position = 2131099897;
        public static final int mc_forum_user_favorite_position = 2131099898;
        public static final int mc_forum_user_generate_position = 2131099899;
        public static final int mc_forum_user_joined_position = 2131099900;
        public static final int mc_forum_user_list_position = 2131099902;
        public static final int mc_forum_pic_topic_list_position = 2131099905;
        public static final int mc_forum_topic_list_position = 2131099901;


        public static final int mc_forum_user_authorization = 2131099989;
        public static final int mc_forum_user_authorization_succ = 2131099990;

        public static final int mc_forum_tel_copy_to_clipboard = 2131099987;
        public static final int mc_forum_repeat_favorit = 2131099692;


        public static final int mc_forum_sdk_type_version_too_low = 2131099698;   //版本过低


        public static final int mc_forum_user_accounts_delete_succ = 2131100004; // 删除账号成功
        public static final int mc_forum_user_accounts_delete_fail = 2131100005; // 删除账号失败
        public static final int mc_forum_user_accounts_close_succ = 2131100008; // 封禁账号成功
        public static final int mc_forum_user_accounts_close_fail = 2131100009; // 封禁账号失败

        public static final int mc_forum_publish_min_title_length_error = 2131100379;

        public static final int mc_forum_surround_topic = 2131099959;// 附近话题

        public static final int mc_forum_user_photo_select_error = 2131100100;

        public static final int mc_forum_register_already = 2131100141;

        public static final int mc_forum_posts_notice_some_reply = 2131099955;

        public static final int mc_forum_posts_more = 2131100429;// More

        public static final int mc_forum_posts_mention_friend = 2131100368;

        public static final int mc_forum_pic_topic_list = 2131100122;

        public static final int mc_forum_user_login = 2131100074;// 登陆按钮文本

        public static final int mc_forum_pic_mode_flag = 2131099965;
        public static final int mc_forum_pic_mode_desc = 2131099966;

        public static final int mc_forum_publish_forum = 2131100633;

        public static final int mc_forum_uplode_imgae_fail = 2131099680;// 上传失败

        public static final int mc_forum_no_desc_content = 2131100540; // 默认描述

        public static final int mc_forum_un_black_user_succ = 2131100002;

        public static final int mc_forum_unfollow_succ = 2131100432;

        public static final int mc_forum_un_obtain_location_info_warn = 2131100133;// 获取地理位置信息失败，请手动刷新。

        public static final int mc_forum_recommend_title = 2131100616;

        public static final int mc_forum_top_cancel = 2131100416;//取消

        public static final int mc_forum_no_follow_user = 2131100430;//暂无关注用户

        public static final int mc_forum_update = 2131099976;

        public static final int mc_forum_update_loding = 2131099977;

        public static final int mc_forum_update_dialog = 2131099978;

        public static final int mc_forum_update_new = 2131099979;

        public static final int mc_forum_user_email=2131100075;

        /**
         * 权限
         */
        public static final int mc_forum_permission_fail = 2131099920;
        public static final int mc_forum_permission_cannot_visit_forum = 2131099921;
        public static final int mc_forum_permission_cannot_visit_topic = 2131099922;
        public static final int mc_forum_permission_cannot_upload_pic = 2131099923;
        public static final int mc_forum_permission_cannot_read_topic = 2131099924;
        public static final int mc_forum_permission_only_moderator_see = 2131099925;
        public static final int mc_forum_permission_cannot_reply_topic = 2131099926;
        public static final int mc_forum_permission_cannot_post_toipc = 2131099927;
        public static final int mc_forum_permission_cannot_record = 2131099928;
        public static final int mc_forum_permission_reply_see = 2131099930;
        public static final int mc_forum_permission_moderator_see = 2131099931;
        public static final int mc_forum_permission_post_after_verify = 2131099932;

        /**
         * 角色
         */
        public static final int mc_forum_role_vistor_user = 2131100286;
        public static final int mc_forum_role_ordinary_reg_user = 2131100287;
        public static final int mc_forum_role_moderator = 2131100288;
        public static final int mc_forum_role_administrator = 2131100289;
        public static final int mc_forum_role_super_administrator = 2131100290;
        public static final int mc_forum_set_moderator = 2131100347;

        /**
         * 举报
         */
        public static final int mc_forum_report_manage = 2131100270;
        public static final int mc_forum_report_post_safety_warn = 2131100136;
        public static final int mc_forum_report_post_str = 2131100292;
        public static final int mc_forum_report_user_str = 2131100293;
        public static final int mc_forum_report_submit_str = 2131100294;
        public static final int mc_forum_report_adult_content = 2131100295;
        public static final int mc_forum_polity_sensi_content = 2131100296;
        public static final int mc_forum_other_reason = 2131100298;
        public static final int mc_forum_select_report_reason_str = 2131100299;
        public static final int mc_forum_report_tip_detail_content_str = 2131100300;
        public static final int mc_forum_sure_report_posts_str = 2131100301;
        public static final int mc_forum_sure_report_user_str = 2131100302;
        public static final int mc_forum_report_succ = 2131100303;
        public static final int mc_forum_report_user_manage = 2131100353;
        public static final int mc_forum_report_topic_manage = 2131100354;

        /**
         * 禁言
         */
        public static final int mc_forum_select_banned_reason_str = 2131100310;
        public static final int mc_forum_select_banned_board_str = 2131100311;
        public static final int mc_forum_select_banned_time_str = 2131100314;
        public static final int mc_forum_sure_banned_user_str = 2131100319;

        /**
         * 屏蔽
         */
        public static final int mc_forum_shielded_manage = 2131100272;
        public static final int mc_forum_shielded_setting = 2131100326;
        public static final int mc_forum_shielded_reason_str = 2131100328;
        public static final int mc_forum_shielded_user = 2131100329;
        public static final int mc_forum_shielded_str = 2131100330;
        public static final int mc_forum_select_shielded_reason_str = 2131100331;
        public static final int mc_forum_select_shielded_board_str = 2131100332;
        public static final int mc_forum_shielded_board = 2131100333;
        public static final int mc_forum_shielded_board_str = 2131100334;
        public static final int mc_forum_select_shielded_time_str = 2131100335;
        public static final int mc_forum_shielded_time = 2131100336;
        public static final int mc_forum_shielded_time_str = 2131100337;
        public static final int mc_forum_shielded_tip_detail_content_str = 2131100338;
        public static final int mc_forum_sure_shielded_user_str = 2131100339;
        public static final int mc_forum_shielded_succ = 2131100340;
        public static final int mc_forum_shielded = 2131100344;
        public static final int mc_forum_shielded_not_board = 2131100346;
        public static final int mc_forum_shielded_user_manage = 2131100356;
	}
	public static final class style {
		
		public static final int mc_forum_setting_btn_style = 2131296300;
		public static final int mc_forum_list_view_without_line = 2131296299;
		public static final int mc_share_content_img_style = 2131296301;
		public static final int mc_share_content_text_style = 2131296302;
		public static final int mc_forum_power_by_style = 2131296309;
		public static final int mc_forum_msg_sign = 2131296310;
		public static final int mc_forum_edit_text= 2131296327;
		public static final int mc_forum_main_bar_btn_style = 2131296303 ;
		public static final int mc_forum_home_publish_dialog = 2131296304;
		public static final int mc_forum_bg1 = 2131296306;
		public static final int mc_forum_bg2 = 2131296307;
		public static final int mc_forum_bg3 = 2131296305;
		public static final int mc_forum_top_bar_style = 2131296295;
		public static final int mc_forum_info_topbar_title = 2131296296;
		public static final int mc_forum_top_bar_button = 2131296297;
		public static final int mc_forum_top_bar_right_button = 2131296298;
		public static final int mc_forum_chat_room_list_view = 2131296311;
		public static final int mc_forum_msg_friend_content_style = 2131296312;
		public static final int mc_forum_msg_friend_time_style = 2131296313;
		public static final int mc_forum_msg_my_content_style = 2131296314;
		public static final int mc_forum_msg_my_time_style = 2131296315;
		public static final int mc_forum_msg_send_status = 2131296316;
		public static final int mc_forum_list_user_name_style = 2131296317;
		public static final int mc_forum_message_title_style = 2131296318;
		public static final int mc_forum_msg_time_style = 2131296319;
		public static final int mc_forum_msg_count_style = 2131296320;
		public static final int mc_forum_list_view = 2131296321;
		public static final int mc_forum_more_info_content = 2131296323;
		public static final int mc_forum_expandable_list_view_without_line = 2131296322;
		public static final int mc_forum_topic_other_info = 2131296325;
		public static final int mc_forum_board_name_style = 2131296324;
		public static final int mc_forum_posts_location_style = 2131296326;
		public static final int mc_forum_user_name_style = 2131296328;
		public static final int mc_forum_user_info_setting_label = 2131296329;
		public static final int mc_forum_user_info_setting_content = 2131296330;
		public static final int mc_forum_user_info_setting_btn = 2131296331;
		public static final int mc_forum_button1_style = 2131296332;
		public static final int mc_forum_button2_style = 2131296333;
		public static final int mc_forum_pwd_lable = 2131296334;
		public static final int mc_forum_posts_notice_other_style = 2131296335;
		public static final int mc_forum_posts_content_style = 2131296336;
		public static final int mc_forum_posts_quote_content_style = 2131296337;
		public static final int mc_forum_posts_content_detail_style = 2131296338;
		
		
		public static final int mc_forum_pop_menu_item_style = 2131296339;
		public static final int mc_forum_pop_menu_item_style2 = 2131296340;
		
		public static final int mc_forum_board_category_name = 2131296342;
		
		public static final int mc_forum_today_total_style = 2131296343;
		
		public static final int mc_forum_icon = 2131296341;
		public static final int mc_forum_board_total_num_style = 2131296345;
		public static final int mc_forum_board_other_num_style = 2131296344;
		public static final int mc_forum_gallery_title_font = 2131296401;
		
		public static final int mc_forum_feed_more_style = 2131296346;
		public static final int mc_forum_feed_user_name_style = 2131296347;
		public static final int mc_forum_feed_title_style = 2131296348;
		public static final int mc_forum_feed_content_style = 2131296349;
		
		public static final int mc_forum_posts_time_style = 2131296350;
		public static final int mc_forum_content_edit_style = 2131296351;
		public static final int mc_forum_list_user_other_style2 = 2131296352;
		
		public static final int mc_forum_list_user_status_style = 2131296353;
		public static final int mc_forum_location_style = 2131296354;
		public static final int mc_forum_posts_lab_style = 2131296355;
		public static final int mc_forum_posts_user_style = 2131296356;
		public static final int mc_forum_posts_title_style = 2131296357;
		
		
		public static final int mc_forum_vote_lable_style = 2131296358;
		public static final int mc_forum_tools_bar_icon_style = 2131296359;
		
		public static final int mc_forum_user_home_style = 2131296360;
		
		public static final int mc_forum_web_top_bar_style = 2131296361;
		public static final int mc_forum_web_top_bar_btn_style = 2131296362;
		public static final int mc_forum_scroll_view_without_scrollbars = 2131296363;
		
		public static final int mc_forum_manage_content = 2131296364;
		public static final int mc_forum_manage_quote_content = 2131296365;
		public static final int mc_forum_bottom_num = 2131296366;
		public static final int mc_forum_home_post_dialog = 2131296367;
		public static final int mc_forum_info_list_item_describe_style = 2131296369;
		public static final int mc_forum_info_list_item_small_source = 2131296368;
		
		public static final int mc_forum_info_list_item_img_style = 2131296372;
		public static final int mc_forum_info_list_item_title_style = 2131296370;
		
		public static final int mc_forum_user_name_text_style = 2131296371;
		
		
		public static final int mc_forum_item_base = 2131296374;
		public static final int mc_forum_info_detail_divider = 2131296373;
		public static final int mc_forum_info_item_title= 2131296375;
		public static final int mc_forum_info_item_date= 2131296376;
		public static final int mc_forum_info_item_layout = 2131296377;
		public static final int mc_forum_info_item_img = 2131296378;
		public static final int mc_forum_info_item_ad_style = 2131296379;

		
		public static final int mc_forum_video_detail_content = 2131296380;
		
		public static final int mc_forum_info_list_item_small = 2131296419;
		public static final int mc_forum_info_list_item_title = 2131296418;
		public static final int mc_forum_main_bar_button1 = 2131296416;
		public static final int mc_forum_info_detail_content = 2131296417;
		public static final int mc_forum_small_icon = 2131296420;
		
		public static final int mc_forum_weather_bg = 2131296288;
		public static final int mc_forum_weather_icon = 2131296289;
		public static final int mc_forum_weather_txt_color = 2131296290;
		public static final int mc_forum_weather_today_detail_txt = 2131296291;
		public static final int mc_forum_weather_future_detail = 2131296292;
		
		public static final int mc_forum_weather_future_icon = 2131296293;
		
		public static final int mc_forum_gallery_view_pager_style = 2131296389;
		public static final int mc_forum_gallery_btn_style = 2131296391;
		public static final int mc_forum_gallery_num_text_style = 2131296392;
		public static final int mc_forum_gallery_down_menu_btn_style = 2131296393;
		public static final int mc_forum_gallery_bottom_num_text_style = 2131296394;
		public static final int mc_forum_gallery_bottom_btn_box_style = 2131296395;
		public static final int mc_forum_gallery_top_bar_style = 2131296396;
		public static final int mc_forum_gallery_bottom_bar_style = 2131296397;
		public static final int mc_forum_gallery_bottom_bar_btn = 2131296398;
		public static final int mc_forum_gallery_bottom_bar_number = 2131296399;
		public static final int mc_forum_gallery_home_page_upload_menu = 2131296400;
		public static final int mc_forum_gallery_detail_header_describe = 2131296402;
		public static final int mc_forum_gallery_edit_text_style = 2131296403;
		public static final int mc_forum_gallery_footer_text_style = 2131296404;
		
		public static final int mc_forum_custom_btn_style = 2131296390;
		public static final int mc_forum_custom_text_style = 2131296405;
		public static final int mc_forum_custom_video_btn_style = 2131296406;
		
		public static final int mc_autogen_bottom_bar_btn_style = 2131296411;
		public static final int mc_autogen_bottom_bar_style = 2131296410;
		public static final int mc_autogen_info_bottom_bar_btn_style = 2131296412;
		public static final int mc_autogen_list_ding_style = 2131296415;
		public static final int mc_autogen_list_small_img_style = 2131296413;
		public static final int mc_autogen_list_small_text_style = 2131296414;
		public static final int mc_autogen_list_style = 2131296421;
		public static final int mc_autogen_main_bar_style = 2131296409;
		public static final int mc_autogen_top_bar_btn_style = 2131296286;
		public static final int mc_autogen_top_bar_style = 2131296285;
		public static final int mc_autogen_top_bar_title_style = 2131296287;
		public static final int mc_autogen_video_channel_list_item_other_msg = 2131296382;
		public static final int mc_autogen_video_detail_function_btn = 2131296384;
		public static final int mc_autogen_video_detail_function_text = 2131296385;
		public static final int mc_autogen_video_detail_resolution_play = 2131296383;
		public static final int mc_autogen_video_list_item_other_msg = 2131296381;
		public static final int mc_ebusiness_subnav_button_style = 2131296407;
		public static final int mc_ebusiness_subnav_text_style = 2131296408;
		public static final int mc_forum_base_style = 2131296388;
		public static final int mc_forum_music_menu_dialog = 2131296386;
		public static final int mc_forum_music_menu_item = 2131296387;
		public static final int mc_forum_top_bar_bg = 2131296308;
		public static final int mc_place_around_edit_style = 2131296261;
		public static final int mc_place_around_list_item_content_style = 2131296260;
		public static final int mc_place_around_list_item_title_style = 2131296259;
		public static final int mc_place_around_list_tab_btn_style = 2131296258;
		public static final int mc_place_arrow_style = 2131296262;
		public static final int mc_place_list_style = 2131296263;
		public static final int mc_place_list_text_style = 2131296264;
		public static final int mc_place_rating_bar_style = 2131296257;
		public static final int mc_place_route_loading_dialog = 2131296256;
		public static final int mc_plaza_channel_text_style = 2131296268;
		public static final int mc_plaza_content_img_style = 2131296276;
		public static final int mc_plaza_content_text_style = 2131296277;
		public static final int mc_plaza_edit_text_style = 2131296267;
		public static final int mc_plaza_parent_style = 2131296265;
		public static final int mc_plaza_search_btn_style = 2131296269;
		public static final int mc_plaza_search_dialog_style = 2131296278;
		public static final int mc_plaza_search_item_describe_style = 2131296271;
		public static final int mc_plaza_search_item_img_style = 2131296272;
		public static final int mc_plaza_search_item_title = 2131296270;
		public static final int mc_plaza_title_style = 2131296266;
		public static final int mc_plaza_top_bar_btn_style = 2131296280;
		public static final int mc_plaza_top_bar_style = 2131296279;
		public static final int mc_plaza_top_box_style = 2131296273;
		public static final int mc_plaza_top_btn_style = 2131296274;
		public static final int mc_plaza_top_text_style = 2131296275;
		public static final int mc_plaza_web_bottom_bar_btn_style = 2131296284;
		public static final int mc_plaza_web_bottom_bar_style = 2131296283;
		public static final int mc_plaza_web_top_bar_btn_style = 2131296282;
		public static final int mc_plaza_web_top_bar_style = 2131296281;
		public static final int mc_share_dialog_style = 2131296294;
	}
	public static final class id {
		public static final int mc_forum_today_total_text2 = 0x7f0a0120;
		public static final int mc_forum_top_bar = 0x7f0a0017;
		public static final int mc_forum_top_bar_box = 0x7f0a00d8;
		public static final int mc_forum_topic_box = 0x7f0a0280;
		public static final int mc_forum_topic_favorite_btn = 0x7f0a01dd;
		public static final int mc_forum_topic_favorite_btn_box = 0x7f0a01dc;
		public static final int mc_forum_topic_favorite_text = 0x7f0a01de;
		public static final int mc_forum_topic_info_img = 0x7f0a0218;
		public static final int mc_forum_topic_info_text = 0x7f0a0219;
		public static final int mc_forum_topic_item_box = 0x7f0a0281;
		public static final int mc_forum_topic_lab = 0x7f0a01d0;
		public static final int mc_forum_topic_layout_box = 0x7f0a01cb;
		public static final int mc_forum_topic_location_text = 0x7f0a01da;
		public static final int mc_forum_topic_more_box = 0x7f0a01e5;
		public static final int mc_forum_topic_more_btn = 0x7f0a01e6;
		public static final int mc_forum_topic_more_text = 0x7f0a01e7;
		public static final int mc_forum_topic_other_box = 0x7f0a0284;
		public static final int mc_forum_topic_play_stauts_img = 0x7f0a01a8;
		public static final int mc_forum_topic_playing_img = 0x7f0a01aa;
		public static final int mc_forum_topic_reply_btn = 0x7f0a01e3;
		public static final int mc_forum_topic_reply_btn_box = 0x7f0a01e2;
		public static final int mc_forum_topic_reply_text = 0x7f0a01e4;
		public static final int mc_forum_topic_share_btn = 0x7f0a01e0;
		public static final int mc_forum_topic_share_btn_box = 0x7f0a01df;
		public static final int mc_forum_topic_share_text = 0x7f0a01e1;
		public static final int mc_forum_topic_time_text = 0x7f0a01a9;
		public static final int mc_forum_topic_title_text = 0x7f0a01c5;
		public static final int mc_forum_topic_type_box = 0x7f0a01c1;
		public static final int mc_forum_topic_user_img = 0x7f0a01cd;
		public static final int mc_forum_topic_user_text = 0x7f0a01ce;
		public static final int mc_forum_topic_voice_img = 0x7f0a0282;
		public static final int mc_forum_transparent_box = 0x7f0a0145;
		public static final int mc_forum_update_box = 0x7f0a0317;
		public static final int mc_forum_update_btn = 0x7f0a027a;
		public static final int mc_forum_user_box = 0x7f0a01cc;
		public static final int mc_forum_user_email_selection_text = 0x7f0a031f;
		public static final int mc_forum_user_gender = 0x7f0a02ca;
		public static final int mc_forum_user_gender_btn = 0x7f0a031e;
		public static final int mc_forum_user_gender_text = 0x7f0a029e;
		public static final int mc_forum_user_icon = 0x7f0a02c8;
		public static final int mc_forum_user_icon_img = 0x7f0a0101;
		public static final int mc_forum_user_info_title_box = 0x7f0a018e;
		public static final int mc_forum_user_input_username_btn = 0x7f0a02a4;
		public static final int mc_forum_user_list_title_btn = 0x7f0a0141;
		public static final int mc_forum_user_local_photo_btn = 0x7f0a02a7;
		public static final int mc_forum_user_location_box = 0x7f0a02a0;
		public static final int mc_forum_user_location_text = 0x7f0a02a2;
		public static final int mc_forum_user_login_box = 0x7f0a030f;
		public static final int mc_forum_user_login_email_box = 0x7f0a0315;
		public static final int mc_forum_user_login_email_edit = 0x7f0a0310;
		public static final int mc_forum_user_login_email_list = 0x7f0a0316;
		public static final int mc_forum_user_login_password_edit = 0x7f0a0311;
		public static final int mc_forum_user_login_register_login_box = 0x7f0a030b;
		public static final int mc_forum_user_login_submit_btn = 0x7f0a0313;
		public static final int mc_forum_user_manage_line = 0x7f0a02e2;
		public static final int mc_forum_user_brasanix_login_warn_text = 0x7f0a030a;
		public static final int mc_forum_user_name = 0x7f0a02c9;
		public static final int mc_forum_user_name_text = 0x7f0a0102;
		public static final int mc_forum_user_other_gender = 0x7f0a02ea;
		public static final int mc_forum_user_other_icon = 0x7f0a02e6;
		public static final int mc_forum_user_other_name = 0x7f0a02e9;
		public static final int mc_forum_user_reg_submit_btn = 0x7f0a0314;
		public static final int mc_forum_user_register_box = 0x7f0a0320;
		public static final int mc_forum_user_register_edit_box = 0x7f0a0324;
		public static final int mc_forum_user_register_email_box = 0x7f0a0329;
		public static final int mc_forum_user_register_email_edit = 0x7f0a0322;
		public static final int mc_forum_user_register_email_list = 0x7f0a032a;
		public static final int mc_forum_user_register_emial_text = 0x7f0a0321;
		public static final int mc_forum_user_register_password_edit = 0x7f0a0325;
		public static final int mc_forum_user_register_password_text = 0x7f0a0323;
		public static final int mc_forum_user_register_submit_btn = 0x7f0a0327;
		public static final int mc_forum_user_reply_box = 0x7f0a026d;
		public static final int mc_forum_user_reply_notification_flag_btn = 0x7f0a026e;
		public static final int mc_forum_user_save_info_submit_btn = 0x7f0a02ad;
		public static final int mc_forum_user_see_anywhere_submit_btn = 0x7f0a02ae;
		public static final int mc_forum_user_show_password_btn = 0x7f0a0326;
		public static final int mc_forum_user_size_text = 0x7f0a02bc;
		public static final int mc_forum_user_status_text = 0x7f0a029c;
		public static final int mc_forum_user_take_photo_btn = 0x7f0a02a6;
		public static final int mc_forum_user_title_text = 0x7f0a02c1;
		public static final int mc_forum_user_top_layout = 0x7f0a010f;
		public static final int mc_forum_version_box = 0x7f0a01a2;
		public static final int mc_forum_vote_num_lable_text = 0x7f0a0336;
		public static final int mc_forum_vote_rs_progress = 0x7f0a0337;
		public static final int mc_forum_vote_rs_text = 0x7f0a0338;
		public static final int mc_forum_weather_box = 0x7f0a04fc;
		public static final int mc_forum_web_progressbar = 0x7f0a01a1;
		public static final int mc_forum_web_refresh_btn = 0x7f0a019d;
		public static final int mc_forum_webview = 0x7f0a019f;
		public static final int mc_forum_webview_back_btn = 0x7f0a032d;
		public static final int mc_forum_webview_browser = 0x7f0a0330;
		public static final int mc_forum_webview_close_btn = 0x7f0a032f;
		public static final int mc_forum_webview_progressbar = 0x7f0a0331;
		public static final int mc_forum_webview_refresh_btn = 0x7f0a032e;
		public static final int mc_forum_wheel1 = 0x7f0a0228;
		public static final int mc_forum_wheel2 = 0x7f0a0229;
		public static final int mc_forum_wheel3 = 0x7f0a022a;
		public static final int mc_forum_wheel_box = 0x7f0a0227;
		public static final int mc_froum_add_box = 0x7f0a024f;
		public static final int mc_froum_add_btn = 0x7f0a0250;
		public static final int mc_froum_board_title_text = 0x7f0a0192;
		public static final int mc_froum_essence_img = 0x7f0a01c3;
		public static final int mc_froum_line = 0x7f0a0222;
		public static final int mc_froum_line_image = 0x7f0a0220;
		public static final int mc_froum_mention_friend_box = 0x7f0a0156;
		public static final int mc_froum_more_box = 0x7f0a01f6;
		public static final int mc_froum_poi_box = 0x7f0a014f;
		public static final int mc_froum_poll_img = 0x7f0a01c6;
		public static final int mc_froum_poll_result_box = 0x7f0a033c;
		public static final int mc_froum_poll_submit_btn = 0x7f0a01d9;
		public static final int mc_froum_reply_count_text = 0x7f0a01c8;
		public static final int mc_froum_select_box = 0x7f0a0339;
		public static final int mc_froum_select_btn = 0x7f0a033a;
		public static final int mc_froum_top_img = 0x7f0a01c2;
		public static final int mc_froum_user_credits = 0x7f0a02cb;
		public static final int mc_froum_user_forget_password = 0x7f0a0312;
		public static final int mc_froum_user_level_box = 0x7f0a02cc;
		public static final int mc_froum_user_other_credits = 0x7f0a02e7;
		public static final int mc_froum_user_other_level_box = 0x7f0a02e8;
		public static final int mc_gallery_category_base_layout = 0x7f0a0081;
		public static final int mc_gallery_category_base_text = 0x7f0a0083;
		public static final int mc_gallery_category_item_text = 0x7f0a0085;
		public static final int mc_gallery_category_list = 0x7f0a0084;
		public static final int mc_gallery_choose_category_btn = 0x7f0a0082;
		public static final int mc_gallery_close_btn = 0x7f0a008a;
		public static final int mc_gallery_describe_edit = 0x7f0a007f;
		public static final int mc_gallery_line = 0x7f0a0080;
		public static final int mc_gallery_preview_img = 0x7f0a007a;
		public static final int mc_gallery_return_btn = 0x7f0a007d;
		public static final int mc_gallery_rotate_left_btn = 0x7f0a0088;
		public static final int mc_gallery_rotate_right_btn = 0x7f0a0089;
		public static final int mc_gallery_sure_btn = 0x7f0a008b;
		public static final int mc_gallery_top_input_layout = 0x7f0a007b;
		public static final int mc_gallery_top_layout = 0x7f0a007c;
		public static final int mc_gallery_upload_btn = 0x7f0a007e;
		public static final int mc_gallery_user_preview_box = 0x7f0a0086;
		public static final int mc_gallery_user_preview_img = 0x7f0a0087;
		public static final int mc_game_center_center_list_into_game = 0x7f0a034e;
		public static final int mc_game_center_content_msg_text = 0x7f0a0354;
		public static final int mc_game_center_delete_function = 0x7f0a0349;
		public static final int mc_game_center_delete_line = 0x7f0a0348;
		public static final int mc_game_center_delete_name = 0x7f0a0347;
		public static final int mc_game_center_item_top_content = 0x7f0a034c;
		public static final int mc_game_center_list_content = 0x7f0a034a;
		public static final int mc_game_center_list_content_segmentation = 0x7f0a0353;
		public static final int mc_game_center_list_game_description = 0x7f0a0356;
		public static final int mc_game_center_list_game_message = 0x7f0a034f;
		public static final int mc_game_center_list_game_name = 0x7f0a0350;
		public static final int mc_game_center_list_game_player = 0x7f0a0352;
		public static final int mc_game_center_list_game_rank = 0x7f0a0351;
		public static final int mc_game_center_list_thumbnail = 0x7f0a034d;
		public static final int mc_game_center_msg_line = 0x7f0a0355;
		public static final int mc_game_content = 0x7f0a0342;
		public static final int mc_game_datail_critic = 0x7f0a035a;
		public static final int mc_game_detail_buttom_bar = 0x7f0a0343;
		public static final int mc_game_detail_buttom_comment = 0x7f0a0344;
		public static final int mc_game_detail_buttom_content = 0x7f0a0363;
		public static final int mc_game_detail_buttom_into_game = 0x7f0a0345;
		public static final int mc_game_detail_buttom_share = 0x7f0a0346;
		public static final int mc_game_detail_comment_cancel = 0x7f0a0359;
		public static final int mc_game_detail_comment_content = 0x7f0a0357;
		public static final int mc_game_detail_comment_date = 0x7f0a035b;
		public static final int mc_game_detail_comment_submit = 0x7f0a0358;
		public static final int mc_game_detail_description_text = 0x7f0a0367;
		public static final int mc_game_detail_game_description = 0x7f0a0368;
		public static final int mc_game_detail_game_message = 0x7f0a035e;
		public static final int mc_game_detail_game_name = 0x7f0a0360;
		public static final int mc_game_detail_game_player = 0x7f0a0362;
		public static final int mc_game_detail_game_rank = 0x7f0a0361;
		public static final int mc_game_detail_into_game = 0x7f0a035f;
		public static final int mc_game_detail_line1 = 0x7f0a0366;
		public static final int mc_game_detail_pic = 0x7f0a0364;
		public static final int mc_game_detail_thumbnail = 0x7f0a035d;
		public static final int mc_game_detail_top_content = 0x7f0a035c;
		public static final int mc_game_subnav = 0x7f0a0341;
		public static final int mc_game_topbar = 0x7f0a033d;
		public static final int mc_game_topbar_left_btn = 0x7f0a033e;
		public static final int mc_game_topbar_title_text = 0x7f0a033f;
		public static final int mc_geme_detai_pic = 0x7f0a0365;
		public static final int mc_notification_layout = 0x7f0a04d1;
		public static final int mc_place_route_bus_text = 0x7f0a03fa;
		public static final int mc_place_route_car_text = 0x7f0a03fe;
		public static final int mc_place_route_loading_img = 0x7f0a03e6;
		public static final int mc_place_route_loading_text = 0x7f0a03e7;
		public static final int mc_place_route_loading_view = 0x7f0a03e5;
		public static final int mc_place_route_walk_text = 0x7f0a0402;
		public static final int mc_plaza_before_view = 0x7f0a0423;
		public static final int mc_plaza_channel_layout = 0x7f0a043f;
		public static final int mc_plaza_content_list = 0x7f0a0424;
		public static final int mc_plaza_top_bar_layout = 0x7f0a0418;
		public static final int mc_plaza_top_layout = 0x7f0a041a;
		public static final int mc_share_at_btn = 0x7f0a0448;
		public static final int mc_share_back_btn = 0x7f0a045b;
		public static final int mc_share_cancel = 0x7f0a0442;
		public static final int mc_share_content = 0x7f0a0445;
		public static final int mc_share_dialog_cancel = 0x7f0a044d;
		public static final int mc_share_dialog_listview = 0x7f0a044c;
		public static final int mc_share_edit_text = 0x7f0a0446;
		public static final int mc_share_image = 0x7f0a0447;
		public static final int mc_share_item_img = 0x7f0a0457;
		public static final int mc_share_item_list = 0x7f0a044b;
		public static final int mc_share_item_name = 0x7f0a0458;
		public static final int mc_share_loading_box = 0x7f0a045e;
		public static final int mc_share_platform_box = 0x7f0a019c;
		public static final int mc_share_platform_title = 0x7f0a019e;
		public static final int mc_share_progress_bar = 0x7f0a045f;
		public static final int mc_share_refresh_btn = 0x7f0a045c;
		public static final int mc_share_set_btn = 0x7f0a045a;
		public static final int mc_share_sure = 0x7f0a0443;
		public static final int mc_share_title = 0x7f0a0444;
		public static final int mc_share_topic_btn = 0x7f0a0449;
		public static final int mc_share_user_name = 0x7f0a0459;
		public static final int mc_share_web_view = 0x7f0a045d;
		public static final int mc_share_word_num = 0x7f0a044a;
		public static final int mc_singger_name = 0x7f0a04d3;
		public static final int mc_song_name = 0x7f0a04d2;
		public static final int mc_update_download_icon = 0x7f0a0460;
		public static final int mc_update_download_progressBar = 0x7f0a0462;
		public static final int mc_update_download_progress_txt = 0x7f0a0463;
		public static final int mc_update_download_title = 0x7f0a0461;
		public static final int mc_weather_box = 0x7f0a0491;
		public static final int mcsic_cover_img = 0x7f0a0497;
		public static final int menu_list = 0x7f0a04bc;
		public static final int mode1 = 0x7f0a04a3;
		public static final int mode2 = 0x7f0a04a7;
		public static final int mode_loop_all = 0x7f0a04a4;
		public static final int mode_loop_off = 0x7f0a04a6;
		public static final int mode_loop_one = 0x7f0a04a5;
		public static final int mode_random = 0x7f0a04ae;
		public static final int mode_sequence = 0x7f0a04ad;
		public static final int module_subnav = 0x7f0a04da;
		public static final int more_btn = 0x7f0a0373;
		public static final int morning_exercise_index = 0x7f0a0471;
		public static final int music_cover_img_layout = 0x7f0a049f;
		public static final int music_desc = 0x7f0a049a;
		public static final int music_detail_function_layout = 0x7f0a04af;
		public static final int music_download = 0x7f0a04cd;
		public static final int music_favor = 0x7f0a04ce;
		public static final int music_favor_btn = 0x7f0a04b4;
		public static final int music_image_slide = 0x7f0a04ba;
		public static final int music_img = 0x7f0a0496;
		public static final int music_img_layout = 0x7f0a04b7;
		public static final int music_list_fragment_box = 0x7f0a04bf;
		public static final int music_list_replies_text = 0x7f0a04c8;
		public static final int music_menu = 0x7f0a04c0;
		public static final int music_menu_btn = 0x7f0a049d;
		public static final int music_name = 0x7f0a0498;
		public static final int music_num = 0x7f0a0499;
		public static final int music_pause = 0x7f0a04ca;
		public static final int music_play = 0x7f0a04c9;
		public static final int music_play_detail_topbar = 0x7f0a04b6;
		public static final int music_play_line = 0x7f0a04cb;
		public static final int music_play_mode_layout = 0x7f0a04b9;
		public static final int music_play_msg = 0x7f0a04b8;
		public static final int music_reply = 0x7f0a04cc;
		public static final int music_reply_btn = 0x7f0a04b5;
		public static final int music_return_btn = 0x7f0a049b;
		public static final int music_share = 0x7f0a04cf;
		public static final int music_share_btn = 0x7f0a04b3;
		public static final int music_singer = 0x7f0a049e;
		public static final int music_title = 0x7f0a049c;
		public static final int nav_detail_finish_btn = 0x7f0a03dc;
		public static final int nav_detail_multi_btn = 0x7f0a03de;
		public static final int nav_detail_topbar = 0x7f0a03c4;
		public static final int nav_detail_topbar_title = 0x7f0a03dd;
		public static final int navigate = 0x7f0a008c;
		public static final int navigate_btn = 0x7f0a008f;
		public static final int next = 0x7f0a04d6;
		public static final int next_btn = 0x7f0a04ac;
		public static final int num_date_layout = 0x7f0a00a7;
		public static final int option_text = 0x7f0a04bd;
		public static final int page_indicate_bar = 0x7f0a01f1;
		public static final int page_radio = 0x7f0a0047;
		public static final int pause_btn = 0x7f0a04ab;
		public static final int personal_btn = 0x7f0a041c;
		public static final int personal_layout = 0x7f0a041b;
		public static final int personal_pager = 0x7f0a04d8;
		public static final int personal_tab_text = 0x7f0a04d9;
		public static final int personal_top_box = 0x7f0a04d7;
		public static final int place_around_map_view_finish = 0x7f0a039c;
		public static final int place_around_map_view_top_bar = 0x7f0a039b;
		public static final int place_around_map_view_top_bar_title = 0x7f0a039d;
		public static final int place_around_poi_baidu_mapview = 0x7f0a039e;
		public static final int place_around_poi_detail_layout = 0x7f0a03a3;
		public static final int place_around_poi_find_me_btn = 0x7f0a03a4;
		public static final int place_around_poi_map_control_tools = 0x7f0a03a2;
		public static final int place_around_poi_screen_shot = 0x7f0a03a1;
		public static final int place_around_poi_tools_layout = 0x7f0a039f;
		public static final int place_around_poi_traffic = 0x7f0a03a0;
		public static final int place_around_poi_zoom_in = 0x7f0a03a6;
		public static final int place_around_poi_zoom_out = 0x7f0a03a7;
		public static final int place_around_poi_zoom_tool = 0x7f0a03a5;
		public static final int place_baidu_mapview = 0x7f0a03c3;
		public static final int place_home_around_item_img = 0x7f0a0374;
		public static final int place_home_around_item_text = 0x7f0a0375;
		public static final int place_home_around_search_btn = 0x7f0a0371;
		public static final int place_home_around_search_edit = 0x7f0a0370;
		public static final int place_home_icon_container_layout = 0x7f0a0372;
		public static final int place_poi_detail_average_expense = 0x7f0a03b0;
		public static final int place_poi_detail_average_expense_text = 0x7f0a03b1;
		public static final int place_poi_detail_buttom_function = 0x7f0a03b3;
		public static final int place_poi_detail_call_icon = 0x7f0a03bc;
		public static final int place_poi_detail_call_layout = 0x7f0a03bb;
		public static final int place_poi_detail_call_text = 0x7f0a03bd;
		public static final int place_poi_detail_go_dis_icon = 0x7f0a03b8;
		public static final int place_poi_detail_go_dis_layout = 0x7f0a03b7;
		public static final int place_poi_detail_go_dis_text = 0x7f0a03b9;
		public static final int place_poi_detail_icon = 0x7f0a03ab;
		public static final int place_poi_detail_layout_line_one = 0x7f0a03b2;
		public static final int place_poi_detail_layout_line_two = 0x7f0a03ba;
		public static final int place_poi_detail_msg_one = 0x7f0a03a8;
		public static final int place_poi_detail_msg_two = 0x7f0a03ac;
		public static final int place_poi_detail_name = 0x7f0a03a9;
		public static final int place_poi_detail_rank_layout = 0x7f0a03ad;
		public static final int place_poi_detail_rank_text = 0x7f0a03af;
		public static final int place_poi_detail_rating_bar = 0x7f0a03ae;
		public static final int place_poi_detail_search_around = 0x7f0a03b5;
		public static final int place_poi_detail_search_around_layout = 0x7f0a03b4;
		public static final int place_poi_detail_search_around_text = 0x7f0a03b6;
		public static final int place_poi_detail_text = 0x7f0a03aa;
		public static final int place_route_baidu_mapview = 0x7f0a0403;
		public static final int place_route_bus_data_picker_layout = 0x7f0a0404;
		public static final int place_route_bus_icon = 0x7f0a03f9;
		public static final int place_route_car_icon = 0x7f0a03fd;
		public static final int place_route_traffic_msg_layout = 0x7f0a0408;
		public static final int place_route_traffic_share_text = 0x7f0a0417;
		public static final int place_route_walk_icon = 0x7f0a0401;
		public static final int place_traffic_list_nav_icon = 0x7f0a0414;
		public static final int place_traffic_list_share_icon = 0x7f0a0416;
		public static final int play = 0x7f0a04d5;
		public static final int play_btn = 0x7f0a04aa;
		public static final int play_layout = 0x7f0a04a9;
		public static final int playbar = 0x7f0a04a1;
		public static final int plaza_gird = 0x7f0a042f;
		public static final int plaza_gird_item_img = 0x7f0a0430;
		public static final int plaza_gird_item_img1 = 0x7f0a0427;
		public static final int plaza_gird_item_img2 = 0x7f0a042a;
		public static final int plaza_gird_item_img3 = 0x7f0a042d;
		public static final int plaza_grid_item_text = 0x7f0a0431;
		public static final int plaza_grid_item_text1 = 0x7f0a0428;
		public static final int plaza_grid_item_text2 = 0x7f0a042b;
		public static final int plaza_grid_item_text3 = 0x7f0a042e;
		public static final int plaza_search_layout = 0x7f0a0432;
		public static final int pre_img = 0x7f0a0043;
		public static final int prev_btn = 0x7f0a04a8;
		public static final int preview_img = 0x7f0a005e;
		public static final int preview_layout = 0x7f0a006e;
		public static final int progress_bar = 0x7f0a001b;
		public static final int progress_small = 0x01010000;
		public static final int progressbar = 0x7f0a04a2;
		public static final int prov = 0x7f0a04d4;
		public static final int publish_btn = 0x7f0a04dc;
		public static final int pull_refresh_list = 0x7f0a0380;
		public static final int range_layout = 0x7f0a0381;
		public static final int range_nav_list = 0x7f0a0382;
		public static final int range_sub_list = 0x7f0a0383;
		public static final int refresh_btn = 0x7f0a000b;
		public static final int register_icon_layout = 0x7f0a0258;
		public static final int register_layout = 0x7f0a0257;
		public static final int reply_bottom_view = 0x7f0a002d;
		public static final int route_bus_detail_content = 0x7f0a03d1;
		public static final int route_comment_detail_item = 0x7f0a03d9;
        public static final int route_content = 2131362768;
        public static final int route_dialog_sug_list_item = 2131362795;
        public static final int route_dialog_sug_list_item_city = 2131362797;
        public static final int route_dialog_sug_list_item_name = 2131362796;
        public static final int route_finish_btn = 2131362767;
        public static final int route_icon = 2131362669;
        public static final int route_location_dialog_line = 2131362793;
        public static final int route_location_dialog_sug_list = 2131362794;
        public static final int route_location_dialog_title = 2131362792;
        public static final int route_map_view_pop_text = 2131362798;
        public static final int route_plan_by_bus = 2131362808;
        public static final int route_plan_by_car = 2131362812;
        public static final int route_plan_by_walk = 2131362816;
        public static final int route_plan_end_icon = 2131362805;
        public static final int route_plan_end_name = 2131362806;
        public static final int route_plan_end_place = 2131362804;
        public static final int route_plan_get_message = 2131362799;
        public static final int route_plan_go_route_plan = 2131362783;
        public static final int route_plan_line_onw = 2131362811;
        public static final int route_plan_line_two = 2131362815;
        public static final int route_plan_open_map = 2131362788;
        public static final int route_plan_start_icon = 2131362802;
        public static final int route_plan_start_name = 2131362803;
        public static final int route_plan_start_place = 2131362801;
        public static final int route_plan_switch_btn = 2131362800;
        public static final int route_plan_top_by_bus = 2131362785;
        public static final int route_plan_top_by_car = 2131362786;
        public static final int route_plan_top_by_walk = 2131362787;
        public static final int route_plan_traffic_list = 2131362776;
        public static final int route_plan_traffic_list_end_icon = 2131362830;
        public static final int route_plan_traffic_list_end_text = 2131362831;
        public static final int route_plan_traffic_list_end_view = 2131362829;
        public static final int route_plan_traffic_list_start_icon = 2131362827;
        public static final int route_plan_traffic_list_start_text = 2131362828;
        public static final int route_plan_traffic_list_start_view = 2131362826;
        public static final int route_plan_traffic_other_msg = 2131362832;
        public static final int route_plan_traffic_result_list = 2131362833;
        public static final int route_plan_traffic_share_and_nav_layout = 2131362834;
        public static final int route_plan_traffic_show = 2131362784;
        public static final int route_plan_traffic_tool = 2131362807;
        public static final int route_plane_btn = 2131362668;
        public static final int route_start_and_end_location = 2131362825;
        public static final int route_suggest_location_city = 2131362775;
        public static final int route_suggest_location_name = 2131362774;
        public static final int route_suggest_location_step = 2131362773;
        public static final int route_suggest_location_view = 2131362772;
        public static final int route_text = 2131362670;
        public static final int route_time_picker_icon = 2131362822;
        public static final int route_time_picker_text = 2131362821;
        public static final int route_top_bar = 2131362766;
        public static final int route_traffic_nav_layout = 2131362835;
        public static final int route_traffic_share_layout = 2131362837;
        public static final int rule_list = 2131362695;
        public static final int scan_text = 2131361991;
        public static final int scroll_view = 2131361856;
        public static final int search_btn = 2131362679;
        public static final int search_edit = 2131362678;
        public static final int search_layout = 2131362878;
        public static final int search_list = 2131362868;
        public static final int search_title = 2131362867;
        public static final int second_category_list = 2131362752;
        public static final int seekbar_btn = 2131362993;
        public static final int set_btn = 2131362846;
        public static final int set_layout = 2131362845;
        public static final int set_wallpaper_btn = 2131361904;
        public static final int share_btn = 2131361798;
        public static final int share_gird_item_img1 = 2131362894;
        public static final int share_gird_item_img2 = 2131362896;
        public static final int share_gird_item_img3 = 2131362898;
        public static final int share_gird_item_img4 = 2131362901;
        public static final int share_grid_item_text1 = 2131362895;
        public static final int share_grid_item_text2 = 2131362897;
        public static final int share_grid_item_text3 = 2131362899;
        public static final int share_grid_item_text4 = 2131362902;
        public static final int share_num_text = 2131361895;
        public static final int share_number_text = 2131361799;
        public static final int singger_photo = 2131363024;
        public static final int slidingmenumain = 2131362427;
        public static final int sort_btn = 2131362686;
        public static final int splash_background_img = 2131363045;
        public static final int splash_background_img_ad = 2131363046;
        public static final int splash_bottom_layout = 2131363047;
        public static final int splash_loading_img = 2131363048;
        public static final int splash_longding_text = 2131363049;
        public static final int status_text = 2131363009;
        public static final int subject_author = 2131363014;
        public static final int subject_desc = 2131363015;
        public static final int subject_img = 2131363010;
        public static final int subject_img_bg = 2131363011;
        public static final int subject_name = 2131363012;
        public static final int subject_num = 2131363013;
        public static final int subnav = 2131361827;
        public static final int subnav_left = 2131361830;
        public static final int subnav_right = 2131361831;
        public static final int subnav_scrollview = 2131361828;
        public static final int subnavigate = 2131361933;
        public static final int tab_arrow = 2131363050;
        public static final int tab_box = 2131361829;
        public static final int tab_btn = 2131361936;
        public static final int tab_name = 2131363051;
        public static final int thumb_img = 2131362872;
        public static final int thumb_img_right = 2131362873;
        public static final int title_text = 2131361860;
        public static final int top_back_btn = 2131362841;
        public static final int top_bar = 2131361857;
        public static final int top_bar_layout = 2131361937;
        public static final int top_close_btn = 2131362875;
        public static final int top_img = 2131361989;
        public static final int top_layout = 2131361887;
        public static final int top_line_view = 2131362853;
        public static final int top_refresh_btn = 2131362874;
        public static final int top_right_box = 2131363056;
        public static final int top_search_layout = 2131362955;
        public static final int topbar = 2131361832;
        public static final int traffic_policy = 2131362823;
        public static final int traffic_step_detail_item = 2131362770;
        public static final int travel_index = 2131362937;
        public static final int user_content_layout = 2131361890;
        public static final int user_head_img = 2131361905;
        public static final int user_img = 2131361891;
        public static final int user_name_text = 2131361906;
        public static final int username_text = 2131361892;
        public static final int uv_index = 2131362932;
        public static final int video_comment_num = 2131363097;
        public static final int video_desc = 2131363072;
        public static final int video_detail_back_btn = 2131363074;
        public static final int video_detail_comment_btn = 2131363085;
        public static final int video_detail_comment_text = 2131363086;
        public static final int video_detail_common_btn = 2131363079;
        public static final int video_detail_cover_img = 2131363076;
        public static final int video_detail_desc_text = 2131363094;
        public static final int video_detail_divider_img1 = 2131363091;
        public static final int video_detail_favor_btn = 2131363087;
        public static final int video_detail_favor_text = 2131363088;
        public static final int video_detail_high_btn = 2131363080;
        public static final int video_detail_num_box = 2131363084;
        public static final int video_detail_play_btn = 2131363092;
        public static final int video_detail_play_img = 2131363077;
        public static final int video_detail_play_num_text = 2131363093;
        public static final int video_detail_play_source_box = 2131363078;
        public static final int video_detail_play_source_btn = 2131363082;
        public static final int video_detail_play_source_text = 2131363083;
        public static final int video_detail_share_btn = 2131363089;
        public static final int video_detail_share_text = 2131363090;
        public static final int video_detail_super_btn = 2131363081;
        public static final int video_detail_title_text = 2131363075;
        public static final int video_detail_top_box = 2131363073;
        public static final int video_img = 2131363069;
        public static final int video_list_fragment_box = 2131363095;
        public static final int video_name = 2131363070;
        public static final int video_num = 2131363071;
        public static final int video_title = 2131363096;
        public static final int view_pager = 2131361862;
        public static final int weather_date_text = 2131362963;
        public static final int weather_detail_back_btn = 2131362919;
        public static final int weather_detail_date = 2131362922;
        public static final int weather_detail_icon = 2131362925;
        public static final int weather_detail_info = 2131362923;
        public static final int weather_detail_temperature = 2131362924;
        public static final int weather_detail_today_box = 2131362921;
        public static final int weather_detail_top_box = 2131362917;
        public static final int weather_future_detail_info_box = 2131362939;
        public static final int weather_future_first_day_icon = 2131362941;
        public static final int weather_future_first_day_manner = 2131362944;
        public static final int weather_future_first_day_temperature = 2131362943;
        public static final int weather_future_first_day_weather = 2131362942;
        public static final int weather_future_first_day_week = 2131362940;
        public static final int weather_future_second_day_icon = 2131362946;
        public static final int weather_future_second_day_manner = 2131362949;
        public static final int weather_future_second_day_temperature = 2131362948;
        public static final int weather_future_second_day_weather = 2131362947;
        public static final int weather_future_second_day_week = 2131362945;
        public static final int weather_future_third_day_icon = 2131362951;
        public static final int weather_future_third_day_manner = 2131362954;
        public static final int weather_future_third_day_temperature = 2131362953;
        public static final int weather_future_third_day_weather = 2131362952;
        public static final int weather_future_third_day_week = 2131362950;
        public static final int weather_img = 2131362962;
        public static final int weather_main_box = 2131362916;
        public static final int weather_refresh_btn = 2131362920;
        public static final int weather_temp_text = 2131362964;
        public static final int weather_today_index_key_box = 2131362926;
        public static final int web_search_btn = 2131362881;
        public static final int web_view = 2131361816;
	}
	public static final class drawable {
        public static final int app_icon128 = 2130837504;
        public static final int h_list_seperate_line2 = 2130837505;
        public static final int ic_launcher = 2130837506;
        public static final int list_line = 2130837507;
        public static final int mc_ad_bg = 2130837508;
        public static final int mc_ad_bg1 = 2130837509;
        public static final int mc_ad_big_img = 2130837510;
        public static final int mc_ad_button1 = 2130837511;
        public static final int mc_ad_button1_h = 2130837512;
        public static final int mc_ad_button1_n = 2130837513;
        public static final int mc_ad_button2 = 2130837514;
        public static final int mc_ad_button2_h = 2130837515;
        public static final int mc_ad_button2_n = 2130837516;
        public static final int mc_ad_close = 2130837517;
        public static final int mc_ad_divider = 2130837518;
        public static final int mc_ad_img = 2130837519;
        public static final int mc_ad_img2 = 2130837520;
        public static final int mc_ad_img3 = 2130837521;
        public static final int mc_ad_img4 = 2130837522;
        public static final int mc_ad_img5 = 2130837523;
        public static final int mc_ad_line = 2130837524;
        public static final int mc_ad_loading = 2130837525;
        public static final int mc_ad_webview_progress_bar = 2130837526;
        public static final int mc_forum_1bar_bg = 2130837527;
        public static final int mc_forum_about = 2130837528;
        public static final int mc_forum_ad = 2130837529;
        public static final int mc_forum_add = 2130837530;
        public static final int mc_forum_add_h = 2130837531;
        public static final int mc_forum_add_n = 2130837532;
        public static final int mc_forum_add_new_img = 2130837533;
        public static final int mc_forum_adgg_fontbg = 2130837534;
        public static final int mc_forum_adgg_icon = 2130837535;
        public static final int mc_forum_adgg_icon_h = 2130837536;
        public static final int mc_forum_adgg_icon_n = 2130837537;
        public static final int mc_forum_bar_bg_h = 2130837538;
        public static final int mc_forum_bar_bg_n = 2130837539;
        public static final int mc_forum_bg = 2130837540;
        public static final int mc_forum_bg1 = 2130837541;
        public static final int mc_forum_bg2 = 2130837542;
        public static final int mc_forum_bg3 = 2130837543;
        public static final int mc_forum_bg4 = 2130837544;
        public static final int mc_forum_bg5 = 2130837545;
        public static final int mc_forum_bg6 = 2130837546;
        public static final int mc_forum_bg7 = 2130837547;
        public static final int mc_forum_bg8 = 2130837548;
        public static final int mc_forum_bottom_bar_bg = 2130837549;
        public static final int mc_forum_camera_icon1_h = 2130837550;
        public static final int mc_forum_camera_icon2 = 2130837551;
        public static final int mc_forum_camera_icon2_h = 2130837552;
        public static final int mc_forum_camera_icon2_n = 2130837553;
        public static final int mc_forum_camera_icon3 = 2130837554;
        public static final int mc_forum_camera_icon3_h = 2130837555;
        public static final int mc_forum_camera_icon3_n = 2130837556;
        public static final int mc_forum_camera_icon4 = 2130837557;
        public static final int mc_forum_camera_icon4_h = 2130837558;
        public static final int mc_forum_camera_icon4_n = 2130837559;
        public static final int mc_forum_camera_icon5 = 2130837560;
        public static final int mc_forum_camera_icon5_h = 2130837561;
        public static final int mc_forum_camera_icon5_n = 2130837562;
        public static final int mc_forum_camera_picture_crop_dot = 2130837563;
        public static final int mc_forum_card_bg1 = 2130837564;
        public static final int mc_forum_card_bg10 = 2130837565;
        public static final int mc_forum_card_bg11 = 2130837566;
        public static final int mc_forum_card_bg2 = 2130837567;
        public static final int mc_forum_card_bg3 = 2130837568;
        public static final int mc_forum_card_bg4 = 2130837569;
        public static final int mc_forum_card_bg5 = 2130837570;
        public static final int mc_forum_card_bg6 = 2130837571;
        public static final int mc_forum_card_bg7 = 2130837572;
        public static final int mc_forum_card_bg8 = 2130837573;
        public static final int mc_forum_card_bg9 = 2130837574;
        public static final int mc_forum_card_img = 2130837575;
        public static final int mc_forum_card_news_button1 = 2130837576;
        public static final int mc_forum_card_news_button2 = 2130837577;
        public static final int mc_forum_card_search = 2130837578;
        public static final int mc_forum_card_search_bg = 2130837579;
        public static final int mc_forum_card_search_h = 2130837580;
        public static final int mc_forum_card_search_n = 2130837581;
        public static final int mc_forum_channel1_bar_bg = 2130837582;
        public static final int mc_forum_chat_bg = 2130837583;
        public static final int mc_forum_chat_bigicon1_n = 2130837584;
        public static final int mc_forum_chat_bigicon2_n = 2130837585;
        public static final int mc_forum_chat_bigicon3_n = 2130837586;
        public static final int mc_forum_chat_bigicon4_n = 2130837587;
        public static final int mc_forum_chat_bigicon5_n = 2130837588;
        public static final int mc_forum_chat_failure_notice = 2130837589;
        public static final int mc_forum_chat_ico1_h = 2130837590;
        public static final int mc_forum_chat_ico1_n = 2130837591;
        public static final int mc_forum_chat_ico2_h = 2130837592;
        public static final int mc_forum_chat_ico2_n = 2130837593;
        public static final int mc_forum_chat_ico5_h = 2130837594;
        public static final int mc_forum_chat_ico5_n = 2130837595;
        public static final int mc_forum_chat_ico9_h = 2130837596;
        public static final int mc_forum_chat_ico9_n = 2130837597;
        public static final int mc_forum_chat_icon1 = 2130837598;
        public static final int mc_forum_chat_icon2 = 2130837599;
        public static final int mc_forum_chat_icon5 = 2130837600;
        public static final int mc_forum_chat_icon9 = 2130837601;
        public static final int mc_forum_comments_quote_box = 2130837602;
        public static final int mc_forum_detail12_ding = 2130837603;
        public static final int mc_forum_detail12_ding2 = 2130837604;
        public static final int mc_forum_detail12_jing = 2130837605;
        public static final int mc_forum_detail12_jing2 = 2130837606;
        public static final int mc_forum_detail1_business_bg = 2130837607;
        public static final int mc_forum_detail1_business_icon1 = 2130837608;
        public static final int mc_forum_detail1_nextpage_bg = 2130837609;
        public static final int mc_forum_detail2_video_bg1 = 2130837610;
        public static final int mc_forum_detail2_video_bg2 = 2130837611;
        public static final int mc_forum_detail2_video_icon1_h = 2130837612;
        public static final int mc_forum_detail2_video_icon1_n = 2130837613;
        public static final int mc_forum_detail2_video_icon2_h = 2130837614;
        public static final int mc_forum_detail2_video_icon2_n = 2130837615;
        public static final int mc_forum_detail2_video_icon3_h = 2130837616;
        public static final int mc_forum_detail2_video_icon3_n = 2130837617;
        public static final int mc_forum_detail2_video_icon4_h = 2130837618;
        public static final int mc_forum_detail2_video_icon4_n = 2130837619;
        public static final int mc_forum_detail2_video_icon5 = 2130837620;
        public static final int mc_forum_detail2_video_icon5_h = 2130837621;
        public static final int mc_forum_detail2_video_icon5_n = 2130837622;
        public static final int mc_forum_detail2_video_icon6 = 2130837623;
        public static final int mc_forum_detail2_video_icon6_h = 2130837624;
        public static final int mc_forum_detail2_video_icon6_n = 2130837625;
        public static final int mc_forum_detail2_video_icon7 = 2130837626;
        public static final int mc_forum_detail2_video_icon7_h = 2130837627;
        public static final int mc_forum_detail2_video_icon7_n = 2130837628;
        public static final int mc_forum_detail2_video_icon8_n = 2130837629;
        public static final int mc_forum_detail2_video_icon9_n = 2130837630;
        public static final int mc_forum_detail2_video_picture = 2130837631;
        public static final int mc_forum_detail2_video_progress_bar1 = 2130837632;
        public static final int mc_forum_detail2_video_progress_bar2 = 2130837633;
        public static final int mc_forum_detail2_video_progress_bar3 = 2130837634;
        public static final int mc_forum_detail3_forward_box = 2130837635;
        public static final int mc_forum_detail3_picture_bg1 = 2130837636;
        public static final int mc_forum_detail3_picture_bg2 = 2130837637;
        public static final int mc_forum_detail3_picture_bg3 = 2130837638;
        public static final int mc_forum_detail3_picture_dialog_box = 2130837639;
        public static final int mc_forum_detail3_picture_icon1 = 2130837640;
        public static final int mc_forum_detail3_picture_icon1_h = 2130837641;
        public static final int mc_forum_detail3_picture_icon1_n = 2130837642;
        public static final int mc_forum_detail3_picture_icon2 = 2130837643;
        public static final int mc_forum_detail3_picture_icon2_h = 2130837644;
        public static final int mc_forum_detail3_picture_icon2_n = 2130837645;
        public static final int mc_forum_detail3_picture_icon3 = 2130837646;
        public static final int mc_forum_detail3_picture_icon3_d = 2130837647;
        public static final int mc_forum_detail3_picture_icon3_h = 2130837648;
        public static final int mc_forum_detail3_picture_icon3_n = 2130837649;
        public static final int mc_forum_detail3_picture_icon4 = 2130837650;
        public static final int mc_forum_detail3_picture_icon4_h = 2130837651;
        public static final int mc_forum_detail3_picture_icon4_n = 2130837652;
        public static final int mc_forum_detail3_picture_icon5_n = 2130837653;
        public static final int mc_forum_detail3_picture_icon6_n = 2130837654;
        public static final int mc_forum_detail3_picture_top_bar_bg = 2130837655;
        public static final int mc_forum_detail4_music2_icon1 = 2130837656;
        public static final int mc_forum_detail4_music2_icon10 = 2130837657;
        public static final int mc_forum_detail4_music2_icon10_h = 2130837658;
        public static final int mc_forum_detail4_music2_icon10_n = 2130837659;
        public static final int mc_forum_detail4_music2_icon11 = 2130837660;
        public static final int mc_forum_detail4_music2_icon11_h = 2130837661;
        public static final int mc_forum_detail4_music2_icon11_n = 2130837662;
        public static final int mc_forum_detail4_music2_icon12 = 2130837663;
        public static final int mc_forum_detail4_music2_icon13 = 2130837664;
        public static final int mc_forum_detail4_music2_icon1_h = 2130837665;
        public static final int mc_forum_detail4_music2_icon1_n = 2130837666;
        public static final int mc_forum_detail4_music2_icon2 = 2130837667;
        public static final int mc_forum_detail4_music2_icon2_h = 2130837668;
        public static final int mc_forum_detail4_music2_icon2_n = 2130837669;
        public static final int mc_forum_detail4_music2_icon3_h = 2130837670;
        public static final int mc_forum_detail4_music2_icon3_n = 2130837671;
        public static final int mc_forum_detail4_music2_icon3_x = 2130837672;
        public static final int mc_forum_detail4_music2_icon4 = 2130837673;
    public static final int mc_forum_detail4_music2_icon5=0x7f0200aa;
    public static final int mc_forum_detail4_music2_icon6=0x7f0200ab;
    public static final int mc_forum_detail4_music2_icon7=0x7f0200ac;
    public static final int mc_forum_detail4_music2_icon8=0x7f0200ad;
    public static final int mc_forum_detail4_music2_icon8_h=0x7f0200ae;
    public static final int mc_forum_detail4_music2_icon8_n=0x7f0200af;
    public static final int mc_forum_detail4_music2_icon9=0x7f0200b0;
    public static final int mc_forum_detail4_music2_icon9_h=0x7f0200b1;
    public static final int mc_forum_detail4_music2_icon9_n=0x7f0200b2;
    public static final int mc_forum_detail4_music2_pop_upmenu_bg=0x7f0200b3;
    public static final int mc_forum_detail4_music2_progress_bar1=0x7f0200b4;
    public static final int mc_forum_detail4_music2_progress_bar2=0x7f0200b5;
    public static final int mc_forum_detail4_music2_progress_bar3=0x7f0200b6;
    public static final int mc_forum_detail4_music2_tab_bg=0x7f0200b7;
    public static final int mc_forum_detail4_music2_tab_line=0x7f0200b8;
    public static final int mc_forum_detail4_music_bg=0x7f0200b9;
    public static final int mc_forum_detail4_music_download_progress_bar1=0x7f0200ba;
    public static final int mc_forum_detail4_music_download_progress_bar2=0x7f0200bb;
    public static final int mc_forum_detail4_music_icon1=0x7f0200bc;
    public static final int mc_forum_detail4_music_icon10=0x7f0200bd;
    public static final int mc_forum_detail4_music_icon11=0x7f0200be;
    public static final int mc_forum_detail4_music_icon1_h=0x7f0200bf;
    public static final int mc_forum_detail4_music_icon1_n=0x7f0200c0;
    public static final int mc_forum_detail4_music_icon2=0x7f0200c1;
    public static final int mc_forum_detail4_music_icon2_h=0x7f0200c2;
    public static final int mc_forum_detail4_music_icon2_n=0x7f0200c3;
    public static final int mc_forum_detail4_music_icon3=0x7f0200c4;
    public static final int mc_forum_detail4_music_icon3_h=0x7f0200c5;
    public static final int mc_forum_detail4_music_icon3_n=0x7f0200c6;
    public static final int mc_forum_detail4_music_icon4=0x7f0200c7;
    public static final int mc_forum_detail4_music_icon5=0x7f0200c8;
    public static final int mc_forum_detail4_music_icon6=0x7f0200c9;
    public static final int mc_forum_detail4_music_icon7=0x7f0200ca;
    public static final int mc_forum_detail4_music_icon8=0x7f0200cb;
    public static final int mc_forum_detail4_music_icon9=0x7f0200cc;
    public static final int mc_forum_detail4_music_icon9_h=0x7f0200cd;
    public static final int mc_forum_detail4_music_icon9_n=0x7f0200ce;
    public static final int mc_forum_detail4_music_plate=0x7f0200cf;
    public static final int mc_forum_detail4_music_plate2=0x7f0200d0;
    public static final int mc_forum_detail4_music_plate3=0x7f0200d1;
    public static final int mc_forum_detail4_music_plate_icon1=0x7f0200d2;
    public static final int mc_forum_detail4_music_plate_icon2=0x7f0200d3;
    public static final int mc_forum_detail4_music_plate_icon3=0x7f0200d4;
    public static final int mc_forum_detail4_music_plate_icon4_h=0x7f0200d5;
    public static final int mc_forum_detail4_music_plate_icon4_n=0x7f0200d6;
    public static final int mc_forum_detail4_music_plate_icon5=0x7f0200d7;
    public static final int mc_forum_detail4_music_plate_icon6=0x7f0200d8;
    public static final int mc_forum_detail4_music_plate_icon7=0x7f0200d9;
    public static final int mc_forum_detail4_music_plate_icon8=0x7f0200da;
    public static final int mc_forum_detail4_music_plate_icon9=0x7f0200db;
    public static final int mc_forum_detail4_music_playing=0x7f0200dc;
    public static final int mc_forum_detail4_music_progress_bar1=0x7f0200dd;
    public static final int mc_forum_detail4_music_progress_bar2=0x7f0200de;
    public static final int mc_forum_detail4_music_progress_bar3=0x7f0200df;
    public static final int mc_forum_detail4_music_special=0x7f0200e0;
    public static final int mc_forum_detail5_information_bg=0x7f0200e1;
    public static final int mc_forum_detail5_information_icon1=0x7f0200e2;
    public static final int mc_forum_detail5_information_icon1_h=0x7f0200e3;
    public static final int mc_forum_detail5_information_icon1_n=0x7f0200e4;
    public static final int mc_forum_detail5_information_icon2=0x7f0200e5;
    public static final int mc_forum_detail5_information_icon2_h=0x7f0200e6;
    public static final int mc_forum_detail5_information_icon2_n=0x7f0200e7;
    public static final int mc_forum_detail5_information_icon3=0x7f0200e8;
    public static final int mc_forum_detail5_information_icon3_h=0x7f0200e9;
    public static final int mc_forum_detail5_information_icon3_n=0x7f0200ea;
    public static final int mc_forum_detail5_information_icon4=0x7f0200eb;
    public static final int mc_forum_detail5_information_icon4_h=0x7f0200ec;
    public static final int mc_forum_detail5_information_icon4_n=0x7f0200ed;
    public static final int mc_forum_detail5_information_icon5_h=0x7f0200ee;
    public static final int mc_forum_detail5_information_icon5_n=0x7f0200ef;
    public static final int mc_forum_detail5_information_icon6=0x7f0200f0;
    public static final int mc_forum_detail_button1=0x7f0200f1;
    public static final int mc_forum_detail_button1_h=0x7f0200f2;
    public static final int mc_forum_detail_button1_n=0x7f0200f3;
    public static final int mc_forum_detail_select_h=0x7f0200f4;
    public static final int mc_forum_detail_select_n=0x7f0200f5;
    public static final int mc_forum_detail_title=0x7f0200f6;
    public static final int mc_forum_detail_title_bg=0x7f0200f7;
    public static final int mc_forum_dialog_and_menu_box=0x7f0200f8;
    public static final int mc_forum_dialog_and_menu_icon1=0x7f0200f9;
    public static final int mc_forum_dialog_and_menu_icon1_h=0x7f0200fa;
    public static final int mc_forum_dialog_and_menu_icon1_n=0x7f0200fb;
    public static final int mc_forum_dialog_and_menu_icon5=0x7f0200fc;
    public static final int mc_forum_dialog_and_menu_icon5_h=0x7f0200fd;
    public static final int mc_forum_dialog_and_menu_icon5_n=0x7f0200fe;
    public static final int mc_forum_dialog_and_menu_icon6=0x7f0200ff;
    public static final int mc_forum_dialog_and_menu_icon6_h=0x7f020100;
    public static final int mc_forum_dialog_and_menu_icon6_n=0x7f020101;
    public static final int mc_forum_face100=0x7f020102;
    public static final int mc_forum_face120=0x7f020103;
    public static final int mc_forum_face121=0x7f020104;
    public static final int mc_forum_face17=0x7f020105;
    public static final int mc_forum_face198=0x7f020106;
    public static final int mc_forum_face201=0x7f020107;
    public static final int mc_forum_face218=0x7f020108;
    public static final int mc_forum_face219=0x7f020109;
    public static final int mc_forum_face233=0x7f02010a;
    public static final int mc_forum_face234=0x7f02010b;
    public static final int mc_forum_face238=0x7f02010c;
    public static final int mc_forum_face239=0x7f02010d;
    public static final int mc_forum_face242=0x7f02010e;
    public static final int mc_forum_face247=0x7f02010f;
    public static final int mc_forum_face25=0x7f020110;
    public static final int mc_forum_face252=0x7f020111;
    public static final int mc_forum_face253=0x7f020112;
    public static final int mc_forum_face254=0x7f020113;
    public static final int mc_forum_face255=0x7f020114;
    public static final int mc_forum_face258=0x7f020115;
    public static final int mc_forum_face259=0x7f020116;
    public static final int mc_forum_face261=0x7f020117;
    public static final int mc_forum_face268=0x7f020118;
    public static final int mc_forum_face277=0x7f020119;
    public static final int mc_forum_face279=0x7f02011a;
    public static final int mc_forum_face280=0x7f02011b;
    public static final int mc_forum_face6=0x7f02011c;
    public static final int mc_forum_face7=0x7f02011d;
    public static final int mc_forum_game_bg1=0x7f02011e;
    public static final int mc_forum_game_button1=0x7f02011f;
    public static final int mc_forum_game_button1_h=0x7f020120;
    public static final int mc_forum_game_button1_n=0x7f020121;
    public static final int mc_forum_game_button2=0x7f020122;
    public static final int mc_forum_game_button2_h=0x7f020123;
    public static final int mc_forum_game_button2_n=0x7f020124;
    public static final int mc_forum_game_button3=0x7f020125;
    public static final int mc_forum_game_button3_h=0x7f020126;
    public static final int mc_forum_game_button3_n=0x7f020127;
    public static final int mc_forum_game_button4=0x7f020128;
    public static final int mc_forum_game_button4_h=0x7f020129;
    public static final int mc_forum_game_button4_n=0x7f02012a;
    public static final int mc_forum_game_comment_bg=0x7f02012b;
    public static final int mc_forum_game_comment_bg2=0x7f02012c;
    public static final int mc_forum_game_comment_bg2png=0x7f02012d;
    public static final int mc_forum_game_float_bg=0x7f02012e;
    public static final int mc_forum_game_float_bg1png=0x7f02012f;
    public static final int mc_forum_game_float_bg2png=0x7f020130;
    public static final int mc_forum_game_star1=0x7f020131;
    public static final int mc_forum_game_star2=0x7f020132;
    public static final int mc_forum_gif=0x7f020133;
    public static final int mc_forum_head=0x7f020134;
    public static final int mc_forum_ico10_h=0x7f020135;
    public static final int mc_forum_ico10_n=0x7f020136;
    public static final int mc_forum_ico11_n=0x7f020137;
    public static final int mc_forum_ico12_n=0x7f020138;
    public static final int mc_forum_ico13_n=0x7f020139;
    public static final int mc_forum_ico14_h=0x7f02013a;
    public static final int mc_forum_ico14_n=0x7f02013b;
    public static final int mc_forum_ico15=0x7f02013c;
    public static final int mc_forum_ico16=0x7f02013d;
    public static final int mc_forum_ico16_h=0x7f02013e;
    public static final int mc_forum_ico16_n=0x7f02013f;
    public static final int mc_forum_ico17=0x7f020140;
    public static final int mc_forum_ico17_h=0x7f020141;
    public static final int mc_forum_ico17_n=0x7f020142;
    public static final int mc_forum_ico18=0x7f020143;
    public static final int mc_forum_ico18_h=0x7f020144;
    public static final int mc_forum_ico18_n=0x7f020145;
    public static final int mc_forum_ico19=0x7f020146;
    public static final int mc_forum_ico19_h=0x7f020147;
    public static final int mc_forum_ico19_n=0x7f020148;
    public static final int mc_forum_ico1_h=0x7f020149;
    public static final int mc_forum_ico1_n=0x7f02014a;
    public static final int mc_forum_ico20=0x7f02014b;
    public static final int mc_forum_ico20_h=0x7f02014c;
    public static final int mc_forum_ico20_n=0x7f02014d;
    public static final int mc_forum_ico21=0x7f02014e;
    public static final int mc_forum_ico21_h=0x7f02014f;
    public static final int mc_forum_ico21_n=0x7f020150;
    public static final int mc_forum_ico22=0x7f020151;
    public static final int mc_forum_ico22_h=0x7f020152;
    public static final int mc_forum_ico22_n=0x7f020153;
    public static final int mc_forum_ico23=0x7f020154;
    public static final int mc_forum_ico23_h=0x7f020155;
    public static final int mc_forum_ico23_n=0x7f020156;
    public static final int mc_forum_ico24=0x7f020157;
    public static final int mc_forum_ico24_h=0x7f020158;
    public static final int mc_forum_ico24_n=0x7f020159;
    public static final int mc_forum_ico25=0x7f02015a;
    public static final int mc_forum_ico25_h=0x7f02015b;
    public static final int mc_forum_ico25_n=0x7f02015c;
    public static final int mc_forum_ico26=0x7f02015d;
    public static final int mc_forum_ico26_h=0x7f02015e;
    public static final int mc_forum_ico26_n=0x7f02015f;
    public static final int mc_forum_ico27_h=0x7f020160;
    public static final int mc_forum_ico27_n=0x7f020161;
    public static final int mc_forum_ico28_h=0x7f020162;
    public static final int mc_forum_ico28_n=0x7f020163;
    public static final int mc_forum_ico29_h=0x7f020164;
    public static final int mc_forum_ico29_n=0x7f020165;
    public static final int mc_forum_ico2_h=0x7f020166;
    public static final int mc_forum_ico2_n=0x7f020167;
    public static final int mc_forum_ico30_h=0x7f020168;
    public static final int mc_forum_ico30_n=0x7f020169;
    public static final int mc_forum_ico31_h=0x7f02016a;
    public static final int mc_forum_ico31_n=0x7f02016b;
    public static final int mc_forum_ico32_h=0x7f02016c;
    public static final int mc_forum_ico32_n=0x7f02016d;
    public static final int mc_forum_ico33_h=0x7f02016e;
    public static final int mc_forum_ico33_n=0x7f02016f;
    public static final int mc_forum_ico34_d=0x7f020170;
    public static final int mc_forum_ico34_h=0x7f020171;
    public static final int mc_forum_ico34_n=0x7f020172;
    public static final int mc_forum_ico35_h=0x7f020173;
    public static final int mc_forum_ico35_n=0x7f020174;
    public static final int mc_forum_ico36_h=0x7f020175;
    public static final int mc_forum_ico36_n=0x7f020176;
    public static final int mc_forum_ico37_h=0x7f020177;
    public static final int mc_forum_ico37_n=0x7f020178;
    public static final int mc_forum_ico38_h=0x7f020179;
    public static final int mc_forum_ico38_n=0x7f02017a;
    public static final int mc_forum_ico39=0x7f02017b;
    public static final int mc_forum_ico39_h=0x7f02017c;
    public static final int mc_forum_ico39_n=0x7f02017d;
    public static final int mc_forum_ico3_h=0x7f02017e;
    public static final int mc_forum_ico3_n=0x7f02017f;
    public static final int mc_forum_ico4=0x7f020180;
    public static final int mc_forum_ico40=0x7f020181;
    public static final int mc_forum_ico40_h=0x7f020182;
    public static final int mc_forum_ico40_n=0x7f020183;
    public static final int mc_forum_ico41_n=0x7f020184;
    public static final int mc_forum_ico42_n=0x7f020185;
    public static final int mc_forum_ico43_h=0x7f020186;
    public static final int mc_forum_ico43_n=0x7f020187;
    public static final int mc_forum_ico44_h=0x7f020188;
    public static final int mc_forum_ico44_n=0x7f020189;
    public static final int mc_forum_ico45_h=0x7f02018a;
    public static final int mc_forum_ico45_n=0x7f02018b;
    public static final int mc_forum_ico46_h=0x7f02018c;
    public static final int mc_forum_ico46_n=0x7f02018d;
    public static final int mc_forum_ico4_h=0x7f02018e;
    public static final int mc_forum_ico4_n=0x7f02018f;
    public static final int mc_forum_ico5=0x7f020190;
    public static final int mc_forum_ico5_h=0x7f020191;
    public static final int mc_forum_ico5_n=0x7f020192;
    public static final int mc_forum_ico6_h=0x7f020193;
    public static final int mc_forum_ico6_n=0x7f020194;
    public static final int mc_forum_ico7_h=0x7f020195;
    public static final int mc_forum_ico7_n=0x7f020196;
    public static final int mc_forum_ico8_n=0x7f020197;
    public static final int mc_forum_ico9_h=0x7f020198;
    public static final int mc_forum_ico9_n=0x7f020199;
    public static final int mc_forum_icon1=0x7f02019a;
    public static final int mc_forum_icon10=0x7f02019b;
    public static final int mc_forum_icon14=0x7f02019c;
    public static final int mc_forum_icon2=0x7f02019d;
    public static final int mc_forum_icon3=0x7f02019e;
    public static final int mc_forum_icon4=0x7f02019f;
    public static final int mc_forum_icon43=0x7f0201a0;
    public static final int mc_forum_icon5=0x7f0201a1;
    public static final int mc_forum_icon6=0x7f0201a2;
    public static final int mc_forum_icon7=0x7f0201a3;
    public static final int mc_forum_icon9=0x7f0201a4;
    public static final int mc_forum_icons_level_1=0x7f0201a5;
    public static final int mc_forum_icons_level_2=0x7f0201a6;
    public static final int mc_forum_icons_level_3=0x7f0201a7;
    public static final int mc_forum_icons_level_4=0x7f0201a8;
    public static final int mc_forum_icons_level_5=0x7f0201a9;
    public static final int mc_forum_img_bg=0x7f0201aa;
    public static final int mc_forum_information_bg1=0x7f0201ab;
    public static final int mc_forum_information_bg2=0x7f0201ac;
    public static final int mc_forum_information_bg3=0x7f0201ad;
    public static final int mc_forum_information_bg4=0x7f0201ae;
    public static final int mc_forum_information_bg5=0x7f0201af;
    public static final int mc_forum_input=0x7f0201b0;
    public static final int mc_forum_input_box=0x7f0201b1;
    public static final int mc_forum_input_h=0x7f0201b2;
    public static final int mc_forum_input_n=0x7f0201b3;
    public static final int mc_forum_kawayi_thumb=0x7f0201b4;
    public static final int mc_forum_link_phone=0x7f0201b5;
    public static final int mc_forum_link_video=0x7f0201b6;
    public static final int mc_forum_link_web=0x7f0201b7;
    public static final int mc_forum_list_card_icons=0x7f0201b8;
    public static final int mc_forum_loading1=0x7f0201b9;
    public static final int mc_forum_loading2=0x7f0201ba;
    public static final int mc_forum_loading_page=0x7f0201bb;
    public static final int mc_forum_loading_page2=0x7f0201bc;
    public static final int mc_forum_loading_wait=0x7f0201bd;
    public static final int mc_forum_location_bg=0x7f0201be;
    public static final int mc_forum_location_bg_h=0x7f0201bf;
    public static final int mc_forum_location_bg_n=0x7f0201c0;
    public static final int mc_forum_login__succeed=0x7f0201c1;
    public static final int mc_forum_login_button1=0x7f0201c2;
    public static final int mc_forum_login_button1_h=0x7f0201c3;
    public static final int mc_forum_login_button1_n=0x7f0201c4;
    public static final int mc_forum_login_button2=0x7f0201c5;
    public static final int mc_forum_login_button2_h=0x7f0201c6;
    public static final int mc_forum_login_button2_n=0x7f0201c7;
    public static final int mc_forum_login_frame=0x7f0201c8;
    public static final int mc_forum_m_01=0x7f0201c9;
    public static final int mc_forum_m_02=0x7f0201ca;
    public static final int mc_forum_m_03=0x7f0201cb;
    public static final int mc_forum_m_04=0x7f0201cc;
    public static final int mc_forum_m_05=0x7f0201cd;
    public static final int mc_forum_m_06=0x7f0201ce;
    public static final int mc_forum_m_11=0x7f0201cf;
    public static final int mc_forum_m_12=0x7f0201d0;
    public static final int mc_forum_m_13=0x7f0201d1;
    public static final int mc_forum_m_14=0x7f0201d2;
    public static final int mc_forum_m_15=0x7f0201d3;
    public static final int mc_forum_m_16=0x7f0201d4;
    public static final int mc_forum_m_21=0x7f0201d5;
    public static final int mc_forum_m_22=0x7f0201d6;
    public static final int mc_forum_m_23=0x7f0201d7;
    public static final int mc_forum_m_24=0x7f0201d8;
    public static final int mc_forum_m_25=0x7f0201d9;
    public static final int mc_forum_m_26=0x7f0201da;
    public static final int mc_forum_m_31=0x7f0201db;
    public static final int mc_forum_m_32=0x7f0201dc;
    public static final int mc_forum_m_33=0x7f0201dd;
    public static final int mc_forum_m_34=0x7f0201de;
    public static final int mc_forum_m_35=0x7f0201df;
    public static final int mc_forum_m_36=0x7f0201e0;
    public static final int mc_forum_m_41=0x7f0201e1;
    public static final int mc_forum_m_42=0x7f0201e2;
    public static final int mc_forum_m_43=0x7f0201e3;
    public static final int mc_forum_main_bar_bg=0x7f0201e4;
    public static final int mc_forum_main_bar_button1=0x7f0201e5;
    public static final int mc_forum_main_bar_button10=0x7f0201e6;
    public static final int mc_forum_main_bar_button10_h=0x7f0201e7;
    public static final int mc_forum_main_bar_button10_n=0x7f0201e8;
    public static final int mc_forum_main_bar_button11=0x7f0201e9;
    public static final int mc_forum_main_bar_button11_h=0x7f0201ea;
    public static final int mc_forum_main_bar_button11_n=0x7f0201eb;
    public static final int mc_forum_main_bar_button12=0x7f0201ec;
    public static final int mc_forum_main_bar_button12_h=0x7f0201ed;
    public static final int mc_forum_main_bar_button12_n=0x7f0201ee;
    public static final int mc_forum_main_bar_button13=0x7f0201ef;
    public static final int mc_forum_main_bar_button13_h=0x7f0201f0;
    public static final int mc_forum_main_bar_button13_n=0x7f0201f1;
    public static final int mc_forum_main_bar_button14=0x7f0201f2;
		public static final int mc_forum_peripheral_small_icons5=0x7f020322;
		public static final int mc_forum_peripheral_small_icons5_h=0x7f020323;
		public static final int mc_forum_peripheral_small_icons5_n=0x7f020324;
		public static final int mc_forum_peripheral_small_icons6_n=0x7f020325;
		public static final int mc_forum_peripheral_small_icons7_n=0x7f020326;
		public static final int mc_forum_peripheral_small_icons8=0x7f020327;
		public static final int mc_forum_peripheral_small_icons8_n=0x7f020328;
		public static final int mc_forum_peripheral_small_icons9_n=0x7f020329;
		public static final int mc_forum_peripheral_tab2_bar_bg1=0x7f02032a;
		public static final int mc_forum_peripheral_tab2_bar_bg2=0x7f02032b;
		public static final int mc_forum_peripheral_tab2_bar_line1=0x7f02032c;
		public static final int mc_forum_peripheral_tab2_bar_line2=0x7f02032d;
		public static final int mc_forum_peripheral_tab_bg=0x7f02032e;
		public static final int mc_forum_personal_bg1=0x7f02032f;
		public static final int mc_forum_personal_bg2=0x7f020330;
		public static final int mc_forum_personal_change_account=0x7f020331;
		public static final int mc_forum_personal_ico1_h=0x7f020332;
		public static final int mc_forum_personal_ico1_n=0x7f020333;
		public static final int mc_forum_personal_icon1=0x7f020334;
		public static final int mc_forum_personal_icon10_n=0x7f020335;
		public static final int mc_forum_personal_icon11_n=0x7f020336;
		public static final int mc_forum_personal_icon12_n=0x7f020337;
		public static final int mc_forum_personal_icon13_n=0x7f020338;
		public static final int mc_forum_personal_icon14_n=0x7f020339;
		public static final int mc_forum_personal_icon15_n=0x7f02033a;
		public static final int mc_forum_personal_icon16_n=0x7f02033b;
		public static final int mc_forum_personal_icon17_n=0x7f02033c;
		public static final int mc_forum_personal_icon18_n=0x7f02033d;
		public static final int mc_forum_personal_icon1_n=0x7f02033e;
		public static final int mc_forum_personal_icon2_n=0x7f02033f;
		public static final int mc_forum_personal_icon3_n=0x7f020340;
		public static final int mc_forum_personal_icon4_n=0x7f020341;
		public static final int mc_forum_personal_icon5_n=0x7f020342;
		public static final int mc_forum_personal_icon6_n=0x7f020343;
		public static final int mc_forum_personal_icon7_n=0x7f020344;
		public static final int mc_forum_personal_icon8_n=0x7f020345;
		public static final int mc_forum_personal_icon9_n=0x7f020346;
		public static final int mc_forum_personal_publish1=0x7f020347;
		public static final int mc_forum_personal_publish2=0x7f020348;
		public static final int mc_forum_personal_publish2_h=0x7f020349;
		public static final int mc_forum_personal_publish2_n=0x7f02034a;
		public static final int mc_forum_personal_publish_bg=0x7f02034b;
		public static final int mc_forum_personal_set_icon1=0x7f02034c;
		public static final int mc_forum_personal_set_icon1_h=0x7f02034d;
		public static final int mc_forum_personal_set_icon1_n=0x7f02034e;
		public static final int mc_forum_personal_set_icon3_h=0x7f02034f;
		public static final int mc_forum_personal_set_icon3_n=0x7f020350;
		public static final int mc_forum_photoalbum_topbar_bg=0x7f020351;
		public static final int mc_forum_place_ratingbar_full_empty=0x7f020352;
		public static final int mc_forum_place_ratingbar_full_filled=0x7f020353;
		public static final int mc_forum_point=0x7f020354;
		public static final int mc_forum_pop_upmenu_bg1=0x7f020355;
		public static final int mc_forum_pop_upmenu_bg2=0x7f020356;
		public static final int mc_forum_pop_upmenu_bg2_h=0x7f020357;
		public static final int mc_forum_pop_upmenu_bg2_item=0x7f020358;
		public static final int mc_forum_portal_img=0x7f020359;
		public static final int mc_forum_progress_bar_color=0x7f02035a;
		public static final int mc_forum_prompt_button1=0x7f02035b;
		public static final int mc_forum_prompt_button2=0x7f02035c;
		public static final int mc_forum_publish_addition_picture_bg_h=0x7f02035d;
		public static final int mc_forum_publish_addition_picture_bg_n=0x7f02035e;
		public static final int mc_forum_publish_gray_bg=0x7f02035f;
		public static final int mc_forum_publish_icons1_n=0x7f020360;
		public static final int mc_forum_publish_icons2_n=0x7f020361;
		public static final int mc_forum_publish_icons3_h=0x7f020362;
		public static final int mc_forum_publish_icons3_n=0x7f020363;
		public static final int mc_forum_publish_icons4_h=0x7f020364;
		public static final int mc_forum_publish_icons4_n=0x7f020365;
		public static final int mc_forum_publish_icons5_h=0x7f020366;
		public static final int mc_forum_publish_icons5_n=0x7f020367;
		public static final int mc_forum_publish_icons6_h=0x7f020368;
		public static final int mc_forum_publish_icons6_n=0x7f020369;
		public static final int mc_forum_publish_icons7_h=0x7f02036a;
		public static final int mc_forum_publish_icons7_n=0x7f02036b;
		public static final int mc_forum_publish_top_bar_bg=0x7f02036c;
		public static final int mc_forum_publish_white_bg=0x7f02036d;
		public static final int mc_forum_qq_01=0x7f02036e;
		public static final int mc_forum_qq_02=0x7f02036f;
		public static final int mc_forum_qq_03=0x7f020370;
		public static final int mc_forum_qq_04=0x7f020371;
		public static final int mc_forum_qq_05=0x7f020372;
		public static final int mc_forum_qq_06=0x7f020373;
		public static final int mc_forum_qq_11=0x7f020374;
		public static final int mc_forum_qq_12=0x7f020375;
		public static final int mc_forum_qq_13=0x7f020376;
		public static final int mc_forum_qq_14=0x7f020377;
		public static final int mc_forum_qq_15=0x7f020378;
		public static final int mc_forum_qq_16=0x7f020379;
		public static final int mc_forum_qq_21=0x7f02037a;
		public static final int mc_forum_qq_22=0x7f02037b;
		public static final int mc_forum_qq_23=0x7f02037c;
		public static final int mc_forum_qq_24=0x7f02037d;
		public static final int mc_forum_qq_25=0x7f02037e;
		public static final int mc_forum_qq_26=0x7f02037f;
		public static final int mc_forum_qq_31=0x7f020380;
		public static final int mc_forum_qq_32=0x7f020381;
		public static final int mc_forum_qq_33=0x7f020382;
		public static final int mc_forum_qq_34=0x7f020383;
		public static final int mc_forum_qq_35=0x7f020384;
		public static final int mc_forum_qq_36=0x7f020385;
		public static final int mc_forum_qq_41=0x7f020386;
		public static final int mc_forum_qq_42=0x7f020387;
		public static final int mc_forum_qq_43=0x7f020388;
		public static final int mc_forum_qq_44=0x7f020389;
		public static final int mc_forum_qq_45=0x7f02038a;
		public static final int mc_forum_qq_46=0x7f02038b;
		public static final int mc_forum_rabbit_thumb=0x7f02038c;
		public static final int mc_forum_recording_img1_1=0x7f02038d;
		public static final int mc_forum_recording_img1_10=0x7f02038e;
		public static final int mc_forum_recording_img1_2=0x7f02038f;
		public static final int mc_forum_recording_img1_3=0x7f020390;
		public static final int mc_forum_recording_img1_4=0x7f020391;
		public static final int mc_forum_recording_img1_5=0x7f020392;
		public static final int mc_forum_recording_img1_6=0x7f020393;
		public static final int mc_forum_recording_img1_7=0x7f020394;
		public static final int mc_forum_recording_img1_8=0x7f020395;
		public static final int mc_forum_recording_img1_9=0x7f020396;
		public static final int mc_forum_recording_img3=0x7f020397;
		public static final int mc_forum_recording_img3_h=0x7f020398;
		public static final int mc_forum_recording_img3_n=0x7f020399;
		public static final int mc_forum_recording_img4_1=0x7f02039a;
		public static final int mc_forum_recording_img4_2=0x7f02039b;
		public static final int mc_forum_recording_img4_3=0x7f02039c;
		public static final int mc_forum_recording_img4_4=0x7f02039d;
		public static final int mc_forum_recording_img4_h=0x7f02039e;
		public static final int mc_forum_refresh=0x7f02039f;
		public static final int mc_forum_remove=0x7f0203a0;
		public static final int mc_forum_reply_bg=0x7f0203a1;
		public static final int mc_forum_reply_bg2=0x7f0203a2;
		public static final int mc_forum_scrollbar_vertical_thumb=0x7f0203a3;
		public static final int mc_forum_scrollbar_vertical_track=0x7f0203a4;
		public static final int mc_forum_select1_1=0x7f0203a5;
		public static final int mc_forum_select1_2=0x7f0203a6;
		public static final int mc_forum_select2_1=0x7f0203a7;
		public static final int mc_forum_select2_2=0x7f0203a8;
		public static final int mc_forum_select3=0x7f0203a9;
		public static final int mc_forum_select3_1=0x7f0203aa;
		public static final int mc_forum_select3_2=0x7f0203ab;
		public static final int mc_forum_select_friend_bg=0x7f0203ac;
		public static final int mc_forum_send_voice_bg=0x7f0203ad;
		public static final int mc_forum_share_press=0x7f0203ae;
		public static final int mc_forum_share_press1=0x7f0203af;
		public static final int mc_forum_side_line2=0x7f0203b0;
		public static final int mc_forum_signin_succeed=0x7f0203b1;
		public static final int mc_forum_squre_bg1=0x7f0203b2;
		public static final int mc_forum_squre_bg2=0x7f0203b3;
		public static final int mc_forum_squre_bg3=0x7f0203b4;
		public static final int mc_forum_squre_content_icon1=0x7f0203b5;
		public static final int mc_forum_squre_content_icon1_h=0x7f0203b6;
		public static final int mc_forum_squre_content_icon1_n=0x7f0203b7;
		public static final int mc_forum_squre_content_icon2=0x7f0203b8;
		public static final int mc_forum_squre_content_icon2_h=0x7f0203b9;
		public static final int mc_forum_squre_content_icon2_n=0x7f0203ba;
		public static final int mc_forum_squre_content_icon3=0x7f0203bb;
		public static final int mc_forum_squre_content_icon3_h=0x7f0203bc;
		public static final int mc_forum_squre_content_icon3_n=0x7f0203bd;
		public static final int mc_forum_squre_icon1=0x7f0203be;
		public static final int mc_forum_squre_icon1_h=0x7f0203bf;
		public static final int mc_forum_squre_icon1_n=0x7f0203c0;
		public static final int mc_forum_squre_icon2=0x7f0203c1;
		public static final int mc_forum_squre_icon2_h=0x7f0203c2;
		public static final int mc_forum_squre_icon2_n=0x7f0203c3;
		public static final int mc_forum_squre_icon3=0x7f0203c4;
		public static final int mc_forum_squre_icon3_h=0x7f0203c5;
		public static final int mc_forum_squre_icon3_n=0x7f0203c6;
		public static final int mc_forum_squre_line1=0x7f0203c7;
		public static final int mc_forum_squre_line2=0x7f0203c8;
		public static final int mc_forum_squre_search=0x7f0203c9;
		public static final int mc_forum_squre_search_bg=0x7f0203ca;
		public static final int mc_forum_squre_search_bg2=0x7f0203cb;
		public static final int mc_forum_squre_substitute=0x7f0203cc;
		public static final int mc_forum_squre_tab2=0x7f0203cd;
		public static final int mc_forum_squre_triangle=0x7f0203ce;
		public static final int mc_forum_tab_style1_bg=0x7f0203cf;
		public static final int mc_forum_tab_style1_glide=0x7f0203d0;
		public static final int mc_forum_tab_style2_arrow1=0x7f0203d1;
		public static final int mc_forum_tab_style2_bg=0x7f0203d2;
		public static final int mc_forum_tab_style3_bg=0x7f0203d3;
		public static final int mc_forum_tab_style3_selected=0x7f0203d4;
		public static final int mc_forum_tab_style3_selected2=0x7f0203d5;
		public static final int mc_forum_tools_bar_button1=0x7f0203d6;
		public static final int mc_forum_tools_bar_button1_h=0x7f0203d7;
		public static final int mc_forum_tools_bar_button1_n=0x7f0203d8;
		public static final int mc_forum_tools_bar_button2=0x7f0203d9;
		public static final int mc_forum_tools_bar_button2_h=0x7f0203da;
		public static final int mc_forum_tools_bar_button2_n=0x7f0203db;
		public static final int mc_forum_tools_bar_button3=0x7f0203dc;
		public static final int mc_forum_tools_bar_button3_h=0x7f0203dd;
		public static final int mc_forum_tools_bar_button3_n=0x7f0203de;
		public static final int mc_forum_tools_bar_button4=0x7f0203df;
		public static final int mc_forum_tools_bar_button4_h=0x7f0203e0;
		public static final int mc_forum_tools_bar_button4_n=0x7f0203e1;
		public static final int mc_forum_tools_bar_button5=0x7f0203e2;
		public static final int mc_forum_tools_bar_button5_h=0x7f0203e3;
		public static final int mc_forum_tools_bar_button5_n=0x7f0203e4;
		public static final int mc_forum_tools_bar_button6=0x7f0203e5;
		public static final int mc_forum_tools_bar_button6_h=0x7f0203e6;
		public static final int mc_forum_tools_bar_button6_n=0x7f0203e7;
		public static final int mc_forum_tools_bar_button7=0x7f0203e8;
		public static final int mc_forum_tools_bar_button7_h=0x7f0203e9;
		public static final int mc_forum_tools_bar_button7_n=0x7f0203ea;
		public static final int mc_forum_tools_bar_button8_h=0x7f0203eb;
		public static final int mc_forum_tools_bar_button8_n=0x7f0203ec;
		public static final int mc_forum_top_bar_arrow=0x7f0203ed;
		public static final int mc_forum_top_bar_arrow2=0x7f0203ee;
		public static final int mc_forum_top_bar_bg=0x7f0203ef;
		public static final int mc_forum_top_bar_bg2=0x7f0203f0;
		public static final int mc_forum_top_bar_button1=0x7f0203f1;
		public static final int mc_forum_top_bar_button10=0x7f0203f2;
		public static final int mc_forum_top_bar_button10_h=0x7f0203f3;
		public static final int mc_forum_top_bar_button10_n=0x7f0203f4;
		public static final int mc_forum_top_bar_button11=0x7f0203f5;
		public static final int mc_forum_top_bar_button11_h=0x7f0203f6;
		public static final int mc_forum_top_bar_button11_n=0x7f0203f7;
		public static final int mc_forum_top_bar_button12_h=0x7f0203f8;
		public static final int mc_forum_top_bar_button12_n=0x7f0203f9;
		public static final int mc_forum_top_bar_button13_h=0x7f0203fa;
		public static final int mc_forum_top_bar_button13_n=0x7f0203fb;
		public static final int mc_forum_top_bar_button14=0x7f0203fc;
		public static final int mc_forum_top_bar_button14_h=0x7f0203fd;
		public static final int mc_forum_top_bar_button14_n=0x7f0203fe;
		public static final int mc_forum_top_bar_button15=0x7f0203ff;
		public static final int mc_forum_top_bar_button15_h=0x7f020400;
		public static final int mc_forum_top_bar_button15_n=0x7f020401;
		public static final int mc_forum_top_bar_button16_h=0x7f020402;
		public static final int mc_forum_top_bar_button16_n=0x7f020403;
		public static final int mc_forum_top_bar_button17_h=0x7f020404;
		public static final int mc_forum_top_bar_button17_n=0x7f020405;
		public static final int mc_forum_top_bar_button18_h=0x7f020406;
		public static final int mc_forum_top_bar_button18_n=0x7f020407;
		public static final int mc_forum_top_bar_button19_h=0x7f020408;
		public static final int mc_forum_top_bar_button19_n=0x7f020409;
		public static final int mc_forum_top_bar_button1_h=0x7f02040a;
		public static final int mc_forum_top_bar_button1_n=0x7f02040b;
		public static final int mc_forum_top_bar_button1_x=0x7f02040c;
		public static final int mc_forum_top_bar_button2=0x7f02040d;
		public static final int mc_forum_top_bar_button2_h=0x7f02040e;
		public static final int mc_forum_top_bar_button2_n=0x7f02040f;
		public static final int mc_forum_top_bar_button3=0x7f020410;
		public static final int mc_forum_top_bar_button3_h=0x7f020411;
		public static final int mc_forum_top_bar_button3_n=0x7f020412;
		public static final int mc_forum_top_bar_button4=0x7f020413;
		public static final int mc_forum_top_bar_button4_h=0x7f020414;
		public static final int mc_forum_top_bar_button4_n=0x7f020415;
		public static final int mc_forum_top_bar_button5=0x7f020416;
		public static final int mc_forum_top_bar_button5_h=0x7f020417;
		public static final int mc_forum_top_bar_button5_n=0x7f020418;
		public static final int mc_forum_top_bar_button6=0x7f020419;
		public static final int mc_forum_top_bar_button6_h=0x7f02041a;
		public static final int mc_forum_top_bar_button6_n=0x7f02041b;
		public static final int mc_forum_top_bar_button7=0x7f02041c;
		public static final int mc_forum_top_bar_button7_h=0x7f02041d;
		public static final int mc_forum_top_bar_button7_n=0x7f02041e;
		public static final int mc_forum_top_bar_button8=0x7f02041f;
		public static final int mc_forum_top_bar_button8_h=0x7f020420;
		public static final int mc_forum_top_bar_button8_n=0x7f020421;
		public static final int mc_forum_top_bar_button9=0x7f020422;
		public static final int mc_forum_top_bar_button9_h=0x7f020423;
		public static final int mc_forum_top_bar_button9_n=0x7f020424;
		public static final int mc_forum_video_play_button=0x7f020425;
		public static final int mc_forum_video_play_button_h=0x7f020426;
		public static final int mc_forum_video_play_button_n=0x7f020427;
		public static final int mc_forum_voice_chat2_img0=0x7f020428;
		public static final int mc_forum_voice_chat2_img1=0x7f020429;
		public static final int mc_forum_voice_chat2_img2=0x7f02042a;
		public static final int mc_forum_voice_chat2_img3=0x7f02042b;
		public static final int mc_forum_voice_chat2_img4=0x7f02042c;
		public static final int mc_forum_voice_chat_bg=0x7f02042d;
		public static final int mc_forum_voice_chat_img0=0x7f02042e;
		public static final int mc_forum_voice_chat_img1=0x7f02042f;
		public static final int mc_forum_voice_chat_img2=0x7f020430;
		public static final int mc_forum_voice_chat_img3=0x7f020431;
		public static final int mc_forum_voice_chat_img4=0x7f020432;
		public static final int mc_forum_voice_chat_img5=0x7f020433;
		public static final int mc_forum_voice_chat_img6=0x7f020434;
		public static final int mc_forum_voice_chat_img7=0x7f020435;
		public static final int mc_forum_voice_chat_play=0x7f020436;
		public static final int mc_forum_voice_chat_suspend=0x7f020437;
		public static final int mc_forum_voice_mark=0x7f020438;
		public static final int mc_forum_vote=0x7f020439;
		public static final int mc_forum_weather_future_bg=0x7f02043a;
		public static final int mc_forum_weather_icon1=0x7f02043b;
		public static final int mc_forum_weather_icon10=0x7f02043c;
		public static final int mc_forum_weather_icon11=0x7f02043d;
		public static final int mc_forum_weather_icon12=0x7f02043e;
		public static final int mc_forum_weather_icon13=0x7f02043f;
		public static final int mc_forum_weather_icon14=0x7f020440;
		public static final int mc_forum_weather_icon15=0x7f020441;
		public static final int mc_forum_weather_icon16=0x7f020442;
		public static final int mc_forum_weather_icon17=0x7f020443;
		public static final int mc_forum_weather_icon18=0x7f020444;
		public static final int mc_forum_weather_icon19=0x7f020445;
		public static final int mc_forum_weather_icon2=0x7f020446;
		public static final int mc_forum_weather_icon20=0x7f020447;
		public static final int mc_forum_weather_icon21=0x7f020448;
		public static final int mc_forum_weather_icon22=0x7f020449;
		public static final int mc_forum_weather_icon23=0x7f02044a;
		public static final int mc_forum_weather_icon24=0x7f02044b;
		public static final int mc_forum_weather_icon25=0x7f02044c;
		public static final int mc_forum_weather_icon26=0x7f02044d;
		public static final int mc_forum_weather_icon27=0x7f02044e;
		public static final int mc_forum_weather_icon28=0x7f02044f;
		public static final int mc_forum_weather_icon29=0x7f020450;
		public static final int mc_forum_weather_icon3=0x7f020451;
		public static final int mc_forum_weather_icon30=0x7f020452;
		public static final int mc_forum_weather_icon31=0x7f020453;
		public static final int mc_forum_weather_icon32=0x7f020454;
		public static final int mc_forum_weather_icon4=0x7f020455;
		public static final int mc_forum_weather_icon5=0x7f020456;
		public static final int mc_forum_weather_icon6=0x7f020457;
		public static final int mc_forum_weather_icon7=0x7f020458;
        public static final int mc_forum_weather_icon8=0x7f020459;
        public static final int mc_forum_weather_icon9=0x7f02045a;
        public static final int mc_forum_weather_page_bg=0x7f02045b;
        public static final int mc_forum_weather_page_line=0x7f02045c;
        public static final int mc_forum_weather_page_line2=0x7f02045d;
        public static final int mc_forum_weather_page_line2_repeat=0x7f02045e;
        public static final int mc_forum_weather_page_line_repeat=0x7f02045f;
        public static final int mc_forum_weather_page_search=0x7f020460;
        public static final int mc_forum_weather_page_search_button1=0x7f020461;
        public static final int mc_forum_weather_page_topbar_arrow=0x7f020462;
        public static final int mc_forum_weather_page_topbar_bg=0x7f020463;
        public static final int mc_forum_weather_top_bar_bg=0x7f020464;
        public static final int mc_forum_weather_widget_bg=0x7f020465;
        public static final int mc_forum_web_bar_bg=0x7f020466;
        public static final int mc_forum_web_bar_icon1=0x7f020467;
        public static final int mc_forum_web_bar_icon2=0x7f020468;
        public static final int mc_forum_web_bar_icon3=0x7f020469;
        public static final int mc_forum_web_game=0x7f02046a;
        public static final int mc_forum_web_game_button1=0x7f02046b;
        public static final int mc_forum_web_game_button1_h=0x7f02046c;
        public static final int mc_forum_web_game_button1_n=0x7f02046d;
        public static final int mc_forum_web_game_button2=0x7f02046e;
        public static final int mc_forum_web_game_button2_h=0x7f02046f;
        public static final int mc_forum_web_game_button2_n=0x7f020470;
        public static final int mc_forum_web_game_refresh=0x7f020471;
        public static final int mc_forum_webview_progress_bar=0x7f020472;
        public static final int mc_forum_wheel_bg=0x7f020473;
        public static final int mc_forum_wheel_val=0x7f020474;
        public static final int mc_forum_wire=0x7f020475;
        public static final int mc_forum_x_img=0x7f020476;
        public static final int mc_forum_x_img2=0x7f020477;
        public static final int mc_forum_x_img3=0x7f020478;
        public static final int mc_plaza_webview_progress_bar=0x7f020479;
        public static final int place_around_view_pager=0x7f02047a;
        public static final int progress_bar_drawable=0x7f02047b;
        public static final int shadow=0x7f02047c;
	}
	public static final class dimen {
        /** 底部tabbar宽和高
         */
        public static final int mc_autogen_bottom_bar_btn_height=0x7f080017;
        public static final int mc_autogen_bottom_bar_btn_width=0x7f080016;
        public static final int mc_autogen_bottom_bar_height=0x7f080015;
        /** 资讯详情底部栏宽和高
         */
        public static final int mc_autogen_info_bottom_bar_btn_height=0x7f080019;
        public static final int mc_autogen_info_bottom_bar_btn_width=0x7f080018;
        /** list子项的文本离左边的像素
         */
        public static final int mc_autogen_list_item_content_margin_left=0x7f080020;
        /** list子项之间的分割线或padding之间的像素
         */
        public static final int mc_autogen_list_item_divider_margin_top=0x7f08001f;
        /** list子项空隙像素
         */
        public static final int mc_autogen_list_item_margin=0x7f08001e;
        /** 缩略图宽高
         */
        public static final int mc_autogen_list_small_img_height=0x7f08001d;
        public static final int mc_autogen_list_small_img_width=0x7f08001c;
        /** 顶部主tab宽和高
         */
        public static final int mc_autogen_main_bar_btn_height=0x7f08001b;
        public static final int mc_autogen_main_bar_btn_width=0x7f08001a;
        /** 侧滑给导航栏（RightMenu）留的像素
         */
        public static final int mc_autogen_sliding_above_offset=0x7f080021;
        /** 顶部栏宽和高
         */
        public static final int mc_autogen_top_bar_btn_height=0x7f080014;
        public static final int mc_autogen_top_bar_btn_width=0x7f080013;
        public static final int mc_autogen_top_bar_height=0x7f080012;
        /** 按钮字体
         */
        public static final int mc_forum_btn_font_size=0x7f08004e;
        /** 资讯内容字体大小
         */
        public static final int mc_forum_content_font_size=0x7f080051;
        /** 默认progress进度的高度
         */
        public static final int mc_forum_default_progress_bar_height=0x7f08002c;
        /** 默认progress进度的宽度
         */
        public static final int mc_forum_default_progress_bar_width=0x7f08002b;
        public static final int mc_forum_detail_user_icon_height=0x7f080038;
        public static final int mc_forum_detail_user_icon_width=0x7f080037;
        public static final int mc_forum_dropdown_select_box_width=0x7f08003e;
        /** 选项高度
         */
        public static final int mc_forum_dropdown_select_item_height=0x7f080040;
        /** 发资讯输入框字体大小
         */
        public static final int mc_forum_edit_textsize=0x7f08004d;
        /** 发表框字体
         */
        public static final int mc_forum_edit_title_textsize=0x7f080043;
        /** 表情高度
         */
        public static final int mc_forum_face_height=0x7f08003c;
        /** 表情面板高度
         */
        public static final int mc_forum_face_panle_height=0x7f08003b;
        /** 表情宽度
         */
        public static final int mc_forum_face_width=0x7f08003d;
        public static final int mc_forum_feed_content_font_size=0x7f080042;
        public static final int mc_forum_feed_title_font_size=0x7f080044;
        public static final int mc_forum_image_detail_pager_margin=0x7f080056;
        public static final int mc_forum_lable_font_size=0x7f080052;
        public static final int mc_forum_lable_small_font_size=0x7f080050;
        public static final int mc_forum_lable_user_name_size=0x7f08004f;
        /** 高度
         */
        public static final int mc_forum_layout_height=0x7f08003a;
        public static final int mc_forum_list_num_font_size=0x7f080045;
        /** 列表项小文本
         */
        public static final int mc_forum_list_other_font_size=0x7f080046;
        /** 列表分类更小字体
         */
        public static final int mc_forum_list_other_small_font_size=0x7f080053;
        /** 列表时间字体
         */
        public static final int mc_forum_list_time_font_size=0x7f080047;
        /** 列表标题字体
         */
        public static final int mc_forum_list_title_font_size=0x7f080048;
        /** 开始结束边距
         */
        public static final int mc_forum_margin_left_right=0x7f080039;
        public static final int mc_forum_margin_title_top=0x7f08002f;
        /** 上下边距
         */
        public static final int mc_forum_margin_title_top_2=0x7f080030;
        /** 导航或tab宽和高
         */
        public static final int mc_forum_navigation_height=0x7f08002d;
        public static final int mc_forum_navigation_height_new=0x7f08002e;
        public static final int mc_forum_other_font_size=0x7f080049;
        /** 输入框高度
         */
        public static final int mc_forum_password_edit_height=0x7f080034;
        public static final int mc_forum_pop_item_height=0x7f08003f;
        public static final int mc_forum_search_edit_height=0x7f080041;
        /** 分享按钮和进度的宽和高
         */
        public static final int mc_forum_share_progress_bar_height=0x7f08002a;
        public static final int mc_forum_share_progress_bar_width=0x7f080029;
        /** 用户头像和小图标
         */
        public static final int mc_forum_small_icon_width_height=0x7f080010;
        /** 列表小标题字体
         */
        public static final int mc_forum_small_title_font_size=0x7f08004a;
        public static final int mc_forum_tab_height=0x7f080033;
        public static final int mc_forum_text_size_10=0x7f080055;
        /** 字号
         */
        public static final int mc_forum_text_size_12=0x7f080025;
        /** 字号
         */
        public static final int mc_forum_text_size_14=0x7f080024;
        public static final int mc_forum_text_size_15=0x7f080054;
        public static final int mc_forum_text_size_16=0x7f080023;
        /** 字号
         */
        public static final int mc_forum_text_size_18=0x7f080022;
        /** 列表大标题字体
         */
        public static final int mc_forum_title_font_size=0x7f08004b;
        /** 文本大小
         */
        public static final int mc_forum_title_text_size=0x7f080011;
        /** 条目时间右间离
         */
        public static final int mc_forum_topic_list_time_margin_right=0x7f080031;
        /** 顶部栏内部空隙
         */
        public static final int mc_forum_updatebar_padding=0x7f080032;
        /** 用户头像
         */
        public static final int mc_forum_user_icon_height=0x7f080036;
        public static final int mc_forum_user_icon_width=0x7f080035;
        /** 警告信息大小
         */
        public static final int mc_forum_user_warn_textsize=0x7f08004c;
        public static final int mc_place_around_list_item_14_sp=0x7f080004;
        public static final int mc_place_around_list_item_18_sp=0x7f080003;
        public static final int mc_place_around_service_item_address=0x7f080002;
        public static final int mc_place_around_service_item_title=0x7f080000;
        public static final int mc_place_around_service_item_title_img=0x7f080001;
        public static final int mc_place_around_sub_item_height=0x7f080005;
        public static final int mc_plaza_content_height=0x7f080006;
        /** 顶部栏宽和高
         */
        public static final int mc_plaza_top_bar_btn_height=0x7f080009;
        public static final int mc_plaza_top_bar_btn_width=0x7f080008;
        public static final int mc_plaza_top_bar_heigth=0x7f080007;
        /** 底部栏宽和高
         */
        public static final int mc_plaza_web_bottom_bar_btn_heigth=0x7f08000f;
        public static final int mc_plaza_web_bottom_bar_btn_width=0x7f08000e;
        public static final int mc_plaza_web_bottom_bar_heigth=0x7f08000d;
        public static final int mc_plaza_web_top_bar_btn_heigth=0x7f08000c;
        public static final int mc_plaza_web_top_bar_btn_width=0x7f08000b;
        public static final int mc_plaza_web_top_bar_heigth=0x7f08000a;
        public static final int mc_share_content_list_height=0x7f080028;
        public static final int mc_share_item_height=0x7f080027;
        public static final int mc_share_item_width=0x7f080026;
	}
	public static final class color {
        public static final int mc_ad_text_color=0x7f05007a;
        public static final int mc_forum__login_button1_h=0x7f050065;
        public static final int mc_forum__login_button1_n=0x7f050064;
        public static final int mc_forum__login_button2_h=0x7f050067;
        public static final int mc_forum__login_button2_n=0x7f050066;
        public static final int mc_forum_around_list_item_btn_selecter=0x7f050087;
        public static final int mc_forum_around_list_tab_text_selecter=0x7f050088;
        public static final int mc_forum_bg3_text_h=0x7f05007c;
        public static final int mc_forum_bg3_text_n=0x7f05007b;
        public static final int mc_forum_bottom_bar_normal_color=0x7f05004c;
        public static final int mc_forum_bubble_color=0x7f050089;
        public static final int mc_forum_bubble_normal_color=0x7f05000b;
        public static final int mc_forum_bubble_press_color=0x7f05000c;
        public static final int mc_forum_bubble_text_color=0x7f050061;
        public static final int mc_forum_button_one_color=0x7f05008a;
        public static final int mc_forum_button_one_normal_color=0x7f050069;
        public static final int mc_forum_button_one_press_color=0x7f05006a;
        public static final int mc_forum_button_two_color=0x7f05008b;
        public static final int mc_forum_button_two_normal_color=0x7f05006b;
        public static final int mc_forum_button_two_press_color=0x7f05006c;
        public static final int mc_forum_card_board_normal_color=0x7f05000d;
        public static final int mc_forum_channel1_page_text_color=0x7f050026;
        public static final int mc_forum_channel1_title_normal_color=0x7f050024;
        public static final int mc_forum_channel1_title_press_color=0x7f050025;
        public static final int mc_forum_channel3_page_text_color=0x7f050027;
        public static final int mc_forum_channel7_list_normal_color=0x7f050028;
        public static final int mc_forum_channel7_list_press_color=0x7f050029;
        public static final int mc_forum_channel8_list_normal_color=0x7f05002a;
        public static final int mc_forum_channel8_list_press_color=0x7f05002b;
        public static final int mc_forum_channel9TitleColor=0x7f05002c;
        public static final int mc_forum_channel_list_color=0x7f050042;
        public static final int mc_forum_chatpageboxtext1=0x7f050056;
        public static final int mc_forum_chatpageboxtext2=0x7f050058;
        public static final int mc_forum_chatpageboxtime1=0x7f050057;
        public static final int mc_forum_chatpageboxtime2=0x7f050059;
        public static final int mc_forum_chatpagebutton=0x7f05008c;
        public static final int mc_forum_chatpagebuttonnormal=0x7f05005a;
        public static final int mc_forum_chatpagebuttonpress=0x7f05005b;
        public static final int mc_forum_costom1_images_button_h=0x7f050055;
        public static final int mc_forum_costom1_images_button_n=0x7f050054;
        public static final int mc_forum_detail10_button_normal=0x7f050037;
        public static final int mc_forum_detail10_button_press=0x7f050038;
        public static final int mc_forum_detail10_list_text_color=0x7f050039;
        public static final int mc_forum_detail13_button_normal=0x7f05003a;
        public static final int mc_forum_detail13_button_press=0x7f05003b;
        public static final int mc_forum_detail7_light_color=0x7f050032;
        public static final int mc_forum_detail7_normal_color=0x7f050033;
        public static final int mc_forum_detail7_progress_bar=0x7f050036;
        public static final int mc_forum_detail7_progress_bg=0x7f050034;
        public static final int mc_forum_detail7_progress_preloaded_bg=0x7f050035;
        public static final int mc_forum_dialog_bg=0x7f050084;
        public static final int mc_forum_email_bg_color=0x7f05003d;
        public static final int mc_forum_email_listview_color=0x7f05003e;
        public static final int mc_forum_email_listview_divider_color=0x7f05003f;
        public static final int mc_forum_email_text_color=0x7f05003c;
        public static final int mc_forum_gallery_upload_cateogry_selecter=0x7f05008d;
        public static final int mc_forum_gray_color=0x7f050083;
        public static final int mc_forum_imageviewer_background_color=0x7f050002;
        public static final int mc_forum_img_mask_text=0x7f05005c;
        public static final int mc_forum_input_hint_text_color=0x7f050073;
        public static final int mc_forum_input_normal_text_color=0x7f050074;
        public static final int mc_forum_line_color=0x7f050082;
        public static final int mc_forum_list10_button_normal=0x7f05002f;
        public static final int mc_forum_list10_button_press=0x7f050030;
        public static final int mc_forum_list10_list_text_color=0x7f050031;
        public static final int mc_forum_list9_img_error_text=0x7f05002e;
        public static final int mc_forum_list9_list_text_color=0x7f05002d;
        public static final int mc_forum_locationButtonNormal=0x7f050076;
        public static final int mc_forum_locationButtonPress=0x7f050077;
        public static final int mc_forum_login_button1=0x7f05008e;
        public static final int mc_forum_login_button2=0x7f05008f;
        public static final int mc_forum_login_mask_bg=0x7f050068;
        public static final int mc_forum_main_bar_button_color=0x7f050090;
        public static final int mc_forum_main_bar_normal_color=0x7f05005d;
        public static final int mc_forum_main_bar_press_color=0x7f05005e;
        public static final int mc_forum_main_bar_selected_color=0x7f05005f;
        public static final int mc_forum_mainbar_color=0x7f050091;
        public static final int mc_forum_mainbar_normal_color=0x7f050007;
        public static final int mc_forum_mainbar_press_color=0x7f050008;
        public static final int mc_forum_menu_item_text_color=0x7f050092;
        public static final int mc_forum_menu_item_text_normal_color=0x7f050052;
        public static final int mc_forum_menu_item_text_press_color=0x7f050053;
        public static final int mc_forum_msg_warn_text_color=0x7f050060;
        public static final int mc_forum_new_information_color=0x7f050085;
        public static final int mc_forum_peripheral_information_color=0x7f05000f;
        public static final int mc_forum_place_home_top_text_selecter=0x7f050093;
        public static final int mc_forum_portal_color=0x7f050051;
        public static final int mc_forum_progress_bar_color=0x7f050080;
        public static final int mc_forum_pull_down_refresh_text_color=0x7f050075;
        public static final int mc_forum_rapid_content_color=0x7f05000e;
        public static final int mc_forum_recording_button1_color=0x7f050094;
        public static final int mc_forum_recording_button1_h=0x7f050079;
        public static final int mc_forum_recording_button1_n=0x7f050078;
        public static final int mc_forum_scrollbar_vertical_thumb_color=0x7f050040;
        public static final int mc_forum_splash_text_background_color=0x7f050004;
        public static final int mc_forum_splash_text_normal_color=0x7f050003;
        public static final int mc_forum_squre_button_h=0x7f050063;
        public static final int mc_forum_squre_button_n=0x7f050062;
        public static final int mc_forum_tab2_selected_text_color=0x7f05006f;
        public static final int mc_forum_tab2_text_color=0x7f050095;
        public static final int mc_forum_tab2_un_selected_text_color=0x7f050070;
        public static final int mc_forum_tab3_selected_text_color=0x7f050071;
        public static final int mc_forum_tab3_un_selected_text_color=0x7f050072;
        public static final int mc_forum_tab_selected_text_color=0x7f05006d;
        public static final int mc_forum_tab_text_color=0x7f050096;
        public static final int mc_forum_tab_un_selected_text_color=0x7f05006e;
        public static final int mc_forum_tabbar1_color=0x7f050097;
        public static final int mc_forum_tabbar_normal_color=0x7f050009;
        public static final int mc_forum_tabbar_press_color=0x7f05000a;
        public static final int mc_forum_text1_normal_color=0x7f050010;
        public static final int mc_forum_text2_other_normal_color=0x7f050012;
        public static final int mc_forum_text2_title_normal_color=0x7f050011;
        public static final int mc_forum_text3_content_normal_color=0x7f050014;
        public static final int mc_forum_text3_name_normal_color=0x7f050013;
        public static final int mc_forum_text4_desc_normal_color=0x7f050016;
        public static final int mc_forum_text4_flat_other_normal_color=0x7f050018;
        public static final int mc_forum_text4_normal_color=0x7f050015;
        public static final int mc_forum_text4_other_normal_color=0x7f050017;
        public static final int mc_forum_text5_normal_color=0x7f050019;
        public static final int mc_forum_text6_normal_color=0x7f05001a;
        public static final int mc_forum_text7_normal_color=0x7f05001b;
        public static final int mc_forum_text8_normal_color=0x7f05001c;
        public static final int mc_forum_text9_normal_color=0x7f05001d;
        public static final int mc_forum_text_apparent_color=0x7f050046;
        public static final int mc_forum_text_hight_color=0x7f050044;
        public static final int mc_forum_text_normal_color=0x7f050047;
        public static final int mc_forum_text_special_color=0x7f050045;
        public static final int mc_forum_text_unapparent_color=0x7f050048;
        public static final int mc_forum_title_color=0x7f050041;
        public static final int mc_forum_tool_bar_normal_color=0x7f050049;
        public static final int mc_forum_tool_bar_special_normal_color=0x7f05004a;
        public static final int mc_forum_tool_bar_special_press_color=0x7f05004b;
        /** 顶部栏特殊文本色
         */
        public static final int mc_forum_top_bar_special_normal_color=0x7f05004f;
        public static final int mc_forum_top_bar_special_press_color=0x7f050050;
        public static final int mc_forum_topbar_button_color=0x7f050006;
        public static final int mc_forum_topbar_button_text_color=0x7f050098;
        public static final int mc_forum_topbar_title_color=0x7f050005;
        public static final int mc_forum_transparent=0x7f050000;
        public static final int mc_forum_turn_page_bubble_text_color=0x7f05004e;
        public static final int mc_forum_turn_page_warn_text_color=0x7f05004d;
        public static final int mc_forum_user_boy_color=0x7f050023;
        public static final int mc_forum_user_girl_color=0x7f050022;
        public static final int mc_forum_user_level_color=0x7f050086;
        public static final int mc_forum_user_page_name_text_color=0x7f050043;
        public static final int mc_forum_voteBar=0x7f050021;
        public static final int mc_forum_weather_future_text=0x7f050020;
        public static final int mc_forum_weather_today_text=0x7f05001f;
        public static final int mc_forum_weather_widget_text=0x7f05001e;
        public static final int mc_forum_webview_progress_color=0x7f050001;
        public static final int mc_forum_white_color=0x7f050081;
        public static final int mc_game_detail_buttom_color_selector=0x7f050099;
        public static final int mc_game_list_button_color_selector=0x7f05009a;
        public static final int mc_place_poi_map_detail_text_selector=0x7f05009b;
        public static final int mc_place_route_bus_selector=0x7f05009c;
        public static final int mc_place_route_car_selector=0x7f05009d;
        public static final int mc_place_route_share_selector=0x7f05009e;
        public static final int mc_place_route_walk_selector=0x7f05009f;
        public static final int mc_share_text_normal_color1=0x7f05007d;
        public static final int mc_share_text_normal_color2=0x7f05007e;
        public static final int mc_share_text_normal_color3=0x7f05007f;
        public static final int mc_video_detail_resolution_selector=0x7f0500a0;
	}
	public static final class attr {
	}
	public static final class array {
        public static final int mc_autogen_native_metro_opt_icons=0x7f07000d;
        public static final int mc_autogen_native_metro_opt_names=0x7f07000e;
        public static final int mc_forum_ebusiness_items=0x7f07000c;
        public static final int mc_forum_search_channel=0x7f070009;
        public static final int mc_forum_search_mode=0x7f070007;
        public static final int mc_forum_weather_hot_city_array=0x7f070008;
        public static final int mc_game_center_channel=0x7f070000;
        public static final int mc_game_detail_channel=0x7f070001;
        public static final int mc_place_home_around_icons=0x7f070004;
        public static final int mc_place_home_around_names=0x7f070002;
        public static final int mc_place_home_around_types=0x7f070003;
        public static final int mc_plaza_search_channel=0x7f070005;
        public static final int mc_plaza_search_types_order=0x7f070006;
        public static final int music_down_drawable=0x7f07000b;
        public static final int music_down_option=0x7f07000a;
	}
	public static final class anim {
        public static final int alpha_z=0x7f040000;
        public static final int mc_forum_fade_in=0x7f040001;
        public static final int mc_forum_fade_out=0x7f040002;
        public static final int mc_place_route_loading_animation=0x7f040003;
        public static final int music_bottom_in=0x7f040004;
        public static final int music_bottom_out=0x7f040005;
        public static final int music_left_in=0x7f040006;
        public static final int music_left_out=0x7f040007;
        public static final int music_right_in=0x7f040008;
        public static final int music_right_out=0x7f040009;
        public static final int music_top_in=0x7f04000a;
        public static final int music_top_out=0x7f04000b;
        public static final int next_in=0x7f04000c;
        public static final int next_out=0x7f04000d;
        public static final int pop_close_close=0x7f04000e;
        public static final int pop_close_open=0x7f04000f;
        public static final int pop_menu_close=0x7f040010;
        public static final int pop_menu_open=0x7f040011;
        public static final int prev_in=0x7f040012;
        public static final int prev_out=0x7f040013;
	}
}
