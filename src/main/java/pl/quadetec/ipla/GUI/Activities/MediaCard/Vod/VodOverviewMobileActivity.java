/*
 * Phone screen for a VOD item that sizes the thumbnail and the player to the display and switches
 * between an inline portrait layout and a fullscreen landscape one. Orientation changes,
 * multi-window changes and fullscreen requests all end in refreshLayout, which recomputes the
 * sizes from isFullscreen() and the display metrics. The requested screen orientation follows the
 * fullscreen and loading states. When auto-rotation is on, an OrientationChangeHelper, which lives
 * from onCreate to onDestroy, is also given the orientation. Touches on the scroll view are
 * forwarded to the player fragment when they fall in the lower band of the player area.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindViews;
import butterknife.OnTouch;

import java.util.List;

import pl.prinodex.iplacast.CastMediaInfo;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Utils.OrientationChangeHelper;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class VodOverviewMobileActivity extends VodOverviewBaseActivity {
    private static final String TAG = "VodOverviewActivityMobile";

    /**
     * Hidden (GONE) in fullscreen and made visible otherwise; the mobile binding fills this list
     * in the order of these ids.
     */
    @BindViews({
            R.id.activity_vod_overview_title_bar_container,
            R.id.activity_vod_overview_mobile_top_layout,
            R.id.activity_vod_overview_mobile_bottom_layout})
    List<View> mFullScreenHiddenViewList;


    /**
     * onMultiWindowChanged and setFullScreenMode (with auto-rotation on) use this without a null
     * check, so they rely on running between onCreate and onDestroy.
     */
    private OrientationChangeHelper fullScreenHelper;

    /**
     * Recomputes the thumbnail first, then the player, then the description's extra content, all
     * from the current fullscreen state.
     */
    private void refreshLayout() {
        updateThumbnailLayout();
        updatePlayerSize();
        mDescriptionView.refreshExtraContentLayout();
    }

    /**
     * Width is always the display width; height is the display height in fullscreen and otherwise
     * follows the aspect ratio. The fragment gets landscape only when fullscreen and not in
     * multi-window, so fullscreen inside a split screen still reports portrait. While fragmentGui
     * is null, nothing is pushed.
     */
    final void updatePlayerSize() {
        int[] aspectRatio = ScreenUtils.getAspectRatioSize(this, isFullscreen());
        int width = ScreenUtils.getDisplayWidth(this);
        int height;
        if (isFullscreen()) {
            height = ScreenUtils.getDisplayHeight(this);
        } else {
            // Multiplies before dividing so the height is not truncated early. For width 1080 and a
            // 16:9 ratio this gives 1080*9/16=607. A zero first ratio element would throw
            // ArithmeticException.
            height = width * aspectRatio[1] / aspectRatio[0];
        }
        if (fragmentGui != null) {
            fragmentGui.setDimensions(width, height);
            fragmentGui.setOrientation(isFullscreen() && !isInMultiWindowMode() ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Uses the same width and height as updatePlayerSize, so the thumbnail covers exactly the
     * player's area. New LayoutParams replace the old ones, so rules and margins from the layout
     * file are dropped except CENTER_IN_PARENT.
     */
    private void updateThumbnailLayout() {
        int[] aspectRatio = ScreenUtils.getAspectRatioSize(this, isFullscreen());
        int width = ScreenUtils.getDisplayWidth(this);
        int height;
        if (isFullscreen()) {
            height = ScreenUtils.getDisplayHeight(this);
        } else {
            height = width * aspectRatio[1] / aspectRatio[0];
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mThumbnailImageView.setLayoutParams(layoutParams);
    }

    /**
     * Each branch calls ScreenUtils.toggleFullscreen once, but in a different order. When leaving,
     * the flag is cleared and the padding zeroed first, which removes inset padding applied while
     * the flag was on.
     */
    private void setFitsSystemWindowsMode(boolean activateFitsSystemWindows) {
        if (activateFitsSystemWindows) {
            ScreenUtils.toggleFullscreen(this);
            mMainLayout.setFitsSystemWindows(true);
        } else {
            mMainLayout.setFitsSystemWindows(false);
            mMainLayout.setPadding(0, 0, 0, 0);
            ScreenUtils.toggleFullscreen(this);
        }
    }

    /**
     * Posting to the main looper defers the initialisation until the current message, such as a
     * running lifecycle callback, has finished.
     */
    @Override
    public void initPlayerFragment() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new InitPlayerRunnable(this));
    }

    /**
     * In multi-window the fullscreen state is left alone and only the layout is refreshed. With
     * auto-rotation on, landscape enters fullscreen and portrait leaves it. With it off, the
     * current state is re-applied; fullscreen then hits setFullScreenMode's early return, which
     * only re-locks landscape. refreshLayout may run a second time after setFullScreenMode has
     * already refreshed.
     */
    @Override
    protected void onOrientationChanged(int orientation) {
        DebugLog.verbose(TAG, "handleOrientationChanged " + orientation);
        if (!isInMultiWindowMode()) {
            if (OrientationChangeHelper.isAutoRotationEnabled(this)) {
                setFullScreenMode(orientation == Configuration.ORIENTATION_LANDSCAPE);
            } else if (isFullscreen()) {
                setFullScreenMode(true);
            } else {
                setFullScreenMode(false);
            }
        }
        refreshLayout();
    }

    @Override
    protected void onMultiWindowChanged(boolean activate) {
        DebugLog.verbose(TAG, "handleMultiWindowChanged " + activate);
        // Entering multi-window turns fits-system-windows on and disables the orientation helper;
        // leaving reverses both.
        setFitsSystemWindowsMode(activate);
        fullScreenHelper.setEnabled(!activate);
        refreshLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DebugLog.verbose(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Sizes the thumbnail placeholder at once, before any player fragment exists; the helper
        // is created before the starting multi-window state is applied.
        updateThumbnailLayout();

        fullScreenHelper = new OrientationChangeHelper(this);
        setFitsSystemWindowsMode(isInMultiWindowMode());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy finish even if onCreate never created the helper; nulling
        // it keeps a released helper from being used.
        if (fullScreenHelper != null) {
            fullScreenHelper.release();
        }
        fullScreenHelper = null;
    }

    /**
     * Returns true, consuming the event so the scroll view does not handle it, only for touches
     * inside the player band. An ACTION_UP outside the band is still forwarded, so the player sees
     * a gesture end, but it is not consumed. Any exception returns false and leaves the touch to
     * the scroll view.
     */
    @OnTouch(R.id.activity_vod_overview_nested_scroll_view)
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            if (fragmentGui == null)
                return false;
            if (isInMultiWindowMode() && !isFullscreen()) {
                return false;
            }
            Rect hit = new Rect();
            mPlayerContainer.getGlobalVisibleRect(hit);

            // The touch y is moved into scrolled content coordinates so it can be compared with
            // the band limits, which add the same scroll offset.
            float y = motionEvent.getY() + view.getScrollY();

            // The band covers the lower 0.77 of the player's height in content coordinates. For
            // bottom 800, height 600 and scroll 0, minY is 800 - 462 = 338.
            int minY = hit.bottom - (int) (mPlayerContainer.getHeight() * 0.77) + view.getScrollY();
            int maxY = hit.bottom + view.getScrollY();

            // Both limits are exclusive; a touch exactly on minY or maxY counts as outside.
            if (y > minY && y < maxY) {
                fragmentGui.forwardMotionEvent(motionEvent);
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                fragmentGui.forwardMotionEvent(motionEvent);
                return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void setFullScreenMode(boolean activateFullScreenMode) {
        DebugLog.verbose(TAG, "setFullScreenMode " + activateFullScreenMode);
        // A repeated request for fullscreen changes nothing except reasserting the landscape lock
        // when auto-rotation is off.
        if (isFullscreen() && activateFullScreenMode) {
            if (!OrientationChangeHelper.isAutoRotationEnabled(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            return;
        }

        super.setFullScreenMode(activateFullScreenMode);

        for (View view : mFullScreenHiddenViewList) {
            view.setVisibility(activateFullScreenMode ? View.GONE : View.VISIBLE);
        }

        // Fullscreen uses sensor landscape, so either landscape side is allowed; inline mode is
        // locked to portrait.
        final int orientation = activateFullScreenMode ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setRequestedOrientation(orientation);

        // With auto-rotation on, the helper is told the requested orientation as well.
        if (OrientationChangeHelper.isAutoRotationEnabled(this)) {
            fullScreenHelper.requestOrientation(orientation);
        }
        refreshLayout();
    }

    @Override
    public void setCastInfo(@NonNull CastMediaInfo mediaInfo, boolean withoutTracking) {
        super.setCastInfo(mediaInfo, withoutTracking);
        // Casting forces the portrait orientation regardless of the fullscreen state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void finishView() {
        super.finishView();
        // Clears the orientation lock as the screen finishes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        super.setLoadingVisible(visible);
        // The orientation is free while loading and locked to the current mode's orientation once
        // loading ends. With auto-rotation on, the helper frees it again as in setFullScreenMode.
        final int orientation = isFullscreen() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setRequestedOrientation(visible ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : orientation);
        // The null check lets this run while the helper does not exist, before onCreate creates it
        // or after onDestroy.
        if (!visible && fullScreenHelper != null && OrientationChangeHelper.isAutoRotationEnabled(this)) {
            fullScreenHelper.requestOrientation(orientation);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod_overview;
    }
}
