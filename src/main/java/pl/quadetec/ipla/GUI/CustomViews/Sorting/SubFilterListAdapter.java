/*
 * Adapter for a checkbox list of SubFilterListItems that mixes label rows and sub-filter rows.
 * Each row type has its own layout, and a recycled view is reused only if its SubFilterHolder has
 * the same type. Taps on sub-filter rows go through SubFilterClickListener, which updates the
 * items; hasSelection and getSelectedNames read that state back. At construction and on every tap,
 * the FilterActivity's sorting fragment is told whether any item is selected, so the context must
 * be a FilterActivity.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.FilterActivity;
import pl.quadetec.ipla.Media.Navigation;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;

public class SubFilterListAdapter extends BaseAdapter {
    Context context;
    List<SubFilterListItem> items;

    /**
     * The filter list the items came from, or null when CategoryFilterFragment's applyFilters
     * builds the adapter for selected filters across groups.
     */
    private Navigation.FilterList group;

    /**
     * Items must already be set, because the constructor walks them through hasSelection to set up
     * the fragment's apply state.
     */
    public SubFilterListAdapter(Context context, List<SubFilterListItem> items, Navigation.FilterList group) {
        this.context = context;
        this.items = items;
        this.group = group;
        ((FilterActivity) context).getSortingFragment().setApplyEnabled(hasSelection());
    }

    public Navigation.FilterList getGroup() {
        return group;
    }

    /**
     * Tells whether user selected at least one item on the list
     */
    boolean hasSelection() {
        // Stops at the first selected item; an empty list gives false.
        for (SubFilterListItem i : items) {
            if (i.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the lower-cased names of the selected filters.
     */
    List<String> getSelectedNames() {
        // Order follows the items list; for example, a selected filter named "Drama" yields
        // "drama".
        final List<String> names = new ArrayList<String>();

        for (SubFilterListItem itm : items) {
            if (itm.isSelected()) {
                names.add(itm.getFilter().getName().toLowerCase());
            }
        }

        return names;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SubFilterListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The type is read first because it decides both the layout and whether a recycled view
        // fits.
        SubFilterListItem.TYPE type = items.get(position).type;

        if (context != null) {
            SubFilterListAdapter.SubFilterHolder holder;
            // A view is rebuilt when it is missing, untagged or tagged for another row type, so a
            // label layout is never bound as a sub-filter.
            if (view == null || view.getTag() == null || ((SubFilterHolder) view.getTag()).type != type) {
                LayoutInflater viewInflater = ((FilterActivity) context).getLayoutInflater();
                holder = new SubFilterHolder();
                holder.type = type;
                switch (type) {
                    case LABEL:
                        view = viewInflater.inflate(R.layout.filter_label_item_layout, null);
                        holder.label = (TextView) view.findViewById(R.id.filter_label_item_text);
                        break;
                    case SUB_FILTER:
                        view = viewInflater.inflate(R.layout.list_view_item_with_checkbox, null);
                        holder.layout = (RelativeLayout) view.findViewById(R.id.listview_item_with_checkbox_layout);
                        holder.label = (TextView) holder.layout.findViewById(R.id.listview_item_with_checkbox_text);
                        holder.checkBox = (CheckBox) holder.layout.findViewById(R.id.listview_item_with_checkbox_checkbox);
                        break;
                    // Any other type gets the checkbox layout with an empty holder, and the
                    // binding switch below leaves it untouched.
                    default:
                        view = viewInflater.inflate(R.layout.list_view_item_with_checkbox, null);
                        break;
                }
                view.setTag(holder);
            } else {
                holder = (SubFilterListAdapter.SubFilterHolder) view.getTag();
            }

            // Setting up the elements of the view
            switch (type) {
                case LABEL:
                    // Label text goes through IplaTextUtils.toSpannable, while filter names are
                    // set as plain text.
                    holder.label.setText(IplaTextUtils.toSpannable(items.get(position).getLabel()));
                    break;
                case SUB_FILTER:
                    holder.label.setText(items.get(position).getFilter().getName());
                    boolean selected = items.get(position).isSelected();
                    holder.checkBox.setChecked(selected);

                    // An empty listener replaces any earlier one on the check box
                    holder.checkBox.setOnCheckedChangeListener(new NoOpCheckedListener(this));
                    // The listener captures this holder and position, and is rebound on every call
                    // so that a recycled row acts on its current item.
                    holder.layout.setOnClickListener( new SubFilterClickListener(this, holder, position) );
                    break;
                default:
            }
        }

        return view;
    }

    /**
     * Does not notify observers; the caller has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setItems(List<SubFilterListItem> items) {
        this.items = items;
    }

    public String getGroupName() {
        // Returns null when the adapter was built without a group.
        if (group != null) {
            return group.getName();
        }

        return null;
    }

    public List<SubFilterListItem> getItems() {
        return items;
    }

    /**
     * Label rows fill only label; sub-filter rows fill layout, label and checkBox; type lets
     * getView decide whether a view can be reused.
     */
    class SubFilterHolder {
        RelativeLayout layout;
        TextView label;
        CheckBox checkBox;
        SubFilterListItem.TYPE type;
    }
}
