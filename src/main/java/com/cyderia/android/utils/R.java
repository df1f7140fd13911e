package com.cyderia.android.utils;

/**
 * auto-generated symbol table
 */
public final class R {

    public static final class layout {
        public static final int bw_toast_layout = 0x7f040080;
    }

    public static final class id {
        public static final int textWatcher = 0x7f0f002f;
        public static final int dataBinding = 0x7f0f000e;
        public static final int onAttachStateChangeListener = 0x7f0f001a;
        public static final int onDateChanged = 0x7f0f001b;
        public static final int custom_toast_layout_id = 0x7f0f0203;
        public static final int toast_msg_title = 0x7f0f0204;
        public static final int toast_msg_detail = 0x7f0f0205;
    }

    public static final class raw {
        public static final int sound_add_to_cart = 0x7f07000b;
        public static final int sound_favorite = 0x7f07000c;
        public static final int sound_like = 0x7f07000d;
        public static final int sound_page_success = 0x7f07000e;
        public static final int sound_push = 0x7f07000f;
        public static final int sound_refresh = 0x7f070010;
        public static final int sound_tap = 0x7f070011;
    }

}
