/*
 * Declares injectors for six TV and payment fragments in one place. Each
 * @ContributesAndroidInjector method makes dagger.android create a subcomponent for the returned
 * fragment type and bind its factory into the injector map, keyed by that fragment's class. Only
 * the return types matter: the methods have no bodies and are never called.
 */
package app.di.module;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCardDetailsFragment;
import pl.quadetec.ipla.GUI.AndroidTV.PacketCardDetailsFragment;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.HomeRowsFragment;
import pl.quadetec.ipla.GUI.Fragments.PacketFragments.PacketInfoFragment;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.tv.TvAccessOptionFragment;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv.TvPaymentMethodFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class TvFragmentsModule {

    /**
     * The return type alone selects which fragment gets an injector, whatever the method is named.
     */
    @ContributesAndroidInjector
    abstract MediaCardDetailsFragment bindTvMenuFragment();

    @ContributesAndroidInjector
    abstract PacketCardDetailsFragment bindTvDetailsFragment();

    @ContributesAndroidInjector
    abstract PacketInfoFragment bindPacketFragment();

    @ContributesAndroidInjector
    abstract TvAccessOptionFragment bindAccessOptionFragment();

    @ContributesAndroidInjector
    abstract HomeRowsFragment bindHomeScreenFragment();

    @ContributesAndroidInjector
    abstract TvPaymentMethodFragment bindPaymentMethodFragment();
}
