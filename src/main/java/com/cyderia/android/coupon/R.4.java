package com.cyderia.android.coupon;

public final class R {
    public static final class color {
        /**
         * @color/C_white
         */
        public static final int C_white = 0x7f08000e;
        /**
         * @color/abc_background_cache_hint_selector_material_dark
         */
        public static final int abc_background_cache_hint_selector_material_dark = 0x7f080225;
        /**
         * @color/abc_background_cache_hint_selector_material_light
         */
        public static final int abc_background_cache_hint_selector_material_light = 0x7f080226;
        /**
         * @color/abc_color_highlight_material
         */
        public static final int abc_color_highlight_material = 0x7f080227;
        /**
         * @color/abc_input_method_navigation_guard
         */
        public static final int abc_input_method_navigation_guard = 0x7f080017;
        /**
         * @color/abc_primary_text_disable_only_material_dark
         */
        public static final int abc_primary_text_disable_only_material_dark = 0x7f080228;
        /**
         * @color/abc_primary_text_disable_only_material_light
         */
        public static final int abc_primary_text_disable_only_material_light = 0x7f080229;
        /**
         * @color/abc_primary_text_material_dark
         */
        public static final int abc_primary_text_material_dark = 0x7f08022a;
        /**
         * @color/abc_primary_text_material_light
         */
        public static final int abc_primary_text_material_light = 0x7f08022b;
        /**
         * @color/abc_search_url_text
         */
        public static final int abc_search_url_text = 0x7f08022c;
        /**
         * @color/abc_search_url_text_normal
         */
        public static final int abc_search_url_text_normal = 0x7f080018;
        /**
         * @color/abc_search_url_text_pressed
         */
        public static final int abc_search_url_text_pressed = 0x7f080019;
        /**
         * @color/abc_search_url_text_selected
         */
        public static final int abc_search_url_text_selected = 0x7f08001a;
        /**
         * @color/abc_secondary_text_material_dark
         */
        public static final int abc_secondary_text_material_dark = 0x7f08022d;
        /**
         * @color/abc_secondary_text_material_light
         */
        public static final int abc_secondary_text_material_light = 0x7f08022e;
        /**
         * @color/abcp_popup_menu_divider_color
         */
        public static final int abcp_popup_menu_divider_color = 0x7f08001b;
        /**
         * @color/accent_material_dark
         */
        public static final int accent_material_dark = 0x7f08001c;
        /**
         * @color/accent_material_light
         */
        public static final int accent_material_light = 0x7f08001d;
        /**
         * @color/ali_user_account_list_background
         */
        public static final int ali_user_account_list_background = 0x7f08001e;
        /**
         * @color/ali_user_account_list_divider
         */
        public static final int ali_user_account_list_divider = 0x7f08001f;
        /**
         * @color/ali_user_account_list_title_bar_color
         */
        public static final int ali_user_account_list_title_bar_color = 0x7f080020;
        /**
         * @color/aliceblue
         */
        public static final int aliceblue = 0x7f080021;
        /**
         * @color/alipayLoginTextColor
         */
        public static final int alipayLoginTextColor = 0x7f080022;
        /**
         * @color/alipay_login_button_text_color
         */
        public static final int alipay_login_button_text_color = 0x7f08022f;
        /**
         * @color/alipay_template_activity_background
         */
        public static final int alipay_template_activity_background = 0x7f080023;
        /**
         * @color/alipay_template_black
         */
        public static final int alipay_template_black = 0x7f080024;
        /**
         * @color/alipay_template_blue
         */
        public static final int alipay_template_blue = 0x7f080025;
        /**
         * @color/alipay_template_dark_gary
         */
        public static final int alipay_template_dark_gary = 0x7f080026;
        /**
         * @color/alipay_template_divider
         */
        public static final int alipay_template_divider = 0x7f080027;
        /**
         * @color/alipay_template_gary
         */
        public static final int alipay_template_gary = 0x7f080028;
        /**
         * @color/alipay_template_green
         */
        public static final int alipay_template_green = 0x7f080029;
        /**
         * @color/alipay_template_light_black
         */
        public static final int alipay_template_light_black = 0x7f08002a;
        /**
         * @color/alipay_template_light_gary
         */
        public static final int alipay_template_light_gary = 0x7f08002b;
        /**
         * @color/alipay_template_light_green
         */
        public static final int alipay_template_light_green = 0x7f08002c;
        /**
         * @color/alipay_template_red
         */
        public static final int alipay_template_red = 0x7f08002d;
        /**
         * @color/alipay_template_tip
         */
        public static final int alipay_template_tip = 0x7f08002e;
        /**
         * @color/alipay_template_white
         */
        public static final int alipay_template_white = 0x7f08002f;
        /**
         * @color/aliuser_bg_color
         */
        public static final int aliuser_bg_color = 0x7f080030;
        /**
         * @color/aliuser_color444
         */
        public static final int aliuser_color444 = 0x7f080031;
        /**
         * @color/aliuser_colorBlack
         */
        public static final int aliuser_colorBlack = 0x7f080032;
        /**
         * @color/aliuser_colorWhite
         */
        public static final int aliuser_colorWhite = 0x7f080033;
        /**
         * @color/aliuser_color_black
         */
        public static final int aliuser_color_black = 0x7f080034;
        /**
         * @color/aliuser_color_blue_right
         */
        public static final int aliuser_color_blue_right = 0x7f080035;
        /**
         * @color/aliuser_color_ccc
         */
        public static final int aliuser_color_ccc = 0x7f080036;
        /**
         * @color/aliuser_color_hint_gray
         */
        public static final int aliuser_color_hint_gray = 0x7f080037;
        /**
         * @color/aliuser_color_light_gray
         */
        public static final int aliuser_color_light_gray = 0x7f080038;
        /**
         * @color/aliuser_color_orange_left
         */
        public static final int aliuser_color_orange_left = 0x7f080039;
        /**
         * @color/aliuser_color_orange_right
         */
        public static final int aliuser_color_orange_right = 0x7f08003a;
        /**
         * @color/aliuser_color_red
         */
        public static final int aliuser_color_red = 0x7f08003b;
        /**
         * @color/aliuser_color_white
         */
        public static final int aliuser_color_white = 0x7f08003c;
        /**
         * @color/aliuser_global_background
         */
        public static final int aliuser_global_background = 0x7f08003d;
        /**
         * @color/aliuser_title_bar_text_button_color
         */
        public static final int aliuser_title_bar_text_button_color = 0x7f080230;
        /**
         * @color/alpha40white
         */
        public static final int alpha40white = 0x7f08003e;
        /**
         * @color/antBlue
         */
        public static final int antBlue = 0x7f08003f;
        /**
         * @color/antiquewhite
         */
        public static final int antiquewhite = 0x7f080040;
        /**
         * @color/app_titlebar_bg_color
         */
        public static final int app_titlebar_bg_color = 0x7f080041;
        /**
         * @color/aqua
         */
        public static final int aqua = 0x7f080042;
        /**
         * @color/aquamarine
         */
        public static final int aquamarine = 0x7f080043;
        /**
         * @color/azure
         */
        public static final int azure = 0x7f080046;
        /**
         * @color/background_floating_material_dark
         */
        public static final int background_floating_material_dark = 0x7f080047;
        /**
         * @color/background_floating_material_light
         */
        public static final int background_floating_material_light = 0x7f080048;
        /**
         * @color/background_material_dark
         */
        public static final int background_material_dark = 0x7f080049;
        /**
         * @color/background_material_light
         */
        public static final int background_material_light = 0x7f08004a;
        /**
         * @color/base_gray
         */
        public static final int base_gray = 0x7f08004b;
        /**
         * @color/base_red
         */
        public static final int base_red = 0x7f08004c;
        /**
         * @color/beans_banner_beans_number_color
         */
        public static final int beans_banner_beans_number_color = 0x7f08004d;
        /**
         * @color/beans_banner_pop_item_bg_color
         */
        public static final int beans_banner_pop_item_bg_color = 0x7f08004e;
        /**
         * @color/beans_banner_stroke_color
         */
        public static final int beans_banner_stroke_color = 0x7f08004f;
        /**
         * @color/beans_banner_title_color
         */
        public static final int beans_banner_title_color = 0x7f080050;
        /**
         * @color/beans_banner_unlogin_text_pressed_color
         */
        public static final int beans_banner_unlogin_text_pressed_color = 0x7f080051;
        /**
         * @color/beans_howto_get_header_line_color
         */
        public static final int beans_howto_get_header_line_color = 0x7f080052;
        /**
         * @color/beige
         */
        public static final int beige = 0x7f08005b;
        /**
         * @color/bisque
         */
        public static final int bisque = 0x7f08006a;
        /**
         * @color/black
         */
        public static final int black;
        /**
         * @color/black_171b1d
         */
        public static final int black_171b1d = 0x7f08006c;
        /**
         * @color/blanchedalmond
         */
        public static final int blanchedalmond = 0x7f08006e;
        /**
         * @color/blue
         */
        public static final int blue = 0x7f08006f;
        /**
         * @color/blue_light
         */
        public static final int blue_light = 0x7f080070;
        /**
         * @color/blueviolet
         */
        public static final int blueviolet = 0x7f080071;
        /**
         * @color/brightBlue
         */
        public static final int brightBlue = 0x7f080072;
        /**
         * @color/bright_foreground_disabled_material_dark
         */
        public static final int bright_foreground_disabled_material_dark = 0x7f080073;
        /**
         * @color/bright_foreground_disabled_material_light
         */
        public static final int bright_foreground_disabled_material_light = 0x7f080074;
        /**
         * @color/bright_foreground_inverse_material_dark
         */
        public static final int bright_foreground_inverse_material_dark = 0x7f080075;
        /**
         * @color/bright_foreground_inverse_material_light
         */
        public static final int bright_foreground_inverse_material_light = 0x7f080076;
        /**
         * @color/bright_foreground_material_dark
         */
        public static final int bright_foreground_material_dark = 0x7f080077;
        /**
         * @color/bright_foreground_material_light
         */
        public static final int bright_foreground_material_light = 0x7f080078;
        /**
         * @color/brown
         */
        public static final int brown = 0x7f080079;
        /**
         * @color/browser_activity_bg
         */
        public static final int browser_activity_bg = 0x7f08007a;
        /**
         * @color/btn_text_color_selector
         */
        public static final int btn_text_color_selector = 0x7f080231;
        /**
         * @color/burlywood
         */
        public static final int burlywood = 0x7f08007b;
        /**
         * @color/button_material_dark
         */
        public static final int button_material_dark = 0x7f08007c;
        /**
         * @color/button_material_light
         */
        public static final int button_material_light = 0x7f08007d;
        /**
         * @color/buy_coupon_beans_yellow
         */
        public static final int buy_coupon_beans_yellow = 0x7f08007e;
        /**
         * @color/bw_toolbar_background
         */
        public static final int bw_toolbar_background = 0x7f08007f;
        /**
         * @color/cadetblue
         */
        public static final int cadetblue = 0x7f080080;
        /**
         * @color/cardview_dark_background
         */
        public static final int cardview_dark_background = 0x7f080081;
        /**
         * @color/cardview_light_background
         */
        public static final int cardview_light_background = 0x7f080082;
        /**
         * @color/cardview_shadow_end_color
         */
        public static final int cardview_shadow_end_color = 0x7f080083;
        /**
         * @color/cardview_shadow_start_color
         */
        public static final int cardview_shadow_start_color = 0x7f080084;
        /**
         * @color/chartreuse
         */
        public static final int chartreuse = 0x7f080085;
        /**
         * @color/chocolate
         */
        public static final int chocolate = 0x7f080086;
        /**
         * @color/choice_normal_tv_color
         */
        public static final int choice_normal_tv_color = 0x7f080087;
        /**
         * @color/choice_selected_tv_color
         */
        public static final int choice_selected_tv_color = 0x7f080088;
        /**
         * @color/choice_tv_selector
         */
        public static final int choice_tv_selector = 0x7f080232;
        /**
         * @color/color444_alpha
         */
        public static final int color444_alpha = 0x7f08008a;
        /**
         * @color/color444_alpha_20
         */
        public static final int color444_alpha_20 = 0x7f08008b;
        /**
         * @color/colorActionBar
         */
        public static final int colorActionBar = 0x7f08008d;
        /**
         * @color/colorBlack
         */
        public static final int colorBlack = 0x7f08008e;
        /**
         * @color/colorBlue
         */
        public static final int colorBlue = 0x7f08008f;
        /**
         * @color/colorDarkBlue
         */
        public static final int colorDarkBlue = 0x7f080090;
        /**
         * @color/colorDeepViolet
         */
        public static final int colorDeepViolet = 0x7f080091;
        /**
         * @color/colorEnableFalse
         */
        public static final int colorEnableFalse = 0x7f080092;
        /**
         * @color/colorGray
         */
        public static final int colorGray = 0x7f080093;
        /**
         * @color/colorGreen
         */
        public static final int colorGreen = 0x7f080094;
        /**
         * @color/colorLightBlue
         */
        public static final int colorLightBlue = 0x7f080095;
        /**
         * @color/colorOrange
         */
        public static final int colorOrange = 0x7f080096;
        /**
         * @color/colorOrange_alpha
         */
        public static final int colorOrange_alpha = 0x7f080097;
        /**
         * @color/colorOrange_alpha_20
         */
        public static final int colorOrange_alpha_20 = 0x7f080098;
        /**
         * @color/colorRed
         */
        public static final int colorRed = 0x7f08009b;
        /**
         * @color/colorTaoBaoLogo
         */
        public static final int colorTaoBaoLogo = 0x7f08009c;
        /**
         * @color/colorTaobao
         */
        public static final int colorTaobao = 0x7f08009d;
        /**
         * @color/colorViolet
         */
        public static final int colorViolet = 0x7f08009e;
        /**
         * @color/colorWhite
         */
        public static final int colorWhite = 0x7f08009f;
        /**
         * @color/colorWhite_alpha
         */
        public static final int colorWhite_alpha = 0x7f0800a0;
        /**
         * @color/colorWhite_alpha_20
         */
        public static final int colorWhite_alpha_20 = 0x7f0800a1;
        /**
         * @color/color_19c07f
         */
        public static final int color_19c07f = 0x7f0800a2;
        /**
         * @color/color_27baf5
         */
        public static final int color_27baf5 = 0x7f0800a3;
        /**
         * @color/color_blue
         */
        public static final int color_blue = 0x7f0800a4;
        /**
         * @color/color_blue_2
         */
        public static final int color_blue_2 = 0x7f0800a5;
        /**
         * @color/color_blue_left
         */
        public static final int color_blue_left = 0x7f0800a6;
        /**
         * @color/color_blue_left_press
         */
        public static final int color_blue_left_press = 0x7f0800a7;
        /**
         * @color/color_blue_right_press
         */
        public static final int color_blue_right_press = 0x7f0800a8;
        /**
         * @color/color_f45c27
         */
        public static final int color_f45c27 = 0x7f0800a9;
        /**
         * @color/color_ffbd22
         */
        public static final int color_ffbd22 = 0x7f0800aa;
        /**
         * @color/color_gray_1
         */
        public static final int color_gray_1 = 0x7f0800ab;
        /**
         * @color/color_gray_10
         */
        public static final int color_gray_10 = 0x7f0800ac;
        /**
         * @color/color_gray_2
         */
        public static final int color_gray_2;
        /**
         * @color/color_gray_3
         */
        public static final int color_gray_3 = 0x7f0800ae;
        /**
         * @color/color_gray_369
         */
        public static final int color_gray_369 = 0x7f0800af;
        /**
         * @color/color_gray_4
         */
        public static final int color_gray_4 = 0x7f0800b0;
        /**
         * @color/color_gray_5
         */
        public static final int color_gray_5 = 0x7f0800b1;
        /**
         * @color/color_gray_6
         */
        public static final int color_gray_6 = 0x7f0800b2;
        /**
         * @color/color_gray_7
         */
        public static final int color_gray_7 = 0x7f0800b3;
        /**
         * @color/color_gray_8
         */
        public static final int color_gray_8 = 0x7f0800b4;
        /**
         * @color/color_gray_9
         */
        public static final int color_gray_9 = 0x7f0800b5;
        /**
         * @color/color_green
         */
        public static final int color_green = 0x7f0800b6;
        /**
         * @color/color_input_gray
         */
        public static final int color_input_gray = 0x7f0800b7;
        /**
         * @color/color_orange_left_press
         */
        public static final int color_orange_left_press = 0x7f0800b8;
        /**
         * @color/color_orange_right_press
         */
        public static final int color_orange_right_press = 0x7f0800b9;
        /**
         * @color/color_red
         */
        public static final int color_red;
        /**
         * @color/color_red_2
         */
        public static final int color_red_2 = 0x7f0800bb;
        /**
         * @color/color_reg_press_line
         */
        public static final int color_reg_press_line = 0x7f0800bc;
        /**
         * @color/color_reg_press_line_alpha
         */
        public static final int color_reg_press_line_alpha = 0x7f0800bd;
        /**
         * @color/color_textview_black
         */
        public static final int color_textview_black = 0x7f0800be;
        /**
         * @color/color_white
         */
        public static final int color_white;
        /**
         * @color/color_white_50alpha
         */
        public static final int color_white_50alpha = 0x7f0800c0;
        /**
         * @color/color_yellow
         */
        public static final int color_yellow;
        /**
         * @color/color_yellow_1
         */
        public static final int color_yellow_1 = 0x7f0800c2;
        /**
         * @color/common_province_background
         */
        public static final int common_province_background = 0x7f0800c3;
        /**
         * @color/common_selection_item_bar
         */
        public static final int common_selection_item_bar = 0x7f0800c4;
        /**
         * @color/common_text_light_dark_color
         */
        public static final int common_text_light_dark_color = 0x7f0800c5;
        /**
         * @color/common_white_button_pressed
         */
        public static final int common_white_button_pressed = 0x7f0800c6;
        /**
         * @color/common_white_color
         */
        public static final int common_white_color = 0x7f0800c7;
        /**
         * @color/coral
         */
        public static final int coral = 0x7f0800c9;
        /**
         * @color/cornflowerblue
         */
        public static final int cornflowerblue = 0x7f0800ca;
        /**
         * @color/cornsilk
         */
        public static final int cornsilk = 0x7f0800cb;
        /**
         * @color/coupon_value_grey
         */
        public static final int coupon_value_grey = 0x7f0800cc;
        /**
         * @color/coupon_value_red
         */
        public static final int coupon_value_red = 0x7f0800cd;
        /**
         * @color/crimson
         */
        public static final int crimson = 0x7f0800ce;
        /**
         * @color/cyan
         */
        public static final int cyan = 0x7f0800cf;
        /**
         * @color/darkblue
         */
        public static final int darkblue = 0x7f0800d1;
        /**
         * @color/darkcyan
         */
        public static final int darkcyan = 0x7f0800d2;
        /**
         * @color/darkgoldenrod
         */
        public static final int darkgoldenrod = 0x7f0800d3;
        /**
         * @color/darkgray
         */
        public static final int darkgray = 0x7f0800d4;
        /**
         * @color/darkgreen
         */
        public static final int darkgreen = 0x7f0800d5;
        /**
         * @color/darkgrey
         */
        public static final int darkgrey = 0x7f0800d6;
        /**
         * @color/darkkhaki
         */
        public static final int darkkhaki = 0x7f0800d7;
        /**
         * @color/darkmagenta
         */
        public static final int darkmagenta = 0x7f0800d8;
        /**
         * @color/darkolivegreen
         */
        public static final int darkolivegreen = 0x7f0800d9;
        /**
         * @color/darkorange
         */
        public static final int darkorange = 0x7f0800da;
        /**
         * @color/darkorchid
         */
        public static final int darkorchid = 0x7f0800db;
        /**
         * @color/darkred
         */
        public static final int darkred = 0x7f0800dc;
        /**
         * @color/darksalmon
         */
        public static final int darksalmon = 0x7f0800dd;
        /**
         * @color/darkseagreen
         */
        public static final int darkseagreen = 0x7f0800de;
        /**
         * @color/darkslateblue
         */
        public static final int darkslateblue = 0x7f0800df;
        /**
         * @color/darkslategray
         */
        public static final int darkslategray = 0x7f0800e0;
        /**
         * @color/darkslategrey
         */
        public static final int darkslategrey = 0x7f0800e1;
        /**
         * @color/darkturquoise
         */
        public static final int darkturquoise = 0x7f0800e2;
        /**
         * @color/darkviolet
         */
        public static final int darkviolet = 0x7f0800e3;
        /**
         * @color/deeppink
         */
        public static final int deeppink = 0x7f0800e4;
        /**
         * @color/deepskyblue
         */
        public static final int deepskyblue = 0x7f0800e5;
        /**
         * @color/default_circle_indicator_fill_color
         */
        public static final int default_circle_indicator_fill_color = 0x7f0800e6;
        /**
         * @color/default_circle_indicator_page_color
         */
        public static final int default_circle_indicator_page_color = 0x7f0800e7;
        /**
         * @color/default_circle_indicator_stroke_color
         */
        public static final int default_circle_indicator_stroke_color = 0x7f0800e8;
        /**
         * @color/detile_parent_normalbg
         */
        public static final int detile_parent_normalbg = 0x7f0800e9;
        /**
         * @color/detile_parent_rp_upperbodybg
         */
        public static final int detile_parent_rp_upperbodybg = 0x7f0800ea;
        /**
         * @color/dialog_text_color
         */
        public static final int dialog_text_color = 0x7f0800eb;
        /**
         * @color/dim_foreground_disabled_material_dark
         */
        public static final int dim_foreground_disabled_material_dark = 0x7f0800ec;
        /**
         * @color/dim_foreground_disabled_material_light
         */
        public static final int dim_foreground_disabled_material_light = 0x7f0800ed;
        /**
         * @color/dim_foreground_material_dark
         */
        public static final int dim_foreground_material_dark = 0x7f0800ee;
        /**
         * @color/dim_foreground_material_light
         */
        public static final int dim_foreground_material_light = 0x7f0800ef;
        /**
         * @color/dimgray
         */
        public static final int dimgray = 0x7f0800f0;
        /**
         * @color/dimgrey
         */
        public static final int dimgrey = 0x7f0800f1;
        /**
         * @color/dodgerblue
         */
        public static final int dodgerblue = 0x7f0800f2;
        /**
         * @color/dot_gray
         */
        public static final int dot_gray = 0x7f0800f3;
        /**
         * @color/dot_orange
         */
        public static final int dot_orange = 0x7f0800f4;
        /**
         * @color/faceCaptchaTip
         */
        public static final int faceCaptchaTip = 0x7f0800f7;
        /**
         * @color/faceCaptchaTipSuccess
         */
        public static final int faceCaptchaTipSuccess = 0x7f0800f8;
        /**
         * @color/firebrick
         */
        public static final int firebrick = 0x7f0800f9;
        /**
         * @color/floralwhite
         */
        public static final int floralwhite = 0x7f0800fa;
        /**
         * @color/flybird_dark_transparent
         */
        public static final int flybird_dark_transparent = 0x7f0800fb;
        /**
         * @color/flybird_fullscreen_bg
         */
        public static final int flybird_fullscreen_bg = 0x7f0800fc;
        /**
         * @color/flybird_mask_dialog_bg
         */
        public static final int flybird_mask_dialog_bg = 0x7f0800fd;
        /**
         * @color/foreground_material_dark
         */
        public static final int foreground_material_dark = 0x7f0800fe;
        /**
         * @color/foreground_material_light
         */
        public static final int foreground_material_light = 0x7f0800ff;
        /**
         * @color/forestgreen
         */
        public static final int forestgreen = 0x7f080100;
        /**
         * @color/fuchsia
         */
        public static final int fuchsia = 0x7f080101;
        /**
         * @color/gainsboro
         */
        public static final int gainsboro = 0x7f080102;
        /**
         * @color/ghostwhite
         */
        public static final int ghostwhite = 0x7f080103;
        /**
         * @color/gold
         */
        public static final int gold = 0x7f080104;
        /**
         * @color/goldenrod
         */
        public static final int goldenrod = 0x7f080105;
        /**
         * @color/gray
         */
        public static final int gray = 0x7f080106;
        /**
         * @color/gray_7
         */
        public static final int gray_7 = 0x7f080107;
        /**
         * @color/gray_72
         */
        public static final int gray_72 = 0x7f080108;
        /**
         * @color/gray_a30
         */
        public static final int gray_a30 = 0x7f080109;
        /**
         * @color/gray_b
         */
        public static final int gray_b = 0x7f08010a;
        /**
         * @color/gray_b7
         */
        public static final int gray_b7 = 0x7f08010b;
        /**
         * @color/gray_c
         */
        public static final int gray_c = 0x7f08010c;
        /**
         * @color/gray_d
         */
        public static final int gray_d = 0x7f08010d;
        /**
         * @color/gray_ed
         */
        public static final int gray_ed = 0x7f08010e;
        /**
         * @color/gray_f
         */
        public static final int gray_f = 0x7f08010f;
        /**
         * @color/gray_semitransparent
         */
        public static final int gray_semitransparent = 0x7f080110;
        /**
         * @color/gray_sf_name
         */
        public static final int gray_sf_name = 0x7f080111;
        /**
         * @color/gray_sf_win_sp
         */
        public static final int gray_sf_win_sp = 0x7f080112;
        /**
         * @color/green
         */
        public static final int green = 0x7f080113;
        /**
         * @color/greenyellow
         */
        public static final int greenyellow = 0x7f080114;
        /**
         * @color/grey
         */
        public static final int grey = 0x7f080115;
        /**
         * @color/half_white
         */
        public static final int half_white = 0x7f08011a;
        /**
         * @color/highlighted_text_material_dark
         */
        public static final int highlighted_text_material_dark = 0x7f08011b;
        /**
         * @color/highlighted_text_material_light
         */
        public static final int highlighted_text_material_light = 0x7f08011c;
        /**
         * @color/hint_foreground_material_dark
         */
        public static final int hint_foreground_material_dark = 0x7f08011d;
        /**
         * @color/hint_foreground_material_light
         */
        public static final int hint_foreground_material_light = 0x7f08011e;
        /**
         * @color/honeydew
         */
        public static final int honeydew = 0x7f080121;
        /**
         * @color/hotpink
         */
        public static final int hotpink = 0x7f080122;
        /**
         * @color/indianred
         */
        public static final int indianred = 0x7f080123;
        /**
         * @color/indigo
         */
        public static final int indigo = 0x7f080124;
        /**
         * @color/input_check_code_matched_btn_color
         */
        public static final int input_check_code_matched_btn_color = 0x7f080233;
        /**
         * @color/input_matched_btn_color
         */
        public static final int input_matched_btn_color = 0x7f080234;
        /**
         * @color/ivory
         */
        public static final int ivory = 0x7f080125;
        /**
         * @color/keyboard_bg
         */
        public static final int keyboard_bg = 0x7f080126;
        /**
         * @color/keyboard_key_normal_bg
         */
        public static final int keyboard_key_normal_bg = 0x7f080127;
        /**
         * @color/keyboard_key_pressed_bg
         */
        public static final int keyboard_key_pressed_bg = 0x7f080128;
        /**
         * @color/khaki
         */
        public static final int khaki = 0x7f080129;
        /**
         * @color/lavender
         */
        public static final int lavender = 0x7f08012a;
        /**
         * @color/lavenderblush
         */
        public static final int lavenderblush = 0x7f08012b;
        /**
         * @color/lawngreen
         */
        public static final int lawngreen = 0x7f08012c;
        /**
         * @color/lemonchiffon
         */
        public static final int lemonchiffon = 0x7f08012d;
        /**
         * @color/lightblue
         */
        public static final int lightblue = 0x7f08012f;
        /**
         * @color/lightcoral
         */
        public static final int lightcoral = 0x7f080130;
        /**
         * @color/lightcyan
         */
        public static final int lightcyan = 0x7f080131;
        /**
         * @color/lightgoldenrodyellow
         */
        public static final int lightgoldenrodyellow = 0x7f080132;
        /**
         * @color/lightgray
         */
        public static final int lightgray = 0x7f080133;
        /**
         * @color/lightgreen
         */
        public static final int lightgreen = 0x7f080134;
        /**
         * @color/lightgrey
         */
        public static final int lightgrey = 0x7f080135;
        /**
         * @color/lightpink
         */
        public static final int lightpink = 0x7f080136;
        /**
         * @color/lightsalmon
         */
        public static final int lightsalmon = 0x7f080137;
        /**
         * @color/lightseagreen
         */
        public static final int lightseagreen = 0x7f080138;
        /**
         * @color/lightskyblue
         */
        public static final int lightskyblue = 0x7f080139;
        /**
         * @color/lightslategray
         */
        public static final int lightslategray = 0x7f08013a;
        /**
         * @color/lightslategrey
         */
        public static final int lightslategrey = 0x7f08013b;
        /**
         * @color/lightsteelblue
         */
        public static final int lightsteelblue = 0x7f08013c;
        /**
         * @color/lightyellow
         */
        public static final int lightyellow = 0x7f08013d;
        /**
         * @color/lime
         */
        public static final int lime = 0x7f08013e;
        /**
         * @color/limegreen
         */
        public static final int limegreen = 0x7f08013f;
        /**
         * @color/linen
         */
        public static final int linen = 0x7f080144;
        /**
         * @color/linkcolor
         */
        public static final int linkcolor = 0x7f080145;
        /**
         * @color/list_line_color
         */
        public static final int list_line_color = 0x7f080146;
        /**
         * @color/list_select_color
         */
        public static final int list_select_color = 0x7f080147;
        /**
         * @color/list_select_color2
         */
        public static final int list_select_color2 = 0x7f080148;
        /**
         * @color/list_select_color915
         */
        public static final int list_select_color915 = 0x7f080149;
        /**
         * @color/loginTextColor
         */
        public static final int loginTextColor = 0x7f08014a;
        /**
         * @color/login_button_text_color
         */
        public static final int login_button_text_color = 0x7f080235;
        /**
         * @color/magenta
         */
        public static final int magenta = 0x7f08014b;
        /**
         * @color/mainBtnEnableFalse
         */
        public static final int mainBtnEnableFalse = 0x7f08014c;
        /**
         * @color/maroon
         */
        public static final int maroon = 0x7f08014d;
        /**
         * @color/material_blue_grey_800
         */
        public static final int material_blue_grey_800 = 0x7f080156;
        /**
         * @color/material_blue_grey_900
         */
        public static final int material_blue_grey_900 = 0x7f080157;
        /**
         * @color/material_blue_grey_950
         */
        public static final int material_blue_grey_950 = 0x7f080158;
        /**
         * @color/material_deep_teal_200
         */
        public static final int material_deep_teal_200 = 0x7f080159;
        /**
         * @color/material_deep_teal_500
         */
        public static final int material_deep_teal_500 = 0x7f08015a;
        /**
         * @color/material_grey_100
         */
        public static final int material_grey_100 = 0x7f08015b;
        /**
         * @color/material_grey_300
         */
        public static final int material_grey_300 = 0x7f08015c;
        /**
         * @color/material_grey_50
         */
        public static final int material_grey_50 = 0x7f08015d;
        /**
         * @color/material_grey_600
         */
        public static final int material_grey_600 = 0x7f08015e;
        /**
         * @color/material_grey_800
         */
        public static final int material_grey_800 = 0x7f08015f;
        /**
         * @color/material_grey_850
         */
        public static final int material_grey_850 = 0x7f080160;
        /**
         * @color/material_grey_900
         */
        public static final int material_grey_900 = 0x7f080161;
        /**
         * @color/mediumaquamarine
         */
        public static final int mediumaquamarine = 0x7f080162;
        /**
         * @color/mediumblue
         */
        public static final int mediumblue = 0x7f080163;
        /**
         * @color/mediumorchid
         */
        public static final int mediumorchid = 0x7f080164;
        /**
         * @color/mediumpurple
         */
        public static final int mediumpurple = 0x7f080165;
        /**
         * @color/mediumseagreen
         */
        public static final int mediumseagreen = 0x7f080166;
        /**
         * @color/mediumslateblue
         */
        public static final int mediumslateblue = 0x7f080167;
        /**
         * @color/mediumspringgreen
         */
        public static final int mediumspringgreen = 0x7f080168;
        /**
         * @color/mediumturquoise
         */
        public static final int mediumturquoise = 0x7f080169;
        /**
         * @color/mediumvioletred
         */
        public static final int mediumvioletred = 0x7f08016a;
        /**
         * @color/midnightblue
         */
        public static final int midnightblue = 0x7f08016d;
        /**
         * @color/mini_account_color
         */
        public static final int mini_account_color = 0x7f08016e;
        /**
         * @color/mini_back_color_normal
         */
        public static final int mini_back_color_normal = 0x7f08016f;
        /**
         * @color/mini_back_color_pressed
         */
        public static final int mini_back_color_pressed = 0x7f080170;
        /**
         * @color/mini_button_text_disable
         */
        public static final int mini_button_text_disable = 0x7f080171;
        /**
         * @color/mini_button_text_normal
         */
        public static final int mini_button_text_normal = 0x7f080172;
        /**
         * @color/mini_error_hint_color
         */
        public static final int mini_error_hint_color = 0x7f080173;
        /**
         * @color/mini_error_input
         */
        public static final int mini_error_input = 0x7f080174;
        /**
         * @color/mini_hint_color
         */
        public static final int mini_hint_color = 0x7f080175;
        /**
         * @color/mini_input_hint_color
         */
        public static final int mini_input_hint_color = 0x7f080176;
        /**
         * @color/mini_list_bg_color
         */
        public static final int mini_list_bg_color = 0x7f080177;
        /**
         * @color/mini_page_bg_color
         */
        public static final int mini_page_bg_color = 0x7f080178;
        /**
         * @color/mini_text_black
         */
        public static final int mini_text_black = 0x7f080179;
        /**
         * @color/mini_text_color_desc
         */
        public static final int mini_text_color_desc = 0x7f08017a;
        /**
         * @color/mini_text_color_gray
         */
        public static final int mini_text_color_gray = 0x7f08017b;
        /**
         * @color/mini_text_link
         */
        public static final int mini_text_link = 0x7f08017c;
        /**
         * @color/mini_text_shadow
         */
        public static final int mini_text_shadow = 0x7f08017d;
        /**
         * @color/mini_text_white
         */
        public static final int mini_text_white = 0x7f08017e;
        /**
         * @color/mini_translucent_bg
         */
        public static final int mini_translucent_bg = 0x7f08017f;
        /**
         * @color/mintcream
         */
        public static final int mintcream = 0x7f080180;
        /**
         * @color/mistyrose
         */
        public static final int mistyrose = 0x7f080181;
        /**
         * @color/moccasin
         */
        public static final int moccasin = 0x7f080182;
        /**
         * @color/msp_combox_list_devider_color
         */
        public static final int msp_combox_list_devider_color = 0x7f080183;
        /**
         * @color/msp_debug_layout_column_frame
         */
        public static final int msp_debug_layout_column_frame = 0x7f080184;
        /**
         * @color/msp_debug_layout_row_frame
         */
        public static final int msp_debug_layout_row_frame = 0x7f080185;
        /**
         * @color/msp_dialog_tiltle_blue
         */
        public static final int msp_dialog_tiltle_blue = 0x7f080186;
        /**
         * @color/msp_error_hint_color
         */
        public static final int msp_error_hint_color = 0x7f080187;
        /**
         * @color/msp_hint_color
         */
        public static final int msp_hint_color = 0x7f080188;
        /**
         * @color/msp_line_color
         */
        public static final int msp_line_color = 0x7f080189;
        /**
         * @color/msp_link_click_color
         */
        public static final int msp_link_click_color = 0x7f08018a;
        /**
         * @color/msp_setting_bg_color
         */
        public static final int msp_setting_bg_color = 0x7f08018b;
        /**
         * @color/msp_setting_button_bg_color
         */
        public static final int msp_setting_button_bg_color = 0x7f08018c;
        /**
         * @color/msp_setting_tips_color
         */
        public static final int msp_setting_tips_color = 0x7f08018d;
        /**
         * @color/msp_text_color_gray
         */
        public static final int msp_text_color_gray = 0x7f08018e;
        /**
         * @color/msp_transparent_white
         */
        public static final int msp_transparent_white = 0x7f08018f;
        /**
         * @color/msp_unenable_color
         */
        public static final int msp_unenable_color = 0x7f080190;
        /**
         * @color/navajowhite
         */
        public static final int navajowhite = 0x7f080191;
        /**
         * @color/navy
         */
        public static final int navy = 0x7f080192;
        /**
         * @color/notify_text_disabled
         */
        public static final int notify_text_disabled = 0x7f08019a;
        /**
         * @color/notify_text_enabled
         */
        public static final int notify_text_enabled = 0x7f08019b;
        /**
         * @color/oldlace
         */
        public static final int oldlace = 0x7f08019c;
        /**
         * @color/olive
         */
        public static final int olive = 0x7f08019d;
        /**
         * @color/olivedrab
         */
        public static final int olivedrab = 0x7f08019e;
        /**
         * @color/orage
         */
        public static final int orage = 0x7f08019f;
        /**
         * @color/orange
         */
        public static final int orange = 0x7f0801a0;
        /**
         * @color/orange_textview_color
         */
        public static final int orange_textview_color = 0x7f080236;
        /**
         * @color/orangered
         */
        public static final int orangered = 0x7f0801a1;
        /**
         * @color/orchid
         */
        public static final int orchid = 0x7f0801a2;
        /**
         * @color/palegoldenrod
         */
        public static final int palegoldenrod = 0x7f0801a3;
        /**
         * @color/palegreen
         */
        public static final int palegreen = 0x7f0801a4;
        /**
         * @color/paleturquoise
         */
        public static final int paleturquoise = 0x7f0801a5;
        /**
         * @color/palevioletred
         */
        public static final int palevioletred = 0x7f0801a6;
        /**
         * @color/papayawhip
         */
        public static final int papayawhip = 0x7f0801a7;
        /**
         * @color/peachpuff
         */
        public static final int peachpuff = 0x7f0801a8;
        /**
         * @color/peru
         */
        public static final int peru = 0x7f0801a9;
        /**
         * @color/pink
         */
        public static final int pink = 0x7f0801aa;
        /**
         * @color/plum
         */
        public static final int plum = 0x7f0801ab;
        /**
         * @color/powderblue
         */
        public static final int powderblue = 0x7f0801ad;
        /**
         * @color/primary_dark_material_dark
         */
        public static final int primary_dark_material_dark = 0x7f0801ae;
        /**
         * @color/primary_dark_material_light
         */
        public static final int primary_dark_material_light = 0x7f0801af;
        /**
         * @color/primary_material_dark
         */
        public static final int primary_material_dark = 0x7f0801b0;
        /**
         * @color/primary_material_light
         */
        public static final int primary_material_light = 0x7f0801b1;
        /**
         * @color/primary_text_default_material_dark
         */
        public static final int primary_text_default_material_dark = 0x7f0801b2;
        /**
         * @color/primary_text_default_material_light
         */
        public static final int primary_text_default_material_light = 0x7f0801b3;
        /**
         * @color/primary_text_disabled_material_dark
         */
        public static final int primary_text_disabled_material_dark = 0x7f0801b4;
        /**
         * @color/primary_text_disabled_material_light
         */
        public static final int primary_text_disabled_material_light = 0x7f0801b5;
        /**
         * @color/product_list_item_separator_color
         */
        public static final int product_list_item_separator_color = 0x7f0801b6;
        /**
         * @color/protocol_link_color
         */
        public static final int protocol_link_color = 0x7f0801b7;
        /**
         * @color/purple
         */
        public static final int purple = 0x7f0801b8;
        /**
         * @color/red
         */
        public static final int red;
        /**
         * @color/red_light
         */
        public static final int red_light = 0x7f0801ba;
        /**
         * @color/reg_press_color
         */
        public static final int reg_press_color = 0x7f0801bc;
        /**
         * @color/regionBackgroundColor
         */
        public static final int regionBackgroundColor = 0x7f0801bd;
        /**
         * @color/ripple_material_dark
         */
        public static final int ripple_material_dark = 0x7f0801c2;
        /**
         * @color/ripple_material_light
         */
        public static final int ripple_material_light = 0x7f0801c3;
        /**
         * @color/rosybrown
         */
        public static final int rosybrown = 0x7f0801c4;
        /**
         * @color/royalblue
         */
        public static final int royalblue = 0x7f0801c5;
        /**
         * @color/saddlebrown
         */
        public static final int saddlebrown = 0x7f0801c6;
        /**
         * @color/salmon
         */
        public static final int salmon = 0x7f0801c7;
        /**
         * @color/sandybrown
         */
        public static final int sandybrown = 0x7f0801c8;
        /**
         * @color/seagreen
         */
        public static final int seagreen = 0x7f0801c9;
        /**
         * @color/seashell
         */
        public static final int seashell = 0x7f0801ca;
        /**
         * @color/secondary_text_default_material_dark
         */
        public static final int secondary_text_default_material_dark = 0x7f0801cb;
        /**
         * @color/secondary_text_default_material_light
         */
        public static final int secondary_text_default_material_light = 0x7f0801cc;
        /**
         * @color/secondary_text_disabled_material_dark
         */
        public static final int secondary_text_disabled_material_dark = 0x7f0801cd;
        /**
         * @color/secondary_text_disabled_material_light
         */
        public static final int secondary_text_disabled_material_light = 0x7f0801ce;
        /**
         * @color/sienna
         */
        public static final int sienna = 0x7f0801d7;
        /**
         * @color/silver
         */
        public static final int silver = 0x7f0801d8;
        /**
         * @color/skyblue
         */
        public static final int skyblue = 0x7f0801d9;
        /**
         * @color/slateblue
         */
        public static final int slateblue = 0x7f0801da;
        /**
         * @color/slategray
         */
        public static final int slategray = 0x7f0801db;
        /**
         * @color/slategrey
         */
        public static final int slategrey = 0x7f0801dc;
        /**
         * @color/snow
         */
        public static final int snow = 0x7f0801dd;
        /**
         * @color/springgreen
         */
        public static final int springgreen = 0x7f0801de;
        /**
         * @color/steelblue
         */
        public static final int steelblue = 0x7f0801e0;
        /**
         * @color/sub_button_Color
         */
        public static final int sub_button_Color = 0x7f0801e1;
        /**
         * @color/sub_button_Color_alpha
         */
        public static final int sub_button_Color_alpha = 0x7f0801e2;
        /**
         * @color/sub_button_Color_alpha_20
         */
        public static final int sub_button_Color_alpha_20 = 0x7f0801e3;
        /**
         * @color/switch_thumb_disabled_material_dark
         */
        public static final int switch_thumb_disabled_material_dark = 0x7f0801e5;
        /**
         * @color/switch_thumb_disabled_material_light
         */
        public static final int switch_thumb_disabled_material_light = 0x7f0801e6;
        /**
         * @color/switch_thumb_material_dark
         */
        public static final int switch_thumb_material_dark = 0x7f080237;
        /**
         * @color/switch_thumb_material_light
         */
        public static final int switch_thumb_material_light = 0x7f080238;
        /**
         * @color/switch_thumb_normal_material_dark
         */
        public static final int switch_thumb_normal_material_dark = 0x7f0801e7;
        /**
         * @color/switch_thumb_normal_material_light
         */
        public static final int switch_thumb_normal_material_light = 0x7f0801e8;
        /**
         * @color/tab_text_color
         */
        public static final int tab_text_color = 0x7f080239;
        /**
         * @color/tabsColorLightBlue
         */
        public static final int tabsColorLightBlue = 0x7f0801e9;
        /**
         * @color/tan
         */
        public static final int tan = 0x7f0801ea;
        /**
         * @color/teal
         */
        public static final int teal = 0x7f0801eb;
        /**
         * @color/textColorGray
         */
        public static final int textColorGray = 0x7f0801ed;
        /**
         * @color/textColorYellow
         */
        public static final int textColorYellow = 0x7f0801ee;
        /**
         * @color/text_light_blue
         */
        public static final int text_light_blue = 0x7f0801ef;
        /**
         * @color/text_light_gray
         */
        public static final int text_light_gray = 0x7f0801f0;
        /**
         * @color/textcolor_27baf5
         */
        public static final int textcolor_27baf5 = 0x7f0801f1;
        /**
         * @color/textcolor_8adeff
         */
        public static final int textcolor_8adeff = 0x7f0801f2;
        /**
         * @color/textcolor_8fe4c3
         */
        public static final int textcolor_8fe4c3 = 0x7f0801f3;
        /**
         * @color/textcolor_aabdc5
         */
        public static final int textcolor_aabdc5 = 0x7f0801f4;
        /**
         * @color/textcolor_ff9975
         */
        public static final int textcolor_ff9975 = 0x7f0801f5;
        /**
         * @color/textcolor_ffd573
         */
        public static final int textcolor_ffd573 = 0x7f0801f6;
        /**
         * @color/tf_default_click_color
         */
        public static final int tf_default_click_color = 0x7f0801f7;
        /**
         * @color/tf_default_item_color
         */
        public static final int tf_default_item_color = 0x7f0801f8;
        /**
         * @color/thistle
         */
        public static final int thistle = 0x7f0801f9;
        /**
         * @color/tomato
         */
        public static final int tomato = 0x7f0801fa;
        /**
         * @color/transparency_65
         */
        public static final int transparency_65 = 0x7f0801fb;
        /**
         * @color/transparent
         */
        public static final int transparent = 0x7f0801fc;
        /**
         * @color/transparent_black
         */
        public static final int transparent_black = 0x7f0801fd;
        /**
         * @color/traveUserGuideBgColor
         */
        public static final int traveUserGuideBgColor = 0x7f0801fe;
        /**
         * @color/turquoise
         */
        public static final int turquoise = 0x7f080201;
        /**
         * @color/uik_A_orange
         */
        public static final int uik_A_orange = 0x7f080202;
        /**
         * @color/uik_choice_divider
         */
        public static final int uik_choice_divider = 0x7f080203;
        /**
         * @color/uik_dialog_bg
         */
        public static final int uik_dialog_bg = 0x7f080204;
        /**
         * @color/uik_text_color
         */
        public static final int uik_text_color = 0x7f080205;
        /**
         * @color/verifyPhoneColor
         */
        public static final int verifyPhoneColor = 0x7f080207;
        /**
         * @color/violet
         */
        public static final int violet = 0x7f08020a;
        /**
         * @color/vpi__background_holo_dark
         */
        public static final int vpi__background_holo_dark = 0x7f08020b;
        /**
         * @color/vpi__background_holo_light
         */
        public static final int vpi__background_holo_light = 0x7f08020c;
        /**
         * @color/vpi__bright_foreground_disabled_holo_dark
         */
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f08020d;
        /**
         * @color/vpi__bright_foreground_disabled_holo_light
         */
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f08020e;
        /**
         * @color/vpi__bright_foreground_holo_dark
         */
        public static final int vpi__bright_foreground_holo_dark = 0x7f08020f;
        /**
         * @color/vpi__bright_foreground_holo_light
         */
        public static final int vpi__bright_foreground_holo_light = 0x7f080210;
        /**
         * @color/vpi__bright_foreground_inverse_holo_dark
         */
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f080211;
        /**
         * @color/vpi__bright_foreground_inverse_holo_light
         */
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f080212;
        /**
         * @color/wheat
         */
        public static final int wheat = 0x7f080213;
        /**
         * @color/white
         */
        public static final int white;
        /**
         * @color/whitesmoke
         */
        public static final int whitesmoke = 0x7f080215;
        /**
         * @color/widget_transparent
         */
        public static final int widget_transparent = 0x7f080216;
        /**
         * @color/yellow
         */
        public static final int yellow = 0x7f080224;

        static {
            black = 0x7f08006b;
            color_gray_2 = 0x7f0800ad;
            color_red = 0x7f0800ba;
            color_white = 0x7f0800bf;
            color_yellow = 0x7f0800c1;
            red = 0x7f0801b9;
            white = 0x7f080214;
        }
    }
}
