/*
 * Butterknife view binding for MediaDescriptionView. The constructor finds four required child
 * views in the source view, assigns them to the target's fields and attaches a checked-change
 * listener to the toggle button. unbind reverses this by clearing those fields and detaching the
 * listener. Each binding can be unbound only once.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class MediaDescriptionView_ViewBinding implements Unbinder {
  private MediaDescriptionView target;

  private View expandCollapseButtonView;

  @UiThread
  public MediaDescriptionView_ViewBinding(MediaDescriptionView target) {
    // The target itself is the view searched, for when the description view holds its own
    // children.
    this(target, target);
  }

  @UiThread
  public MediaDescriptionView_ViewBinding(final MediaDescriptionView target, View source) {
    this.target = target;

    View view;
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.view_media_description_full_text_view, "field 'mDescriptionTextView'", TextView.class);
    target.mTrimmedDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.view_media_description_trimmed_text_view, "field 'mTrimmedDescriptionTextView'", TextView.class);
    // The toggle is looked up as a plain View first, so the same reference can be kept and used by
    // unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.view_media_description_expandcollapse_button, "field 'mExpandCollapseButton' and method 'onExpandCollapseClick'");
    target.mExpandCollapseButton = Utils.castView(view, R.id.view_media_description_expandcollapse_button, "field 'mExpandCollapseButton'", ToggleButton.class);
    expandCollapseButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new ExpandCollapseCheckListener(this, target));
    target.mExtraContentContainer = Utils.findRequiredViewAsType(source, R.id.view_media_description_extra_content_container, "field 'mExtraContentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaDescriptionView target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescriptionTextView = null;
    target.mTrimmedDescriptionTextView = null;
    target.mExpandCollapseButton = null;
    target.mExtraContentContainer = null;

    ((CompoundButton) expandCollapseButtonView).setOnCheckedChangeListener(null);
    expandCollapseButtonView = null;
  }
}
