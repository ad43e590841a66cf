/*
 * Handles a click on one option row: unless the option dismisses on click, it plays the exit
 * animation on the dialog's content, then posts ItemClickRunnable to the main looper to finish the
 * click after 500 ms. It keeps the adapter, the bind-time position and the holder so that the
 * runnable can reach the fragment's config and the row's button.
 */
package pl.quadetec.ipla.GUI.CustomViews.TvDialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import pl.quadetec.ipla.R;

class OptionClickListener implements View.OnClickListener {
    final TvOptionsFragment.OptionAdapter adapter;
    final int position;
    final TvOptionsFragment.OptionViewHolder holder;

    OptionClickListener(TvOptionsFragment.OptionAdapter adapter, int position, TvOptionsFragment.OptionViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.fragment.config.getOptions().get(position).isDismissOnClick()) {
            // Bottom-aligned dialogs use the slide-down animation and the others slide-out, the
            // counterparts of the slide-up and slide-in chosen in onCreateView; both play on the
            // decor view's first child.
            if (adapter.fragment.config.getBottomAligned()) {
                ((ViewGroup) adapter.fragment.getDialog().getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(adapter.fragment.getActivity(), R.anim.dialog_tv_slide_down));
            } else {
                ((ViewGroup) adapter.fragment.getDialog().getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(adapter.fragment.getActivity(), R.anim.dialog_tv_slide_out));
            }
        }
        // handle the click after the slide-out animation
        new Handler(Looper.getMainLooper()).postDelayed(new ItemClickRunnable(this), 500);
    }
}
