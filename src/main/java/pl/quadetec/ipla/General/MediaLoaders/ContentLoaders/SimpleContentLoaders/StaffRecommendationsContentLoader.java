/*
 * Loads a page of staff recommendation items for a recommendation list id, an item type and an
 * item value through the media service, and converts them to UI objects. loadContent checks that
 * all three values are set, then fetches and converts, and the total from the response becomes the
 * page limit. When any of the three values is missing it returns null rather than an empty result.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.PriceAndRestrictionInfoUpdater;
import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationContent;
import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationItem;

public class StaffRecommendationsContentLoader extends ContentLoader {
	
	private String recoItemId;
	private String itemType;
	private String itemValue;
	private final static String TAG = "StaffRecommendations";	// for logs
	private final boolean enabled;

	public StaffRecommendationsContentLoader(String recoItemId, String itemType, String itemValue) {
		enabled = false;
		this.recoItemId = recoItemId;
		this.itemType = itemType;
		this.itemValue = itemValue;
	}


	/**
	 * Null content is logged as an unexpected condition and gives a null list, which loadContent
	 * then leaves without a page limit.
	 */
	private List<UIObject> convertContent(StaffRecommendationContent content) {
		List<UIObject> uiObjectContent = null;
		if (content != null) {
			uiObjectContent = UIObjectUtils.staffRecommendationsToUIObjects(content.getResults());
		} else {
			Log.wtf(TAG, "staff reco content null");
		}
		return uiObjectContent;
	}


	@Override
	public NavigationData loadContent(int offset, int limit) {
		NavigationData res = null;
		// All three values must be non-null; recoItemId is checked once more inside
		// fetchRecoContent.
		if (recoItemId != null && itemType != null && itemValue != null) {
			Log.d(TAG, "Loading staff recommendations content, type: " + itemType + ", value: " + itemValue + ", offset: " + offset + ", limit: " + limit);
			
			this.offset = offset;
			this.limit = limit;
		
			res = new NavigationData();
			
			StaffRecommendationContent content = fetchRecoContent(recoItemId, offset, limit);
			res.uiObjects = convertContent(content);
			// pageLimit, the list's total, is set only when the conversion produced a list.
			if (res.uiObjects != null && content != null) {
				res.pageLimit = content.total;
			}
		} else {
			Log.wtf(TAG, "Invalid data! Reco list item id: " + recoItemId + ", type: " + itemType + ", value: " + itemValue);
		}
		return res;
	}


	/**
	 * Collects the media definitions of the items and skips items that have none; a null list
	 * gives null and an empty list gives an empty one.
	 */
	private List<UIObject> extractMediaDefs(List<StaffRecommendationItem> recommendationItems) {
		List<UIObject> mediaDefs = null;
		if(recommendationItems != null) {
			mediaDefs = new ArrayList<UIObject>();
			for (int i = 0; i < recommendationItems.size(); i++) {
				MediaDef mediaDef = recommendationItems.get(i).mediaDef;
				if(mediaDef != null) {
					mediaDefs.add(mediaDef);
				}
			}
		}
		
		
		return mediaDefs;
	}


	/**
	 * Queries by type and value together with the list id and the window; a null id is logged and
	 * yields null.
	 */
	private StaffRecommendationContent fetchRecoContent(String recoItemId, int offset, int limit) {
		StaffRecommendationContent content = null;
		if (recoItemId != null) {
			content = GetMediaServicesRPC.getInstance().getStaffRecommendationsListItems(
					itemType, itemValue, recoItemId, offset, limit);
			return content;
			
		} else {
			Log.wtf(TAG, "Staff reco item null id");
		}
		return null;
	}
	
	
	/**
	 * Hands the whole response to the updater's staff refresh so that price and restriction data
	 * are updated.
	 */
	private void applyPriceInfo(StaffRecommendationContent content) {
		PriceAndRestrictionInfoUpdater updater = new PriceAndRestrictionInfoUpdater();
		updater.refreshStaff(content);
	}

}
