/*
 * Dialog created by TvPlayerDialogFragment. It replaces back-key handling with an animated,
 * delayed dismissal, and it refreshes the option list on key presses while focus is away from the
 * option buttons.
 */
package pl.prinodex.iplagui.views.guis.tv.TvDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import pl.prinodex.iplagui.R;

class TvPlayerDialog extends Dialog {
  final TvPlayerDialogFragment fragment;

  TvPlayerDialog(final TvPlayerDialogFragment fragment, final Context context,
          final int theme) {
    super(context, theme);
    this.fragment = fragment;
  }

  @Override
  public void onBackPressed() {
    // Animation, listener and the delayed dismissal only apply to cancelable params, and
    // super.onBackPressed is not called.
    if (fragment.params != null && fragment.params.isCancelable()) {
      // The exit animation runs on the decor view's first child: slide down for horizontal, slide
      // out for vertical.
      if (fragment.params.isHorizontal()) {
        ((ViewGroup) fragment.getDialog().getWindow().getDecorView()).getChildAt(0).startAnimation
                (AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.dialog_tv_slide_down));
      }
      else {
        ((ViewGroup) fragment.getDialog().getWindow().getDecorView()).getChildAt(0).startAnimation
                (AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.dialog_tv_slide_out));
      }
      // The listener runs at once, before the dismissal that DismissDialogRunnable performs 500 ms
      // later.
      if (fragment.params.getBackButtonListener() != null) {
        fragment.params.getBackButtonListener().onBackPressed();
      }
      new Handler(Looper.getMainLooper()).postDelayed(new DismissDialogRunnable(this), 500);
    }
  }

  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    // Rebinding the list makes onBindViewHolder request focus again on the button at the selected
    // index, if that item is bound, which pulls focus back into the options.
    if (!(getCurrentFocus() instanceof Button)) {
      fragment.optionList.getAdapter().notifyDataSetChanged();
    }

    return super.onKeyDown(keyCode, event);
  }
}
