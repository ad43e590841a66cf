/*
 * Hides the fragment's resend text view and schedules MyAccountConnectPlusResendShowTask to show
 * it again after a delay.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.os.Handler;
import android.view.View;

class MyAccountConnectPlusResendHideTask implements Runnable
{
    final MyAccountConnectPlusFragment fragment;

    MyAccountConnectPlusResendHideTask(MyAccountConnectPlusFragment ownerFragment)
    {
        fragment = ownerFragment;
    }

    @Override
    public void run()
    {
        // new Handler() binds to the Looper of the thread running run, so that thread must have
        // one; the show task runs on it after 7 * 1000 = 7000 ms.
        Handler handler = new Handler();

        // Hide the resend option and bring it back after seven seconds
        fragment.mMyAccountConnectPlusResendTextView.setVisibility(View.GONE);

        handler.postDelayed(new MyAccountConnectPlusResendShowTask(this), 7 * 1000);
    }
}
