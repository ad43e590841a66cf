/*
 * A shared factory whose a and b build the chooser and controller, each carrying the listener set
 * through setOnConnectionDialogDismissListener.
 */
package pl.prinodex.chromecast.presentation.common.mediaroutefactory;

import android.content.DialogInterface;

import b.a.G;
import b.x.a.A;
import b.x.a.g_2;
import b.x.a.v;

public class ChromecastMediaRouteFactory extends A {

    public static final ChromecastMediaRouteFactory INSTANCE = new ChromecastMediaRouteFactory();

    /**
     * Read each time a or b runs, so set it before the dialogs are built; one listener serves both
     * kinds.
     */
    public DialogInterface.OnDismissListener onDismissListener;

    @G
    public static A getDefault() {
        return INSTANCE;
    }

    @G
    @Override
    public g_2 a() {
        return new ChromecastMediaRouteChooser().setOnDismissListener(onDismissListener);
    }

    @G
    @Override
    public v b() {
        return new ChromecastMediaRouteController().setOnDismissListener(onDismissListener);
    }

    public void setOnConnectionDialogDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }
}
