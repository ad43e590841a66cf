/*
 * Reacts when a header gains selection by recording a selection source and scheduling two delayed
 * steps on the current thread's looper. After 600 ms the header's rows fragment is shown, and
 * after 800 ms the drawer state is re-applied.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header;

import android.os.Handler;
import android.support.v17.leanback.app.HeadersFragment;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowHeaderPresenter;

import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;

class HeaderSelectedListener implements HeadersFragment.OnHeaderViewSelectedListener
{
	final HomeScreenHeadersFragment fragment;

	HeaderSelectedListener(HomeScreenHeadersFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onHeaderSelected(RowHeaderPresenter.ViewHolder rowHolder, Row row)
	{
		// Nothing is scheduled while the activity reports that header selection is at the edge.
		if (fragment.getActivity() != null && fragment.getActivity() instanceof TvHomeScreenActivity
				&& ((TvHomeScreenActivity) fragment.getActivity()).isHeaderSelectionAtEdge())
			return;

		try
		{
			// The first item of the row's adapter is the fragment to show. A row that is not a
			// ListRow, or an empty adapter, throws here and nothing is scheduled.
			final Object headerRow = ((ListRow) row).getAdapter().get(0);

			final int pos = fragment.getSelectedPosition();

			if (fragment.getSelectedPosition() != 4)
				ReportStaticData.getInstance().setSelectionSource(2);
			else
				ReportStaticData.getInstance().setSelectionSource(20);

			new Handler().postDelayed(new HeaderItemSelectRunnable(this, headerRow, pos), 600);

			new Handler().postDelayed(new AfterSelectRunnable(this), 800);
		}
		catch (Exception e)
		{
			//
		}
	}
}
