package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.content.DialogInterface;
import android.view.View;

/**
 *  Handles various events from dialog
 */
public interface DialogCustomizer {
    /**
     * Returns dialog width as a fraction of screen width
     * @return
     *      width of a dialog (eg. 0.0 - 1.0)
     */
    double getWidthRatio();

    /**
     * Called when back button is pressed and dialog can be dismissed
     *
     * @param dialog
     *      dialog from which back key was pressed
     */
    void onDialogDismiss(DialogInterface dialog);

    /**
     * Called after custom view is inflated, before it is added to the content layout.
     *
     * Any additional initialization of the view (eg. findViewById, onClick listeners)
     * can be implemented in this method.
     * @param customView
     *      inflated custom view
     */
    void onCustomViewInflated(View customView);
}
