/*
 * Hosts the screensaver fragment in an activity that keeps the display on. The activity closes on
 * the first user interaction or when connectivity is lost. Each way out tells the screensaver
 * manager the activity has paused, and onDestroy tells it again, so the manager can hear this more
 * than once in one run. The listener registered in onCreate is matched by popListener in
 * onDestroy, so the two calls must stay paired.
 */
package pl.quadetec.ipla.GUI.AndroidTV.ScreenSaver;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import pl.quadetec.ipla.General.session.ScreenSaverManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.Network.ConnectivityListener;

public class ScreenSaverActivity extends FragmentActivity implements ConnectivityListener {

    @Override
    public void onConnectionChanged(boolean connected)
    {
        // Only a lost connection is acted on; a regained connection changes nothing here.
        if (!connected) {
            ScreenSaverManager.getInstance().onActivityPaused(this);
            this.finish();
        }
    }

    @Override
    public void onConnectionRefreshed()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the display lit while the screensaver runs.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.screensaver_activity);
        ScreenSaverFragment fragment = new ScreenSaverFragment();
        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        transaction.add(R.id.tv_screensaver_container, fragment, "SAVER");
        transaction.commit();
        ConnectionUtils.registerListener(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ScreenSaverManager.getInstance().onActivityPaused(this);
        ConnectionUtils.popListener();
    }

    @Override
    public void onUserInteraction()
    {
        super.onUserInteraction();
        // The framework calls this for key, touch and trackball events sent to the activity, so
        // the first interaction of any kind dismisses the screensaver.
        ScreenSaverManager.getInstance().onActivityPaused(this);
        this.finish();
    }
}
