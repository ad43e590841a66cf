/*
 * RecyclerView adapter showing one row per date, all of a single view type. items mirrors dates
 * and sets the row count. ProgramViewHolder.bind looks up the date's programs in programsByDate
 * and lays them out as a list on phones or a grid on tablets, reusing ProgramItemViews cached in
 * itemViews by media id. updateData swaps in new dates and programs and redraws everything, and
 * loadPrograms can prefill the cache on a background thread.
 */
package pl.quadetec.ipla.GUI.CustomViews.programs;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.GUI.Common.LiveDayItemDateComparator;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.ItemSelectListener;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.ListDialogContent;
import pl.quadetec.ipla.Media.LiveDayItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.DateUtils;

public class RecyclerProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private MediaDef mediaDef;

	public final boolean showHeader = false;
	public final String tag = "ChannelProgramAdapter";
	
    private static final int TYPE_PROGRAM = 0;
    /**
     * Holds exactly the strings of dates, in order, so each position indexes both items and dates;
     * getItemCount depends on that.
     */
    private List<Object> items;
    /**
     * Program views keyed by media id, shared between rows, the list and grid builders, and
     * RecyclerCacheLoaderTask.
     */
    HashMap<String, ProgramItemView> itemViews = new HashMap<>();
    Context context;
    List<String> dates;
    ItemSelectListener selection;
    /**
     * Keyed by the date in "d MMMM yyyy" form, not by the raw timestamps in dates.
     */
    HashMap<String, List<LiveDayItem>> programsByDate;
    private ProgramItemView.ItemClickListener itemCallback;

    public RecyclerProgramAdapter(Context context, MediaDef mediaDef, List<String> dates, HashMap<String, List<LiveDayItem>> programsByDate, ItemSelectListener selection) {
        this.dates = dates;
        this.context = context;
        this.mediaDef = mediaDef;
        this.programsByDate = programsByDate;
        this.selection = selection;

        if(items==null) {
            items = new ArrayList<>();
        }
        // A null date list leaves the adapter with zero rows.
        if(dates!=null) {
            items.addAll(dates);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(holder.getItemViewType()) {
            case TYPE_PROGRAM:
            	// An empty date string hides the row instead of looking it up; the other branch
            	// resets visibility because the holder may be recycled from a hidden row.
            	if(dates.get(position).equalsIgnoreCase("")){
            		((ProgramViewHolder) holder).itemView.setVisibility(View.GONE);
            	} else {
            		((ProgramViewHolder) holder).itemView.setVisibility(View.VISIBLE);
	                ((ProgramViewHolder) holder).bind(position, dates, programsByDate, selection);
            	}
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_PROGRAM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_element, parent, false);
                return new ProgramViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the single program type, so onCreateViewHolder always takes its
        // program branch.
        return TYPE_PROGRAM;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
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
                // A cached view may still belong to another row's layout; it is detached first
                // since a view can have only one parent.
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
                    // Unseen program: build its view and cache it for later binds.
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

    public void updateData(List<String> newDates, HashMap<String, List<LiveDayItem>> newPrograms) {
            // Strings are removed while iterating over a copy, which avoids a
            // ConcurrentModificationException; since the constructor and this method add only
            // dates, items ends up empty before the new dates go in.
            ArrayList<Object> tempItems = new ArrayList<>(items);
            for(Object obj : tempItems) {
                if((obj instanceof String)) {
                    items.remove(obj);
                }
            }

            tempItems.clear();

        // Rows read these fields at bind time, so the swap shows only after the notify below.
        dates = newDates;
        programsByDate = newPrograms;

        if(dates!=null) {
            items.addAll(dates);
        }
        // The row count may have changed, so the whole list is reported as changed.
        notifyDataSetChanged();
    }

    /**
     * Sets callback for every created and/or displayed program view
     */
    public void setItemCallback(ProgramItemView.ItemClickListener itemCallback) {
        // The callback is set on each program view whenever it is placed, so it applies to rows
        // bound after this call.
        this.itemCallback = itemCallback;
    }

    /**
     * Program ViewHolder that draws (in case of physical phones) a list of programs for specified day
     * In case of tablets it can display a grid layout.
     */
    class ProgramViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView dateView;
        LinearLayout itemLayout;
        RelativeLayout dotsLayout;
        ImageView dotsView;
        
        /**
         * Each holder has its own listener, which reads the adapter's current dates, context and
         * selection at click time.
         */
        private View.OnClickListener clickListener = new RecyclerDialogClickListener();

        public ProgramViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.program_tv_title);
            itemLayout = itemView.findViewById(R.id.program_item_layout);
            dotsLayout = itemView.findViewById(R.id.program_tv_dots_layout);
            dateView = itemView.findViewById(R.id.program_tv_date);
            dotsView = itemView.findViewById(R.id.program_tv_dots);
            itemView.setPadding(ScreenUtils.dpToPx(4), 0, ScreenUtils.dpToPx(4), 0);
        }

        public void bind(int position, List<String> dates, HashMap<String, List<LiveDayItem>> programsByDate, ItemSelectListener selection) {
           
        	// Data is read from the adapter's fields through RecyclerProgramAdapter.this, so rows
        	// reflect the latest updateData.
        	String date = RecyclerProgramAdapter.this.dates.get(position);
            date = DateUtils.reformatDate(date, "yyyy-MM-dd'T'HH:mm:ss'Z'", "d MMMM yyyy");
            List<LiveDayItem> programs = RecyclerProgramAdapter.this.programsByDate.get(date);
            // Sorting in place reorders the list stored in programsByDate on every bind.
            Collections.sort(programs, new LiveDayItemDateComparator());
            
            // new view for tablet/phone accordingly
            itemLayout.removeAllViews();
            // The holder's earlier content was removed just above, so a recycled row does not
            // stack old and new layouts.
            if (ScreenUtils.isTablet()) {
                itemLayout.addView(createGridLayout(programs));
            } else {
            	itemLayout.addView(createListLayout(programs));
            }

            // set titles and dates
            if (programs != null && programs.size() > 0) {
                // The header shows the first program's channel name and its start day as "d MMMM".
                titleView.setText(programs.get(0).channelItem.channelName);
                String day = DateUtils.reformatDate(programs.get(0).channelItem.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "d MMMM");
				if (dateView != null) {
					dateView.setVisibility(View.VISIBLE);
					dateView.setText(day);
				}
            }

            dotsLayout.setOnClickListener(clickListener);
            dotsView.setOnClickListener(clickListener);
            
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Loads programs into the cache.
     */
    public void loadPrograms(LoadedCallback callback) {
        // Starts a new thread per call; onLoaded runs on that thread, not the UI thread.
        new Thread(new RecyclerCacheLoaderTask(this, callback)).start();
    }

    /**
     * Displays a list dialog with all possible dates for the programs
     */
    class RecyclerDialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The context is cast to FragmentActivity, so the adapter must be built with one for
            // the dialog to open.
            ListDialogContent content = new ListDialogContent(dates, false, (FragmentActivity) context);
			content.setItemSelectedListener(selection);
            DialogManager.showListDialog((FragmentActivity) context, content);
        }
    }

    /**
     * Called by RecyclerCacheLoaderTask after all dates are processed, on its worker thread.
     */
    public interface LoadedCallback {
        void onLoaded();
    }

    /**
     * Displays a grid of (also) programs
     */
	private LinearLayout createGridLayout(List<LiveDayItem> dayPrograms) {
		LinearLayout listLayout = new LinearLayout(context);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (ScreenUtils.isTablet()) {
			// Column count comes from ProgramListAdapter, so both adapters lay out the same grid
			// for a given screen.
			final int columns = ProgramListAdapter.getColumnCount();
			// E.g. 5 programs in 2 columns need ceil(5 / 2) = 3 rows, the last holding one item.
			int rows = (int) Math.ceil((double) dayPrograms.size() / columns);
			List<LinearLayout> rowLayouts = new ArrayList<>();
			for (int i = 0; i < rows; i++) {
				LinearLayout rowLayout = new LinearLayout(context);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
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
						// The result is used as the row: index 4 with 2 columns goes to row 4 / 2
						// = 2, the third row.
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
				// Rows are added to the outer layout only after every item has been placed.
				listLayout.addView(row);
			}
		}
		return listLayout;
	}

    private int getColumnForIndex(int index, int columns) {
        // Integer division truncates before Math.round sees it, so the result is index / columns
        // rounded down.
        return Math.round(index/columns);
    }
}
