/*
 * Base for view models that collect RxJava subscriptions in one CompositeDisposable, which is
 * emptied when the view model is cleared.
 */
package pl.quadetec.ipla.ipla5.presentation.shared.base;

import android.arch.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A ViewModel whose subscriptions end when it is cleared.
 */
public abstract class BaseViewModel extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onCleared() {
        // clear disposes every subscription but leaves the composite able to take new ones.
        disposables.clear();
        super.onCleared();
    }
}
