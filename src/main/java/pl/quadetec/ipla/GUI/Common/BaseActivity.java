package pl.quadetec.ipla.GUI.Common;

import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {

    public final String TAG = getClass().getSimpleName();

    boolean dataReloading = false;
}
