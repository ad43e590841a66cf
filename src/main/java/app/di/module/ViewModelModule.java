package app.di.module;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import d.a_2;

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

/**
 * Registers each screen's view model under its class and binds MapViewModelFactory as the
 * ViewModelProvider.Factory. These methods are never called; only their signatures matter. Adding
 * a view model needs an entry here as well as its own injectable constructor.
 */
@d.h_2
public abstract class ViewModelModule {
    /**
     * The parameter type is the instance bound, so it must be the class named in ViewModelKey; a
     * mismatch would hand out another view model for that key. Keys must stay unique across all
     * entries.
     */
    @d.a.d_2
    @a_2
    @ViewModelKey(BundleSelectionViewModel.class)
    abstract ViewModel bindBundleSelectionViewModel(BundleSelectionViewModel bundleSelectionViewModel);

    @d.a.d_2
    @a_2
    @ViewModelKey(MyPurchaseViewModel.class)
    abstract ViewModel bindMyPurchaseViewModel(MyPurchaseViewModel myPurchaseViewModel);

    @d.a.d_2
    @a_2
    @ViewModelKey(CancelSubscriptionViewModel.class)
    abstract ViewModel bindCancelSubscriptionViewModel(CancelSubscriptionViewModel cancelSubscriptionViewModel);

    @d.a.d_2
    @a_2
    @ViewModelKey(PacketListViewModel.class)
    abstract ViewModel bindPacketListViewModel(PacketListViewModel packetListViewModel);

    @d.a.d_2
    @a_2
    @ViewModelKey(AccessOptionViewModel.class)
    abstract ViewModel bindAccessOptionViewModel(AccessOptionViewModel accessOptionViewModel);

    @d.a.d_2
    @a_2
    @ViewModelKey(CodeActivationViewModel.class)
    abstract ViewModel bindCodeActivationViewModel(CodeActivationViewModel codeActivationViewModel);

    @d.a.d_2
    @a_2
    @ViewModelKey(DotpayPaymentViewModel.class)
    abstract ViewModel bindDotpayPaymentViewModel(DotpayPaymentViewModel dotpayPaymentViewModel);

    @d.a.d_2
    @a_2
    @ViewModelKey(PlusBillPaymentViewModel.class)
    abstract ViewModel bindPlusBillPaymentViewModel(PlusBillPaymentViewModel plusBillPaymentViewModel);

    @d.a.d_2
    @a_2
    @ViewModelKey(SmsPaymentViewModel.class)
    abstract ViewModel bindSmsPaymentViewModel(SmsPaymentViewModel smsPaymentViewModel);

    @d.a.d_2
    @a_2
    @ViewModelKey(OrderSummaryViewModel.class)
    abstract ViewModel bindOrderSummaryViewModel(OrderSummaryViewModel orderSummaryViewModel);

    @d.a.d_2
    @a_2
    @ViewModelKey(PaymentMethodViewModel.class)
    abstract ViewModel bindPaymentMethodViewModel(PaymentMethodViewModel paymentMethodViewModel);

    @d.a.d_2
    @a_2
    @ViewModelKey(PaymentSuccessViewModel.class)
    abstract ViewModel bindPaymentSuccessViewModel(PaymentSuccessViewModel paymentSuccessViewModel);

    @d.a.d_2
    @a_2
    @ViewModelKey(PlusConnectCodeViewModel.class)
    abstract ViewModel bindPlusConnectCodeViewModel(PlusConnectCodeViewModel plusConnectCodeViewModel);

    @d.a.d_2
    @a_2
    @ViewModelKey(PlusConnectPhoneViewModel.class)
    abstract ViewModel bindPlusConnectPhoneViewModel(PlusConnectPhoneViewModel plusConnectPhoneViewModel);

    /**
     * Any injected ViewModelProvider.Factory is the MapViewModelFactory; its own constructor
     * dependencies must be available wherever this module is installed.
     */
    @a_2
    abstract ViewModelProvider.Factory bindViewModelFactory(MapViewModelFactory factory);
}
