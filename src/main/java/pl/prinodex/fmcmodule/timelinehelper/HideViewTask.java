/*
 * Runnable posted to the main looper by TimelineHelper.hideViewAsync; sets the helper's view, if
 * any, to GONE.
 */
package pl.prinodex.fmcmodule.timelinehelper;

import android.view.View;

class HideViewTask implements Runnable {
  final TimelineHelper helper;

  HideViewTask(TimelineHelper helper) {
    this.helper = helper;
  }

  @Override
  public void run() {
    if (helper.view != null) {
      ((View) helper.view).setVisibility(View.GONE);
    }
  }
}
