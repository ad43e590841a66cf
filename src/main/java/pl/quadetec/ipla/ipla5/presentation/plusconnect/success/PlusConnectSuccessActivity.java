/*
 * Screen shown after a successful Plus connection. It inflates its layout and places a titled bar
 * fragment. When the OK button is pressed it finishes with RESULT_OK. The click reaches okClick
 * through the view binding that BaseActivity.setContentView sets up.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.success;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class PlusConnectSuccessActivity extends BaseActivity {

    private SimpleTitleBarFragment titleBarFragment;

    /**
     * Launches the screen with plain startActivity rather than startActivityForResult.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PlusConnectSuccessActivity.class));
    }

    @OnClick(R.id.plus_connect_success_ok)
    public void okClick() {
        finishWithResult(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_connect_success);
        initTitleBar();
    }

    private void initTitleBar() {
        // The null check keeps this to one bar fragment per activity instance, even if the method
        // runs again.
        if (titleBarFragment == null) {
            titleBarFragment = new SimpleTitleBarFragment();
            FragmentNavigator.showFragment(this, "PLUS_CONNECT_SUCCESS_BAR_TAG", R.id.plus_connect_success_title_bar, titleBarFragment);
            // The title is set only after the fragment has been passed to FragmentNavigator, and
            // it uses the account title string.
            titleBarFragment.setTitle(getString(R.string.my_account_title));
        }
    }
}
