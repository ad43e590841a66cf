/*
 * Passes channel-data results to the guide fragment. Loaded data becomes guide rows. An empty or
 * failed load shows the error screen only if no rows exist yet, and otherwise keeps the list
 * visible.
 */
package pl.quadetec.ipla.GUI.PlayerUI.TvGuide;

import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelDataSource;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MediaDef;

class ProgramListener implements ChannelDataSource.ChannelDataListener {
	/**
	 * Fragment whose adapter and screen state this listener updates.
	 */
	final PlayerTvGuideFragment fragment;

	ProgramListener(PlayerTvGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoaded(List<MediaDef> data, HashMap<String, List<ChannelItem>> programs, List<Filter> filters, boolean force) {
		DebugLog.verbose("PlayerTvGuideFragment", "mProgramListener onFragmentReady: " + programs.size() + " size");
		fragment.showPrograms(data, programs);
	}

	@Override
	public void onEmpty() {
		DebugLog.verbose("PlayerTvGuideFragment", "mProgramListener onEmptyList");
		// Shows the error only when nothing is listed yet. A failed refresh keeps the earlier
		// guide visible and stops its spinner.
		if (fragment.mAdapter.getItemCount() <= 0) {
			fragment.showState(PlayerTvGuideFragment.SCREEN_STATE.ERROR);
		} else {
			fragment.showState(PlayerTvGuideFragment.SCREEN_STATE.TV_GUIDE);
		}
	}

	@Override
	public void onError() {
		DebugLog.verbose("PlayerTvGuideFragment", "mProgramListener onNullList");
		// Same rule as onEmpty. A failed reload keeps the rows already shown and switches to
		// TV_GUIDE so the refresh spinner stops.
		if (fragment.mAdapter.getItemCount() <= 0) {
			fragment.showState(PlayerTvGuideFragment.SCREEN_STATE.ERROR);
		} else {
			fragment.showState(PlayerTvGuideFragment.SCREEN_STATE.TV_GUIDE);
		}

	}
}
