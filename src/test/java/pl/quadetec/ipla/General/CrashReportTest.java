/*
 * Lets an exception escape a worker thread while the home screen is up, then checks three
 * outcomes. The crash log file in the external cache directory must name the exception. An entry
 * under the crash-report log tag must carry the thread name and the same throwable. The current
 * activity must be finishing. The process-level handler and the backend address are set once for
 * the class, before the test launches any screen.
 */
package pl.quadetec.ipla.General;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** An error nobody catches, on the home screen: the crash report is kept and the crash log written, the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @BeforeClass
    public static void processHandler() {
        // The process's own handler, which Android's runtime installs before the application's.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        // Points the app.backend property at the freshly started backend stub before any screen is
        // launched.
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void uncaughtErrorIsReportedAndLogged() throws Exception {
        RunApp driver = CardDriver.home();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("list state lost");
        }, "loader");
        // join returns only once the thread has died, and the uncaught handler runs on that thread
        // before it ends, so the handler has finished by the next step. The short wait then lets
        // main-thread work, such as closing the screen, run.
        worker.start();
        worker.join();
        driver.doStep("wait:200");

        // The log is read as UTF-8 and passed as the assertion message, so a failure shows its
        // full content.
        String log = new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "crash_log.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("IllegalStateException: list state lost"));
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            // One matching entry is enough: its message must start with "fatal in loader", loader
            // being the worker's thread name, and its throwable must carry the thrown message.
            reported |= item.msg.startsWith("fatal in loader") && item.throwable != null && "list state lost".equals(item.throwable.getMessage());
        }
        assertTrue(reported);
        assertTrue(driver.current().isFinishing());
    }
}
