/*
 * Holds one welcome-screen advert: a source string, a duration, a URL pinged on emit and an
 * enabled flag. AdvertElementListener fills it through the setters while parsing.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import pl.prinodex.flexidata.sources.AdUtil;

public class AdvertData {

	private static final String TAG = "AdvertWelcome";

	private static final boolean DEBUG = false;

	public boolean enabled = false;
	private String source = null;
	/**
	 * -1 marks a duration that was never set, and isValid rejects it, so a dur attribute of "-1"
	 * also counts as missing.
	 */
	private int duration = -1;
	private String onEmitted = null;
	private boolean emitted = false;

	public AdvertData() {
		this.enabled = false;
	}

	public int getDuration() {
		return duration;
	}

	public void setSource(String inner) {
		this.source = inner;
	}

	public String getSource() {
		return source;
	}

	/**
	 * A source of "x" with duration 5 is valid; an empty source or duration -1 is not.
	 */
	public boolean isValid() {
		boolean valid = source != null && source.length() > 0 && duration != -1;

		return valid;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void emit() {
		AdUtil.pingUrl(onEmitted);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getOnEmitted() {
		return onEmitted;
	}

	public void setOnEmitted(String onEmitted) {
		this.onEmitted = onEmitted;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
