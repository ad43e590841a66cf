/*
 * Checks the TV screen saver activity: it must register as shown with ScreenSaverManager, show a
 * full-width image view and finish on a key press. The class hooks set the shadow UI mode to
 * television before the test and back to normal after it. Each time they reset the device type
 * cached in ScreenUtils, so the cached value does not carry the earlier mode over.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUIModeManager;

import pl.quadetec.ipla.GUI.AndroidTV.ScreenSaver.ScreenSaverActivity;
import pl.quadetec.ipla.General.session.ScreenSaverManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * The TV screen saver shows its full-screen slideshow (the fragment tagged "SAVER" with
 * the crossfade images) and any key takes the user back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvScreenSaverTest {

    /**
     * Sets the mode first and resets the cache second, so the next read of the device type happens
     * in TV mode.
     */
    @BeforeClass
    public static void onTv() throws Exception {
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        forgetDeviceType();
    }

    @AfterClass
    public static void leaveTv() throws Exception {
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        forgetDeviceType();
    }

    /** ScreenUtils keeps the device type it saw first; the tests before ran on a phone. */
    private static void forgetDeviceType() throws Exception {
        Field deviceType = ScreenUtils.class.getDeclaredField("deviceType");
        deviceType.setAccessible(true);
        // Writes -1 into the field by reflection; the null target works because the field is
        // static.
        deviceType.setInt(null, -1);
    }

    @Test
    public void slideshowShowsAndAnyKeyGoesBack() {
        // setup() takes the activity through create, start, resume and visible, so the view checks
        // below see a running screen.
        ScreenSaverActivity activity = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();

        assertTrue(ScreenSaverManager.getInstance().isSaverShown(activity));
        ImageView image = (ImageView) activity.findViewById(R.id.image_switcher);
        assertEquals(View.VISIBLE, image.getVisibility());
        // An equal width with the decor view shows that the image spans the whole window.
        assertEquals(activity.getWindow().getDecorView().getWidth(), image.getWidth());
        assertFalse(activity.isFinishing());

        // Only a key-down event is sent, and the test expects that alone to finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));

        assertTrue(activity.isFinishing());
    }
}
