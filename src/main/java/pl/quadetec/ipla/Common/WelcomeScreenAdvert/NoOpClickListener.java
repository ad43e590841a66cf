/*
 * Click listener with an empty onClick, so a click on the view it is set on has no effect.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final WelcomeScreenManager owner;

    NoOpClickListener(WelcomeScreenManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {}
}
