/*
 * Connects RegisterFragment's ten view fields and its two buttons to the views inside a given
 * root, and unbind undoes this. The constructor looks up each id as a required view of the stated
 * type and assigns it to the matching field. It then sets click listeners on the confirm and
 * cancel buttons, keeping both button views. unbind clears every field and listener. It can
 * succeed only once for each instance, because the target is set to null and a second call throws.
 * Each call to ButterKnife.bind in the fragment, including the one after a configuration change,
 * works through this class.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is the marker that unbind checks.
   */
  private RegisterFragment target;

  /**
   * Both button views are kept so that unbind can remove the listeners set on them.
   */
  private View confirmButtonView;

  private View cancelButtonView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup needs the id to exist in source as the given type; the quoted string names the
    // field for the error that a missing view causes.
    target.mLoginEditText = Utils.findRequiredViewAsType(source, R.id.register_edit_text_login, "field 'mLoginEditText'", EditText.class);
    target.mPlusNumberEditText = Utils.findRequiredViewAsType(source, R.id.register_edit_text_plus_number, "field 'mPlusNumberEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.register_edit_text_password, "field 'mPasswordEditText'", EditText.class);
    target.mRepeatPasswordEditText = Utils.findRequiredViewAsType(source, R.id.register_edit_text_password_repeat, "field 'mRepeatPasswordEditText'", EditText.class);
    target.mRegisterScrollView = Utils.findRequiredViewAsType(source, R.id.register_scroll_view, "field 'mRegisterScrollView'", ScrollView.class);
    target.mRegisterLayout = Utils.findRequiredViewAsType(source, R.id.register_layout, "field 'mRegisterLayout'", LinearLayout.class);
    target.mRegisterTitleText = Utils.findRequiredViewAsType(source, R.id.register_text, "field 'mRegisterTitleText'", TextView.class);
    target.mRegisterCheckBoxLayout = Utils.findRequiredViewAsType(source, R.id.register_checkbox_layout, "field 'mRegisterCheckBoxLayout'", LinearLayout.class);
    target.mRegisterLoadingWheel = Utils.findRequiredViewAsType(source, R.id.register_loading_wheel, "field 'mRegisterLoadingWheel'", LoadingWheel.class);
    target.mRodoInfo = Utils.findRequiredViewAsType(source, R.id.register_rodo_info_text, "field 'mRodoInfo'", TextView.class);
    // The description string names onRegisterClick as this button's handler, and the lookup for
    // the cancel button names onCancelClick.
    view = Utils.findRequiredView(source, R.id.register_button_confirm, "method 'onRegisterClick'");
    confirmButtonView = view;
    view.setOnClickListener(new RegisterRegisterClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.register_button_cancel, "method 'onCancelClick'");
    cancelButtonView = view;
    view.setOnClickListener(new RegisterCancelClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A null target means the bindings are already cleared, so a repeated unbind fails here
    // instead of writing into a released fragment.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views from a layout that has been
    // replaced or destroyed.
    target.mLoginEditText = null;
    target.mPlusNumberEditText = null;
    target.mPasswordEditText = null;
    target.mRepeatPasswordEditText = null;
    target.mRegisterScrollView = null;
    target.mRegisterLayout = null;
    target.mRegisterTitleText = null;
    target.mRegisterCheckBoxLayout = null;
    target.mRegisterLoadingWheel = null;
    target.mRodoInfo = null;

    // The listeners are detached before the references are dropped, so the old buttons no longer
    // call into the fragment.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
