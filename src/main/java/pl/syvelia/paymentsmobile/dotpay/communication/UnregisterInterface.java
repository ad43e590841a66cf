/*
 * Declares a single JSON POST to the host root of the given base URL; it sends UnregisterData and
 * discards any response body.
 */
package pl.syvelia.paymentsmobile.dotpay.communication;

import pl.syvelia.paymentsmobile.dotpay.model.Json.UnregisterData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UnregisterInterface {

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("/")
    Call<Void> unregisterCard(@Body UnregisterData postData);
}
