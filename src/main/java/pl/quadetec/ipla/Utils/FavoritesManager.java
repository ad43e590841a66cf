/*
 * Keeps the user's observed category ids. For logged-in users, background threads talk to the
 * remote favorites service; for logged-out users, LocalMediaManager entries of type TYPE_OBSERVED
 * serve instead. A static observedIds list caches the ids for isObserved. It stays null until
 * setObservedIds runs, directly or through the logged-out path of loadFavorites, and until then
 * addObserved, removeObserved and clearObserved do nothing. Each subscribe or unsubscribe first
 * reports an app event, then picks a path from AccountManager's login state.
 */
package pl.quadetec.ipla.Utils;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaEntity;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.GetMedia.Services.Transitional.FavoriteRequest;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaTransitionalClient;

public class FavoritesManager {
	
	private static List<String>		observedIds		= null;
	
	/**
	 * The remote path returns at once, and the task thread reports through the callback. The local
	 * path stores the entry and calls back synchronously with LocalMediaManager.getObserved().
	 * This method itself does not touch observedIds.
	 */
	public static void subscribeCategory(Integer categoryId, final FavoritesCallback callback) {
		AppEvents.getInstance().sendEvent(AppEventFactory.subscribeCategoryEvent(categoryId, true));

		if(AccountManager.getInstance().isLoggedIn()) {
			FavoritesManager.pushFavoritesRemote(categoryId, null, callback);
		} else {
			LocalMediaManager.addEntry(String.valueOf(categoryId), LocalMediaEntity.LOCAL_TYPE.TYPE_OBSERVED);
			if (callback != null) {
				callback.onResult("ok", LocalMediaManager.getObserved());
			}
		}
	}

	/**
	 * Returns the cached list itself, not a copy, or null before any setObservedIds call.
	 */
	public static List<String> getObservedIds() {
		if(observedIds != null) {
			return observedIds;
		}
		return null;
	}
	
	/**
	 * Logged in: builds a GET request from the account login and password hash and hands it to
	 * fetchFavorites; any Throwable is only printed, so on failure no callback comes from here.
	 * Logged out: the local observed titles become the cache, and the callback receives them with
	 * status ok.
	 */
	public static void loadFavorites(final FavoritesCallback callback) {
		if(AccountManager.getInstance().isLoggedIn()) {
			try {
				FavoriteRequest request = new FavoriteRequest(REQUEST_TYPE.GET);
			    request.setLogin(AccountManager.getInstance().getNativeAccount().getLogin());
				request.setPasswdmd5(AccountManager.getInstance().getNativeAccount().getPasswordHash());
			
		        GetMediaTransitionalClient.fetchFavorites(request, REQUEST_TYPE.GET, callback);
		        
			} catch (Throwable f) {
				f.printStackTrace();
			}
		} else {
			ArrayList<String> strings = LocalMediaManager.getTitlesByType(LocalMediaEntity.LOCAL_TYPE.TYPE_OBSERVED);
			FavoritesManager.setObservedIds(strings);

			if (callback != null) {
				callback.onResult("ok", strings);
			}
		}
	}

	public static void loadFavoritesAsync(final FavoritesCallback callback) {
		Thread loadFavorites = new Thread(new FavoritesRefreshTask(callback));
		loadFavorites.start();
	}
	
	/**
	 * Compares the decimal text of categoryId case-insensitively with each cached entry, and
	 * returns false while the cache is null.
	 */
	public static boolean isObserved(int categoryId) {
		if(observedIds == null)
		{
			return false;
		}
		
		String category = String.valueOf(categoryId);
		for(int favorite=0; favorite<observedIds.size(); favorite++)
		{
			if(category.equalsIgnoreCase(observedIds.get(favorite)))
				return true;
		}
		
		return false;
	}

	public static void unsubscribeCategories(List<Integer> categoryIds, final FavoritesCallback callback) {
		for (Integer id : categoryIds) {
			AppEvents.getInstance().sendEvent(AppEventFactory.subscribeCategoryEvent(id, false));
		}

		if (AccountManager.getInstance().isLoggedIn()) {
			FavoritesManager.pushFavoritesRemote(null, categoryIds, callback);
		} else {
			for(int i = 0; i < categoryIds.size(); i++) {
				LocalMediaManager.removeEntry(String.valueOf(categoryIds.get(i)), LocalMediaEntity.LOCAL_TYPE.TYPE_OBSERVED);
			}

			if (callback != null) {
				callback.onResult("ok", LocalMediaManager.getObserved());
			}
		}
	}
	
	/**
	 * Appends even when the id is already present, so duplicates can build up, and removeObserved
	 * drops only one copy per call.
	 */
	public static void addObserved(int categoryId) {
		String strcategoryId = null;
		try
		{
			strcategoryId = String.valueOf(categoryId);
		}
		catch(Exception e)
		{
			strcategoryId = null;
		}
		if(observedIds != null && strcategoryId != null)
			observedIds.add(strcategoryId);
	}

	public static void removeObserved(int categoryId)
	{
		String strcategoryId = null;
		try
		{
			strcategoryId = String.valueOf(categoryId);
		}
		catch(Exception e)
		{
			strcategoryId = null;
		}
		if(observedIds != null && strcategoryId != null)
		{
			String tmpString;
			for(int i=0; i < observedIds.size(); i++)
			{
				// Only the first matching entry is removed. The loop stops right after it, so the
				// shifted indices are never visited.
				if((tmpString = observedIds.get(i)) != null && strcategoryId.equalsIgnoreCase(tmpString))
				{
					observedIds.remove(i);
					break;
				}
			}
		}
	}
	
	public static void clearObserved() {
		if(observedIds != null)
			observedIds.clear();
	}

	private static void pushFavoritesRemote(Integer subscribe, List<Integer> unsubscribe, final FavoritesCallback callback)
	{
		Thread pushFavorites = new Thread(new FavoritesModifyTask(subscribe, unsubscribe, callback));
		pushFavorites.start();
	}
	
	/**
	 * This method does not make server request. 
	 * @param list
	 */
	public static void setObservedIds(List<String> list) {
		// Keeps the caller's list by reference, so later changes by either side are shared. Null
		// gives an empty list rather than null, which lets addObserved work.
		if(list != null) {
			observedIds = list;
		} else {
			observedIds = new ArrayList<>();
		}
	}
	
	/**
	 * Parses every cached id with Integer.parseInt, so a non-numeric entry throws
	 * NumberFormatException before anything is sent. The full list then goes to
	 * unsubscribeCategories.
	 */
	public static void syncObservedFavorites(final FavoritesCallback callback) {
		if(observedIds == null) {
			return;
		}

		List<Integer> categoryIds = new  ArrayList<>();
		for(String categoryId : observedIds) {
			categoryIds.add(Integer.parseInt(categoryId));
		}
		FavoritesManager.unsubscribeCategories(categoryIds, callback);
	}


	/**
	 * Callback for load or modify favorites operations
	 */
	public interface FavoritesCallback
	{
        /**
         * Called on task finish
         * @param status Status of query
         * @param list List of categories ID's for loadFavorites
         */
        void onResult(String status, List<String> list);

        /**
         * Called on task finish.
         */
		void onDone();
	}

	public enum REQUEST_TYPE {
		GET,
		MODIFY
	}

	/**
	 * Builds the tasks payload: one add element for the subscribed id and one del element per
	 * unsubscribed id, leaving out any id present in both. Example: subscribed 5 and unsubscribed
	 * [5, 7] give <tasks><del catid="7"/></tasks>, and both null give <tasks></tasks>. Duplicate
	 * unsubscribed ids each produce a del.
	 */
	public static String buildTasksXml(Integer subscribed, List<Integer> unsubscribed)
	{
		List<Integer> subList = new ArrayList<>();
		if(subscribed != null) {
			subList.add(subscribed);
		}

		List<Integer> unsubList = new ArrayList<>();
		if(unsubscribed != null && !unsubscribed.isEmpty()) {
			for (Integer in : unsubscribed) {
				unsubList.add(in);
			}
		}

		StringBuilder builder = new StringBuilder();
		builder.append("<tasks>");
		if(subList.size() > 0) {
			for(int i = 0; i < subList.size(); i++) {
				if(!unsubList.contains(subList.get(i))) {
					builder.append("<add");
					builder.append(" catid=\"");
					builder.append(subList.get(i));
					builder.append("\"/>");
				}
			}
		}

		if(unsubList.size() > 0) {
			for(int i = 0; i < unsubList.size(); i++) {
				if(!subList.contains(unsubList.get(i))) {
					builder.append("<del");
					builder.append(" catid=\"");
					builder.append(unsubList.get(i));
					builder.append("\"/>");
				}
			}
		}

		builder.append("</tasks>");
		return builder.toString();
	}
}
