/*
 * Binds a VodOverviewBaseActivity's view fields and click handlers to views found under a root
 * view, and undoes that binding in unbind. The constructor looks up each view by resource id
 * through Butter Knife's Utils, which fails when a required view is missing or has the wrong type.
 * It stores each view in the activity's package-visible fields and attaches debouncing click
 * listeners that call the activity's handler methods. Views that carry a listener are also kept in
 * private fields so unbind can detach the listener. The activity is held in target until unbind
 * clears it, so each binding can be unbound only once.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.MediaAccessView;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.MediaDescriptionWithPosterAndTrailerView;
import pl.quadetec.ipla.GUI.CustomViews.AvailablePlatformsView;
import pl.quadetec.ipla.GUI.CustomViews.DownloadStatusView;
import pl.quadetec.ipla.GUI.CustomViews.MediaBadgesView;
import pl.quadetec.ipla.R;

public class VodOverviewBaseActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, non-null from construction until unbind; unbind uses null here to mean
     * the binding is already cleared.
     */
    private VodOverviewBaseActivity target;

    /**
     * Each private View field holds a view that got a click listener, so unbind can still reach it
     * after the activity's own field has been nulled.
     */
    private View errorLayoutView;

    private View watchLaterButtonView;

    private View observeCategoryButtonView;

    private View downloadButtonView;

    private View playIconView;

    /**
     * The back and show-category views have no matching activity field, so these two fields are
     * the only references this binding has for removing their listeners.
     */
    private View backButtonView;

    private View showCategoryButtonView;

    /**
     * Binds against the window's decor view, so every id is searched in the whole window
     * hierarchy. The activity's content must already be in that window, or the lookups of required
     * views fail.
     */
    @UiThread
    public VodOverviewBaseActivity_ViewBinding(VodOverviewBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VodOverviewBaseActivity_ViewBinding(final VodOverviewBaseActivity target, View source) {
        // Stored first, because unbind relies on this reference to detect whether the binding was
        // already cleared.
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one step. The quoted description only feeds
        // the error message raised when the id is absent or the view has another type.
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
        // For a view that has both a field and a handler, the view is found once as a plain View
        // and then cast into the field, so the same instance gets the listener. The description
        // names both uses, so a failure message shows every binding that needed this view.
        view = Utils.findRequiredView(source, R.id.activity_vod_overview_error_layout, "field 'mErrorLayout' and method 'onErrorLayoutClick'");
        target.mErrorLayout = Utils.castView(view, R.id.activity_vod_overview_error_layout, "field 'mErrorLayout'", RelativeLayout.class);
        errorLayoutView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onErrorLayoutClick();
            }
        });
        target.mTitleBarTitleTextView = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_title_bar_title_text_view, "field 'mTitleBarTitleTextView'", TextView.class);
        target.mMediaBadgesView = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_media_badges_view, "field 'mMediaBadgesView'", MediaBadgesView.class);
        target.mCategoryTextView = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_category_text_view, "field 'mCategoryTextView'", TextView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_title_text_view, "field 'mTitleTextView'", TextView.class);
        target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_player_container, "field 'mPlayerContainer'", FrameLayout.class);
        target.mCastPlaceholderContainer = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_cast_placeholder_container, "field 'mCastPlaceholderContainer'", FrameLayout.class);
        target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_media_description_view, "field 'mDescriptionView'", MediaDescriptionWithPosterAndTrailerView.class);
        target.mSeeAlsoContainer = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_see_also_container, "field 'mSeeAlsoContainer'", RelativeLayout.class);
        target.mSeeAlsoHeaderTextView = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_see_also_header, "field 'mSeeAlsoHeaderTextView'", TextView.class);
        target.mAvailablePlatformsView = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_available_platforms_view, "field 'mAvailablePlatformsView'", AvailablePlatformsView.class);
        target.mThumbnailImageView = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_thumbnail_image_view, "field 'mThumbnailImageView'", SimpleDraweeView.class);
        target.mDownloadStatusView = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_download_status_view, "field 'mDownloadStatusView'", DownloadStatusView.class);
        view = Utils.findRequiredView(source, R.id.activity_vod_overview_watch_later_button, "field 'mWatchLaterButton' and method 'onWatchLaterButtonClick'");
        target.mWatchLaterButton = Utils.castView(view, R.id.activity_vod_overview_watch_later_button, "field 'mWatchLaterButton'", Button.class);
        watchLaterButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWatchLaterButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_vod_overview_category_options_observe_button, "field 'mObserveCategoryButton' and method 'onObserveCategoryButtonClick'");
        target.mObserveCategoryButton = Utils.castView(view, R.id.activity_vod_overview_category_options_observe_button, "field 'mObserveCategoryButton'", Button.class);
        observeCategoryButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onObserveCategoryButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_vod_overview_download_button, "field 'mDownloadButton' and method 'onDownloadButtonClick'");
        target.mDownloadButton = Utils.castView(view, R.id.activity_vod_overview_download_button, "field 'mDownloadButton'", Button.class);
        downloadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDownloadButtonClick();
            }
        });
        // Bound as a plain View with no cast, so any view type at this id is accepted.
        target.mCategoryOptionsLayout = Utils.findRequiredView(source, R.id.activity_vod_overview_category_options_layout, "field 'mCategoryOptionsLayout'");
        target.mMediaAccessView = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_media_no_access_view, "field 'mMediaAccessView'", MediaAccessView.class);
        // Clicks on the play icon go to thumbnailClick, so tapping the icon does what the
        // thumbnail's handler does.
        view = Utils.findRequiredView(source, R.id.activity_vod_overview_play_image, "field 'mPlayIcon' and method 'thumbnailClick'");
        target.mPlayIcon = Utils.castView(view, R.id.activity_vod_overview_play_image, "field 'mPlayIcon'", ImageView.class);
        playIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.thumbnailClick();
            }
        });
        // Listener-only binding: no activity field is assigned, and the description names only the
        // method.
        view = Utils.findRequiredView(source, R.id.activity_vod_overview_title_bar_back_button, "method 'onBackButtonClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_vod_overview_category_options_show_category_button, "method 'onShowCategoryButtonClick'");
        showCategoryButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowCategoryButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VodOverviewBaseActivity target = this.target;
        // A second call throws here. Target is nulled before any field is touched, so the binding
        // counts as cleared even if a later step fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned is nulled, so the activity keeps no view references
        // after unbind. A view field added to the constructor must also be cleared here.
        target.mMainLayout = null;
        target.mLoadingLayout = null;
        target.mErrorLayout = null;
        target.mTitleBarTitleTextView = null;
        target.mMediaBadgesView = null;
        target.mCategoryTextView = null;
        target.mTitleTextView = null;
        target.mPlayerContainer = null;
        target.mCastPlaceholderContainer = null;
        target.mDescriptionView = null;
        target.mSeeAlsoContainer = null;
        target.mSeeAlsoHeaderTextView = null;
        target.mAvailablePlatformsView = null;
        target.mThumbnailImageView = null;
        target.mDownloadStatusView = null;
        target.mWatchLaterButton = null;
        target.mObserveCategoryButton = null;
        target.mDownloadButton = null;
        target.mCategoryOptionsLayout = null;
        target.mMediaAccessView = null;
        target.mPlayIcon = null;

        // The listener is removed before the reference is dropped. Each anonymous listener
        // captures the activity and would otherwise keep it reachable from the view.
        errorLayoutView.setOnClickListener(null);
        errorLayoutView = null;
        watchLaterButtonView.setOnClickListener(null);
        watchLaterButtonView = null;
        observeCategoryButtonView.setOnClickListener(null);
        observeCategoryButtonView = null;
        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
        playIconView.setOnClickListener(null);
        playIconView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        showCategoryButtonView.setOnClickListener(null);
        showCategoryButtonView = null;
    }
}
