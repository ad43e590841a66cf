/*
 * Formats times and counts as display strings: clock-style and hours-minutes-seconds durations,
 * signed and short second counts, and a countdown. The countdown fills placeholders in a caller's
 * template and picks plural endings. The only shared state is the signed formatter.
 */
package pl.prinodex.flexigui.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HumanReadable {

  /**
   * The positive pattern adds "+" and the negative pattern "-", with no grouping: 75 gives "+75"
   * and -3 gives "-3".
   */
  private static NumberFormat decimalFormat = new DecimalFormat("+#;-#");

  /**
   * Subtracts the zone offset so the local formatter prints the raw duration: 3,723,000 ms gives
   * "01:03:43". HH wraps after 24 hours.
   */
  public static String formatClock(long milliseconds) {
    if (milliseconds <= 0) return "00:00:00";
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    Date d = new Date(milliseconds);
    Date newDate = new Date();
    long timezoneOffset = Calendar.getInstance().getTimeZone().getOffset(d.getTime());
    newDate.setTime(d.getTime() - timezoneOffset);
    return simpleDateFormat.format(newDate);
  }

  public static String formatDurationHms(long durationMs) {
    long hours = TimeUnit.MILLISECONDS.toHours(durationMs);
    durationMs = durationMs - TimeUnit.HOURS.toMillis(hours);
    long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs);
    durationMs = durationMs - TimeUnit.MINUTES.toMillis(minutes);
    long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs);
    // Hours are not padded and never wrap: 7,384,000 ms is 2 h 3 m 4 s, giving "2:03:04", and
    // 65,500 ms gives "01:05", dropping the half second.
    String msg = String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    if (hours > 0) {
      msg = String.format(Locale.ENGLISH, "%d:%s", hours, msg);
    }
    return msg;
  }

  public static String formatSecondsSigned(int seconds) {
    String time = decimalFormat.format(seconds);
    return String.format("%ss", time);
  }

  public static String formatSecondsShort(int seconds) {
    if (seconds <= -60 || seconds >= 60) {
      // Integer division already truncates toward zero, so the round changes nothing: 125 gives 2
      // minutes and a remainder of 5, "2m05s", and -125 gives "-2m05s".
      int minutes = Math.round(seconds / 60);
      String s = String.valueOf(minutes) + "m";
      s += String.format(Locale.getDefault(),"%02ds", Math.abs(seconds - minutes*60));
      return s;
    }
    return String.valueOf(seconds) + "s";
  }

  public static String formatCountdown(String templateText, int totalSeconds) {
    // Splits the total into leftover seconds and whole minutes: 125 gives 5 and 2.
    int textSecondsSeconds = totalSeconds % 60;
    int textSecondsMinutes = totalSeconds / 60;
    String text = applyMinutesAndHours(textSecondsSeconds, textSecondsMinutes, templateText);
    // Suffixes are applied after the numbers are substituted, with @P following the seconds count
    // and @R the minutes count.
    text = applyPluralSuffix(textSecondsSeconds, text, "@P");
    text = applyPluralSuffix(textSecondsMinutes, text, "@R");
    return text.trim();
  }

  private static String applyMinutesAndHours(int textSecondsSeconds, int textSecondsMinutes, String text) {
    if (textSecondsMinutes == 0){
      // With zero minutes the whole "@Y minut" phrase is removed and the final trim clears the
      // spaces left at the edges; any other @Y stays in the text.
      text = text.replace("@Y minut", "");
    } else {
      text = text.replace("@Y", String.valueOf(textSecondsMinutes));
    }
    return text.replace("@X", String.valueOf(textSecondsSeconds));
  }

  private static String applyPluralSuffix(int textSecondsSeconds, String text, String placeholder) {
    // A count of 1 takes "ę"; a last digit of 2 to 4 takes "y", except for 12 to 14; anything
    // else, such as 5, 11 or 21, gets no suffix.
    if (textSecondsSeconds == 1) {
      text = text.replace(placeholder, "ę");
    } else if (textSecondsSeconds % 10 >= 2 && textSecondsSeconds % 10 <= 4 &&
            (textSecondsSeconds % 100 < 10 || textSecondsSeconds % 100 > 20)){
      text = text.replace(placeholder, "y");
    } else {
      text = text.replace(placeholder, "");
    }
    return text;
  }
}
