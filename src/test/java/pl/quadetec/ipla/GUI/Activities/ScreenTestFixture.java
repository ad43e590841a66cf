package pl.quadetec.ipla.GUI.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.GUI.Activities.Login.LoginActivity;
import pl.quadetec.ipla.GUI.Activities.Login.LoginType;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.backend.BackendStub;

/** Start-up and waiting helpers shared by the screen tests. */
public final class ScreenTestFixture {

    private ScreenTestFixture() {
    }

    /** Starts the backend stand-in, points the app's one address setting at it, loads the configuration. */
    public static void startBackend() {
        // The account singleton outlives a test: a session of an earlier test's server is dropped.
        AccountManager.getInstance().resetUserData();
        System.setProperty(ConfigurationManager.BACKEND_PROPERTY, BackendStub.start());
        loadConfiguration();
    }

    /** Loads the configuration from the stand-in (again); a failure fails the test. */
    public static void loadConfiguration() {
        ConfigurationManager.getInstance().downloadConfiguration(new ConfigurationManager.ConfigurationListener() {
            @Override
            public void onSuccess(pl.quadetec.ipla.Media.Configuration configuration) {
            }

            @Override
            public void onFailure() {
                throw new AssertionError("configuration not loaded from the stand-in");
            }
        });
    }

    /** Runs the main looper until the condition holds (background requests post back to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the log-in screen (native account), as the app's session then holds it. */
    public static void logIn(String login, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_LOGIN_TYPE, LoginType.NATIVE.getId())).setup().get();
        type(screen, R.id.login_main_edit_text_username, login);
        type(screen, R.id.login_main_edit_text_password, password);
        click(screen, R.id.login_main_button_login);
        waitFor(screen::isFinishing);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
