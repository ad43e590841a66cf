/*
 * Binds the code access info screen. Six views are assigned to fields of the activity, and three
 * buttons get click listeners built from this binding and the activity. The one-argument
 * constructor searches the window's decor view, so the activity's content must already be set.
 * unbind nulls the activity's fields, detaches the three listeners and drops the button references
 * kept here. It throws if it is called a second time.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.mobile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;


public final class CodeAccessInfoActivity_ViewBinding implements Unbinder {
  public CodeAccessInfoActivity target;

  public View okButton;

  public View activateButton;

  public View errorButton;

  @UiThread
  public CodeAccessInfoActivity_ViewBinding(CodeAccessInfoActivity target) {
    // Delegates with the decor view as the root, so every id below is searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeAccessInfoActivity_ViewBinding(final CodeAccessInfoActivity target, View source) {
    this.target = target;

    // One local is reused for each button, and each button is also kept in its own field so unbind
    // can reach it later.
    View view;
    target.productsRecyclerView = Utils.findRequiredViewAsType(source, R.id.code_access_info_listView, "field 'productsRecyclerView'", RecyclerView.class);
    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.code_access_info_code_textView, "field 'codeTextView'", TextView.class);
    target.validToTextView = Utils.findRequiredViewAsType(source, R.id.code_access_info_valid_to_textView, "field 'validToTextView'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.code_access_info_loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.code_access_info_error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.errorTitle = Utils.findRequiredViewAsType(source, R.id.code_access_info_error_title, "field 'errorTitle'", TextView.class);
    // The description names the handler method and appears in the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.code_access_info_ok_button, "method 'onOkClick'");
    okButton = view;
    view.setOnClickListener(new OkClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.code_access_info_activate_button, "method 'onActivateClick'");
    activateButton = view;
    view.setOnClickListener(new ActivateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.code_access_info_error_button, "method 'onErrorOkClick'");
    errorButton = view;
    view.setOnClickListener(new ErrorOkClickListener(this, target));
  }

  @Override
  public void unbind() {
    CodeAccessInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail fast instead of repeating the cleanup.
    this.target = null;

    target.productsRecyclerView = null;
    target.codeTextView = null;
    target.validToTextView = null;
    target.loadingLayout = null;
    target.errorLayout = null;
    target.errorTitle = null;

    // Each listener was built with this binding and the activity, so it is detached before the
    // reference is dropped.
    okButton.setOnClickListener(null);
    okButton = null;
    activateButton.setOnClickListener(null);
    activateButton = null;
    errorButton.setOnClickListener(null);
    errorButton = null;
  }
}
