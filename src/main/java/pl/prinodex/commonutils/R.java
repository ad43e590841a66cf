package pl.prinodex.commonutils;

public final class R {
    private R() {}

    public static final class bool {
        public static final int isTablet=2131034117;
        private bool() {}
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131820602;
    }
}
