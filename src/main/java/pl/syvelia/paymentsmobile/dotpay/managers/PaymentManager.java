/*
 * Runs one payment as a chain of three server calls on its own thread: the channel list, then a
 * token for the card channel, then the result for that token. Each call runs only if the one
 * before succeeded with a usable body. Any break in the chain, including an exception, leaves the
 * result null. report then hands the result to the registered callback on the main looper. The
 * instance is a process-wide singleton, so the callback, the application version and the last
 * merchant information are shared by every caller.
 */
package pl.syvelia.paymentsmobile.dotpay.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import pl.syvelia.paymentsmobile.dotpay.AppSDK;
import pl.syvelia.paymentsmobile.dotpay.communication.DotPayInvoker;
import pl.syvelia.paymentsmobile.dotpay.model.MerchantInformation;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation;
import pl.syvelia.paymentsmobile.dotpay.model.Json.OperationTokenResult;
import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;
import retrofit2.Response;

/**
 * Runs one payment on the payment server: loads the merchant's channels for the payment, takes an
 * operation token for the card channel and asks for the operation's result. Only a result the
 * server reports as completed counts as paid; anything else (not paid, refused, no answer) is a
 * failure. The callback is called on the main thread.
 */
public class PaymentManager {

    public interface PaymentManagerCallback {
        void onPaymentSuccess(PaymentResult result);

        /**
         * result is null when the server could not be asked.
         */
        void onPaymentFailure(PaymentResult result);
    }

    /**
     * Matched exactly against Channel.group to choose the channel the token is requested for.
     */
    public static final String CARD_CHANNEL_GROUP = "credit_card";

    private static PaymentManager instance;

    private PaymentManagerCallback callback;
    private String applicationVersion;
    /**
     * Written on the "payment" thread and read through the getter from other threads, hence
     * volatile; null until a channel list arrives and reset to null by each initialize.
     */
    private volatile MerchantInformation merchantInformation;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls still get
     * the same object.
     */
    public static synchronized PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    public void setPaymentManagerCallback(PaymentManagerCallback callback) {
        this.callback = callback;
    }

    public PaymentManagerCallback getPaymentManagerCallback() {
        return callback;
    }

    /**
     * "Test version" selects the test payment server.
     */
    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public MerchantInformation getMerchantInformation() {
        return merchantInformation;
    }

    /**
     * Returns right away; the outcome arrives only through the callback. The version is written to
     * the stored preferences only when one was set; otherwise the stored value from an earlier run
     * stays in effect.
     */
    public void initialize(Context context, final PaymentInformation payment) {
        if (AppSDK.getInstance() == null) {
            AppSDK.initialize(context);
        }
        if (applicationVersion != null) {
            AppSDK.getInstance().getPreferencesManager().setApplicationVersion(applicationVersion);
        }
        // Runs before the worker thread starts and after the version is stored, so the invoker
        // obtained in pay comes after both.
        DotPayInvoker.reset();
        // Cleared so that getMerchantInformation does not return the previous payment's channels
        // while this one loads, or if its channel request fails.
        merchantInformation = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                pay(payment);
            }
        }, "payment").start();
    }

    private void pay(PaymentInformation payment) {
        PaymentResult result = null;
        try {
            // Locale.US forces a decimal point whatever the device locale; two places round the
            // double, e.g. 12.5 gives "12.50" and 3.456 gives "3.46".
            String amount = String.format(Locale.US, "%.2f", payment.getAmount());
            String lang = Locale.getDefault().getLanguage();
            DotPayInvoker invoker = DotPayInvoker.getInstance();
            Response<MerchantInformation> channels = invoker.getChannels(payment.getMerchantId(), amount,
                    payment.getCurrency(), lang, null, payment.getAdditionalInformation());
            if (channels != null && channels.isSuccessful()) {
                merchantInformation = channels.body();
            }
            // If the channel request failed, merchantInformation is still null, so no channel is
            // found, no further request is made, and the callback gets a failure with null.
            String channel = cardChannel(merchantInformation);
            if (channel != null) {
                Response<OperationTokenResult> token = invoker.checkOperationToken(payment.getMerchantId(), amount,
                        payment.getCurrency(), payment.getControl(), channel);
                // The body or its token may be missing even on a successful HTTP response, so each
                // level is checked before the token is used.
                if (token != null && token.isSuccessful() && token.body() != null && token.body().token != null) {
                    Response<PaymentResult> answer = invoker.checkTransactionResult(payment.getMerchantId(), token.body().token,
                            payment.getControl(), lang);
                    if (answer != null && answer.isSuccessful()) {
                        result = answer.body();
                    }
                }
            }
        } catch (Exception e) {
            // Any Exception in the chain is only printed; result stays null and execution falls
            // through to report, so the caller still hears back.
            e.printStackTrace();
        }
        report(result);
    }

    /**
     * Returns the id of the first enabled channel in the card group, as text. For example,
     * channels {id 5, card, disabled} and {id 9, card} give "9"; no match, or no list, gives null.
     */
    private static String cardChannel(MerchantInformation information) {
        if (information == null || information.channels == null) {
            return null;
        }
        for (MerchantInformation.Channel channel : information.channels) {
            if (!channel.disabled && CARD_CHANNEL_GROUP.equals(channel.group)) {
                return String.valueOf(channel.id);
            }
        }
        return null;
    }

    private void report(final PaymentResult result) {
        // The callback is read once into a local, so a later setPaymentManagerCallback does not
        // change who receives this result; with no callback set, the result is dropped.
        final PaymentManagerCallback target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null result and any status other than "completed" (compared ignoring case)
                // both go to onPaymentFailure.
                if (result != null && result.isPaid()) {
                    target.onPaymentSuccess(result);
                } else {
                    target.onPaymentFailure(result);
                }
            }
        });
    }
}
