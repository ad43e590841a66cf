/*
 * Fills a RecyclerProgramAdapter's itemViews cache ahead of scrolling. For every date it reformats
 * the timestamp into the "d MMMM yyyy" key of programsByDate, builds a ProgramItemView for each
 * non-null program and caches it under its media id. It then calls onLoaded once. loadPrograms
 * runs it on a new thread.
 */
package pl.quadetec.ipla.GUI.CustomViews.programs;

import java.util.List;

import pl.quadetec.ipla.Media.LiveDayItem;
import pl.quadetec.ipla.Utils.DateUtils;

/**
 * Task for creating program items and caching them so that they are reused during program scrolling
 */
class RecyclerCacheLoaderTask implements Runnable {
	final RecyclerProgramAdapter.LoadedCallback callback;
	final RecyclerProgramAdapter adapter;

	RecyclerCacheLoaderTask(RecyclerProgramAdapter adapter, RecyclerProgramAdapter.LoadedCallback callback){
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
					// A later put for the same media id replaces the earlier view.
					adapter.itemViews.put(item.mediaDef.getMediaId(), view);
				}
			}
		}
		callback.onLoaded();
	}
}
