/*
 * Tablet layout of the live overview screen. It sizes the player and thumbnail from the real
 * screen size at 16:9, and moves one shared content block between a portrait container and a
 * landscape container. In landscape outside fullscreen, the player takes landscapeWidthRatio of
 * the width minus a margin, with the description on the right; in portrait it spans the width with
 * the description on the left. Fullscreen changes, orientation changes and setFullScreenMode each
 * reapply the orientation layout before recomputing sizes, so the constraint percent and the
 * computed dimensions agree. Touches in the lower band of the player and left of its right edge
 * are forwarded to the player fragment.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnTouch;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.MediaDescriptionView;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class LiveOverviewTabletActivity extends LiveOverviewBaseActivity {
    private static final String TAG = "LiveOverviewTabletActivity";

    /**
     * Used both for the computed landscape player width and for params.matchConstraintPercentWidth.
     */
    private static final float landscapeWidthRatio = 0.45f;

    /**
     * Its ConstraintLayout percent width and horizontal padding are set by applyOrientationLayout.
     */
    @BindView(R.id.activity_live_overview_player_layout)
    View mPlayerLayout;

    /**
     * Also in mFullScreenHiddenViewList, so it is hidden in fullscreen.
     */
    @BindView(R.id.activity_live_overview_tablet_player_bottom_layout)
    View mPlayerBottomLayout;

    /**
     * Holds mOrientationAwareLayoutPart in portrait.
     */
    @BindView(R.id.activity_live_overview_tablet_portrait_layout)
    RelativeLayout mPortraitVisibleLayout;

    /**
     * Holds mOrientationAwareLayoutPart in landscape; it is also in the fullscreen-hidden list.
     */
    @BindView(R.id.activity_live_overview_tablet_landscape_layout)
    RelativeLayout mLandscapeVisibleLayout;

    /**
     * Has at most one parent: it is removed from its current parent before being added to the
     * container for the orientation.
     */
    @BindView(R.id.activity_live_overview_tablet_orientation_aware_part)
    View mOrientationAwareLayoutPart;

    /**
     * Hidden in fullscreen and shown otherwise; the list includes the landscape container and the
     * player bottom layout.
     */
    @BindViews({
        R.id.activity_live_overview_title_bar_container,
        R.id.activity_live_overview_tablet_landscape_layout,
        R.id.activity_live_overview_tablet_top_layout,
        R.id.activity_live_overview_tablet_bottom_layout,
        R.id.activity_live_overview_tablet_player_bottom_layout
    }) List<View> mFullScreenHiddenViewList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_overview_tablet;
    }

    /**
     * Sizes the thumbnail and applies insets for the current multi-window state, then places the
     * content block for the configuration's orientation; the player fragment is not sized here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DebugLog.verbose(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        updateThumbnailParams();
        applyWindowInsets(isInMultiWindowMode());
        applyOrientationLayout(getResources().getConfiguration().orientation);
    }

    /**
     * Reads the orientation from the resource configuration instead of taking it from an event.
     */
    private void refreshOrientation() {
        applyOrientationLayout(getResources().getConfiguration().orientation);
    }

    private void refreshLayouts() {
        updateThumbnailParams();
        updatePlayerSize();
    }

    /**
     * Same formula as updateThumbnailParams. For example, not fullscreen, in landscape, with real
     * width 2560, navigation bar 96 and margin 32: 2560 - 96 = 2464, 2464 * 0.45 - 32 = 1076.8,
     * cast to 1076, and the height is 1076 / 16 * 9 = 67 * 9 = 603.
     */
    final void updatePlayerSize() {
        int videoWidth = ScreenUtils.getRealWidth(this);
        // Outside fullscreen in landscape, the navigation bar height is taken off the width.
        if (!isFullScreen() && ScreenUtils.isLandscape()) {
            videoWidth -= ScreenUtils.getNavigationBarHeight(this);
        }
        // Division runs first, so the height is always a multiple of 9.
        int videoHeight =  isFullScreen() ? ScreenUtils.getRealHeight(this) : videoWidth / 16 * 9;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int margin = isFullScreen() ? 0 : getResources().getDimensionPixelSize(R.dimen.activity_overview_margin_horizontal);
            videoWidth = isFullScreen() ? videoWidth : (int)(videoWidth * landscapeWidthRatio - margin);
            videoHeight =  isFullScreen() ? ScreenUtils.getRealHeight(this) : videoWidth / 16 * 9;
        }

        if (fragmentGui != null) {
            // The fragment gets the mode before the dimensions; nothing is sent if the fragment is
            // null.
            fragmentGui.setFullScreenMode(isFullScreen());
            fragmentGui.setDimensions(videoWidth, videoHeight);
        }
    }

    /**
     * Same width and height as updatePlayerSize, applied to the thumbnail without a centring rule.
     */
    private void updateThumbnailParams() {
        int videoWidth = ScreenUtils.getRealWidth(this);
        if (!isFullScreen() && ScreenUtils.isLandscape()) {
            videoWidth -= ScreenUtils.getNavigationBarHeight(this);
        }
        int videoHeight =  isFullScreen() ? ScreenUtils.getRealHeight(this) : videoWidth / 16 * 9;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int margin = isFullScreen() ? 0 : getResources().getDimensionPixelSize(R.dimen.activity_overview_margin_horizontal);
            videoWidth = isFullScreen() ? videoWidth : (int)(videoWidth * landscapeWidthRatio - margin);
            videoHeight =  isFullScreen() ? ScreenUtils.getRealHeight(this) : videoWidth / 16 * 9;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        mThumbnailImageView.setLayoutParams(params);
    }

    /**
     * Detaches the content block first. Portrait sets a full percent width, zero padding and a
     * left description. Landscape sets the ratio (1.0 in fullscreen), margin padding (0 in
     * fullscreen) and a right description. Any other orientation value, such as undefined, leaves
     * the block detached.
     */
    private void applyOrientationLayout(int orientation) {
        ViewGroup parent = (ViewGroup)mOrientationAwareLayoutPart.getParent();
        if (parent != null) {
            parent.removeView(mOrientationAwareLayoutPart);
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mDescriptionView.setPosition(MediaDescriptionView.ContentPosition.LEFT);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)mPlayerLayout.getLayoutParams();
            params.matchConstraintPercentWidth = 1.0f;
            // Setting the params again makes the new percent width take effect.
            mPlayerLayout.setLayoutParams(params);
            mPlayerLayout.setPadding(0,0,0,0);
            mPortraitVisibleLayout.addView(mOrientationAwareLayoutPart);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mDescriptionView.setPosition(MediaDescriptionView.ContentPosition.RIGHT);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)mPlayerLayout.getLayoutParams();
            params.matchConstraintPercentWidth = isFullScreen() ? 1.0f : landscapeWidthRatio;
            mPlayerLayout.setLayoutParams(params);
            int padding = isFullScreen() ? 0 : getResources().getDimensionPixelSize(R.dimen.activity_overview_margin_horizontal);
            mPlayerLayout.setPadding(padding,0,padding,0);
            mLandscapeVisibleLayout.addView(mOrientationAwareLayoutPart);
        }

    }

    /**
     * Applies the orientation passed in, then recomputes sizes against it.
     */
    @Override
    protected void onOrientationChanged(int orientation) {
        applyOrientationLayout(orientation);
        refreshLayouts();
    }

    /**
     * True makes the main layout fit system windows and, if the fragment exists, sets it to
     * portrait. False stops fitting and zeroes the padding. Each branch toggles fullscreen once
     * through ScreenUtils.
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
     * Passes the flag to applyWindowInsets, then redoes the orientation layout before the sizes,
     * because both the percent width and the padding read isFullScreen().
     */
    @Override
    protected void onFullScreenChanged(boolean isFullScrenMode) {
        applyWindowInsets(isFullScrenMode);
        refreshOrientation();
        refreshLayouts();
    }

    /**
     * Same rules as the mobile onTouch: true only when consumed, false without a fragment or in
     * multi-window mode outside fullscreen, and an ACTION_UP outside the band is forwarded but
     * reported as not consumed.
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
            float x = event.getX();
            int gaLow = scrollBounds.bottom - (int) (mPlayerContainer.getHeight() * 0.77) + v.getScrollY();
            int gaHigh = (scrollBounds.bottom + v.getScrollY());
            // Touches must also fall left of scrollBounds.right.
            int gaMax = scrollBounds.right;
            // All three bounds are exclusive.
            if (y > gaLow && y < gaHigh && x < gaMax) {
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
     * Always calls the base and never requests an orientation; it refreshes the layout even when
     * already fullscreen.
     */
    @Override
    protected void setFullScreenMode(boolean shouldFullScreen) {
        super.setFullScreenMode(shouldFullScreen);
        for (View mFullScreenHiddenView : mFullScreenHiddenViewList) {
            mFullScreenHiddenView.setVisibility(shouldFullScreen ? View.GONE : View.VISIBLE);
        }
        refreshOrientation();
        refreshLayouts();
    }

    /**
     * No-op: on tablets this call never changes the requested orientation.
     */
    @Override
    public void setOrientationLocked(boolean locked) {

    }

    /**
     * Posts a TabletFragmentInitializer for this activity to the main looper; there is no base
     * call.
     */
    @Override
    public void dismissDialog() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new TabletFragmentInitializer(this));
    }
}
