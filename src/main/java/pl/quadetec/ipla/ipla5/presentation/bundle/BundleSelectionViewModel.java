/*
 * Holds the bundle screen's state as LiveData and runs its two requests. loadBundle fetches the
 * bundle through BundleRepository, and purchase sends the current bundle through
 * BundleStateUpdater. Both requests run on the I/O scheduler and deliver on the main thread. Both
 * subscriptions are added to the base class's disposables. The bundle LiveData is the shared
 * state: onBundleLoaded sets it, purchase reads it, and restore reloads it after firing
 * resetEvent.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle;

import android.arch.lifecycle.MutableLiveData;

import app.core.error.ErrorController;
import app.core.rx.SchedulerUtils;
import app.data.model.Bundle;
import app.di.payments.BundleRepository;
import app.di.payments.BundleStateUpdater;
import app.strings.StringResolver;

import javax.inject.Inject;

import pl.quadetec.ipla.ipla5.core.livedata.SingleLiveEvent;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewModel;

/**
 * Loads a bundle and saves the user's choice of its items. A saved choice fires refreshEvent;
 * restore drops the unsaved choice and loads the bundle again.
 */
public class BundleSelectionViewModel extends BaseViewModel {

    private final BundleRepository bundleRepository;
    private final BundleStateUpdater bundleStateUpdater;
    private final StringResolver resourceProvider;
    private final ErrorController errorController;

    /**
     * Holds the last loaded bundle, which purchase reads back and sends; it stays null until the
     * first load succeeds.
     */
    private final MutableLiveData<Bundle> bundle = new MutableLiveData<>();
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<Boolean> buttonEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * These one-off signals use SingleLiveEvent so that, unlike the MutableLiveData fields, they
     * are not delivered again to a new observer after a rotation.
     */
    private final SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> resetEvent = new SingleLiveEvent<>();

    /**
     * Last id passed to init; null until the first call.
     */
    private String bundleId;

    @Inject
    public BundleSelectionViewModel(BundleRepository bundleRepository, BundleStateUpdater bundleStateUpdater, StringResolver resourceProvider, ErrorController errorController) {
        this.bundleRepository = bundleRepository;
        this.bundleStateUpdater = bundleStateUpdater;
        this.resourceProvider = resourceProvider;
        this.errorController = errorController;
    }

    /**
     * Loads the bundle once; a second call with the same id keeps what is shown.
     */
    public void init(String bundleId) {
        // bundleId must not be null, because equals is called on it; matching the stored id skips
        // the reload when the activity is recreated.
        if (bundleId.equals(this.bundleId)) {
            return;
        }
        this.bundleId = bundleId;
        loadBundle();
    }

    private void loadBundle() {
        // Each call adds a new subscription, so a restore during a running load starts a second
        // request alongside the first.
        getDisposables().add(bundleRepository.fetchBundle(bundleId)
                .compose(SchedulerUtils.ioToMainTransformer())
                .doOnSubscribe(new ShowLoadingConsumer(this))
                .doFinally(new HideLoadingAction(this))
                .subscribe(new BundleConsumer(this), new ErrorConsumer(this)));
    }

    /**
     * Saving is possible only while the bundle allows a change.
     */
    void onBundleLoaded(Bundle loaded) {
        bundle.setValue(loaded);
        title.setValue(loaded.getName());
        // Both flags must allow a save: changeAvailable true with changeLimitReached false enables
        // the button, while a false changeAvailable or a reached limit disables it.
        buttonEnabled.setValue(loaded.getChangeAvailable() && !loaded.getChangeLimitReached());
    }

    void catchError(Throwable throwable) {
        // ErrorController turns the throwable into text for the user, which the activity shows as
        // a long toast.
        errorMessage.setValue(errorController.getUserMessage(throwable));
    }

    /**
     * Sends the selected items of the shown bundle to the server.
     */
    public void purchase() {
        Bundle current = bundle.getValue();
        // Without a loaded bundle there is nothing to save, so a tap before the first successful
        // load is ignored.
        if (current == null) {
            return;
        }
        // Runs like loadBundle, on the I/O scheduler with the result on the main thread, but with
        // its own progress and error consumers.
        getDisposables().add(bundleStateUpdater.setBundleState(current)
                .compose(SchedulerUtils.ioToMainTransformer())
                .doOnSubscribe(new ShowProgressConsumer(this))
                .doFinally(new HideProgressAction(this))
                .subscribe(new RefreshConsumer(this), new ErrorMessageConsumer(this)));
    }

    /**
     * Forgets the unsaved choice and shows the bundle as the server has it.
     */
    public void restore() {
        // The reset fires before the reload, so the activity drops its adapter and the unsaved
        // selection before the fresh bundle arrives.
        resetEvent.call();
        loadBundle();
    }

    public MutableLiveData<Bundle> getBundle() {
        return bundle;
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }

    public MutableLiveData<Boolean> getButtonEnabled() {
        return buttonEnabled;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public SingleLiveEvent<Void> getRefreshEvent() {
        return refreshEvent;
    }

    public SingleLiveEvent<Void> getResetEvent() {
        return resetEvent;
    }

    public ErrorController getErrorController() {
        return errorController;
    }
}
