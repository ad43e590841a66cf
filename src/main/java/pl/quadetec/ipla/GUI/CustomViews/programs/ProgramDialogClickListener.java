/*
 * Click listener for a day row's dots that opens a list dialog of the adapter's dates; the
 * adapter's selection listener receives the choice.
 */
package pl.quadetec.ipla.GUI.CustomViews.programs;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.ListDialogContent;

class ProgramDialogClickListener implements View.OnClickListener {
	final ProgramListAdapter adapter;

	ProgramDialogClickListener(ProgramListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Displays a list dialog with all possible dates for the programs
	 */
	@Override
	public void onClick(View v) {
		// The adapter's context is cast to FragmentActivity, so it must be one or the cast throws.
		ListDialogContent content = new ListDialogContent(adapter.dates, false, (FragmentActivity) adapter.context);
		content.setItemSelectedListener(adapter.selection);
		DialogManager.showListDialog((FragmentActivity) adapter.context, content);
	}
}
