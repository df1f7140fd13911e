package com.alibaba.security.biometrics.facelivenesssdk;

public final class R
{

    public static final class anim
    {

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

        public anim()
        {
        }
    }

    public static final class drawable
    {

        public static final int face_action_mask = 2130837992;
        public static final int face_border_white = 2130837993;
        public static final int face_button_corner = 2130837994;
        public static final int face_circle_inner_bg = 2130837995;
        public static final int face_circle_inner_detected = 2130837996;
        public static final int face_circle_inner_fail = 2130837997;
        public static final int face_circle_inner_ok = 2130837998;
        public static final int face_circle_inner_processing = 2130837999;
        public static final int face_circle_outer_bg = 2130838000;
        public static final int face_circle_outer_detected = 2130838001;
        public static final int face_confirm_shape_corner = 2130838002;
        public static final int face_guide_bg = 2130838003;
        public static final int face_guide_blink1 = 2130838004;
        public static final int face_guide_blink2 = 2130838005;
        public static final int face_guide_blink3 = 2130838006;
        public static final int face_guide_blink4 = 2130838007;
        public static final int face_guide_blink_anim = 2130838008;
        public static final int face_guide_mouth1 = 2130838009;
        public static final int face_guide_mouth2 = 2130838010;
        public static final int face_guide_mouth3 = 2130838011;
        public static final int face_guide_mouth4 = 2130838012;
        public static final int face_guide_mouth5 = 2130838013;
        public static final int face_guide_mouth6 = 2130838014;
        public static final int face_guide_mouth_anim = 2130838015;
        public static final int face_guide_pitch1 = 2130838016;
        public static final int face_guide_pitch10 = 2130838017;
        public static final int face_guide_pitch11 = 2130838018;
        public static final int face_guide_pitch12 = 2130838019;
        public static final int face_guide_pitch13 = 2130838020;
        public static final int face_guide_pitch2 = 2130838021;
        public static final int face_guide_pitch3 = 2130838022;
        public static final int face_guide_pitch4 = 2130838023;
        public static final int face_guide_pitch5 = 2130838024;
        public static final int face_guide_pitch6 = 2130838025;
        public static final int face_guide_pitch7 = 2130838026;
        public static final int face_guide_pitch8 = 2130838027;
        public static final int face_guide_pitch9 = 2130838028;
        public static final int face_guide_pitch_anim = 2130838029;
        public static final int face_guide_yaw1 = 2130838030;
        public static final int face_guide_yaw10 = 2130838031;
        public static final int face_guide_yaw11 = 2130838032;
        public static final int face_guide_yaw2 = 2130838033;
        public static final int face_guide_yaw3 = 2130838034;
        public static final int face_guide_yaw4 = 2130838035;
        public static final int face_guide_yaw5 = 2130838036;
        public static final int face_guide_yaw6 = 2130838037;
        public static final int face_guide_yaw7 = 2130838038;
        public static final int face_guide_yaw8 = 2130838039;
        public static final int face_guide_yaw9 = 2130838040;
        public static final int face_guide_yaw_anim = 2130838041;
        public static final int face_nav_button = 2130838042;
        public static final int face_nav_dialog_button_shape = 2130838043;
        public static final int face_nav_dialog_shape = 2130838044;
        public static final int face_result_icon_fail = 2130838045;
        public static final int face_result_icon_fail_bg = 2130838046;
        public static final int face_result_icon_ok = 2130838047;
        public static final int face_result_icon_ok_bg = 2130838048;
        public static final int face_title_bar_text_back_color = 2130838049;
        public static final int face_top_back = 2130838050;
        public static final int face_top_sound_off = 2130838051;
        public static final int face_top_sound_on = 2130838052;
        public static final int face_warning_exclamatory = 2130838053;

        public drawable()
        {
        }
    }

    public static final class id
    {

        public static final int abface_camera_surfaceview = 2131690305;
        public static final int abface_camera_surfaceview_framelayout = 2131690304;
        public static final int abface_coverimage = 2131690263;
        public static final int abface_dialog_button_container = 2131690297;
        public static final int abface_dialog_cancel = 2131690298;
        public static final int abface_dialog_cancel_text = 2131690299;
        public static final int abface_dialog_msg = 2131690294;
        public static final int abface_dialog_msg_2 = 2131690295;
        public static final int abface_dialog_msg_icons = 2131690296;
        public static final int abface_dialog_ok = 2131690301;
        public static final int abface_dialog_ok_text = 2131690302;
        public static final int abface_dialog_split = 2131690300;
        public static final int abface_facedetect_pattern = 2131690303;
        public static final int abface_title_bar_title = 2131690314;
        public static final int abface_title_bar_title_second = 2131690315;
        public static final int abface_title_bar_top_ll = 2131690313;
        public static final int face_action_close = 2131690289;
        public static final int face_action_mask = 2131690265;
        public static final int face_action_mask_bottom = 2131690267;
        public static final int face_action_mask_top = 2131690266;
        public static final int face_action_sound_switch = 2131690291;
        public static final int face_action_tips_imageview = 2131690279;
        public static final int face_action_tips_layout = 2131690278;
        public static final int face_action_tips_textview = 2131690280;
        public static final int face_auth_announce_text = 2131690281;
        public static final int face_circle_inner_background = 2131690268;
        public static final int face_circle_inner_foreground = 2131690269;
        public static final int face_circle_outer_background = 2131690270;
        public static final int face_circle_outer_foreground = 2131690271;
        public static final int face_detect_action = 2131690306;
        public static final int face_error_prompt = 2131690284;
        public static final int face_error_prompt_button = 2131690288;
        public static final int face_error_prompt_button_back = 2131690287;
        public static final int face_error_prompt_content_text = 2131690286;
        public static final int face_error_prompt_title_text = 2131690285;
        public static final int face_frameinfo_textview = 2131690264;
        public static final int face_liveness_title_bar = 2131690308;
        public static final int face_nav_button = 2131690312;
        public static final int face_nav_button_back = 2131690311;
        public static final int face_nav_dialog = 2131690309;
        public static final int face_nav_dialog_layout = 2131690307;
        public static final int face_nav_dialog_text = 2131690310;
        public static final int face_nav_title_bar_back_button = 2131690316;
        public static final int face_nav_title_bar_sound_button = 2131690317;
        public static final int face_result_icon_backgroud = 2131690272;
        public static final int face_result_icon_fail = 2131690274;
        public static final int face_result_icon_ok = 2131690273;
        public static final int liveness_action_prompt = 2131690277;
        public static final int liveness_action_prompt_image = 2131690275;
        public static final int liveness_action_prompt_image_bg = 2131690276;
        public static final int rl_dialog_content = 2131690293;
        public static final int simple_close_area = 2131690290;
        public static final int simple_mine = 2131690282;
        public static final int simple_sound_switch_area = 2131690292;
        public static final int simple_time = 2131690283;

        public id()
        {
        }
    }

    public static final class layout
    {

        public static final int face_action = 2130968785;
        public static final int face_action_titlebar = 2130968786;
        public static final int face_confirm_dialog = 2130968787;
        public static final int face_liveness_activity = 2130968788;
        public static final int face_nav_layout = 2130968789;
        public static final int face_nav_title_bar = 2130968790;

        public layout()
        {
        }
    }

    public static final class raw
    {

        public static final int face_blink = 2131165186;
        public static final int face_ding = 2131165187;
        public static final int face_good = 2131165188;
        public static final int face_keep_still = 2131165189;
        public static final int face_open_mouth = 2131165190;
        public static final int face_pitch_up = 2131165191;
        public static final int face_very_good = 2131165192;
        public static final int face_yaw_left_right = 2131165193;

        public raw()
        {
        }
    }

    public static final class string
    {

        public static final int face_auth_announce = 2131231281;
        public static final int face_detect_action_blink = 2131231282;
        public static final int face_detect_action_face_in_screen = 2131231283;
        public static final int face_detect_action_mirror = 2131231284;
        public static final int face_detect_action_mounth = 2131231285;
        public static final int face_detect_action_movein_circle = 2131231286;
        public static final int face_detect_action_pitch_down_head = 2131231287;
        public static final int face_detect_action_raise_head = 2131231288;
        public static final int face_detect_action_turn_left = 2131231289;
        public static final int face_detect_action_turn_right = 2131231290;
        public static final int face_detect_action_turn_right_or_left = 2131231291;
        public static final int face_detect_alert_dialog_msg_cancle_text = 2131231292;
        public static final int face_detect_alert_dialog_msg_exit_text = 2131231293;
        public static final int face_detect_alert_dialog_msg_light_enough = 2131231294;
        public static final int face_detect_alert_dialog_msg_not_too_fast = 2131231295;
        public static final int face_detect_alert_dialog_msg_ok_text = 2131231296;
        public static final int face_detect_alert_dialog_msg_right_pose = 2131231297;
        public static final int face_detect_alert_dialog_msg_timeout = 2131231298;
        public static final int face_detect_auth_begin_cancel = 2131231299;
        public static final int face_detect_auth_begin_ok = 2131231300;
        public static final int face_detect_auth_begin_text = 2131231301;
        public static final int face_detect_auth_begin_title = 2131231302;
        public static final int face_detect_auth_pass = 2131231303;
        public static final int face_detect_btn_text = 2131231304;
        public static final int face_detect_camera_configuration_cpu_low_title = 2131231305;
        public static final int face_detect_camera_configuration_nofront_text = 2131231306;
        public static final int face_detect_camera_configuration_nofront_title = 2131231307;
        public static final int face_detect_camera_no_permission_text = 2131231308;
        public static final int face_detect_camera_no_permission_title = 2131231309;
        public static final int face_detect_camera_open_permission_text = 2131231310;
        public static final int face_detect_camera_unconnect_cancle_text = 2131231311;
        public static final int face_detect_camera_unconnect_ok_text = 2131231312;
        public static final int face_detect_camera_unconnect_text = 2131231313;
        public static final int face_detect_camera_unconnect_title = 2131231314;
        public static final int face_detect_circle_process_dialog_success = 2131231315;
        public static final int face_detect_circle_process_dialog_upload = 2131231316;
        public static final int face_detect_dialog_algorithm_init_error = 2131231317;
        public static final int face_detect_dialog_btn_cancel = 2131231318;
        public static final int face_detect_dialog_btn_ok = 2131231319;
        public static final int face_detect_dialog_btn_retry = 2131231320;
        public static final int face_detect_dialog_btn_reupload = 2131231321;
        public static final int face_detect_dialog_btn_sure = 2131231322;
        public static final int face_detect_dialog_interrupt_error = 2131231323;
        public static final int face_detect_dialog_network_error = 2131231324;
        public static final int face_detect_dialog_quality_not_enough_error = 2131231325;
        public static final int face_detect_dialog_timeout_error = 2131231326;
        public static final int face_detect_dialog_too_much_error = 2131231327;
        public static final int face_detect_error_upload_retry_text = 2131231328;
        public static final int face_detect_identify = 2131231329;
        public static final int face_detect_mine = 2131231330;
        public static final int face_detect_sample = 2131231331;
        public static final int face_detect_toast_action_too_small = 2131231332;
        public static final int face_detect_toast_face_light = 2131231333;
        public static final int face_detect_toast_no_dectect_action = 2131231334;
        public static final int face_detect_toast_not_in_region = 2131231335;
        public static final int face_detect_toast_pitch_angle_not_suitable = 2131231336;
        public static final int face_detect_toast_raise_phone = 2131231337;
        public static final int face_detect_toast_too_close = 2131231338;
        public static final int face_detect_toast_too_dark = 2131231339;
        public static final int face_detect_toast_too_far = 2131231340;
        public static final int face_detect_toast_too_shake = 2131231341;
        public static final int face_detect_top_back_text = 2131231342;
        public static final int face_detect_upload_process_text = 2131231343;
        public static final int face_detect_windows_close = 2131231344;
        public static final int face_liveness_action_fail = 2131231345;
        public static final int face_liveness_action_fail_msg = 2131231346;
        public static final int face_liveness_adjust_fail = 2131231347;
        public static final int face_liveness_adjust_fail_msg = 2131231348;
        public static final int face_liveness_nav_button_text = 2131231349;
        public static final int face_liveness_nav_hint_text = 2131231350;
        public static final int face_liveness_nav_tip_text = 2131231351;
        public static final int face_liveness_nav_title = 2131231352;
        public static final int face_liveness_ok = 2131231353;
        public static final int face_liveness_reach_retry_threshold = 2131231354;
        public static final int face_liveness_recognize_fail = 2131231355;
        public static final int face_liveness_recognize_fail_msg = 2131231356;
        public static final int face_liveness_upload_fail = 2131231357;
        public static final int face_liveness_upload_fail_msg = 2131231358;
        public static final int face_nav_btn_video = 2131231359;

        public string()
        {
        }
    }

}
