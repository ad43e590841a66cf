/*
 * Adapter for the group list of the filter picker, drawing two kinds of rows with recycled views.
 * A filter row shows its label as the title, with its name as a second line that is hidden when
 * empty, and a tap opens that group. The selected-filters row is clickable, applying the filters,
 * only when its item is flagged selected; otherwise it is greyed out and has no listener. Both
 * listeners cast the context to FilterActivity, so the adapter must be created with that activity.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import pl.quadetec.ipla.R;

public class FilterListAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference, so callers editing the list must notify the adapter themselves.
     */
    List<FilterListItem> items;

    public FilterListAdapter(Context context, List<FilterListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's views plus the title's original colors, so recycled rows can be reset
     * without further lookups.
     */
    class ViewHolder {
        RelativeLayout layout;
        TextView titleText;
        TextView chosenFiltersText;
        ColorStateList defaultTitleColors;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.fragment_category_filter_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.category_filter_item_layout);
            viewHolder.titleText = (TextView) viewHolder.layout.findViewById(R.id.category_filter_title_text);
            viewHolder.chosenFiltersText = (TextView) viewHolder.layout.findViewById(R.id.category_filter_chosen_filters_text);
            // Recorded once, at inflation, before any row could grey the title out.
            viewHolder.defaultTitleColors = viewHolder.titleText.getTextColors();
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Restores the default color first, because a recycled view may come from a greyed
        // selected-filters row.
        viewHolder.titleText.setTextColor(viewHolder.defaultTitleColors);
        switch (items.get(position).type) {
            case FILTER_ITEM:
                if (items.get(position).getLabel() != null) {
                    viewHolder.titleText.setText(items.get(position).getLabel());
                }
                if (items.get(position).getName() != null && items.get(position).getName().length() > 0) {
                    viewHolder.chosenFiltersText.setVisibility(View.VISIBLE);
                    viewHolder.chosenFiltersText.setText(items.get(position).getName());
                } else {
                    viewHolder.chosenFiltersText.setVisibility(View.GONE);
                }

                // A new listener holding this row's position replaces any left on the recycled
                // view.
                viewHolder.layout.setOnClickListener(new FilterItemClickListener(this, position));
                break;
            case SELECTED_FILTERS:
                viewHolder.chosenFiltersText.setVisibility(View.GONE);
                viewHolder.titleText.setText(context.getString(R.string.category_filter_selected));

                if (items.get(position).isSelected()) {
                    viewHolder.layout.setOnClickListener(new ShowFilterActivityListener(this));
                } else {
                    // Clearing the listener matters because the recycled view may carry a listener
                    // from an enabled row.
                    viewHolder.layout.setOnClickListener(null);
                    viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.gray_187));
                }
        }
        return convertView;

    }

    public List<FilterListItem> getItems() {
        return items;
    }
}
