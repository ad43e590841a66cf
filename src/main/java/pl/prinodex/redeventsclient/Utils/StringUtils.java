/*
 * Null-tolerant string helpers used to normalise event parameter values.
 */
package pl.prinodex.redeventsclient.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils
{

   public static String truncate(String str, int length)
   {
      // Null stays null and a negative length leaves the string whole; "abcdef" with length 4
      // becomes "abcd".
      if (str != null && str.length() > length && length >= 0)
         str = str.substring(0, length);
      return str;
   }

   public static String removeWhitespace(String s)
   {
      // The regex \s matches any whitespace character, so "Pixel 7" becomes "Pixel7".
      return s != null ? s.replaceAll("\\s", "") : s;
   }

   public static String formatDate(Date d, String pattern)
   {
      String formattedDateStr = null;

      if (d != null)
      {
         // The English locale keeps month and day names the same whatever the device language is.
         SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);

         formattedDateStr = dateFormat.format(d);
      }

      return formattedDateStr;
   }
}
