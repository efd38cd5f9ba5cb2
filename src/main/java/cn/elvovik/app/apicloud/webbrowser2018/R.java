package cn.elvovik.app.apicloud.webbrowser2018;

public final class R {
    public static final class drawable {
        public static final int color_progressbar=0x7f020001;
        public static final int theme_menu_btn_close_fg_normal0=0x7f020007;
        public static final int theme_toolbar_btn_back_fg_normal0=0x7f020008;
        public static final int theme_toolbar_btn_forward_fg_normal0=0x7f020009;
        public static final int theme_toolbar_btn_fresh_fg_normal=0x7f02000a;
        public static final int theme_toolbar_btn_home_fg_normal2=0x7f02000b;
    }
    public static final class id {
        public static final int btnBack1=0x7f090006;
        public static final int btnExit1=0x7f09000a;
        public static final int btnForward1=0x7f090007;
        public static final int btnHome1=0x7f090008;
        public static final int btnReload=0x7f090009;
        public static final int frame_web_video=0x7f09004a;
        public static final int left=0x7f090048;
        public static final int logView1=0x7f090004;
        public static final int progressBar1=0x7f090002;
        public static final int right=0x7f090049;
        public static final int title=0x7f090085;
        public static final int toolbar1=0x7f090005;
        public static final int webView1=0x7f090003;
        public static final int web_filechooser=0x7f09004b;
    }
    public static final class layout {
        public static final int activity_main=0x7f040001;
        public static final int filechooser_layout=0x7f040015;
    }
    public static final class style {
        public static final int AppTheme=0x7f080001;
    }
}
