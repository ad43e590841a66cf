/*
 * Scrolls the horizontal scroll view that wraps the host's active field fully to the right, so the
 * end of long input stays visible.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.widget.HorizontalScrollView;

class ScrollToFocusedRunnable implements Runnable {
  final TvRegisterFragment host;
  
  ScrollToFocusedRunnable(TvRegisterFragment host) {
    this.host = host;
  }

  @Override
  public void run() {
    // Fields are matched by identity; if none of the four is active, nothing scrolls.
    if (host.getActiveField() == host.mailEditText) {
      host.mailScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }
    else if (host.getActiveField() == host.msisdnEditText) {
      host.msisdnScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }
    else if (host.getActiveField() == host.passwordEditText) {
      host.passwordScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }
    else if (host.getActiveField() == host.password2EditText) {
      host.password2Scroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }
  }
}
