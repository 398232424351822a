package com.pelmevex.app101001;

public final class R {
    public static final class drawable {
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
