/*
 * Base of the AppCompatActivity screens, holding a per-class log tag and reload flag.
 */
package pl.quadetec.ipla.GUI.Common;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();

    boolean dataReloading = false;
}
