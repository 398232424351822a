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
}
