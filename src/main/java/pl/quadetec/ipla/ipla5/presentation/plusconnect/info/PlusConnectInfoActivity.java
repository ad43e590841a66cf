/*
 * Shows a screen with a title bar and two buttons before the phone-number step. Cancel finishes
 * this activity, while connect starts PlusConnectPhoneActivity and then finishes this one, so back
 * from the phone screen does not return here. Clicks reach cancel and connect through the
 * listeners the view binding attaches, so both methods must stay visible to that binding.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.phone.PlusConnectPhoneActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class PlusConnectInfoActivity extends BaseActivity {

    /**
     * Tag under which the title bar fragment is added through FragmentNavigator.
     */
    private static final String titleBarTag = "INFO_ACTIVITY_TITLE_BAR_TAG";
    private SimpleTitleBarFragment titleBarFragment;

    private void initTitleBar() {
        // The null check keeps a second call from adding another title bar fragment to the same
        // activity instance.
        if (titleBarFragment == null) {
            titleBarFragment = new SimpleTitleBarFragment();
            FragmentNavigator.addFragment(this, titleBarTag, R.id.plus_connect_title_bar, titleBarFragment);
            titleBarFragment.setTitle(getString(R.string.payments_title_plus_connect_required));
        }
    }

    public static void start(Activity sourceActivity) {
        sourceActivity.startActivity(new Intent(sourceActivity, PlusConnectInfoActivity.class));
    }

    @OnClick(R.id.plus_connect_info_cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.plus_connect_info_connect)
    public void connect() {
        PlusConnectPhoneActivity.start(this);
        // The next screen is started before this one finishes, so this activity drops out of the
        // back stack.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitleBar, which places the fragment into a container
        // from this layout.
        setContentView(R.layout.activity_plus_connect_info);
        initTitleBar();
    }
}
