/*
 * ButterKnife binding class for MaintenanceModeInterfaceController, reached through
 * ButterKnife.bind in the controller's constructor. The constructor looks up each annotated view
 * id in the given root view, casts the view to the field's type and stores it in the controller;
 * unbind clears those fields again. Each lookup is a required one, so the layout in use, phone or
 * TV, must contain every id. The string argument names the field in the error reported when a view
 * is missing.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class MaintenanceModeInterfaceController_ViewBinding implements Unbinder {
    /**
     * Null after unbind; it also serves as the guard against unbinding twice.
     */
    private MaintenanceModeInterfaceController target;

    @UiThread
    public MaintenanceModeInterfaceController_ViewBinding(MaintenanceModeInterfaceController controller, View view) {
        this.target = controller;
        // A failing lookup stops binding at that point and leaves the later fields unset.
        controller.mMaintenancePageWebView = Utils.findRequiredViewAsType(view, R.id.maintenance_page_web_view, "field 'mMaintenancePageWebView'", WebView.class);
        controller.mLoadingWheel = Utils.findRequiredViewAsType(view, R.id.maintenance_mode_loading_wheel, "field 'mLoadingWheel'", LoadingWheel.class);
        controller.mMaintenanceCountdownView = Utils.findRequiredViewAsType(view, R.id.maintenance_countdown_view, "field 'mMaintenanceCountdownView'", FrameLayout.class);
        controller.mMaintenanceRefreshButton = Utils.findRequiredViewAsType(view, R.id.maintenance_countdown_view_refresh_buttton, "field 'mMaintenanceRefreshButton'", Button.class);
        controller.mMaintenanceOfflineModeButton = Utils.findRequiredViewAsType(view, R.id.maintenance_countdown_view_offline_mode_button, "field 'mMaintenanceOfflineModeButton'", Button.class);
        controller.mCountdownTextView = Utils.findRequiredViewAsType(view, R.id.maintenance_countdown_time_text, "field 'mCountdownTextView'", TextView.class);
        controller.mErrorCodeTextView = Utils.findRequiredViewAsType(view, R.id.maintenance_countdown_error_code, "field 'mErrorCodeTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaintenanceModeInterfaceController maintenanceModeInterfaceController = this.target;
        // A second unbind call fails here instead of doing nothing.
        if (maintenanceModeInterfaceController == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Dropping the view references lets the activity's view hierarchy be collected while the
        // controller object lives on.
        maintenanceModeInterfaceController.mMaintenancePageWebView = null;
        maintenanceModeInterfaceController.mLoadingWheel = null;
        maintenanceModeInterfaceController.mMaintenanceCountdownView = null;
        maintenanceModeInterfaceController.mMaintenanceRefreshButton = null;
        maintenanceModeInterfaceController.mMaintenanceOfflineModeButton = null;
        maintenanceModeInterfaceController.mCountdownTextView = null;
        maintenanceModeInterfaceController.mErrorCodeTextView = null;
    }
}
