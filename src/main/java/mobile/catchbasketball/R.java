package mobile.catchbasketball;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int adView=0x7f080003;
        public static final int ad_layout=0x7f080002;
        public static final int home_layout=0x7f080000;
        public static final int menu_exit=0x7f080009;
        public static final int menu_info=0x7f080008;
        public static final int menu_play=0x7f080004;
        public static final int menu_scores=0x7f080007;
        public static final int sound_off=0x7f080006;
        public static final int sound_on=0x7f080005;
        public static final int webViewPlaceholder=0x7f080001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_exit=0x7f050006;
        public static final int action_info=0x7f050005;
        public static final int action_play=0x7f050001;
        public static final int action_score=0x7f050004;
        public static final int action_soundoff=0x7f050003;
        public static final int action_soundon=0x7f050002;
        public static final int app_name=0x7f050000;
        public static final int author=0x7f05000b;
        public static final int date=0x7f050009;
        public static final int design=0x7f05000d;
        public static final int game_over=0x7f05000f;
        public static final int programmer=0x7f05000c;
        public static final int score=0x7f05000a;
        public static final int title_info=0x7f050008;
        public static final int title_scores=0x7f050007;
        public static final int version=0x7f05000e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
