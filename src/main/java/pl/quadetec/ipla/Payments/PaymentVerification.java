/*
 * Public mutable record of one verification: name, level and value.
 */
package pl.quadetec.ipla.Payments;

public class PaymentVerification
{
    public static final String OTHER_VERIFIED = "oth:verified";

    public String name;
    public int level;
    public String value;

}
