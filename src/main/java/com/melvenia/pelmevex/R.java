package com.melvenia.pelmevex;

public final class R {
	public static final class string {
        public static final int app_name = 2131100511;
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
        public static final int mc_ad_channel_url = 2131100750;
        public static final int mc_ad_logo_text = 2131099653;
        public static final int mc_ad_notification_continue = 2131099649;
        public static final int mc_ad_notification_downloading = 2131099648;
        public static final int mc_ad_notification_failed = 2131099650;
        public static final int mc_ad_notification_succ = 2131099651;
        public static final int mc_ad_search_item_down = 2131099654;
        public static final int mc_ad_search_item_tell = 2131099655;
        public static final int mc_ad_warn_sd_not_exist = 2131099652;
        public static final int mc_bd_map_zoom_maximum = 2131099775;
        public static final int mc_bd_map_zoom_minimum = 2131099776;
        public static final int mc_ec_comment_money_symbol = 2131100725;
        public static final int mc_ec_goods_detail_cancle_favor_fail = 2131100730;
        public static final int mc_ec_goods_detail_cancle_favor_succ = 2131100729;
        public static final int mc_ec_goods_detail_collect_fail = 2131100728;
        public static final int mc_ec_goods_detail_collect_succ = 2131100727;
        public static final int mc_ec_goods_detail_title = 2131100726;
        public static final int mc_ec_no_board = 2131100731;
        public static final int mc_forum_about = 2131100044;
        public static final int mc_forum_about_desc = 2131099980;
        public static final int mc_forum_about_email = 2131099981;
        public static final int mc_forum_about_qq = 2131099982;
        public static final int mc_forum_about_tel = 2131099983;
        public static final int mc_forum_about_web = 2131099984;
        public static final int mc_forum_about_weibo_qq = 2131099986;
        public static final int mc_forum_about_weibo_sina = 2131099985;
        public static final int mc_forum_accounts_close = 2131100010;
        public static final int mc_forum_accounts_delete = 2131100006;
        public static final int mc_forum_add_black = 2131099999;
        public static final int mc_forum_add_essence = 2131100406;
        public static final int mc_forum_add_favorit_succ = 2131099693;
        public static final int mc_forum_add_friend = 2131100397;
        public static final int mc_forum_add_msg_and_register_warn = 2131099991;
        public static final int mc_forum_add_report_user = 2131099997;
        public static final int mc_forum_add_to_sys_gallery_fail = 2131100125;
        public static final int mc_forum_add_to_sys_gallery_succ = 2131100124;
        public static final int mc_forum_air_conditioning_index = 2131099831;
        public static final int mc_forum_air_pollution_index = 2131099834;
        public static final int mc_forum_all_posts = 2131100266;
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
        public static final int mc_forum_app_init_fail = 2131100541;
        public static final int mc_forum_apply_publish_announce = 2131100456;
        public static final int mc_forum_apply_total_announce = 2131100264;
        public static final int mc_forum_at_list_position = 2131099891;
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
        public static final int mc_forum_black_user_succ = 2131100001;
        public static final int mc_forum_board = 2131100255;
        public static final int mc_forum_board_announce_detail = 2131100275;
        public static final int mc_forum_board_domain_url = 2131100752;
        public static final int mc_forum_board_last_update = 2131100279;
        public static final int mc_forum_board_list_postion = 2131099890;
        public static final int mc_forum_board_no_update = 2131100280;
        public static final int mc_forum_board_text = 2131100278;
        public static final int mc_forum_cache_load_more = 2131099660;
        public static final int mc_forum_cache_message = 2131099918;
        public static final int mc_forum_cancel = 2131100063;
        public static final int mc_forum_cancel_banned = 2131100325;
        public static final int mc_forum_cancel_banned_str = 2131100306;
        public static final int mc_forum_cancel_banned_succ = 2131100321;
        public static final int mc_forum_cancel_black = 2131100000;
        public static final int mc_forum_cancel_close = 2131100414;
        public static final int mc_forum_cancel_close_success = 2131100415;
        public static final int mc_forum_cancel_essence = 2131100409;
        public static final int mc_forum_cancel_essence_success = 2131100410;
        public static final int mc_forum_cancel_favorit_succ = 2131099694;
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
        public static final int mc_forum_comment_list_position = 2131099892;
        public static final int mc_forum_comment_manage_text = 2131100741;
        public static final int mc_forum_comment_music = 2131100629;
        public static final int mc_forum_comment_reply_text = 2131100740;
        public static final int mc_forum_comment_video = 2131100628;
        public static final int mc_forum_confirm_clear_cache = 2131099970;
        public static final int mc_forum_connection_fail = 2131099679;
        public static final int mc_forum_contact_info = 2131100687;
        public static final int mc_forum_contact_tab_name = 2131100553;
        public static final int mc_forum_current_version = 2131099946;
        public static final int mc_forum_default_share_content = 2131100746;
        public static final int mc_forum_default_share_pic_url = 2131100747;
        public static final int mc_forum_default_title_name = 2131099945;
        public static final int mc_forum_delete_content = 2131100421;
        public static final int mc_forum_delete_content_succ = 2131100423;
        public static final int mc_forum_music_download_title=0x7f0603eb;
        public static final int mc_forum_music_download_wait=0x7f0603ed;
        public static final int mc_forum_music_loading=0x7f0603df;
        public static final int mc_forum_music_lrc_loading=0x7f0603e0;
        public static final int mc_forum_music_lrc_no=0x7f0603e1;
        public static final int mc_forum_music_menu_download=0x7f0603e6;
        public static final int mc_forum_music_menu_favor=0x7f0603e7;
        public static final int mc_forum_music_menu_favor_no=0x7f0603e8;
        public static final int mc_forum_music_menu_pause=0x7f0603e3;
        public static final int mc_forum_music_menu_play=0x7f0603e2;
        public static final int mc_forum_music_menu_reply=0x7f0603e4;
        public static final int mc_forum_music_menu_share=0x7f0603e5;
        public static final int mc_forum_music_mode_loop_all=0x7f0603f3;
        public static final int mc_forum_music_mode_loop_off=0x7f0603f5;
        public static final int mc_forum_music_mode_loop_one=0x7f0603f4;
        public static final int mc_forum_music_mode_random=0x7f0603f7;
        public static final int mc_forum_music_mode_sequence=0x7f0603f6;
        public static final int mc_forum_music_num=0x7f060376;
        public static final int mc_forum_music_play_fail=0x7f0603e9;
        public static final int mc_forum_music_share_text=0x7f0603ea;
        public static final int mc_forum_music_tab_name=0x7f06038a;
        public static final int mc_forum_music_title=0x7f0603de;
        public static final int mc_forum_music_total_num=0x7f0603f8;
        public static final int mc_forum_my_datum=0x7f060345;
        public static final int mc_forum_my_fans=0x7f060347;
        public static final int mc_forum_my_favor_topic_list_url=0x7f060451;
        public static final int mc_forum_my_favorite=0x7f060443;
        public static final int mc_forum_my_favorites=0x7f06034b;
        public static final int mc_forum_my_follow=0x7f060346;
        public static final int mc_forum_my_friends=0x7f0602d2;
        public static final int mc_forum_my_msg=0x7f060348;
        public static final int mc_forum_my_publish=0x7f060349;
        public static final int mc_forum_my_reply=0x7f06034a;
        public static final int mc_forum_my_tab_name=0x7f060384;
        public static final int mc_forum_navigation_style=0x7f06044f;
        public static final int mc_forum_new_password=0x7f0601ce;
        public static final int mc_forum_new_password_invalid_tip=0x7f0601cc;
        public static final int mc_forum_new_topic=0x7f060261;
        public static final int mc_forum_new_user_not_exist=0x7f060028;
        public static final int mc_forum_nickname_label=0x7f060191;
        public static final int mc_forum_no_about=0x7f060154;
        public static final int mc_forum_no_board=0x7f060279;
        public static final int mc_forum_no_content=0x7f0600af;
        public static final int mc_forum_no_desc_content=0x7f06037c;
        public static final int mc_forum_no_follow_user=0x7f06030e;
        public static final int mc_forum_no_friend=0x7f0602c6;
        public static final int mc_forum_no_keywords=0x7f060038;
        public static final int mc_forum_no_msg_user=0x7f06012e;
        public static final int mc_forum_no_permission=0x7f060025;
        public static final int mc_forum_no_permission_tag=0x7f060024;
        public static final int mc_forum_no_poi=0x7f0601ef;
        public static final int mc_forum_no_replies_content=0x7f06037b;
        public static final int mc_forum_no_topic_receive=0x7f06010c;
        public static final int mc_forum_not_login_warn=0x7f0601e6;
        public static final int mc_forum_obtain_location_info_warn=0x7f0601e4;
        public static final int mc_forum_old_password=0x7f0601cd;
        public static final int mc_forum_old_password_invalid_tip=0x7f0601cb;
        public static final int mc_forum_one_day=0x7f06033c;
        public static final int mc_forum_one_month=0x7f06033f;
        public static final int mc_forum_one_week=0x7f06033e;
        public static final int mc_forum_original_context=0x7f060395;
        public static final int mc_forum_other_error=0x7f060022;
        public static final int mc_forum_other_platform_login_warn=0x7f0601af;
        public static final int mc_forum_other_reason=0x7f06028a;
        public static final int mc_forum_parssword_not_null=0x7f0601d8;
        public static final int mc_forum_password_over_length_warn=0x7f0601c9;
        public static final int mc_forum_password_over_short_warn=0x7f0601ca;
        public static final int mc_forum_password_save_succ=0x7f0601d3;
        public static final int mc_forum_password_setting=0x7f060144;
        public static final int mc_forum_password_tip=0x7f0601d2;
        public static final int mc_forum_pasword_save_fail=0x7f0601d4;
        public static final int mc_forum_permission_cannot_post_toipc=0x7f060117;
        public static final int mc_forum_permission_cannot_read_topic=0x7f060114;
        public static final int mc_forum_permission_cannot_record=0x7f060118;
        public static final int mc_forum_permission_cannot_reply_topic=0x7f060116;
        public static final int mc_forum_permission_cannot_upload_pic=0x7f060113;
        public static final int mc_forum_permission_cannot_visit_forum=0x7f060111;
        public static final int mc_forum_permission_cannot_visit_topic=0x7f060112;
        public static final int mc_forum_permission_fail=0x7f060110;
        public static final int mc_forum_permission_moderator_see=0x7f06011b;
        public static final int mc_forum_permission_only_moderator_see=0x7f060115;
        public static final int mc_forum_permission_post_after_verify=0x7f06011c;
        public static final int mc_forum_permission_reply_see=0x7f06011a;
        public static final int mc_forum_personal_comment=0x7f0603dd;
        public static final int mc_forum_personal_favor=0x7f0603dc;
        public static final int mc_forum_personal_favorite_music=0x7f060417;
        public static final int mc_forum_personal_favorite_video=0x7f060418;
        public static final int mc_forum_personal_publish=0x7f0603db;
        public static final int mc_forum_phone_user=0x7f060350;
        public static final int mc_forum_pic_btn=0x7f060103;
        public static final int mc_forum_pic_mode_desc=0x7f06013e;
        public static final int mc_forum_pic_mode_flag=0x7f06013d;
        public static final int mc_forum_pic_topic_list=0x7f0601da;
        public static final int mc_forum_pic_topic_list_position=0x7f060101;
        public static final int mc_forum_platform_bind_fail_warn=0x7f060158;
        public static final int mc_forum_platform_change_password_warn=0x7f0601d9;
        public static final int mc_forum_please_wait=0x7f0601a0;
        public static final int mc_forum_plug_sign_string=0x7f06034c;
        public static final int mc_forum_polity_sensi_content=0x7f060288;
        public static final int mc_forum_poll=0x7f06010a;
        public static final int mc_forum_poll_add=0x7f0602ce;
        public static final int mc_forum_poll_count=0x7f0602cd;
        public static final int mc_forum_poll_intro=0x7f0602cf;
        public static final int mc_forum_poll_item_len=0x7f060313;
        public static final int mc_forum_poll_item_not_null=0x7f060314;
        public static final int mc_forum_poll_select=0x7f060312;
        public static final int mc_forum_poll_single=0x7f060311;
        public static final int mc_forum_posts_at_notice_some_reply=0x7f060135;
        public static final int mc_forum_posts_by_asc=0x7f0602e4;
        public static final int mc_forum_posts_by_desc=0x7f0602e5;
        public static final int mc_forum_posts_by_user=0x7f0602e3;
        public static final int mc_forum_posts_detail=0x7f0602e6;
        public static final int mc_forum_posts_face=0x7f0601f3;
        public static final int mc_forum_posts_favorites=0x7f06030c;
        public static final int mc_forum_posts_location=0x7f0601f4;
        public static final int mc_forum_posts_mention_friend=0x7f0602d0;
        public static final int mc_forum_posts_mention_friend_admin=0x7f0602d1;
        public static final int mc_forum_posts_more=0x7f06030d;
        public static final int mc_forum_posts_notice_some_reply=0x7f060133;
        public static final int mc_forum_posts_notice_title=0x7f060132;
        public static final int mc_forum_posts_pic=0x7f0601f5;
        public static final int mc_forum_posts_reply_lab=0x7f0602ec;
        public static final int mc_forum_posts_repost=0x7f0602e9;
        public static final int mc_forum_posts_repost_mark=0x7f060317;
        public static final int mc_forum_posts_share=0x7f06030b;
        public static final int mc_forum_posts_share_content=0x7f060455;
        public static final int mc_forum_posts_text=0x7f0601f2;
        public static final int mc_forum_posts_time=0x7f06026d;
        public static final int mc_forum_posts_topic_lab=0x7f0602e7;
        public static final int mc_forum_posts_voice=0x7f0601f1;
        public static final int mc_forum_power_by=0x7f06010b;
        public static final int mc_forum_press_record=0x7f0602c8;
        public static final int mc_forum_public_topic_position=0x7f0600f7;
        public static final int mc_forum_publish=0x7f060263;
        public static final int mc_forum_publish_announce=0x7f060265;
        public static final int mc_forum_publish_apply_global_announce_succ=0x7f0602d9;
        public static final int mc_forum_publish_btn=0x7f060104;
        public static final int mc_forum_publish_forum=0x7f0603d9;
        public static final int mc_forum_publish_gallery=0x7f0603da;
        public static final int mc_forum_publish_input_content=0x7f0602cc;
        public static final int mc_forum_publish_input_title=0x7f0602ca;
        public static final int mc_forum_publish_max_length_error=0x7f06031c;
        public static final int mc_forum_publish_max_title_length_error=0x7f0602dd;
        public static final int mc_forum_publish_min_length_error=0x7f06031b;
        public static final int mc_forum_publish_min_title_length_error=0x7f0602db;
        public static final int mc_forum_publish_select_board=0x7f0602dc;
        public static final int mc_forum_publish_select_board_hint=0x7f0602cb;
        public static final int mc_forum_publish_send=0x7f060266;
        public static final int mc_forum_publish_succ=0x7f0602d8;
        public static final int mc_forum_publish_take_photo=0x7f0602d4;
        public static final int mc_forum_publish_take_picture=0x7f0602d5;
        public static final int mc_forum_publish_total_announce=0x7f060267;
        public static final int mc_forum_publish_vote=0x7f060264;
        public static final int mc_forum_pwd_no_same=0x7f060031;
        public static final int mc_forum_re_record=0x7f0602c7;
        public static final int mc_forum_recom_app=0x7f060143;
        public static final int mc_forum_recommend_title=0x7f0603c8;
        public static final int mc_forum_recommend_users=0x7f060138;
        public static final int mc_forum_recoverable=0x7f06031f;
        public static final int mc_forum_refresh=0x7f06027a;
        public static final int mc_forum_reg_remark=0x7f060351;
        public static final int mc_forum_regist_existing=0x7f0601a5;
        public static final int mc_forum_register_already=0x7f0601ed;
        public static final int mc_forum_register_opt_close=0x7f0601ec;
        public static final int mc_forum_release_end=0x7f0602c9;
        public static final int mc_forum_release_update=0x7f0600a9;
        public static final int mc_forum_repeat_favorit=0x7f06002c;
        public static final int mc_forum_reply_succ=0x7f06031a;
        public static final int mc_forum_reply_topic_position=0x7f0600f8;
        public static final int mc_forum_replyed=0x7f060130;
        public static final int mc_forum_report_adult_content=0x7f060287;
        public static final int mc_forum_report_manage=0x7f06026e;
        public static final int mc_forum_report_post_safety_warn=0x7f0601e8;
        public static final int mc_forum_report_post_str=0x7f060284;
        public static final int mc_forum_report_submit_str=0x7f060286;
        public static final int mc_forum_report_succ=0x7f06028f;
        public static final int mc_forum_report_tip_detail_content_str=0x7f06028c;
        public static final int mc_forum_report_topic_manage=0x7f0602c2;
        public static final int mc_forum_report_user_manage=0x7f0602c1;
        public static final int mc_forum_report_user_str=0x7f060285;
        public static final int mc_forum_request_img_domain_url=0x7f060447;
        public static final int mc_forum_reset=0x7f060354;
        public static final int mc_forum_reset_desc=0x7f060353;
        public static final int mc_forum_reset_password_success=0x7f060352;
        public static final int mc_forum_role_administrator=0x7f060281;
        public static final int mc_forum_role_moderator=0x7f060280;
        public static final int mc_forum_role_ordinary_reg_user=0x7f06027f;
        public static final int mc_forum_role_super_administrator=0x7f060282;
        public static final int mc_forum_role_vistor_user=0x7f06027e;
        public static final int mc_forum_rss_announce_content=0x7f060454;
        public static final int mc_forum_rss_share_content=0x7f060453;
        public static final int mc_forum_save=0x7f06019e;
        public static final int mc_forum_sdk_type_version_too_low=0x7f060032;
        public static final int mc_forum_search_category=0x7f060420;
        public static final int mc_forum_search_category_title=0x7f06041f;
        public static final int mc_forum_search_division_board=0x7f060331;
        public static final int mc_forum_search_keyword=0x7f06041e;
        public static final int mc_forum_search_keywords=0x7f060274;
        public static final int mc_forum_search_over_times=0x7f060334;
        public static final int mc_forum_search_tab_name=0x7f06038c;
        public static final int mc_forum_search_title=0x7f060333;
        public static final int mc_forum_search_topic_position=0x7f0600f9;
        public static final int mc_forum_search_user=0x7f060332;
        public static final int mc_forum_select_banned_board_str=0x7f060297;
        public static final int mc_forum_select_banned_reason_str=0x7f060296;
        public static final int mc_forum_select_banned_time_str=0x7f06029a;
        public static final int mc_forum_select_poi=0x7f0601ee;
        public static final int mc_forum_select_poll_count=0x7f060318;
        public static final int mc_forum_select_report_reason_str=0x7f06028b;
        public static final int mc_forum_select_shielded_board_str=0x7f0602ac;
        public static final int mc_forum_select_shielded_reason_str=0x7f0602ab;
        public static final int mc_forum_select_shielded_time_str=0x7f0602af;
        public static final int mc_forum_send_msg=0x7f0602ee;
        public static final int mc_forum_service_location_fail_warn=0x7f0601e3;
        public static final int mc_forum_set_essence=0x7f0602f7;
        public static final int mc_forum_set_essence_suess=0x7f0602f8;
        public static final int mc_forum_set_moderator=0x7f0602bb;
        public static final int mc_forum_set_top=0x7f0602f5;
        public static final int mc_forum_setting=0x7f060139;
        public static final int mc_forum_share_wait_msg=0x7f060359;
        public static final int mc_forum_shielded=0x7f0602b8;
        public static final int mc_forum_shielded_board=0x7f0602ad;
        public static final int mc_forum_shielded_board_str=0x7f0602ae;
        public static final int mc_forum_shielded_manage=0x7f060270;
        public static final int mc_forum_shielded_not_board=0x7f0602ba;
        public static final int mc_forum_shielded_reason_str=0x7f0602a8;
        public static final int mc_forum_shielded_setting=0x7f0602a6;
        public static final int mc_forum_shielded_str=0x7f0602aa;
        public static final int mc_forum_shielded_succ=0x7f0602b4;
        public static final int mc_forum_shielded_time=0x7f0602b0;
        public static final int mc_forum_shielded_time_str=0x7f0602b1;
        public static final int mc_forum_shielded_tip_detail_content_str=0x7f0602b2;
        public static final int mc_forum_shielded_user=0x7f0602a9;
        public static final int mc_forum_shielded_user_manage=0x7f0602c4;
        public static final int mc_forum_showpassword=0x7f0601cf;
        public static final int mc_forum_start_time=0x7f060329;
        public static final int mc_forum_subject_no_exist=0x7f060033;
        public static final int mc_forum_sure_banned_user_str=0x7f06029f;
        public static final int mc_forum_sure_report_posts_str=0x7f06028d;
        public static final int mc_forum_sure_report_user_str=0x7f06028e;
        public static final int mc_forum_sure_shielded_user_str=0x7f0602b3;
        public static final int mc_forum_surround_distance_str1=0x7f0601e0;
        public static final int mc_forum_surround_distance_str2=0x7f0601e1;
        public static final int mc_forum_surround_topic=0x7f060137;
        public static final int mc_forum_surround_user=0x7f060136;
        public static final int mc_forum_take_photo=0x7f060194;
        public static final int mc_forum_tel_copy_to_clipboard=0x7f060153;
        public static final int mc_forum_three_day=0x7f06033d;
        public static final int mc_forum_three_month=0x7f060340;
        public static final int mc_forum_to_oneself=0x7f06033b;
        public static final int mc_forum_to_str=0x7f060338;
        public static final int mc_forum_token_invalid=0x7f060026;
        public static final int mc_forum_top=0x7f0602f3;
        public static final int mc_forum_top_bar_publish_text=0x7f06043f;
        public static final int mc_forum_top_bar_register_text=0x7f06043d;
        public static final int mc_forum_top_bar_reply_text=0x7f060442;
        public static final int mc_forum_top_bar_search_text=0x7f060440;
        public static final int mc_forum_top_bar_share_text=0x7f060441;
        public static final int mc_forum_top_bar_upload_text=0x7f06043e;
        public static final int mc_forum_top_cancel=0x7f060300;
        public static final int mc_forum_topic_deleted=0x7f0602e8;
        public static final int mc_forum_topic_function=0x7f0602f2;
        public static final int mc_forum_topic_function_forward=0x7f0602f1;
        public static final int mc_forum_topic_list_position=0x7f0600fd;
        public static final int mc_forum_total_board=0x7f060337;
        public static final int mc_forum_travel_index=0x7f0600bd;
        public static final int mc_forum_un_black_user_succ=0x7f060162;
        public static final int mc_forum_un_obtain_location_info_warn=0x7f0601e5;
        public static final int mc_forum_un_reply=0x7f06012f;
        public static final int mc_forum_unfollow_succ=0x7f060310;
        public static final int mc_forum_unknow_error=0x7f060030;
        public static final int mc_forum_unknown_description=0x7f06033a;
        public static final int mc_forum_unknown_reason=0x7f060339;
        public static final int mc_forum_update=0x7f060148;
        public static final int mc_forum_update_dialog=0x7f06014a;
        public static final int mc_forum_update_loding=0x7f060149;
        public static final int mc_forum_update_new=0x7f06014b;
        public static final int mc_forum_update_reply_fail=0x7f060037;
        public static final int mc_forum_update_time=0x7f0600ab;
        public static final int mc_forum_update_topic_fail=0x7f060036;
        public static final int mc_forum_uplode_imgae_fail=0x7f060020;
        public static final int mc_forum_user_accounts_close=0x7f060167;
        public static final int mc_forum_user_accounts_close_fail=0x7f060169;
        public static final int mc_forum_user_accounts_close_succ=0x7f060168;
        public static final int mc_forum_user_accounts_delete=0x7f060163;
        public static final int mc_forum_user_accounts_delete_fail=0x7f060165;
        public static final int mc_forum_user_accounts_delete_succ=0x7f060164;
        public static final int mc_forum_user_authorization=0x7f060155;
        public static final int mc_forum_user_authorization_succ=0x7f060156;
        public static final int mc_forum_user_back_warn=0x7f06016c;
        public static final int mc_forum_user_credits_label=0x7f060172;
        public static final int mc_forum_user_email=0x7f0601ab;
        public static final int mc_forum_user_email_at=0x7f0601b8;
        public static final int mc_forum_user_email_format_error_warn=0x7f0601be;
        public static final int mc_forum_user_email_label=0x7f060190;
        public static final int mc_forum_user_email_length_error_warn=0x7f0601bf;
        public static final int mc_forum_user_fan=0x7f06017c;
        public static final int mc_forum_user_favorite=0x7f06015a;
        public static final int mc_forum_user_favorite_position=0x7f0600fa;
        public static final int mc_forum_user_find_password=0x7f06034d;
        public static final int mc_forum_user_follow=0x7f06017b;
        public static final int mc_forum_user_forget_password=0x7f0601b1;
        public static final int mc_forum_user_gender=0x7f060188;
        public static final int mc_forum_user_gender_man=0x7f06016e;
        public static final int mc_forum_user_gender_woman=0x7f06016f;
        public static final int mc_forum_user_generate_position=0x7f0600fb;
        public static final int mc_forum_user_home=0x7f060159;
        public static final int mc_forum_user_home_warn_message=0x7f06016d;
        public static final int mc_forum_user_info_setting=0x7f060183;
        public static final int mc_forum_user_input_email=0x7f0601ac;
        public static final int mc_forum_user_input_nickname=0x7f0601bd;
        public static final int mc_forum_user_input_password=0x7f0601ae;
        public static final int mc_forum_user_joined_position=0x7f0600fc;
        public static final int mc_forum_user_last_login_time_label=0x7f060173;
        public static final int mc_forum_user_level=0x7f060189;
        public static final int mc_forum_user_list_position=0x7f0600fe;
        public static final int mc_forum_user_login=0x7f0601aa;
        public static final int mc_forum_user_login_list=0x7f0601a4;
        public static final int mc_forum_user_loginbtn=0x7f0601b2;
        public static final int mc_forum_user_logout=0x7f06013a;
        public static final int mc_forum_user_logout_app=0x7f060186;
        public static final int mc_forum_user_brasanix_login_warn=0x7f0601b0;
        public static final int mc_forum_user_msg=0x7f06012b;
        public static final int mc_forum_user_name=0x7f060187;
        public static final int mc_forum_user_name_and_email=0x7f06034e;
        public static final int mc_forum_user_nick_repeat=0x7f06002a;
        public static final int mc_forum_user_nickname_content_error=0x7f0601c3;
        public static final int mc_forum_user_nickname_length_error=0x7f0601c2;
        public static final int mc_forum_user_not_exist=0x7f060027;
        public static final int mc_forum_user_password=0x7f0601ad;
        public static final int mc_forum_user_password_format_error_warn=0x7f0601c1;
        public static final int mc_forum_user_password_length_error_warn=0x7f0601c0;
        public static final int mc_forum_user_password_warn=0x7f0601b5;
        public static final int mc_forum_user_photo_select_error=0x7f0601c4;
        public static final int mc_forum_user_photo_upload_image_succ = 2131100102;
        public static final int mc_forum_user_private_msg = 2131099995;
        public static final int mc_forum_user_publish_topic = 2131100024;
        public static final int mc_forum_user_pwd_error = 2131099689;
        public static final int mc_forum_user_pwd_setting = 2131100036;
        public static final int mc_forum_user_register = 2131100066;
        public static final int mc_forum_user_register_succ = 2131100089;
        public static final int mc_forum_user_register_succ_warn = 2131100090;
        public static final int mc_forum_user_register_warn = 2131100086;
        public static final int mc_forum_user_registerbtn = 2131100084;
        public static final int mc_forum_user_reply_list_url = 2131100754;
        public static final int mc_forum_user_reply_notification_flag = 2131099973;
        public static final int mc_forum_user_reply_num_label = 2131100025;
        public static final int mc_forum_user_reply_topic = 2131100026;
        public static final int mc_forum_user_report = 2131100291;
        public static final int mc_forum_user_reset_password = 2131100495;
        public static final int mc_forum_user_save_info = 2131100091;
        public static final int mc_forum_user_see_anywhere = 2131100092;
        public static final int mc_forum_user_self_info = 2131100033;
        public static final int mc_forum_user_show_password = 2131100087;
        public static final int mc_forum_user_sign_line_label = 2131100043;
        public static final int mc_forum_user_status = 2131100042;
        public static final int mc_forum_user_status_offline = 2131100017;
        public static final int mc_forum_user_status_online = 2131100016;
        public static final int mc_forum_user_topic_num_label = 2131100023;
        public static final int mc_forum_user_update_succ = 2131100103;
        public static final int mc_forum_users_list = 2131100034;
        public static final int mc_forum_uv_index = 2131099832;
        
        public static final int mc_forum_visit_user_home = 2131100399;
        public static final int mc_forum_visit_user_home_with_name = 2131100400;
        public static final int mc_forum_vulgar_speech = 2131100297;
        
        public static final int mc_forum_warn_change_pwd = 2131100117;
        public static final int mc_forum_warn_delete_content = 2131100422;
        
        public static final int mc_forum_warn_error = 2131100011;
        public static final int mc_forum_warn_load = 2131100057;
        public static final int mc_forum_warn_load_draft = 2131100386;
        public static final int mc_forum_warn_login = 2131100083;
        public static final int mc_forum_warn_no_such_data = 2131099917;
        public static final int mc_forum_warn_photo_cancel = 2131100384;
        public static final int mc_forum_warn_photo_ok = 2131100383;
        public static final int mc_forum_warn_photo_reply_topic = 2131099953;
        public static final int mc_forum_warn_photo_title = 2131100507;
        public static final int mc_forum_warn_physical_delete_topic = 2131100424;
        public static final int mc_forum_warn_pic_list_title = 2131100123;
        public static final int mc_forum_warn_publish = 2131100374;
        public static final int mc_forum_warn_publish_fail = 2131100378;
        public static final int mc_forum_warn_publish_title = 2131100385;
        public static final int mc_forum_warn_recorder_limit = 2131100445;
        public static final int mc_forum_warn_recorder_min_len = 2131100446;
        public static final int mc_forum_warn_register = 2131100067;
        public static final int mc_forum_warn_reply = 2131100375;
        
        public static final int mc_forum_warn_update = 2131100020;
        public static final int mc_forum_warn_update_fail = 2131100162;
        public static final int mc_forum_warn_update_recored = 2131100161;
        public static final int mc_forum_warn_update_succ = 2131100163;
        public static final int mc_forum_warn_upload_img = 2131100053;
        public static final int mc_forum_weather_choose_city = 2131099838;
        public static final int mc_forum_weather_edit_unable = 2131099842;
        public static final int mc_forum_weather_get_data_succ = 2131099841;
        public static final int mc_forum_weather_hot_city = 2131099845;
        public static final int mc_forum_weather_location_city = 2131099844;
        public static final int mc_forum_weather_search_city = 2131099839;
        public static final int mc_forum_weather_search_city_edit_hint = 2131099840;
        public static final int mc_forum_weather_search_city_not_found = 2131099843;
        
        public static final int mc_forum_weather_tab_name = 2131100551;
        public static final int mc_forum_webview_position = 2131099904;
        public static final int mc_forum_webview_url_error = 2131099825;
        public static final int mc_fourm_permission_normal_set = 2131099929;
        public static final int mc_froum_radio_poll = 2131100395;
        public static final int mc_game_center_delete_game = 2131099672;
        public static final int mc_game_center_game_message = 2131099658;
        public static final int mc_game_center_into_game = 2131099657;
        public static final int mc_game_center_topbar_title = 2131099656;
        public static final int mc_game_comment_get_data_fail = 2131099678;
        public static final int mc_game_datail_share = 2131099663;
        public static final int mc_game_detail_coment = 2131099662;
        public static final int mc_game_detail_comment_cancel = 2131099666;
        public static final int mc_game_detail_comment_date = 2131099671;
        public static final int mc_game_detail_comment_empty = 2131099669;
        public static final int mc_game_detail_comment_fail = 2131099668;
        public static final int mc_game_detail_comment_submit = 2131099665;
        public static final int mc_game_detail_comment_succ = 2131099667;
        public static final int mc_game_detail_desc = 2131099661;
        public static final int mc_game_detail_into_game = 2131099664;
        public static final int mc_game_detail_login_prompt = 2131099670;
        public static final int mc_game_detail_topbar_title = 2131099659;
        public static final int mc_game_no_down_load_url = 2131099674;
        public static final int mc_game_player_num_pre = 2131099675;
        public static final int mc_game_player_num_suffix = 2131099676;
        public static final int mc_game_request_url = 2131099715;
        public static final int mc_game_url_available = 2131099677;
        public static final int mc_place_above = 2131099728;
        public static final int mc_place_around_all = 2131099730;
        public static final int mc_place_around_category = 2131099733;
        public static final int mc_place_around_default = 2131099732;
        public static final int mc_place_around_item_arrive = 2131099735;
        public static final int mc_place_around_item_tel = 2131099736;
        public static final int mc_place_around_more = 2131099720;
        public static final int mc_place_around_next_page = 2131099737;
        public static final int mc_place_around_range = 2131099731;
        public static final int mc_place_around_release_up_page = 2131099739;
        public static final int mc_place_around_sort = 2131099734;
        public static final int mc_place_around_up_page = 2131099738;
        public static final int mc_place_bad_net = 2131099742;
        public static final int mc_place_bad_search_keywords = 2131099743;
        public static final int mc_place_baidu_map_confirm = 2131099789;
        public static final int mc_place_baidu_map_prompt = 2131099788;
        public static final int mc_place_baidu_map_setup_msg = 2131099787;
        public static final int mc_place_baidu_map_share = 2131099791;
        public static final int mc_place_baidu_map_web_nav = 2131099790;
        public static final int mc_place_cater = 2131099723;
        public static final int mc_place_every_consumption = 2131099726;
        public static final int mc_place_get_location_error = 2131099747;
        public static final int mc_place_go = 2131099799;
        public static final int mc_place_home_around_text = 2131099718;
        public static final int mc_place_home_route_text = 2131099719;
        public static final int mc_place_hotel = 2131099722;
        public static final int mc_place_hotwords_search_base_text = 2131099748;
        public static final int mc_place_key_able = 2131099741;
        public static final int mc_place_key_disable = 2131099740;
        public static final int mc_place_life = 2131099724;
        public static final int mc_place_loading = 2131099800;
        public static final int mc_place_map = 2131099786;
        public static final int mc_place_no_category = 2131099744;
        public static final int mc_place_no_distance = 2131099746;
        public static final int mc_place_no_sort = 2131099745;
        public static final int mc_place_no_telephone = 2131099725;
        public static final int mc_place_poi_request_url = 2131099716;
        public static final int mc_place_reference_price = 2131099729;
        public static final int mc_place_rmb_icon = 2131099727;
        public static final int mc_place_rmb_unit = 2131099797;
        
        public static final int mc_place_route_arrive = 2131099774;
        public static final int mc_place_route_avg_expense = 2131099795;
        public static final int mc_place_route_can_not_find_result = 2131099785;
        public static final int mc_place_route_go = 2131099793;
        public static final int mc_place_route_input_dis_location = 2131099782;
        public static final int mc_place_route_input_start_location = 2131099781;
        public static final int mc_place_route_map_nav = 2131099773;
        public static final int mc_place_route_nav_around = 2131099772;
        public static final int mc_place_route_nav_bus_solution = 2131099770;
        public static final int mc_place_route_nav_drive_solution = 2131099769;
        public static final int mc_place_route_nav_walk_solution = 2131099771;
        public static final int mc_place_route_plan = 2131099796;
        public static final int mc_place_route_screet_shot = 2131099783;
        public static final int mc_place_route_screet_shot_suc = 2131099784;
        public static final int mc_place_route_searche_around = 2131099794;
        public static final int mc_place_route_sug_dialog_end = 2131099778;
        public static final int mc_place_route_sug_dialog_no_end = 2131099780;
        public static final int mc_place_route_sug_dialog_no_start = 2131099779;
        public static final int mc_place_route_sug_dialog_start = 2131099777;
        public static final int mc_place_route_tel = 2131099792;
        public static final int mc_place_today = 2131099798;
        public static final int mc_place_top_map_text = 2131099721;
        public static final int mc_plaza_load_error = 2131099815;
        public static final int mc_plaza_loading = 2131099812;
        public static final int mc_plaza_no_data = 2131099813;
        public static final int mc_plaza_search_base_request_url = 2131099714;
        public static final int mc_plaza_search_btn_web = 2131099810;
        public static final int mc_plaza_search_category = 2131099809;
        public static final int mc_plaza_search_category_title = 2131099808;
        public static final int mc_plaza_search_keyword = 2131099807;
        public static final int mc_plaza_search_no_search_data = 2131099814;
        public static final int mc_plaza_search_search_head_text = 2131099806;
        public static final int mc_plaza_search_title = 2131099805;
        public static final int mc_plaza_title = 2131099811;
        public static final int mc_plaza_top_about = 2131099803;
        public static final int mc_plaza_top_personal = 2131099801;
        public static final int mc_plaza_top_set = 2131099802;
        public static final int mc_plaza_top_title = 2131099804;
        public static final int mc_route_bus_detail_topbar_tital = 2131099761;
        public static final int mc_share_app = 2131099850;
        public static final int mc_share_bind = 2131099875;
        public static final int mc_share_bind_fail = 2131099868;
        public static final int mc_share_bind_succ = 2131099867;
        public static final int mc_share_cancel = 2131099849;
        public static final int mc_share_check_more = 2131099887;
        public static final int mc_share_confirm = 2131099874;
        public static final int mc_share_direct = 2131099853;
        public static final int mc_share_domain_image_url = 2131099889;
        public static final int mc_share_domain_url = 2131099888;
        public static final int mc_share_download_sina_weibo = 2131099885;
        public static final int mc_share_download_url = 2131100749;
        public static final int mc_share_input_some_one = 2131099864;
        public static final int mc_share_input_topic = 2131099865;
        public static final int mc_share_long_unbind = 2131099872;
        public static final int mc_share_mail = 2131099862;
        public static final int mc_share_message = 2131099861;
        public static final int mc_share_moments = 2131099855;
        public static final int mc_share_more = 2131099863;
        public static final int mc_share_platform = 2131099851;
        public static final int mc_share_publish_words_tip = 2131099876;
        public static final int mc_share_renren = 2131099858;
        public static final int mc_share_say_something = 2131099881;
        public static final int mc_share_select_at_least_one = 2131099877;
        public static final int mc_share_share_fail = 2131099880;
        public static final int mc_share_share_succ = 2131099879;
        public static final int mc_share_sharing = 2131099878;
        public static final int mc_share_sina_weibo = 2131099860;
        public static final int mc_share_sina_weibo_not_support_api_hint = 2131099886;
        public static final int mc_share_sina_weibo_tip = 2131099884;
        public static final int mc_share_skip_url = 2131100758;
        public static final int mc_share_sms_mail_url = 2131100748;
        public static final int mc_share_sure = 2131099848;
        public static final int mc_share_tencent = 2131099859;
        public static final int mc_share_tencent_tip = 2131099883;
        public static final int mc_share_tencent_weibo = 2131099857;
        public static final int mc_share_tips = 2131099869;
        public static final int mc_share_unbind = 2131099866;
        public static final int mc_share_unbind_fail = 2131099873;
        public static final int mc_share_unbind_succ = 2131099871;
        public static final int mc_share_unbind_tips = 2131099870;
        public static final int mc_share_wechat = 2131099854;
        public static final int mc_share_wechat_tip = 2131099882;
        public static final int mc_share_word_num = 2131099852;
        public static final int mc_share_zone = 2131099856;
        public static final int mc_tencent_appid = 2131100509;
        public static final int mc_traffic_by_bus = 2131099750;
        public static final int mc_traffic_by_car = 2131099751;
        public static final int mc_traffic_by_walk = 2131099749;
        public static final int mc_traffic_feel_faster = 2131099752;
        public static final int mc_traffic_feel_transfer = 2131099753;
        public static final int mc_traffic_feel_walk = 2131099754;
        public static final int mc_traffic_route_about_hour = 2131099766;
        public static final int mc_traffic_route_about_time = 2131099765;
        public static final int mc_traffic_route_arrive = 2131099764;
        public static final int mc_traffic_route_distance_km = 2131099768;
        public static final int mc_traffic_route_general_road = 2131099759;
        public static final int mc_traffic_route_least = 2131099756;
        public static final int mc_traffic_route_minute = 2131099767;
        public static final int mc_traffic_route_my_location = 2131099755;
        public static final int mc_traffic_route_search_location = 2131099760;
        public static final int mc_traffic_route_search_no_end_location = 2131099763;
        public static final int mc_traffic_route_search_no_start_location = 2131099762;
        public static final int mc_traffic_route_short_road = 2131099758;
        public static final int mc_traffic_route_unimpeded = 2131099757;
        
        public static final int mc_update_dialog_cancel = 2131100532;
        public static final int mc_update_dialog_confirm = 2131100531;
        public static final int mc_update_dialog_desc = 2131100530;
        public static final int mc_update_dialog_install = 2131100529;
        public static final int mc_update_dialog_new = 2131100527;
        public static final int mc_update_dialog_version = 2131100528;
        public static final int mc_update_domain_url = 2131100512;
        public static final int mc_update_download_check = 2131100514;
        public static final int mc_update_download_no_sd = 2131100518;
        public static final int mc_update_download_progress = 2131100515;
        public static final int mc_update_download_title = 2131100513;
        public static final int mc_update_notificaion_title = 2131100526;
        public static final int mc_update_notification_text = 2131100522;
        public static final int mc_update_now = 2131100519;
        public static final int mc_update_pause_btn_text = 2131100517;
        public static final int mc_update_redownload_btn_text = 2131100516;
        public static final int mc_update_size_text = 2131100525;
        public static final int mc_update_slip = 2131100521;
        public static final int mc_update_solution = 2131100520;
        public static final int mc_update_type_text = 2131100523;
        public static final int mc_update_version_text = 2131100524;
        public static final int mc_video_apk_url = 2131100745;
        public static final int mc_weather_query_error = 2131099847;
        public static final int mc_weather_request_base_url = 2131099717;
        public static final int mc_weather_title_text = 2131099846;
        public static final int mc_wechat_appid = 2131100508;
        
        public static final int mc_forum_user_photo_upload_succ = 2131100101;
        public static final int mc_weibo_appid = 2131100510;
        public static final int slider_user_un_login = 2131100713;
        public static final int mc_forum_video_common = 2131100671;
        public static final int mc_forum_video_detail_deleted = 2131100669;
        public static final int mc_forum_video_high = 2131100672;
        public static final int mc_forum_video_num = 2131100535;
        public static final int mc_forum_video_palyer_play_prompt_content_one = 2131100683;
        public static final int mc_forum_video_palyer_play_prompt_content_two = 2131100684;
        public static final int mc_forum_video_playcount_title = 2131100666;
        public static final int mc_forum_video_player_cancle = 2131100678;
        public static final int mc_forum_video_player_choose_content = 2131100681;
        public static final int mc_forum_video_player_download = 2131100677;
        public static final int mc_forum_video_player_exception_versions = 2131100674;
        public static final int mc_forum_video_player_play_prompt_title = 2131100682;
        public static final int mc_forum_video_player_prompt = 2131100675;
        public static final int mc_forum_video_player_selec_other = 2131100679;
        public static final int mc_forum_video_player_updata_content = 2131100680;
        public static final int mc_forum_video_player_updata_prompt = 2131100676;
        public static final int mc_forum_video_playsource_title = 2131100667;
        public static final int mc_forum_video_share_text = 2131100668;
        public static final int mc_forum_video_super = 2131100673;
        public static final int mc_forum_video_tab_name = 2131100555;
        public static final int mc_forum_video_title = 2131100665;
        public static final int mc_forum_video_total_num = 2131100670;

        public static final int user_no_permission = 2131100724;
	}
	public static final class style {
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
        public static final int mc_forum_bg1 = 2131296306;
        public static final int mc_forum_bg2 = 2131296307;
        public static final int mc_forum_bg3 = 2131296305;
        public static final int mc_forum_board_category_name = 2131296342;
        public static final int mc_forum_board_name_style = 2131296324;
        public static final int mc_forum_board_other_num_style = 2131296344;
        public static final int mc_forum_board_total_num_style = 2131296345;
        public static final int mc_forum_bottom_num = 2131296366;
        public static final int mc_forum_button1_style = 2131296332;
        public static final int mc_forum_button2_style = 2131296333;
        public static final int mc_forum_chat_room_list_view = 2131296311;
        public static final int mc_forum_content_edit_style = 2131296351;
        public static final int mc_forum_custom_btn_style = 2131296390;
        public static final int mc_forum_custom_text_style = 2131296405;
        public static final int mc_forum_custom_video_btn_style = 2131296406;
        public static final int mc_forum_edit_text = 2131296327;
        public static final int mc_forum_expandable_list_view_without_line = 2131296322;
        public static final int mc_forum_feed_content_style = 2131296349;
        public static final int mc_forum_feed_more_style = 2131296346;
        public static final int mc_forum_feed_title_style = 2131296348;
        public static final int mc_forum_feed_user_name_style = 2131296347;
        public static final int mc_forum_gallery_bottom_bar_btn = 2131296398;
        public static final int mc_forum_gallery_bottom_bar_number = 2131296399;
        public static final int mc_forum_gallery_bottom_bar_style = 2131296397;
        public static final int mc_forum_gallery_bottom_btn_box_style = 2131296395;
        public static final int mc_forum_gallery_bottom_num_text_style = 2131296394;
        public static final int mc_forum_gallery_btn_style = 2131296391;
        public static final int mc_forum_gallery_detail_header_describe = 2131296402;
        public static final int mc_forum_gallery_down_menu_btn_style = 2131296393;
        public static final int mc_forum_gallery_edit_text_style = 2131296403;
        public static final int mc_forum_gallery_footer_text_style = 2131296404;
        public static final int mc_forum_gallery_home_page_upload_menu = 2131296400;
        public static final int mc_forum_gallery_num_text_style = 2131296392;
        public static final int mc_forum_gallery_title_font = 2131296401;
        public static final int mc_forum_gallery_top_bar_style = 2131296396;
        public static final int mc_forum_gallery_view_pager_style = 2131296389;
        public static final int mc_forum_home_post_dialog = 2131296367;
        public static final int mc_forum_home_publish_dialog = 2131296304;
        public static final int mc_forum_icon = 2131296341;
        public static final int mc_forum_info_detail_content = 2131296417;
        public static final int mc_forum_info_detail_divider = 2131296373;
        public static final int mc_forum_info_item_ad_style = 2131296379;
        public static final int mc_forum_info_item_date = 2131296376;
        public static final int mc_forum_info_item_img = 2131296378;
        public static final int mc_forum_info_item_layout = 2131296377;
        public static final int mc_forum_info_item_title = 2131296375;
        public static final int mc_forum_info_list_item_describe_style = 2131296369;
        public static final int mc_forum_info_list_item_img_style = 2131296372;
        public static final int mc_forum_info_list_item_small = 2131296419;
        public static final int mc_forum_info_list_item_small_source = 2131296368;
        public static final int mc_forum_info_list_item_title = 2131296418;
        public static final int mc_forum_info_list_item_title_style = 2131296370;
        public static final int mc_forum_info_topbar_title = 2131296296;
        public static final int mc_forum_item_base = 2131296374;
        public static final int mc_forum_list_user_name_style = 2131296317;
        public static final int mc_forum_list_user_other_style2 = 2131296352;
        public static final int mc_forum_list_user_status_style = 2131296353;
        public static final int mc_forum_list_view = 2131296321;
        public static final int mc_forum_list_view_without_line = 2131296299;
        public static final int mc_forum_location_style = 2131296354;
        public static final int mc_forum_main_bar_btn_style = 2131296303;
        public static final int mc_forum_main_bar_button1 = 2131296416;
        public static final int mc_forum_manage_content = 2131296364;
        public static final int mc_forum_manage_quote_content = 2131296365;
        public static final int mc_forum_message_title_style = 2131296318;
        public static final int mc_forum_more_info_content = 2131296323;
        public static final int mc_forum_msg_count_style = 2131296320;
        public static final int mc_forum_msg_friend_content_style = 2131296312;
        public static final int mc_forum_msg_friend_time_style = 2131296313;
        public static final int mc_forum_msg_my_content_style = 2131296314;
        public static final int mc_forum_msg_my_time_style = 2131296315;
        public static final int mc_forum_msg_send_status = 2131296316;
        public static final int mc_forum_msg_sign = 2131296310;
        public static final int mc_forum_msg_time_style = 2131296319;
        public static final int mc_forum_music_menu_dialog = 2131296386;
        public static final int mc_forum_music_menu_item = 2131296387;
        public static final int mc_forum_pop_menu_item_style = 2131296339;
        public static final int mc_forum_pop_menu_item_style2 = 2131296340;
        public static final int mc_forum_posts_content_detail_style = 2131296338;
        public static final int mc_forum_posts_content_style = 2131296336;
        public static final int mc_forum_posts_lab_style = 2131296355;
        public static final int mc_forum_posts_location_style = 2131296326;
        public static final int mc_forum_posts_notice_other_style = 2131296335;
        public static final int mc_forum_posts_quote_content_style = 2131296337;
        public static final int mc_forum_posts_time_style = 2131296350;
        public static final int mc_forum_posts_title_style = 2131296357;
        public static final int mc_forum_posts_user_style = 2131296356;
        public static final int mc_forum_power_by_style = 2131296309;
        public static final int mc_forum_pwd_lable = 2131296334;
        public static final int mc_forum_scroll_view_without_scrollbars = 2131296363;
        public static final int mc_forum_setting_btn_style = 2131296300;
        public static final int mc_forum_small_icon = 2131296420;
        public static final int mc_forum_today_total_style = 2131296343;
        public static final int mc_forum_tools_bar_icon_style = 2131296359;
        public static final int mc_forum_top_bar_bg = 2131296308;
        public static final int mc_forum_top_bar_button = 2131296297;
        public static final int mc_forum_top_bar_right_button = 2131296298;
        public static final int mc_forum_top_bar_style = 2131296295;
        public static final int mc_forum_topic_other_info = 2131296325;
        public static final int mc_forum_user_home_style = 2131296360;
        public static final int mc_forum_user_info_setting_btn = 2131296331;
        public static final int mc_forum_user_info_setting_content = 2131296330;
        public static final int mc_forum_user_info_setting_label = 2131296329;
        public static final int mc_forum_user_name_style = 2131296328;
        public static final int mc_forum_user_name_text_style = 2131296371;
        public static final int mc_forum_video_detail_content = 2131296380;
        public static final int mc_forum_vote_lable_style = 2131296358;
        public static final int mc_forum_weather_bg = 2131296288;
        public static final int mc_forum_weather_future_detail = 2131296292;
        public static final int mc_forum_weather_future_icon = 2131296293;
        public static final int mc_forum_weather_icon = 2131296289;
        public static final int mc_forum_weather_today_detail_txt = 2131296291;
        public static final int mc_forum_weather_txt_color = 2131296290;
        public static final int mc_forum_web_top_bar_btn_style = 2131296362;
        public static final int mc_forum_web_top_bar_style = 2131296361;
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
        public static final int mc_share_content_img_style = 2131296301;
        public static final int mc_share_content_text_style = 2131296302;
        public static final int mc_share_dialog_style = 2131296294;
	}
	public static final class layout {
		public static final int ad_view = 0x7f030000;
		public static final int announce_detail_activity = 0x7f030001;
		public static final int announce_detail_bottom_bar = 0x7f030002;
		public static final int announce_detail_fragment = 0x7f030003;
		public static final int announce_list1_fragment = 0x7f030004;
		public static final int announce_list1_fragment_item = 0x7f030005;
		public static final int autogen_webview_activity = 0x7f030006;
		public static final int baike_list_activity = 0x7f030007;
		public static final int base_channel_pager_activity = 0x7f030008;
		public static final int base_ebusiness_activity = 0x7f030009;
		public static final int base_list_activity = 0x7f03000a;
		public static final int base_widget_subview = 0x7f03000b;
		public static final int channel_subnav = 0x7f03000c;
		public static final int comment_list_activity = 0x7f03000d;
		public static final int comment_list_activity_item = 0x7f03000e;
		public static final int custom_activity = 0x7f03000f;
		public static final int custom_img_text_big_img = 0x7f030010;
		public static final int custom_img_text_upimg_downtext = 0x7f030011;
		public static final int custom_img_text_uptext_downimg = 0x7f030012;
		public static final int custom_module_button = 0x7f030013;
		public static final int custom_search = 0x7f030014;
		public static final int custom_switch_view = 0x7f030015;
		public static final int custom_video_img = 0x7f030016;
		public static final int custom_video_upimg_downtext = 0x7f030017;
		public static final int custom_video_uptext_downimg = 0x7f030018;
		public static final int ebusiness_category_fragment = 0x7f030019;
		public static final int ebusiness_category_fragment_item = 0x7f03001a;
		public static final int ebusiness_detail_topbar = 0x7f03001b;
		public static final int ebusiness_list1_fragment = 0x7f03001c;
		public static final int ebusiness_list2_fragment = 0x7f03001d;
		public static final int ebusiness_list2_fragment_item = 0x7f03001e;
		public static final int ebusiness_topbar_viewstub_item = 0x7f03001f;
		public static final int ebusiness_webview_goods_detail = 0x7f030020;
		public static final int forum_list_activity = 0x7f030021;
		public static final int gallery_channel1_fragment = 0x7f030022;
		public static final int gallery_channel1_fragment_item = 0x7f030023;
		public static final int gallery_detail1_activity = 0x7f030024;
		public static final int gallery_detail1_bottom_bar = 0x7f030025;
		public static final int gallery_detail1_fragment = 0x7f030026;
		public static final int gallery_detail_widget_down_menu = 0x7f030027;
		public static final int gallery_list1_fragment = 0x7f030028;
		public static final int gallery_list5_fragment = 0x7f030029;
		public static final int gallery_list5_fragment_item = 0x7f03002a;
		public static final int gallery_list6_fragment_widget = 0x7f03002b;
		public static final int gallery_upload_activity = 0x7f03002c;
		public static final int gallery_upload_activity_category = 0x7f03002d;
		public static final int gallery_upload_activity_item = 0x7f03002e;
		public static final int gallery_widget_image_preview = 0x7f03002f;
		public static final int home_activity = 0x7f030030;
		public static final int home_navigate_item = 0x7f030031;
		public static final int home_tab_item = 0x7f030032;
		public static final int info_detail1_activity = 0x7f030033;
		public static final int info_detail1_fragment = 0x7f030034;
		public static final int info_detail1_fragment_footer = 0x7f030035;
		public static final int info_detail1_fragment_footer_source = 0x7f030036;
		public static final int info_detail1_fragment_header = 0x7f030037;
		public static final int info_detail1_fragment_item = 0x7f030038;
		public static final int info_list1_fragment = 0x7f030039;
		public static final int info_list1_fragment_item = 0x7f03003a;
		public static final int info_list2_fragment = 0x7f03003b;
		public static final int info_list2_fragment_item = 0x7f03003c;
		public static final int info_list3_fragment_item = 0x7f03003d;
		public static final int info_list4_fragment_item = 0x7f03003e;
		public static final int info_list5_fragment_item = 0x7f03003f;
		public static final int info_list_fragment_slide = 0x7f030040;
		public static final int mc_ad_search_item_bottom_layout = 0x7f030041;
		public static final int mc_ad_web_view = 0x7f030042;
		public static final int mc_ad_widget_notification = 0x7f030043;
		public static final int mc_forum_about_activity = 0x7f030044;
		public static final int mc_forum_ad_view = 0x7f030045;
		public static final int mc_forum_announce_detail_activity = 0x7f030046;
		public static final int mc_forum_apply_announce_fragment = 0x7f030047;
		public static final int mc_forum_apply_announce_item = 0x7f030048;
		public static final int mc_forum_banned_shielded_manage_activity = 0x7f030049;
		public static final int mc_forum_banned_shielded_manage_fragment = 0x7f03004a;
		public static final int mc_forum_banned_shielded_manage_item = 0x7f03004b;
		public static final int mc_forum_board_list1_fragment = 0x7f03004c;
		public static final int mc_forum_board_list1_fragment_double_item = 0x7f03004d;
		public static final int mc_forum_board_list1_fragment_single_item = 0x7f03004e;
		public static final int mc_forum_board_list1_fragment_top_item = 0x7f03004f;
		public static final int mc_forum_board_list1_item = 0x7f030050;
		public static final int mc_forum_content_item = 0x7f030051;
		public static final int mc_forum_crop_img_activity = 0x7f030052;
		public static final int mc_forum_forum_manage_fragment = 0x7f030053;
		public static final int mc_forum_gallery1_fragment = 0x7f030054;
		public static final int mc_forum_gallery_fragment_activity = 0x7f030055;
		public static final int mc_forum_home_page_fragment_activity = 0x7f030056;
		public static final int mc_forum_img_preview_fragment_pager = 0x7f030057;
		public static final int mc_forum_img_preview_fragment_pager_item = 0x7f030058;
		public static final int mc_forum_location_poi_view = 0x7f030059;
		public static final int mc_forum_mention_friend_activity = 0x7f03005a;
		public static final int mc_forum_mention_friend_item = 0x7f03005b;
		public static final int mc_forum_mention_friends_divider_item = 0x7f03005c;
		public static final int mc_forum_mention_friends_view = 0x7f03005d;
		public static final int mc_forum_message1_fragment_item1 = 0x7f03005e;
		public static final int mc_forum_message1_fragment_item2 = 0x7f03005f;
		public static final int mc_forum_message_at_fragment_activity = 0x7f030060;
		public static final int mc_forum_message_base_at_comment1_fragment = 0x7f030061;
		public static final int mc_forum_message_base_at_comment1_fragment_item = 0x7f030062;
		public static final int mc_forum_message_chat_audio_view = 0x7f030063;
		public static final int mc_forum_message_chat_room_activity = 0x7f030064;
		public static final int mc_forum_message_chat_room_fragment = 0x7f030065;
		public static final int mc_forum_message_chat_user_item = 0x7f030066;
		public static final int mc_forum_message_comment_fragment_activity = 0x7f030067;
		public static final int mc_forum_message_curr_audio_view = 0x7f030068;
		public static final int mc_forum_message_current_user_item = 0x7f030069;
		public static final int mc_forum_message_fragment = 0x7f03006a;
		public static final int mc_forum_message_fragment_activity = 0x7f03006b;
		public static final int mc_forum_moderator_board_item = 0x7f03006c;
		public static final int mc_forum_moderator_manager_fragment = 0x7f03006d;
		public static final int mc_forum_moderator_manager_item = 0x7f03006e;
		public static final int mc_forum_moderator_setting_activity = 0x7f03006f;
		public static final int mc_forum_modify_password_activity = 0x7f030070;
		public static final int mc_forum_platform_webview = 0x7f030071;
		public static final int mc_forum_pop_notice_dialog = 0x7f030072;
		public static final int mc_forum_posts_detail1_fragment = 0x7f030073;
		public static final int mc_forum_posts_detail1_reply_audio_item = 0x7f030074;
		public static final int mc_forum_posts_detail1_reply_group_item = 0x7f030075;
		public static final int mc_forum_posts_detail1_reply_img_item = 0x7f030076;
		public static final int mc_forum_posts_detail1_reply_last_item = 0x7f030077;
		public static final int mc_forum_posts_detail1_reply_text_item = 0x7f030078;
		public static final int mc_forum_posts_detail1_topic_ad_item = 0x7f030079;
		public static final int mc_forum_posts_detail1_topic_audio_item = 0x7f03007a;
		public static final int mc_forum_posts_detail1_topic_group_item = 0x7f03007b;
		public static final int mc_forum_posts_detail1_topic_img_item = 0x7f03007c;
		public static final int mc_forum_posts_detail1_topic_last_item = 0x7f03007d;
		public static final int mc_forum_posts_detail1_topic_text_item = 0x7f03007e;
		public static final int mc_forum_posts_detail_fragment_activity = 0x7f03007f;
		public static final int mc_forum_posts_detail_select_view = 0x7f030080;
		public static final int mc_forum_posts_reply_bottom_face_view = 0x7f030081;
		public static final int mc_forum_posts_reply_bottom_more_view = 0x7f030082;
		public static final int mc_forum_posts_reply_bottom_photo_view = 0x7f030083;
		public static final int mc_forum_posts_reply_bottom_view = 0x7f030084;
		public static final int mc_forum_posts_topic_audio_item = 0x7f030085;
		public static final int mc_forum_posts_topic_img_item = 0x7f030086;
		public static final int mc_forum_posts_topic_text_item = 0x7f030087;
		public static final int mc_forum_publish_announce_activity = 0x7f030088;
		public static final int mc_forum_publish_bar_view = 0x7f030089;
		public static final int mc_forum_publish_bottom_view = 0x7f03008a;
		public static final int mc_forum_publish_dialog = 0x7f03008b;
		public static final int mc_forum_publish_pic_face_item = 0x7f03008c;
		public static final int mc_forum_publish_pic_face_pager_item = 0x7f03008d;
		public static final int mc_forum_publish_select_view = 0x7f03008e;
		public static final int mc_forum_publish_topic_activity = 0x7f03008f;
		public static final int mc_forum_pull_to_refresh_header = 0x7f030090;
		public static final int mc_forum_register_dialog = 0x7f030091;
		public static final int mc_forum_report1_fragment = 0x7f030092;
		public static final int mc_forum_report_manage_fragment = 0x7f030093;
		public static final int mc_forum_report_manage_item = 0x7f030094;
		public static final int mc_forum_report_manage_view = 0x7f030095;
		public static final int mc_forum_reposts_topic_text_item = 0x7f030096;
		public static final int mc_forum_search_topic_list_fragment_activity = 0x7f030097;
		public static final int mc_forum_settting_activity = 0x7f030098;
		public static final int mc_forum_slidingmenumain = 0x7f030099;
		public static final int mc_forum_splash_activity = 0x7f03009a;
		public static final int mc_forum_topic1_audio_item = 0x7f03009b;
		public static final int mc_forum_topic1_img_item = 0x7f03009c;
		public static final int mc_forum_topic1_text_item = 0x7f03009d;
		public static final int mc_forum_topic_list1_fragment = 0x7f03009e;
		public static final int mc_forum_topic_list1_fragment_item = 0x7f03009f;
		public static final int mc_forum_topic_list_fragment_activity = 0x7f0300a0;
		public static final int mc_forum_topic_list_type_view = 0x7f0300a1;
		public static final int mc_forum_user1_fragment = 0x7f0300a2;
		public static final int mc_forum_user1_fragment_item = 0x7f0300a3;
		public static final int mc_forum_user_authorization_succ_activity = 0x7f0300a4;
		public static final int mc_forum_user_base_banned_shielded1_fragment = 0x7f0300a5;
		public static final int mc_forum_user_forget_password_activity = 0x7f0300a6;
		public static final int mc_forum_user_forget_password_item = 0x7f0300a7;
		public static final int mc_forum_user_fragment_activity = 0x7f0300a8;
		public static final int mc_forum_user_home1_fragment = 0x7f0300a9;
		public static final int mc_forum_user_home_fragment_activity = 0x7f0300aa;
		public static final int mc_forum_user_home_my_box = 0x7f0300ab;
		public static final int mc_forum_user_home_other_box = 0x7f0300ac;
		public static final int mc_forum_user_login1_fragment = 0x7f0300ad;
		public static final int mc_forum_user_login_activity = 0x7f0300ae;
		public static final int mc_forum_user_login_fragment_activity = 0x7f0300af;
		public static final int mc_forum_user_login_list_item = 0x7f0300b0;
		public static final int mc_forum_user_login_panle = 0x7f0300b1;
		public static final int mc_forum_user_manage_fragment_activity = 0x7f0300b2;
		public static final int mc_forum_user_my_info_activity = 0x7f0300b3;
		public static final int mc_forum_user_reg_activity = 0x7f0300b4;
		public static final int mc_forum_user_reg_login_email_list_item = 0x7f0300b5;
		public static final int mc_forum_user_reg_panle = 0x7f0300b6;
		public static final int mc_forum_user_reg_succ_activity = 0x7f0300b7;
		public static final int mc_forum_user_reset_password_activity = 0x7f0300b8;
		public static final int mc_forum_user_topic_fragment_activity = 0x7f0300b9;
		public static final int mc_forum_webview_activity = 0x7f0300ba;
		public static final int mc_forum_widget_loading = 0x7f0300bb;
		public static final int mc_forum_widget_poll_edit_item = 0x7f0300bc;
		public static final int mc_forum_widget_poll_result_view = 0x7f0300bd;
		public static final int mc_forum_widget_poll_select_item = 0x7f0300be;
		public static final int mc_game_activity = 0x7f0300bf;
		public static final int mc_game_center_delete_dialog = 0x7f0300c0;
		public static final int mc_game_center_fragment = 0x7f0300c1;
		public static final int mc_game_center_fragment_item = 0x7f0300c2;
		public static final int mc_game_comment_dialog = 0x7f0300c3;
		public static final int mc_game_detail_buttom = 0x7f0300c4;
		public static final int mc_game_detail_comment = 0x7f0300c5;
		public static final int mc_game_detail_comment_item = 0x7f0300c6;
		public static final int mc_game_detail_fragment = 0x7f0300c7;
		public static final int mc_game_pull_to_refresh_header = 0x7f0300c8;
		public static final int mc_place_activity = 0x7f0300c9;
		public static final int mc_place_activity_around_fragment = 0x7f0300ca;
		public static final int mc_place_activity_around_fragment_item = 0x7f0300cb;
		public static final int mc_place_around_hotwords_activity = 0x7f0300cc;
		public static final int mc_place_around_list_activity = 0x7f0300cd;
		public static final int mc_place_around_list_filed_item = 0x7f0300ce;
		public static final int mc_place_around_list_filed_sort_item = 0x7f0300cf;
		public static final int mc_place_around_list_filed_sub_item = 0x7f0300d0;
		public static final int mc_place_around_list_item = 0x7f0300d1;
		public static final int mc_place_around_map_view = 0x7f0300d2;
		public static final int mc_place_filter_widget = 0x7f0300d3;
		public static final int mc_place_filter_widget_dialog = 0x7f0300d4;
		public static final int mc_place_hot_words_category_widget = 0x7f0300d5;
		public static final int mc_place_map_view = 0x7f0300d6;
		public static final int mc_place_route = 0x7f0300d7;
		public static final int mc_place_route_bus_detail = 0x7f0300d8;
		public static final int mc_place_route_bus_list_item = 0x7f0300d9;
		public static final int mc_place_route_bus_pattern = 0x7f0300da;
		public static final int mc_place_route_car_pattern = 0x7f0300db;
		public static final int mc_place_route_comment_detail_item = 0x7f0300dc;
		public static final int mc_place_route_comment_detail_topbar = 0x7f0300dd;
		public static final int mc_place_route_detail_topbar = 0x7f0300de;
		public static final int mc_place_route_loading = 0x7f0300df;
		public static final int mc_place_route_location_dialog = 0x7f0300e0;
		public static final int mc_place_route_location_dialog_list_item = 0x7f0300e1;
		public static final int mc_place_route_map_view_pop_text = 0x7f0300e2;
		public static final int mc_place_route_planning = 0x7f0300e3;
		public static final int mc_place_route_time_picker = 0x7f0300e4;
		public static final int mc_place_traffic_list = 0x7f0300e5;
		public static final int mc_plaza_activity = 0x7f0300e6;
		public static final int mc_plaza_activity_item = 0x7f0300e7;
		public static final int mc_plaza_fragment = 0x7f0300e8;
		public static final int mc_plaza_fragment_item = 0x7f0300e9;
		public static final int mc_plaza_old_activity = 0x7f0300ea;
		public static final int mc_plaza_pull_to_refresh_header = 0x7f0300eb;
		public static final int mc_plaza_search_activity = 0x7f0300ec;
		public static final int mc_plaza_search_dialog_layout = 0x7f0300ed;
		public static final int mc_plaza_search_dialog_layout_item = 0x7f0300ee;
		public static final int mc_plaza_search_fallwall_fragment = 0x7f0300ef;
		public static final int mc_plaza_search_list_fragment = 0x7f0300f0;
		public static final int mc_plaza_search_list_fragment_item = 0x7f0300f1;
		public static final int mc_plaza_web_view = 0x7f0300f2;
		public static final int mc_plaza_widget_loading = 0x7f0300f3;
		public static final int mc_plaza_widget_search_layout = 0x7f0300f4;
		public static final int mc_share_activity = 0x7f0300f5;
		public static final int mc_share_dialog = 0x7f0300f6;
		public static final int mc_share_dialog_item = 0x7f0300f7;
		public static final int mc_share_site_list_item = 0x7f0300f8;
		public static final int mc_share_web_activity = 0x7f0300f9;
		public static final int mc_update_download_notification = 0x7f0300fa;
		public static final int mc_weather_activity = 0x7f0300fb;
		public static final int mc_weather_city_activity = 0x7f0300fc;
		public static final int mc_weather_city_activity_header = 0x7f0300fd;
		public static final int mc_weather_city_activity_item = 0x7f0300fe;
		public static final int mc_weather_city_search_activity = 0x7f0300ff;
		public static final int mc_weather_widget = 0x7f030100;
		public static final int more_activity = 0x7f030101;
		public static final int music_channel1_fragment = 0x7f030102;
		public static final int music_channel1_fragment_item = 0x7f030103;
		public static final int music_detail1_activity = 0x7f030104;
		public static final int music_detail2_activity = 0x7f030105;
		public static final int music_down_menu = 0x7f030106;
		public static final int music_down_menu_item = 0x7f030107;
		public static final int music_download_activity = 0x7f030108;
		public static final int music_download_activity_item = 0x7f030109;
		public static final int music_list1_fragment = 0x7f03010a;
		public static final int music_list1_fragment_header = 0x7f03010b;
		public static final int music_list1_fragment_item = 0x7f03010c;
		public static final int music_menu = 0x7f03010d;
		public static final int music_notification = 0x7f03010e;
		public static final int personal_base_activity = 0x7f03010f;
		public static final int personal_tabs_item = 0x7f030110;
		public static final int publish_home_activity = 0x7f030111;
		public static final int publish_home_post_menu_dialog = 0x7f030112;
		public static final int splash_screen = 0x7f030113;
		public static final int subnav_item = 0x7f030114;
		public static final int subnav_item2 = 0x7f030115;
		public static final int topbar_box = 0x7f030116;
		public static final int topbar_channel_btn = 0x7f030117;
		public static final int topbar_gallery_upload_btn = 0x7f030118;
		public static final int topbar_music_download_btn = 0x7f030119;
		public static final int topbar_register_btn = 0x7f03011a;
		public static final int topbar_return_btn = 0x7f03011b;
		public static final int topbar_search_btn = 0x7f03011c;
		public static final int topbar_weather_btn = 0x7f03011d;
		public static final int video_channel1_fragment = 0x7f03011e;
		public static final int video_channel1_fragment_item = 0x7f03011f;
		public static final int video_detail1_activity = 0x7f030120;
		public static final int video_detail1_fragment = 0x7f030121;
		public static final int video_list1_fragment = 0x7f030122;
		public static final int video_list1_fragment_header = 0x7f030123;
		public static final int video_list1_fragment_item = 0x7f030124;
		public static final int weather_activity = 0x7f030125;
		public static final int weather_city_activity = 0x7f030126;
		public static final int weather_city_activity_header = 0x7f030127;
		public static final int weather_city_activity_item = 0x7f030128;
		public static final int weather_city_search_activity = 0x7f030129;
	}
	public static final class id {
		public static final int adView = 0x7f0a0060;
		public static final int ad_view = 0x7f0a003f;
		public static final int about_btn = 0x7f0a0420;
		public static final int about_layout = 0x7f0a041f;
		public static final int address_text = 0x7f0a0378;
		public static final int air_conditioning_index = 0x7f0a0473;
		public static final int air_pollution_index = 0x7f0a0476;
		public static final int announce_content_layout = 0x7f0a000e;
		public static final int announce_detail_back_btn = 0x7f0a0001;
		public static final int announce_detail_source_time_text = 0x7f0a000c;
		public static final int announce_detail_title_text = 0x7f0a0002;
		public static final int announce_list_divider = 0x7f0a0016;
		public static final int announce_list_item_abbreviated = 0x7f0a0013;
		public static final int announce_list_item_comment_num = 0x7f0a0015;
		public static final int announce_list_item_content = 0x7f0a0010;
		public static final int announce_list_item_create_time_text = 0x7f0a0014;
		public static final int announce_list_item_img = 0x7f0a0012;
		public static final int announce_list_item_title = 0x7f0a0011;
		public static final int announce_list_top_box = 0x7f0a0000;
		public static final int announce_pager = 0x7f0a0003;
		public static final int announce_title_text = 0x7f0a000d;
		public static final int around_category_layout = 0x7f0a03be;
		public static final int around_group_img = 0x7f0a038d;
		public static final int around_icon = 0x7f0a036a;
		public static final int around_item_arrive_layout = 0x7f0a0394;
		public static final int around_item_phone_layout = 0x7f0a0398;
		public static final int around_lift_btn = 0x7f0a0369;
		public static final int around_list_item_address_text = 0x7f0a038e;
		public static final int around_list_item_distance_text = 0x7f0a038b;
		public static final int around_list_item_title_text = 0x7f0a038c;
		public static final int around_list_price_left_text = 0x7f0a0390;
		public static final int around_list_price_right_text = 0x7f0a0391;
		public static final int around_list_tag_text = 0x7f0a0393;
		public static final int around_service_item_arrive_btn = 0x7f0a0395;
		public static final int around_service_item_arrive_img = 0x7f0a0396;
		public static final int around_service_item_bottom_slid_line = 0x7f0a0397;
		public static final int around_service_item_phone_btn = 0x7f0a0399;
		public static final int around_service_item_phone_img = 0x7f0a039a;
		public static final int around_service_item_ratingbar = 0x7f0a038f;
		public static final int around_text = 0x7f0a036b;
		public static final int arrow_img = 0x7f0a0392;
		public static final int arrow_view = 0x7f0a0466;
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
		public static final int route_content = 0x7f0a03d0;
		public static final int route_dialog_sug_list_item = 0x7f0a03eb;
		public static final int route_dialog_sug_list_item_city = 0x7f0a03ed;
		public static final int route_dialog_sug_list_item_name = 0x7f0a03ec;
		public static final int route_finish_btn = 0x7f0a03cf;
		public static final int route_icon = 0x7f0a036d;
		public static final int route_location_dialog_line = 0x7f0a03e9;
		public static final int route_location_dialog_sug_list = 0x7f0a03ea;
		public static final int route_location_dialog_title = 0x7f0a03e8;
		public static final int route_map_view_pop_text = 0x7f0a03ee;
		public static final int route_plan_by_bus = 0x7f0a03f8;
		public static final int route_plan_by_car = 0x7f0a03fc;
		public static final int route_plan_by_walk = 0x7f0a0400;
		public static final int route_plan_end_icon = 0x7f0a03f5;
		public static final int route_plan_end_name = 0x7f0a03f6;
		public static final int route_plan_end_place = 0x7f0a03f4;
		public static final int route_plan_get_message = 0x7f0a03ef;
		public static final int route_plan_go_route_plan = 0x7f0a03df;
		public static final int route_plan_line_onw = 0x7f0a03fb;
		public static final int route_plan_line_two = 0x7f0a03ff;
		public static final int route_plan_open_map = 0x7f0a03e4;
		public static final int route_plan_start_icon = 0x7f0a03f2;
		public static final int route_plan_start_name = 0x7f0a03f3;
		public static final int route_plan_start_place = 0x7f0a03f1;
		public static final int route_plan_switch_btn = 0x7f0a03f0;
		public static final int route_plan_top_by_bus = 0x7f0a03e1;
		public static final int route_plan_top_by_car = 0x7f0a03e2;
		public static final int route_plan_top_by_walk = 0x7f0a03e3;
		public static final int route_plan_traffic_list = 0x7f0a03d8;
		public static final int route_plan_traffic_list_end_icon = 0x7f0a040e;
		public static final int route_plan_traffic_list_end_text = 0x7f0a040f;
		public static final int route_plan_traffic_list_end_view = 0x7f0a040d;
		public static final int route_plan_traffic_list_start_icon = 0x7f0a040b;
		public static final int route_plan_traffic_list_start_text = 0x7f0a040c;
		public static final int route_plan_traffic_list_start_view = 0x7f0a040a;
		public static final int route_plan_traffic_other_msg = 0x7f0a0410;
		public static final int route_plan_traffic_result_list = 0x7f0a0411;
		public static final int route_plan_traffic_share_and_nav_layout = 0x7f0a0412;
		public static final int route_plan_traffic_show = 0x7f0a03e0;
		public static final int route_plan_traffic_tool = 0x7f0a03f7;
		public static final int route_plane_btn = 0x7f0a036c;
		public static final int route_start_and_end_location = 0x7f0a0409;
		public static final int route_suggest_location_city = 0x7f0a03d7;
		public static final int route_suggest_location_name = 0x7f0a03d6;
		public static final int route_suggest_location_step = 0x7f0a03d5;
		public static final int route_suggest_location_view = 0x7f0a03d4;
		public static final int route_text = 0x7f0a036e;
		public static final int route_time_picker_icon = 0x7f0a0406;
		public static final int route_time_picker_text = 0x7f0a0405;
		public static final int route_top_bar = 0x7f0a03ce;
		public static final int route_traffic_nav_layout = 0x7f0a0413;
		public static final int route_traffic_share_layout = 0x7f0a0415;
		public static final int rule_list = 0x7f0a0387;
		public static final int scan_text = 0x7f0a00c7;
		public static final int scroll_view = 0x7f0a0040;
		public static final int search_btn = 0x7f0a0377;
		public static final int search_edit = 0x7f0a0376;
		public static final int search_layout = 0x7f0a043e;
		public static final int search_list = 0x7f0a0434;
		public static final int search_title = 0x7f0a0433;
		public static final int second_category_list = 0x7f0a03c0;
		public static final int seekbar_btn = 0x7f0a04b1;
		public static final int set_btn = 0x7f0a041e;
		public static final int set_layout = 0x7f0a041d;
		public static final int set_wallpaper_btn = 0x7f0a0070;
		public static final int share_btn = 0x7f0a0006;
		public static final int share_gird_item_img1 = 0x7f0a044e;
		public static final int share_gird_item_img2 = 0x7f0a0450;
		public static final int share_gird_item_img3 = 0x7f0a0452;
		public static final int share_gird_item_img4 = 0x7f0a0455;
		public static final int share_grid_item_text1 = 0x7f0a044f;
		public static final int share_grid_item_text2 = 0x7f0a0451;
		public static final int share_grid_item_text3 = 0x7f0a0453;
		public static final int share_grid_item_text4 = 0x7f0a0456;
		public static final int share_num_text = 0x7f0a0067;
		public static final int share_number_text = 0x7f0a0007;
		public static final int singger_photo = 0x7f0a04d0;
		public static final int slidingmenumain = 0x7f0a027b;
		public static final int sort_btn = 0x7f0a037e;
		public static final int splash_background_img = 0x7f0a04e5;
		public static final int splash_background_img_ad = 0x7f0a04e6;
		public static final int splash_bottom_layout = 0x7f0a04e7;
		public static final int splash_loading_img = 0x7f0a04e8;
		public static final int splash_longding_text = 0x7f0a04e9;
		public static final int status_text = 0x7f0a04c1;
		public static final int subject_author = 0x7f0a04c6;
		public static final int subject_desc = 0x7f0a04c7;
		public static final int subject_img = 0x7f0a04c2;
		public static final int subject_img_bg = 0x7f0a04c3;
		public static final int subject_name = 0x7f0a04c4;
		public static final int subject_num = 0x7f0a04c5;
		public static final int subnav = 0x7f0a0023;
		public static final int subnav_left = 0x7f0a0026;
		public static final int subnav_right = 0x7f0a0027;
		public static final int subnav_scrollview = 0x7f0a0024;
		public static final int subnavigate = 0x7f0a008d;
		public static final int tab_arrow = 0x7f0a04ea;
		public static final int tab_box = 0x7f0a0025;
		public static final int tab_btn = 0x7f0a0090;
		public static final int tab_name = 0x7f0a04eb;
		public static final int thumb_img = 0x7f0a0438;
		public static final int thumb_img_right = 0x7f0a0439;
		public static final int title_text = 0x7f0a0044;
		public static final int top_back_btn = 0x7f0a0419;
		public static final int top_bar = 0x7f0a0041;
		public static final int top_bar_layout = 0x7f0a0091;
		public static final int top_close_btn = 0x7f0a043b;
		public static final int top_img = 0x7f0a00c5;
		public static final int top_layout = 0x7f0a005f;
		public static final int top_line_view = 0x7f0a0425;
		public static final int top_refresh_btn = 0x7f0a043a;
		public static final int top_right_box = 0x7f0a04f0;
		public static final int top_search_layout = 0x7f0a048b;
		public static final int topbar = 0x7f0a0028;
		public static final int traffic_policy = 0x7f0a0407;
		public static final int traffic_step_detail_item = 0x7f0a03d2;
		public static final int travel_index = 0x7f0a0479;
		public static final int user_content_layout = 0x7f0a0062;
		public static final int user_head_img = 0x7f0a0071;
		public static final int user_img = 0x7f0a0063;
		public static final int user_name_text = 0x7f0a0072;
		public static final int username_text = 0x7f0a0064;
		public static final int uv_index = 0x7f0a0474;
		public static final int video_comment_num = 0x7f0a0519;
		public static final int video_desc = 0x7f0a0500;
		public static final int video_detail_back_btn = 0x7f0a0502;
		public static final int video_detail_comment_btn = 0x7f0a050d;
		public static final int video_detail_comment_text = 0x7f0a050e;
		public static final int video_detail_common_btn = 0x7f0a0507;
		public static final int video_detail_cover_img = 0x7f0a0504;
		public static final int video_detail_desc_text = 0x7f0a0516;
		public static final int video_detail_divider_img1 = 0x7f0a0513;
		public static final int video_detail_favor_btn = 0x7f0a050f;
		public static final int video_detail_favor_text = 0x7f0a0510;
		public static final int video_detail_high_btn = 0x7f0a0508;
		public static final int video_detail_num_box = 0x7f0a050c;
		public static final int video_detail_play_btn = 0x7f0a0514;
		public static final int video_detail_play_img = 0x7f0a0505;
		public static final int video_detail_play_num_text = 0x7f0a0515;
		public static final int video_detail_play_source_box = 0x7f0a0506;
		public static final int video_detail_play_source_btn = 0x7f0a050a;
		public static final int video_detail_play_source_text = 0x7f0a050b;
		public static final int video_detail_share_btn = 0x7f0a0511;
		public static final int video_detail_share_text = 0x7f0a0512;
		public static final int video_detail_super_btn = 0x7f0a0509;
		public static final int video_detail_title_text = 0x7f0a0503;
		public static final int video_detail_top_box = 0x7f0a0501;
		public static final int video_img = 0x7f0a04fd;
		public static final int video_list_fragment_box = 0x7f0a0517;
		public static final int video_name = 0x7f0a04fe;
		public static final int video_num = 0x7f0a04ff;
		public static final int video_title = 0x7f0a0518;
		public static final int view_pager = 0x7f0a0046;
		public static final int weather_date_text = 0x7f0a0493;
		public static final int weather_detail_back_btn = 0x7f0a0467;
		public static final int weather_detail_date = 0x7f0a046a;
		public static final int weather_detail_icon = 0x7f0a046d;
		public static final int weather_detail_info = 0x7f0a046b;
		public static final int weather_detail_temperature = 0x7f0a046c;
		public static final int weather_detail_today_box = 0x7f0a0469;
		public static final int weather_detail_top_box = 0x7f0a0465;
		public static final int weather_future_detail_info_box = 0x7f0a047b;
		public static final int weather_future_first_day_icon = 0x7f0a047d;
		public static final int weather_future_first_day_manner = 0x7f0a0480;
		public static final int weather_future_first_day_temperature = 0x7f0a047f;
		public static final int weather_future_first_day_weather = 0x7f0a047e;
		public static final int weather_future_first_day_week = 0x7f0a047c;
		public static final int weather_future_second_day_icon = 0x7f0a0482;
		public static final int weather_future_second_day_manner = 0x7f0a0485;
		public static final int weather_future_second_day_temperature = 0x7f0a0484;
		public static final int weather_future_second_day_weather = 0x7f0a0483;
		public static final int weather_future_second_day_week = 0x7f0a0481;
		public static final int weather_future_third_day_icon = 0x7f0a0487;
		public static final int weather_future_third_day_manner = 0x7f0a048a;
		public static final int weather_future_third_day_temperature = 0x7f0a0489;
		public static final int weather_future_third_day_weather = 0x7f0a0488;
		public static final int weather_future_third_day_week = 0x7f0a0486;
		public static final int weather_img = 0x7f0a0492;
		public static final int weather_main_box = 0x7f0a0464;
		public static final int weather_refresh_btn = 0x7f0a0468;
		public static final int weather_temp_text = 0x7f0a0494;
		public static final int weather_today_index_key_box = 0x7f0a046e;
		public static final int web_search_btn = 0x7f0a0441;
		public static final int web_view = 0x7f0a0018;
	}
	public static final class drawable {
		public static final int app_icon128 = 0x7f020000;
		public static final int h_list_seperate_line2 = 0x7f020001;
		public static final int ic_launcher = 0x7f020002;
		public static final int list_line = 0x7f020003;
		public static final int mc_ad_bg = 0x7f020004;
		public static final int mc_ad_bg1 = 0x7f020005;
		public static final int mc_ad_big_img = 0x7f020006;
		public static final int mc_ad_button1 = 0x7f020007;
		public static final int mc_ad_button1_h = 0x7f020008;
		public static final int mc_ad_button1_n = 0x7f020009;
		public static final int mc_ad_button2 = 0x7f02000a;
		public static final int mc_ad_button2_h = 0x7f02000b;
		public static final int mc_ad_button2_n = 0x7f02000c;
		public static final int mc_ad_close = 0x7f02000d;
		public static final int mc_ad_divider = 0x7f02000e;
		public static final int mc_ad_img = 0x7f02000f;
		public static final int mc_ad_img2 = 0x7f020010;
		public static final int mc_ad_img3 = 0x7f020011;
		public static final int mc_ad_img4 = 0x7f020012;
		public static final int mc_ad_img5 = 0x7f020013;
		public static final int mc_ad_line = 0x7f020014;
		public static final int mc_ad_loading = 0x7f020015;
		public static final int mc_ad_webview_progress_bar = 0x7f020016;
		public static final int mc_forum_1bar_bg = 0x7f020017;
		public static final int mc_forum_about = 0x7f020018;
		public static final int mc_forum_ad = 0x7f020019;
		public static final int mc_forum_add = 0x7f02001a;
		public static final int mc_forum_add_h = 0x7f02001b;
		public static final int mc_forum_add_n = 0x7f02001c;
		public static final int mc_forum_add_new_img = 0x7f02001d;
		public static final int mc_forum_adgg_fontbg = 0x7f02001e;
		public static final int mc_forum_adgg_icon = 0x7f02001f;
		public static final int mc_forum_adgg_icon_h = 0x7f020020;
		public static final int mc_forum_adgg_icon_n = 0x7f020021;
		public static final int mc_forum_bar_bg_h = 0x7f020022;
		public static final int mc_forum_bar_bg_n = 0x7f020023;
		public static final int mc_forum_bg = 0x7f020024;
		public static final int mc_forum_bg1 = 0x7f020025;
		public static final int mc_forum_bg2 = 0x7f020026;
		public static final int mc_forum_bg3 = 0x7f020027;
		public static final int mc_forum_bg4 = 0x7f020028;
		public static final int mc_forum_bg5 = 0x7f020029;
		public static final int mc_forum_bg6 = 0x7f02002a;
		public static final int mc_forum_bg7 = 0x7f02002b;
		public static final int mc_forum_bg8 = 0x7f02002c;
		public static final int mc_forum_bottom_bar_bg = 0x7f02002d;
		public static final int mc_forum_camera_icon1_h = 0x7f02002e;
		public static final int mc_forum_camera_icon2 = 0x7f02002f;
		public static final int mc_forum_camera_icon2_h = 0x7f020030;
		public static final int mc_forum_camera_icon2_n = 0x7f020031;
		public static final int mc_forum_camera_icon3 = 0x7f020032;
		public static final int mc_forum_camera_icon3_h = 0x7f020033;
		public static final int mc_forum_camera_icon3_n = 0x7f020034;
		public static final int mc_forum_camera_icon4 = 0x7f020035;
		public static final int mc_forum_camera_icon4_h = 0x7f020036;
		public static final int mc_forum_camera_icon4_n = 0x7f020037;
		public static final int mc_forum_camera_icon5 = 0x7f020038;
		public static final int mc_forum_camera_icon5_h = 0x7f020039;
		public static final int mc_forum_camera_icon5_n = 0x7f02003a;
		public static final int mc_forum_camera_picture_crop_dot = 0x7f02003b;
		public static final int mc_forum_card_bg1 = 0x7f02003c;
		public static final int mc_forum_card_bg10 = 0x7f02003d;
		public static final int mc_forum_card_bg11 = 0x7f02003e;
		public static final int mc_forum_card_bg2 = 0x7f02003f;
		public static final int mc_forum_card_bg3 = 0x7f020040;
		public static final int mc_forum_card_bg4 = 0x7f020041;
		public static final int mc_forum_card_bg5 = 0x7f020042;
		public static final int mc_forum_card_bg6 = 0x7f020043;
		public static final int mc_forum_card_bg7 = 0x7f020044;
		public static final int mc_forum_card_bg8 = 0x7f020045;
		public static final int mc_forum_card_bg9 = 0x7f020046;
		public static final int mc_forum_card_img = 0x7f020047;
		public static final int mc_forum_card_news_button1 = 0x7f020048;
		public static final int mc_forum_card_news_button2 = 0x7f020049;
		public static final int mc_forum_card_search = 0x7f02004a;
		public static final int mc_forum_card_search_bg = 0x7f02004b;
		public static final int mc_forum_card_search_h = 0x7f02004c;
		public static final int mc_forum_card_search_n = 0x7f02004d;
		public static final int mc_forum_channel1_bar_bg = 0x7f02004e;
		public static final int mc_forum_chat_bg = 0x7f02004f;
		public static final int mc_forum_chat_bigicon1_n = 0x7f020050;
		public static final int mc_forum_chat_bigicon2_n = 0x7f020051;
		public static final int mc_forum_chat_bigicon3_n = 0x7f020052;
		public static final int mc_forum_chat_bigicon4_n = 0x7f020053;
		public static final int mc_forum_chat_bigicon5_n = 0x7f020054;
		public static final int mc_forum_chat_failure_notice = 0x7f020055;
		public static final int mc_forum_chat_ico1_h = 0x7f020056;
		public static final int mc_forum_chat_ico1_n = 0x7f020057;
		public static final int mc_forum_chat_ico2_h = 0x7f020058;
		public static final int mc_forum_chat_ico2_n = 0x7f020059;
		public static final int mc_forum_chat_ico5_h = 0x7f02005a;
		public static final int mc_forum_chat_ico5_n = 0x7f02005b;
		public static final int mc_forum_chat_ico9_h = 0x7f02005c;
		public static final int mc_forum_chat_ico9_n = 0x7f02005d;
		public static final int mc_forum_chat_icon1 = 0x7f02005e;
		public static final int mc_forum_chat_icon2 = 0x7f02005f;
		public static final int mc_forum_chat_icon5 = 0x7f020060;
		public static final int mc_forum_chat_icon9 = 0x7f020061;
		public static final int mc_forum_comments_quote_box = 0x7f020062;
		public static final int mc_forum_detail12_ding = 0x7f020063;
		public static final int mc_forum_detail12_ding2 = 0x7f020064;
		public static final int mc_forum_detail12_jing = 0x7f020065;
		public static final int mc_forum_detail12_jing2 = 0x7f020066;
		public static final int mc_forum_detail1_business_bg = 0x7f020067;
		public static final int mc_forum_detail1_business_icon1 = 0x7f020068;
		public static final int mc_forum_detail1_nextpage_bg = 0x7f020069;
		public static final int mc_forum_detail2_video_bg1 = 0x7f02006a;
		public static final int mc_forum_detail2_video_bg2 = 0x7f02006b;
		public static final int mc_forum_detail2_video_icon1_h = 0x7f02006c;
		public static final int mc_forum_detail2_video_icon1_n = 0x7f02006d;
		public static final int mc_forum_detail2_video_icon2_h = 0x7f02006e;
		public static final int mc_forum_detail2_video_icon2_n = 0x7f02006f;
		public static final int mc_forum_detail2_video_icon3_h = 0x7f020070;
		public static final int mc_forum_detail2_video_icon3_n = 0x7f020071;
		public static final int mc_forum_detail2_video_icon4_h = 0x7f020072;
		public static final int mc_forum_detail2_video_icon4_n = 0x7f020073;
		public static final int mc_forum_detail2_video_icon5 = 0x7f020074;
		public static final int mc_forum_detail2_video_icon5_h = 0x7f020075;
		public static final int mc_forum_detail2_video_icon5_n = 0x7f020076;
		public static final int mc_forum_detail2_video_icon6 = 0x7f020077;
		public static final int mc_forum_detail2_video_icon6_h = 0x7f020078;
		public static final int mc_forum_detail2_video_icon6_n = 0x7f020079;
		public static final int mc_forum_detail2_video_icon7 = 0x7f02007a;
		public static final int mc_forum_detail2_video_icon7_h = 0x7f02007b;
		public static final int mc_forum_detail2_video_icon7_n = 0x7f02007c;
		public static final int mc_forum_detail2_video_icon8_n = 0x7f02007d;
		public static final int mc_forum_detail2_video_icon9_n = 0x7f02007e;
		public static final int mc_forum_detail2_video_picture = 0x7f02007f;
		public static final int mc_forum_detail2_video_progress_bar1 = 0x7f020080;
		public static final int mc_forum_detail2_video_progress_bar2 = 0x7f020081;
		public static final int mc_forum_detail2_video_progress_bar3 = 0x7f020082;
		public static final int mc_forum_detail3_forward_box = 0x7f020083;
		public static final int mc_forum_detail3_picture_bg1 = 0x7f020084;
		public static final int mc_forum_detail3_picture_bg2 = 0x7f020085;
		public static final int mc_forum_detail3_picture_bg3 = 0x7f020086;
		public static final int mc_forum_detail3_picture_dialog_box = 0x7f020087;
		public static final int mc_forum_detail3_picture_icon1 = 0x7f020088;
		public static final int mc_forum_detail3_picture_icon1_h = 0x7f020089;
		public static final int mc_forum_detail3_picture_icon1_n = 0x7f02008a;
		public static final int mc_forum_detail3_picture_icon2 = 0x7f02008b;
		public static final int mc_forum_detail3_picture_icon2_h = 0x7f02008c;
		public static final int mc_forum_detail3_picture_icon2_n = 0x7f02008d;
		public static final int mc_forum_detail3_picture_icon3 = 0x7f02008e;
		public static final int mc_forum_detail3_picture_icon3_d = 0x7f02008f;
		public static final int mc_forum_detail3_picture_icon3_h = 0x7f020090;
		public static final int mc_forum_detail3_picture_icon3_n = 0x7f020091;
		public static final int mc_forum_detail3_picture_icon4 = 0x7f020092;
		public static final int mc_forum_detail3_picture_icon4_h = 0x7f020093;
		public static final int mc_forum_detail3_picture_icon4_n = 0x7f020094;
		public static final int mc_forum_detail3_picture_icon5_n = 0x7f020095;
		public static final int mc_forum_detail3_picture_icon6_n = 0x7f020096;
		public static final int mc_forum_detail3_picture_top_bar_bg = 0x7f020097;
		public static final int mc_forum_detail4_music2_icon1 = 0x7f020098;
		public static final int mc_forum_detail4_music2_icon10 = 0x7f020099;
		public static final int mc_forum_detail4_music2_icon10_h = 0x7f02009a;
		public static final int mc_forum_detail4_music2_icon10_n = 0x7f02009b;
		public static final int mc_forum_detail4_music2_icon11 = 0x7f02009c;
		public static final int mc_forum_detail4_music2_icon11_h = 0x7f02009d;
		public static final int mc_forum_detail4_music2_icon11_n = 0x7f02009e;
		public static final int mc_forum_detail4_music2_icon12 = 0x7f02009f;
		public static final int mc_forum_detail4_music2_icon13 = 0x7f0200a0;
		public static final int mc_forum_detail4_music2_icon1_h = 0x7f0200a1;
		public static final int mc_forum_detail4_music2_icon1_n = 0x7f0200a2;
		public static final int mc_forum_detail4_music2_icon2 = 0x7f0200a3;
		public static final int mc_forum_detail4_music2_icon2_h = 0x7f0200a4;
		public static final int mc_forum_detail4_music2_icon2_n = 0x7f0200a5;
		public static final int mc_forum_detail4_music2_icon3_h = 0x7f0200a6;
		public static final int mc_forum_detail4_music2_icon3_n = 0x7f0200a7;
		public static final int mc_forum_detail4_music2_icon3_x = 0x7f0200a8;
		public static final int mc_forum_detail4_music2_icon4 = 0x7f0200a9;
		public static final int mc_forum_main_bar_button14_h = 0x7f0201f3;
		public static final int mc_forum_main_bar_button14_n = 0x7f0201f4;
		public static final int mc_forum_main_bar_button15 = 0x7f0201f5;
		public static final int mc_forum_main_bar_button15_h = 0x7f0201f6;
		public static final int mc_forum_main_bar_button15_n = 0x7f0201f7;
		public static final int mc_forum_main_bar_button16 = 0x7f0201f8;
		public static final int mc_forum_main_bar_button16_h = 0x7f0201f9;
		public static final int mc_forum_main_bar_button16_n = 0x7f0201fa;
		public static final int mc_forum_main_bar_button17 = 0x7f0201fb;
		public static final int mc_forum_main_bar_button17_h = 0x7f0201fc;
		public static final int mc_forum_main_bar_button17_n = 0x7f0201fd;
		public static final int mc_forum_main_bar_button18 = 0x7f0201fe;
		public static final int mc_forum_main_bar_button18_h = 0x7f0201ff;
		public static final int mc_forum_main_bar_button18_n = 0x7f020200;
		public static final int mc_forum_main_bar_button19 = 0x7f020201;
		public static final int mc_forum_main_bar_button19_h = 0x7f020202;
		public static final int mc_forum_main_bar_button19_n = 0x7f020203;
		public static final int mc_forum_main_bar_button1_h = 0x7f020204;
		public static final int mc_forum_main_bar_button1_n = 0x7f020205;
		public static final int mc_forum_main_bar_button2 = 0x7f020206;
		public static final int mc_forum_main_bar_button20 = 0x7f020207;
		public static final int mc_forum_main_bar_button20_h = 0x7f020208;
		public static final int mc_forum_main_bar_button20_n = 0x7f020209;
		public static final int mc_forum_main_bar_button21 = 0x7f02020a;
		public static final int mc_forum_main_bar_button21_h = 0x7f02020b;
		public static final int mc_forum_main_bar_button21_n = 0x7f02020c;
		public static final int mc_forum_main_bar_button22 = 0x7f02020d;
		public static final int mc_forum_main_bar_button22_h = 0x7f02020e;
		public static final int mc_forum_main_bar_button22_n = 0x7f02020f;
		public static final int mc_forum_main_bar_button23 = 0x7f020210;
		public static final int mc_forum_main_bar_button23_h = 0x7f020211;
		public static final int mc_forum_main_bar_button23_n = 0x7f020212;
		public static final int mc_forum_main_bar_button24 = 0x7f020213;
		public static final int mc_forum_main_bar_button24_h = 0x7f020214;
		public static final int mc_forum_main_bar_button24_n = 0x7f020215;
		public static final int mc_forum_main_bar_button25 = 0x7f020216;
		public static final int mc_forum_main_bar_button25_h = 0x7f020217;
		public static final int mc_forum_main_bar_button25_n = 0x7f020218;
		public static final int mc_forum_main_bar_button26 = 0x7f020219;
		public static final int mc_forum_main_bar_button26_h = 0x7f02021a;
		public static final int mc_forum_main_bar_button26_n = 0x7f02021b;
		public static final int mc_forum_main_bar_button27 = 0x7f02021c;
		public static final int mc_forum_main_bar_button27_h = 0x7f02021d;
		public static final int mc_forum_main_bar_button27_n = 0x7f02021e;
		public static final int mc_forum_main_bar_button28 = 0x7f02021f;
		public static final int mc_forum_main_bar_button28_h = 0x7f020220;
		public static final int mc_forum_main_bar_button28_n = 0x7f020221;
		public static final int mc_forum_main_bar_button29 = 0x7f020222;
		public static final int mc_forum_main_bar_button29_h = 0x7f020223;
		public static final int mc_forum_main_bar_button29_n = 0x7f020224;
		public static final int mc_forum_main_bar_button2_h = 0x7f020225;
		public static final int mc_forum_main_bar_button2_n = 0x7f020226;
		public static final int mc_forum_main_bar_button3 = 0x7f020227;
		public static final int mc_forum_main_bar_button30 = 0x7f020228;
		public static final int mc_forum_main_bar_button30_h = 0x7f020229;
		public static final int mc_forum_main_bar_button30_n = 0x7f02022a;
		public static final int mc_forum_main_bar_button31 = 0x7f02022b;
		public static final int mc_forum_main_bar_button31_h = 0x7f02022c;
		public static final int mc_forum_main_bar_button31_n = 0x7f02022d;
		public static final int mc_forum_main_bar_button32 = 0x7f02022e;
		public static final int mc_forum_main_bar_button32_h = 0x7f02022f;
		public static final int mc_forum_main_bar_button32_n = 0x7f020230;
		public static final int mc_forum_main_bar_button33 = 0x7f020231;
		public static final int mc_forum_main_bar_button33_h = 0x7f020232;
		public static final int mc_forum_main_bar_button33_n = 0x7f020233;
		public static final int mc_forum_main_bar_button34 = 0x7f020234;
		public static final int mc_forum_main_bar_button34_h = 0x7f020235;
		public static final int mc_forum_main_bar_button34_n = 0x7f020236;
		public static final int mc_forum_main_bar_button35 = 0x7f020237;
		public static final int mc_forum_main_bar_button35_h = 0x7f020238;
		public static final int mc_forum_main_bar_button35_n = 0x7f020239;
		public static final int mc_forum_main_bar_button36 = 0x7f02023a;
		public static final int mc_forum_main_bar_button36_h = 0x7f02023b;
		public static final int mc_forum_main_bar_button36_n = 0x7f02023c;
		public static final int mc_forum_main_bar_button37 = 0x7f02023d;
		public static final int mc_forum_main_bar_button37_h = 0x7f02023e;
		public static final int mc_forum_main_bar_button37_n = 0x7f02023f;
		public static final int mc_forum_main_bar_button38 = 0x7f020240;
		public static final int mc_forum_main_bar_button38_h = 0x7f020241;
		public static final int mc_forum_main_bar_button38_n = 0x7f020242;
		public static final int mc_forum_main_bar_button39 = 0x7f020243;
		public static final int mc_forum_main_bar_button39_h = 0x7f020244;
		public static final int mc_forum_main_bar_button39_n = 0x7f020245;
		public static final int mc_forum_main_bar_button3_h = 0x7f020246;
		public static final int mc_forum_main_bar_button3_n = 0x7f020247;
		public static final int mc_forum_main_bar_button4 = 0x7f020248;
		public static final int mc_forum_main_bar_button40 = 0x7f020249;
		public static final int mc_forum_main_bar_button40_h = 0x7f02024a;
		public static final int mc_forum_main_bar_button40_n = 0x7f02024b;
		public static final int mc_forum_main_bar_button41 = 0x7f02024c;
		public static final int mc_forum_main_bar_button41_h = 0x7f02024d;
		public static final int mc_forum_main_bar_button41_n = 0x7f02024e;
		public static final int mc_forum_main_bar_button42 = 0x7f02024f;
		public static final int mc_forum_main_bar_button42_h = 0x7f020250;
		public static final int mc_forum_main_bar_button42_n = 0x7f020251;
		public static final int mc_forum_main_bar_button43 = 0x7f020252;
		public static final int mc_forum_main_bar_button43_h = 0x7f020253;
		public static final int mc_forum_main_bar_button43_n = 0x7f020254;
		public static final int mc_forum_main_bar_button44 = 0x7f020255;
		public static final int mc_forum_main_bar_button44_h = 0x7f020256;
		public static final int mc_forum_main_bar_button44_n = 0x7f020257;
		public static final int mc_forum_main_bar_button45 = 0x7f020258;
		public static final int mc_forum_main_bar_button45_h = 0x7f020259;
		public static final int mc_forum_main_bar_button45_n = 0x7f02025a;
		public static final int mc_forum_main_bar_button46 = 0x7f02025b;
		public static final int mc_forum_main_bar_button46_h = 0x7f02025c;
		public static final int mc_forum_main_bar_button46_n = 0x7f02025d;
		public static final int mc_forum_main_bar_button47 = 0x7f02025e;
		public static final int mc_forum_main_bar_button47_h = 0x7f02025f;
		public static final int mc_forum_main_bar_button47_n = 0x7f020260;
		public static final int mc_forum_main_bar_button48 = 0x7f020261;
		public static final int mc_forum_main_bar_button48_h = 0x7f020262;
		public static final int mc_forum_main_bar_button48_n = 0x7f020263;
		public static final int mc_forum_main_bar_button49 = 0x7f020264;
		public static final int mc_forum_main_bar_button49_h = 0x7f020265;
		public static final int mc_forum_main_bar_button49_n = 0x7f020266;
		public static final int mc_forum_main_bar_button4_h = 0x7f020267;
		public static final int mc_forum_main_bar_button4_n = 0x7f020268;
		public static final int mc_forum_main_bar_button5 = 0x7f020269;
		public static final int mc_forum_main_bar_button5_h = 0x7f02026a;
		public static final int mc_forum_main_bar_button5_n = 0x7f02026b;
		public static final int mc_forum_main_bar_button6 = 0x7f02026c;
		public static final int mc_forum_main_bar_button6_h = 0x7f02026d;
		public static final int mc_forum_main_bar_button6_n = 0x7f02026e;
		public static final int mc_forum_main_bar_button7 = 0x7f02026f;
		public static final int mc_forum_main_bar_button7_h = 0x7f020270;
		public static final int mc_forum_main_bar_button7_n = 0x7f020271;
		public static final int mc_forum_main_bar_button8 = 0x7f020272;
		public static final int mc_forum_main_bar_button8_h = 0x7f020273;
		public static final int mc_forum_main_bar_button8_n = 0x7f020274;
		public static final int mc_forum_main_bar_button9 = 0x7f020275;
		public static final int mc_forum_main_bar_button9_h = 0x7f020276;
		public static final int mc_forum_main_bar_button9_n = 0x7f020277;
		public static final int mc_forum_map_button1 = 0x7f020278;
		public static final int mc_forum_map_button10 = 0x7f020279;
		public static final int mc_forum_map_button10_h = 0x7f02027a;
		public static final int mc_forum_map_button10_n = 0x7f02027b;
		public static final int mc_forum_map_button11 = 0x7f02027c;
		public static final int mc_forum_map_button11_h = 0x7f02027d;
		public static final int mc_forum_map_button11_n = 0x7f02027e;
		public static final int mc_forum_map_button12 = 0x7f02027f;
		public static final int mc_forum_map_button12_h = 0x7f020280;
		public static final int mc_forum_map_button12_n = 0x7f020281;
		public static final int mc_forum_map_button13 = 0x7f020282;
		public static final int mc_forum_map_button13_h = 0x7f020283;
		public static final int mc_forum_map_button13_n = 0x7f020284;
		public static final int mc_forum_map_button14_n = 0x7f020285;
		public static final int mc_forum_map_button15_n = 0x7f020286;
		public static final int mc_forum_map_button16_h = 0x7f020287;
		public static final int mc_forum_map_button16_n = 0x7f020288;
		public static final int mc_forum_map_button17 = 0x7f020289;
		public static final int mc_forum_map_button17_d = 0x7f02028a;
		public static final int mc_forum_map_button17_h = 0x7f02028b;
		public static final int mc_forum_map_button17_n = 0x7f02028c;
		public static final int mc_forum_map_button18 = 0x7f02028d;
		public static final int mc_forum_map_button18_d = 0x7f02028e;
		public static final int mc_forum_map_button18_h = 0x7f02028f;
		public static final int mc_forum_map_button18_n = 0x7f020290;
		public static final int mc_forum_map_button1_d = 0x7f020291;
		public static final int mc_forum_map_button1_h = 0x7f020292;
		public static final int mc_forum_map_button1_n = 0x7f020293;
		public static final int mc_forum_map_button1_traffic = 0x7f020294;
		public static final int mc_forum_map_button2 = 0x7f020295;
		public static final int mc_forum_map_button2_d = 0x7f020296;
		public static final int mc_forum_map_button2_h = 0x7f020297;
		public static final int mc_forum_map_button2_n = 0x7f020298;
		public static final int mc_forum_map_button3_h = 0x7f020299;
		public static final int mc_forum_map_button3_n = 0x7f02029a;
		public static final int mc_forum_map_button4_d = 0x7f02029b;
		public static final int mc_forum_map_button4_h = 0x7f02029c;
		public static final int mc_forum_map_button4_n = 0x7f02029d;
		public static final int mc_forum_map_button5_h = 0x7f02029e;
		public static final int mc_forum_map_button5_n = 0x7f02029f;
		public static final int mc_forum_map_button6 = 0x7f0202a0;
		public static final int mc_forum_map_button6_h = 0x7f0202a1;
		public static final int mc_forum_map_button6_n = 0x7f0202a2;
		public static final int mc_forum_map_button7 = 0x7f0202a3;
		public static final int mc_forum_map_button7_h = 0x7f0202a4;
		public static final int mc_forum_map_button7_n = 0x7f0202a5;
		public static final int mc_forum_map_button8 = 0x7f0202a6;
		public static final int mc_forum_map_button8_h = 0x7f0202a7;
		public static final int mc_forum_map_button8_n = 0x7f0202a8;
		public static final int mc_forum_map_button9 = 0x7f0202a9;
		public static final int mc_forum_map_button9_h = 0x7f0202aa;
		public static final int mc_forum_map_button9_n = 0x7f0202ab;
		public static final int mc_forum_module_button1 = 0x7f0202ac;
		public static final int mc_forum_module_button1_h = 0x7f0202ad;
		public static final int mc_forum_module_button1_n = 0x7f0202ae;
		public static final int mc_forum_module_button2 = 0x7f0202af;
		public static final int mc_forum_module_button2_h = 0x7f0202b0;
		public static final int mc_forum_module_button2_n = 0x7f0202b1;
		public static final int mc_forum_module_button3 = 0x7f0202b2;
		public static final int mc_forum_module_button3_h = 0x7f0202b3;
		public static final int mc_forum_module_button3_n = 0x7f0202b4;
		public static final int mc_forum_module_button4 = 0x7f0202b5;
		public static final int mc_forum_module_button4_h = 0x7f0202b6;
		public static final int mc_forum_module_button4_n = 0x7f0202b7;
		public static final int mc_forum_music1_seekbar = 0x7f0202b8;
		public static final int mc_forum_music_down_progress = 0x7f0202b9;
		public static final int mc_forum_music_seekbar = 0x7f0202ba;
		public static final int mc_forum_nearby_location_bg = 0x7f0202bb;
		public static final int mc_forum_new_chat_box1_bg = 0x7f0202bc;
		public static final int mc_forum_new_chat_box2_bg = 0x7f0202bd;
		public static final int mc_forum_new_chat_box3_bg = 0x7f0202be;
		public static final int mc_forum_new_chat_input_bar_bg = 0x7f0202bf;
		public static final int mc_forum_new_chat_input_bar_bg2 = 0x7f0202c0;
		public static final int mc_forum_new_chat_input_bar_button1 = 0x7f0202c1;
		public static final int mc_forum_new_chat_input_bar_button1_h = 0x7f0202c2;
		public static final int mc_forum_new_chat_input_bar_button1_n = 0x7f0202c3;
		public static final int mc_forum_on_line_state = 0x7f0202c4;
		public static final int mc_forum_open_platform_login_bg = 0x7f0202c5;
		public static final int mc_forum_open_platform_login_frame = 0x7f0202c6;
		public static final int mc_forum_open_platform_login_icons1 = 0x7f0202c7;
		public static final int mc_forum_open_platform_login_icons2 = 0x7f0202c8;
		public static final int mc_forum_open_platform_login_icons3 = 0x7f0202c9;
		public static final int mc_forum_open_platform_login_icons4 = 0x7f0202ca;
		public static final int mc_forum_password_invisible = 0x7f0202cb;
		public static final int mc_forum_password_visible = 0x7f0202cc;
		public static final int mc_forum_peripheral_arrow = 0x7f0202cd;
		public static final int mc_forum_peripheral_arrow_2 = 0x7f0202ce;
		public static final int mc_forum_peripheral_arrow_d = 0x7f0202cf;
		public static final int mc_forum_peripheral_arrow_h = 0x7f0202d0;
		public static final int mc_forum_peripheral_arrow_n = 0x7f0202d1;
		public static final int mc_forum_peripheral_bg = 0x7f0202d2;
		public static final int mc_forum_peripheral_icons1 = 0x7f0202d3;
		public static final int mc_forum_peripheral_icons1_h = 0x7f0202d4;
		public static final int mc_forum_peripheral_icons1_n = 0x7f0202d5;
		public static final int mc_forum_peripheral_icons2 = 0x7f0202d6;
		public static final int mc_forum_peripheral_icons2_h = 0x7f0202d7;
		public static final int mc_forum_peripheral_icons2_n = 0x7f0202d8;
		public static final int mc_forum_peripheral_icons3 = 0x7f0202d9;
		public static final int mc_forum_peripheral_icons3_h = 0x7f0202da;
		public static final int mc_forum_peripheral_icons3_n = 0x7f0202db;
		public static final int mc_forum_peripheral_icons4 = 0x7f0202dc;
		public static final int mc_forum_peripheral_icons4_h = 0x7f0202dd;
		public static final int mc_forum_peripheral_icons4_n = 0x7f0202de;
		public static final int mc_forum_peripheral_icons5 = 0x7f0202df;
		public static final int mc_forum_peripheral_icons5_h = 0x7f0202e0;
		public static final int mc_forum_peripheral_icons5_n = 0x7f0202e1;
		public static final int mc_forum_peripheral_icons6 = 0x7f0202e2;
		public static final int mc_forum_peripheral_icons6_h = 0x7f0202e3;
		public static final int mc_forum_peripheral_icons6_n = 0x7f0202e4;
		public static final int mc_forum_peripheral_icons7_h = 0x7f0202e5;
		public static final int mc_forum_peripheral_icons7_n = 0x7f0202e6;
		public static final int mc_forum_peripheral_icons8_h = 0x7f0202e7;
		public static final int mc_forum_peripheral_icons8_n = 0x7f0202e8;
		public static final int mc_forum_peripheral_icons9_h = 0x7f0202e9;
		public static final int mc_forum_peripheral_icons9_n = 0x7f0202ea;
		public static final int mc_forum_peripheral_line1 = 0x7f0202eb;
		public static final int mc_forum_peripheral_line2 = 0x7f0202ec;
		public static final int mc_forum_peripheral_line3 = 0x7f0202ed;
		public static final int mc_forum_peripheral_list_bg = 0x7f0202ee;
		public static final int mc_forum_peripheral_position_frame = 0x7f0202ef;
		public static final int mc_forum_peripheral_range = 0x7f0202f0;
		public static final int mc_forum_peripheral_range_h = 0x7f0202f1;
		public static final int mc_forum_peripheral_range_n = 0x7f0202f2;
		public static final int mc_forum_peripheral_small_icons1 = 0x7f0202f3;
		public static final int mc_forum_peripheral_small_icons10_n = 0x7f0202f4;
		public static final int mc_forum_peripheral_small_icons11_n = 0x7f0202f5;
		public static final int mc_forum_peripheral_small_icons12_n = 0x7f0202f6;
		public static final int mc_forum_peripheral_small_icons13 = 0x7f0202f7;
		public static final int mc_forum_peripheral_small_icons13_h = 0x7f0202f8;
		public static final int mc_forum_peripheral_small_icons13_n = 0x7f0202f9;
		public static final int mc_forum_peripheral_small_icons13_reverse = 0x7f0202fa;
		public static final int mc_forum_peripheral_small_icons14 = 0x7f0202fb;
		public static final int mc_forum_peripheral_small_icons14_h = 0x7f0202fc;
		public static final int mc_forum_peripheral_small_icons14_n = 0x7f0202fd;
		public static final int mc_forum_peripheral_small_icons14_reverse = 0x7f0202fe;
		public static final int mc_forum_peripheral_small_icons15 = 0x7f0202ff;
		public static final int mc_forum_peripheral_small_icons15_h = 0x7f020300;
		public static final int mc_forum_peripheral_small_icons15_n = 0x7f020301;
		public static final int mc_forum_peripheral_small_icons15_reverse = 0x7f020302;
		public static final int mc_forum_peripheral_small_icons16 = 0x7f020303;
		public static final int mc_forum_peripheral_small_icons16_h = 0x7f020304;
		public static final int mc_forum_peripheral_small_icons16_n = 0x7f020305;
		public static final int mc_forum_peripheral_small_icons17_n = 0x7f020306;
		public static final int mc_forum_peripheral_small_icons18_n = 0x7f020307;
		public static final int mc_forum_peripheral_small_icons19 = 0x7f020308;
		public static final int mc_forum_peripheral_small_icons19_h = 0x7f020309;
		public static final int mc_forum_peripheral_small_icons19_n = 0x7f02030a;
		public static final int mc_forum_peripheral_small_icons1_h = 0x7f02030b;
		public static final int mc_forum_peripheral_small_icons1_n = 0x7f02030c;
		public static final int mc_forum_peripheral_small_icons2 = 0x7f02030d;
		public static final int mc_forum_peripheral_small_icons20_n = 0x7f02030e;
		public static final int mc_forum_peripheral_small_icons21_n = 0x7f02030f;
		public static final int mc_forum_peripheral_small_icons22_n = 0x7f020310;
		public static final int mc_forum_peripheral_small_icons23_n = 0x7f020311;
		public static final int mc_forum_peripheral_small_icons24_n = 0x7f020312;
		public static final int mc_forum_peripheral_small_icons25_n = 0x7f020313;
		public static final int mc_forum_peripheral_small_icons26_n = 0x7f020314;
		public static final int mc_forum_peripheral_small_icons27_n = 0x7f020315;
		public static final int mc_forum_peripheral_small_icons28_n = 0x7f020316;
		public static final int mc_forum_peripheral_small_icons29_n = 0x7f020317;
		public static final int mc_forum_peripheral_small_icons2_h = 0x7f020318;
		public static final int mc_forum_peripheral_small_icons2_n = 0x7f020319;
		public static final int mc_forum_peripheral_small_icons3 = 0x7f02031a;
		public static final int mc_forum_peripheral_small_icons30_n = 0x7f02031b;
		public static final int mc_forum_peripheral_small_icons31_n = 0x7f02031c;
		public static final int mc_forum_peripheral_small_icons3_h = 0x7f02031d;
		public static final int mc_forum_peripheral_small_icons3_n = 0x7f02031e;
		public static final int mc_forum_peripheral_small_icons4 = 0x7f02031f;
		public static final int mc_forum_peripheral_small_icons4_h = 0x7f020320;
		public static final int mc_forum_peripheral_small_icons4_n = 0x7f020321;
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
        public static final int mc_autogen_bottom_bar_btn_height=0x7f080017;
        public static final int mc_autogen_bottom_bar_btn_width=0x7f080016;
        public static final int mc_autogen_bottom_bar_height=0x7f080015;
        public static final int mc_autogen_info_bottom_bar_btn_height=0x7f080019;
        public static final int mc_autogen_info_bottom_bar_btn_width=0x7f080018;
        public static final int mc_autogen_list_item_content_margin_left=0x7f080020;
        public static final int mc_autogen_list_item_divider_margin_top=0x7f08001f;
        public static final int mc_autogen_list_item_margin=0x7f08001e;
        public static final int mc_autogen_list_small_img_height=0x7f08001d;
        public static final int mc_autogen_list_small_img_width=0x7f08001c;
        public static final int mc_autogen_main_bar_btn_height=0x7f08001b;
        public static final int mc_autogen_main_bar_btn_width=0x7f08001a;
        public static final int mc_autogen_sliding_above_offset=0x7f080021;
        public static final int mc_autogen_top_bar_btn_height=0x7f080014;
        public static final int mc_autogen_top_bar_btn_width=0x7f080013;
        public static final int mc_autogen_top_bar_height=0x7f080012;
        public static final int mc_forum_btn_font_size=0x7f08004e;
        public static final int mc_forum_content_font_size=0x7f080051;
        public static final int mc_forum_default_progress_bar_height=0x7f08002c;
        public static final int mc_forum_default_progress_bar_width=0x7f08002b;
        public static final int mc_forum_detail_user_icon_height=0x7f080038;
        public static final int mc_forum_detail_user_icon_width=0x7f080037;
        public static final int mc_forum_dropdown_select_box_width=0x7f08003e;
        public static final int mc_forum_dropdown_select_item_height=0x7f080040;
        public static final int mc_forum_edit_textsize=0x7f08004d;
        public static final int mc_forum_edit_title_textsize=0x7f080043;
        public static final int mc_forum_face_height=0x7f08003c;
        public static final int mc_forum_face_panle_height=0x7f08003b;
        public static final int mc_forum_face_width=0x7f08003d;
        public static final int mc_forum_feed_content_font_size=0x7f080042;
        public static final int mc_forum_feed_title_font_size=0x7f080044;
        public static final int mc_forum_image_detail_pager_margin=0x7f080056;
        public static final int mc_forum_lable_font_size=0x7f080052;
        public static final int mc_forum_lable_small_font_size=0x7f080050;
        public static final int mc_forum_lable_user_name_size=0x7f08004f;
        public static final int mc_forum_layout_height=0x7f08003a;
        public static final int mc_forum_list_num_font_size=0x7f080045;
        public static final int mc_forum_list_other_font_size=0x7f080046;
        public static final int mc_forum_list_other_small_font_size=0x7f080053;
        public static final int mc_forum_list_time_font_size=0x7f080047;
        public static final int mc_forum_list_title_font_size=0x7f080048;
        public static final int mc_forum_margin_left_right=0x7f080039;
        public static final int mc_forum_margin_title_top=0x7f08002f;
        public static final int mc_forum_margin_title_top_2=0x7f080030;
        public static final int mc_forum_navigation_height=0x7f08002d;
        public static final int mc_forum_navigation_height_new=0x7f08002e;
        public static final int mc_forum_other_font_size=0x7f080049;
        public static final int mc_forum_password_edit_height=0x7f080034;
        public static final int mc_forum_pop_item_height=0x7f08003f;
        public static final int mc_forum_search_edit_height=0x7f080041;
        public static final int mc_forum_share_progress_bar_height=0x7f08002a;
        public static final int mc_forum_share_progress_bar_width=0x7f080029;
        public static final int mc_forum_small_icon_width_height=0x7f080010;
        public static final int mc_forum_small_title_font_size=0x7f08004a;
        public static final int mc_forum_tab_height=0x7f080033;
        public static final int mc_forum_text_size_10=0x7f080055;
        public static final int mc_forum_text_size_12=0x7f080025;
        public static final int mc_forum_text_size_14=0x7f080024;
        public static final int mc_forum_text_size_15=0x7f080054;
        public static final int mc_forum_text_size_16=0x7f080023;
        public static final int mc_forum_text_size_18=0x7f080022;
        public static final int mc_forum_title_font_size=0x7f08004b;
        public static final int mc_forum_title_text_size=0x7f080011;
        public static final int mc_forum_topic_list_time_margin_right=0x7f080031;
        public static final int mc_forum_updatebar_padding=0x7f080032;
        public static final int mc_forum_user_icon_height=0x7f080036;
        public static final int mc_forum_user_icon_width=0x7f080035;
        public static final int mc_forum_user_warn_textsize=0x7f08004c;
        public static final int mc_place_around_list_item_14_sp=0x7f080004;
        public static final int mc_place_around_list_item_18_sp=0x7f080003;
        public static final int mc_place_around_service_item_address=0x7f080002;
        public static final int mc_place_around_service_item_title=0x7f080000;
        public static final int mc_place_around_service_item_title_img=0x7f080001;
        public static final int mc_place_around_sub_item_height=0x7f080005;
        public static final int mc_plaza_content_height=0x7f080006;
        public static final int mc_plaza_top_bar_btn_height=0x7f080009;
        public static final int mc_plaza_top_bar_btn_width=0x7f080008;
        public static final int mc_plaza_top_bar_heigth=0x7f080007;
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
