/*
 * Second half of the resend timer: makes the fragment's resend text view visible again, reaching
 * the fragment through the hide task that scheduled it.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

class MyAccountConnectPlusResendShowTask implements Runnable
{
    private final MyAccountConnectPlusResendHideTask owner;

    MyAccountConnectPlusResendShowTask(MyAccountConnectPlusResendHideTask ownerOwner)
    {
        owner = ownerOwner;
    }

    @Override
    public void run()
    {
        owner.fragment.mMyAccountConnectPlusResendTextView.setVisibility(View.VISIBLE);
    }
}
