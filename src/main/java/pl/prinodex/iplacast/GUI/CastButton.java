/*
 * A media route button whose indicator follows a three-value connection state and whose visibility
 * is gated by a separate flag. While the flag is false, the overridden setVisibility and
 * setEnabled keep the view gone and disabled whatever callers request. setButtonState stores the
 * state and refreshes the drawable state, which onCreateDrawableState turns into checkable or
 * checked flags; drawableStateChanged then starts any animated frame. Attach and detach register
 * and release the button with the cast manager.
 */
package pl.prinodex.iplacast.GUI;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import java.lang.reflect.Field;

import pl.prinodex.iplacast.IplaCastManager;
import pl.prinodex.iplacast.R;

/**
 * Cast Icon button. <br>
 * It is strongly wrapped with app.support theme. <br>
 */
public class CastButton extends MediaRouteButton {


    // Indicates button state which determines its appearance
    public enum ButtonState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }


    private ButtonState buttonState = ButtonState.DISCONNECTED;
    /**
     * Starts false, so the button stays gone and disabled until setButtonVisibility(true) is
     * called.
     */
    private boolean buttonVisible = false;

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked, android.R.attr.state_enabled};

    private static final int[] CHECKABLE_STATE_SET = {
            android.R.attr.state_checkable, android.R.attr.state_enabled};


    public CastButton(Context context) {
        // Every constructor wraps the context before the superclass sees it, so the route button
        // inflates with the AppCompat light theme.
        super(wrapContext(context));
    }


    public CastButton(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public CastButton(Context context, AttributeSet attrs, int defStyle) {
        super(wrapContext(context), attrs, defStyle);
    }

    // Wraps the context in the AppCompat light theme.
    private static Context wrapContext(Context context) {
        return new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light);
    }


    @Override
    public void setVisibility(int visibility) {
        // A requested visibility passes only while the flag is set; otherwise it becomes GONE,
        // even the VISIBLE set by setButtonState.
        super.setVisibility(buttonVisible ? visibility : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The argument is ignored: enabled state always mirrors the visibility flag.
        super.setEnabled(buttonVisible);
    }


    // Sets button visibility and enable state at the same time.
    // With button visibility off, the view is invisible and not clickable.
    public void setButtonVisibility(boolean visible) {
        try {
            buttonVisible = visible;
            updateVisibility();
            setEnabled(buttonVisible);

        } catch ( Exception e) {
            e.printStackTrace();
        }
    }


    private void updateVisibility() {

        if (buttonVisible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private Drawable getRemoteIndicator() {
        Field field;

        try {
            // Reads the superclass's private indicator drawable by reflection; any failure is
            // printed and null is returned.
            field = MediaRouteButton.class.getDeclaredField("mRemoteIndicator");
            if (field != null) {
                field.setAccessible(true);
                return (Drawable) field.get(this);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }


    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        Drawable drawable = getRemoteIndicator();

        if ((drawable != null)) {
            // getCurrent picks the frame a state-list drawable chose for the current state, so
            // only an animated frame gets started.
            Drawable currentDrawable = drawable.getCurrent();

            if ((currentDrawable != null) && (currentDrawable instanceof AnimationDrawable)) {
                AnimationDrawable castAnimation = (AnimationDrawable) currentDrawable;
                castAnimation.start();
            }
        }
    }

    public void setButtonState(ButtonState state) {
        buttonState = state;
        if (state == ButtonState.CONNECTING) {
            // Clicks are blocked while connecting and allowed in both other states.
            setClickable(false);
        } else {
            setClickable(true);
        }

        setVisibility(VISIBLE);
        refreshDrawableState();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The manager singleton may be absent, so setup is skipped then; detaching mirrors this.
        if (IplaCastManager.getInstance() != null) {

            IplaCastManager.getInstance().setupButton(this);
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (IplaCastManager.getInstance() != null) {
            IplaCastManager.getInstance().releaseButton(this);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState;

        // Two extra slots leave room for the two-entry state sets merged below;
        // mergeDrawableStates writes into this array's free space.
        drawableState = super.onCreateDrawableState(extraSpace + 2);

        if (buttonState == null) {
            buttonState = ButtonState.DISCONNECTED;
        }

        try {

            switch (buttonState) {
                // The default label shares the DISCONNECTED branch, which adds no state, so the
                // indicator shows its base drawable.
                default:
                case DISCONNECTED:
                    Log.d("IplaCastButton", "disconnected");
                    break;

                case CONNECTING:
                    Log.d("IplaCastButton", "connecting");
                    drawableState = View.mergeDrawableStates(drawableState, CHECKABLE_STATE_SET);
                    break;

                case CONNECTED:
                    Log.d("IplaCastButton", "connected");
                    drawableState = View.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return drawableState;
    }


}
