/*
 * Background job behind ChannelDataSource.refreshChannelsAsync. It reloads the current programs
 * for a given channel list, but answers from owner.lastChannels when the same login refreshed less
 * than a minute ago. Fetching tries up to three times, and a successful result is stored in
 * lastChannels after the callback.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Utils.AppUtils;

class ChannelRefreshTask implements Runnable
{
	final ChannelDataSource.ChannelDataListener callback;
	final ChannelDataSource owner;
	final List mediaDefs;

	ChannelRefreshTask(ChannelDataSource owner, List mediaDefs, ChannelDataSource.ChannelDataListener callback)
	{
		this.owner = owner;
		this.mediaDefs = mediaDefs;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		final long currentTime = SystemClock.elapsedRealtime();

		boolean loginMatch = false;
		try
		{
			// A missing account or login leaves this false, which forces a fetch.
			loginMatch = owner.loginName.equalsIgnoreCase(AccountManager.getInstance().getNativeAccount().getLogin());
		}
		catch (Throwable e)
		{
		}

		// 60000 ms is one minute, counted from the start of the previous network refresh.
		if (loginMatch
				&& currentTime - owner.lastRefreshTime < 60000L
				&& owner.lastChannels != null && owner.lastChannels.size() > 0
				&& mediaDefs != null && mediaDefs.size() > 0)
		{
			callback.onLoaded(mediaDefs, owner.lastChannels, owner.filters, true);
			return;
		}

		// Only a logged-in session updates loginName; otherwise the earlier value stays.
		if (AccountManager.getInstance().isLoggedIn())
			owner.loginName = AccountManager.getInstance().getNativeAccount().getLogin();
		owner.lastRefreshTime = SystemClock.elapsedRealtime();

		HashMap<String, List<ChannelItem>> channels = null;

		// Null or empty maps count as failures, and a retry toast appears after the second one.
		for (int i = 0; i < 3; i++)
		{
			channels = GetMediaServicesRPC.getInstance()
					.getChannelsCurrentProgram(ChannelDataSource.toMediaIds(mediaDefs), 0, 2);
			if (channels != null && channels.size() > 0)
				break;
			if (i == 1)
				AppUtils.showRetryToast();
			try
			{
				Thread.sleep(AppUtils.randomDelay());
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		if (channels != null && mediaDefs != null)
		{
			// Both empty cases end in onEmpty, and neither one updates lastChannels.
			if (mediaDefs.size() <= 0)
			{
				callback.onEmpty();
				return;
			}
			if (channels.size() <= 0)
			{
				callback.onEmpty();
				return;
			}
			// lastChannels is assigned only after onLoaded returns.
			callback.onLoaded(mediaDefs, channels, owner.filters, false);
			owner.lastChannels = channels;
		}
		else
		{
			callback.onError();
		}
	}
}
