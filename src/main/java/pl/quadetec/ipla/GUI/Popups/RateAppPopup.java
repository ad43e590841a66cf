/*
 * Decides whether the rate-app dialog appears, using the keys and rule from RateAppHelper. Each
 * canShow call counts as a launch and stores the new count. From the fourth call on it keeps
 * qualifying until the state is disabled, the count is reset or a crash is recorded.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.GUI.Common.DialogVisibilityPolicy;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.AppDialogs;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class RateAppPopup extends DialogVisibilityPolicy {

    private static final String LOG_TAG = "g";

    @Override
    public void show(FragmentActivity activity) {
        AppDialogs.showRateAppDialog(activity);
    }

    @Override
    public boolean canShow() {
        int launchCount = SharedPreferencesUtils.getInt(RateAppHelper.KEY_LAUNCH_COUNT, 0);
        int crashCount = SharedPreferencesUtils.getInt(RateAppHelper.KEY_CRASH_COUNT, 0);
        String state = SharedPreferencesUtils.getString(RateAppHelper.KEY_RATE_APP_STATE, RateAppHelper.STATE_SHOW);
        // Incremented before the check: on a fresh install the calls see 1, 2, 3, 4, and the
        // fourth is the first to qualify.
        launchCount = launchCount + 1;
        boolean shouldShow = RateAppHelper.shouldShowRate(launchCount, crashCount, state);
        SharedPreferencesUtils.putInt(RateAppHelper.KEY_LAUNCH_COUNT, launchCount);
        return super.canShow() && shouldShow;
    }

    @Override
    public boolean isAllowedOnTv() {
        return false;
    }

}
