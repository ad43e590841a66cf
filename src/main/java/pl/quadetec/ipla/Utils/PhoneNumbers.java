/*
 * Validates Polish phone numbers and normalizes them to the form 48 followed by nine digits;
 * isValidPhoneNumber rejects short input, then accepts only what normalizePhoneNumber can bring
 * into that form.
 */
package pl.quadetec.ipla.Utils;

public class PhoneNumbers
{
    private static final String TAG = "PhoneNumberUtils";

    public static boolean isValidPhoneNumber(String phoneNumber)
    {
        try
        {
            // Fewer than nine characters can never yield nine digits, so such input is rejected
            // before normalizing.
            if (phoneNumber == null || phoneNumber.length() < 9)
            {
                return false;
            }

            String normalizedPhoneNumber = normalizePhoneNumber(phoneNumber);

            return normalizedPhoneNumber != null && normalizedPhoneNumber.matches("^48\\d{9}");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Usuwa spacje z numeru telefonu i dodaje do niego prefix 48, iżeli użytkownik go nie podał.
     *
     * @param phoneNumber numer który ma zostać znormalizowane
     *
     * @return znormalizowany numer
     */
    public static String normalizePhoneNumber(String phoneNumber)
    {
        if (phoneNumber == null)
        {
            return null;
        }
        try
        {
            // Example: "+48 600 700 800" loses its spaces and plus sign to become "48600700800";
            // "0048600700800" also loses the leading 00.
            phoneNumber = phoneNumber.replaceAll(" ", "");
            phoneNumber = phoneNumber.replaceAll("\\+", "");
            if (phoneNumber.startsWith("00"))
            {
                phoneNumber = phoneNumber.substring(2, phoneNumber.length());
            }

            if (phoneNumber.matches("^48\\d{9}"))
            {
                return phoneNumber;
            }
            else if (phoneNumber.matches("\\d{9}"))
            {
                return "48" + phoneNumber;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
