/*
 * Supplies the body of the "listview_dialog" popup as a DialogCustomizer. The constructor copies
 * the caller's strings and appends a cancel entry, onCustomViewInflated fills a list or a grid
 * from that copy, and the click listeners report the choice to the ItemSelectListener and close
 * the popup by tag. In list mode, the first entry picks the adapter: if it fits the
 * yyyy-MM-dd'T'HH:mm:ss'Z' pattern, rows show a day label and a date, otherwise upper-case text.
 * All three adapters need the activity to inflate rows.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.ExpandedGridView;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.DateUtils;

public class ListDialogContent implements DialogCustomizer
{

	private static final String CANCEL_LABEL = "cancel";
	
	/**
	 * Null with the two-argument constructor. Rows then render blank, and dismiss goes through
	 * MainActivity.getInstance().
	 */
	FragmentActivity activity;
	ItemSelectListener listener;
	/**
	 * Until a click sets it to null, it ends with the cancel entry, so its size is the caller's
	 * count plus one.
	 */
	List<String> items;
	private boolean gridMode = false;

	public ListDialogContent(List<String> content, boolean grid_mode)
	{
		// Copying keeps the appended entry out of the caller's list. A null content throws
		// NullPointerException here. Example: three strings give four items, with "cancel" at
		// index 3.
		this.items = new ArrayList<String>(content);
		this.items.add(CANCEL_LABEL);
		this.gridMode = grid_mode;
	}

	public ListDialogContent(List<String> content, boolean grid_mode, FragmentActivity activity)
	{
		this.items = new ArrayList<String>(content);
		this.items.add(CANCEL_LABEL);
		this.gridMode = grid_mode;
		this.activity = activity;
	}

	/**
	 * Closes by the fixed tag "listview_dialog" used by DialogManager.showListDialog, falling back
	 * to the main activity when none was given.
	 */
	final void dismiss()
	{
		if (activity != null)
		{
			DialogManager.dismissDialog(activity, "listview_dialog");
		}
		else
		{
			DialogManager.dismissDialogForCurrentActivity("listview_dialog");
		}
	}

	public void setItemSelectedListener(ItemSelectListener l_pl)
	{
		listener = l_pl;
	}

	@Override
	public double getWidthRatio()
	{
		return 0;
	}

	@Override
	public void onCustomViewInflated(View customView)
	{
		if(!this.gridMode)
		{
			ExpandedGridView my_listview = (ExpandedGridView) customView.findViewById(R.id.popup_listview);
	        my_listview.setExpanded(true);
	        // Only the first item is tested, and the answer picks the adapter for every row, the
	        // cancel entry included.
	        if(DateUtils.isParsable(items.get(0), "yyyy-MM-dd'T'HH:mm:ss'Z'"))
	        	my_listview.setAdapter(new DatedListAdapter(this.items));
	        else
	        	my_listview.setAdapter(new ListAdapter2(this.items));
	        my_listview.setOnItemClickListener(new ListItemClickListener(this));
	    }
		else
		{
			GridView my_listview = (GridView) customView.findViewById(R.id.popup_gridview);
	        my_listview.setAdapter(new GridAdapter(this.items));
	        // In grid mode, rows use pop_up_grid_item, and taps go to GridItemClickListener, which
	        // reports every position.
	        my_listview.setOnItemClickListener(new GridItemClickListener(this));
		}
	}


	@Override
	public void onDialogDismiss(DialogInterface dialog)
	{
		// Closes only the dialog passed in; items and listener are left untouched.
		dialog.dismiss();
	}

	/**
	 * Rows are blank when activity is null, because contentView, or an empty view, is returned.
	 */
	private class ListAdapter2 extends BaseAdapter
	{
		List<String> items;

		public ListAdapter2(List<String> items)
		{
			this.items = items;
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent)
		{
			ItemViewHolder holder = null;
			if (activity == null)
				return contentView != null ? contentView : new View(parent.getContext());

			if (contentView == null)
			{
				holder = new ItemViewHolder();
				contentView = LayoutInflater.from(activity).inflate(R.layout.pop_up_list_item, null);
				holder.titleView = (TextView) contentView.findViewById(R.id.pop_up_item_text);
				holder.cancelView = (TextView) contentView.findViewById(R.id.pop_up_item_cancel_text);
				contentView.setTag(holder);
			}
			else
			{
				holder = (ItemViewHolder) contentView.getTag();
			}

			// The last position is the appended cancel entry, so its title is hidden and the
			// layout's own cancel text is shown. Both visibilities are set every time because rows
			// are recycled between positions.
			if (position == items.size() - 1)
			{
				holder.titleView.setVisibility(View.GONE);
				holder.cancelView.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.titleView.setVisibility(View.VISIBLE);
				holder.cancelView.setVisibility(View.GONE);
			}

			// A null entry leaves the title text as it was.
			if (items.get(position) != null)
			{
				holder.titleView.setText(items.get(position).toUpperCase());
			}
			return contentView;
		}
	}

	/**
	 * Kept in each row's tag so that recycled rows skip findViewById. dateView is set only by
	 * DatedListAdapter.
	 */
	class ItemViewHolder
	{
		TextView titleView;
		TextView cancelView;
		TextView dateView;
	}

	private class DatedListAdapter extends BaseAdapter
	{
		List<String> items;

		public DatedListAdapter(List<String> items)
		{
			this.items = items;
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent)
		{
			ItemViewHolder holder = null;
			if (activity == null)
				return contentView != null ? contentView : new View(parent.getContext());

			if (contentView == null)
			{
				holder = new ItemViewHolder();
				contentView = LayoutInflater.from(activity).inflate(R.layout.pop_up_list_item, null);
				holder.titleView = (TextView) contentView.findViewById(R.id.pop_up_item_text);
				holder.cancelView = (TextView) contentView.findViewById(R.id.pop_up_item_cancel_text);
				holder.dateView = (TextView) contentView.findViewById(R.id.pop_up_item_date);
				contentView.setTag(holder);
			}
			else
			{
				holder = (ItemViewHolder) contentView.getTag();
			}

			String date = items.get(position);
			// Here the cancel row is found by content rather than position: null, empty, or
			// "cancel" in any case.
			if (date == null || date.length() <= 0 || CANCEL_LABEL.equalsIgnoreCase(date))
			{
				holder.dateView.setVisibility(View.GONE);
				holder.titleView.setVisibility(View.GONE);
				holder.cancelView.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.dateView.setVisibility(View.VISIBLE);
				holder.titleView.setVisibility(View.VISIBLE);
				holder.cancelView.setVisibility(View.GONE);
				// Uses DateUtils.dayLabel when it returns non-null, otherwise the full weekday
				// name (EEEE). The second line shows the day and month name (d MMMM).
				String day_title = DateUtils.dayLabel(date, "yyyy-MM-dd'T'HH:mm:ss'Z'");
				String title = (day_title == null) ? DateUtils.reformatDate(date, "yyyy-MM-dd'T'HH:mm:ss'Z'", "EEEE") : day_title;
				title = IplaTextUtils.capitalizeIfNotEmpty(title);
				holder.titleView.setText(title);
				holder.dateView.setText(DateUtils.reformatDate(date, "yyyy-MM-dd'T'HH:mm:ss'Z'", "d MMMM"));
			}
			return contentView;
		}
	}
	
	private class GridAdapter extends BaseAdapter
	{
		List<String> items;

		public GridAdapter(List<String> items)
		{
			this.items = items;
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent)
		{
			ItemViewHolder holder = null;
			if (activity == null)
				return contentView != null ? contentView : new View(parent.getContext());

			if (contentView == null)
			{
				holder = new ItemViewHolder();
				contentView = LayoutInflater.from(activity).inflate(R.layout.pop_up_grid_item, null);
				holder.titleView = (TextView) contentView.findViewById(R.id.pop_up_item_text);
				holder.cancelView = (TextView) contentView.findViewById(R.id.pop_up_item_cancel_text);
				contentView.setTag(holder);
			}
			else
			{
				holder = (ItemViewHolder) contentView.getTag();
			}

			// GridAdapter is created only in grid mode, so this test is false there, and the
			// cancel entry shows as an ordinary title with its lowercase text.
			if (position == items.size() - 1 && !ListDialogContent.this.gridMode)
			{
				holder.titleView.setVisibility(View.GONE);
				holder.cancelView.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.titleView.setVisibility(View.VISIBLE);
				holder.cancelView.setVisibility(View.GONE);
			}

			holder.titleView.setText(items.get(position));
			return contentView;
		}
	}
}
