/*
 * Callbacks for the owner of a dialog: one after its view is inflated, and two on dismissal, one
 * of which also passes the activity.
 */
package pl.prinodex.iplagui.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public interface CustomViewListener
{
    public void onViewInflated(View view, Dialog dialog);

    public void onDialogDismissed(DialogInterface dialog);

    public void onDialogDismissedWithActivity(DialogInterface dialog, Activity activity);
}
