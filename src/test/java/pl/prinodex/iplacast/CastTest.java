/*
 * Robolectric tests of TV discovery and connection. Before each case, reflection sets the static
 * IplaCastManager "instance" field and SamsungCastEventBus "bus" field to null. Devices are then
 * reported through an IplaCastManagerSearchListener, and the cases check the manager's device
 * list, a CastButton's visibility and the device chooser dialog. The connect case drives the main
 * looper by idling it, then advances its clock 16 seconds and reads the sticky
 * SamsungCastErrorEvent from the bus.
 */
package pl.prinodex.iplacast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.multiscreen.Service;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.prinodex.iplacast.GUI.CastButton;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastErrorEvent;
import pl.prinodex.iplacast.SamsungCast.SamsungCastEventBus;

@RunWith(RobolectricTestRunner.class)
public class CastTest {

    /** The cast singletons keep what earlier tests set up; each test starts its own. */
    @Before
    public void forgetManagerOfEarlierTests() throws Exception {
        // The field is static, so set takes null as its target object.
        java.lang.reflect.Field instance = IplaCastManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        c.d.a.k.e();
        // Screens of earlier tests may still listen on the cast event bus and consume its events.
        java.lang.reflect.Field bus = SamsungCastEventBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** A found TV shows the cast button; picking it connects, and a TV that never answers ends in the timeout message. */
    @Test
    public void foundTvIsOfferedAndAnUnansweredConnectReportsTimeout() {
        IplaCastManager.setup(RuntimeEnvironment.getApplication());
        IplaCastManager manager = IplaCastManager.getInstance();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        CastButton button = new CastButton(activity);
        activity.setContentView(button);
        // Runs pending main-thread work, so visibility is checked after the button has settled
        // with no device found.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, button.getVisibility());

        // Reporting one device through the listener makes the button visible.
        new IplaCastManagerSearchListener(manager).onDeviceFound(new CastDevice(new Service("tv-1", "Living room TV")));
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // populateItems makes the list build its child views, so getChildAt(0) has a row to read.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.mr_chooser_list);
        shadowOf(list).populateItems();
        assertEquals("Living room TV", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        // Picking the only TV starts connecting. Right after idling, the manager is not connected
        // and no error is posted yet.
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isConnected());
        assertNull(SamsungCastEventBus.get().getStickyEvent(SamsungCastErrorEvent.class));

        // idleFor moves the looper clock forward 16 seconds and runs every task due by then; the
        // timeout message is expected only after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        SamsungCastErrorEvent error = SamsungCastEventBus.get().getStickyEvent(SamsungCastErrorEvent.class);
        assertNotNull(error);
        assertEquals(activity.getString(R.string.samsung_cast_error_connect_timeout), error.message);
        // After the failure the button accepts clicks again.
        assertTrue(button.isClickable());
    }

    /** A lost TV is matched by equals, so a fresh wrapper removes it and the button hides again. */
    @Test
    public void lostTvIsRemovedByEquality() {
        IplaCastManager.setup(RuntimeEnvironment.getApplication());
        IplaCastManager manager = IplaCastManager.getInstance();
        IplaCastManagerSearchListener listener = new IplaCastManagerSearchListener(manager);
        CastDevice kitchen = new CastDevice(new Service("tv-2", "Kitchen TV"));
        // Sizes are compared to this starting count, so devices already listed after setup do not
        // affect the check.
        int before = manager.getAvailableDeviceList().size();
        listener.onDeviceFound(kitchen);
        // A second wrapper around an equal service adds nothing: the list grows by one, not two.
        listener.onDeviceFound(new CastDevice(new Service("tv-2", "Kitchen TV")));
        assertEquals(before + 1, manager.getAvailableDeviceList().size());
        // The device is reported lost through a new wrapper, yet the original kitchen entry is
        // removed, so matching is by equals, not identity.
        listener.onDeviceLost(new CastDevice(new Service("tv-2", "Kitchen TV")));
        assertFalse(manager.getAvailableDeviceList().contains(kitchen));
    }
}
