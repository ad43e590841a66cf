/*
 * Connects a ProgramViewHolder's nine view fields to the row layout and releases them again. The
 * constructor fills each field from the source view by resource id and expected type. unbind
 * clears the binding's own reference first and then every field, so the holder no longer points at
 * the row's views. Construction must come before unbind, and unbind may run only once.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelProgramTvList;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class ChannelProgramTvAdapter$ProgramViewHolder_ViewBinding implements Unbinder {
  public ChannelProgramTvAdapter.ProgramViewHolder target;

  @UiThread
  public ChannelProgramTvAdapter$ProgramViewHolder_ViewBinding(ChannelProgramTvAdapter.ProgramViewHolder target,
      View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing or wrongly typed view is reported
    // against the field it was meant for. The layout id is used as it stands.
    target.layout = Utils.findRequiredViewAsType(source, R.id.meh, "field 'layout'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.program_tv_item_title, "field 'titleTextView'", TextView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.program_tv_item_category, "field 'categoryTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.program_tv_item_hour, "field 'timeTextView'", TextView.class);
    target.onAirTextView = Utils.findRequiredViewAsType(source, R.id.program_tv_item_onair, "field 'onAirTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.program_tv_item_description, "field 'descriptionTextView'", TextView.class);
    target.descriptionExpandedCollapsedMark = Utils.findRequiredViewAsType(source, R.id.program_tv_item_description_mark, "field 'descriptionExpandedCollapsedMark'", ImageView.class);
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.program_tv_center_layout, "field 'centerLayout'", LinearLayout.class);
    target.timeshiftButton = Utils.findRequiredViewAsType(source, R.id.program_tv_timeshift_button, "field 'timeshiftButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelProgramTvAdapter.ProgramViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this reference first means any later unbind hits the already-cleared check above.
    this.target = null;

    target.layout = null;
    target.titleTextView = null;
    target.categoryTextView = null;
    target.timeTextView = null;
    target.onAirTextView = null;
    target.descriptionTextView = null;
    target.descriptionExpandedCollapsedMark = null;
    target.centerLayout = null;
    target.timeshiftButton = null;
  }
}
