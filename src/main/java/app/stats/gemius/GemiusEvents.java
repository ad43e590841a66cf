/*
 * Turns screen names, filter names and watchlist changes into tracking paths and sends them as
 * hits through GemiusPrismTracker. prefixedGoal and prefixedGoalWithSection build the paths by
 * prepending a prefix string resource and replacing spaces with underscores. getCurrentScreenPath
 * and reportFilters build on those two, while screenNameForCode picks per-screen string resources
 * by code.
 */
package app.stats.gemius;

import java.util.List;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.R;

public class GemiusEvents {

	public static String getCurrentScreenPath() {
		return prefixedGoal(MainActivity.getCurrentScreenName());
	}

	public static void reportWatchlist(boolean added, String path) {
		// A null path sends nothing, and any exception thrown while sending is swallowed.
		if (path == null) {return;}
		try {
			if (added) {
				GemiusPrismTracker.sendHit(GemiusEventNames.FOLLOWED_ADD, path);
			} else {
				GemiusPrismTracker.sendHit(GemiusEventNames.FOLLOWED_REMOVE, path);
			}
		} catch (Exception ignored) {}
	}

	public static String screenNameForCode(int code) {
		String path = null;

		// Unlisted codes return null, and so does 51 when there is no packet fragment or product.
		switch (code) {
			case 2:
				path = IplaProcess.getInstance().getString(R.string.gemius_prism_live);
				break;

			case 15:
				path = IplaProcess.getInstance().getString(R.string.gemius_prism_downloaded);
				break;

			case 17:
				path = IplaProcess.getInstance().getString(R.string.gemius_prism_settings);
				break;

			case 57:
				path =  IplaProcess.getInstance().getString(R.string.gemius_prism_packet_content);
				break;

			case 51:
				if (MainActivity.getInstance().getPacketFragment() != null) {
					if (MainActivity.getInstance().getPacketFragment().getProduct() != null) {
						path = IplaProcess.getInstance().getString(R.string.gemius_prism_packets) + "/" + MainActivity.getInstance().getPacketFragment().getProduct().getName();
					}
				}
				break;

			case 91:
				path =  IplaProcess.getInstance().getString(R.string.gemius_prism_my_purchase);
				break;

			case 42:
				path =  IplaProcess.getInstance().getString(R.string.gemius_prism_offline);
				break;
		}

		return path;
	}

	public static String prefixedGoal(String goal) {
		if (goal == null) {
			return null;
		}

		// The replacement runs after concatenation, so spaces in the prefix resource are replaced
		// too; e.g. the goal "Top Films" ends in "Top_Films".
		return (IplaProcess.getInstance().getString(R.string.gemius_prism_filter_goal_prefix) + goal).replace(" ", "_");
	}

	public static String prefixedGoalWithSection(String section, String goal) {
		if (goal == null || section == null) {
			return null;
		}

		return (IplaProcess.getInstance().getString(R.string.gemius_prism_filter_goal_prefix) + section + "/" + goal).replace(" ", "_");
	}

	public static void reportFilters(String section, List<Filter> filters, String goal, boolean ignoreNoSection) {
		// With ignoreNoSection true, a null section uses prefixedGoal, but an empty section goes
		// to prefixedGoalWithSection and yields prefix + "/" + name. Each non-null filter that has
		// a name sends one hit, with goal as its second argument.
		if (!ignoreNoSection && (section == null || section.equals(""))) {
			return;
		}

		if (filters != null && !filters.isEmpty()) {
			for (int i = 0; i < filters.size(); i++) {
				if (filters.get(i) != null && filters.get(i).name != null) {
					String gm = section == null ? prefixedGoal(filters.get(i).name) : prefixedGoalWithSection(section, filters.get(i).name);
					GemiusPrismTracker.sendHit(gm, goal);
				}
			}
		}
	}

	/**
	 * Always returns null, whatever code is.
	 */
	public static String unmappedScreen(int code) {
		return null;
	}
}
