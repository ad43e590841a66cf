/*
 * Click handler that passes its stored action and true to WelcomeScreenManager.postFinish. It
 * differs from CancelClickListener only in that flag.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final WelcomeScreenManager owner;
    final Runnable action;

    ConfirmClickListener(WelcomeScreenManager owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        owner.postFinish(action, true);
    }
}
