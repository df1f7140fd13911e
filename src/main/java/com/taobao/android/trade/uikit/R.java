package com.taobao.android.trade.uikit;

public final class R
{
    public static final class color
    {
        public static final int TC_A_A = 2131623951;
        public static final int TC_A_B = 2131623952;
        public static final int TC_A_C = 2131623953;
        public static final int TC_A_D = 2131623954;
        public static final int TC_A_E = 2131623955;
        public static final int TC_A_F = 2131623956;
        public static final int TC_A_G = 2131623957;
        public static final int TC_A_H = 2131623958;
    }


    public static final class drawable
    {
        public static final int dialog_btn_bg = 2130837988;
        public static final int psts_tab_bg = 2130838377;
        public static final int trade_wheel_center = 2130838485;
    }

    public static final class id
    {
        public static final int fl_container = 2131690747;
        public static final int tv_confirm = 2131690748;
        public static final int tv_cancel = 2131690749;
        public static final int tabs = 2131690750;
        public static final int vp_setting = 2131690751;
        public static final int ll_bottom_bar = 2131690752;
        public static final int tv_OK = 2131690753;
        public static final int rl_clear_mem_cache = 2131690754;
        public static final int rl_clear_file_cache = 2131690755;
        public static final int tv_title = 2131689769;
    }

    public static final class layout
    {
        public static final int trade_container_dialog = 2130968986;
        public static final int trade_setting_dialog = 2130968987;
        public static final int trade_template_setting_board = 2130968988;
    }

    public static final class string
    {
        public static final int trade_price_symbol_text = 2131231569;
        public static final int trade_dialog_cancel_btn_text = 2131231563;
        public static final int trade_dialog_confirm_btn_text = 2131231564;
        public static final int trade_dialog_title_text = 2131231565;
        public static final int trade_icon_back = 2131231566;
        public static final int trade_icon_question = 2131231567;
        public static final int trade_icon_right_arrow = 2131231568;
        public static final int trade_setting_clear_cache_finished = 2131231570;
        public static final int trade_setting_clear_file_cache_text = 2131231571;
        public static final int trade_setting_clear_memory_cache_text = 2131231572;
        public static final int trade_setting_template_board_title = 2131231573;
    }

    public static final class styleable
    {
        public static final int[] PagerSlidingTabStrip = {2130772377, 2130772378, 2130772379, 2130772380, 2130772381, 2130772382, 2130772383, 2130772384, 2130772385, 2130772386, 2130772387};
        public static final int PagerSlidingTabStrip_divider_color = 2;
        public static final int PagerSlidingTabStrip_divider_padding = 5;
        public static final int PagerSlidingTabStrip_indicator_color = 0;
        public static final int PagerSlidingTabStrip_indicator_height = 3;
        public static final int PagerSlidingTabStrip_scroll_offset = 7;
        public static final int PagerSlidingTabStrip_should_expand = 9;
        public static final int PagerSlidingTabStrip_tab_background = 8;
        public static final int PagerSlidingTabStrip_tab_padding_left_right = 6;
        public static final int PagerSlidingTabStrip_text_all_caps = 10;
        public static final int PagerSlidingTabStrip_underline_color = 1;
        public static final int PagerSlidingTabStrip_underline_height = 4;
    }
}
