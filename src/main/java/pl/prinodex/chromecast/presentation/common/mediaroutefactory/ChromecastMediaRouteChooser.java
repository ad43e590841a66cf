/*
 * Lets a caller learn when the chooser dialog closes. The outer class stores a dismiss listener.
 * Its override of a builds a ChooserDialog on an AppCompat light themed context and hands it that
 * listener. The dialog calls the listener after its own dismissal.
 */
package pl.prinodex.chromecast.presentation.common.mediaroutefactory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import b.x.a.f_2;
import b.x.a.g_2;

import pl.prinodex.chromecast.R;

@SuppressLint("ValidFragment")
public class ChromecastMediaRouteChooser extends g_2 {

    private static class ChooserDialog extends f_2 {

        public DialogInterface.OnDismissListener onDismissListener;

        public ChooserDialog(Context context) {
            super(context);
        }

        /**
         * Returns this so the call can be chained onto the constructor, as a does.
         */
        public ChooserDialog setDismissListener(DialogInterface.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        @Override
        public void dismiss() {
            // The base dismissal runs first, so the listener sees the dialog already closed; the
            // listener receives null in place of a DialogInterface.
            super.dismiss();
            if (onDismissListener != null) {
                onDismissListener.onDismiss(null);
            }
        }
    }

    public DialogInterface.OnDismissListener onDismissListener;

    /**
     * Used to set OnDismissListener for Chromecast dialog
     *
     * @param listener to be called on chromecast dialog dismiss
     * @return current object
     */
    public ChromecastMediaRouteChooser setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    @Override
    public f_2 a(Context context, Bundle savedInstanceState) {
        return new ChooserDialog(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light))
                .setDismissListener(onDismissListener);
    }
}
