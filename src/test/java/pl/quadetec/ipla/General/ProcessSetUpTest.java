package pl.quadetec.ipla.General;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Process-wide set-up: the application sets up the image libraries before the first screen, and
 * the device id it registers with the backend stays the same from one start to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessSetUpTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @SuppressWarnings("unchecked")
    private static String deviceIdOfLastClientIdCall() {
        java.util.List<BackendStub.Call> calls = BackendStub.calls("getClientId");
        assertTrue(!calls.isEmpty());
        Object device = calls.get(calls.size() - 1).params.get("deviceId");
        return device instanceof Map ? String.valueOf(((Map<String, Object>) device).get("value")) : String.valueOf(device);
    }

    @Test
    public void imageLibrariesReadyAndDeviceIdStableOverStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(ImageLoader.getInstance().isInited());

        RunApp first = RunApp.launch(launcher);
        CardDriver.awaitActivity(first, RulesActivity.class);
        String deviceId = deviceIdOfLastClientIdCall();
        first.close();

        RunApp second = RunApp.launch(launcher);
        CardDriver.awaitActivity(second, RulesActivity.class);
        // The next start keeps the device and client ids the first one registered.
        assertEquals(1, BackendStub.calls("getClientId").size());
        assertEquals(deviceId, IplaProcess.getUniqueDeviceId());
    }
}
