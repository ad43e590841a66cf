/*
 * Background job behind ChannelDataSource.loadChannels. It fetches up to 200 channels for the
 * given filters, trying up to three times. It then fetches their current programs, stores
 * everything on the owner and reports through the callback.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

import android.os.SystemClock;

import java.util.List;

import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Utils.AppUtils;

class ChannelLoadTask implements Runnable
{
	final ChannelDataSource.ChannelDataListener callback;
	final ChannelDataSource owner;
	final List categoryIds;

	ChannelLoadTask(ChannelDataSource owner, List categoryIds, ChannelDataSource.ChannelDataListener callback)
	{
		this.owner = owner;
		this.categoryIds = categoryIds;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		// Records whose data this is, so loadChannels can later check that the same user is still
		// logged in.
		if (AccountManager.getInstance().getNativeAccount() != null)
			owner.loginName = AccountManager.getInstance().getNativeAccount().getLogin();
		else
			owner.loginName = "none";

		// Stamped before the fetch, so the five-minute window counts from the start of this load,
		// even if the load fails.
		owner.lastLoadTime = SystemClock.elapsedRealtime();

		CategoryContent result = null;

		// First failure: sleep. Second failure: retry toast, then sleep. Third failure: sleep,
		// then onError below. A CustomException counts as a failed attempt.
		for (int i = 0; i < 3; i++)
		{
			try
			{
				result = GetMediaServicesRPC.getInstance()
						.getChannels(owner.channelType, categoryIds, null, 0, 200);
			}
			catch (CustomException ce)
			{
				ce.printStackTrace();
			}
			if (result != null && result.getResults() != null)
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

		if (result != null && result.getResults() != null)
		{
			owner.mediaDefs = result.getResults();
			owner.updatePrices(owner.mediaDefs);
			if (owner.mediaDefs.size() <= 0)
			{
				callback.onEmpty();
				return;
			}
			// The id-to-index map and the id array are built from the same list, so navigation
			// indexes match mediaDefs.
			owner.positionById.clear();
			owner.filters = categoryIds;
			String[] mediaIds = new String[owner.mediaDefs.size()];
			for (int i = 0; i < owner.mediaDefs.size(); i++)
			{
				owner.positionById.put(owner.mediaDefs.get(i).getMediaId(), i);
				mediaIds[i] = owner.mediaDefs.get(i).getMediaId();
			}
			// A null program map ends in onError, although mediaDefs and filters have already been
			// replaced.
			owner.channelsCache = GetMediaServicesRPC.getInstance().getChannelsCurrentProgram(mediaIds, 0, 2);
			if (owner.channelsCache == null)
			{
				callback.onError();
				return;
			}
			callback.onLoaded(owner.mediaDefs, owner.channelsCache, owner.filters, false);
		}
		else
		{
			callback.onError();
		}
	}
}
