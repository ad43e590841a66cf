/*
 * Builds one Retrofit client for the payment backend and exposes DotPayInterface through a lazily
 * created shared instance. The constructor picks the test or release base URL from the stored
 * application version and then creates the interface proxy. reset() drops the instance, so the
 * next getInstance() makes that choice again. The Masterpass methods return unexecuted Call
 * objects and leave execution to the caller. The language, currency, channel, operation-token and
 * transaction methods block on execute() and turn an SSLException into NoSslConnectionException,
 * so they belong off Android's main thread.
 */
package pl.syvelia.paymentsmobile.dotpay.communication;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import pl.quadetec.ipla.General.session.ConfigurationManager;

import pl.syvelia.paymentsmobile.dotpay.AppSDK;
import pl.syvelia.paymentsmobile.dotpay.Constants;
import pl.syvelia.paymentsmobile.dotpay.R;
import pl.syvelia.paymentsmobile.dotpay.exeptions.NoSslConnectionException;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Currency;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Language;
import pl.syvelia.paymentsmobile.dotpay.model.Json.OperationTokenResult;
import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;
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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DotPayInvoker {

    /**
     * Null until the first getInstance() call, and null again after reset().
     */
    private static DotPayInvoker instance;
    /**
     * Static, so each construction overwrites it; getRetrofit() returns whichever client was built
     * last.
     */
    private static Retrofit retrofit;
    /**
     * Proxy that Retrofit generates from DotPayInterface; every public method below delegates to
     * it.
     */
    private DotPayInterface dotPayInterface;

    /**
     * The client has to exist before create() is called, because the proxy takes its base URL,
     * converter and HTTP client from it.
     */
    private DotPayInvoker() {
        retrofit = getRetrofitClient();
        dotPayInterface = retrofit.create(DotPayInterface.class);
    }

    /**
     * Creates the instance on first use; later calls return the same object until reset() clears
     * it.
     */
    public static DotPayInvoker getInstance() {
        if (instance == null) {
            instance = new DotPayInvoker();
        }
        return instance;
    }

    /**
     * Makes the next getInstance() build a fresh client, so a changed application version takes
     * effect; references that callers already hold keep using the old client.
     */
    public static void reset() {
        instance = null;
    }

    @NonNull
    private Retrofit getRetrofitClient() {
        // A case-insensitive match on Test version selects the test URL and full body logging; any
        // other value, such as 1.0, falls through to the release URL with logging off.
        if (AppSDK.getInstance().getPreferencesManager().getApplicationVersion().equalsIgnoreCase("Test version")) {
            return new Retrofit.Builder()
                    .baseUrl(ConfigurationManager.resolveBackendUrl(Constants.DOT_PAY_WEB_PAYMENT_URL_TEST))
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .client(createClient(HttpLoggingInterceptor.Level.BODY))
                    .build();
        }
        // The release branch uses the same builder except for the URL constant and Level.NONE, so
        // no request or response content is logged.
        return new Retrofit.Builder()
                .baseUrl(ConfigurationManager.resolveBackendUrl(Constants.DOT_PAY_WEB_PAYMENT_URL_RELEASE))
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .client(createClient(HttpLoggingInterceptor.Level.NONE))
                .build();
    }

    /**
     * Wraps the level in an interceptor; with NONE the interceptor is still installed but logs
     * nothing.
     */
    private HttpLoggingInterceptor getTestInterceptor(HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(level);
        return logging;
    }

    @NonNull
    private Gson getGson() {
        // Lenient mode lets Gson accept JSON that strict parsing would reject, such as unquoted
        // names or single-quoted strings.
        return new GsonBuilder()
                .setLenient()
                .create();
    }

    /**
     * Connect, read and write each have their own 60-second limit, so a slow call can take longer
     * than 60 seconds in total.
     */
    private OkHttpClient createClient(HttpLoggingInterceptor.Level level) {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(getTestInterceptor(level))
                .build();
    }

    /**
     * Masterpass
     */
    public Call<Token> getToken(String deviceId, String phoneNumber) {
        // Wraps the raw number in a PhoneNumber body, and deviceId fills the merchantId segment:
        // getToken with d1 and 123 posts to payment_api/v1/masterpass/d1/security/token.
        return dotPayInterface.getToken(deviceId, new PhoneNumber(phoneNumber));
    }

    public Call<Token> loginWithRequestToken(String deviceId, MasterpassWalletLogin loginRequest) {
        return dotPayInterface.loginWithRequestToken(deviceId, loginRequest);
    }

    public Call<Token> refreshToken(String deviceId, String refreshToken) {
        // Builds the Token body from the refresh-token string alone.
        return dotPayInterface.refreshToken(deviceId, new Token(refreshToken));
    }

    public Call<OTPInit> oneTimePasswordInit(String deviceId, MasterpassWalletLogin loginRequest) {
        return dotPayInterface.oneTimePasswordInit(deviceId, loginRequest);
    }

    public Call<Token> registrationInit(String deviceId, String phoneNumber) {
        // Only the phone number goes into RegistrationInit, and the reply is parsed as a Token.
        return dotPayInterface.registrationInit(deviceId, new RegistrationInit(phoneNumber));
    }

    public Call<Token> oneTimePasswordComplete(String deviceId, MasterpassWalletLogin loginRequest) {
        return dotPayInterface.oneTimePasswordComplete(deviceId, loginRequest);
    }

    public Call<Token> registrationFinalize(String deviceId, RegistrationFinalize registrationFinalize) {
        return dotPayInterface.registrationFinalize(deviceId, registrationFinalize);
    }

    public Call<Account> createAccount(String deviceId, RegistrationFinalize registrationFinalize) {
        return dotPayInterface.createAccount(deviceId, registrationFinalize);
    }

    public Call<List<CreditCard>> getCard(String deviceId, String tokenUUID) {
        // Despite the singular name, this forwards to getCards and yields a list.
        return dotPayInterface.getCards(deviceId, tokenUUID);
    }

    public Call<CreditCardResponse> addCard(String deviceId, CreditCard creditCard) {
        return dotPayInterface.addCard(deviceId, creditCard);
    }

    public Call<CheckCardNumber> checkCardNumber(String deviceId, CreditCard creditCard) {
        return dotPayInterface.checkCardNumber(deviceId, creditCard);
    }

    /**
     * DotPay
     */
    public Response<List<Language>> getLanguages() throws NoSslConnectionException {
        // execute() blocks until the reply arrives; HTTP error statuses still return a Response,
        // so callers check isSuccessful() rather than expect an exception.
        try {
            return dotPayInterface.getLanguages().execute();
        } catch (IOException e) {
            // SSLException is a subclass of IOException, so it has to be tested inside this catch;
            // it becomes NoSslConnectionException with a localized message read from the app
            // context.
            if (e instanceof SSLException)
                throw new NoSslConnectionException(AppSDK.getInstance().getContext().getString(R.string.dpsdk_error_ssl_connection_message));
            e.printStackTrace();
        }
        // Reached only after a non-SSL IOException, so callers must handle a null result.
        return null;
    }

    public Response<List<Currency>> getCurrencies() throws NoSslConnectionException {
        // Same handling as getLanguages: SSL failures throw, and other network failures return
        // null.
        try {
            return dotPayInterface.getCurrencies().execute();
        } catch (IOException e) {
            if (e instanceof SSLException)
                throw new NoSslConnectionException(AppSDK.getInstance().getContext().getString(R.string.dpsdk_error_ssl_connection_message));
            e.printStackTrace();
        }
        return null;
    }

    public Response<MerchantInformation> getChannels(String pinCode, String amount, String currency,
                                                     String lang, String ccId, Map<String, String> channelProperties) throws NoSslConnectionException {
        try {
            // Uses the overload without credit_card_id, passing channelProperties as extra query
            // parameters.
            return dotPayInterface.getChannels(pinCode, amount, currency, lang, ccId, channelProperties).execute();
        } catch (IOException e) {
            if (e instanceof SSLException)
                throw new NoSslConnectionException(AppSDK.getInstance().getContext().getString(R.string.dpsdk_error_ssl_connection_message));
            // Unlike the other synchronous methods, a non-SSL failure is rethrown unchecked
            // instead of returning null, so this method never hands back a null Response.
            throw new RuntimeException(e);
        }
    }

    public Call<MerchantInformation> getInternalChannels(String pinCode,
                                                         String amount,
                                                         String currency,
                                                         String lang,
                                                         String ccId,
                                                         Map<String, String> channelProperties) {
        // Returns the Call without running it, so the caller can execute or enqueue it.
        return dotPayInterface.getChannels(pinCode, amount, currency, lang, ccId, channelProperties);
    }

    public void getChannels(String pinCode, String amount, String currency, String lang, String ccId, String cardId, Map<String, String> channelProperties,
                            Callback<MerchantInformation> callback) {
        // Forwards to the callback overload that also sends credit_card_id; nothing is returned to
        // the caller.
        dotPayInterface.getChannels(pinCode, amount, currency, lang, ccId, cardId, channelProperties, callback);
    }

    public void registerCard(String amount,
                             String pinCode,
                             String currency,
                             String lang,
                             String brandName,
                             String channel,
                             String type,
                             String application,
                             String appVersion,
                             String control,
                             String firstname,
                             String lastname,
                             String email,
                             String ccId,
                             String store,
                             String register,
                             String cardNumber,
                             String securityCode,
                             String expirationDateMonth,
                             String expirationDateYear,
                             String bylaw,
                             String personal_data,
                             String endbody,
                             Callback<PaymentResult> callback) {
        // Arguments pass through in the same order as DotPayInterface.registerCard, and endbody
        // becomes the request body.
        dotPayInterface.registerCard(amount, pinCode, currency, lang, brandName, channel, type, application, appVersion, control, firstname, lastname, email,
                ccId, store, register, cardNumber, securityCode, expirationDateMonth, expirationDateYear, bylaw, personal_data, endbody, callback);
    }

    public Response<OperationTokenResult> checkOperationToken(String pinCode, String amount,
                                                              String currency, String control, String channel) throws NoSslConnectionException {
        try {
            // Returns null on a non-SSL IOException, as getLanguages does.
            return dotPayInterface.checkOperationToken(pinCode, amount, currency, control, channel).execute();
        } catch (IOException e) {
            if (e instanceof SSLException)
                throw new NoSslConnectionException(AppSDK.getInstance().getContext().getString(R.string.dpsdk_error_ssl_connection_message));
            e.printStackTrace();
        }
        return null;
    }

    public Response<PaymentResult> checkTransactionResult(String pinCode, String token, String number, String lang)
            throws NoSslConnectionException {
        try {
            // Returns null on a non-SSL IOException, as getLanguages does.
            return dotPayInterface.checkTransactionResult(pinCode, token, number, lang).execute();
        } catch (IOException e) {
            if (e instanceof SSLException)
                throw new NoSslConnectionException(AppSDK.getInstance().getContext().getString(R.string.dpsdk_error_ssl_connection_message));
            e.printStackTrace();
        }
        return null;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
