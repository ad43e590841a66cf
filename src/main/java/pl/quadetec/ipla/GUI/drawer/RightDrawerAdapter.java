/*
 * List adapter for the right drawer, with one SubCategoryItem per row holding a name, an icon
 * resource id and a selected flag. The manager changes the flags through setItemChecked and then
 * calls notifyDataSetChanged. getView shows a row's flag as the selected state of its icon, text
 * and line, so selector drawables can draw the checked row.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.R;

public class RightDrawerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SubCategoryItem> items;

    public RightDrawerAdapter(Context context, ArrayList<SubCategoryItem> items) {
        this.context = context;
        this.items = items;

    }

    /**
     * An out-of-range position is ignored, so a stale index from resetSelection or setSelectedItem
     * cannot throw here.
     */
    public void setItemChecked(int position, boolean value) {
        try {
            items.get(position).setSelected(value);
        } catch (IndexOutOfBoundsException ignored) {
        }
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

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call instead of reusing view, so the first-row shadow
        // and the green text, which are only ever switched on, never carry over to another row.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View renderView = inflater.inflate(
                R.layout.drawer_right_list_item, null);
        ImageView itemImage = (ImageView) renderView.findViewById(R.id.right_item_image);
        TextView itemText = (TextView) renderView.findViewById(R.id.right_item_text);
        ImageView line = (ImageView) renderView.findViewById(R.id.right_item_vertical_line);

        if (items.get(position).isSelected()) {
            itemImage.setSelected(true);
            itemText.setSelected(true);
            line.setSelected(true);
        } else {
            itemImage.setSelected(false);
            itemText.setSelected(false);
            line.setSelected(false);
        }

        // Only the first row shows the upper shadow.
        if (position == 0) {
            renderView.findViewById(R.id.item_first_element_upper_shadow).setVisibility(View.VISIBLE);
        }

        // The text turns green only for the row whose icon id is ico_right_zaloguj_wybrany; the
        // icon id is the only key this check uses.
        if (items.get(position).getId() == R.drawable.ico_right_zaloguj_wybrany) {
            itemText.setTextColor(MainActivity.getInstance().getResources().getColor(R.color.green_ipla));
        }

        itemImage.setImageResource(items.get(position).getId());
        itemText.setText(items.get(position).getName());

        return renderView;
    }

    /**
     * Unlike setItemChecked, an out-of-range position throws here; on success the list is
     * refreshed at once.
     */
    public void setItemTitle(String newTitle, int position) {

        items.get(position).setName(newTitle);
        notifyDataSetChanged();
    }
}
