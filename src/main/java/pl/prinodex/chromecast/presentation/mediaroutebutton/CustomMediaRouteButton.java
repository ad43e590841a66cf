/*
 * A Cast media route button that hides itself when ChromecastAPI reports casting unavailable, and
 * otherwise tints its indicator by whether casting is active. Attaching to a window either hides
 * the view or installs the dialog factory, route selector and Cast button setup, then registers
 * for state changes. Detaching unregisters the button. Each state change and each draw re-applies
 * the tint, chosen from the subclass's default and activated colors. The click and dialog-dismiss
 * listeners are kept in fields and forwarded when used.
 */
package pl.prinodex.chromecast.presentation.mediaroutebutton;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

import b.j.e.a.a_2;
import b.x.b.j_2;

import com.google.android.gms.cast.framework.CastButtonFactory;

import java.lang.reflect.Field;

import pl.prinodex.chromecast.R;
import pl.prinodex.chromecast.presentation.api.ChromecastAPI;
import pl.prinodex.chromecast.presentation.common.enums.ChromecastState;
import pl.prinodex.chromecast.presentation.common.listeners.ChromecastManagerListeners;
import pl.prinodex.chromecast.presentation.common.mediaroutefactory.ChromecastMediaRouteFactory;

import s.a.c_2;

public abstract class CustomMediaRouteButton extends MediaRouteButton implements ChromecastManagerListeners.ChromecastStateListener {


    public DialogInterface.OnDismissListener connectionDialogDismissListener;
    public ChromecastMediaRouteFactory mediaRouteFactory;
    public View.OnClickListener onCastButtonClickListener;
    /**
     * Created once per button; availability and the active state are read from it on attach, on
     * visibility changes, on state changes and on every draw.
     */
    public ChromecastAPI chromecastApi = ChromecastAPI.create();

    public CustomMediaRouteButton(Context ctx) {
        super(wrapContext(ctx));
    }

    public CustomMediaRouteButton(Context ctx, AttributeSet attrs) {
        super(wrapContext(ctx), attrs);
    }

    public CustomMediaRouteButton(Context ctx, AttributeSet attrs, int defStyle) {
        super(wrapContext(ctx), attrs, defStyle);
    }

    /**
     * Every constructor wraps the incoming context in the AppCompat light theme before handing it
     * to MediaRouteButton.
     */
    public static Context wrapContext(Context context) {
        context = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light);
        return context;
    }

    /**
     * Runs from onAttachedToWindow only when casting is available. A new factory is made on each
     * attach and receives whatever dismiss listener was stored earlier, so a listener set before
     * attach is kept. The button is then registered as a state listener, which
     * onDetachedFromWindow removes again.
     */
    private void setupMediaRouteButton() {
        mediaRouteFactory = new ChromecastMediaRouteFactory();
        mediaRouteFactory.setOnConnectionDialogDismissListener(connectionDialogDismissListener);
        setDialogFactory(mediaRouteFactory);
        setRouteSelector(j_2.b_4);
        CastButtonFactory.setUpMediaRouteButton(getContext(), this);
        chromecastApi.addStateListenerAndNotify(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // When unavailable, setup is skipped entirely, so no factory is created and no state
        // listener is registered.
        if (chromecastApi.isUnavailable()) {
            super.setVisibility(View.GONE);
        } else {
            setupMediaRouteButton();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        chromecastApi.removeStateListener(this);
    }

    /**
     * The requested value is ignored: the view becomes GONE when casting is unavailable and
     * VISIBLE otherwise. Callers cannot hide an available button through this method.
     */
    @Override // SHOULD BE USED CARE_FULLY
    public void setVisibility(int visibility) {
        super.setVisibility(
                chromecastApi.isUnavailable()
                        ? View.GONE
                        : View.VISIBLE
        );
    }


    @Override
    public void onStateChanged(ChromecastState chromecastState) {
        c_2.a("chromecastState %s", chromecastState);
        updateTint(chromecastApi.isActive());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tint is re-applied on every draw, after the superclass has drawn, as well as on each
        // state change.
        updateTint(chromecastApi.isActive());
    }

    public abstract int getDefaultTint();
    public abstract int getActivatedTint();

    /**
     * Chooses getActivatedTint while casting is active and getDefaultTint otherwise; for example,
     * the dark-mode subclass gives white when idle.
     */
    private void updateTint(boolean isActive) {
        if (isActive) {
            applyTint(getActivatedTint());
        } else {
            applyTint(getDefaultTint());
        }
    }

    /**
     * Reads the Drawable stored in the field m declared on MediaRouteButton by reflection. Any
     * failure, such as a missing field, an access error or a wrong type, is printed and yields
     * null.
     */
    private Drawable getRemoteIndicator() {
        try {
            final Field mRemoteIndicatorField = MediaRouteButton.class.getDeclaredField("m");
            mRemoteIndicatorField.setAccessible(true);
            return (Drawable) mRemoteIndicatorField.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing when no drawable was found; otherwise the drawable goes through a_2.i, and the
     * result is passed with the color to a_2.b.
     */
    private void applyTint(int color) {
        Drawable indicatorDrawable = getRemoteIndicator();
        if (indicatorDrawable != null) {
            indicatorDrawable = a_2.i(indicatorDrawable);
            a_2.b(indicatorDrawable, color);
        }
    }


    @Override
    public boolean performClick() {
        // After the normal click handling, the extra listener is called with a null view, and true
        // is returned whatever super reported.
        super.performClick();
        if (onCastButtonClickListener != null) {
            onCastButtonClickListener.onClick(null);
        }

        return true;
    }

    public void setOnCastButtonClickListener(View.OnClickListener onCastButtonClickListener) {
        this.onCastButtonClickListener = onCastButtonClickListener;
    }

    /**
     * Stored for the next setupMediaRouteButton call and, if a factory already exists, passed on
     * at once so the current factory uses it too.
     */
    public void setOnConnectionDialogDismissListener(DialogInterface.OnDismissListener connectionDialogDismissListener) {
        this.connectionDialogDismissListener = connectionDialogDismissListener;

        if (mediaRouteFactory != null) {
            mediaRouteFactory.setOnConnectionDialogDismissListener(connectionDialogDismissListener);
        }

    }
}
