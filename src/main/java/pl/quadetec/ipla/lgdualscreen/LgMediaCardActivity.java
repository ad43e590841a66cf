/*
 * Base screen for the dual-screen media cards. onCreate lets the user rotate the screen and then
 * calls the subclass's setupContent, which must build the UI. The landscape flag follows the
 * orientation reported to onConfigurationChanged. onBackPressed reads it so that a back press in
 * landscape forces portrait instead of leaving. Both branches pass an event object to the shared
 * EventBusProvider instance's d method. onResume and onPause pair the bus's e and g calls for this
 * activity.
 */
package pl.quadetec.ipla.lgdualscreen;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.common.modules.dualscreen.EventBusProvider;

import p.a.a.k_2;

import s.a.c_2;

public abstract class LgMediaCardActivity extends FragmentActivity {
    public static LgMediaCardActivity instance;

    /**
     * Set true after a landscape configuration change and false after portrait; other orientation
     * values leave it as it was. It starts false, so back presses finish the activity until a
     * landscape change has been reported.
     */
    public boolean landscape = false;

    @Override
    public void onBackPressed() {
        // In landscape the first back press only switches back to portrait
        if ((landscape) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            EventBusProvider.Companion.getInstance().d(new OrientationResetEvent());
            // Cleared here without waiting for onConfigurationChanged, so another back press
            // before the rotation arrives already takes the else branch.
            landscape = false;
        } else {
            EventBusProvider.Companion.getInstance().d(new BackPressedEvent());
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        c_2.a("onConfigurationChanged");
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscape = false;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Final, so subclasses cannot override it; they build their screen in setupContent, which runs
     * after super.onCreate and the orientation request.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        c_2.a("onCreate");
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        setupContent();
    }

    @k_2
    public void onEvent(LgDualScreenActivity.PlayerStopEvent event) {
        c_2.a("LgDualScreenStopPlayerModeEvent");
        EventBusProvider.Companion.getInstance().d(LgDualScreenActivity.PlayerStopEvent.class);
        finish();
    }

    @Override
    public void onPause() {
        c_2.a("onPause");
        super.onPause();
        // g is called only when b(this) returns true and e in onResume only when it returns false,
        // so the two calls stay paired across repeated pause and resume cycles.
        if (EventBusProvider.Companion.getInstance().b(this)) {
            EventBusProvider.Companion.getInstance().g(this);
        }
    }

    @Override
    public void onResume() {
        c_2.a("onResume");
        super.onResume();
        if (!EventBusProvider.Companion.getInstance().b(this)) {
            EventBusProvider.Companion.getInstance().e(this);
        }
    }

    /**
     * Called from onCreate after super.onCreate; implementations set the content view and bind
     * views here, and may call it again themselves, as the VOD card does from onNewIntent.
     */
    public abstract void setupContent();

    public class BackPressedEvent {
    }

    public class OrientationResetEvent {
    }
}
