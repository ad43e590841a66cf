/*
 * Binds the activity's view fields and its two click handlers, then clears them again. The
 * constructor looks each required view up in the source view, which is the window's decor view by
 * default, and writes it into the activity's package-private fields. It also attaches debounced
 * click listeners that call thumbnailClick and onBackButtonClick. unbind reverses all of this, and
 * it can succeed only once per binding.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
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
import pl.quadetec.ipla.GUI.CustomViews.MediaBadgesView;
import pl.quadetec.ipla.R;

public class LiveOverviewBaseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private LiveOverviewBaseActivity target;

  /**
   * Kept only so unbind can detach the click listener; the back button view below serves the same
   * purpose.
   */
  private View playIconView;

  private View backButtonView;

  @UiThread
  public LiveOverviewBaseActivity_ViewBinding(LiveOverviewBaseActivity target) {
    // Uses the decor view, so it must run after setContentView, as the activity's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveOverviewBaseActivity_ViewBinding(final LiveOverviewBaseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string only names the field in that error message.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mNestedScroll = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_nested_scroll_view, "field 'mNestedScroll'", NestedScrollView.class);
    target.mConstraintTop = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_constraint_layout, "field 'mConstraintTop'", ConstraintLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_error_layout, "field 'mErrorLayout'", RelativeLayout.class);
    target.mTitleBarTitleTextView = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_title_bar_title_text_view, "field 'mTitleBarTitleTextView'", TextView.class);
    target.mMediaBadgesView = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_media_badges_view, "field 'mMediaBadgesView'", MediaBadgesView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_title_text_view, "field 'mTitleTextView'", TextView.class);
    target.mTrasmisionStartTextView = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_start_transmission_text, "field 'mTrasmisionStartTextView'", TextView.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_player_container, "field 'mPlayerContainer'", FrameLayout.class);
    target.mCastPlaceholderContainer = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_cast_placeholder_container, "field 'mCastPlaceholderContainer'", FrameLayout.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_media_description_view, "field 'mDescriptionView'", MediaDescriptionWithPosterAndTrailerView.class);
    target.mOtherTransmissionsContainer = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_other_transmissions_container, "field 'mOtherTransmissionsContainer'", RelativeLayout.class);
    target.mOtherTransmissionsHeaderTextView = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_other_transmissions_header, "field 'mOtherTransmissionsHeaderTextView'", TextView.class);
    target.mAvailablePlatformsView = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_available_platforms_view, "field 'mAvailablePlatformsView'", AvailablePlatformsView.class);
    target.mThumbnailImageView = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_thumbnail_image_view, "field 'mThumbnailImageView'", SimpleDraweeView.class);
    target.mMediaAccessView = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_media_no_access_view, "field 'mMediaAccessView'", MediaAccessView.class);
    // One lookup serves both the mPlayIcon field and the thumbnailClick listener; the description
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.activity_live_overview_play_image, "field 'mPlayIcon' and method 'thumbnailClick'");
    target.mPlayIcon = Utils.castView(view, R.id.activity_live_overview_play_image, "field 'mPlayIcon'", ImageView.class);
    playIconView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a double tap starts a single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thumbnailClick();
      }
    });
    // The back button has no field, only a click method, so only the listener keeps a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.activity_live_overview_title_bar_back_button, "method 'onBackButtonClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    LiveOverviewBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code reading these fields sees null; scrollToTop, for one, checks for
    // that.
    target.mMainLayout = null;
    target.mNestedScroll = null;
    target.mConstraintTop = null;
    target.mLoadingLayout = null;
    target.mErrorLayout = null;
    target.mTitleBarTitleTextView = null;
    target.mMediaBadgesView = null;
    target.mTitleTextView = null;
    target.mTrasmisionStartTextView = null;
    target.mPlayerContainer = null;
    target.mCastPlaceholderContainer = null;
    target.mDescriptionView = null;
    target.mOtherTransmissionsContainer = null;
    target.mOtherTransmissionsHeaderTextView = null;
    target.mAvailablePlatformsView = null;
    target.mThumbnailImageView = null;
    target.mMediaAccessView = null;
    target.mPlayIcon = null;

    // Detaching the listeners drops their references to the activity held by the views.
    playIconView.setOnClickListener(null);
    playIconView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
