/*
 * A single-choice list shown inside a dialog as its CustomViewListener. The constructor turns the
 * given strings into items and marks those equal to the selected string, ignoring case. It then
 * appends one empty item that the adapter draws as a cancel row. onViewInflated binds a list view
 * to those items. Tapping the cancel row closes the dialog. Tapping any other row makes it the
 * only selected one, reports its text to whichever listener was given, and closes the dialog on a
 * later main-looper pass. On dismissal with an activity, the immersive fullscreen system UI flags
 * are set on that activity again.
 */
package pl.prinodex.iplagui.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.iplagui.R;
import pl.prinodex.iplagui.components.settings.GuiSettingItem;

public class PlayerDialog implements CustomViewListener
{
    public static final String DIALOG_WITH_RADIO_TAG = "dialog_with_radio";

    /**
     * text stays null for the trailing cancel row.
     */
    class ListItem
    {
        String text;
        boolean selected = false;

        private ListItem()
        {
        }
    }

    /**
     * Treats the last position as the cancel row and every earlier position as a radio row.
     */
    class PlayerAdapter extends BaseAdapter
    {
        List<ListItem> items;

        public PlayerAdapter(List<ListItem> items)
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
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View containerView = convertView;
            ViewHolder holder;
            // A new row inflates the layout once and caches its child views in a ViewHolder stored
            // as the row's tag; the container is tagged with its radio button. Recycled rows skip
            // these lookups.
            if (containerView == null)
            {
                holder = new ViewHolder();
                containerView = LayoutInflater.from(context).inflate(R.layout.player_dialog_list_item, null);
                holder.container = (RelativeLayout) containerView.findViewById(R.id.radio_item_layout);
                holder.label = (TextView) containerView.findViewById(R.id.radio_item_text);
                holder.radioButton = (RadioButton) containerView.findViewById(R.id.radio_item_radio_button);
                holder.cancelButton = (TextView) containerView.findViewById(R.id.radio_cancel_button);
                holder.container.setTag(holder.radioButton);
                containerView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) containerView.getTag();
            }

            // Both visibilities are set in each branch because a recycled row may have been either
            // kind before. Example: the strings "720p" and "1080p" give three items, and position
            // 2 is the cancel row.
            if (position == (items.size() - 1))
            {
                holder.container.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.container.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.container.setOnTouchListener(new RadioTouchListener(this));
            }

            holder.label.setText(items.get(position).text);
            // The checked state comes from the item rather than the recycled view, so it follows
            // the selection after notifyDataSetChanged.
            holder.radioButton.setChecked(items.get(position).selected);

            return containerView;
        }
    }

    private class ViewHolder
    {
        RelativeLayout container;
        TextView label;
        RadioButton radioButton;
        TextView cancelButton;
    }

    List<ListItem> items;
    PlayerAdapter adapter;
    private Context context;
    Handler handler;
    PlayerDialogListener listener;
    /**
     * Each constructor sets only one of listener and changedListener; the other stays null, hence
     * the null checks before each call.
     */
    GuiSettingItem.Changed changedListener;

    /**
     * Type of PlayerItem
     */
    TYPE type;

    /**
     * Types of PlayerDialog's Lists
     */
    public enum TYPE
    {
        QUALITY, SCREEN_SIZE, VOICE_OVER, CUSTOM,
    }

    public interface PlayerDialogListener
    {
        public void onItemSelected(String itemText, TYPE type);
    }

    public PlayerDialog(Context context, List<String> items, String selected, PlayerDialogListener listener, TYPE type)
    {
        this.context = context;
        this.items = buildItems(items, selected);
        // The trailing empty item is the cancel row; both the adapter and the click handler find
        // it at the last index.
        this.items.add(new ListItem());
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onViewInflated(View view, final Dialog dialog)
    {
        final ListView listView = (ListView) view.findViewById(R.id.player_dialog_listview);
        adapter = new PlayerAdapter(items);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // The cancel row only closes the dialog.
                if (position == (items.size() - 1))
                {
                    dismissAndClear(dialog);
                    return;
                }
                // Selection is exclusive: every item is cleared before the clicked one is set.
                for (ListItem item : items)
                {
                    item.selected = false;
                }
                // Example: tapping position 1 of "720p", "1080p" and the cancel row leaves only
                // "1080p" selected and redraws the list.
                items.get(position).selected = true;
                adapter.notifyDataSetChanged();
                // The handler is created on the first real selection and bound to the main looper.
                if (handler == null)
                {
                    handler = new Handler(Looper.getMainLooper());
                }
                // changedListener runs before listener, and both run before the dialog is
                // dismissed.
                if (changedListener != null)
                    changedListener.onChanged(items.get(position).text);

                if (listener != null)
                    listener.onItemSelected(items.get(position).text, type);
                // Dismissal is posted rather than done here, so it runs only after this click
                // callback has returned.
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dismissAndClear(dialog);
                    }
                });
            }
        });
    }

    public PlayerDialog(Context context, List<String> items, String selected, GuiSettingItem.Changed changedListener, TYPE type)
    {
        this.context = context;
        this.items = buildItems(items, selected);
        this.items.add(new ListItem());
        this.changedListener = changedListener;
        this.type = type;
    }

    @Override
    public void onDialogDismissed(DialogInterface dialog)
    {
        dialog.dismiss();
    }

    @Override
    public void onDialogDismissedWithActivity(DialogInterface dialog, Activity activity)
    {
        // Hides the navigation and status bars in immersive mode with a stable layout, so the
        // activity is fullscreen again after the dialog; activity must be non-null.
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Drops this object's reference to the items after dismissing; the adapter keeps its own
     * reference to the same list.
     */
    void dismissAndClear(Dialog dialog)
    {
        dialog.dismiss();
        items = null;
    }

    /**
     * A null input list yields an empty list, and a null selected string matches nothing. Every
     * entry equal to selected is marked, duplicates included. Each string must be non-null,
     * because equalsIgnoreCase is called on it.
     */
    private List<ListItem> buildItems(List<String> items, String selected)
    {
        List<ListItem> listItems = new ArrayList<ListItem>();
        if (items == null)
        {
            return listItems;
        }

        for (int i = 0; i < items.size(); i++)
        {
            ListItem listItem = new ListItem();
            listItem.text = items.get(i);
            if (listItem.text.equalsIgnoreCase(selected))
            {
                listItem.selected = true;
            }
            listItems.add(listItem);
        }

        return listItems;
    }
}
