/*
 * Phone layout of the live overview screen. It sizes the player fragment and thumbnail from the
 * display width and aspect ratio, and switches between a portrait page and a landscape fullscreen
 * player. Orientation events and fullscreen requests both end in setFullScreenMode, which hides
 * the title bar and the top and bottom layouts, requests a screen orientation and recomputes sizes
 * through refreshLayout. Touches on the nested scroll view that land in the lower part of the
 * player are forwarded to the player fragment. Rotation also follows the system auto-rotate
 * setting through OrientationChangeHelper, which is created in onCreate and released in onDestroy.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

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

public class LiveOverviewMobileActivity extends LiveOverviewBaseActivity {
    private static final String TAG = "VodOverviewActivityMobile";

    /**
     * Views hidden while fullscreen and shown otherwise; the list is filled by
     * LiveOverviewMobileActivity_ViewBinding.
     */
    @BindViews({
        R.id.activity_live_overview_title_bar_container,
        R.id.activity_live_overview_mobile_top_layout,
        R.id.activity_live_overview_mobile_bottom_layout
    }) List<View> mFullScreenHiddenViewList;

    /**
     * Created in onCreate and released and nulled in onDestroy; setFullScreenMode calls
     * requestOrientation on it when auto-rotate is on.
     */
    private OrientationChangeHelper orientationHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_overview;
    }

    /**
     * Sizes the thumbnail first, then the player fragment; both use the same width and height
     * formula.
     */
    private void refreshLayout() {
        updateThumbnailSize();
        updateFragmentSize();
    }

    final void updateFragmentSize() {
        int[] videoSize = ScreenUtils.getAspectRatioSize(this, isFullScreen());
        int videoWidth = ScreenUtils.getDisplayWidth(this);

        // Integer math divides before multiplying, so the height is truncated. If the width is
        // 1080 and the aspect is {16, 9}, then 1080 / 16 = 67, and 67 * 9 gives 603 rather than
        // 607.
        int videoHeight =  isFullScreen() ? ScreenUtils.getDisplayHeight(this) : videoWidth / videoSize[0] * videoSize[1];

        if (fragmentGui != null) {
            fragmentGui.setDimensions(videoWidth, videoHeight);
            // Landscape only when fullscreen outside multi-window mode; a fullscreen window in
            // multi-window mode is told portrait.
            fragmentGui.setOrientation(isFullScreen() && !isInMultiWindowMode() ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        }
    }

    private void updateThumbnailSize() {
        int[] videoSize = ScreenUtils.getAspectRatioSize(this, isFullScreen());
        int videoWidth = ScreenUtils.getDisplayWidth(this);
        int videoHeight =  isFullScreen() ? ScreenUtils.getDisplayHeight(this) : videoWidth / videoSize[0] * videoSize[1];

        // Centred in its parent, at the same size the player fragment gets.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mThumbnailImageView.setLayoutParams(params);
    }

    /**
     * Outside multi-window mode with auto-rotate on, landscape enters fullscreen and any other
     * value leaves it. With auto-rotate off, the current state is re-applied, which while
     * fullscreen only re-requests sensor landscape. The layout is refreshed in every case,
     * including multi-window.
     */
    @Override
    protected void onOrientationChanged(int orientation) {
        if (!isInMultiWindowMode()) {
            if (OrientationChangeHelper.isAutoRotationEnabled(this)) {
                setFullScreenMode(orientation == Configuration.ORIENTATION_LANDSCAPE);
            } else {
                if (isFullScreen()) {
                    setFullScreenMode(true);
                } else {
                    setFullScreenMode(false);
                }
            }
        }
        refreshLayout();
    }

    /**
     * Passes the fullscreen flag to applyWindowInsets, then recomputes thumbnail and player sizes
     * for the new mode.
     */
    @Override
    protected void onFullScreenChanged(boolean isFullScrenMode) {
        applyWindowInsets(isFullScrenMode);
        refreshLayout();
    }

    /**
     * True makes the main layout fit system windows and, if the fragment exists, sets it to
     * portrait. False stops fitting and zeroes the layout padding. Each branch calls
     * ScreenUtils.toggleFullscreen once: after the change for false, before it for true.
     */
    private void applyWindowInsets(boolean isInMultiWindowMode) {
        if (isInMultiWindowMode) {
            ScreenUtils.toggleFullscreen(this);
            mMainLayout.setFitsSystemWindows(true);
            if (fragmentGui != null) {
                fragmentGui.setOrientation(Configuration.ORIENTATION_PORTRAIT);
            }

        } else {
            mMainLayout.setFitsSystemWindows(false);
            mMainLayout.setPadding(0, 0, 0, 0);
            ScreenUtils.toggleFullscreen(this);
        }
    }

    /**
     * Runs the base setup first, then sizes the thumbnail, creates the orientation helper and
     * applies insets for the current multi-window state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DebugLog.verbose(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        updateThumbnailSize();
        orientationHelper = new OrientationChangeHelper(this);
        applyWindowInsets(isInMultiWindowMode());
    }

    @Override
    protected void onDestroy() {
        // The helper is released only if it exists and is then cleared, so a second call skips it.
        super.onDestroy();
        if (orientationHelper != null) {
            orientationHelper.release();
        }
        orientationHelper = null;
    }

    /**
     * Returns true only when the touch falls in the player band and is consumed there. It returns
     * false when there is no player fragment, or in multi-window mode outside fullscreen. An
     * ACTION_UP outside the band is still forwarded to the player but reported as not consumed.
     * Any exception is printed and treated as not consumed.
     */
    @OnTouch(R.id.activity_live_overview_nested_scroll_view)
    public boolean onTouch(View v, MotionEvent event) {
        if (fragmentGui == null) {
            return false;
        }
        if (isInMultiWindowMode() && !isFullScreen()) {
            return false;
        }
        try {
            Rect scrollBounds = new Rect();
            mPlayerContainer.getGlobalVisibleRect(scrollBounds);

            // Touches on the lower part of the player are forwarded to the player fragment
            float y = (event.getY() + v.getScrollY());
            // The band covers the lower 0.77 of the player's height in scrolled coordinates, and
            // the int cast truncates. For bottom 800, height 600 and scroll 0 this gives 800 - 462
            // + 0 = 338.
            int gaLow = scrollBounds.bottom - (int) (mPlayerContainer.getHeight() * 0.77) + v.getScrollY();
            int gaHigh = (scrollBounds.bottom + v.getScrollY());
            // Both band edges are exclusive.
            if (y > gaLow && y < gaHigh) {
                fragmentGui.forwardMotionEvent(event);
                return true;
            } else {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    fragmentGui.forwardMotionEvent(event);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * When already fullscreen and asked for fullscreen again, it skips the base call and view
     * changes and only re-requests sensor landscape if auto-rotate is off. Otherwise it calls the
     * base implementation and flips the hidden views. Outside multi-window mode it requests sensor
     * landscape for fullscreen or portrait otherwise, and mirrors that request to the helper when
     * auto-rotate is on.
     */
    @Override
    protected void setFullScreenMode(boolean shouldFullScreen) {
        DebugLog.verbose(TAG, "setFullScreenMode " + shouldFullScreen);
        if (isFullScreen() && shouldFullScreen) {
            if (!OrientationChangeHelper.isAutoRotationEnabled(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } else {
            super.setFullScreenMode(shouldFullScreen);
            for (View mFullScreenHiddenView : mFullScreenHiddenViewList) {
                mFullScreenHiddenView.setVisibility(shouldFullScreen ? View.GONE : View.VISIBLE);
            }
            // In multi-window mode no orientation is requested; only sizes are refreshed.
            if (isInMultiWindowMode()) {
                refreshLayout();
            } else {
                int orientation = shouldFullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                setRequestedOrientation(orientation);
                if (OrientationChangeHelper.isAutoRotationEnabled(this)) {
                    orientationHelper.requestOrientation(orientation);
                }
                refreshLayout();
            }
        }
    }

    /**
     * After the base shows the cast media, the phone is pinned to portrait.
     */
    @Override
    public void showCastMedia(@NonNull CastMediaInfo mediaInfo, boolean isLive) {
        super.showCastMedia(mediaInfo, isLive);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Releases the orientation request to unspecified after the base reset.
     */
    @Override
    public void resetOrientation() {
        super.resetOrientation();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * True sets an unspecified orientation, so the system chooses; false pins portrait.
     */
    @Override
    public void setOrientationLocked(boolean locked) {
        if (locked) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Visible subtitles pass true to setOrientationLocked, freeing rotation; hidden ones pin
     * portrait.
     */
    @Override
    public void setSubtitleVisible(boolean visible) {
        super.setSubtitleVisible(visible);
        setOrientationLocked(visible);
    }

    /**
     * Posts a FragmentInitTask for this activity to the main looper rather than acting at once,
     * and makes no base call.
     */
    @Override
    public void dismissDialog() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new FragmentInitTask(this));
    }
}
