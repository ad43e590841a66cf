/*
 * Tablet screen for a VOD item that moves an orientation-aware block between a portrait container
 * and a landscape container and sizes the thumbnail and the player. In landscape outside
 * fullscreen, the player gets LANDSCAPE_RATIO of the width minus a margin, at 16:9. Orientation
 * changes, multi-window changes and fullscreen changes all re-apply the orientation layout and
 * recompute both sizes. Unlike the phone screen, no screen orientation is requested. Touches on
 * the scroll view that land in the lower band of the player, left of its right edge, are forwarded
 * to the player fragment.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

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

public class VodOverviewTabletActivity extends VodOverviewBaseActivity {
    private static final String TAG = "VodOverviewTabletActivity";

    /**
     * Share of the width given to the player in landscape outside fullscreen, used both for the
     * pixel sizes and as the ConstraintLayout percent width.
     */
    private static final float LANDSCAPE_RATIO = 0.45f;

    @BindViews({
            R.id.activity_vod_overview_title_bar_container,
            R.id.activity_vod_overview_tablet_landscape_layout,
            R.id.activity_vod_overview_tablet_top_layout,
            R.id.activity_vod_overview_tablet_bottom_layout,
            R.id.activity_vod_overview_tablet_player_bottom_layout})
    List<View> mFullScreenHiddenViewList;

    @BindView(R.id.activity_vod_overview_player_layout)
    View mPlayerLayout;

    @BindView(R.id.activity_vod_overview_tablet_orientation_aware_part)
    View mOrientationAwareLayoutPart;

    @BindView(R.id.activity_vod_overview_tablet_landscape_layout)
    RelativeLayout mLandscapeVisibleLayout;

    @BindView(R.id.activity_vod_overview_tablet_portrait_layout)
    RelativeLayout mPortraitVisibleLayout;

    @BindView(R.id.activity_vod_overview_tablet_player_bottom_layout)
    View mPlayerBottomLayout;

    private void updateOrientation() {
        Configuration configuration = getResources().getConfiguration();
        applyOrientation(configuration.orientation);
    }

    private void updateLayoutSizes() {
        updateThumbnailLayoutParams();
        updatePlayerSize();
    }

    /**
     * Divides before multiplying, so the height is truncated. For a real width of 2560, a 96 px
     * navigation bar and a 32 px margin in landscape: 2464*0.45-32 = 1076, and 1076/16*9 = 603
     * (not 605). In portrait, 1600 gives 900.
     */
    final void updatePlayerSize() {
        int width = ScreenUtils.getRealWidth(this);
        if (!isFullscreen() && ScreenUtils.isLandscape()) {
            width -= ScreenUtils.getNavigationBarHeight(this);
        }
        int height = isFullscreen() ? ScreenUtils.getRealHeight(this) : width / 16 * 9;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final int margin = isFullscreen() ? 0 : getResources().getDimensionPixelSize(R.dimen.activity_overview_margin_horizontal);
            width = isFullscreen() ? width : (int) (width * LANDSCAPE_RATIO - margin);
            height = isFullscreen() ? ScreenUtils.getRealHeight(this) : width / 16 * 9;
        }

        if (fragmentGui != null) {
            fragmentGui.setDimensions(width, height);
        }
    }

    /**
     * Repeats the updatePlayerSize math so the thumbnail matches the player. New LayoutParams
     * replace any rules set in the layout file.
     */
    private void updateThumbnailLayoutParams() {
        int width = ScreenUtils.getRealWidth(this);
        if (!isFullscreen() && ScreenUtils.isLandscape()) {
            width -= ScreenUtils.getNavigationBarHeight(this);
        }

        int height = isFullscreen() ? ScreenUtils.getRealHeight(this) : width / 16 * 9;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final int margin = isFullscreen() ? 0 : getResources().getDimensionPixelSize(R.dimen.activity_overview_margin_horizontal);
            width = isFullscreen() ? width : (int) (width * LANDSCAPE_RATIO - margin);
            height = isFullscreen() ? ScreenUtils.getRealHeight(this) : width / 16 * 9;
        }

        mThumbnailImageView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    // Moves the orientation-aware part into the container that matches the given orientation
    private void applyOrientation(int orientation) {
        // A view can have only one parent, so it is detached before being added to the other
        // container; adding it while it is still attached throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mOrientationAwareLayoutPart.getParent();
        if (parent != null) {
            parent.removeView(mOrientationAwareLayoutPart);
        }

        // An orientation other than portrait or landscape leaves the part detached and the player
        // layout unchanged.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mDescriptionView.setPosition(MediaDescriptionView.ContentPosition.LEFT);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mPlayerLayout.getLayoutParams();
            layoutParams.matchConstraintPercentWidth = 1;
            mPlayerLayout.setLayoutParams(layoutParams);
            mPlayerLayout.setPadding(0, 0, 0, 0);
            mPortraitVisibleLayout.addView(mOrientationAwareLayoutPart);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mDescriptionView.setPosition(MediaDescriptionView.ContentPosition.RIGHT);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mPlayerLayout.getLayoutParams();
            // Fullscreen gives the player the full width and zero padding.
            layoutParams.matchConstraintPercentWidth = isFullscreen() ? 1 : LANDSCAPE_RATIO;
            mPlayerLayout.setLayoutParams(layoutParams);
            final int margin = isFullscreen() ? 0 : getResources().getDimensionPixelSize(R.dimen.activity_overview_margin_horizontal);
            mPlayerLayout.setPadding(margin, 0, margin, 0);
            mLandscapeVisibleLayout.addView(mOrientationAwareLayoutPart);
        }
    }

    private void setFitsSystemWindowsMode(boolean activateFitsSystemWindows) {
        if (activateFitsSystemWindows) {
            ScreenUtils.toggleFullscreen(this);
            mMainLayout.setFitsSystemWindows(true);
            // Unlike the phone version, entering multi-window also tells the fragment it is in
            // portrait.
            if (fragmentGui != null) {
                fragmentGui.setOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
        } else {
            mMainLayout.setFitsSystemWindows(false);
            mMainLayout.setPadding(0, 0, 0, 0);
            ScreenUtils.toggleFullscreen(this);
        }
    }

    @Override
    public void initPlayerFragment() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper so the fragment is set up after the current message has
        // finished.
        handler.post(new TabletFragmentInitializer(this));
    }

    @Override
    protected void onOrientationChanged(int orientation) {
        // An orientation change does not toggle fullscreen here; it re-lays out the screen, then
        // passes the unchanged fullscreen state and a midroll refresh to the fragment.
        applyOrientation(orientation);
        updateLayoutSizes();
        if (fragmentGui != null) {
            fragmentGui.setFullScreenMode(isFullscreen());
            fragmentGui.refreshMidrolls();
        }
    }

    @Override
    protected void onMultiWindowChanged(boolean activate) {
        setFitsSystemWindowsMode(activate);
        // No orientation is passed in, so the current configuration's orientation is read.
        updateOrientation();
        updateLayoutSizes();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DebugLog.verbose(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The thumbnail size depends only on the configuration and fullscreen state, so it can be
        // set before applyOrientation places the orientation-aware part.
        updateThumbnailLayoutParams();
        setFitsSystemWindowsMode(isInMultiWindowMode());
        final int orientation = getResources().getConfiguration().orientation;
        applyOrientation(orientation);
    }

    /**
     * The null and multi-window checks run before the try. As on the phone, only touches inside
     * the band are consumed; the extra x < hit.right test excludes touches to the right of the
     * player, for example the landscape description column.
     */
    @OnTouch(R.id.activity_vod_overview_nested_scroll_view)
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (fragmentGui == null)
            return false;
        if (isInMultiWindowMode() && !isFullscreen()) {
            return false;
        }
        try {
            Rect hit = new Rect();
            mPlayerContainer.getGlobalVisibleRect(hit);

            float y = motionEvent.getY() + view.getScrollY();
            float x = motionEvent.getX();

            int minY = hit.bottom - (int) (mPlayerContainer.getHeight() * 0.77) + view.getScrollY();
            int maxY = hit.bottom + view.getScrollY();
            int maxX = hit.right;

            // All three limits are exclusive.
            if (y > minY && y < maxY && x < maxX) {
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
        // applyOrientation and the size methods read isFullscreen() for the percent width, padding
        // and sizes, so they run last, after super.setFullScreenMode and the visibility changes.
        super.setFullScreenMode(activateFullScreenMode);

        for (View view : mFullScreenHiddenViewList) {
            view.setVisibility(activateFullScreenMode ? View.GONE : View.VISIBLE);
        }

        if (fragmentGui != null) {
            fragmentGui.setFullScreenMode(activateFullScreenMode);
        }
        updateOrientation();
        updateLayoutSizes();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod_overview_tablet;
    }
}
