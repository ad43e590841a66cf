/*
 * Holds one entry of a channel schedule: week day, start hour as "HH:MM" text plus minutes since
 * midnight, title, an optional Unix timestamp and an optional live stream. Both constructors
 * derive the minute count through parseHourMinutes, so a malformed hour still builds an object,
 * with -1 there. clear drops the text and stream references but keeps day, minutes and timestamp.
 */
package pl.quadetec.ipla.Media;

public class ChannelsProgram {

	private int mWeekDay;	
	private long mHourMinutes;
	private String mHour;
	private String mTitle;	
	private long mTimestamp;
	public LiveStream liveStream = null;
	/**
	 * Package-private, so only code in the same package can set it; it starts false.
	 */
	boolean outdated = false; 
	
	
    /**
     * Polish day labels, public and non-final, so any code may replace them.
     */
    public static String dayToday		= "Dzisiaj"  	;
    public static String dayMonday		= "Poniedziałek";
    public static String dayTuesday		= "Wtorek"      ;
    public static String dayWednesday	= "Środa"       ;
    public static String dayThursday	= "Czwartek"    ;
    public static String dayFriday		= "Piątek"      ;
    public static String daySaturday	= "Sobota"      ;
    public static String daySunday		= "Niedziela"	;
    
    
    public boolean isOutdated() {
		return outdated;
	}
    
	/**
	 * 
	 * @return eg "20:10"
	 */
	public String getHour() {
		return mHour;
	}
	
	/**
	 * godzina w minutach od północy, eg "18:25" -> 1105
	 * @return eg 1105
	 */
	public long getHourMinutes() {
		return mHourMinutes;
	}

	/**
	 * Unix Time
	 * @return
	 */
	public long getTimestamp() {
		return mTimestamp;
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	/**
	 * parsuje godzinę (string) do liczby minut od północy
	 * eg "18:25" -> 1105, przy błędzie -1
	 */
	static public long parseHourMinutes(String hour) {
		// Reads digits at fixed positions 0, 1, 3 and 4 and skips the separator: "18:25" gives
		// 1*600 + 8*60 + 2*10 + 5 = 1105. A null or a string shorter than five characters throws
		// inside the try and leaves -1.
		long hmi = -1; 
		try {
			// eg "18:25"
			hmi = ((int)hour.charAt(0) - (int)'0') * 600
					+ ((int)hour.charAt(1) - (int)'0') * 60
					+ ((int)hour.charAt(3) - (int)'0') * 10
					+ ((int)hour.charAt(4) - (int)'0');
		}
		catch (Exception e) {
		}
		
		return hmi;
	}

	
	public ChannelsProgram(int weekDay, String hour, String title) {
		mHourMinutes = parseHourMinutes(hour);
		mHour 	 	 = hour;
		mTitle   	 = title; 
		mWeekDay     = weekDay;
		// Zero marks that no timestamp was given.
		mTimestamp   = 0;
	}

	public ChannelsProgram(int weekDay, String hour, String title, long timestamp) {
		mHourMinutes = parseHourMinutes(hour);
		mHour 	 	 = hour;
		mTitle   	 = title; 
		mWeekDay     = weekDay;
		mTimestamp   = timestamp;
	}			
	
	
	public int getWeekDay() {
		return mWeekDay;
	}
	
	@Override
	public String toString() {
		// super.toString() adds Object's class name and hash code before the fields.
		return
	      "ChannelsProgram object: "
	      + super.toString()
	      + "\nmWeekDay: "  + mWeekDay
	      + "\nmHourMinutes: "  + mHourMinutes
	      + "\nmHour: "  + mHour
	      + "\nmTitle: "  + mTitle
	      + "\nmTimestamp: "  + mTimestamp
	      ;
	}

	public void clear()
	{
		mHour = null;
		mTitle = null;
		liveStream = null;
	}

}
