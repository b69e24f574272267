package com.elnerel.yy.quick;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static int qk_game_style_loading = 2131427674;

    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131361831;
        public static int upload_tips1 = 2131361834;
        public static int upload_tips2 = 2131361835;

    }

    public static final class layout {
        private layout() {
        }

        public static int qk_game_view_loading = 2131296290;
    }

    public static final class id{
        private id(){}

        public static int qk_img_loading = 2131165267;
    }

    public static final class drawable{
        private drawable(){}

        public static int icon = 2131099732;
        public static int qk_game_load01 = 2131099745;
        public static int qk_game_load02 = 2131099746;
        public static int qk_game_load03 = 2131099747;
        public static int qk_game_load04 = 2131099748;
        public static int qk_game_load05 = 2131099749;
        public static int qk_game_load06 = 2131099750;
        public static int qk_game_load07 = 2131099751;
        public static int qk_game_load08 = 2131099752;
        public static int qk_game_loadbg = 2131099753;
        public static int qk_game_loading = 2131099754;
    }
}
