/*
 * Holds the state of the code entry screen and runs its requests. requestCode asks the interactor
 * to send a code to a phone number. submitCode checks the typed code locally, confirms it with the
 * interactor and, on success, asks the account manager to refresh the session, with this object as
 * the callback. That outcome arrives in onSuccess or onFailure, which post to the main thread
 * before touching LiveData. Loading state, validation errors, request errors and a success event
 * are exposed as LiveData for the activity to observe.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.code;

import android.arch.lifecycle.MutableLiveData;

import app.strings.StringResolver;
import app.core.error.ErrorController;
import app.core.livedata.SingleEventLiveData;
import app.core.rx.SchedulerUtils;
import app.ellanor.EllaNorInteractor;

import javax.inject.Inject;

import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.ErrorMessages;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel;

public class PlusConnectCodeViewModel extends BaseViewModel implements BaseAccountManager.RequestCallback {

    private final EllaNorInteractor plusConnectRepository;
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<String> validationError = new MutableLiveData<>();
    private final MutableLiveData<String> requestErrorMessage = new MutableLiveData<>();
    private final StringResolver resourceProvider;
    private final ErrorController errorMapper;

    /**
     * Carries the success signal with no payload, sent through sendNull.
     */
    private final SingleEventLiveData<Void> retryEvent = new SingleEventLiveData<>();

    @Inject
    public PlusConnectCodeViewModel(EllaNorInteractor plusConnectRepository, StringResolver resourceProvider, ErrorController errorMapper) {
        this.plusConnectRepository = plusConnectRepository;
        this.resourceProvider = resourceProvider;
        this.errorMapper = errorMapper;
    }

    private boolean isCodeValid(String code) {
        // Accepts five or more characters: "1234" fails, "12345" passes, and null fails.
        return code != null && code.length() > 4;
    }

    private void registerAccountListener() {
        // Passing this object as the callback means the session refresh result comes back through
        // onSuccess or onFailure.
        AccountManager.getInstance().getLoginHelper().refreshSession(this);
    }

    @Override
    public void onSuccess(Result yourResult, GM_REQUEST_TYPE requestCode) {
        // Only GET_SESSION results act here; any other request type falls through without effect.
        switch (requestCode) {
            case GET_SESSION:
                // Live data is updated on the main thread.
                AppUtils.createMainHandler().post(() -> {
                    // Clears loading and fires the success event, which the activity handles by
                    // opening the success screen.
                    loadingState.setValue(false);
                    retryEvent.sendNull();
                });
                break;
        }
    }

    /**
     * The lambda given to doOnSubscribe sets loading when subscribed, and the one given to
     * doFinally clears it. A successful value changes no LiveData and only goes to Timber.d as text.
     */
    public void requestCode(String phoneNumber) {
        // ioToMainTransformer runs the request off the main thread and delivers results on it,
        // which the setValue calls in doFinally and in the error handler depend on. Adding the
        // subscription to getDisposables keeps it in the base class's container.
        getDisposables().add(plusConnectRepository.connectPlus(phoneNumber)
                .compose(SchedulerUtils.ioToMainTransformer())
                .doOnSubscribe(disposable -> loadingState.setValue(true))
                .doFinally(() -> loadingState.setValue(false))
                .subscribe(value -> {
                    timber.log.Timber.d(value.toString());
                }, this::handleError));
    }

    public MutableLiveData<String> getRequestErrorMessage() {
        return requestErrorMessage;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loadingState;
    }

    public MutableLiveData<Void> getRetryEvent() {
        return retryEvent;
    }

    public MutableLiveData<String> getValidationError() {
        return validationError;
    }

    @Override
    public void onFailure(Exception e, GM_REQUEST_TYPE requestCode) {
        // As in onSuccess, the update is posted to the main thread, since setValue may only be
        // called there.
        AppUtils.createMainHandler().post(() -> {
            loadingState.setValue(false);
            // Session refresh failures are worded by ErrorMessages rather than errorMapper, so
            // their text can differ from the wording of interactor errors.
            requestErrorMessage.setValue(ErrorMessages.getErrorMessage(e, -1));
        });
    }

    public void submitCode(String code) {
        if (!isCodeValid(code)) {
            // An invalid code never reaches the interactor; the message comes from string
            // resources.
            validationError.setValue(resourceProvider.getString(R.string.my_account_connect_plus_error_code_is_not_correct));
        } else {
            getDisposables().add(plusConnectRepository.confirmConnection(code)
                    .compose(SchedulerUtils.ioToMainTransformer())
                    .doOnSubscribe(disposable -> loadingState.setValue(true))
                    .doFinally(() -> loadingState.setValue(false))
                    .subscribe(value -> registerAccountListener(), this::handleError));
        }
    }

    private void handleError(Throwable throwable) {
        // Error path shared by both interactor calls; the activity shows the mapped message as a
        // long toast.
        requestErrorMessage.setValue(errorMapper.getUserMessage(throwable));
    }

}
