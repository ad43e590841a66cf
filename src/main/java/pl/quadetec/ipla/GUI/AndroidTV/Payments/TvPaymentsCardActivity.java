/*
 * Runs a TV payment flow as a series of guided steps, driven by callbacks that the step controller
 * sends back to this activity. Payment data is loaded on a worker thread, then the controller
 * shows options, methods, an optional order confirmation and finalization in turn. A payment is
 * completed either by activating a code through UserSessionManager or by an operator payment
 * through PaymentProcessor. Success then triggers a relogin, and the relogin listener callbacks
 * show the result toast. The isProcessing flag, set by showProgress and cleared by hideProgress,
 * blocks a second payment from starting while one is running.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Payments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v17.leanback.app.GuidedStepSupportFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import pl.quadetec.ipla.GUI.AndroidTV.Payments.steps.PaymentMethodStep;
import pl.quadetec.ipla.GUI.CustomViews.Dialogs.ProgressDialogFragment;
import pl.quadetec.ipla.GUI.CustomViews.IplaToast;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.account.UserSessionManager;
import pl.quadetec.ipla.Payments.MediaPayment;
import pl.quadetec.ipla.Payments.PaymentOption;
import pl.quadetec.ipla.Payments.PaymentPacket;
import pl.quadetec.ipla.Payments.methods.ConfirmablePaymentMethod;
import pl.quadetec.ipla.Payments.methods.OperatorPaymentMethod;
import pl.quadetec.ipla.Payments.methods.PaymentMethod;
import pl.quadetec.ipla.Payments.processing.PaymentProcessor;
import pl.quadetec.ipla.Payments.tasks.PaymentConfirmationTask;
import pl.quadetec.ipla.Payments.tasks.PaymentTaskListener;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.general.InputValidator;
import pl.quadetec.ipla.Utils.payments.PaymentMethodUtils;

public class TvPaymentsCardActivity extends FragmentActivity implements PaymentCardListener, UserSessionManager.ReloginListener {

    private static final String TAG = TvPaymentsCardActivity.class.getSimpleName();

    private static final boolean DEBUG = true;

    /**
     * Set to this activity in onCreate and passed to the step controller, so every step callback
     * lands in this class.
     */
    public PaymentCardListener listener;
    public TvPaymentsStepController stepController;
    TvPaymentsData paymentsData;
    /**
     * Set when an option is picked; later decides whether a code activates a packet or media and
     * which toast follows a relogin.
     */
    Object selectedOption;
    /**
     * Read in onOperatorPaymentConfirmed, which casts it to OperatorPaymentMethod.
     */
    PaymentMethod selectedMethod;

    /**
     * Stored by finishPayment and read in onReloginSuccess to decide whether a success toast is
     * shown.
     */
    private boolean processAfterRelog;
    /**
     * True from showProgress until hideProgress; while true, activateCode and startOperatorPayment
     * return without doing anything.
     */
    private boolean isProcessing;

    /**
     * Handles the result of activateCode: success leads to a relogin with a success toast, and an
     * error shows the server message and clears progress.
     */
    private UserSessionManager.CodeActivationCallback codeActivationCallback = new UserSessionManager.CodeActivationCallback() {
        @Override
        public void onActivated(String responseString, String myActionPayloadInstance) {


            finishPayment(true, true);
        }

        @Override
        public void onError(String errorMessage) {

            IplaToast.show(errorMessage);
            hideProgress();

        }

        @Override
        public void onPaymentPending(String message, String date) {

            // A pending payment is confirmed by a separate task using the date from the pending
            // response. Its success ends the payment like a direct activation; its failure only
            // clears progress, with no toast.
            PaymentConfirmationTask confirmationTask = new PaymentConfirmationTask(new PaymentTaskListener() {
                @Override
                public void onError(String message) {
                    TvPaymentsCardActivity.this.hideProgress();
                }

                @Override
                public void onSuccess() {
                    TvPaymentsCardActivity.this.finishPayment(true, true);
                }

                @Override
                public void onCancelled() {
                    // This resolves to the inner listener's onError, so a cancel only hides
                    // progress.
                    onError(null);
                }
            });
            confirmationTask.execute(date);
        }

    };

    /**
     * Handed to PaymentProcessor in startOperatorPayment to receive the operator payment outcome.
     */
    private PaymentTaskListener paymentTaskListener = new PaymentTaskListener() {
        @Override
        public void onSuccess() {

            finishPayment(true, true);
        }

        @Override
        public void onCancelled() {
            onError(null);
        }

        @Override
        public void onError(String message) {

            // Qualified so it reaches the activity's onError rather than recursing into this
            // listener's method.
            TvPaymentsCardActivity.this.onError(message);
            // Turns the processor off after any failure or cancel, since onCancelled also lands
            // here.
            PaymentProcessor.setActive(false, null, null);
        }
    };


    @Override
    public void onPaymentOptionSelected(Object option) {
        Log.d(TAG, "onPaymentOptionSelected option: " + option);
        selectedOption = option;
        stepController.showPaymentMethods();

    }

    @Override
    public void onPaymentMethodSelected(PaymentMethod method) {

        Log.d(TAG, "onPaymentMethodSelected: " + (method != null ? method.toString() : "null"));
        selectedMethod = method;
        // Operator and confirmable methods go through an order confirmation step first. Every
        // other method goes straight to finalization.
        if (method instanceof OperatorPaymentMethod || method instanceof ConfirmablePaymentMethod) {
            stepController.showOrderConfirmation();
        } else {
            stepController.showFinalization();
        }
    }

    @Override
    public void onConfirmOrderClicked() {

        Log.d(TAG, "onConfirmOrderClicked");
        stepController.showFinalization();
    }

    @Override
    public void onActivationCodeEntered(String activationCode) {

        Log.d(TAG, "onActivationCodeEntered: " + activationCode);
        activateCode(activationCode);


        // The analytics event is sent after activateCode runs, whether or not the code passed
        // validation. Its exceptions are swallowed so they cannot disturb the payment.
        try {

            MainActivity.getInstance().sendGemiusEvent("Interfejs/Aktywacja_Kodu", IplaProcess.getContext().getString(R.string.gemius_prism_payment_finalization));
        } catch (Exception e) {
        }
    }

    @Override
    public void onOperatorPaymentConfirmed() {

        // Assumes the selected method is an OperatorPaymentMethod, because only such methods (and
        // confirmable ones) reach the confirmation step.
        startOperatorPayment(((OperatorPaymentMethod) selectedMethod).operatorCpid);
    }

    @Override
    public void onInformationProcessComplete() {

        Log.d(TAG, "onInformationProcessComplete");
        // Relogs in without the success toast, because processAfterRelog is false.
        finishPayment(true, false);
    }

    @Override
    public void onBackButtonClicked() {

        Log.d(TAG, "onBackButtonClicked");
        onBackPressed();
    }

    @Override
    public void onError(String errorMessage) {

        Log.d(TAG, "onError");

        // Hiding progress also clears isProcessing, so the user can try again.
        hideProgress();
        if (errorMessage != null && !errorMessage.isEmpty()) {
            IplaToast.show(errorMessage);
        } else {
            // Fallback message used when the error text is null or empty.
            IplaToast.show("Wystąpił niespodziewany błąd. Spróbuj ponownie.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Passing null instead of the saved state means no fragments are restored, and the flow
        // always restarts from loading.
        super.onCreate(null);
        this.listener = this;
        // The listener must be assigned before the controller is built, since the controller
        // receives it here.
        stepController = new TvPaymentsStepController(this, listener);
        setContentView(R.layout.tv_payments_card_activity);
        startLoading();
    }

    @Override
    protected void onResume() {

        // The relogin listener is registered only while the activity is resumed and is removed
        // again in onPause.
        UserSessionManager.getInstance().addReloginListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {

        UserSessionManager.getInstance().removeReloginListener(this);
        super.onPause();
    }


    private void startLoading() {

        showProgress();
        // Loading runs off the main thread; the spinner is shown on the calling thread and hidden
        // from the worker once loadData returns.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                loadData();
                hideProgress();
            }
        });
        thread.start();
    }

    private void loadData() {

        try {
            Intent intent = getIntent();

            String id = intent.getStringExtra("keyMediaId");
            // The content provider id defaults to 1 when the extra is absent.
            int cpid = intent.getIntExtra("keyMediaCpId", 1);
            String cpkey = intent.getStringExtra("packetId");

            paymentsData = new TvPaymentsData(id, cpkey, cpid);
            paymentsData.load();
            onDataLoaded();
        } catch (Exception exception) {
            // Any load failure shows the generic error, and the payment options step is never
            // shown.
            onError(null);
        }
    }

    private void onDataLoaded() {
        stepController.showPaymentOptions();
    }



    /**
     * Every caller in this class passes paymentFinished as true. The flag is stored before the
     * relogin starts so onReloginSuccess can read it.
     */
    private void finishPayment(boolean paymentFinished, boolean processAfterRelog) {

        this.processAfterRelog = processAfterRelog;
        if (paymentFinished) {

            UserSessionManager.getInstance().relogin(true, false, 0, null);
        }
    }

    private void activateCode(String activationCode) {

        if (!isProcessing) {

            // A code must have at least 10 characters and pass InputValidator. For example, a
            // 9-character code only shows the "enter valid code" toast, and no request is sent.
            if (!activationCode.isEmpty() && activationCode.length() >= 10 && InputValidator.isValidCode(activationCode)) {

                showProgress();

                // Packet data and a selected packet option both activate by packet id, with -1 and
                // null in the media fields. Otherwise the media's cpid and id are used with no
                // packet id.
                if (paymentsData.isPacket()) {
                    UserSessionManager.getInstance().activateCode(-1, null, paymentsData.getPacketId(), activationCode, codeActivationCallback);
                } else if (this.selectedOption instanceof PaymentPacket) {
                    UserSessionManager.getInstance().activateCode(-1, null, ((PaymentPacket) this.selectedOption).getId(), activationCode, codeActivationCallback);
                } else {
                    UserSessionManager.getInstance().activateCode(paymentsData.getMedia().getMediaCpid(), paymentsData.getMediaId(), null, activationCode, codeActivationCallback);
                }
            } else {
                IplaToast.show(getResources().getString(R.string.payment_finalization_act_enter_valid_code));
            }

        }
    }

    private void startOperatorPayment(String operatorCPID) {

        if (!isProcessing) {

            if (operatorCPID.isEmpty()) {
                onError(null);
            }

            showProgress();

            // The method must be set before activation, since setActive starts processing for the
            // loaded media. The outcome arrives in paymentTaskListener.
            PaymentProcessor.setPaymentMethod(new OperatorPaymentMethod(operatorCPID));
            PaymentProcessor.setActive(true, paymentsData.getMedia(), paymentTaskListener);
        }
    }

    /**
     * Returns an empty list for null or any type other than PaymentPacket or MediaPayment.
     */
    List<PaymentMethodStep.Item> getPaymentItems(Object option) {

        List<PaymentMethodStep.Item> items = new ArrayList<>();


        if (option != null) {

            if (option instanceof PaymentPacket) {
                items = getPacketItems((PaymentPacket) option);
            }
            if (option instanceof MediaPayment) {
                items = getMediaItems((MediaPayment) option);
            }
        }

        return items;
    }

    /**
     * Flattens all payment options of a packet into one list. Each supported method becomes an
     * item carrying its option's price, converted first when required. For example, two options
     * with two supported methods each give four items.
     */
    private List<PaymentMethodStep.Item> getPacketItems(final PaymentPacket paymentService) {

        List<PaymentMethodStep.Item> items = new ArrayList<>();

        for (PaymentOption paymentOption : paymentService.getPaymentOptions()) {

            Log.e(TAG, paymentOption.toString());

            Vector<PaymentMethod> paymentMethods = paymentOption.getPaymentMethods();

            long packetPrice = paymentOption.getPrice();

            for (PaymentMethod paymentMethod : paymentMethods) {

                if (PaymentMethodUtils.isSupported(paymentMethod)) {

                    if (PaymentMethodUtils.requiresConversion(paymentMethod)) {

                        items.add(new PaymentMethodStep.Item(PaymentMethodUtils.convert(paymentMethod), packetPrice));
                    } else {

                        items.add(new PaymentMethodStep.Item(paymentMethod, packetPrice));
                    }
                }
            }
        }

        return items;
    }

    /**
     * Same filtering as for packets, but media items always carry a price of 0.
     */
    private List<PaymentMethodStep.Item> getMediaItems(final MediaPayment paymentMethod) {

        List<PaymentMethodStep.Item> items = new ArrayList<>();

        for (PaymentMethod method : paymentMethod.getPaymentMethods()) {

            if (PaymentMethodUtils.isSupported(method)) {

                if (PaymentMethodUtils.requiresConversion(method)) {

                    items.add(new PaymentMethodStep.Item(PaymentMethodUtils.convert(method), 0));
                } else {

                    items.add(new PaymentMethodStep.Item(method, 0));
                }
            }
        }

        return items;
    }

    private void showProgress() {
        try {
            ProgressDialogFragment spinner = new ProgressDialogFragment();
            spinner.setLayout(R.layout.tv_progress_dialog);
            spinner.setCancelable(true);
            getSupportFragmentManager().beginTransaction().add(spinner, "progress_wheel").i();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Set in finally, so a failed dialog add still blocks another payment until
            // hideProgress runs.
            isProcessing = true;
        }
    }

    private void hideProgress() {

        try {
            ProgressDialogFragment spinner = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("progress_wheel");
            if (spinner != null) {
                spinner.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even when no dialog is found or dismissal throws.
            isProcessing = false;
        }

        // Retry the dismissal later in case the dialog was attached after the first attempt.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ProgressDialogFragment spinner = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("progress_wheel");
                    if (spinner != null) {
                        spinner.dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    @Override
    public void onReloginSuccess(boolean isValid, boolean integrityCheck) {

        hideProgress();

        // True when the loaded data is a packet or when the user picked a packet option.
        boolean isPack = paymentsData.isPacket() || !paymentsData.isPacket() && (selectedOption instanceof PaymentPacket);

        if (processAfterRelog) {

            if (isPack) {
                IplaToast.show(MainActivity.getInstance().getString(R.string.tv_payment_success_pack));
            } else {
                IplaToast.show(MainActivity.getInstance().getString(R.string.tv_payment_success_media));
            }
        }

        // OK is set after every successful relogin, including the information path, which shows no
        // toast.
        setResult(RESULT_OK);
        p.a(getSupportFragmentManager()).v();
    }

    @Override
    public void onReloginError(String message) {

        hideProgress();

        // Uses the same packet test as onReloginSuccess to choose between the packet and media
        // error messages. Unlike success, no result is set.
        boolean isPack = paymentsData.isPacket() || !paymentsData.isPacket() && (selectedOption instanceof PaymentPacket);

        if (isPack) {
            IplaToast.show(MainActivity.getInstance().getString(R.string.tv_payment_relogin_error_pack));
        } else {
            IplaToast.show(MainActivity.getInstance().getString(R.string.tv_payment_relogin_error_media));
        }

        p.a(getSupportFragmentManager()).v();
    }
}
