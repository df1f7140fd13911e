package com.cyderia.android.trend;

public final class R {
    public static final class layout {

        public static final int activity_trend_3d;

        public static final int activity_trend_dlt;

        public static final int activity_trend_k3;

        public static final int activity_trend_k3ah;

        public static final int activity_trend_pl3;

        public static final int activity_trend_pl5;

        public static final int activity_trend_qlc;

        public static final int activity_trend_qxc;

        public static final int activity_trend_ssq;

        public static final int activity_trend_swxw;




        public static final int ab_default_toolbar = 0x7f040000;


        public static final int ab_default_toolbar_base_act = 0x7f040001;



        public static final int abc_action_bar_title_item = 0x7f040002;


        public static final int abc_action_bar_up_container = 0x7f040003;


        public static final int abc_action_bar_view_list_nav_layout = 0x7f040004;


        public static final int abc_action_menu_item_layout = 0x7f040005;


        public static final int abc_action_menu_layout = 0x7f040006;


        public static final int abc_action_mode_bar = 0x7f040007;


        public static final int abc_action_mode_close_item_material = 0x7f040008;


        public static final int abc_activity_chooser_view = 0x7f040009;


        public static final int abc_activity_chooser_view_list_item = 0x7f04000a;


        public static final int abc_alert_dialog_button_bar_material = 0x7f04000b;


        public static final int abc_alert_dialog_material = 0x7f04000c;


        public static final int abc_dialog_title_material = 0x7f04000d;


        public static final int abc_expanded_menu_layout = 0x7f04000e;


        public static final int abc_list_menu_item_checkbox = 0x7f04000f;


        public static final int abc_list_menu_item_icon = 0x7f040010;


        public static final int abc_list_menu_item_layout = 0x7f040011;


        public static final int abc_list_menu_item_radio = 0x7f040012;


        public static final int abc_popup_menu_item_layout = 0x7f040013;


        public static final int abc_screen_content_include = 0x7f040014;


        public static final int abc_screen_simple = 0x7f040015;


        public static final int abc_screen_simple_overlay_action_mode = 0x7f040016;


        public static final int abc_screen_toolbar = 0x7f040017;


        public static final int abc_search_dropdown_item_icons_2line = 0x7f040018;


        public static final int abc_search_view = 0x7f040019;


        public static final int abc_select_dialog_material = 0x7f04001a;


        public static final int abcp_popup_menu_center_line_1 = 0x7f04001b;


        public static final int abcp_popup_menu_center_line_2 = 0x7f04001c;


        public static final int abcp_popup_menu_center_line_2_1 = 0x7f04001d;


        public static final int abcp_popup_menu_center_line_3 = 0x7f04001e;


        public static final int abcp_popup_menu_line_divider_h = 0x7f04001f;


        public static final int abcp_popup_menu_right_line = 0x7f040020;


        public static final int actionsheet_button = 0x7f040021;


        public static final int actionsheet_container = 0x7f040022;






        public static final int activity_main = 0x7f040027;






        public static final int activity_performance = 0x7f04002d;


        public static final int activity_preview_layout = 0x7f04002e;


        public static final int activity_rp_preview_photo = 0x7f04002f;


        public static final int activity_rp_take_photo = 0x7f040030;


        public static final int activity_rph5 = 0x7f040031;


        public static final int ali_user_register = 0x7f040055;


        public static final int ali_user_register_region = 0x7f040056;


        public static final int ali_user_sso_guide_activity = 0x7f040057;


        public static final int alimember_auto_account_textview = 0x7f040058;


        public static final int alimember_fragment_bind_taobao = 0x7f040059;


        public static final int alimember_register_dialog = 0x7f04005a;


        public static final int alipay_template_express_year_month_picker = 0x7f04005b;


        public static final int alipay_template_year_month_picker = 0x7f04005c;


        public static final int aliuser_basewebview = 0x7f04005d;


        public static final int aliuser_inputbox = 0x7f04005e;


        public static final int aliuser_progress_dialog = 0x7f04005f;


        public static final int aliuser_title_bar = 0x7f040060;


        public static final int aliuser_transient_notification = 0x7f040061;


        public static final int aliuser_webview = 0x7f040062;


        public static final int aliuser_windvane = 0x7f040063;


        public static final int ap_abs_table_layout = 0x7f040064;


        public static final int au_pwdinputbox = 0x7f040067;


        public static final int autocompletetextview = 0x7f040068;


        public static final int base_bw_weex_base_fragment_error_layout = 0x7f04006f;


        public static final int base_taobaouser_account_fragment = 0x7f040070;


        public static final int base_taobaouser_login_fragment = 0x7f040071;


        public static final int bean_how_to_get_layout = 0x7f040072;


        public static final int bean_insufficient_dialog_header = 0x7f040073;


        public static final int bean_insufficient_recycler_item_layout = 0x7f040074;


        public static final int beanbag_popmenu_list_item = 0x7f040079;


        public static final int beans_banner_layout = 0x7f04007a;


        public static final int buy_coupon_banner = 0x7f04007d;


        public static final int buy_coupon_dialog = 0x7f04007e;


        public static final int buy_coupon_item = 0x7f04007f;


        public static final int bw_toast_layout = 0x7f040080;


        public static final int bw_user_sso_guide_activity = 0x7f040081;


        public static final int carousel_view = 0x7f040084;


        public static final int charge_list_item = 0x7f040086;


        public static final int chicken_pull_to_refresh_header_vertical = 0x7f040087;


        public static final int console_choose_log_tag = 0x7f04008c;


        public static final int console_drop_down_list_item = 0x7f04008d;


        public static final int console_textview = 0x7f04008e;


        public static final int console_window_bar = 0x7f04008f;


        public static final int contact_list_head = 0x7f040090;


        public static final int coupon_bottom_detail = 0x7f040097;


        public static final int coupon_bottom_pay = 0x7f040098;


        public static final int coupon_dialog_layout = 0x7f0400a0;


        public static final int coupon_list_item = 0x7f0400a1;


        public static final int coupon_user_caption_content = 0x7f0400a7;


        public static final int cp_loading_progress = 0x7f0400a8;


        public static final int custom_bottom_dialog = 0x7f0400a9;


        public static final int custom_bottom_dialog_list = 0x7f0400aa;


        public static final int custom_bottom_dialog_list_item = 0x7f0400ab;


        public static final int custom_dialog = 0x7f0400ac;


        public static final int custom_dialog_selection_list = 0x7f0400ad;


        public static final int custom_dialog_selection_list_item = 0x7f0400ae;


        public static final int custom_dialog_selection_list_item_single_line = 0x7f0400af;


        public static final int custom_dialog_text_list_item = 0x7f0400b0;


        public static final int degrade_pull_to_refresh_layout = 0x7f0400b4;


        public static final int downpop_window = 0x7f0400b5;


        public static final int exchange_tab_item = 0x7f0400cc;


        public static final int face_action = 0x7f0400d1;


        public static final int face_action_titlebar = 0x7f0400d2;


        public static final int face_confirm_dialog = 0x7f0400d3;


        public static final int face_liveness_activity = 0x7f0400d4;


        public static final int face_nav_layout = 0x7f0400d5;


        public static final int face_nav_title_bar = 0x7f0400d6;


        public static final int fb_simple_password = 0x7f0400d7;


        public static final int flybird_dialog_progress = 0x7f0400da;


        public static final int flybird_hdpay_dialog_layout = 0x7f0400db;


        public static final int flybird_layout = 0x7f0400dc;


        public static final int flybird_local_view_layout = 0x7f0400dd;


        public static final int flybird_setting_dialog_layout = 0x7f0400de;


        public static final int flybird_ui_simple_password = 0x7f0400df;


        public static final int fragment_environment = 0x7f0400e0;


        public static final int fragment_event_detail = 0x7f0400e1;


        public static final int fragment_event_overview = 0x7f0400e2;


        public static final int fragment_js_log = 0x7f0400e3;


        public static final int fragment_windvane_container = 0x7f0400e4;


        public static final int golden_bean_pull_to_refresh_header_vertical = 0x7f0400e5;


        public static final int guess_pay_layout = 0x7f0400e8;


        public static final int home_block_titlebar = 0x7f0400f0;


        public static final int home_pullup_product_view = 0x7f04010b;


        public static final int htmlwapactivity = 0x7f040115;


        public static final int huichang_countdown_layout = 0x7f040116;


        public static final int huichang_elevator_layout = 0x7f040117;


        public static final int huichang_marquee_layout = 0x7f040118;


        public static final int huichang_nearlyaround_layout = 0x7f040119;


        public static final int huichang_tbelevatortext_layout = 0x7f04011a;


        public static final int item_trace_event_item = 0x7f04011d;


        public static final int keyboard_money = 0x7f04011e;


        public static final int keyboard_num = 0x7f04011f;


        public static final int keyboard_qwerty = 0x7f040120;


        public static final int letter_popupwindow = 0x7f040122;


        public static final int local_page_activity = 0x7f040123;


        public static final int main = 0x7f040124;


        public static final int main_frame_3d;


        public static final int main_frame_dlt;


        public static final int main_frame_k3;


        public static final int main_frame_pl3;


        public static final int main_frame_pl5;


        public static final int main_frame_qlc;


        public static final int main_frame_qxc;


        public static final int main_frame_ssq;


        public static final int main_frame_swxw;


        public static final int mini_activity_main = 0x7f040146;


        public static final int mini_custom_text_toast = 0x7f040147;


        public static final int mini_hardware_bl_list_header = 0x7f040148;


        public static final int mini_hardware_item = 0x7f040149;


        public static final int mini_hardware_scan = 0x7f04014a;


        public static final int mini_layout = 0x7f04014b;


        public static final int mini_list_item_handle_right = 0x7f04014c;


        public static final int mini_region = 0x7f04014d;


        public static final int mini_template_layout = 0x7f04014e;


        public static final int mini_ui_custom_toast = 0x7f04014f;


        public static final int mini_ui_simple_password = 0x7f040150;


        public static final int mini_web_view = 0x7f040151;


        public static final int multi_entrance_img_grid_game_item = 0x7f04015b;


        public static final int navi_pop_menu_item_layout = 0x7f04015e;


        public static final int notification_media_action = 0x7f040160;


        public static final int notification_media_cancel_action = 0x7f040161;


        public static final int notification_template_big_media = 0x7f040162;


        public static final int notification_template_big_media_narrow = 0x7f040163;


        public static final int notification_template_lines = 0x7f040164;


        public static final int notification_template_media = 0x7f040165;


        public static final int notification_template_part_chronometer = 0x7f040166;


        public static final int notification_template_part_time = 0x7f040167;


        public static final int pop_layer_container = 0x7f040169;


        public static final int pop_layer_sando_layer = 0x7f04016a;


        public static final int pop_select_item_layout = 0x7f04016b;


        public static final int pop_window_layout = 0x7f04016c;


        public static final int preview_hor_bottom_view = 0x7f04016d;


        public static final int preview_hor_view_item = 0x7f04016e;


        public static final int preview_save_tips_dailog = 0x7f04016f;


        public static final int preview_ver_item_layout = 0x7f040170;


        public static final int product_list_item = 0x7f040171;


        public static final int pull_to_refresh_header_horizontal = 0x7f040172;


        public static final int pull_to_refresh_header_vertical = 0x7f040173;


        public static final int region = 0x7f040176;


        public static final int security_recent_filter_item = 0x7f04017b;


        public static final int select_dialog_item_material = 0x7f04017c;


        public static final int select_dialog_multichoice_material = 0x7f04017d;


        public static final int select_dialog_singlechoice_material = 0x7f04017e;


        public static final int set_pay_password = 0x7f04017f;


        public static final int setting_activity_channel = 0x7f040180;


        public static final int setting_activity_main = 0x7f040181;


        public static final int setting_activity_nopwd = 0x7f040182;


        public static final int support_simple_spinner_dropdown_item = 0x7f04018c;


        public static final int tag_selector_item = 0x7f04018d;


        public static final int taobaouser_account_fragment = 0x7f04018e;


        public static final int taobaouser_login_fragment = 0x7f04018f;


        public static final int template_channel_item = 0x7f040190;


        public static final int template_progress_wheel = 0x7f040191;


        public static final int template_show_info_dialog = 0x7f040192;


        public static final int test_layou_defaultcase = 0x7f040194;


        public static final int test_layout_group = 0x7f040195;


        public static final int test_layout_main = 0x7f040196;


        public static final int text_linear_cell = 0x7f040198;


        public static final int top_bar = 0x7f040199;


        public static final int translucent_top_bar_layout = 0x7f04019d;


        public static final int trend_chart_activity;


        public static final int trend_list_entrance_item;


        public static final int trend_toolbar = 0x7f0401a0;


        public static final int uik_choice_divider = 0x7f0401a1;


        public static final int uik_image_save_choice = 0x7f0401a2;


        public static final int uik_image_save_dialog = 0x7f0401a3;


        public static final int update_dialog = 0x7f0401a4;


        public static final int uppop_window = 0x7f0401a5;


        public static final int user_caption_pop_dialog_header = 0x7f0401a6;


        public static final int user_login_fragment = 0x7f0401a7;


        public static final int vertival_carousel_view = 0x7f0401a8;


        public static final int webview_progress = 0x7f0401ad;


        public static final int weex_container_activity = 0x7f0401ae;


        public static final int weex_content_error = 0x7f0401af;


        public static final int weex_degrade_layout = 0x7f0401b0;


        public static final int weex_root_layout = 0x7f0401b1;


        public static final int widget_golden_bean_footer_layout = 0x7f0401b6;


        public static final int widget_golden_bean_header_layout = 0x7f0401b7;


        public static final int wxt_activity_settings = 0x7f0401b8;


        public static final int wxt_entrance_layout = 0x7f0401b9;


        public static final int wxt_item_log = 0x7f0401ba;


        public static final int wxt_item_storage = 0x7f0401bb;


        public static final int wxt_log_settngs = 0x7f0401bc;


        public static final int wxt_log_view = 0x7f0401bd;


        public static final int wxt_memory_chart = 0x7f0401be;


        public static final int wxt_option_item = 0x7f0401bf;


        public static final int wxt_panel_cur_perf_view = 0x7f0401c0;


        public static final int wxt_panel_history_perf_view = 0x7f0401c1;


        public static final int wxt_perf_overlay_view = 0x7f0401c2;


        public static final int wxt_storage_view = 0x7f0401c3;


        public static final int wxt_weex_perf_analysis_view = 0x7f0401c4;


        public static final int youku_coupon_list_item = 0x7f0401c5;

        static {
            activity_trend_3d = 0x7f040034;
            activity_trend_dlt = 0x7f040035;
            activity_trend_k3 = 0x7f040036;
            activity_trend_k3ah = 0x7f040037;
            activity_trend_pl3 = 0x7f040038;
            activity_trend_pl5 = 0x7f040039;
            activity_trend_qlc = 0x7f04003a;
            activity_trend_qxc = 0x7f04003b;
            activity_trend_ssq = 0x7f04003c;
            activity_trend_swxw = 0x7f04003d;
            main_frame_3d = 0x7f040125;
            main_frame_dlt = 0x7f040126;
            main_frame_k3 = 0x7f040127;
            main_frame_pl3 = 0x7f040128;
            main_frame_pl5 = 0x7f040129;
            main_frame_qlc = 0x7f04012a;
            main_frame_qxc = 0x7f04012b;
            main_frame_ssq = 0x7f04012c;
            main_frame_swxw = 0x7f04012d;
            trend_chart_activity = 0x7f04019e;
            trend_list_entrance_item = 0x7f04019f;
        }
    }
    public static final class string {

        public static final int blue_ball_trend;




        public static final int msp_PermissionDesCription = 0x7f0800c3;


        public static final int msp_action_settings = 0x7f0800c4;


        public static final int msp_alert_dialog_title = 0x7f0800c5;


        public static final int msp_alert_title = 0x7f0800c6;


        public static final int msp_allow_back_hint = 0x7f0800c7;


        public static final int msp_app_error = 0x7f0800c8;


        public static final int msp_app_name = 0x7f0800c9;


        public static final int msp_btn_ok = 0x7f080053;


        public static final int msp_channel_state = 0x7f0800ca;


        public static final int msp_close = 0x7f0800cb;


        public static final int msp_confirm_install_hint = 0x7f0800cc;


        public static final int msp_debug_app_error = 0x7f0800cd;


        public static final int msp_debug_null_data = 0x7f0800ce;


        public static final int msp_debug_win_data_error = 0x7f0800cf;


        public static final int msp_download_fail = 0x7f0800d0;


        public static final int msp_download_progress = 0x7f0800d1;


        public static final int msp_error_title_default = 0x7f0800d2;


        public static final int msp_exit = 0x7f0800d3;


        public static final int msp_install_continue = 0x7f0800d4;


        public static final int msp_loading_default = 0x7f0800d5;


        public static final int msp_memo_app_cancel = 0x7f0800d6;


        public static final int msp_memo_repeat_pay = 0x7f0800d7;


        public static final int msp_memo_server_cancel = 0x7f080054;


        public static final int msp_memo_user_cancel = 0x7f080055;


        public static final int msp_mini_card_type_text = 0x7f0800d8;


        public static final int msp_mini_choose_identitify = 0x7f0800d9;


        public static final int msp_mini_read_protocal_title = 0x7f0800da;


        public static final int msp_mini_safty_code_info = 0x7f0800db;


        public static final int msp_mini_safty_code_title = 0x7f0800dc;


        public static final int msp_net_error = 0x7f0800dd;


        public static final int msp_net_error_exit = 0x7f0800de;


        public static final int msp_off = 0x7f0800df;


        public static final int msp_on = 0x7f0800e0;


        public static final int msp_please_input = 0x7f0800e1;


        public static final int msp_redo = 0x7f0800e2;


        public static final int msp_security_monitor = 0x7f080056;


        public static final int msp_start_download = 0x7f0800e3;


        public static final int msp_str_null = 0x7f0800e4;


        public static final int msp_update_notify = 0x7f0800e5;


        public static final int msp_xlistview_footer_hint_no_more = 0x7f0800e6;


        public static final int msp_xlistview_footer_hint_normal = 0x7f0800e7;


        public static final int msp_xlistview_footer_hint_ready = 0x7f0800e8;


        public static final int msp_xlistview_header_hint_loading = 0x7f0800e9;


        public static final int msp_xlistview_header_hint_normal = 0x7f0800ea;


        public static final int msp_xlistview_header_hint_ready = 0x7f0800eb;


        public static final int msp_xlistview_header_last_time = 0x7f0800ec;




        public static final int network_error = 0x7f0802da;


        public static final int network_error_check_network = 0x7f0802db;


        public static final int network_error_interupted = 0x7f0802dc;


        public static final int network_error_ssl_error = 0x7f0802dd;


        public static final int network_error_wait_retry = 0x7f0802de;


        public static final int network_exception = 0x7f080057;


        public static final int nextRegStep = 0x7f0802f3;


        public static final int no = 0x7f0802f4;


        public static final int no_connect = 0x7f0802f5;


        public static final int no_new_version = 0x7f0802f7;


        public static final int obtain_full = 0x7f0802f8;


        public static final int obtain_now = 0x7f0802f9;


        public static final int open_bluetooth = 0x7f0802fa;


        public static final int open_bluetooth_now = 0x7f0802fb;


        public static final int open_bluetooth_tips = 0x7f0802fc;


        public static final int open_gesture = 0x7f0802fd;


        public static final int otherLogin = 0x7f0802fe;


        public static final int passport_tips_hint = 0x7f0802ff;


        public static final int passport_tips_title = 0x7f080300;


        public static final int pay_password_tip = 0x7f080301;


        public static final int phoneNumber = 0x7f080302;


        public static final int phone_wrong = 0x7f080303;


        public static final int preview_save_picture_error = 0x7f080307;


        public static final int protocol = 0x7f080308;


        public static final int pull_to_loadmore = 0x7f080309;


        public static final int pull_to_refresh = 0x7f08030a;


        public static final int red_ball_trend;


        public static final int region = 0x7f08030e;


        public static final int registNew = 0x7f08030f;


        public static final int register_enterprise = 0x7f080310;


        public static final int register_person = 0x7f080311;


        public static final int reregister = 0x7f080312;


        public static final int rmb_symbol = 0x7f080313;


        public static final int rp_sdk_version = 0x7f080314;


        public static final int server_error_wait_retry = 0x7f08031f;


        public static final int setting_pay_password = 0x7f080320;


        public static final int smsCodeInput = 0x7f080325;


        public static final int smsForMobileTip = 0x7f080326;


        public static final int splash_activity_class_canonical_name = 0x7f080327;


        public static final int ssl_error_info = 0x7f080328;


        public static final int ssl_error_title = 0x7f080329;


        public static final int start_download = 0x7f08032c;


        public static final int status_bar_notification_info_overflow = 0x7f080013;


        public static final int str_onlinemonitor_property = 0x7f08032d;


        public static final int switch_gesture = 0x7f080330;


        public static final int switch_gesture_hint = 0x7f080331;


        public static final int system_error = 0x7f080332;


        public static final int taiwan_id_tips_hint = 0x7f080333;


        public static final int taiwan_id_tips_title = 0x7f080334;


        public static final int taobaoAccountHint = 0x7f080335;


        public static final int taobaoLogin = 0x7f080336;


        public static final int taobao_protocol = 0x7f080337;


        public static final int temp_support_xiaomi = 0x7f080338;


        public static final int template_args_invalid = 0x7f080339;


        public static final int template_bussiness_data_error = 0x7f08033a;


        public static final int template_data_error = 0x7f080058;


        public static final int template_error = 0x7f08033b;


        public static final int template_loading = 0x7f08033c;


        public static final int template_network_error_try_later = 0x7f08033d;


        public static final int template_retry_button = 0x7f08033e;


        public static final int template_update_error = 0x7f08033f;


        public static final int test_activity_class_canonical_name = 0x7f080340;


        public static final int tip_and_refresh = 0x7f080343;


        public static final int title_rp_h5 = 0x7f080347;


        public static final int title_rp_preview_photo = 0x7f080348;


        public static final int try_to_release = 0x7f080356;


        public static final int ttid = 0x7f080357;


        public static final int uik_refresh_arrow = 0x7f080358;


        public static final int uik_save_image = 0x7f080359;


        public static final int uik_save_image_fail = 0x7f08035a;


        public static final int uik_save_image_fail_full = 0x7f08035b;


        public static final int uik_save_image_fail_get = 0x7f08035c;


        public static final int uik_save_image_success = 0x7f08035d;


        public static final int uik_see_origin = 0x7f08035e;


        public static final int update_changes = 0x7f08035f;


        public static final int update_dialog_title = 0x7f080360;


        public static final int update_exit_app = 0x7f080361;


        public static final int update_next_time = 0x7f080362;


        public static final int update_now = 0x7f080363;


        public static final int update_version_current = 0x7f080364;


        public static final int update_version_update = 0x7f080365;


        public static final int upper_body_tips_hint = 0x7f080366;


        public static final int upper_body_tips_title = 0x7f080367;


        public static final int url_how_to_get_beans = 0x7f080368;


        public static final int url_image_preview = 0x7f080369;


        public static final int user_caption_desc = 0x7f08036a;


        public static final int version = 0x7f08036b;


        public static final int webview_back_msg = 0x7f08036c;


        public static final int weex_perf_log_switch = 0x7f08036d;


        public static final int widget_load_more = 0x7f08036e;


        public static final int widget_loading = 0x7f08036f;


        public static final int widget_pull_to_refresh = 0x7f080370;


        public static final int widget_refreshing = 0x7f080371;


        public static final int widget_release_to_refresh = 0x7f080372;


        public static final int widget_second_floor = 0x7f080373;


        public static final int window_icon = 0x7f080374;


        public static final int wmc_crash_turn_on = 0x7f080375;


        public static final int wxt_average = 0x7f080376;


        public static final int wxt_clear = 0x7f080377;


        public static final int wxt_clear_keyword = 0x7f080378;


        public static final int wxt_close = 0x7f080379;


        public static final int wxt_closed = 0x7f08037a;


        public static final int wxt_collapse = 0x7f08037b;


        public static final int wxt_cpu = 0x7f08037c;


        public static final int wxt_current_keyword = 0x7f08037d;


        public static final int wxt_current_keyword_format = 0x7f08037e;


        public static final int wxt_dev_tool = 0x7f08037f;


        public static final int wxt_explain_comm_time = 0x7f080380;


        public static final int wxt_explain_network_time = 0x7f080381;


        public static final int wxt_explain_scr_time = 0x7f080382;


        public static final int wxt_explain_sdk_init = 0x7f080383;


        public static final int wxt_explain_total_time = 0x7f080384;


        public static final int wxt_explain_wx_sdk_ver = 0x7f080385;


        public static final int wxt_fps = 0x7f080386;


        public static final int wxt_history_perf_statistics = 0x7f080387;


        public static final int wxt_input_keyword = 0x7f080388;


        public static final int wxt_memory = 0x7f080389;


        public static final int wxt_opened = 0x7f08038a;


        public static final int wxt_perf_statistics = 0x7f08038b;


        public static final int wxt_search = 0x7f08038c;


        public static final int wxt_settings = 0x7f08038d;


        public static final int wxt_size = 0x7f08038e;


        public static final int yes = 0x7f080391;

        static {
            blue_ball_trend = 0x7f0801db;
            red_ball_trend = 0x7f08030d;
        }
    }
}
