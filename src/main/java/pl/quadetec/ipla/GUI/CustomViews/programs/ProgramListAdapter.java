/*
 * Adapter for a list with one row per date. getView turns the date into the "d MMMM yyyy" key of
 * programsByDate, sorts that day's programs, and lays them out as a vertical list on phones or a
 * grid on tablets. Program views are cached in itemViews by media id and reused by moving them
 * between rows. The cache is filled either while laying out or up front by loadPrograms on a
 * background thread. The dots on each row open a date picker dialog through one shared click
 * listener.
 */
package pl.quadetec.ipla.GUI.CustomViews.programs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.GUI.Common.LiveDayItemDateComparator;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.ItemSelectListener;
import pl.quadetec.ipla.Media.LiveDayItem;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.DateUtils;

/**
 * Adapter that draws (in case of physical phones) a list of programs for specified day
 * In case of tablets it can display a grid layout.
 */
public class ProgramListAdapter extends BaseAdapter {

	/**
	 * Called by CacheLoaderTask once every date has been processed, on the loader thread rather
	 * than the UI thread.
	 */
	public interface LoadedCallback {
		void onLoaded();
	}

	/**
	 * One instance serves all rows; it reads dates, context and selection from this adapter when
	 * clicked.
	 */
	private View.OnClickListener clickListener = new ProgramDialogClickListener(this);
	Context context;
	List<String> dates;
	/**
	 * Keyed by the date reformatted as "d MMMM yyyy", not by the raw entries of dates; getView
	 * sorts these lists in place.
	 */
	HashMap<String, List<LiveDayItem>> programsByDate;
	/**
	 * Views keyed by media id, shared by every row and by CacheLoaderTask, so a program shows the
	 * same view object wherever it is placed.
	 */
	HashMap<String, ProgramItemView> itemViews = new HashMap<String, ProgramItemView>();
	ItemSelectListener selection;
	private ProgramItemView.ItemClickListener itemCallback;

	public ProgramListAdapter(Context context, List<String> dates, HashMap<String, List<LiveDayItem>> programsByDate, ItemSelectListener selection) {
		super();
		this.context = context;
		this.dates = dates;
		this.programsByDate = programsByDate;
		this.selection = selection;
	}

	/**
	 * Lists programs in one vertical line
	 */
	private LinearLayout createListLayout(List<LiveDayItem> dayPrograms) {
		LinearLayout listLayout = new LinearLayout(context);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < dayPrograms.size(); i++) {
			LiveDayItem liveDayItem = dayPrograms.get(i);
			if (liveDayItem != null) {
				// A cached view may still sit in a layout built by an earlier getView call; a view
				// can have only one parent, so it is detached first or addView would throw.
				if (itemViews.containsKey(liveDayItem.mediaDef.getMediaId())) {
					View v;
					ProgramItemView itemView = itemViews.get(liveDayItem.mediaDef.getMediaId());
					itemView.setListener(itemCallback);
					v = itemView.getView();
					if (v != null && v.getParent() != null) {
						((ViewGroup) v.getParent()).removeView(v);
					}
					if (v != null) {
						listLayout.addView(v);
					}
				} else {
					// First time this program is seen: the view is built and cached so later rows
					// reuse it.
					ProgramItemView itemView = new ProgramItemView(context, liveDayItem.mediaDef, liveDayItem.channelItem);
					itemView.createView();
					itemView.setListener(itemCallback);
					itemViews.put(liveDayItem.mediaDef.getMediaId(), itemView);
					listLayout.addView(itemView.getView());
				}

			}
		}
		return listLayout;
	}

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String date = dates.get(position);
        // Entries of dates are timestamps in "yyyy-MM-dd'T'HH:mm:ss'Z'" form; the map lookup needs
        // the same day in "d MMMM yyyy" form.
        date = DateUtils.reformatDate(date, "yyyy-MM-dd'T'HH:mm:ss'Z'", "d MMMM yyyy");
        List<LiveDayItem> programs = programsByDate.get(date);
        // A date with no programs gets an empty list, so the row shows no items and no title or
        // date.
        if (programs == null) {
            programs = new ArrayList<LiveDayItem>();
        }
        // Sorting runs on every getView and reorders the list held in programsByDate itself.
        Collections.sort(programs, new LiveDayItemDateComparator());

        ListViewHolder holder;
        View row;
        // Inflation and view lookups happen only for a new row; a recycled row brings its holder
        // back through the tag.
        if (convertView == null) {
            holder = new ListViewHolder();
            row = LayoutInflater.from(context).inflate(R.layout.program_element, parent, false);
            holder.titleView = row.findViewById(R.id.program_tv_title);
            holder.itemLayout = row.findViewById(R.id.program_item_layout);
            holder.dotsLayout = row.findViewById(R.id.program_tv_dots_layout);
            holder.dateView = row.findViewById(R.id.program_tv_date);
            holder.dotsView = row.findViewById(R.id.program_tv_dots);
            row.setPadding(ScreenUtils.dpToPx(4), 0, ScreenUtils.dpToPx(4), 0);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (ListViewHolder) convertView.getTag();
        }
        // new view for tablet/phone accordingly
        holder.itemLayout.removeAllViews();
        // Tablets get a grid, other devices a single column; the row's old content was removed
        // just above, so recycled rows do not stack layouts.
        if (ScreenUtils.isTablet()) {
            holder.itemLayout.addView(createGridLayout(programs));
        } else {
            holder.itemLayout.addView(createListLayout(programs));
        }

        // set titles and dates
		holder.titleView.setText("");
		// Both texts are cleared first so a recycled row for an empty day does not show the
		// previous day's header.
		holder.dateView.setText("");
		if (programs != null && programs.size() > 0) {
			holder.titleView.setText(programs.get(0).channelItem.channelName);
			// Day header drops the year; when reformatting yields null the date view keeps
			// whatever visibility it had and shows no text.
			String day = DateUtils.reformatDate(programs.get(0).channelItem.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "d MMMM");
			if (day != null) {
				holder.dateView.setVisibility(View.VISIBLE);
				holder.dateView.setText(day);
			}
		}

        holder.dotsLayout.setOnClickListener(clickListener);
        holder.dotsView.setOnClickListener(clickListener);
        return row;
    }

    /**
     * Loads programs into the cache.
     */
	public void loadPrograms(LoadedCallback callback) {
        // Each call starts a new thread running CacheLoaderTask; callback.onLoaded runs on that
        // thread after every date is processed.
        new Thread(new CacheLoaderTask(this, callback)).start();
    }

    /**
     * Sets callback for every created and/or displayed program view
     */
	public void setItemCallback(ProgramItemView.ItemClickListener itemCallback) {
		// The callback is handed to each program view every time it is placed in a row, so a
		// change takes effect the next time that row is laid out.
		this.itemCallback = itemCallback;
	}

	/**
	 * Number of columns in the tablet grid layout for given orientation and screen resolution
	 */
	public static int getColumnCount() {
		// Extra-large tablets get 4 columns in landscape and 3 in portrait, other tablets 3 and 2,
		// and anything else 1.
		if (ScreenUtils.isTabletXLarge()) {
			if (ScreenUtils.isLandscape()) {
				return 4;
			} else {
				return 3;
			}
		} else if (ScreenUtils.isTablet()) {
			if (ScreenUtils.isLandscape()) {
				return 3;
			} else {
				return 2;
			}
		}
		return 1;
	}

	/**
	 * Creates a column-row
	 */
	private LinearLayout createGridLayout(List<LiveDayItem> dayPrograms) {
		LinearLayout listLayout = new LinearLayout(context);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (ScreenUtils.isTablet()) {
			final int columns = getColumnCount();
			// Rows round up so a partial last row still exists, e.g. 7 programs in 3 columns give
			// ceil(7 / 3) = 3 rows.
			int rows = (int) Math.ceil((double) dayPrograms.size() / columns);
			List<LinearLayout> rowLayouts = new ArrayList<LinearLayout>();
			for (int i = 0; i < rows; i++) {
				LinearLayout rowLayout = new LinearLayout(context);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				// The weight sum equals the column count, so children's layout weights are
				// measured against that many parts.
				rowLayout.setWeightSum(columns);
				rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				rowLayouts.add(rowLayout);
			}

			//add view to appropriate row
			for (int i = 0; i < dayPrograms.size(); i++) {
				LiveDayItem liveDayItem = dayPrograms.get(i);
				if (liveDayItem != null) {
					if (itemViews.containsKey(liveDayItem.mediaDef.getMediaId())) {
						View v;
						ProgramItemView itemView = itemViews.get(liveDayItem.mediaDef.getMediaId());
						itemView.setListener(itemCallback);
						itemView.applyEqualWeight();
						v = itemView.getView();
						if (v != null && v.getParent() != null) {
							((ViewGroup) v.getParent()).removeView(v);
						}
						// The result is used as the row: index 5 with 3 columns lands in row 5 / 3
						// = 1, the second row.
						int columnForIndex = getColumnForIndex(i, columns);
						if (columnForIndex == rowLayouts.size()) {
							columnForIndex--;
						}
						if (v != null) {
							rowLayouts.get(columnForIndex).addView(v);
						}
					} else {
						ProgramItemView itemView = new ProgramItemView(context, liveDayItem.mediaDef, liveDayItem.channelItem);
						itemView.createView();
						itemView.setListener(itemCallback);
						itemViews.put(liveDayItem.mediaDef.getMediaId(), itemView);
						View v = itemView.getView();
						int columnForIndex = getColumnForIndex(i, columns);
						if (columnForIndex == rowLayouts.size()) {
							columnForIndex--;
						}
						if (v != null) {
							rowLayouts.get(columnForIndex).addView(v);
						}
					}
				}
			}
			// when all items are in place and iterated through we add rows here
			for (LinearLayout row : rowLayouts) {
				listLayout.addView(row);
			}
		}
		return listLayout;
	}

	private int getColumnForIndex(int index, int columns) {
		// Integer division truncates before rounding, so this is index / columns rounded down,
		// e.g. 7 / 3 = 2.
		return Math.round(index / columns);
	}

	/**
	 * Holds a row's child views, stored as the row's tag so recycled rows skip the lookups.
	 */
	static class ListViewHolder {
		TextView titleView;
		TextView dateView;
		LinearLayout itemLayout;
		RelativeLayout dotsLayout;
		ImageView dotsView;
	}
}
