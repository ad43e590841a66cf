/*
 * Builds a ProgramItemView for every non-null program of every date in a ProgramListAdapter and
 * stores it in the adapter's itemViews cache under its media id, then calls the callback once.
 * ProgramListAdapter.loadPrograms runs it on a new thread, so onLoaded fires on that thread.
 */
package pl.quadetec.ipla.GUI.CustomViews.programs;

import java.util.List;

import pl.quadetec.ipla.Media.LiveDayItem;
import pl.quadetec.ipla.Utils.DateUtils;

class CacheLoaderTask implements Runnable {
	final ProgramListAdapter.LoadedCallback callback;
	final ProgramListAdapter adapter;

	CacheLoaderTask(ProgramListAdapter adapter, ProgramListAdapter.LoadedCallback callback) {
		this.adapter = adapter;
		this.callback = callback;
	}

	@Override
	public void run() {
		for (int i = 0; i < adapter.dates.size(); i++) {
			String date = adapter.dates.get(i);
			date = DateUtils.reformatDate(date, "yyyy-MM-dd'T'HH:mm:ss'Z'", "d MMMM yyyy");
			List<LiveDayItem> programs = adapter.programsByDate.get(date);

			for (int j = 0; j < programs.size(); j++) {
				LiveDayItem item = programs.get(j);
				if (item != null) {
					ProgramItemView view = new ProgramItemView(adapter.context, item.mediaDef, item.channelItem);
					view.createView();
					adapter.itemViews.put(item.mediaDef.getMediaId(), view);
				}
			}
		}
		callback.onLoaded();
	}

}
