/*
 * Fires once when its countdown ends (TimelineHelper uses 5000 ms), marks the helper visible and,
 * with auto-hide on, sets the helper's view to GONE.
 */
package pl.prinodex.fmcmodule.timelinehelper;

import android.os.CountDownTimer;
import android.view.View;

class HideTimer extends CountDownTimer {
  final TimelineHelper helper;

  HideTimer(TimelineHelper helper, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.helper = helper;
  }

  @Override
  public void onTick(long millisUntilFinished) {

  }

  @Override
  public void onFinish() {
    helper.visible = true;
    if (helper.autoHide && helper.view != null && helper.view instanceof View) {
      ((View) helper.view).setVisibility(View.GONE);
    }
  }
}
