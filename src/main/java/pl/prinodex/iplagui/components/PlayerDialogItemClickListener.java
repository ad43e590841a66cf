/*
 * Handles a row tap in a PlayerDialog list. Every row except the last becomes the single selected
 * item, refreshes the adapter, notifies one listener and schedules dismissal after 200 ms. The
 * last row closes the dialog at once without changing the selection, and an empty or null list
 * ignores taps.
 */
package pl.prinodex.iplagui.components;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class PlayerDialogItemClickListener implements AdapterView.OnItemClickListener {

	final PlayerDialog dialog;
	final Dialog dialogRef;

	PlayerDialogItemClickListener(PlayerDialog dialog, Dialog dialogRef) {
		this.dialog = dialog;
		this.dialogRef = dialogRef;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		if (dialog.items != null && dialog.items.size() > 0) {
			// Example: with 4 items, positions 0 to 2 select and position 3 only dismisses.
			if (position < dialog.items.size() - 1) {
				for (int i = 0; i < dialog.items.size(); i++) {
					dialog.items.get(i).selected = false;
				}
				dialog.items.get(position).selected = true;

				dialog.adapter.notifyDataSetChanged();

				// Only one callback fires, and listener takes precedence over changedListener.
				if (dialog.listener != null)
					dialog.listener.onItemSelected(dialog.items.get(position).text, dialog.type);
				else if (dialog.changedListener != null) {
					dialog.changedListener.onChanged(dialog.items.get(position).text);
				}



				// A new Handler is created per tap and stored on the dialog, replacing any earlier
				// one. The dismissal runs on this thread's looper after 200 ms.
				dialog.handler = new Handler();
				dialog.handler.postDelayed(new PlayerDialogDismisser(this), 200);
			}
			else {
				dialog.dismissAndClear(dialogRef);
			}
		}
	}

}
