// Stand-in for mediarouter-v7 (not served): the dialog that lists media routes.
package android.support.v7.app;

import android.content.Context;

public class MediaRouteChooserDialog extends AppCompatDialog {
    public MediaRouteChooserDialog(Context context) {
        super(context);
    }

    public MediaRouteChooserDialog(Context context, int theme) {
        super(context, theme);
    }
}
