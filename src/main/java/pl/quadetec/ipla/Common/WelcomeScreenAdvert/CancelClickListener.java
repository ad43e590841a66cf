/*
 * Click handler that passes its stored action and false to WelcomeScreenManager.postFinish;
 * ConfirmClickListener passes true instead.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final WelcomeScreenManager owner;
    final Runnable action;

    CancelClickListener(WelcomeScreenManager owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        owner.postFinish(action, false);
    }
}
