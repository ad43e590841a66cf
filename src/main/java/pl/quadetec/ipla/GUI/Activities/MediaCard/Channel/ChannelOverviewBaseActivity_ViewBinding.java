/*
 * Wires the channel activity's fields to the views in its layout and routes clicks on the error
 * layout, play icon and back button to the activity's handlers. The constructor looks each view up
 * once by id; unbind reverses this, nulling every field and click listener, and may run only once
 * per binding.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.MediaAccessView;
import pl.quadetec.ipla.GUI.CustomViews.AvailablePlatformsView;
import pl.quadetec.ipla.R;

public class ChannelOverviewBaseActivity_ViewBinding implements Unbinder {
	private ChannelOverviewBaseActivity target;

	private View errorLayoutView;
	private View playIconView;
	private View backButtonView;

	@UiThread
	public ChannelOverviewBaseActivity_ViewBinding(ChannelOverviewBaseActivity target) {
		// Uses the window's decor view as the root, so the activity's content view must already be
		// set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChannelOverviewBaseActivity_ViewBinding(final ChannelOverviewBaseActivity target, View source) {
		this.target = target;

		View view;
		// Each findRequiredViewAsType throws when the id is absent or the view has another type,
		// so a layout missing one of these views fails at bind time.
		target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_channel_overview_main_layout, "field 'mMainLayout'", RelativeLayout.class);
		target.mProgramList = Utils.findRequiredViewAsType(source, R.id.activity_channel_overview_program, "field 'mProgramList'", RecyclerView.class);
		target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.activity_channel_overview_thumbnail_image_view, "field 'mThumbnail'", SimpleDraweeView.class);
		target.mMediaAccessView = Utils.findRequiredViewAsType(source, R.id.activity_channel_overview_media_no_access_view, "field 'mMediaAccessView'", MediaAccessView.class);
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.activity_channel_overview_title_bar_title_text_view, "field 'mTitle'", TextView.class);
		target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.activity_channel_overview_loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
		// The error layout is both a field and a click target; the view is kept so unbind can
		// remove its listener.
		view = Utils.findRequiredView(source, R.id.activity_channel_overview_error_layout, "field 'mErrorLayout' and method 'onErrorLayoutClick'");
		target.mErrorLayout = Utils.castView(view, R.id.activity_channel_overview_error_layout, "field 'mErrorLayout'", RelativeLayout.class);
		errorLayoutView = view;
		view.setOnClickListener(new ErrorLayoutClickListener(this, target));
		target.mPlatforms = Utils.findRequiredViewAsType(source, R.id.activity_channel_overview_platforms, "field 'mPlatforms'", AvailablePlatformsView.class);
		view = Utils.findRequiredView(source, R.id.activity_channel_overview_play_image, "field 'mPlayIcon' and method 'thumbnailClick'");
		target.mPlayIcon = Utils.castView(view, R.id.activity_channel_overview_play_image, "field 'mPlayIcon'", ImageView.class);
		playIconView = view;
		view.setOnClickListener(new ThumbnailClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.activity_channel_overview_title_bar_back_button, "method 'onBackButtonClick'");
		backButtonView = view;
		view.setOnClickListener(new BackClickListener(this, target));
	}

	@CallSuper
	@Override
	public void unbind() {
		ChannelOverviewBaseActivity target = this.target;
		// A second unbind throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mMainLayout = null;
		target.mProgramList = null;
		target.mThumbnail = null;
		target.mMediaAccessView = null;
		target.mTitle = null;
		target.mLoadingLayout = null;
		target.mErrorLayout = null;
		target.mPlatforms = null;
		target.mPlayIcon = null;

		// The listeners hold the activity, so they are removed here along with the stored views.
		errorLayoutView.setOnClickListener(null);
		errorLayoutView = null;
		playIconView.setOnClickListener(null);
		playIconView = null;
		backButtonView.setOnClickListener(null);
		backButtonView = null;
	}
}
