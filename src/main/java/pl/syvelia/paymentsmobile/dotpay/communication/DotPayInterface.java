/*
 * Declares the Retrofit contract for the payment backend. Each method maps to one relative URL
 * resolved against the base URL that DotPayInvoker configures. @Path fills the merchant segment,
 * @Query and @QueryMap add URL parameters, and @Body is serialized by the JSON converter. The
 * Masterpass methods share the prefix payment_api/v1/masterpass/{merchantId}, and the general
 * methods sit directly under payment_api. Call-returning methods are either executed synchronously
 * by DotPayInvoker or handed back to its callers.
 */
package pl.syvelia.paymentsmobile.dotpay.communication;

import java.util.List;
import java.util.Map;

import pl.syvelia.paymentsmobile.dotpay.model.Json.Currency;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Language;
import pl.syvelia.paymentsmobile.dotpay.model.Json.OperationTokenResult;
import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;
import pl.syvelia.paymentsmobile.dotpay.model.Json.UnregisterData;
import pl.syvelia.paymentsmobile.dotpay.model.MerchantInformation;
import pl.syvelia.paymentsmobile.dotpay.model.masterpass.Account;
import pl.syvelia.paymentsmobile.dotpay.model.masterpass.CheckCardNumber;
import pl.syvelia.paymentsmobile.dotpay.model.masterpass.CreditCard;
import pl.syvelia.paymentsmobile.dotpay.model.masterpass.CreditCardResponse;
import pl.syvelia.paymentsmobile.dotpay.model.masterpass.MasterpassWalletLogin;
import pl.syvelia.paymentsmobile.dotpay.model.masterpass.OTPInit;
import pl.syvelia.paymentsmobile.dotpay.model.masterpass.PhoneNumber;
import pl.syvelia.paymentsmobile.dotpay.model.masterpass.RegistrationFinalize;
import pl.syvelia.paymentsmobile.dotpay.model.masterpass.RegistrationInit;
import pl.syvelia.paymentsmobile.dotpay.model.masterpass.Token;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DotPayInterface {

    /**
     * Requests a Token for a phone number; the fixed Accept, Accept-Language and User-Agent
     * headers are sent with this request only, not with the other endpoints.
     */
    @POST("payment_api/v1/masterpass/{merchantId}/security/token")
    @Headers({"Accept: */*", "Accept-Language: en-us", "User-Agent: DotPayTestApp/2 CFNetwork/758.3.15 Darwin/16.7.0"})
    Call<Token> getToken(@Path("merchantId") String merchantId, @Body PhoneNumber phoneNumber);

    /**
     * merchantId is substituted into the path, so a value of m1 posts the login body to
     * payment_api/v1/masterpass/m1/requestToken/login and the reply is parsed as a Token.
     */
    @POST("payment_api/v1/masterpass/{merchantId}/requestToken/login")
    Call<Token> loginWithRequestToken(@Path("merchantId") String merchantId, @Body MasterpassWalletLogin request);

    /**
     * Shares its body type with oneTimePasswordComplete, but this endpoint answers with an
     * OTPInit, while the complete endpoint answers with a Token.
     */
    @POST("payment_api/v1/masterpass/{merchantId}/oneTimePassword/init")
    Call<OTPInit> oneTimePasswordInit(@Path("merchantId") String merchantId, @Body MasterpassWalletLogin phoneNumber);

    /**
     * Sends an existing Token as the body and receives a Token back; the invoker builds that body
     * from a single refresh-token string.
     */
    @POST("payment_api/v1/masterpass/{merchantId}/refreshToken")
    Call<Token> refreshToken(@Path("merchantId") String merchantId, @Body Token token);

    /**
     * Both registration endpoints answer with a Token; createAccount posts the same
     * RegistrationFinalize body type to security/users and gets an Account instead.
     */
    @POST("payment_api/v1/masterpass/{merchantId}/registration/init")
    Call<Token> registrationInit(@Path("merchantId") String merchantId, @Body RegistrationInit registrationInit);

    @POST("payment_api/v1/masterpass/{merchantId}/registration/finalize")
    Call<Token> registrationFinalize(@Path("merchantId") String merchantId, @Body RegistrationFinalize registrationFinalize);

    /**
     * The token travels in the query string, so tokenUUID u1 gives GET .../m1/cards?tokenUUID=u1;
     * Retrofit leaves a null query value out of the URL.
     */
    @GET("payment_api/v1/masterpass/{merchantId}/cards")
    Call<List<CreditCard>> getCards(@Path("merchantId") String merchantId, @Query("tokenUUID") String tokenUUID);

    @POST("payment_api/v1/masterpass/{merchantId}/security/users")
    Call<Account> createAccount(@Path("merchantId") String merchantId, @Body RegistrationFinalize registrationFinalize);

    /**
     * Same path as getCards, but sent as POST with a CreditCard body and a CreditCardResponse
     * reply.
     */
    @POST("payment_api/v1/masterpass/{merchantId}/cards")
    Call<CreditCardResponse> addCard(@Path("merchantId") String merchantId, @Body CreditCard creditCard);

    /**
     * Posts a full CreditCard, but the reply is a CheckCardNumber rather than a stored-card
     * response.
     */
    @POST("payment_api/v1/masterpass/{merchantId}/checkCardNumber")
    Call<CheckCardNumber> checkCardNumber(@Path("merchantId") String merchantId, @Body CreditCard creditCard);

    @POST("payment_api/v1/masterpass/{merchantId}/oneTimePassword/complete")
    Call<Token> oneTimePasswordComplete(@Path("merchantId") String merchantId, @Body MasterpassWalletLogin login);

    /**
     * Takes no parameters; the trailing slash is part of the relative path resolved against the
     * base URL.
     */
    @GET("payment_api/langs/")
    Call<List<Language>> getLanguages();

    @GET("payment_api/currencies/")
    Call<List<Currency>> getCurrencies();

    /**
     * The fixed parameters are written first and every map entry is appended as an extra query
     * parameter; pinCode is sent under the name id.
     */
    @GET("payment_api/channels/")
    Call<MerchantInformation> getChannels(@Query("id") String pinCode,
                                          @Query("amount") String amount,
                                          @Query("currency") String currency,
                                          @Query("lang") String lang,
                                          @Query("credit_card_customer_id") String ccID,
                                          @QueryMap Map<String, String> map);

    /**
     * Callback form of the query above: it takes the same parameters and returns no Call.
     */
    @GET("payment_api/channels/")
    void getChannels(@Query("id") String pinCode,
                     @Query("amount") String amount,
                     @Query("currency") String currency,
                     @Query("lang") String lang,
                     @Query("credit_card_customer_id") String ccID,
                     @QueryMap Map<String, String> map,
                     Callback<MerchantInformation> callback);

    /**
     * Adds credit_card_id to the channel query; DotPayInvoker.getChannels with a cardId and a
     * callback forwards to this overload.
     */
    @GET("payment_api/channels/")
    void getChannels(@Query("id") String pinCode,
                     @Query("amount") String amount,
                     @Query("currency") String currency,
                     @Query("lang") String lang,
                     @Query("credit_card_customer_id") String ccID,
                     @Query("credit_card_id") String cardId,
                     @QueryMap Map<String, String> map,
                     Callback<MerchantInformation> callback);

    /**
     * Call-returning form of the credit_card_id query, which lets the caller choose between
     * execute and enqueue.
     */
    @GET("payment_api/channels/")
        Call<MerchantInformation> getChannels(@Query("id") String pinCode,
                     @Query("amount") String amount,
                     @Query("currency") String currency,
                     @Query("lang") String lang,
                     @Query("credit_card_customer_id") String ccID,
                     @Query("credit_card_id") String cardId,
                     @QueryMap Map<String, String> map);

    /**
     * Every payment and card field is sent as a query parameter in this order, and
     * DotPayInvoker.registerCard mirrors that order argument for argument; pinCode is sent as id.
     */
    @POST("")
    void registerCard(@Query("amount") String amount,
                      @Query("id") String pinCode,
                      @Query("currency") String currency,
                      @Query("lang") String lang,
                      @Query("brandName") String brandName,
                      @Query("channel") String channel,
                      @Query("type") String type,
                      @Query("application") String application,
                      @Query("application_version") String appVersion,
                      @Query("control") String control,
                      @Query("firstname") String firstname,
                      @Query("lastname") String lastname,
                      @Query("email") String email,
                      @Query("credit_card_customer_id") String ccId,
                      @Query("credit_card_store") String store,
                      @Query("credit_card_registration") String register,
                      @Query("credit_card_number") String cardNumber,
                      @Query("credit_card_security_code") String securityCode,
                      @Query("credit_card_expiration_date_month") String expirationDateMonth,
                      @Query("credit_card_expiration_date_year") String expirationDateYear,
                      @Query("bylaw") String bylaw,
                      @Query("personal_data") String personal_data,
                      @Body String empty,
                      Callback<PaymentResult> callback);

    /**
     * The leading slash makes the path absolute, so it resolves against the host root of the base
     * URL and drops any base path; UnregisterInterface declares a Call-returning form of this
     * request.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("/payment_api/")
    void unregisterCard(@Body UnregisterData postData, Callback<Response> callback);

    /**
     * Looks up an operation token for the payment identified by pinCode, amount, currency, control
     * and channel; the invoker executes this request synchronously.
     */
    @GET("payment_api/payment_operation_token/")
    Call<OperationTokenResult> checkOperationToken(@Query("id") String pinCode,
                                                   @Query("amount") String amount,
                                                   @Query("currency") String currency,
                                                   @Query("control") String control,
                                                   @Query("channel") String channel);

    /**
     * Fetches a payment result by token and number, with lang passed as a query value; the invoker
     * executes this request synchronously.
     */
    @GET("payment_api/payment_operation/")
    Call<PaymentResult> checkTransactionResult(@Query("id") String pinCode,
                                               @Query("token") String token,
                                               @Query("number") String number,
                                               @Query("lang") String lang);

}
