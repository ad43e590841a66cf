/*
 * Hides passwords, logins, phone numbers and e-mail addresses inside log or query strings.
 * Key-based masking goes through maskValueAfterKey: it finds the first quoted key, reads the
 * quoted value after it, and replaces every copy of that value with what a MaskStrategy returns.
 * The chained entry points feed each step's output into the next step. Pattern-based helpers catch
 * e-mails and numbers starting with "48", and separate helpers shorten a single e-mail or phone
 * number for display.
 */
package pl.quadetec.ipla.Utils.Android;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.quadetec.ipla.Common.DebugLog;

public class DataMasker
{
    public static String  maskValue = "******";
    public static String  emailMaskSuffix = "@...";

    /**
     * Masks JSON-style "key":"value" pairs in the order password, login, msisdn. If one step
     * returns an error text, the later steps work on that text instead of the query.
     */
    public static String maskCredentials(String query)
    {
        String result = maskPassword(query);
        result = maskLogin(result);
        result = maskMsisdn(result);

        return result;
    }

    /**
     * Same chain for single-quoted pairs with a ": " separator, followed by free-text e-mail and
     * phone masking.
     */
    public static String maskSqlCredentials(String query)
    {
        String result = maskSqlPassword(query);
        result = maskEmails(result);
        result = maskSqlMsisdn(result);
        result =  maskPhoneNumber(result);

        return result;
    }

    public static String extractPhoneNumber(String message)
    {
        if (message == null)
        {
            return null;
        }

        // Only the first "48" is tried. If the 11 characters there are not numeric, a later
        // candidate is never looked at.
        int startIndex = message.indexOf("48");
        // At least 12 characters must follow the match, one more than the 11 taken, so a number
        // that ends the message is not found. Example: in "tel 48123456789." the match is at 4,
        // the string length 16 meets 4 + 12, and "48123456789" is returned.
        if (startIndex < 0 || message.length() < startIndex + 12)
        {
            return null;
        }

        String result = message.substring(startIndex, startIndex + 11);
        if (isNumeric(result))
        {
            return result;
        }

        return null;
    }

    public static String maskEmails(String message)
    {
        try
        {
            // Only the first match is used. String.replace then swaps every copy of that one
            // address, so a different second address stays visible.
            String regex = "[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+";
            Matcher matcher = Pattern.compile(regex).matcher(message);

            if (matcher.find())
            {
                String phoneNmbr = matcher.group();

                if (phoneNmbr != null)
                {
                    return message.replace(phoneNmbr, maskValue);
                }
            }
        }
        catch (Exception e)
        {
            // On any failure the input comes back unchanged.
            e.printStackTrace();
        }

        return message;
    }

    public static String maskPhoneNumber(String message)
    {
        try
        {
            String phoneNumber = extractPhoneNumber(message);
            // A null message yields no number, so the replace below is never reached with null.
            if (phoneNumber != null)
            {
                return message.replace(phoneNumber, maskValue);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return message;
    }

    interface MaskStrategy
    {
        String mask(String value);
    }

    public static String maskValueAfterKey(String query, String key, String quote, String keyValueSeparator, MaskStrategy maskStrategy)
    {
        try
        {
            // Null input yields a fixed marker text rather than the query, so callers always get a
            // non-null string.
            if (query == null || maskStrategy == null)
            {
                return "query_or_operator_null";
            }

            // Example: key password, quote " and separator : give the search text "password":.
            String searchKey = quote + key + quote + keyValueSeparator;

            int index = query.indexOf(searchKey);
            if (index < 0)
            {
                return query;
            }

            // Skips the search text plus one more character, the opening quote of the value. For
            // {"password":"abc"} the key starts at 1, so index becomes 1 + 11 + 1 = 13, the value
            // ends at the next quote, and foundKey is "abc".
            index += searchKey.length() + 1;
            String shortQuery = query.substring(index);
            int indexAfter = shortQuery.indexOf(quote);
            // With no closing quote, indexAfter is -1, substring throws, and the catch returns the
            // error text in place of the query.
            String foundKey = query.substring(index, index + indexAfter);

            String maskedValue = maskValue;

            // Empty or single-space values are left alone, and the query is returned unchanged.
            if(!"".equals(foundKey) && !" ".equals(foundKey))
            {
                maskedValue = maskStrategy.mask(foundKey);
                // replace swaps every occurrence of the value anywhere in the query, not only the
                // one after the key.
                query = query.replace(foundKey, maskedValue);
            }

            return query;

        }
        catch (Exception e)
        {
            return "REQUEST_NULL_QUERY_MASK_EXCEPTION: " + DebugLog.getStackTraceString(e);
        }
    }

    private static boolean isNumeric(String value)
    {
        try
        {
            // Accepts anything Double.parseDouble accepts, so signs, a decimal point or an
            // exponent also pass.
            Double.parseDouble(value);
        }
        catch (NumberFormatException e)
        {
            return false;
        }

        return true;
    }

    public static String maskPassword(String query)
    {
        return maskValueAfterKey(query, "password", "\"", ":", new PasswordMasker());
    }

    public static String maskLogin(String query)
    {
        return maskValueAfterKey(query, "login", "\"", ":", new LoginMasker());
    }

    public static String maskMsisdn(String query)
    {
        return maskValueAfterKey(query, "msisdn", "\"", ":", new MsisdnMasker());
    }

    public static String maskSqlPassword(String query)
    {
        return maskValueAfterKey(query, "password", "\'", ": ", new SqlPasswordMasker());
    }

    public static String maskSqlMsisdn(String query)
    {
        return maskValueAfterKey(query, "msisdn", "\'", ": ", new SqlMsisdnMasker());
    }

    public static String maskEmail(String email)
    {
        return maskEmailWithSuffix(email, "");
    }

    public static String maskEmailDomain(String email)
    {
        return maskEmailWithSuffix(email, emailMaskSuffix);
    }

    /**
     * Keeps the text before the first '@' and appends the suffix. A null input gives a marker
     * text, and an input without '@' is returned whole. Example: with '@' at index 3, the first
     * three characters plus the suffix come back.
     */
    public static String maskEmailWithSuffix(String email, String suffix)
    {
        if (email == null)
        {
            return "email_null_ex";
        }

        int index = email.indexOf("@");

        if (index < 0)
        {
            return email;
        }

        return email.substring(0, index) + suffix;
    }

    public static String truncatePhoneNumber(String phoneNumber)
    {
        if (phoneNumber == null)
        {
            return "phone_nmbr_null";
        }

        // A value starting with "48" keeps five characters, so "48601234567" becomes "48601"
        // followed by maskValue. Any other value keeps three characters. Values shorter than that
        // are returned unmasked.
        if(phoneNumber.indexOf("48") == 0)
        {
            return phoneNumber.length() >= 5 ? phoneNumber.substring(0, 5) + maskValue : phoneNumber;
        }
        else
        {
            return phoneNumber.length() >= 3 ? phoneNumber.substring(0, 3) + maskValue : phoneNumber;
        }
    }
}
