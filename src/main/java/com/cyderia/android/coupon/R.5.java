package com.cyderia.android.coupon;

public final class R {

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131296259;
        public static final int abc_action_bar_embed_tabs_pre_jb = 2131296257;
        public static final int abc_action_bar_expanded_action_views_exclusive = 2131296260;
        public static final int abc_allow_stacked_button_bar = 2131296256;
        public static final int abc_config_actionMenuItemAllCaps = 2131296261;
        public static final int abc_config_allowActionMenuItemTextWithIcon = 2131296258;
        public static final int abc_config_closeDialogWhenTouchOutside = 2131296262;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131296263;
        public static final int crashreport_test = 2131296264;
        public static final int default_circle_indicator_centered = 2131296265;
        public static final int default_circle_indicator_snap = 2131296266;
    }

    public static final class anim {
        public static final int abc_fade_in = 2131034112;
        public static final int abc_fade_out = 2131034113;
        public static final int abc_grow_fade_in_from_bottom = 2131034114;
        public static final int abc_popup_enter = 2131034115;
        public static final int abc_popup_exit = 2131034116;
        public static final int abc_shrink_fade_out_from_bottom = 2131034117;
        public static final int abc_slide_in_bottom = 2131034118;
        public static final int abc_slide_in_top = 2131034119;
        public static final int abc_slide_out_bottom = 2131034120;
        public static final int abc_slide_out_top = 2131034121;
        public static final int alipay_alpha_out = 2131034122;
        public static final int alipay_left_in = 2131034123;
        public static final int alipay_left_out = 2131034124;
        public static final int alipay_right_in = 2131034125;
        public static final int alipay_right_out = 2131034126;
        public static final int anim_dialog_hide = 2131034127;
        public static final int anim_dialog_show = 2131034128;
        public static final int anim_face_alpha_repeater = 2131034129;
        public static final int anim_face_alpha_shotcut = 2131034130;
        public static final int anim_face_circle_scale = 2131034131;
        public static final int anim_face_nav_movein = 2131034132;
        public static final int anim_face_result_icon_show = 2131034133;
        public static final int anim_face_rotate_anti_clock = 2131034134;
        public static final int anim_face_rotate_clock = 2131034135;
        public static final int anim_face_scan_line_trans = 2131034136;
        public static final int anim_face_step_alpha = 2131034137;
        public static final int anim_face_step_rotate = 2131034138;
        public static final int anim_face_step_scale = 2131034139;
        public static final int anim_face_step_trans = 2131034140;
        public static final int anim_face_steptext_trans_in = 2131034141;
        public static final int anim_face_steptext_trans_out = 2131034142;
        public static final int bottom_dialog_enter = 2131034143;
        public static final int bottom_dialog_exit = 2131034144;
        public static final int console_hide = 2131034145;
        public static final int console_show = 2131034146;
        public static final int fade_in_out = 2131034147;
        public static final int huichang_elevator_back_rotate = 2131034148;
        public static final int huichang_elevator_first_rotate = 2131034149;
        public static final int preview_activity_zoom_in = 2131034150;
        public static final int preview_activity_zoom_out = 2131034151;
        public static final int preview_enter_anim = 2131034152;
        public static final int preview_exit_anim = 2131034153;
        public static final int roll_down = 2131034154;
        public static final int roll_in_from_bottom = 2131034155;
        public static final int roll_out_from_top = 2131034156;
        public static final int roll_up = 2131034157;
        public static final int sign_icon_anim = 2131034159;
        public static final int sign_shadow_anim = 2131034160;
        public static final int sign_text_anim = 2131034161;
        public static final int slide_in_from_bottom = 2131034162;
        public static final int slide_in_from_top = 2131034163;
        public static final int slide_out_to_bottom = 2131034164;
        public static final int slide_out_to_top = 2131034165;
        public static final int splash = 2131034166;
        public static final int translate_up_down = 2131034167;
    }
}
