/*
 * Request body with a customer id and a card id; Gson writes them under the snake-case names given
 * in the annotations.
 */
package pl.syvelia.paymentsmobile.dotpay.model.Json;

import com.google.gson.annotations.SerializedName;

/** Request to forget a stored card. */
public class UnregisterData {
    @SerializedName("credit_card_customer_id") public String customerId;
    @SerializedName("credit_card_id") public String cardId;

    public UnregisterData(String customerId, String cardId) {
        this.customerId = customerId;
        this.cardId = cardId;
    }
}
