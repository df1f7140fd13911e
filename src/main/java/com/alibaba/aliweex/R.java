package com.alibaba.aliweex;

public final class R {

    public static final class anim {
        public static final int anim_dialog_hide = 0x7f05000f;
        public static final int anim_dialog_show = 0x7f050010;
        public static final int huichang_elevator_back_rotate = 0x7f050024;
        public static final int huichang_elevator_first_rotate = 0x7f050025;
    }

    public static final class color {
        public static final int transparent_black = 0x7f0e01fd;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0a0014;
        public static final int activity_vertical_margin = 0x7f0a0059;
    }

    public static final class drawable {
        public static final int actionsheet_button_cancel_bg = 0x7f020051;
        public static final int actionsheet_button_first_bg = 0x7f020052;
        public static final int actionsheet_button_last_bg = 0x7f020053;
        public static final int actionsheet_button_normal_bg = 0x7f020054;
        public static final int badge = 0x7f02012f;
        public static final int huichang_elevator_location = 0x7f02023a;
        public static final int huichang_elevator_pulldown = 0x7f02023b;
        public static final int huichang_nearlyaround_tv_bg = 0x7f02023c;
        public static final int nearlyaround = 0x7f02035d;
        public static final int wa_content_error_logo = 0x7f0203db;
    }

    public static final class id {
        public static final int action_sheet_index = 0x7f0f0004;
        public static final int action_sheet_msg = 0x7f0f0005;
        public static final int btn_action_sheet_action = 0x7f0f00e5;
        public static final int btn_action_sheet_cancel = 0x7f0f00e7;
        public static final int countdown_day = 0x7f0f03cf;
        public static final int countdown_day_hint = 0x7f0f03d0;
        public static final int countdown_hour = 0x7f0f03d1;
        public static final int countdown_hour_hint = 0x7f0f03d2;
        public static final int countdown_min = 0x7f0f03d3;
        public static final int countdown_min_hint = 0x7f0f03d4;
        public static final int countdown_sec = 0x7f0f03d5;
        public static final int countdown_sec_hint = 0x7f0f03d6;
        public static final int countdown_title = 0x7f0f03ce;
        public static final int degrade_layout = 0x7f0f051d;
        public static final int downMongolia = 0x7f0f02ac;
        public static final int downText = 0x7f0f03da;
        public static final int gridView = 0x7f0f02ad;
        public static final int horizontalscroll = 0x7f0f03d9;
        public static final int huichang_marquee_layout = 0x7f0f03de;
        public static final int huichang_marquee_scroll_view = 0x7f0f03dd;
        public static final int itembar = 0x7f0f03d8;
        public static final int linear = 0x7f0f0089;
        public static final int linear_bg = 0x7f0f03d7;
        public static final int loc_icon = 0x7f0f03e2;
        public static final int loc_text = 0x7f0f03e3;
        public static final int ly_action_sheet_container = 0x7f0f00e6;
        public static final int nearlyaround_linear = 0x7f0f03e1;
        public static final int nearlyaround_title = 0x7f0f03df;
        public static final int nearlyaround_title1 = 0x7f0f03e0;
        public static final int pullButton = 0x7f0f03db;
        public static final int pullImage = 0x7f0f03dc;
        public static final int root_layout = 0x7f0f051c;
        public static final int tabbar_image = 0x7f0f002d;
        public static final int transform_3d_preview = 0x7f0f0030;
        public static final int upMongolia = 0x7f0f0510;
        public static final int wa_common_error_text = 0x7f0f01c9;
        public static final int wa_content_error_root = 0x7f0f051b;
        public static final int weex_render_view = 0x7f0f0037;
        public static final int wx_fragment_error = 0x7f0f0038;
    }

    public static final class layout {
        public static final int actionsheet_button = 0x7f040021;
        public static final int actionsheet_container = 0x7f040022;
        public static final int downpop_window = 0x7f0400b5;
        public static final int huichang_countdown_layout = 0x7f040116;
        public static final int huichang_elevator_layout = 0x7f040117;
        public static final int huichang_marquee_layout = 0x7f040118;
        public static final int huichang_nearlyaround_layout = 0x7f040119;
        public static final int huichang_tbelevatortext_layout = 0x7f04011a;
        public static final int uppop_window = 0x7f0401a5;
        public static final int weex_content_error = 0x7f0401af;
        public static final int weex_degrade_layout = 0x7f0401b0;
        public static final int weex_root_layout = 0x7f0401b1;
    }

    public static final class string {
        public static final int action_sheet_cancel_title = 0x7f080127;
        public static final int app_name = 0x7f0801b6;
        public static final int common_error_data = 0x7f0801f5;
        public static final int weex_perf_log_switch = 0x7f08036d;
    }

    public static final class style {
        public static final int ActionSheetStyle = 0x7f0b008a;
        public static final int AppBaseTheme = 0x7f0b000b;
        public static final int AppTheme = 0x7f0b0095;
        public static final int PopupAnimation = 0x7f0b00d5;
    }
}
