/*
 * Binds PlusConnectCodeActivity's views and click handlers from its layout, and undoes that
 * binding. The constructor looks up the text field and the loading layout and assigns them to the
 * activity's fields. It then attaches a debouncing listener to each of the three buttons, and
 * these listeners call back into the activity. unbind reverses all of this once, clearing the
 * activity's fields and detaching the listeners.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class PlusConnectCodeActivity_ViewBinding implements Unbinder {
  private PlusConnectCodeActivity target;

  private View connectView;

  private View cancelView;

  private View generateCodeView;

  @UiThread
  public PlusConnectCodeActivity_ViewBinding(PlusConnectCodeActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlusConnectCodeActivity_ViewBinding(final PlusConnectCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.enterCode = Utils.findRequiredViewAsType(source, R.id.plus_connect_code_enter_code, "field 'enterCode'", EditText.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.plus_connect_code_loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.plus_connect_code_connect, "method 'connect'");
    // Each button view is kept so that unbind can later detach its listener.
    connectView = view;
    view.setOnClickListener(new ConnectClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.plus_connect_code_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.plus_connect_code_generate_code, "method 'generateCode'");
    generateCodeView = view;
    view.setOnClickListener(new GenerateCodeClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PlusConnectCodeActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterCode = null;
    target.loadingLayout = null;

    connectView.setOnClickListener(null);
    connectView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    generateCodeView.setOnClickListener(null);
    generateCodeView = null;
  }
}
