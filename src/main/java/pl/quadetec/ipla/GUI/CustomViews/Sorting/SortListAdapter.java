/*
 * Shows SortItem rows as a title, a radio button and an optional count, for the collection or
 * subcategory lists built by SortFragment. Rows are single-choice. Each bound row gets a
 * SortItemClickListener that calls clearSelection, marks its own item and notifies the adapter, so
 * getView redraws every radio button from the items' selected flags. Row views are recycled
 * through a SortItemHolder kept in the view's tag.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import pl.quadetec.ipla.R;

public class SortListAdapter extends BaseAdapter {
    /**
     * Package-visible so SortItemClickListener can read strings from it and cast it to
     * FilterActivity.
     */
    Context context;
    private ArrayList<SortItem> items;

    public SortListAdapter(Context context, ArrayList<SortItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
                View view = convertView;
        SortItemHolder holder;
        // A null convertView means a fresh row: inflate it and cache its child views in a holder;
        // otherwise reuse the cached holder.
        if (view == null) {
            LayoutInflater viewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = viewInflater.inflate(R.layout.fragment_category_sort_list_item, null);
            holder = new SortItemHolder();
            holder.layout = (LinearLayout) view.findViewById(R.id.category_sort_item_layout);
            holder.titleText = (TextView) holder.layout.findViewById(R.id.sort_item_title_text);
            holder.radioButton = (RadioButton) holder.layout.findViewById(R.id.sort_item_radio_button);
            holder.countText = (TextView) holder.layout.findViewById(R.id.sort_item_subcategory_search_count_text);
            view.setTag(holder);
        } else {
            holder = (SortItemHolder) view.getTag();
        }

        if (items.get(position).getTitle() != null) {
            holder.titleText.setText(items.get(position).getTitle());
        }

        // Both branches set the state explicitly because a recycled view may still show another
        // row's selection.
        if (items.get(position).isSelected()) {
            holder.titleText.setSelected(true);
            holder.radioButton.setChecked(true);
        } else {
            holder.titleText.setSelected(false);
            holder.radioButton.setChecked(false);
        }

        // A count of 0 hides the text; for example, a count of 12 shows "(12)".
        if (items.get(position).getCount() > 0) {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText("(" + items.get(position).getCount() + ")");
        } else {
            holder.countText.setVisibility(View.GONE);
        }

        // A new listener is bound on every call so that a recycled row reports the position it now
        // shows.
        holder.layout.setOnClickListener(new SortItemClickListener(this, position));

        return view;
    }

    /**
     * Called before a new item is marked, so that only one item stays selected; a null list is
     * skipped.
     */
    final void clearSelection() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(false);
            }
        }
    }

    class SortItemHolder {
        LinearLayout layout;
        RadioButton radioButton;
        TextView titleText, countText;
    }
}
