package pl.quadetec.ipla.Media;

import java.util.Calendar;
import java.util.Date;

public class Session {
	private int keyExpirationTime;
	private String id;
	private String key;

	/**
	 * Returns the key expiration time moved back by 6 days, 23 hours and 48 minutes,
	 * in seconds. The stored expiration time is not changed.
	 */
	public int computeExpirationTime(int offset) {
		// Widened to long before multiplying, so values above 2,147,483 seconds do not overflow
		// int.
		long time = (((long) keyExpirationTime) * 1000L);

		Date timeDate = new Date(time);
		Calendar timeCal = Calendar.getInstance();
		timeCal.setTime(timeDate);

		// The total shift is 604,080 seconds, 720 short of a week. Local calendar arithmetic can
		// differ by an hour across a daylight-saving change.
		timeCal.add(Calendar.DAY_OF_MONTH, -6);
		timeCal.add(Calendar.HOUR, -23);
		timeCal.add(Calendar.MINUTE, -48);
		time = timeCal.getTime().getTime();

		return (int)(time / 1000L);
	}
	
	public String getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public int getKeyExpirationTime() {
		return keyExpirationTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setKeyExpirationTime(int keyExpirationTime) {
		this.keyExpirationTime = keyExpirationTime;
	}
}
