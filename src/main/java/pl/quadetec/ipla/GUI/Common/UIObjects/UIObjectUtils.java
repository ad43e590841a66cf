/*
 * Converts lists of concrete media, pack and recommendation types into UIObject lists for display,
 * and turns UIObject lists back into media definitions or media ids. attachChannelInfo wraps media
 * items so they carry current and next channel entries. toMediaDef is the single unwrapping rule,
 * and toMediaDefs applies it item by item. Every list converter returns null for a null input
 * list, except getMediaIds, which returns an empty list.
 */
package pl.quadetec.ipla.GUI.Common.UIObjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.MediaDefWithChannelInfo;
import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationItem;
import pl.quadetec.ipla.Payments.Pack;
import pl.quadetec.ipla.Payments.UserPack;

public class UIObjectUtils
{
	/**
	 * Without channel info, the items pass through unchanged. With a non-empty map, every item is
	 * wrapped in MediaDefWithChannelInfo, even when its media id has no entry. For an entry list
	 * [a, b, c], a becomes the current item, b becomes the next item, and c is ignored.
	 */
	public static List<UIObject> attachChannelInfo(List<MediaDef> mediaItems, HashMap<String, List<ChannelItem>> channelInfo)
	{
		if (mediaItems == null)
		{
			return null;
		}

		ArrayList<UIObject> result = new ArrayList<>();
		for (int i = 0; i < mediaItems.size(); i++)
		{
			UIObject item;
			if (channelInfo == null || channelInfo.isEmpty())
			{
				item = mediaItems.get(i);
			}
			else
			{
				MediaDefWithChannelInfo wrappedItem = new MediaDefWithChannelInfo(mediaItems.get(i));
				item = wrappedItem;
				// The lookup is skipped for a null item, so the item is still wrapped but gets no
				// channel entries.
				List<ChannelItem> infoList = mediaItems.get(i) != null ? channelInfo.get(mediaItems.get(i).getMediaId()) : null;
				if (channelInfo != null && mediaItems.get(i) != null && infoList != null)
				{
					if (infoList.size() > 0)
					{
						wrappedItem.setCurrentChannelItem(infoList.get(0));
					}
					if (infoList.size() > 1)
					{
						wrappedItem.setNextChannelItem(infoList.get(1));
					}

				}
			}
			result.add(item);
		}
		return result;
	}

	/**
	 * Gets MediaDef objects with channel info from given list of UI objects. Objects of other types are skipped.
	 * 
	 * @param uiObjects list of UI objects
	 * @return List of UI objects which are MediaDefWithChannelInfo objects.
	 */
	public static List<MediaDefWithChannelInfo> extractChannelInfoItems(List<UIObject> uiObjects)
	{
		if (uiObjects == null)
		{
			return null;
		}

		ArrayList<MediaDefWithChannelInfo> result = new ArrayList<>();
		for (int i = 0; i < uiObjects.size(); i++)
		{
			if (uiObjects.get(i) != null && uiObjects.get(i) instanceof MediaDefWithChannelInfo)
			{
				result.add((MediaDefWithChannelInfo) uiObjects.get(i));
			}
		}
		return result;
	}

	/**
	 * Each element is dereferenced, so the list must not contain nulls. The order of ids follows
	 * the order of the input list.
	 */
	public static List<String> getMediaIds(List<UIObject> uiObjects)
	{
		List<String> result = new ArrayList<>();
		if (uiObjects != null)
		{
			for (UIObject obj : uiObjects)
			{
				result.add(obj.getMediaId());
			}
		}

		return result;
	}

	/**
	 * Only widens the element type. Null elements are kept, and the order is preserved.
	 */
	public static List<UIObject> toUIObjects(List<MediaDef> mediaItems)
	{
		if (mediaItems == null)
		{
			return null;
		}

		ArrayList<UIObject> result = new ArrayList<>();
		for (int i = 0; i < mediaItems.size(); i++)
		{
			result.add(mediaItems.get(i));
		}
		return result;
	}

	public static List<UIObject> packsToUIObjects(List<Pack> packItems)
	{
		if (packItems == null)
		{
			return null;
		}

		ArrayList<UIObject> result = new ArrayList<>();
		for (int i = 0; i < packItems.size(); i++)
		{
			result.add(packItems.get(i));
		}
		return result;
	}

	public static List<UIObject> staffRecommendationsToUIObjects(List<StaffRecommendationItem> staffRecommendationItems)
	{
		if (staffRecommendationItems == null)
		{
			return null;
		}

		ArrayList<UIObject> result = new ArrayList<>();
		for (int i = 0; i < staffRecommendationItems.size(); i++)
		{
			result.add(staffRecommendationItems.get(i));
		}
		return result;
	}

	public static List<UIObject> userPacksToUIObjects(List<UserPack> packItems)
	{
		if (packItems == null)
		{
			return null;
		}

		ArrayList<UIObject> result = new ArrayList<>();
		for (int i = 0; i < packItems.size(); i++)
		{
			result.add(packItems.get(i));
		}
		return result;
	}

	/**
	 * Gets list of MediaDef objects from UIObject list. Objects that are neither MediaDef nor wrap one are skipped. Wrapped concrete objects are unboxed to simple
	 * media types.
	 * @param uiObjects list of UI objects to unwrap as media defs
	 * @return media defs
	 */
	public static List<MediaDef> toMediaDefs(List<UIObject> uiObjects)
	{
		if (uiObjects == null)
		{
			return null;
		}

		ArrayList<MediaDef> result = new ArrayList<>();
		for (int i = 0; i < uiObjects.size(); i++)
		{
			// Items that cannot be unwrapped are dropped, so result indices need not match input
			// indices.
			MediaDef mediaDef = toMediaDef(uiObjects.get(i));
			if (mediaDef != null)
			{
				result.add(mediaDef);
			}
		}
		return result;
	}

	/**
	 * The checks run in this order: a plain MediaDef, then a staff recommendation's mediaDef
	 * field, then the wrapped MediaDef. Packs, user packs and null give null.
	 */
	public static MediaDef toMediaDef(UIObject uiObject)
	{
		if (uiObject != null)
		{
			if (uiObject instanceof MediaDef)
			{
				return (MediaDef) uiObject;
			}
			else if (uiObject instanceof StaffRecommendationItem)
			{
				return ((StaffRecommendationItem) uiObject).mediaDef;
			}
			else if (uiObject instanceof MediaDefWithChannelInfo)
			{
				return ((MediaDefWithChannelInfo) uiObject).getMediaDef();
			}
		}
		return null;

	}
}
