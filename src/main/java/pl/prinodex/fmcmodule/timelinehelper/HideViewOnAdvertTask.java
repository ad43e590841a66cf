/*
 * Runnable that TimelineHelper posts to the main looper during adverts; it sets the helper's view,
 * if any, to GONE.
 */
package pl.prinodex.fmcmodule.timelinehelper;

import android.view.View;

class HideViewOnAdvertTask implements Runnable {
  final TimelineHelper helper;

  HideViewOnAdvertTask(TimelineHelper helper) {
    this.helper = helper;
  }

  @Override
  public void run() {
    if (helper.view != null) {
      ((View) helper.view).setVisibility(View.GONE);
    }
  }
}
