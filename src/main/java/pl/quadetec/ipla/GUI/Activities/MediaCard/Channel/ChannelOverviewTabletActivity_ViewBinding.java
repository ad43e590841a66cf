/*
 * ButterKnife binding for the tablet layout. After the base binding, it looks up the channel list,
 * the header, the constraint root and the three views hidden in full screen; each lookup throws
 * when an id is missing or has the wrong type. target3 holds the activity only while it is bound.
 * unbind clears these fields before calling the base unbind, and a second unbind throws
 * IllegalStateException.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class ChannelOverviewTabletActivity_ViewBinding extends ChannelOverviewBaseActivity_ViewBinding {
	private ChannelOverviewTabletActivity target3;

	@UiThread
	public ChannelOverviewTabletActivity_ViewBinding(ChannelOverviewTabletActivity target) {
		// The one-argument form binds against the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChannelOverviewTabletActivity_ViewBinding(ChannelOverviewTabletActivity target, View source) {
		super(target, source);

		this.target3 = target;

		target.mChannelList = Utils.findRequiredViewAsType(source, R.id.activity_channel_overview_tablet_channel_list, "field 'mChannelList'", RecyclerView.class);
		target.mHeader = Utils.findRequiredViewAsType(source, R.id.activity_channel_overview_header, "field 'mHeader'", LinearLayout.class);
		target.mConstraint = Utils.findRequiredViewAsType(source, R.id.activity_channel_overview_constrait, "field 'mConstraint'", ConstraintLayout.class);
		// The channel list also appears in this list, so that view is bound to two fields.
		target.mFullScreenHiddenViewList = Utils.listOf(Utils.findRequiredView(source, R.id.activity_channel_overview_title_bar_container, "field 'mFullScreenHiddenViewList'"), Utils.findRequiredView(source, R.id.activity_channel_overview_tablet_channel_list, "field 'mFullScreenHiddenViewList'"), Utils.findRequiredView(source, R.id.activity_channel_overview_program, "field 'mFullScreenHiddenViewList'"));
	}

	@Override
	public void unbind() {
		ChannelOverviewTabletActivity target = this.target3;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target3 = null;

		target.mChannelList = null;
		target.mHeader = null;
		target.mConstraint = null;
		target.mFullScreenHiddenViewList = null;

		super.unbind();
	}
}
