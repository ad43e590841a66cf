/*
 * Owns the details card and its countdown. showDetails puts the card into the materials container
 * of the given view, sizes it for the orientation and schedules the countdown. The countdown runs
 * on the main looper through CountdownStarter and MaterialCountdownTimer, which share
 * remainingMillis, timerRunning and countDownTimer with this class. stop pauses but keeps the
 * remaining time, so a later start resumes, while resetCountdown and release restore the full 10
 * s. With a null guiDef no card exists, so showDetails, the listener setter and gravity changes do
 * nothing.
 */
package pl.prinodex.fmcmodule.layouts.nextmaterial.manager;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;
import pl.prinodex.fmcmodule.R;
import pl.prinodex.fmcmodule.layouts.nextmaterial.NextMaterialLayout;
import pl.prinodex.fmcmodule.layouts.nextmaterial.details.NextMaterialDetailsLayout;

public class NextMaterialManagerLayout extends LinearLayout implements NextMaterialManager {
    /**
     * Full countdown length, 10 s. tickStepMillis is both the timer interval and the amount each
     * tick deducts.
     */
    private static int defaultCountdownMillis = 10000;
    private Context context;
    private LinearLayout materialsContainer;
    static int tickStepMillis = 500;

    NextMaterialLayout.FmcLayoutListener fmcLayoutListener;
    NextMaterialDetailsLayout detailsLayout;
    CountDownTimer countDownTimer;
    /**
     * Time left for the next timer start; only the tick handler lowers it, and resetRemainingTime
     * restores it.
     */
    int remainingMillis = defaultCountdownMillis;
    /**
     * Set as soon as a start is scheduled, before the timer exists, so repeated schedule calls
     * post only one starter.
     */
    boolean timerRunning;
    private GuiDef guiDef;

    public NextMaterialManagerLayout(Context context, View view, GuiDef guiDef) {
        super(context);
        this.context = context;
        this.guiDef = guiDef;
        // The container comes from the passed view, not from this layout, so the card appears
        // inside that view's hierarchy.
        materialsContainer = (LinearLayout) view.findViewById(R.id.fmc_materials_container);
        createDetailsLayout();
    }

    private void createDetailsLayout() {
        if (guiDef == null) {
            return;
        }
        detailsLayout = new NextMaterialDetailsLayout(context, guiDef);
    }

    final boolean isDetailsVisible() {
        // All five must hold: the card exists, the outer layout is visible and attached, this
        // layout is VISIBLE and the card is VISIBLE.
        return detailsLayout != null && fmcLayoutListener != null && fmcLayoutListener.isVisible() && isLayoutVisible() && detailsLayout.isDisplayed();
    }

    private boolean isLayoutVisible() {
        return getVisibility() == VISIBLE;
    }

    private void cancelCountdown() {
        // Clearing the flag also stops a starter that was posted but has not run yet.
        timerRunning = false;
        if (countDownTimer != null) {
            // Leaves remainingMillis untouched, so stop followed by start resumes instead of
            // restarting.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void resetRemainingTime() {
        remainingMillis = defaultCountdownMillis;
    }

    private void scheduleCountdown() {

        if (!timerRunning) {
            timerRunning = true;
            // Posting defers timer creation to the main thread; CountdownStarter rechecks the flag
            // and any existing timer before creating one.
            new Handler(Looper.getMainLooper()).post(new CountdownStarter(this));
        }
    }

    /**
     * Used when the countdown finishes or the card is released, so the next start counts the full
     * 10 s again.
     */
    final void resetCountdown() {
        resetRemainingTime();
        cancelCountdown();
    }

    public void release() {
        if (detailsLayout != null) {
            detailsLayout.clearCounterText();
        }
        // Detaches the card so a later showDetails can add it again.
        materialsContainer.removeView(detailsLayout);
        resetCountdown();
    }

    public void setFmcLayoutListener(NextMaterialLayout.FmcLayoutListener layoutListener) {
        fmcLayoutListener = layoutListener;
    }

    public void setNextMaterialDetailsLayoutListener(NextMaterialDetailsLayout.NextMaterialDetailsLayoutListener detailsLayoutListener) {
        if (detailsLayout != null) {
            detailsLayout.setNextMaterialDetailsLayoutListener(detailsLayoutListener);
        }
    }

    private void applyLayoutGravity(boolean isLandscape) {
        if (detailsLayout == null) {
            return;
        }
        if (isLandscape) {
            // Zero width with a weight of 55 lets LinearLayout size the card from its weight
            // share, right-aligned; portrait uses a weight of 80 and centers the card.
            LinearLayout.LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 55f);
            lp.gravity = Gravity.RIGHT;
            detailsLayout.setLayoutParams(lp);
            materialsContainer.setGravity(Gravity.RIGHT);
        } else {
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 80f);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            detailsLayout.setLayoutParams(lp);
            materialsContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    public void showDetails(boolean isLandscape) {

        // cleanup
        materialsContainer.removeAllViews();
        if (detailsLayout == null) {
            return;
        }
        materialsContainer.addView(detailsLayout);
        applyLayoutGravity(isLandscape);

        // Does nothing if a countdown is already scheduled or running, so repeated updateLayout
        // calls don't restart it.
        scheduleCountdown();
    }

    public void updateOrientation(boolean isLandscape) {
     // Only resizes and realigns the card; the countdown keeps running.
     applyLayoutGravity(isLandscape);
    }

    @Override
    public void start() {
        scheduleCountdown();
    }

    @Override
    public void stop() {
        // Pauses without resetting remainingMillis.
        cancelCountdown();
    }

    @Override
    public boolean isShowing() {
        return isDetailsVisible();
    }

    /**
     * Returns this layout itself, typed as the interface.
     */
    public NextMaterialManager getNextMaterialManager() {
        return this;
    }
}
