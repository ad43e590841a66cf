/*
 * Fills a Dagger multibound map with 14 entries, each mapping a ViewModelKey class to a ViewModel,
 * and binds MapViewModelFactory as the ViewModelProvider.Factory. Dagger can inject this map
 * either with ViewModel values or with Provider<ViewModel> values. The Provider form creates an
 * instance only when a key is looked up. A view model with no entry here cannot be found in this
 * map.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;


import app.di.ViewModelKey;
import pl.quadetec.ipla.ipla5.presentation.bundle.BundleSelectionViewModel;
import pl.quadetec.ipla.ipla5.presentation.mypurchase.MyPurchaseViewModel;
import pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription.CancelSubscriptionViewModel;
import pl.quadetec.ipla.ipla5.presentation.packet.list.PacketListViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.AccessOptionViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.CodeActivationViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay.DotpayPaymentViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.PlusBillPaymentViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.SmsPaymentViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.OrderSummaryViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.PaymentMethodViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.PaymentSuccessViewModel;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.code.PlusConnectCodeViewModel;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.phone.PlusConnectPhoneViewModel;
import pl.quadetec.ipla.ipla5.presentation.shared.viewmodel.MapViewModelFactory;

@Module
public abstract class ViewModelModule {
    /**
     * Dagger does not check that the ViewModelKey class matches the parameter type, so the key and
     * the parameter must be kept in step by hand. Repeating a key, for example a second entry for
     * BundleSelectionViewModel.class, is a compile-time error.
     */
    @IntoMap
    @Binds
    @ViewModelKey(BundleSelectionViewModel.class)
    abstract ViewModel bindBundleSelectionViewModel(BundleSelectionViewModel bundleSelectionViewModel);

    @IntoMap
    @Binds
    @ViewModelKey(MyPurchaseViewModel.class)
    abstract ViewModel bindMyPurchaseViewModel(MyPurchaseViewModel myPurchaseViewModel);

    @IntoMap
    @Binds
    @ViewModelKey(CancelSubscriptionViewModel.class)
    abstract ViewModel bindCancelSubscriptionViewModel(CancelSubscriptionViewModel cancelSubscriptionViewModel);

    @IntoMap
    @Binds
    @ViewModelKey(PacketListViewModel.class)
    abstract ViewModel bindPacketListViewModel(PacketListViewModel packetListViewModel);

    /**
     * AccessOptionViewModel comes from a package shared by the mobile and tv screens, so this one
     * entry serves any screen that asks for that class.
     */
    @IntoMap
    @Binds
    @ViewModelKey(AccessOptionViewModel.class)
    abstract ViewModel bindAccessOptionViewModel(AccessOptionViewModel accessOptionViewModel);

    @IntoMap
    @Binds
    @ViewModelKey(CodeActivationViewModel.class)
    abstract ViewModel bindCodeActivationViewModel(CodeActivationViewModel codeActivationViewModel);

    @IntoMap
    @Binds
    @ViewModelKey(DotpayPaymentViewModel.class)
    abstract ViewModel bindDotpayPaymentViewModel(DotpayPaymentViewModel dotpayPaymentViewModel);

    @IntoMap
    @Binds
    @ViewModelKey(PlusBillPaymentViewModel.class)
    abstract ViewModel bindPlusBillPaymentViewModel(PlusBillPaymentViewModel plusBillPaymentViewModel);

    @IntoMap
    @Binds
    @ViewModelKey(SmsPaymentViewModel.class)
    abstract ViewModel bindSmsPaymentViewModel(SmsPaymentViewModel smsPaymentViewModel);

    @IntoMap
    @Binds
    @ViewModelKey(OrderSummaryViewModel.class)
    abstract ViewModel bindOrderSummaryViewModel(OrderSummaryViewModel orderSummaryViewModel);

    @IntoMap
    @Binds
    @ViewModelKey(PaymentMethodViewModel.class)
    abstract ViewModel bindPaymentMethodViewModel(PaymentMethodViewModel paymentMethodViewModel);

    @IntoMap
    @Binds
    @ViewModelKey(PaymentSuccessViewModel.class)
    abstract ViewModel bindPaymentSuccessViewModel(PaymentSuccessViewModel paymentSuccessViewModel);

    @IntoMap
    @Binds
    @ViewModelKey(PlusConnectCodeViewModel.class)
    abstract ViewModel bindPlusConnectCodeViewModel(PlusConnectCodeViewModel plusConnectCodeViewModel);

    @IntoMap
    @Binds
    @ViewModelKey(PlusConnectPhoneViewModel.class)
    abstract ViewModel bindPlusConnectPhoneViewModel(PlusConnectPhoneViewModel plusConnectPhoneViewModel);

    /**
     * Without this binding, nothing in the component could inject ViewModelProvider.Factory.
     * Because the binding is unqualified, it must be the only Factory binding in the component.
     */
    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(MapViewModelFactory factory);
}
