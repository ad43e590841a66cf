/*
 * Formats and parses dates through a new SimpleDateFormat built on each call with the locale from
 * getPolishLocale, which looks the locale up once and caches it in the static locale field. Most
 * parse helpers catch ParseException and return -1, 24, null or false instead of throwing.
 * formatDate returns null on any failure, while formatDateUnchecked lets errors through. Several
 * helpers shift instants by the default time zone's offset taken at the current moment. Day checks
 * compare Calendar YEAR and DAY_OF_YEAR in the default zone. Because each call creates its own
 * formatter, no formatter is shared between threads.
 */
package pl.quadetec.ipla.Utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.R;

public class DateUtils {

	private static boolean debug;
	private static final String TAG = "DateUtils";

	public static final String ZERO = "0";
	public static final String DOUBLE_ZERO = "00";
	public static final String DASH = "-";
	public static final String COLON = ":";
	public static final String PLUS = "+";
	public static final String DOT = ".";
	public static final String SPACE = " ";

	/**
	 * Cache written by getPolishLocale on first use; while it is null, the next call searches the
	 * available locales again. Because it is public, a caller can set it, and every formatter here
	 * then uses that locale.
	 */
	public static Locale locale = null;

	public static final String ISO_DATE_TIME_SHORT_FORMAT = "yyyy-MM-dd'T'HH:mm";
	public static final String ISO_DATE_TIME_SECONDS_UTC = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	/**
	 * In SimpleDateFormat the zeros after SSS are literal text, so 123 milliseconds in zone +0100
	 * print as ".123000+0100".
	 */
	public static final String DATE_TIME_MICROS_OFFSET_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS000Z";

	public static final String DATE_FORMAT_DOTTED = "dd.MM.yyyy";
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	public static final String TIME_FORMAT = "HH:mm";
	public static final String DATE_TIME_SHORT_FORMAT = "dd.MM-HH.mm";
	public static final String WEEKDAY_FORMAT = "EEEE";
	public static final String DAY_MONTH_FORMAT = "d MMMM";
	public static final String DAY_MONTH_YEAR_FORMAT = "d MMMM yyyy";
	/**
	 * Same pattern as ISO_DATE_TIME_SECONDS_UTC. The Z is quoted, so it is matched and printed as
	 * a literal letter, and the zone comes from the formatter rather than from the text.
	 */
	public final static String ISO_DATE_TIME_UTC = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	public final static String DATE_TIME_DOTTED_FORMAT = "dd.MM.yyyy-HH:mm:ss";
	public final static String DATE_TIME_FORMAT = "dd.MM.yyyy HH:mm";

	/**
	 * Subtracts the raw field values of the two dates in the default zone, not the distance
	 * between them. For DAY_OF_YEAR, going from the last day of a 365-day year to the first day of
	 * the next gives 1 - 365 = -364.
	 */
	public static int fieldDifference(final Date start, final Date end, int fieldType) {
		final Calendar c1 = Calendar.getInstance();
		final Calendar c2 = Calendar.getInstance();
		c1.setTime(end);
		c2.setTime(start);

		final int value1 = c1.get(fieldType);
		final int value2 = c2.get(fieldType);
		return value1 - value2;
	}

	public static int daysBetween(final Date day1, final Date day2) {
		// Integer division truncates toward zero, so dates 36 hours apart give 1, or -1 the other
		// way round. The result is positive when day1 is the later date.
		return (int) ((day1.getTime() - day2.getTime()) / (1000 * 60 * 60 * 24));
	}

	public static boolean isSameDay(Date date1, Date date2) {
		Calendar calendar1 = Calendar.getInstance(); // this would default to now
		Calendar calendar2 = Calendar.getInstance();
		calendar1.setTime(date1);
		calendar2.setTime(date2);
		return calendar2.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR)
				&& calendar2.get(Calendar.DAY_OF_YEAR) == calendar1.get(Calendar.DAY_OF_YEAR);
	}

	@SuppressLint("NewApi")
	public static String formatNowWithOffset() {
		// Builds yyyy-MM-dd HH:mm:ss.SSS followed by a signed two-digit hour offset, padding each
		// field by hand.
		final StringBuilder builder = new StringBuilder();
		final GregorianCalendar calendar = new GregorianCalendar();
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH) + 1;
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		final int minute = calendar.get(Calendar.MINUTE);
		final int secs = calendar.get(Calendar.SECOND);
		final int millis = calendar.get(Calendar.MILLISECOND);
		// The offset includes daylight saving and is counted in whole hours; integer division
		// truncates, so a +5:30 zone yields 5 and prints +05.
		final int offset = calendar.getTimeZone().getOffset(calendar.getTimeInMillis()) / (1000 * 60 * 60);

		builder.append(year).append("-");
		if (month < 10)
			builder.append("0");

		builder.append(month).append("-");
		if (day < 10)
			builder.append("0");

		builder.append(day).append(" ");
		if (hour < 10)
			builder.append("0");

		builder.append(hour).append(":");
		if (minute < 10)
			builder.append("0");

		builder.append(minute).append(":");
		if (secs < 10)
			builder.append("0");

		builder.append(secs).append(".");
		// Milliseconds are padded to three digits, so 7 prints as 007 and 42 as 042.
		if (millis < 10)
			builder.append("00").append(millis);
		else if (millis < 100)
			builder.append("0").append(millis);
		else
			builder.append(millis);

		if (offset < 0)
			builder.append("-");
		else
			builder.append("+");

		if (Math.abs(offset) < 10)
			builder.append("0");

		builder.append(Math.abs(offset));

		return builder.toString();
	}

	/**
	 * Returns the day of year of the parsed date, where 1 is the first day, or -1 when the text
	 * does not parse.
	 */
	public static int parseDayOfYear(final String date, final String template) {
		try {
			final SimpleDateFormat format = new SimpleDateFormat(template, getPolishLocale());
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(date));
			return calendar.get(Calendar.DAY_OF_YEAR);
		} catch (final ParseException ex) {
			ex.printStackTrace();
		}

		return -1;
	}

	@SuppressLint("SimpleDateFormat")
	public static int parseHourOfDay(final String date, final String template) {
		try {
			final SimpleDateFormat format = new SimpleDateFormat(template, getPolishLocale());
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(date));
			return calendar.get(Calendar.HOUR_OF_DAY);
		} catch (final ParseException ex) {
			ex.printStackTrace();
		}

		// 24 lies outside HOUR_OF_DAY's range of 0 to 23, so callers can tell a failed parse from
		// a real hour.
		return 24;
	}

	public static int parseYesterdayWeekday(final String date, final String template) {
		try {
			final SimpleDateFormat format = new SimpleDateFormat(template, getPolishLocale());
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(date));

			// Stepping back one day lets Calendar roll over month and year boundaries; a Monday
			// yields Calendar.SUNDAY, which is 1.
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			return calendar.get(Calendar.DAY_OF_WEEK);
		} catch (final ParseException ex) {
			ex.printStackTrace();
		}

		return -1;
	}

	public static boolean isParsable(final String date, final String template) {
		try {
			final SimpleDateFormat format = new SimpleDateFormat(template, getPolishLocale());
			// SimpleDateFormat.parse(String) only needs a leading part of the text to match, so a
			// valid date followed by extra characters still counts as parsable.
			format.parse(date);
			return true;
		} catch (final ParseException ex) {
			return false;
		}
	}

	public static Date parseDate(final String date, final String template) {
		try {
			final SimpleDateFormat format = new SimpleDateFormat(template, getPolishLocale());
			return format.parse(date);
		} catch (final ParseException ex) {
			ex.printStackTrace();
		}

		return null;
	}

	private static Locale getPolishLocale() {
		Locale retLocale;
		if (locale == null) {
			// Takes the first available locale whose string form is "pl", ignoring case. When none
			// matches, a locale is built from the text "pl_PL" and cached all the same.
			for (final Locale l : Locale.getAvailableLocales())
				if (l.toString().equalsIgnoreCase("pl")) {
					retLocale = new Locale(l.toString());
					locale = retLocale;
					return retLocale;
				}
			retLocale = new Locale("pl_PL");
			locale = retLocale;
		} else
			retLocale = locale;

		return retLocale;
	}

	public static String formatDate(final Date date, final String template) {
		String formatedDate = null;
		try {
			final SimpleDateFormat format = new SimpleDateFormat(template, getPolishLocale());
			// Any Throwable, such as one from an invalid pattern or a null date, leaves
			// formatedDate null.
			formatedDate = format.format(date);
		} catch (final Throwable e) {
		}
		return formatedDate;
	}

	public static int dayOfYearDifference(final Date start, final Date end) {
		return fieldDifference(start, end, Calendar.DAY_OF_YEAR);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDateUnchecked(final Date date, final String template) {
		final SimpleDateFormat format = new SimpleDateFormat(template, getPolishLocale());
		return format.format(date);

	}

	public static String formatUnixSecondsLocal(final long seconds, final String template) {
		// Shifts the instant back by the zone offset at the current moment, then formats it in
		// that same zone. The printed clock time is therefore the UTC reading of the timestamp
		// whenever the offset now equals the offset at that instant. With a +2 h offset, an
		// instant that reads 14:00 locally prints as 12:00.
		return formatDate(subtractDefaultOffset(new Date(seconds * 1000)), template);
	}

	public static String dayLabel(final String date, final String template) {
		String retValue = null;
		try {
			final Date now = Calendar.getInstance().getTime();
			final Date targetDate = DateUtils.parseDate(date, template);
			final Calendar targetCalendar = Calendar.getInstance();
			targetCalendar.setTime(targetDate);
			// Yields the today or tomorrow string resource, and null for any other day. A date
			// that fails to parse also ends in null, because the resulting exception is caught.
			if (isSameDay(now, targetDate))
				retValue = IplaProcess.getInstance().getString(R.string.today);
			else if (isSameDay(addToDate(now, 1, Calendar.DAY_OF_MONTH), targetDate))
				retValue = IplaProcess.getInstance().getString(R.string.tomorrow);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return retValue;
	}

	public static boolean isTodayPastOrNow(final Date date) {
		final Calendar targetCalendar = Calendar.getInstance();
		final Calendar nowCalendar = Calendar.getInstance();
		targetCalendar.setTime(date);
		nowCalendar.getTime();

		// The result is true only when the date falls on today's calendar day in the default zone
		// and is not later than the moment of the call.
		final boolean isToday = targetCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
				&& targetCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR);

		final long targetTimeInMillis = targetCalendar.getTimeInMillis();
		final boolean isTimeBeforeOrNow = (nowCalendar.getTimeInMillis() >= targetTimeInMillis);
		return isToday && isTimeBeforeOrNow;

	}

	public static long getUtcOffsetMillis() {
		// Sum of the zone offset and the daylight-saving offset at the current moment; a one-hour
		// zone during daylight saving gives 7,200,000.
		return Calendar.getInstance().get(Calendar.ZONE_OFFSET) + Calendar.getInstance().get(Calendar.DST_OFFSET);
	}

	@SuppressLint("NewApi")
	public static String getUtcTimestamp() {
		final TimeZone tz = TimeZone.getTimeZone("UTC");
		final DateFormat df = new SimpleDateFormat(ISO_DATE_TIME_SECONDS_UTC, getPolishLocale());
		// Setting the formatter to UTC makes the literal Z in the pattern match the printed clock
		// time.
		df.setTimeZone(tz);
		return df.format(new Date());
	}

	public static String weekdayName(final int dayOfWeek) {
		Calendar calendar = Calendar.getInstance();
		// Sets the weekday within the current week and keeps the current time of day, so only the
		// weekday name printed by EEEE matters. Pass Calendar.SUNDAY through Calendar.SATURDAY,
		// which are 1 to 7.
		calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		return formatDateUnchecked(calendar.getTime(), WEEKDAY_FORMAT);
	}

	public static String formatTimestampAsDate(final long dateLong) {
		try {
			// The input is in seconds since the epoch. The string round trip leaves the value
			// unchanged, and the date is read in the default zone.
			final Date date = new Date(Long.parseLong(Long.toString(dateLong)) * 1000L);

			final Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			final int year = cal.get(Calendar.YEAR);
			final int month = cal.get(Calendar.MONTH) + 1;
			final int day = cal.get(Calendar.DAY_OF_MONTH);
			String monthString = Integer.toString(month);
			String dayString = Integer.toString(day);
			// A single-digit month or day gets a leading zero, so month 3 and day 9 give "-03-09".
			if (monthString.length() == 1)
				monthString = ZERO + monthString;
			if (dayString.length() == 1)
				dayString = ZERO + dayString;

			return year + DASH + monthString + DASH + dayString;
		} catch (Exception ex) {
			if (debug)
				DebugLog.debug(TAG, "Exception during timestamp to date string conversion, timestamp " + dateLong
						+ ", exception " + ex);
			ex.printStackTrace();
		}
		return null;
	}

	public static int parseDurationSeconds(final String duration) {
		// Expects exactly three colon-separated numbers for hours, minutes and seconds, so
		// "01:02:03" gives 3600 + 120 + 3 = 3723. Any other number of parts, or a non-numeric
		// part, gives 0.
		final String[] splitDuration = duration.split(COLON);
		if (splitDuration.length != 3)
			return 0;

		try {
			return Integer.parseInt(splitDuration[0]) * 3600 + Integer.parseInt(splitDuration[1]) * 60
					+ Integer.parseInt(splitDuration[2]);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	public static Date currentLocalDate() {
		// Each shift uses the default zone offset at the moment it is called. The two shifts
		// cancel, and the result is the current instant, whenever that offset is the same for both
		// calls.
		final Date gmtDate = subtractDefaultOffset(dateFromMillis(DateUtils.now()));
		return addDefaultOffset(gmtDate);
	}

	public static String convertIsoToDayMonthYear(final String dateISO) {
		// The source Z is a literal and no zone is set, so the text is read as local time in the
		// default zone. The output uses month names from the cached locale, and the result is null
		// on a parse failure.
		return reformatDate(dateISO, ISO_DATE_TIME_UTC, DAY_MONTH_YEAR_FORMAT);
	}

	public static String reformatDate(final String date, final String sourcePattern, final String desiredPattern) {
		try {
			final SimpleDateFormat sourceFormat = new SimpleDateFormat(sourcePattern, getPolishLocale());
			final SimpleDateFormat desiredFormat = new SimpleDateFormat(desiredPattern, getPolishLocale());
			// Only ParseException is caught here; an invalid pattern throws from the
			// SimpleDateFormat constructors.
			final Date inputDate = sourceFormat.parse(date);
			return desiredFormat.format(inputDate);
		} catch (final ParseException exc) {
			exc.printStackTrace();
		}
		return null;
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	/**
	 * Zero-padded 24-hour HH:mm in the default zone, so 9:05 prints as "09:05".
	 */
	public static String formatHourMinute(final Date f) {
		final GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(f);

		final int hours = calendar.get(Calendar.HOUR_OF_DAY);
		final int minutes = calendar.get(Calendar.MINUTE);

		final StringBuilder builder = new StringBuilder();
		if (hours < 10)
			builder.append("0");

		builder.append(hours).append(":");
		if (minutes < 10)
			builder.append("0");

		builder.append(minutes);

		return builder.toString();
	}

	/**
	 * @return elapsed percent in number of minutes
	 */
	public static double percentElapsed(final String now, final String begin, final String end, final String template) {
		try {
			// A null begin, end or template throws here, and the catch below turns it into -1, as
			// it does for any parse failure.
			if (begin == null || end == null || template == null)
				throw new NullPointerException();

			// A null now means the current time.
			final Date nowDate = now != null ? DateUtils.parseDate(now, template) : Calendar.getInstance().getTime();
			final Date beginDate = DateUtils.parseDate(begin, template);
			final Date endDate = DateUtils.parseDate(end, template);

			// Both spans are whole minutes, by integer division. With begin 10:00, end 12:00 and
			// now 10:30, amplitude is 120 and delta is 30, giving 30 * 100 / 120 = 25.
			final long amplitude = Math.abs(endDate.getTime() - beginDate.getTime()) / (60 * 1000);
			final long deltaFromBegin = (nowDate.getTime() - beginDate.getTime()) / (60 * 1000);

			// -1 covers now before begin, now after end, and a zero-minute span, which would
			// otherwise divide by zero.
			if (deltaFromBegin > amplitude)
				return -1;
			else if (deltaFromBegin < 0)
				return -1;
			else if (amplitude == 0)
				return -1;

			// The long division happens before widening to double, so the fraction is dropped: 20
			// of 60 minutes gives 33, not 33.33.
			return deltaFromBegin * 100 / amplitude;
		} catch (final Throwable ex) {
		}

		return -1;
	}

	public static String todayDateString() {
		final Date date = Calendar.getInstance().getTime();
		// Gives the same output as getCurrentDate: the current date in the default zone as
		// yyyy-MM-dd.
		return DateUtils.formatDate(date, DateUtils.DATE_FORMAT);
	}

	/**
	 * Today's date, yyyy-MM-dd.
	 */
	public static String getCurrentDate() {
		return formatDate(new Date(), DATE_FORMAT);
	}

	/**
	 * The time now, HH-mm-ss.
	 */
	public static String getCurrentTime() {
		return formatDate(new Date(), "HH-mm-ss");
	}

	public static Date addDefaultOffset(final Date date) {
		final Date now = Calendar.getInstance().getTime();
		// The offset is taken at the current moment, not at the given date, so across a
		// daylight-saving change the shift can differ from the date's own offset by an hour.
		final int offset = TimeZone.getDefault().getOffset(now.getTime());
		return new Date(date.getTime() + offset);
	}

	/**
	 * Calendar.add carries into larger fields and clamps the day, so adding one MONTH to the 31st
	 * of a month lands on the last day of a shorter next month.
	 */
	public static Date addToDate(final Date startDate, final int delta, final int field) {
		final Calendar c = Calendar.getInstance();
		c.setTime(startDate);
		c.add(field, delta);
		return c.getTime();
	}

	public static String formatDateFromAccount(final String pattern) {
		// Formats the server time held by ConfigurationManager, not the device clock, in the
		// default zone.
		return formatDate(new Date(ConfigurationManager.getInstance().getServerTimeMillis()), pattern);
	}

	public static long parseMillis(final String date, final String template) {
		try {
			final SimpleDateFormat format = new SimpleDateFormat(template, getPolishLocale());
			return format.parse(date).getTime();
		} catch (final ParseException ex) {
			ex.printStackTrace();
		}
		// -1 signals a parse failure.
		return -1;
	}

	public static String formatUnixSeconds(final long seconds, final String template) {
		// Unlike formatUnixSecondsLocal, there is no offset shift here: the timestamp prints as
		// local time in the default zone.
		return formatDate(new Date(seconds * 1000), template);
	}

	public static int parseDayOfWeek(final String date, final String template) {
		try {
			final SimpleDateFormat format = new SimpleDateFormat(template, getPolishLocale());
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(date));
			// Returns 1 for SUNDAY through 7 for SATURDAY, or -1 when parsing fails.
			return calendar.get(Calendar.DAY_OF_WEEK);
		} catch (final ParseException ex) {
			ex.printStackTrace();
		}

		return -1;
	}

	public static String currentTimeString() {
		return DateUtils.formatDate(Calendar.getInstance().getTime(), DateUtils.TIME_FORMAT);
	}

	public static Date subtractDefaultOffset(final Date date) {
		final Date now = Calendar.getInstance().getTime();
		final int offset = TimeZone.getDefault().getOffset(now.getTime());
		// Inverse of addDefaultOffset; with a +1 h offset, the instant moves one hour earlier.
		return new Date(date.getTime() - offset);
	}

	public static Date dateFromMillis(final long millis) {
		final Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c.getTime();
	}

	public static boolean isToday(final Date date) {
		final Calendar scheduledCalendar = Calendar.getInstance();
		final Calendar nowCalendar = Calendar.getInstance();
		scheduledCalendar.setTime(date);
		nowCalendar.getTime();

		return scheduledCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
				&& scheduledCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR);
	}

	public static long elapsedTime(final Date since, final Date now, final TimeUnit desiredUnit) {
		// TimeUnit.convert truncates toward zero, so 90,000 ms in MINUTES is 1. The result is
		// negative when since is after now.
		return desiredUnit.convert(now.getTime() - since.getTime(), TimeUnit.MILLISECONDS);
	}

	public static boolean isDateInFuture(final String dateString) {
		Date date = null;
		try {
			final SimpleDateFormat format = new SimpleDateFormat(ISO_DATE_TIME_UTC, getPolishLocale());
			// The quoted Z is only a literal, so the zone is set to UTC in order to read the text
			// as a UTC time.
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			date = format.parse(dateString);
		} catch (final ParseException ex) {
			ex.printStackTrace();
		}
		final Date now = Calendar.getInstance().getTime();
		// True only when the parsed instant is strictly after the current moment.
		if (now.before(date))
			return true;
		else
			return false;
	}
}
