package com.brasanix.base.activity;

public final class R {

  public static final class drawable {
    public static final int h_list_seperate_line2 = 2130837505;

    public static final int mc_ad_img = 2130837519;

    public static final int mc_ad_img2 = 2130837520;

    public static final int mc_ad_img3 = 2130837521;

    public static final int mc_ad_img4 = 2130837522;

    public static final int mc_ad_img5 = 2130837523;

    public static final int mc_ad_line = 2130837524;

    public static final int mc_ad_loading = 2130837525;

    public static final int mc_ad_close = 2130837517;

    public static final int mc_ad_divider = 2130837518;

    public static final int mc_ad_bg = 2130837508;

    public static final int mc_ad_bg1 = 2130837509;

    public static final int mc_ad_button2_n = 2130837516;

    public static final int mc_ad_button2_h = 2130837515;

    public static final int mc_ad_button2 = 2130837514;

    public static final int mc_ad_button1_n = 2130837513;

    public static final int mc_ad_button1_h = 2130837512;

    public static final int mc_ad_button1 = 2130837511;

    public static final int mc_ad_big_img = 2130837510;

    public static final int mc_ad_webview_progress_bar = 2130837526;

    public static final int app_icon128 = 2130837504;

    public static final int list_line = 2130837507;

    public static final int ic_launcher = 2130837506;

    public static final int mc_forum_1bar_bg = 2130837527;

    public static final int mc_forum_channel1_bar_bg = 2130837582;

    public static final int mc_forum_about = 2130837528;

    public static final int mc_forum_ad = 2130837529;

    public static final int mc_forum_add = 2130837530;

    public static final int mc_forum_add_h = 2130837531;

    public static final int mc_forum_add_n = 2130837532;

    public static final int mc_forum_add_new_img = 2130837533;

    public static final int mc_forum_adgg_icon = 2130837535;

    public static final int mc_forum_adgg_fontbg = 2130837534;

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

    public static final int mc_forum_camera_icon2 = 2130837551;

    public static final int mc_forum_camera_icon2_h = 2130837552;

    public static final int mc_forum_camera_icon2_n = 2130837553;

    public static final int mc_forum_camera_icon1_h = 2130837550;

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

    public static final int mc_forum_chat_bg = 2130837583;

    public static final int mc_forum_chat_bigicon1_n = 2130837584;

    public static final int mc_forum_chat_bigicon2_n = 2130837585;

    public static final int mc_forum_chat_bigicon3_n = 2130837586;

    public static final int mc_forum_chat_bigicon4_n = 2130837587;

    public static final int mc_forum_chat_bigicon5_n = 2130837588;

    public static final int mc_forum_chat_failure_notice = 2130837589;

    public static final int mc_forum_chat_icon1 = 2130837598;

    public static final int mc_forum_chat_icon2 = 2130837599;

    public static final int mc_forum_chat_icon5 = 2130837600;

    public static final int mc_forum_chat_icon9 = 2130837601;

    public static final int mc_forum_chat_ico1_h = 2130837590;

    public static final int mc_forum_chat_ico1_n = 2130837591;

    public static final int mc_forum_chat_ico2_h = 2130837592;

    public static final int mc_forum_chat_ico2_n = 2130837593;

    public static final int mc_forum_chat_ico5_h = 2130837594;

    public static final int mc_forum_chat_ico5_n = 2130837595;

    public static final int mc_forum_chat_ico9_h = 2130837596;

    public static final int mc_forum_chat_ico9_n = 2130837597;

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
  }

  public static final class id {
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
}
