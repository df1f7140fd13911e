package com.alibaba.poplayer;

public final class R {
    public static final class string {
        public static final int min_window = 0x7f0802c5;
        public static final int max_window = 0x7f0802bd;
        public static final int close_window = 0x7f0801f2;
        public static final int window_icon = 0x7f080374;
        public static final int corner = 0x7f0801fc;

        public static final int version = 0x7f08036b;
    }

    public static final class layout {
        public static final int console_textview = 0x7f04008e;
        public static final int console_drop_down_list_item = 0x7f04008d;
        public static final int console_choose_log_tag = 0x7f04008c;
        public static final int pop_layer_sando_layer=0x7f04016a;
        public static final int pop_layer_container=0x7f040169;
        public static final int console_window_bar = 0x7f04008f;
    }

    public static final class id {
        public static final int poplayer_penetrate_webview_container_id = 0x7f0f0021;
        public static final int poplayer_augmentedview_keepalive_tag_id = 0x7f0f001e;
        public static final int poplayer_augmentedview_record_tag_id = 0x7f0f001f;
        public static final int poplayer_sando_register_background_tag_id = 0x7f0f0023;
        public static final int poplayer_console_selector_touch_interceptor_id = 0x7f0f0020;
        public static final int poplayer_renderengine_id = 0x7f0f0022;
        public static final int body = 0x7f0f023d;
        public static final int close_window = 0x7f0f023c;
        public static final int max_window = 0x7f0f023b;
        public static final int min_window = 0x7f0f023a;
        public static final int corner = 0x7f0f023e;
        public static final int ll_console_windowbar = 0x7f0f0238;
        public static final int current_tag = 0x7f0f0236;
        public static final int status = 0x7f0f0235;
        public static final int description = 0x7f0f0234;
        public static final int tag = 0x7f0f0233;
        public static final int terminal_output = 0x7f0f0237;
        public static final int btn_close = 0x7f0f0116;
        public static final int window_icon = 0x7f0f0239;
        public static final int icon = 0x7f0f00b7;
        public static final int title = 0x7f0f00b8;
        public static final int content = 0x7f0f019d;
        public static final int poplayer_view_frame = 0x7f0f049c;
        public static final int poplayer_view = 0x7f0f049d;
        public static final int mirror = 0x7f0f049f;
        public static final int sando_container=0x7f0f049b;
        public static final int augmented=0x7f0f049e;

    }

    public static final class drawable {
        public static final int poplayer_close_btn = 0x7f020365;
        public static final int poplayer_console_bar_icon = 0x7f020366;
        public static final int poplayer_console_drop_corner = 0x7f020367;
        public static final int border_focused = 0x7f0201a7;
        public static final int border = 0x7f0201a6;
    }

    public static final class anim {
        public static final int console_show = 0x7f050022;
        public static final int console_hide = 0x7f050021;
    }
}
