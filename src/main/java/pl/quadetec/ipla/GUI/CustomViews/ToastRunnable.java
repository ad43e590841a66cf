/*
 * Shows a toast built from the app's custom toast layout with the given text and duration. Toaster
 * posts it to the activity's UI thread.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import pl.quadetec.ipla.R;

final class ToastRunnable implements Runnable {
    final Activity activity;
    final String message;
    final int duration;

    ToastRunnable(Activity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Any failure, such as the layout lacking toast_text, is printed instead of propagating.
        // No toast then appears, and the exception does not reach the UI thread.
        try {
            Toast t = new Toast(activity);
            View toastLayout = activity.getLayoutInflater().inflate(R.layout.toast, (ViewGroup) activity.findViewById(R.id.toast_layout));
            TextView toastText = (TextView) toastLayout.findViewById(R.id.toast_text);
            toastText.setText(message);
            t.setDuration(duration);
            t.setView(toastLayout);
            t.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
