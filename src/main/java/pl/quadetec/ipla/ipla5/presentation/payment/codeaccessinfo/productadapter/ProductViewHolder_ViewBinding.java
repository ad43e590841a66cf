/*
 * Fills five fields of a product row holder from views under the row's root: type, title and
 * description text, a platforms layout and a platforms view. Each lookup is required and typed, so
 * a missing id or a wrong class fails during construction. There are no click listeners, so unbind
 * only nulls those fields and disables the binding. A second unbind throws.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.productadapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.CustomViews.AvailablePlatformsView;
import pl.quadetec.ipla.R;

public final class ProductViewHolder_ViewBinding implements Unbinder {
  public ProductViewHolder target;

  @UiThread
  public ProductViewHolder_ViewBinding(ProductViewHolder target, View source) {
    this.target = target;

    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.code_access_item_type, "field 'typeTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.code_access_item_title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.code_access_item_description, "field 'descriptionTextView'", TextView.class);
    target.availablePlatformsLayout = Utils.findRequiredViewAsType(source, R.id.code_access_item_platforms_layout, "field 'availablePlatformsLayout'", LinearLayout.class);
    target.availablePlatformsView = Utils.findRequiredViewAsType(source, R.id.code_access_item_platforms_view, "field 'availablePlatformsView'", AvailablePlatformsView.class);
  }

  @Override
  public void unbind() {
    ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null this binding cannot be reused; a later unbind lands on the exception
    // above.
    this.target = null;

    target.typeTextView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.availablePlatformsLayout = null;
    target.availablePlatformsView = null;
  }
}
