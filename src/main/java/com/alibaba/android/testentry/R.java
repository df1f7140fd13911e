package com.alibaba.android.testentry;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0014;
        public static final int activity_vertical_margin=0x7f0a0059;
    }
    public static final class layout {
        public static final int test_layou_defaultcase=0x7f040194;
        public static final int test_layout_group=0x7f040195;
        public static final int test_layout_main=0x7f040196;
    }
    public static final class menu {
        public static final int menu_main_testing=0x7f100005;
    }
    public static final class string {
        public static final int action_settings=0x7f080126;
        public static final int app_name=0x7f0801b6;
        public static final int hello_world=0x7f080290;
    }
    public static final class id {
        public static final int action_settings=0x7f0f0566;
        public static final int button=0x7f0f04eb;
        public static final int caseContainer=0x7f0f04ed;
        public static final int container=0x7f0f0125;
        public static final int label=0x7f0f04ec;
    }
}
