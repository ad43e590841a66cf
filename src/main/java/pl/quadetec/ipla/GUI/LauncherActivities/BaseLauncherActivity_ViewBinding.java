/*
 * Fills the launcher activity's view fields from its layout and attaches debounced click listeners
 * to the refresh and offline buttons; unbind clears both. The offline button is optional: it is
 * found with findViewById and wired only when present, while every other view uses a required
 * lookup.
 */
package pl.quadetec.ipla.GUI.LauncherActivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class BaseLauncherActivity_ViewBinding implements Unbinder {
  private BaseLauncherActivity target;

  private View offlineModeView;
  private View refreshView;

  @UiThread
  public BaseLauncherActivity_ViewBinding(BaseLauncherActivity target) {
    // Binds against the window's decor view, so it only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseLauncherActivity_ViewBinding(final BaseLauncherActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.splash_screen_refresh_layout, "field 'mRefreshLayout'", LinearLayout.class);
    target.mLoadingWheel = Utils.findRequiredViewAsType(source, R.id.splash_screen_loading_wheel, "field 'mLoadingWheel'", LoadingWheel.class);
    View view1 = source.findViewById(R.id.splash_screen_offline_mode);
    target.mStartOfflineModeButton = Utils.castView(view1, R.id.splash_screen_offline_mode, "field 'mStartOfflineModeButton'", Button.class);
    if (view1 != null) {
      offlineModeView = view1;
      view1.setOnClickListener(new OfflineButtonClickListener(this, target));
    }
    // Required lookup: the description names both the field and the click method for the lookup's
    // error message.
    View view2 = Utils.findRequiredView(source, R.id.splash_screen_refresh_btn, "field 'mRefreshButton' and method 'retryDataDownload'");
    target.mRefreshButton = Utils.castView(view2, R.id.splash_screen_refresh_btn, "field 'mRefreshButton'", Button.class);
    refreshView = view2;
    view2.setOnClickListener(new RetryButtonClickListener(this, target));

    target.mSplashScreen = Utils.findRequiredViewAsType(source, R.id.splash_screen, "field 'mSplashScreen'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLauncherActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mRefreshLayout = null;
    target.mLoadingWheel = null;
    target.mStartOfflineModeButton = null;
    target.mRefreshButton = null;

    target.mSplashScreen = null;

    // Only the optional offline view needs a null check; the refresh view is always set by the
    // constructor.
    if (offlineModeView != null) {
      offlineModeView.setOnClickListener(null);
      offlineModeView = null;
    }

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
