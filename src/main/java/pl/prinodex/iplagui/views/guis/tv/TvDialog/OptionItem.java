/*
 * Holds one dialog option's label, its click listener and whether clicking it leaves the dialog
 * open.
 */
package pl.prinodex.iplagui.views.guis.tv.TvDialog;

import android.view.View;

public class OptionItem {

  private String text;
  private View.OnClickListener onClickListener;
  private boolean keepOpen;

  /**
   * keepOpen stays false here, so clicking this option dismisses the dialog.
   */
  public OptionItem(final String text, final View.OnClickListener onClickListener) {
    this.text = text;
    this.onClickListener = onClickListener;
  }

  public boolean isKeepOpen() {
    return keepOpen;
  }

  public View.OnClickListener getOnClick() {
    return onClickListener;
  }

  public String getText() {
    return text;
  }

  public OptionItem(final String text, final View.OnClickListener onClickListener, final boolean keepOpen) {
    this.text = text;
    this.onClickListener = onClickListener;
    this.keepOpen = keepOpen;
  }
}
