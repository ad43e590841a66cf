/*
 * Validates a phone number and, if it is valid, asks connectUseCase to send a code, publishing
 * progress, errors and success as LiveData for the activity to observe. A request sets loading to
 * true on subscribe and back to false when it ends in any way. Success fires codeSent, while
 * failure passes the throwable through errorMapper to errorMessage. Invalid input never reaches
 * the use case and instead posts a localized message to phoneError. Each subscription joins the
 * base class's disposables.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.phone;

import android.arch.lifecycle.MutableLiveData;

import javax.inject.Inject;

import app.ellanor.EllaNorInteractor;
import app.strings.StringResolver;
import app.core.error.ErrorController;
import app.core.livedata.SingleEventLiveData;
import app.core.rx.SchedulerUtils;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.PhoneNumbers;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel;

public class PlusConnectPhoneViewModel extends BaseViewModel {

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<String> phoneError = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final SingleEventLiveData<Void> codeSent = new SingleEventLiveData<>();
    private final EllaNorInteractor connectUseCase;
    private final StringResolver resourceProvider;
    private final ErrorController errorMapper;

    @Inject
    PlusConnectPhoneViewModel(EllaNorInteractor connectUseCase,
                              StringResolver resourceProvider,
                              ErrorController errorMapper) {
        this.connectUseCase = connectUseCase;
        this.resourceProvider = resourceProvider;
        this.errorMapper = errorMapper;
    }

    public void requestCode(String phone) {
        // Each valid call starts a new request; nothing here blocks a second one while the first
        // is still running.
        if (PhoneNumbers.isValidPhoneNumber(phone)) {
            // Loading is shown from subscription until the request finishes
            getDisposables().add(connectUseCase.connectPlus(phone)
                    .compose(SchedulerUtils.ioToMainTransformer())
                    .doOnSubscribe(disposable -> loading.setValue(true))
                    .doFinally(() -> loading.setValue(false))
                    .subscribe(this::onRequestSuccess,
                            this::onRequestError));
        } else {
            // No loading value is set on this path, so the overlay stays as it was.
            phoneError.setValue(resourceProvider.getString(R.string.invalid_phone_number));
        }
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<Void> getCodeSent() {
        return codeSent;
    }

    public MutableLiveData<String> getPhoneError() {
        return phoneError;
    }

    /**
     * The Integer result is ignored; only the fact of success is signalled, as an event with a
     * null payload that matches the Void type.
     */
    private void onRequestSuccess(Integer time) {
        codeSent.sendNull();
    }

    private void onRequestError(Throwable throwable) {
        // errorMapper turns any throwable into the text shown in a long toast.
        errorMessage.setValue(errorMapper.getUserMessage(throwable));
    }
}
