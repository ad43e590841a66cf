/*
 * When run, sets the transmission-start text view from HTML text and shows it, or hides the view
 * when the text is null.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.text.Html;
import android.view.View;

class ShowTransmissionStartRunnable implements Runnable {
    final LiveOverviewBaseActivity activity;

    final String text;

    ShowTransmissionStartRunnable(LiveOverviewBaseActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override public void run() {
        // Null text hides the view with GONE without calling setText, so whatever text it held
        // before stays in the view, just hidden.
        if(text != null) {
            activity.mTrasmisionStartTextView.setText(Html.fromHtml(text));
            activity.mTrasmisionStartTextView.setVisibility(View.VISIBLE);
        } else {
            activity.mTrasmisionStartTextView.setVisibility(View.GONE);
        }
    }
}
