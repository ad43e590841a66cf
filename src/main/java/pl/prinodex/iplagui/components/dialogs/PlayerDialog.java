/*
 * Supplies the content and callbacks for a single-choice radio list shown inside a dialog. The
 * constructor turns a list of strings into radio items, marking the ones that match the selected
 * value. When the dialog's content is inflated, the items are bound to a RecyclerView; picking one
 * reports it to the change listener under RADIO_DIALOG_KEY, and the item click and the cancel
 * container both close the dialog after a short delay. On dismissal callbacks it dismisses the
 * dialog and reapplies immersive fullscreen flags to the activity window.
 */
package pl.prinodex.iplagui.components.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.iplagui.R;
import pl.prinodex.iplagui.components.CustomViewListener;
import pl.prinodex.iplagui.components.settings.GuiSettingItem;

import ui.player.dialogs.radio.list.RadioAdapter;
import ui.player.dialogs.radio.list.RadioItems;

public class PlayerDialog implements CustomViewListener {

	public static final String RADIO_DIALOG_KEY = "dialog_with_radio";

	public List<RadioItems.Item> items;
	public GuiSettingItem.Changed changeListener;

	public PlayerDialog(List<String> values, String selectedValue, GuiSettingItem.Changed changeListener) {
		this.items = createItems(values, selectedValue);
		this.changeListener = changeListener;
	}

	@Override
	public void onViewInflated(View v, final DialogInterface d) {
		RadioAdapter adapter = new RadioAdapter(items, new RadioAdapter.ItemClickListener() {
			@Override
			public void onItemClick(RadioItems.Item item) {
				if (changeListener != null) {
					changeListener.onChanged(RADIO_DIALOG_KEY, item.name);
				}
				// The dismissal is delayed rather than immediate, so the list is still showing
				// when the click is handled.
				schedulePostDismiss(d);
			}
		});

		RecyclerView list = (RecyclerView) v.findViewById(R.id.player_dialog_list);
		list.setAdapter(adapter);
		list.setNestedScrollingEnabled(false);

		RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.radio_cancel_button_container);
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				schedulePostDismiss(d);
			}
		});
	}

	@Override
	public void onDismissed(DialogInterface d) {
		d.dismiss();
	}

	@Override
	public void onShown(DialogInterface d, Activity context) {
		final Window window = context.getWindow();
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	private List<RadioItems.Item> createItems(List<String> values, String selectedValue) {
		List<RadioItems.Item> items = new ArrayList<>();
		// A null list gives an empty item list rather than failing.
		if (values == null) {
			return items;
		}

		for (int i = 0; i < values.size(); i++) {
			RadioItems.Item item = new RadioItems.Item();
			item.name = values.get(i);

			// Matching ignores case, so every value equal to the selection in any case, including
			// duplicates, is marked selected.
			if (item.name.equalsIgnoreCase(selectedValue)) {
				item.selected = true;
			}

			items.add(item);
		}
		return items;
	}

	private void schedulePostDismiss(final DialogInterface d) {
		// The no-argument Handler posts to the looper of the calling thread, here the one running
		// the click callbacks, and runs the dismissal after 200 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				d.dismiss();
			}
		}, 200);
	}
}
