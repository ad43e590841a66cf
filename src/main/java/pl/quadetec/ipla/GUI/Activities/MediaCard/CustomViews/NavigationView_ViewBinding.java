/*
 * Binding for NavigationView. The constructor finds the previous and next buttons and the title in
 * the source view, each required and type-checked, and stores them in the target's fields. unbind
 * nulls those fields and can run only once per binding.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class NavigationView_ViewBinding implements Unbinder {
  private NavigationView target;

  @UiThread
  public NavigationView_ViewBinding(NavigationView target) {
    // The view itself is the search root.
    this(target, target);
  }

  @UiThread
  public NavigationView_ViewBinding(NavigationView target, View source) {
    this.target = target;

    target.previous = Utils.findRequiredViewAsType(source, R.id.fragment_horizontal_bar_button_previous, "field 'previous'", ImageButton.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.fragment_horizontal_bar_button_next, "field 'next'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.fragment_horizontal_bar_title_text_view, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationView target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previous = null;
    target.next = null;
    target.title = null;
  }
}
