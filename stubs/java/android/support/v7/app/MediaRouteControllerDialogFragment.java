// Stand-in for mediarouter-v7 (not served): hosts the dialog that controls the connected route.
package android.support.v7.app;

import android.support.v4.app.DialogFragment;

public class MediaRouteControllerDialogFragment extends DialogFragment {
}
