/*
 * Connects a DayHeaderViewHolder to its row views. The constructor finds the day and date text
 * views in the inflated row and stores them on the holder, and unbind releases them again. A
 * required view that is missing or has the wrong type makes the lookup fail at once.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelProgramTvList;

import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class ChannelProgramTvAdapter$DayHeaderViewHolder_ViewBinding implements Unbinder {
  public ChannelProgramTvAdapter.DayHeaderViewHolder target;

  @UiThread
  public ChannelProgramTvAdapter$DayHeaderViewHolder_ViewBinding(ChannelProgramTvAdapter.DayHeaderViewHolder target, View source) {
    this.target = target;

    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.program_tv_day_text_view, "field 'dayTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.program_tv_date_text_view, "field 'dateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelProgramTvAdapter.DayHeaderViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dayTextView = null;
    target.dateTextView = null;
  }
}
