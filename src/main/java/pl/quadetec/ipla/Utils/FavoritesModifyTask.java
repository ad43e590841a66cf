/*
 * Sends a favorites MODIFY request for one group. run builds a FavoriteRequest with the native
 * account's login and password hash, plus the XML that FavoritesManager.buildTasksXml makes from
 * the group id and items. It hands the request and callback to
 * GetMediaTransitionalClient.fetchFavorites, then posts a UserMediaChangedEvent. Any Throwable is
 * printed and dropped, so a failure before the post means no event is sent.
 */
package pl.quadetec.ipla.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import pl.quadetec.ipla.GUI.models.UserMediaChangedEvent;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.GetMedia.Services.Transitional.FavoriteRequest;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaTransitionalClient;

final class FavoritesModifyTask implements Runnable {
	final Integer groupId;
	final List items;
	final FavoritesManager.FavoritesCallback callback;

	FavoritesModifyTask(Integer groupId, List items, FavoritesManager.FavoritesCallback callback) {
		this.groupId = groupId;
		this.items = items;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			final FavoriteRequest req = new FavoriteRequest(FavoritesManager.REQUEST_TYPE.MODIFY);
			req.setLogin(AccountManager.getInstance().getNativeAccount().getLogin());
			req.setPasswdmd5(AccountManager.getInstance().getNativeAccount().getPasswordHash());
			req.setXml(FavoritesManager.buildTasksXml(groupId, items));

			GetMediaTransitionalClient.fetchFavorites(req, FavoritesManager.REQUEST_TYPE.MODIFY, callback);
			EventBus.getDefault().post(new UserMediaChangedEvent(true, false, false));
		} catch (final Throwable th) {
			th.printStackTrace();
		}
	}
}
