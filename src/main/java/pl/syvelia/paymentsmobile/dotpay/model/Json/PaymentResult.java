package pl.syvelia.paymentsmobile.dotpay.model.Json;

import com.google.gson.annotations.SerializedName;

/**
 * State of a payment operation as the server reports it. Only "completed" means paid.
 */
public class PaymentResult {
    public static final String STATUS_COMPLETED = "completed";

    public String number;
    public String status;
    @SerializedName("status_description") public String statusDescription;

    public boolean isPaid() {
        return STATUS_COMPLETED.equalsIgnoreCase(status);
    }
}
