/*
 * Adapts the module's TextView to the manager's SubtitleView interface. setText attaches the view
 * to the host on first use, while setVisibility defers to the main looper.
 */
package app.subtitles;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class SubtitleViewBinder implements SubtitleManager.SubtitleView {
    final SubtitleModule owner;

    SubtitleViewBinder(SubtitleModule subtitleModule) {
        owner = subtitleModule;
    }

    @Override
    public void setText(CharSequence charSequence) {
        if (owner.textView == null) return;

        // No parent means the view is not attached yet: the host adds it, and it is then centred
        // at the bottom of a RelativeLayout with wrap-content size.
        if ((ViewGroup) owner.textView.getParent() == null) {
            owner.eventListener.onViewAttached(owner.textView);
            owner.textView.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            owner.textView.setLayoutParams(layoutParams);
        }
        // Runs on the caller's thread, which is the main thread when it comes from the updater or
        // LoadSubtitleTask.onPostExecute.
        owner.textView.setText(charSequence);
    }

    @Override
    public void setVisibility(int visibility) {
        // Posted rather than applied directly, so calls from any thread touch the view only on the
        // main thread.
        new Handler(Looper.getMainLooper()).post(new SetVisibilityRunnable(this, visibility));
    }
}
