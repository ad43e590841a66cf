/*
 * Supplies AccessOptionActivity with its fragment injector and view model factory through Dagger,
 * getting both from their providers on each injectMembers call.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;

public final class AccessOptionActivity_MembersInjector implements MembersInjector<AccessOptionActivity>
{
    private final Provider<DispatchingAndroidInjector<Fragment>> androidInjector;
    private final Provider<ViewModelProvider.Factory> viewModelFactory;

    public AccessOptionActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> androidInjector, Provider<ViewModelProvider.Factory> viewModelFactory)
    {
        this.androidInjector = androidInjector;
        this.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(AccessOptionActivity instance)
    {
        // The fragment injector goes in through the base activity's injector, then the view model
        // factory. initViewModel in onCreate uses viewModelFactory, so injection has to happen
        // before that.
        BaseActivityInjector.injectFragmentInjector(instance, androidInjector.get());
        injectViewModelFactory(instance, viewModelFactory.get());
    }

    public static MembersInjector<AccessOptionActivity> create(Provider<DispatchingAndroidInjector<Fragment>> androidInjector, Provider<ViewModelProvider.Factory> viewModelFactory)
    {
        return new AccessOptionActivity_MembersInjector(androidInjector, viewModelFactory);
    }

    /**
     * This writes the activity field directly, so that field must stay visible within the package
     * for this to compile.
     */
    public static void injectViewModelFactory(AccessOptionActivity instance, ViewModelProvider.Factory viewModelFactory)
    {
        instance.viewModelFactory = viewModelFactory;
    }
}
