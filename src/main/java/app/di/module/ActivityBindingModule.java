/*
 * Declares a generated Dagger injector for each of the 25 activity classes named by the return
 * types below. For every abstract method, dagger.android's annotation processor writes a
 * subcomponent, a builder and a map entry keyed by the returned activity class. The methods are
 * never called, and their names play no part at runtime.
 */
package app.di.module;

import dagger.Module;

import dagger.android.ContributesAndroidInjector;
import pl.quadetec.ipla.GUI.Activities.PlayerActivity;
import pl.quadetec.ipla.ipla5.presentation.bundle.BundleSelectionActivity;
import pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.MyPurchaseActivity;
import pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription.CancelSubscriptionActivity;
import pl.quadetec.ipla.ipla5.presentation.packet.list.PacketListActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile.AccessOptionActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.tv.TvAccessOptionActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.mobile.CodeActivationActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.tv.TvCodeActivationActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay.DotpayPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.mobile.PlusBillPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.tv.TvPlusBillPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.mobile.SmsPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.tv.TvSmsPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.mobile.OrderSummaryActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.tv.TvOrderSummaryActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile.PaymentMethodActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv.TvPaymentMethodActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile.PaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.tv.TvPaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.code.PlusConnectCodeActivity;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.info.PlusConnectInfoActivity;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.phone.PlusConnectPhoneActivity;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.success.PlusConnectSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.InfoActivity;

/**
 * The component that installs this module becomes the parent of every generated subcomponent, so
 * each activity can receive anything bound in that component. No modules are listed on the
 * annotations, so the subcomponents add no bindings of their own and carry no scope.
 */
@Module
public abstract class ActivityBindingModule {

    /**
     * InfoActivityModule in this package also binds this same ActivityKey. Dagger rejects two map
     * entries under one key, so one component must not install both this module and that
     * hand-written one. The same holds for every activity here that has a matching module in this
     * package.
     */
    @ContributesAndroidInjector
    abstract InfoActivity contributeInfoActivity();

    @ContributesAndroidInjector
    abstract MyPurchaseActivity contributeMyPurchaseActivity();

    @ContributesAndroidInjector
    abstract BundleSelectionActivity contributeBundleSelectionActivity();

    @ContributesAndroidInjector
    abstract PlayerActivity contributePlayerActivity();

    @ContributesAndroidInjector
    abstract PacketListActivity contributePacketListActivity();

    @ContributesAndroidInjector
    abstract PaymentMethodActivity contributePaymentMethodActivity();

    /**
     * Mobile and Tv screens are separate classes, so each one needs its own entry. The dispatching
     * injector looks up an activity by its exact runtime class, so a subclass of a listed activity
     * does not use its parent's entry.
     */
    @ContributesAndroidInjector
    abstract TvPaymentMethodActivity contributeTvPaymentMethodActivity();

    @ContributesAndroidInjector
    abstract PaymentSuccessActivity contributePaymentSuccessActivity();

    @ContributesAndroidInjector
    abstract TvPaymentSuccessActivity contributeTvPaymentSuccessActivity();

    @ContributesAndroidInjector
    abstract SmsPaymentActivity contributeSmsPaymentActivity();

    @ContributesAndroidInjector
    abstract TvSmsPaymentActivity contributeTvSmsPaymentActivity();

    @ContributesAndroidInjector
    abstract OrderSummaryActivity contributeOrderSummaryActivity();

    @ContributesAndroidInjector
    abstract TvOrderSummaryActivity contributeTvOrderSummaryActivity();

    @ContributesAndroidInjector
    abstract PlusBillPaymentActivity contributePlusBillPaymentActivity();

    @ContributesAndroidInjector
    abstract TvPlusBillPaymentActivity contributeTvPlusBillPaymentActivity();

    @ContributesAndroidInjector
    abstract DotpayPaymentActivity contributeDotpayPaymentActivity();

    @ContributesAndroidInjector
    abstract AccessOptionActivity contributeAccessOptionActivity();

    @ContributesAndroidInjector
    abstract TvAccessOptionActivity contributeTvAccessOptionActivity();

    @ContributesAndroidInjector
    abstract CodeActivationActivity contributeCodeActivationActivity();

    @ContributesAndroidInjector
    abstract TvCodeActivationActivity contributeTvCodeActivationActivity();

    @ContributesAndroidInjector
    abstract PlusConnectInfoActivity contributePlusConnectInfoActivity();

    @ContributesAndroidInjector
    abstract PlusConnectSuccessActivity contributePlusConnectSuccessActivity();

    @ContributesAndroidInjector
    abstract PlusConnectCodeActivity contributePlusConnectCodeActivity();

    @ContributesAndroidInjector
    abstract PlusConnectPhoneActivity contributePlusConnectPhoneActivity();

    /**
     * To add an activity, add one method here with that activity as its return type. If an
     * activity has no entry, the dispatching injector throws IllegalArgumentException when the
     * activity asks to be injected.
     */
    @ContributesAndroidInjector
    abstract CancelSubscriptionActivity contributeCancelSubscriptionActivity();


}
