package pl.prinodex.overlayadvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidata.sources.Ad;
import pl.prinodex.stubs.RecordingServer;
import pl.quadetec.ipla.R;

@RunWith(RobolectricTestRunner.class)
public class OverlayAdvertTest {

    /** The player screen: holds the views the module attaches over the video. */
    static class Screen implements CustomModule.CustomEventListener {
        /**
         * The module's views land here through onViewAttached and onViewDetached, so its child
         * count is what the tests assert.
         */
        final RelativeLayout root;
        /**
         * Returned to the module by getState. One test sets its playbackState to ADVERT to hold
         * the banner back.
         */
        final CustomModule.State state = new CustomModule.State();

        Screen(RelativeLayout root) { this.root = root; }

        @Override public void onSettingChanged(CustomModule.SettingItem settingChanged) { }
        @Override public void onSettingClicked(CustomModule.SettingItem settingNeeded) { }
        @Override public void onModuleReady(CustomModule module) { }
        @Override public CustomModule.State getState() { return state; }
        @Override public void onViewAttached(View view) { root.addView(view); }
        @Override public void onViewDetached(View view) { root.removeView(view); }
    }

    private RecordingServer server;
    private Screen screen;
    private OverlayModule module;

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer();
        server.answer("/banner.png", r -> "PNG");
        server.answer("/hit/emitted", r -> "OK");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        Fresco.initialize(activity.getApplicationContext());
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        screen = new Screen(root);
        module = new OverlayModule(activity);
        module.setListener(screen);
        module.setSize(1280, 720);
        module.setPercentOfScreenWidth(75f);
        List<Ad> ads = new ArrayList<>();
        // One advert with the image URL and the hit URL served above. The test below expects 5 to
        // act as the offset in seconds before the banner shows and 10 as the seconds it stays.
        ads.add(new Ad(server.url("/banner.png"), 5, 10, server.url("/hit/emitted"), null, "http://127.0.0.1/landing", 650, 150));
        module.setOverlayAdverts(ads);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The banner appears once playback passes its offset, is counted, and hides after its time. */
    @Test
    public void bannerAppearsAfterItsOffsetAndHidesAfterItsTime() throws Exception {
        // Position 3 is before the offset of 5, so nothing is attached yet.
        module.setFlag(3, false);
        assertEquals(0, screen.root.getChildCount());

        module.setFlag(6, false);
        // Position 6 has passed the offset, so the banner's OverlayView is now the layout's only
        // child.
        assertEquals(1, screen.root.getChildCount());
        assertTrue(screen.root.getChildAt(0) instanceof OverlayView);
        // Waits up to 5000 ms for two requests, the image and the hit. Only the presence of
        // /hit/emitted is checked, in whatever order the requests arrived.
        List<RecordingServer.Received> got = server.await(2, 5000);
        boolean emitted = false;
        for (RecordingServer.Received r : got) emitted |= r.path.equals("/hit/emitted");
        assertTrue(emitted);

        // Runs 11 seconds of queued main-looper work, one second past the display time of 10, so
        // the banner's timer removes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(0, screen.root.getChildCount());
        // A later position is still past the offset, yet the banner does not come back after it
        // has been shown once.
        module.setFlag(20, false);
        assertEquals(0, screen.root.getChildCount());
    }

    /** The close button removes the banner at once. */
    @Test
    public void closeButtonRemovesTheBanner() {
        module.setFlag(6, false);
        // The close button is looked up by resource id inside the attached overlay view.
        Button close = (Button) screen.root.findViewById(R.id.player_OverlayCloseButton);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        assertEquals(0, screen.root.getChildCount());
    }

    /** No banner is put over an advert that is playing. */
    @Test
    public void noBannerDuringAnAdvert() {
        // With the state set to ADVERT, position 6 would otherwise have shown the banner.
        screen.state.playbackState = CustomModule.PLAYBACK_STATE.ADVERT;
        module.setFlag(6, false);
        assertEquals(0, screen.root.getChildCount());
    }
}
