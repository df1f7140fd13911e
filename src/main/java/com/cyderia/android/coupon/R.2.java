package com.cyderia.android.coupon;

/**
 * @package com.cyderia.android.coupon
 */
public final class R {

    public static final class id {
        public static final int reverse = 2131689604;

        public static final int right = 2131689535;

        public static final int right_ll = 2131690101;

        public static final int rl_dialog_content = 2131690293;

        public static final int rl_switch_camera_layout = 2131689731;

        public static final int root_layout = 2131690780;

        public static final int rotate = 2131689583;

        public static final int roundRectShape = 2131689592;

        public static final int roundShape = 2131689593;

        public static final int round_corner = 2131689639;

        public static final int row1_frame = 2131690496;

        public static final int row1_frame_num = 2131690478;

        public static final int row2_frame = 2131690497;

        public static final int row2_frame_num = 2131690482;

        public static final int row3_frame = 2131690498;

        public static final int row3_frame_num = 2131690486;

        public static final int row4_frame_num = 2131690490;

        public static final int rp_preview_layout = 2131689720;

        public static final int rp_take_photo_layout = 2131689725;

        public static final int rule_all = 2131690820;

        public static final int rule_calljs = 2131690822;

        public static final int rule_callnative = 2131690821;

        public static final int rule_exception = 2131690824;

        public static final int rule_group = 2131690819;

        public static final int rule_jslog = 2131690823;

        public static final int sando_container = 2131690651;

        public static final int scanDevics = 2131690599;

        public static final int scene_layoutid_cache = 2131689514;

        public static final int screen = 2131689568;

        public static final int scrollIndicatorDown = 2131689667;

        public static final int scrollIndicatorUp = 2131689664;

        public static final int scrollView = 2131689665;

        public static final int scrollview = 2131689515;

        public static final int search_badge = 2131689682;

        public static final int search_bar = 2131689681;

        public static final int search_button = 2131689683;

        public static final int search_close_btn = 2131689688;

        public static final int search_edit_frame = 2131689684;

        public static final int search_go_btn = 2131689690;

        public static final int search_mag_icon = 2131689685;

        public static final int search_plate = 2131689686;

        public static final int search_src_text = 2131689687;

        public static final int search_view = 2131690376;

        public static final int search_voice_btn = 2131689691;

        public static final int segment_control = 2131689717;

        public static final int select_content_lv = 2131690656;

        public static final int select_dialog_listview = 2131689692;

        public static final int selector = 2131690129;

        public static final int sequential = 2131689612;

        public static final int set_layout = 2131690671;

        public static final int setting_back = 2131690679;

        public static final int setting_content = 2131690812;

        public static final int setting_dialog_container = 2131690349;

        public static final int settings = 2131690803;

        public static final int shadow_1 = 2131690017;

        public static final int shadow_2 = 2131690019;

        public static final int shadow_3 = 2131690021;

        public static final int shortcut = 2131689671;

        public static final int showCustom = 2131689550;

        public static final int showHome = 2131689551;

        public static final int showPwd = 2131689889;

        public static final int showTitle = 2131689552;

        public static final int simplePwdLayout = 2131690318;

        public static final int simple_close_area = 2131690290;

        public static final int simple_mine = 2131690282;

        public static final int simple_sound_switch_area = 2131690292;

        public static final int simple_time = 2131690283;

        public static final int size = 2131690804;

        public static final int size_content = 2131690807;

        public static final int slide_over = 2131689542;

        public static final int small = 2131689637;

        public static final int spacer = 2131689658;

        public static final int specialFuncImgButton = 2131689887;

        public static final int spinner = 2131690369;

        public static final int split_action_bar = 2131689516;

        public static final int spwd_input = 2131690319;

        public static final int spwd_iv_1 = 2131690321;

        public static final int spwd_iv_2 = 2131690323;

        public static final int spwd_iv_3 = 2131690325;

        public static final int spwd_iv_4 = 2131690327;

        public static final int spwd_iv_5 = 2131690329;

        public static final int spwd_iv_6 = 2131690331;

        public static final int spwd_rl_1 = 2131690320;

        public static final int spwd_rl_2 = 2131690322;

        public static final int spwd_rl_3 = 2131690324;

        public static final int spwd_rl_4 = 2131690326;

        public static final int spwd_rl_5 = 2131690328;

        public static final int spwd_rl_6 = 2131690330;

        public static final int src_atop = 2131689569;

        public static final int src_in = 2131689570;

        public static final int src_over = 2131689571;

        public static final int start = 2131689536;

        public static final int status = 2131690037;

        public static final int status_bar = 2131690736;

        public static final int status_bar_bg = 2131690756;

        public static final int status_bar_latest_event_content = 2131690639;

        public static final int strong = 2131689596;

        public static final int sub_events = 2131690373;

        public static final int submit_area = 2131689689;

        public static final int succeed_img = 2131690073;

        public static final int switchLogin = 2131690714;

        public static final int switch_js_exception = 2131690792;

        public static final int switch_js_exception_desc = 2131690793;

        public static final int switcher = 2131690128;

        public static final int tabMode = 2131689546;

        public static final int tab_container_cly = 2131690072;

        public static final int tab_iv = 2131690257;

        public static final int tab_progress = 2131690091;

        public static final int tab_title_tv = 2131690094;

        public static final int tab_tv = 2131690258;

        public static final int tabbar_image = 2131689517;

        public static final int table_arrow = 2131689877;

        public static final int table_iconView = 2131689876;

        public static final int table_left_text = 2131689879;

        public static final int table_right_image = 2131689880;

        public static final int table_right_text = 2131689878;

        public static final int tag = 2131690035;

        public static final int tag_view_nav = 2131689518;

        public static final int take_modle_parent = 2131689737;

        public static final int take_photo = 2131689729;

        public static final int take_photo_background_img = 2131689738;

        public static final int taobao_protocol = 2131689812;

        public static final int taobao_protocol_law = 2131689813;

        public static final int taobao_protocol_tip = 2131689807;

        public static final int template_pay_success = 2131690723;

        public static final int template_progress_wheel = 2131690722;

        public static final int terminal_output = 2131690039;

        public static final int text = 2131689625;

        public static final int text2 = 2131690645;

        public static final int textDecimal = 2131689616;

        public static final int textNormal = 2131689617;

        public static final int textNumber = 2131689618;

        public static final int textPassword = 2131689619;

        public static final int textSpacerNoButtons = 2131689666;

        public static final int textUri = 2131689620;

        public static final int textWatcher = 2131689519;

        public static final int text_cur_keyword = 2131690825;

        public static final int text_log = 2131690798;

        public static final int text_network_time = 2131690835;

        public static final int text_screen_render_time = 2131690834;

        public static final int text_sdk_init_time = 2131690832;

        public static final int text_total_time = 2131690833;

        public static final int text_version_sdk = 2131690831;

        public static final int time = 2131690643;

        public static final int timestamp = 2131690801;

        public static final int tips = 2131690594;

        public static final int title = 2131689656;

        public static final int titleBar = 2131689858;

        public static final int titleBar_windvane = 2131689874;

        public static final int title_back_layout = 2131690346;

        public static final int title_bar = 2131690444;

        public static final int title_layout = 2131690133;

        public static final int title_template = 2131689661;

        public static final int title_tv = 2131690130;

        public static final int titlebar = 2131689832;

        public static final int toast_msg_detail = 2131689989;

        public static final int toast_msg_title = 2131689988;

        public static final int together = 2131689613;

        public static final int top = 2131689537;

        public static final int topBar = 2131689740;

        public static final int topPanel = 2131689660;

        public static final int topbar_line = 2131690746;

        public static final int touch_auto_view = 2131689726;

        public static final int transform_3d_preview = 2131689520;

        public static final int transitionAlpha = 2131689521;

        public static final int transitionName = 2131689522;

        public static final int transitionPosition = 2131689523;

        public static final int transitionTransform = 2131689524;

        public static final int translucent_top_bar = 2131690757;

        public static final int tv_card_tips = 2131689735;

        public static final int tv_close_examples = 2131689730;

        public static final int tv_left_back = 2131690739;

        public static final int tv_right = 2131690745;

        public static final int tv_right_parent = 2131690743;

        public static final int tv_right_search_parent = 2131690741;

        public static final int tv_switch_gesture = 2131689739;

        public static final int tv_take_photo_hint = 2131689736;

        public static final int tv_title = 2131689769;

        public static final int up = 2131689525;

        public static final int upMongolia = 2131690768;

        public static final int useLogo = 2131689553;

        public static final int use_jfb_check = 2131690687;

        public static final int userAccountInput = 2131689936;

        public static final int userLoginName = 2131689932;

        public static final int userPasswordInput = 2131689934;

        public static final int user_caption_check_img = 2131690112;

        public static final int user_caption_next_tv = 2131690114;

        public static final int user_caption_open_url_tv = 2131690113;

        public static final int value = 2131690800;

        public static final int vertical = 2131689539;

        public static final int viewContainers = 2131689835;

        public static final int view_type = 2131690475;

        public static final int viewpager = 2131689931;

        public static final int voice_thinking = 2131689556;

        public static final int wa_common_error_text = 2131689929;

        public static final int wa_content_error_root = 2131690779;

        public static final int weak = 2131689597;

        public static final int web_progress_bar = 2131689860;

        public static final int webview = 2131689526;

        public static final int weex_container = 2131690777;

        public static final int weex_progress = 2131690778;

        public static final int weex_render_view = 2131689527;

        public static final int widget_refresh_header = 2131690789;

        public static final int window_icon = 2131690041;

        public static final int withText = 2131689602;

        public static final int wrap_content = 2131689565;

        public static final int wx_fragment_error = 2131689528;

        public static final int year_area = 2131689854;

        public static final int year_down_btn = 2131689857;

        public static final int year_text = 2131689856;

        public static final int year_up_btn = 2131689855;

        public static final int yuanbao_1 = 2131690016;

        public static final int yuanbao_2 = 2131690018;

        public static final int yuanbao_3 = 2131690020;

        public static final int yuanbao_layout = 2131690015;

        public static final int zoom = 2131689543;

        public static final int list_container_fly;

        public static final int tab_bottom_fly;

        public static final int tab_bottom_interval_lly;

        public static final int tab_bottom_interval_top_lly;

        public static final int tab_container_interval_lly;

        public static final int tab_container_lly;

        public static final int coupon_recyclerlist;

        public static final int coupon_item_prv;

        public static final int coupon_tab_progress;

        static {
            list_container_fly = 2131690090;
            tab_bottom_fly = 2131690087;
            tab_bottom_interval_lly = 2131690085;
            tab_bottom_interval_top_lly = 2131690089;
            tab_container_interval_lly = 2131690086;
            tab_container_lly = 2131690088;
            coupon_recyclerlist = 2131690078;
            coupon_item_prv = 2131690092;
            coupon_tab_progress = 2131690093;
        }
    }

    public static final class drawable {

        public static final int actionbar_mask = 2130837584;

        public static final int actionsheet_button_cancel_bg = 2130837585;

        public static final int actionsheet_button_first_bg = 2130837586;

        public static final int actionsheet_button_last_bg = 2130837587;

        public static final int actionsheet_button_normal_bg = 2130837588;

        public static final int alipay_baoxian_close = 2130837601;

        public static final int alipay_baoxian_open = 2130837602;

        public static final int alipay_dialog_progress_bg = 2130837603;

        public static final int alipay_icon = 2130837604;

        public static final int alipay_logo = 2130837605;

        public static final int alipay_msp_aa = 2130837606;

        public static final int alipay_msp_arrow = 2130837607;

        public static final int alipay_msp_arrow_left = 2130837608;

        public static final int alipay_msp_arrow_right = 2130837609;

        public static final int alipay_msp_back = 2130837610;

        public static final int alipay_msp_back_close = 2130837611;

        public static final int alipay_msp_back_down = 2130837612;

        public static final int alipay_msp_back_layout = 2130837613;

        public static final int alipay_msp_back_normal = 2130837614;

        public static final int alipay_msp_balance_logo = 2130837615;

        public static final int alipay_msp_bank_logo = 2130837616;

        public static final int alipay_msp_black_point = 2130837617;

        public static final int alipay_msp_busy = 2130837618;

        public static final int alipay_msp_check = 2130837619;

        public static final int alipay_msp_check_disable = 2130837620;

        public static final int alipay_msp_checked = 2130837621;

        public static final int alipay_msp_close = 2130837622;

        public static final int alipay_msp_close_down = 2130837623;

        public static final int alipay_msp_close_normal = 2130837624;

        public static final int alipay_msp_comment = 2130837625;

        public static final int alipay_msp_cvv = 2130837626;

        public static final int alipay_msp_diagonal_line = 2130837627;

        public static final int alipay_msp_discount_bg = 2130837628;

        public static final int alipay_msp_drag_down = 2130837629;

        public static final int alipay_msp_drag_down_disabled = 2130837630;

        public static final int alipay_msp_drag_up = 2130837631;

        public static final int alipay_msp_drag_up_disabled = 2130837632;

        public static final int alipay_msp_fan = 2130837633;

        public static final int alipay_msp_finger = 2130837634;

        public static final int alipay_msp_flybird_bg = 2130837635;

        public static final int alipay_msp_fpauthlogo = 2130837636;

        public static final int alipay_msp_gou = 2130837637;

        public static final int alipay_msp_help = 2130837638;

        public static final int alipay_msp_help_white = 2130837639;

        public static final int alipay_msp_honeypay_logo = 2130837640;

        public static final int alipay_msp_hui = 2130837641;

        public static final int alipay_msp_i_logo = 2130837642;

        public static final int alipay_msp_icon_camera = 2130837643;

        public static final int alipay_msp_indicatior = 2130837644;

        public static final int alipay_msp_indicatior_loading = 2130837645;

        public static final int alipay_msp_indicator_white = 2130837646;

        public static final int alipay_msp_indicator_white_loading = 2130837647;

        public static final int alipay_msp_info = 2130837648;

        public static final int alipay_msp_info_gray = 2130837649;

        public static final int alipay_msp_info_orange = 2130837650;

        public static final int alipay_msp_item = 2130837651;

        public static final int alipay_msp_key_info = 2130837652;

        public static final int alipay_msp_logo = 2130837653;

        public static final int alipay_msp_logo_login = 2130837654;

        public static final int alipay_msp_mini_finger = 2130837655;

        public static final int alipay_msp_mini_three_point = 2130837656;

        public static final int alipay_msp_moneyfund_logo = 2130837657;

        public static final int alipay_msp_nopwd = 2130837658;

        public static final int alipay_msp_pcredit = 2130837659;

        public static final int alipay_msp_pcredit_logo = 2130837660;

        public static final int alipay_msp_phone_info = 2130837661;

        public static final int alipay_msp_share = 2130837662;

        public static final int alipay_msp_sla = 2130837663;

        public static final int alipay_msp_sla11 = 2130837664;

        public static final int alipay_msp_success = 2130837665;

        public static final int alipay_msp_success1 = 2130837666;

        public static final int alipay_msp_success10 = 2130837667;

        public static final int alipay_msp_success11 = 2130837668;

        public static final int alipay_msp_success12 = 2130837669;

        public static final int alipay_msp_success13 = 2130837670;

        public static final int alipay_msp_success14 = 2130837671;

        public static final int alipay_msp_success15 = 2130837672;

        public static final int alipay_msp_success16 = 2130837673;

        public static final int alipay_msp_success17 = 2130837674;

        public static final int alipay_msp_success18 = 2130837675;

        public static final int alipay_msp_success19 = 2130837676;

        public static final int alipay_msp_success2 = 2130837677;

        public static final int alipay_msp_success20 = 2130837678;

        public static final int alipay_msp_success21 = 2130837679;

        public static final int alipay_msp_success3 = 2130837680;

        public static final int alipay_msp_success4 = 2130837681;

        public static final int alipay_msp_success5 = 2130837682;

        public static final int alipay_msp_success6 = 2130837683;

        public static final int alipay_msp_success7 = 2130837684;

        public static final int alipay_msp_success8 = 2130837685;

        public static final int alipay_msp_success9 = 2130837686;

        public static final int alipay_msp_success_blue = 2130837687;

        public static final int alipay_msp_success_blue10 = 2130837688;

        public static final int alipay_msp_success_blue11 = 2130837689;

        public static final int alipay_msp_success_blue12 = 2130837690;

        public static final int alipay_msp_success_blue13 = 2130837691;

        public static final int alipay_msp_success_blue7 = 2130837692;

        public static final int alipay_msp_success_blue8 = 2130837693;

        public static final int alipay_msp_success_blue9 = 2130837694;

        public static final int alipay_msp_switch_off = 2130837695;

        public static final int alipay_msp_switch_on = 2130837696;

        public static final int alipay_msp_user = 2130837697;

        public static final int abcp_bg_popup_center = 2130837580;

        public static final int abcp_bg_popup_right = 2130837581;

        public static final int abcp_menu_text_selector = 2130837583;

        public static final int abc_ab_share_pack_mtrl_alpha = 2130837505;

        public static final int abc_action_bar_item_background_material = 2130837506;

        public static final int abc_btn_borderless_material = 2130837507;

        public static final int abc_btn_check_material = 2130837508;

        public static final int abc_btn_check_to_on_mtrl_000 = 2130837509;

        public static final int abc_btn_check_to_on_mtrl_015 = 2130837510;

        public static final int abc_btn_colored_material = 2130837511;

        public static final int abc_btn_default_mtrl_shape = 2130837512;

        public static final int abc_btn_radio_material = 2130837513;

        public static final int abc_btn_radio_to_on_mtrl_000 = 2130837514;

        public static final int abc_btn_radio_to_on_mtrl_015 = 2130837515;

        public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837516;

        public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837517;

        public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837518;

        public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837519;

        public static final int abc_cab_background_internal_bg = 2130837520;

        public static final int abc_cab_background_top_material = 2130837521;

        public static final int abc_cab_background_top_mtrl_alpha = 2130837522;

        public static final int abc_control_background_material = 2130837523;

        public static final int abc_dialog_material_background_dark = 2130837524;

        public static final int abc_dialog_material_background_light = 2130837525;

        public static final int abc_edit_text_material = 2130837526;

        public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837527;

        public static final int abc_ic_clear_mtrl_alpha = 2130837528;

        public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837529;

        public static final int abc_ic_go_search_api_mtrl_alpha = 2130837530;

        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837531;

        public static final int abc_ic_menu_cut_mtrl_alpha = 2130837532;

        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837533;

        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837534;

        public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837535;

        public static final int abc_ic_menu_share_mtrl_alpha = 2130837536;

        public static final int abc_ic_search_api_mtrl_alpha = 2130837537;

        public static final int abc_ic_star_black_16dp = 2130837538;

        public static final int abc_ic_star_black_36dp = 2130837539;

        public static final int abc_ic_star_half_black_16dp = 2130837540;

        public static final int abc_ic_star_half_black_36dp = 2130837541;

        public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837542;

        public static final int abc_item_background_holo_dark = 2130837543;

        public static final int abc_item_background_holo_light = 2130837544;

        public static final int abc_list_divider_mtrl_alpha = 2130837545;

        public static final int abc_list_focused_holo = 2130837546;

        public static final int abc_list_longpressed_holo = 2130837547;

        public static final int abc_list_pressed_holo_dark = 2130837548;

        public static final int abc_list_pressed_holo_light = 2130837549;

        public static final int abc_list_selector_background_transition_holo_dark = 2130837550;

        public static final int abc_list_selector_background_transition_holo_light = 2130837551;

        public static final int abc_list_selector_disabled_holo_dark = 2130837552;

        public static final int abc_list_selector_disabled_holo_light = 2130837553;

        public static final int abc_list_selector_holo_dark = 2130837554;

        public static final int abc_list_selector_holo_light = 2130837555;

        public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837556;

        public static final int abc_popup_background_mtrl_mult = 2130837557;

        public static final int abc_ratingbar_full_material = 2130837558;

        public static final int abc_ratingbar_indicator_material = 2130837559;

        public static final int abc_ratingbar_small_material = 2130837560;

        public static final int abc_scrubber_control_off_mtrl_alpha = 2130837561;

        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130837562;

        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130837563;

        public static final int abc_scrubber_primary_mtrl_alpha = 2130837564;

        public static final int abc_scrubber_track_mtrl_alpha = 2130837565;

        public static final int abc_seekbar_thumb_material = 2130837566;

        public static final int abc_seekbar_track_material = 2130837567;

        public static final int abc_spinner_mtrl_am_alpha = 2130837568;

        public static final int abc_spinner_textfield_background_material = 2130837569;

        public static final int abc_switch_thumb_material = 2130837570;

        public static final int abc_switch_track_mtrl_alpha = 2130837571;

        public static final int abc_tab_indicator_material = 2130837572;

        public static final int abc_tab_indicator_mtrl_alpha = 2130837573;

        public static final int abc_text_cursor_material = 2130837574;

        public static final int abc_textfield_activated_mtrl_alpha = 2130837575;

        public static final int abc_textfield_default_mtrl_alpha = 2130837576;

        public static final int abc_textfield_search_activated_mtrl_alpha = 2130837577;

        public static final int abc_textfield_search_default_mtrl_alpha = 2130837578;

        public static final int abc_textfield_search_material = 2130837579;

        public static final int a = 2130837504;
    }
}
