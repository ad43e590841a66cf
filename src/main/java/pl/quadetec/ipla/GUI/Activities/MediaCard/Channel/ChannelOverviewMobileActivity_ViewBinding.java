/*
 * ButterKnife binding for the phone layout. After the base binding fills the shared fields, it
 * looks up the navigation bar, the nested scroll view, the top layout and the five views hidden in
 * full screen. Each required lookup throws when an id is missing or has the wrong type, and the
 * message names the field. target2 holds the activity only while it is bound: unbind clears the
 * phone fields, then calls the base unbind. A second unbind throws IllegalStateException.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.NavigationView;
import pl.quadetec.ipla.R;

public class ChannelOverviewMobileActivity_ViewBinding extends ChannelOverviewBaseActivity_ViewBinding {
	private ChannelOverviewMobileActivity target2;

	@UiThread
	public ChannelOverviewMobileActivity_ViewBinding(ChannelOverviewMobileActivity target) {
		// The one-argument form binds against the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChannelOverviewMobileActivity_ViewBinding(ChannelOverviewMobileActivity target, View source) {
		super(target, source);

		this.target2 = target;

		target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.activity_channel_overview_navigation_bar, "field 'mNavigationBar'", NavigationView.class);
		target.mNestedScroll = Utils.findRequiredViewAsType(source, R.id.activity_channel_overview_nested_scroll, "field 'mNestedScroll'", NestedScrollView.class);
		target.mTopViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_channel_overview_top_layout, "field 'mTopViewLayout'", LinearLayout.class);
		// The navigation bar also appears in this list, so the same view is bound to two fields.
		target.mFullScreenHiddenViewList = Utils.listOf(Utils.findRequiredView(source, R.id.activity_channel_overview_title_bar_container, "field 'mFullScreenHiddenViewList'"), Utils.findRequiredView(source, R.id.activity_channel_overview_navigation_bar, "field 'mFullScreenHiddenViewList'"), Utils.findRequiredView(source, R.id.activity_channel_overview_program, "field 'mFullScreenHiddenViewList'"), Utils.findRequiredView(source, R.id.activity_channel_overview_media_no_access_view, "field 'mFullScreenHiddenViewList'"), Utils.findRequiredView(source, R.id.activity_channel_overview_platforms, "field 'mFullScreenHiddenViewList'"));
	}

	@Override
	public void unbind() {
		ChannelOverviewMobileActivity target = this.target2;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target2 = null;

		target.mNavigationBar = null;
		target.mNestedScroll = null;
		target.mTopViewLayout = null;
		target.mFullScreenHiddenViewList = null;

		super.unbind();
	}
}
