package com.pelmevex.app101001;

public final class R {
    public static final class string {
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


}
