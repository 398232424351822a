package com.melvenia.pelmevex;

public final class R {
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
	}
}
