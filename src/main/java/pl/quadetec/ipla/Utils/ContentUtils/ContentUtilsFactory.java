/*
 * Builds the error and empty-state settings for the app's media screens, one factory method per
 * screen. Each method reads five localised strings from the process and passes them by position to
 * createErrorConfig. Several screens reuse the same generic error title and failure texts. Every
 * public method returns null when given a null process, so callers must handle a missing
 * configuration.
 */
package pl.quadetec.ipla.Utils.ContentUtils;

import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentErrorHandlingConfiguration;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

public class ContentUtilsFactory {

	/**
	 * Used for the general media grid. The empty-list header and text go into the fourth and fifth
	 * slots.
	 */
	public static MediaContentErrorHandlingConfiguration createMediaGridErrorConfig(IplaProcess ip) {
		if(null == ip){
			return null;
		}
		
		return createErrorConfig(
				ip.getString(R.string.media_grid_error_occurred),
				ip.getString(R.string.media_grid_download_fail_error_text),
				ip.getString(R.string.media_grid_download_more_fail_error_text),
				ip.getString(R.string.media_grid_empty_list_error_header),
				ip.getString(R.string.media_grid_empty_list_error_text));
		
	}
	
	/**
	 * Passes null as the fifth argument, so the resulting errorCode is null.
	 */
	public static MediaContentErrorHandlingConfiguration createListEmptyErrorConfig(IplaProcess ip){
		if(null == ip){
			return null;
		}
		
		return createErrorConfig(
				ip.getString(R.string.media_grid_error_occurred),
				ip.getString(R.string.media_grid_download_fail_error_text),
				ip.getString(R.string.media_grid_download_more_fail_error_text),
				ip.getString(R.string.media_grid_list_empty_error_text),
				null);
		
	}
	
	/**
	 * The third slot gets null, so positiveButtonText is null for this screen.
	 */
	public static MediaContentErrorHandlingConfiguration createObservedErrorConfig(IplaProcess ip){
		if(null == ip){
			return null;
		}
		
		return createErrorConfig(
				ip.getString(R.string.media_grid_error_occurred),
				ip.getString(R.string.empty_list_placeholder_download_observed_fail_text),
				null,
				ip.getString(R.string.empty_list_placeholder_text_observed),
				ip.getString(R.string.empty_list_placeholder_no_results_observed_text));
		
	}
	
	/**
	 * Like the observed configuration, the third slot is null, with recent-specific texts in the
	 * other slots.
	 */
	public static MediaContentErrorHandlingConfiguration createRecentErrorConfig(IplaProcess ip){
		if(null == ip){
			return null;
		}
		
		return createErrorConfig(
				ip.getString(R.string.media_grid_error_occurred),
				ip.getString(R.string.empty_list_placeholder_download_recent_fail_text),
				null,
				ip.getString(R.string.empty_list_placeholder_text_recent),
				ip.getString(R.string.empty_list_placeholder_no_results_recent_text));
		
	}
	
	/**
	 * Search uses the not-found info and details strings in the fourth and fifth slots.
	 */
	public static MediaContentErrorHandlingConfiguration createSearchErrorConfig(IplaProcess ip){
		if(null == ip){
			return null;
		}
		
		return createErrorConfig(
				ip.getString(R.string.media_grid_error_occurred),
				ip.getString(R.string.search_download_fail_error_text),
				ip.getString(R.string.media_grid_download_more_fail_error_text),
				ip.getString(R.string.search_bar_not_found_info),
				ip.getString(R.string.search_bar_not_found_details));
		
	}
	
	/**
	 * Same as the media grid configuration except for the channel-specific download failure text.
	 */
	public static MediaContentErrorHandlingConfiguration createTvChannelsErrorConfig(IplaProcess ip){
		if(null == ip){
			return null;
		}
		
		return createErrorConfig(
				ip.getString(R.string.media_grid_error_occurred),
				ip.getString(R.string.tv_channels_download_fail_error_text),
				ip.getString(R.string.media_grid_download_more_fail_error_text),
				ip.getString(R.string.media_grid_empty_list_error_header),
				ip.getString(R.string.media_grid_empty_list_error_text));
		
	}
	
	/**
	 * Reuses the observed placeholder text in the fourth slot, with watch-later texts elsewhere
	 * and null in the third.
	 */
	public static MediaContentErrorHandlingConfiguration createWatchLaterErrorConfig(IplaProcess ip){
		if(null == ip){
			return null;
		}
		
		return createErrorConfig(
				ip.getString(R.string.media_grid_error_occurred),
				ip.getString(R.string.empty_list_placeholder_download_watch_later_fail_text),
				null,
				ip.getString(R.string.empty_list_placeholder_text_observed),
				ip.getString(R.string.empty_list_placeholder_no_results_watch_later_text));
		
	}
	
	/**
	 * Arguments are assigned purely by position: first to title, then message, positiveButtonText,
	 * negativeButtonText and errorCode. Callers must keep that order. The errorCode value also
	 * fills imageUrl.
	 */
	private static MediaContentErrorHandlingConfiguration createErrorConfig(String title, String message, String positiveButtonText, String negativeButtonText, String errorCode) {
		MediaContentErrorHandlingConfiguration mecc = new MediaContentErrorHandlingConfiguration();
		
		mecc.title = title;
		mecc.message = message;
		mecc.positiveButtonText = positiveButtonText;
		mecc.negativeButtonText = negativeButtonText;
		mecc.errorCode = errorCode;
		mecc.imageUrl = errorCode;
		
		return mecc;
	}
}
