package pl.quadetec.ipla.GUI.Common;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's FragmentActivity screens. Keeps the log tag and whether a relogin data reload
 * is running.
 */
public abstract class BaseActivity extends FragmentActivity {

    public final String TAG = getClass().getSimpleName();

    protected boolean dataReloading = false;
}
