/*
 * Click handler for one option button. Unless the option keeps the dialog open, it starts the exit
 * animation on the first child of the dialog window's decor view. In every case it then hands off
 * to OptionClickRunnable after 500 ms, which dismisses the dialog and calls the option's own
 * listener. The adapter, position and holder are kept so that runnable can look the option up
 * again.
 */
package pl.prinodex.iplagui.views.guis.tv.TvDialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import pl.prinodex.iplagui.R;

class OptionClickListener implements View.OnClickListener {
  final TvPlayerDialogFragment.OptionAdapter adapter;
  final int position;
  final TvPlayerDialogFragment.OptionViewHolder holder;


  OptionClickListener(TvPlayerDialogFragment.OptionAdapter adapter, final int position,
          final TvPlayerDialogFragment.OptionViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  @Override
  public void onClick(final View v) {
    // The animation follows the dialog orientation: slide down for the horizontal bottom strip,
    // slide out for the vertical panel.
    if (!adapter.fragment.params.getOptionList().get(position).isKeepOpen()) {
      if (adapter.fragment.params.isHorizontal()) {
        ((ViewGroup) adapter.fragment.getDialog().getWindow().getDecorView()).getChildAt(0).startAnimation
                (AnimationUtils.loadAnimation(adapter.fragment.getActivity(), R.anim.dialog_tv_slide_down));
      }
      else {
        ((ViewGroup) adapter.fragment.getDialog().getWindow().getDecorView()).getChildAt(0).startAnimation
                (AnimationUtils.loadAnimation(adapter.fragment.getActivity(), R.anim.dialog_tv_slide_out));
      }
    }
    // Posted on the main looper whether or not the option keeps the dialog open, so every click
    // reaches the option's listener 500 ms after the animation starts.
    new Handler(Looper.getMainLooper()).postDelayed(new OptionClickRunnable(this), 500);
  }
}
