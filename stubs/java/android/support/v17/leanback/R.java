// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// The library's own ids that its playback actions use as action ids.
package android.support.v17.leanback;

public final class R {
    public static final class id {
        public static final int lb_control_play_pause = 0x7e0a0001;
        public static final int lb_control_fast_forward = 0x7e0a0002;
        public static final int lb_control_fast_rewind = 0x7e0a0003;
        public static final int lb_control_closed_captioning = 0x7e0a0004;
        public static final int lb_control_high_quality = 0x7e0a0005;
        public static final int lb_control_more_actions = 0x7e0a0006;
    }
}
