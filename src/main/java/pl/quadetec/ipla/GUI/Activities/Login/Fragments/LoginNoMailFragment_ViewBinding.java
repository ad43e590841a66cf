/*
 * Connects the fragment's bound fields and click handlers to views in an inflated layout. The
 * constructor fills four fields of the fragment and keeps both buttons, giving each a listener
 * that holds this binding and the fragment. unbind undoes all of it once; a second call throws.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import b.a.V;
import b.a.i_2;

import butterknife.Unbinder;

import d.a.f_2;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

import app.client.core.gui.screens.login.listeners.ConfirmClickListener;
import app.client.core.gui.screens.login.listeners.LaterClickListener;

public class LoginNoMailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public LoginNoMailFragment target;

  /**
   * Kept so unbind can remove the listener later.
   */
  public View laterView;

  public View confirmView;

  @V
  public LoginNoMailFragment_ViewBinding(final LoginNoMailFragment target, View source) {
    this.target = target;

    View view;
    target.emailEditText = f_2.c(source, R.id.login_no_mail_edit_text_email, "field 'emailEditText'", EditText.class);
    target.loadingWheelLayout = f_2.c(source, R.id.login_no_mail_loading_wheel, "field 'loadingWheelLayout'", LoadingWheel.class);
    target.mainLayout = f_2.c(source, R.id.login_no_mail_scroll_view, "field 'mainLayout'", ScrollView.class);
    target.checkBoxLayout = f_2.c(source, R.id.login_no_mail_checkbox_layout, "field 'checkBoxLayout'", LinearLayout.class);
    // Each button is stored before its listener is set, so unbind can reach both.
    view = f_2.a(source, R.id.login_no_mail_cancel, "method 'onLaterClick'");
    laterView = view;
    view.setOnClickListener(new LaterClickListener(this, target));
    view = f_2.a(source, R.id.login_no_mail_button_save, "method 'onConfirmClick'");
    confirmView = view;
    view.setOnClickListener(new ConfirmClickListener(this, target));
  }

  @Override
  @i_2
  public void unbind() {
    LoginNoMailFragment target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.loadingWheelLayout = null;
    target.mainLayout = null;
    target.checkBoxLayout = null;

    // Removing the listeners drops the buttons' references to this binding and the fragment.
    laterView.setOnClickListener(null);
    laterView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
