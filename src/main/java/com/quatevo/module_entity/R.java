package com.quatevo.module_entity;

public final class R {

    public static final class dimen {
        public static final int def_height = 2131165275;
        public static final int dp_10 = 2131165318;
        public static final int dp_4 = 2131165320;
        public static final int dp_40 = 2131165321;
        public static final int sp_14 = 2131165410;
    }

    public static final class drawable {
        public static final int brvah_sample_footer_loading = 2131230821;
        public static final int brvah_sample_footer_loading_progress = 2131230822;
    }

    public static final class layout {
        public static final int brvah_quick_view_load_more = 2131427411;
    }

    public static final class string {
        public static final int app_name = 2131689505;
        public static final int brvah_app_name = 2131689508;
        public static final int brvah_load_end = 2131689509;
        public static final int brvah_load_failed = 2131689510;
        public static final int brvah_loading = 2131689511;
    }

    public static final class id {
        public static final int BaseQuickAdapter_databinding_support = 2131296257;
        public static final int BaseQuickAdapter_dragging_support = 2131296258;
        public static final int BaseQuickAdapter_swiping_support = 2131296259;
        public static final int BaseQuickAdapter_viewholder_support = 2131296260;
        public static final int load_more_load_end_view = 2131296749;
        public static final int load_more_load_fail_view = 2131296750;
        public static final int load_more_loading_view = 2131296751;
        public static final int loading_progress = 2131296752;
        public static final int loading_text = 2131296754;
        public static final int tv_prompt = 2131297224;
    }
}
