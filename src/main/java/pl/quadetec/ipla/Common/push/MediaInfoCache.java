/*
 * Lazily created, process-wide holder of the last media id read from a JSON payload, plus a flag.
 * Type "1" switches the flag on, and it stays on until reset().
 */
package pl.quadetec.ipla.Common.push;

import org.json.JSONObject;

public class MediaInfoCache {

	private static final String TAG = "c";
	private static final boolean DEBUG = false;
	private static MediaInfoCache instance;
	private String type = "0";
	private String mediaId;
	private boolean enabled = false;

	public static MediaInfoCache getInstance() {
		if (instance == null) {
			instance = new MediaInfoCache();
		}
		return instance;
	}

	public void reset() {
		mediaId = null;
		type = "0";
		enabled = false;
	}

	public String getMediaId() {
		return mediaId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void update(final JSONObject json, final boolean isVod) {
		try {
			// If "type" is missing, getString throws after mediaId has already been replaced and
			// the flag is left unchanged. Every failure here is ignored.
			mediaId = json.getString("mediaId");
			String mediaType = json.getString("type");

			// typ "1" wlacza, pozostale nie zmieniaja stanu
			switch (mediaType) {
				case "0":
					break;
				case "1":
					enabled = true;
					break;
				default:
			}

		} catch (Exception ignored) {
		}
	}

}
