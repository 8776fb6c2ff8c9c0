package de.torvivex.share;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int sendTo = 2131755118;
        public static final int share_label = 2131755119;
        public static final int share_menu_label = 2131755120;
        public static final int share_message = 2131755121;
        public static final int share_title = 2131755124;
    }
}
