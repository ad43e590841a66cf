/*
 * On click, dismisses the dialog keyed by the stored url string and then the progress wheel, both
 * through DialogManager on the main activity.
 */
package pl.quadetec.ipla.GUI;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class UrlClickListener implements View.OnClickListener {
    final MainActivity activity;
    final String url;

    UrlClickListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog(activity, url);
        DialogManager.dismissProgressWheel(activity);
    }
}
