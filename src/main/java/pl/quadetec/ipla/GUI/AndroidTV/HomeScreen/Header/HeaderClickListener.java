/*
 * Handles clicks on the home-screen side headers, choosing the action by header id. One id
 * restarts category loading and one opens the TV login screen for a logged-out user. One id logs
 * the user out, and any other header hands focus to the content fragment. It reads and drives
 * state on the owning headers fragment and its TvHomeScreenActivity, and an exception from any
 * branch is logged instead of thrown.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header;

import android.content.Intent;
import android.support.v17.leanback.app.HeadersFragment;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowHeaderPresenter;
import android.view.View;

import app.session.StatusCodeMapper;
import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.HomeRowsFragment;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;
import pl.quadetec.ipla.GUI.AndroidTV.TvLoginActivity;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

class HeaderClickListener implements HeadersFragment.OnHeaderClickedListener
{
	final HomeScreenHeadersFragment fragment;

	HeaderClickListener(HomeScreenHeadersFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onHeaderClicked(RowHeaderPresenter.ViewHolder itemViewHolder, Row row)
	{
		try
		{
			if (row.getHeaderItem().getId() == -666L)
			{
				// Clicks are ignored while the fragment is already loading, so repeated clicks
				// don't start a second load. Otherwise the header is marked loading and every
				// adapter item is rebound, so the presenter swaps the label for the spinner.
				if (!fragment.loading)
				{
					((ThumbnailHeaderItem) row.getHeaderItem()).setLoading(true);
					fragment.mAdapter.notifyArrayItemRangeChanged(0,
							fragment.mAdapter.size());

					fragment.loadCategoriesAsync();
				}
			}
			else if (row.getHeaderItem().getId() == -667L)
			{
				if (!AccountManager.getInstance()
						.isLoggedIn())
				{
					// The id stays -1 unless the activity is a TvHomeScreenActivity showing a
					// HomeRowsFragment. In that case the fragment's type is mapped into the id
					// sent with the login intent.
					int sourceViewId = -1;
					if (fragment.getActivity() != null && fragment.getActivity() instanceof TvHomeScreenActivity
							&& ((TvHomeScreenActivity) fragment.getActivity()).getRowsFragment() instanceof HomeRowsFragment)
						sourceViewId = StatusCodeMapper.mapStatusError(
								((HomeRowsFragment) ((TvHomeScreenActivity) fragment.getActivity()).getRowsFragment())
										.getFragmentType());
					Intent intent = new Intent(fragment.getActivity(), TvLoginActivity.class);
					intent.putExtra("appeventsSourceViewId", sourceViewId);
					fragment.getActivity().startActivityForResult(intent, 10000);
				}
			}
			else if (row.getHeaderItem().getId() == -668L)
			{
				// Selection jumps back to the first header without smooth scrolling before the
				// session is ended.
				fragment.setSelectedPosition(0, false);

				// The tracking hit has its own try, so a failure there does not stop the logout.
				try
				{
					GemiusPrismTracker.sendHit("Interfejs/Wylogowanie", null);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				AppEvents.getInstance()
						.sendEvent(AppEventFactory.logoutEvent());

				// The saved login preference is cleared before the login helper logs out.
				SharedPreferencesUtils.putString("authDataLogin", (String) null);
				AccountManager.getInstance()
						.getLoginHelper()
						.logout();
			}
			else
			{
				// The click is dropped when the content is a HomeRowsFragment and either the view
				// from getLoadingWheel() is visible, focus is blocked, or header selection is
				// not at the edge. Otherwise the drawer closes and focus moves into the content
				// view.
				if (((TvHomeScreenActivity) fragment.getActivity()).getRowsFragment() instanceof HomeRowsFragment && (((TvHomeScreenActivity) fragment.getActivity()).getLoadingWheel() != null && ((TvHomeScreenActivity) fragment.getActivity()).getLoadingWheel()
								.getVisibility() == View.VISIBLE || ((TvHomeScreenActivity) fragment.getActivity()).isFocusBlocked() || !((TvHomeScreenActivity) fragment.getActivity()).isHeaderSelectionAtEdge()))
				{
					return;
				}
				((TvHomeScreenActivity) fragment.getActivity()).toggleDrawer(false);
				((TvHomeScreenActivity) fragment.getActivity()).getRowsFragment()
						.getView()
						.requestFocus();
			}
		}
		catch (Exception e)
		{
			// This also catches a ClassCastException when the header is not a ThumbnailHeaderItem
			// or the activity is not a TvHomeScreenActivity.
			DebugLog.debug(HeaderClickListener.class.getSimpleName(), "Exception during header item click " + DebugLog
					.getStackTraceString(e));
			e.printStackTrace();
		}
	}
}
