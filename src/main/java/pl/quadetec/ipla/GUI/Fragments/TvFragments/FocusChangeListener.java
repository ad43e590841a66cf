/*
 * Whenever the attached view gains or loses focus, sends focus to the selected day's child in the
 * fragment's days row.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener
{
	final GuideUiUpdater holder;

	FocusChangeListener(GuideUiUpdater holder)
	{
		this.holder = holder;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		holder.loader.fragment.daysLayout.getChildAt(holder.loader.fragment.selectedDay).requestFocus();
	}
}
