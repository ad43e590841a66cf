/*
 * Feeds a non-null JSON payload into the shared MediaInfoCache and prints any failure instead of
 * throwing it.
 */
package pl.quadetec.ipla.Common.push;

import org.json.JSONObject;

public class MediaInfoSender {

	
	public void sendMediaInfo(String mediaId, JSONObject json, boolean isVod) { 
		if (json != null) {
			try {
				MediaInfoCache mediaInfoCache = MediaInfoCache.getInstance();
				mediaInfoCache.update(json, isVod);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
