package pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription;

import android.arch.lifecycle.MutableLiveData;

import app.core.error.ErrorController;
import app.core.rx.SchedulerUtils;
import app.payment.cancel.SubscriptionCanceller;
import app.strings.StringResolver;

import javax.inject.Inject;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel;

/**
 * Asks the user to confirm leaving a subscription and cancels it on the server. The screen shows
 * one panel per ScreenState.
 */
public class CancelSubscriptionViewModel extends BaseViewModel {

    public enum ScreenState {
        CONFIRMATION,
        LOADING,
        SUCCESS
    }

    private final SubscriptionCanceller subscriptionCanceller;
    private final StringResolver resourceProvider;
    private final ErrorController errorController;

    private final MutableLiveData<String> confirmationText = new MutableLiveData<>();
    private final MutableLiveData<ScreenState> screenState = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    private String productSubscriptionId;

    @Inject
    public CancelSubscriptionViewModel(SubscriptionCanceller subscriptionCanceller, StringResolver resourceProvider, ErrorController errorController) {
        this.subscriptionCanceller = subscriptionCanceller;
        this.resourceProvider = resourceProvider;
        this.errorController = errorController;
    }

    /**
     * Keeps the subscription to cancel and asks for confirmation, naming the product.
     */
    public void loadProduct(String productName, String productSubscriptionId) {
        this.productSubscriptionId = productSubscriptionId;
        confirmationText.setValue(resourceProvider.getFormattedString(R.string.payment_resign_confirm_text, productName));
        screenState.setValue(ScreenState.CONFIRMATION);
    }

    /**
     * Shows loading while the server cancels the subscription; success or error follows.
     */
    public void cancelSubscription() {
        getDisposables().add(subscriptionCanceller.cancelSubscription(productSubscriptionId)
                .compose(SchedulerUtils.ioToMainTransformer())
                .doOnSubscribe(new ShowLoadingConsumer(this))
                .subscribe(new ShowMessageConsumer(this), new ShowErrorConsumer(this)));
    }

    /**
     * The server's description of the cancellation goes to the log; the screen shows its success
     * panel.
     */
    void handleSuccess(String message) {
        timber.log.Timber.d("Subscription cancelled: %s", message);
        screenState.setValue(ScreenState.SUCCESS);
    }

    /**
     * Back to the confirmation, so the user can try again, with the error's message.
     */
    void handleError(Throwable error) {
        screenState.setValue(ScreenState.CONFIRMATION);
        errorMessage.setValue(errorController.getUserMessage(error));
    }

    public MutableLiveData<String> getConfirmationText() {
        return confirmationText;
    }

    public MutableLiveData<ScreenState> getScreenState() {
        return screenState;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }
}
