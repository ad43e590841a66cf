/*
 * Assembles the app's dependency graph with Dagger runtime classes. A nested Builder takes the
 * Application, supplies default modules and constructs the component, and initialize then assigns
 * every provider field in dependency order. Long-lived services sit behind DoubleCheck, so each is
 * built once, on its first get: the Gson and OkHttp instances, the API interfaces and their
 * controllers, the database and the string resolver. Most use cases, mappers and view models are
 * built anew on every request. Activities and fragments reach the graph through dispatching
 * injectors keyed by class, which seed a per-class subcomponent builder, build it and let it fill
 * the instance. Presenters, a logout task, an interceptor and similar objects call the component's
 * inject overloads directly.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.res.Resources;

import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerApplication;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import app.strings.StringResolver;
import app.strings.StringResolverFactory;
import app.di.module.AccessOptionActivityModule.AccessOptionActivitySubcomponent;
import app.di.module.AccessOptionTvFragmentModule.AccessOptionTvFragmentSubcomponent;
import app.di.module.ApiServiceModule;
import app.di.module.AppDatabaseFactory;
import app.di.module.AuthApiFactory;
import app.di.module.BundleSelectionActivityModule.BundleSelectionActivitySubcomponent;
import app.di.module.CancelSubscriptionActivityModule.CancelSubscriptionActivitySubcomponent;
import app.di.module.CodeActivationActivityModule.CodeActivationActivitySubcomponent;
import app.di.module.DatabaseModule;
import app.di.module.DotpayPaymentActivityModule.DotpayPaymentActivitySubcomponent;
import app.di.module.DrmApiFactory;
import app.di.module.GsonFactory;
import app.di.module.HomeScreenTvFragmentModule.HomeScreenTvFragmentSubcomponent;
import app.di.module.InfoActivityModule.InfoActivitySubcomponent;
import app.di.module.MyPurchaseActivityModule.MyPurchaseActivitySubcomponent;
import app.di.module.NavigationApiFactory;
import app.di.module.NetworkModule;
import app.di.module.OkHttpClientFactory;
import app.di.module.OrderSummaryActivityModule.OrderSummaryActivitySubcomponent;
import app.di.module.PacketFragmentModule.PacketFragmentSubcomponent;
import app.di.module.PacketListActivityModule.PacketListActivitySubcomponent;
import app.di.module.PaymentMethodActivityModule.PaymentMethodActivitySubcomponent;
import app.di.module.PaymentMethodTvFragmentModule.PaymentMethodTvFragmentSubcomponent;
import app.di.module.PaymentSuccessActivityModule.PaymentSuccessActivitySubcomponent;
import app.di.module.PaymentsApiFactory;
import app.di.module.PlayerActivityModule.PlayerActivitySubcomponent;
import app.di.module.PlusBillPaymentActivityModule.PlusBillPaymentActivitySubcomponent;
import app.di.module.PlusConnectCodeActivityModule.PlusConnectCodeActivitySubcomponent;
import app.di.module.PlusConnectInfoActivityModule.PlusConnectInfoActivitySubcomponent;
import app.di.module.PlusConnectPhoneActivityModule.PlusConnectPhoneActivitySubcomponent;
import app.di.module.PlusConnectSuccessActivityModule.PlusConnectSuccessActivitySubcomponent;
import app.di.module.PossessionDaoFactory;
import app.di.module.ResourcesFactory;
import app.di.module.SessionApiFactory;
import app.di.module.SmsPaymentActivityModule.SmsPaymentActivitySubcomponent;
import app.di.module.TvAccessOptionModule.TvAccessOptionSubcomponent;
import app.di.module.TvCodeActivationModule.TvCodeActivationSubcomponent;
import app.di.module.TvDetailsFragmentModule.TvDetailsFragmentSubcomponent;
import app.di.module.TvMenuFragmentModule.TvMenuFragmentSubcomponent;
import app.di.module.TvOrderSummaryModule.TvOrderSummarySubcomponent;
import app.di.module.TvPaymentMethodModule.TvPaymentMethodSubcomponent;
import app.di.module.TvPaymentSuccessModule.TvPaymentSuccessSubcomponent;
import app.di.module.TvPlusBillPaymentModule.TvPlusBillPaymentSubcomponent;
import app.di.module.TvSmsPaymentActivityModule.TvSmsPaymentActivitySubcomponent;
import app.core.error.ErrorController;
import app.core.error.ContextRepositoryFactory;
import app.core.events.AppEventReporter;
import app.core.events.ListenerFactory;
import app.core.events.GemiusPrismController;
import app.core.events.CallbackFactory;
import app.product.mapper.BundleMapper;
import app.product.mapper.SessionStoreFactory;
import app.product.mapper.ServiceFactory;
import app.product.mapper.ImageMapper;
import app.product.mapper.EngineFactory;
import app.product.mapper.ClientFactory;
import app.product.mapper.ProductAccessMapper;
import app.product.mapper.ConfigFactory;
import app.product.mapper.ProductMapper;
import app.product.mapper.LocalStoreFactory;
import app.di.possessions.PossessionChecker;
import app.di.payments.BundleRepository;
import app.di.payments.PaymentsViewModelFactory;
import app.ellanor.EllaNorInteractorFactory;
import app.domain.product.PaymentsFlowFactory;
import app.domain.product.PacketRepository;
import app.domain.product.ProductLoader;
import app.domain.product.ProductRepository;
import app.domain.product.RelatedProductsLoader;
import app.payment.cancel.SubscriptionCanceller;
import app.payment.cancel.PaymentsInteractorFactory;

import pl.quadetec.ipla.GUI.Activities.MediaCard.Channel.ChannelOverviewPresenter;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Channel.ChannelOverviewPresenterMembersInjector;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Live.LiveOverviewPresenter;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Live.LiveOverviewPresenterInjector;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewPresenter;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewPresenter_MembersInjector;
import pl.quadetec.ipla.GUI.Activities.PlayerActivity;
import pl.quadetec.ipla.GUI.Activities.PlayerActivityInjector;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.HomeFragmentMembersInjector;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.HomeRowsFragment;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCardDetailsFragment;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCardFragmentMembersInjector;
import pl.quadetec.ipla.GUI.AndroidTV.PacketCardDetailsFragment;
import pl.quadetec.ipla.GUI.AndroidTV.PacketCardDetailsFragment_MembersInjector;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions.DownloadOptionsController;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions.DownloadOptionsControllerMembersInjector;
import pl.quadetec.ipla.GUI.Fragments.PacketFragments.PacketInfoFragment;
import pl.quadetec.ipla.GUI.Fragments.PacketFragments.PacketInfoFragmentMembersInjector;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.loaders2.LogoutTask;
import pl.quadetec.ipla.General.loaders2.LogoutTaskMembersInjector;
import pl.quadetec.ipla.Media.PriceAndRestrictionInfoUpdater;
import pl.quadetec.ipla.Media.PriceAndRestrictionInfoUpdater_MembersInjector;
import pl.quadetec.ipla.ipla5.data.api.auth.AuthApi;
import pl.quadetec.ipla.ipla5.data.api.auth.ellanor.EllaNorController_Factory;
import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;
import pl.quadetec.ipla.ipla5.data.api.drm.AccessController_Factory;
import pl.quadetec.ipla.ipla5.data.api.drm.DrmApi;
import pl.quadetec.ipla.ipla5.data.api.navigation.NavigationApi;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController_Factory;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsApi;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController;
import pl.quadetec.ipla.ipla5.data.api.payments.PaymentsController_Factory;
import pl.quadetec.ipla.ipla5.data.api.session.SessionApi;
import pl.quadetec.ipla.ipla5.data.api.session.SessionController;
import pl.quadetec.ipla.ipla5.data.api.session.SessionInterceptor;
import pl.quadetec.ipla.ipla5.data.api.session.SessionInterceptor_MembersInjector;
import pl.quadetec.ipla.ipla5.data.api.session.SessionController_Factory;
import pl.quadetec.ipla.ipla5.data.api.session.SessionPrefsRepository;
import pl.quadetec.ipla.ipla5.data.api.session.SessionPrefsRepository_Factory;
import pl.quadetec.ipla.ipla5.data.local.AppDatabase;
import pl.quadetec.ipla.ipla5.data.local.possessions.PossessionDao;
import pl.quadetec.ipla.ipla5.data.repository.PossessionsRepository;
import pl.quadetec.ipla.ipla5.data.repository.PossessionsRepository_Factory;
import pl.quadetec.ipla.ipla5.domain.payment.ProductDetailsFactory;
import pl.quadetec.ipla.ipla5.domain.payment.PurchaseCoordinatorFactory;
import pl.quadetec.ipla.ipla5.domain.payment.PaymentUseCase;
import pl.quadetec.ipla.ipla5.domain.payment.PaymentProcessorFactory;
import pl.quadetec.ipla.ipla5.domain.payment.ProductPurchaseHandlerFactory;
import pl.quadetec.ipla.ipla5.domain.payment.ProductCheckoutFactory;
import pl.quadetec.ipla.ipla5.domain.payment.PaymentOptionsFactory;
import pl.quadetec.ipla.ipla5.domain.payment.PaymentStatusTrackerFactory;
import pl.quadetec.ipla.ipla5.domain.payment.PaymentMethodsHolderFactory;
import pl.quadetec.ipla.ipla5.presentation.bundle.BundleSelectionActivity;
import pl.quadetec.ipla.ipla5.presentation.bundle.BundleSelectionActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.bundle.BundleSelectionViewModel;
import pl.quadetec.ipla.ipla5.presentation.bundle.BundleSelectionViewModel_Factory;
import pl.quadetec.ipla.ipla5.presentation.mypurchase.MyPurchaseViewModel;
import pl.quadetec.ipla.ipla5.presentation.mypurchase.MyPurchaseViewModelFactory;
import pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.MyPurchaseActivity;
import pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.MyPurchaseActivityMembersInjector;
import pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription.CancelSubscriptionActivity;
import pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription.CancelSubscriptionActivityMembersInjector;
import pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription.CancelSubscriptionViewModel;
import pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription.CancelSubscriptionViewModelFactory;
import pl.quadetec.ipla.ipla5.presentation.packet.list.PacketListActivity;
import pl.quadetec.ipla.ipla5.presentation.packet.list.PacketListActivityMembersInjector;
import pl.quadetec.ipla.ipla5.presentation.packet.list.PacketListViewModel;
import pl.quadetec.ipla.ipla5.presentation.packet.list.PacketListViewModelFactory;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.AccessOptionViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.AccessOptionViewModelFactory;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile.AccessOptionActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile.AccessOptionActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.tv.TvAccessOptionActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.tv.TvAccessOptionActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.tv.TvAccessOptionFragment;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.tv.TvAccessOptionFragment_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.CodeActivationViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.CodeActivationViewModelFactory;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.mobile.CodeActivationActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.mobile.CodeActivationActivityMembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.tv.TvCodeActivationActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.tv.TvCodeActivationActivityMembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay.DotpayPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay.DotpayPaymentActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay.DotpayPaymentViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay.DotpayPaymentViewModel_Factory;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.PlusBillPaymentViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.PlusBillPaymentViewModel_Factory;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.mobile.PlusBillPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.mobile.PlusBillPaymentActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.tv.TvPlusBillPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.tv.TvPlusBillPaymentActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.SmsPaymentViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.SmsPaymentViewModelFactory;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.mobile.SmsPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.mobile.SmsPaymentActivityMembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.tv.TvSmsPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.tv.TvSmsPaymentActivityMembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.OrderSummaryViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.OrderSummaryViewModelFactory;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.mobile.OrderSummaryActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.mobile.OrderSummaryActivityMembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.tv.TvOrderSummaryActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.tv.TvOrderSummaryActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.PaymentMethodViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.PaymentMethodViewModel_Factory;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile.PaymentMethodActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile.PaymentMethodActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv.TvPaymentMethodActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv.TvPaymentMethodActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv.TvPaymentMethodFragment;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv.TvPaymentMethodFragment_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.PaymentSuccessViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.PaymentSuccessViewModel_Factory;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile.PaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile.PaymentSuccessActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.tv.TvPaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.tv.TvPaymentSuccessActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.code.PlusConnectCodeActivity;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.code.PlusConnectCodeActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.code.PlusConnectCodeViewModel;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.code.PlusConnectCodeViewModel_Factory;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.info.PlusConnectInfoActivity;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.phone.PlusConnectPhoneActivity;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.phone.PlusConnectPhoneActivity_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.phone.PlusConnectPhoneViewModel;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.phone.PlusConnectPhoneViewModel_Factory;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.success.PlusConnectSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.InfoActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivityInjector;
import app.di.module.TvCardPaymentActivityModule.TvCardPaymentActivitySubcomponent;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.card.tv.TvCardPaymentActivity;
import app.di.module.TvCardPaymentFragmentModule.TvCardPaymentFragmentSubcomponent;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.card.tv.TvCardPaymentFragment;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.card.tv.TvCardPaymentFragment_MembersInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.CodeAccessInfoViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.CodeAccessInfoViewModel_Factory;
import app.di.module.TvCodeAccessInfoActivityModule.TvCodeAccessInfoActivitySubcomponent;
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.tv.TvCodeAccessInfoActivity;
import app.di.module.CodeAccessInfoActivityModule.CodeAccessInfoActivitySubcomponent;
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.mobile.CodeAccessInfoActivity;
import app.di.module.TvCodeActivationSuccessActivityModule.TvCodeActivationSuccessActivitySubcomponent;
import pl.quadetec.ipla.ipla5.presentation.payment.codeactivationsuccess.tv.TvCodeActivationSuccessActivity;
import app.di.module.CodeActivationSuccessActivityModule.CodeActivationSuccessActivitySubcomponent;
import pl.quadetec.ipla.ipla5.presentation.payment.codeactivationsuccess.mobile.CodeActivationSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.registration.transboundary.RegistrationTransboundaryViewModel;
import pl.quadetec.ipla.ipla5.presentation.registration.transboundary.RegistrationTransboundaryViewModel_Factory;
import pl.quadetec.ipla.ipla5.presentation.registration.confirmation.RegistrationConfirmationViewModel;
import pl.quadetec.ipla.ipla5.presentation.registration.confirmation.RegistrationConfirmationViewModel_Factory;
import app.di.module.TvRegistrationTransboundaryActivityModule.TvRegistrationTransboundaryActivitySubcomponent;
import pl.quadetec.ipla.ipla5.presentation.registration.transboundary.tv.TvRegistrationTransboundaryActivity;
import app.di.module.TvRegistrationConfirmationActivityModule.TvRegistrationConfirmationActivitySubcomponent;
import pl.quadetec.ipla.ipla5.presentation.registration.confirmation.tv.TvRegistrationConfirmationActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.viewmodel.MapViewModelFactory;
import pl.quadetec.ipla.ipla5.presentation.shared.viewmodel.MapViewModelFactoryFactory;

/**
 * Every field is assigned exactly once inside initialize, which the private constructor runs, so
 * no provider is null once a component exists. Two components built from separate Builder.build
 * calls share no singletons, because each one wraps its own DoubleCheck providers.
 */
public final class AppComponentImpl implements AppComponent {

  /**
   * In initialize this field receives an anonymous Provider whose get constructs a new builder, so
   * the activity seeded into one builder is never seen by a later injection. activityInjectorMap
   * files this provider under PlayerActivity.
   */
  private Provider<PlayerActivitySubcomponent.PlayerActivitySubcomponentBuilder> playerActivityBuilder;

  private Provider<AccessOptionActivitySubcomponent.AccessOptionActivitySubcomponentBuilder> accessOptionActivityBuilder;

  private Provider<PaymentMethodActivitySubcomponent.PaymentMethodActivitySubcomponentBuilder> paymentMethodActivityBuilder;

  private Provider<CodeActivationActivitySubcomponent.CodeActivationActivitySubcomponentBuilder> codeActivationActivityBuilder;

  private Provider<OrderSummaryActivitySubcomponent.OrderSummaryActivitySubcomponentBuilder> orderSummaryActivityBuilder;

  private Provider<SmsPaymentActivitySubcomponent.SmsPaymentActivitySubcomponentBuilder> smsPaymentActivityBuilder;

  private Provider<DotpayPaymentActivitySubcomponent.DotpayPaymentActivitySubcomponentBuilder> dotpayPaymentActivityBuilder;

  private Provider<PlusBillPaymentActivitySubcomponent.PlusBillPaymentActivitySubcomponentBuilder> plusBillPaymentActivityBuilder;

  private Provider<PaymentSuccessActivitySubcomponent.PaymentSuccessActivitySubcomponentBuilder> paymentSuccessActivityBuilder;

  /**
   * From here to the plus-connect fields, the TV activity providers are typed by each
   * subcomponent's Builder class. The concrete builders they return still seed and build in the
   * same way as the mobile ones.
   */
  private Provider<TvAccessOptionSubcomponent.Builder> tvAccessOptionActivityBuilder;

  private Provider<TvCodeActivationSubcomponent.Builder> tvCodeActivationActivityBuilder;

  private Provider<TvPaymentSuccessSubcomponent.Builder> tvPaymentSuccessActivityBuilder;

  private Provider<TvPaymentMethodSubcomponent.Builder> tvPaymentMethodActivityBuilder;

  private Provider<TvOrderSummarySubcomponent.Builder> tvOrderSummaryActivityBuilder;

  private Provider<TvSmsPaymentActivitySubcomponent.Builder> tvSmsPaymentActivityBuilder;

  private Provider<TvPlusBillPaymentSubcomponent.Builder> tvPlusBillPaymentActivityBuilder;

  private Provider<PlusConnectCodeActivitySubcomponent.PlusConnectCodeActivitySubcomponentBuilder> plusConnectCodeActivityBuilder;

  private Provider<PlusConnectInfoActivitySubcomponent.PlusConnectInfoActivitySubcomponentBuilder> plusConnectInfoActivityBuilder;

  private Provider<PlusConnectPhoneActivitySubcomponent.PlusConnectPhoneActivitySubcomponentBuilder> plusConnectPhoneActivityBuilder;

  private Provider<PlusConnectSuccessActivitySubcomponent.PlusConnectSuccessActivitySubcomponentBuilder> plusConnectSuccessActivityBuilder;

  private Provider<MyPurchaseActivitySubcomponent.MyPurchaseActivitySubcomponentBuilder> myPurchaseActivityBuilder;

  private Provider<BundleSelectionActivitySubcomponent.BundleSelectionActivitySubcomponentBuilder> bundleSelectionActivityBuilder;

  private Provider<CancelSubscriptionActivitySubcomponent.CancelSubscriptionActivitySubcomponentBuilder> cancelSubscriptionActivityBuilder;

  private Provider<PacketListActivitySubcomponent.PacketListActivitySubcomponentBuilder> packetListActivityBuilder;

  /**
   * Registered for InfoActivity, whose subcomponent injects only the support-fragment dispatcher
   * and no view model factory.
   */
  private Provider<InfoActivitySubcomponent.InfoActivitySubcomponentBuilder> infoActivityBuilder;
  /**
   * Registered for TvCardPaymentActivity. The card payment screen's view model factory reaches its
   * fragment through tvCardPaymentFragmentBuilder, not through this activity's subcomponent.
   */
  private Provider<TvCardPaymentActivitySubcomponent.TvCardPaymentActivitySubcomponentBuilder> tvCardPaymentActivityBuilder;
  private Provider<TvCodeAccessInfoActivitySubcomponent.TvCodeAccessInfoActivitySubcomponentBuilder> tvCodeAccessInfoActivityBuilder;
  private Provider<CodeAccessInfoActivitySubcomponent.CodeAccessInfoActivitySubcomponentBuilder> codeAccessInfoActivityBuilder;
  private Provider<TvCodeActivationSuccessActivitySubcomponent.TvCodeActivationSuccessActivitySubcomponentBuilder> tvCodeActivationSuccessActivityBuilder;
  private Provider<CodeActivationSuccessActivitySubcomponent.CodeActivationSuccessActivitySubcomponentBuilder> codeActivationSuccessActivityBuilder;
  /**
   * Registered for TvRegistrationTransboundaryActivity. Its subcomponent hands over the view model
   * factory through a setter on the activity instead of a members injector.
   */
  private Provider<TvRegistrationTransboundaryActivitySubcomponent.TvRegistrationTransboundaryActivitySubcomponentBuilder> tvRegistrationTransboundaryActivityBuilder;
  private Provider<TvRegistrationConfirmationActivitySubcomponent.TvRegistrationConfirmationActivitySubcomponentBuilder> tvRegistrationConfirmationActivityBuilder;

  /**
   * Registered in fragmentInjectorMap under HomeRowsFragment, which that map's key type shows to
   * be a framework android.app.Fragment rather than a support fragment.
   */
  private Provider<HomeScreenTvFragmentSubcomponent.Builder> homeScreenFragmentBuilder;

  /**
   * This is the provider fragmentInjectorMap files under MediaCardDetailsFragment. Each get
   * returns a new AndroidTvFragmentSubcomponentBuilder.
   */
  private Provider<TvMenuFragmentSubcomponent.Builder> tvMenuFragmentBuilder;

  /**
   * Filed under PacketCardDetailsFragment in fragmentInjectorMap. Its subcomponent builds the
   * fragment's ProductRepository itself.
   */
  private Provider<TvDetailsFragmentSubcomponent.Builder> tvDetailsFragmentBuilder;

  /**
   * Filed under the support fragment TvAccessOptionFragment in supportFragmentInjectorMap.
   */
  private Provider<AccessOptionTvFragmentSubcomponent.Builder> accessOptionTvFragmentBuilder;

  private Provider<PaymentMethodTvFragmentSubcomponent.Builder> paymentMethodTvFragmentBuilder;
  /**
   * Filed under TvCardPaymentFragment in supportFragmentInjectorMap. This is the only path by
   * which the card payment screen receives the view model factory.
   */
  private Provider<TvCardPaymentFragmentSubcomponent.TvCardPaymentFragmentSubcomponentBuilder> tvCardPaymentFragmentBuilder;

  /**
   * Filed under the support fragment PacketInfoFragment, whose subcomponent injects a
   * ProductRepository.
   */
  private Provider<PacketFragmentSubcomponent.Builder> packetFragmentBuilder;

  /**
   * Wrapped in DoubleCheck, so one Gson serves the session, DRM, navigation, payments and auth API
   * providers as well as every injected SessionInterceptor.
   */
  private Provider<Gson> gson;

  /**
   * Returns the Application passed to Builder.application on every get. InstanceFactory holds that
   * object and builds nothing.
   */
  private Provider<Application> applicationProvider;

  /**
   * A single client, built from the network module and the application, is handed to all five API
   * providers.
   */
  private Provider<OkHttpClient> okHttpClient;

  /**
   * One instance, held by DoubleCheck, goes to sessionController and to every API provider, so
   * they all hold the same repository object.
   */
  private Provider<SessionPrefsRepository> sessionPrefsRepository;

  /**
   * Built without sessionController, which is itself built from this provider. The other four API
   * providers take sessionController as an extra input.
   */
  private Provider<SessionApi> sessionApi;

  private Provider<SessionController> sessionController;

  private Provider<DrmApi> drmApi;

  /**
   * Scoped to the component. The player activity, the overview presenters, the price updater, the
   * media card fragment and the packet repositories all receive this same instance.
   */
  private Provider<AccessController> accessController;

  private Provider<NavigationApi> navigationApi;

  /**
   * Scoped controller over navigationApi. Almost every product-related helper and use-case factory
   * takes it.
   */
  private Provider<ProductController> productController;

  private Provider<Resources> resources;

  /**
   * Built from resources, and used by the ProductMapper helpers and by most view model factories
   * for text.
   */
  private Provider<StringResolver> stringResolver;

  /**
   * A plain reference kept beside applicationProvider. The component's create helpers, such as
   * createUserSessionTracker, pass the Application directly and not through a provider.
   */
  private Application application;

  private Provider<PaymentsApi> paymentsApi;

  /**
   * Scoped controller over paymentsApi. It feeds the possessions repository, the packet helpers
   * and nearly all payment use cases.
   */
  private Provider<PaymentsController> paymentsController;

  private Provider<AppDatabase> appDatabase;

  /**
   * Built from appDatabase. LogoutTask receives it directly, and possessionsRepository wraps it.
   */
  private Provider<PossessionDao> possessionDao;

  /**
   * Combines paymentsController with possessionDao. Each PossessionChecker made by
   * createPossessionsController wraps this single instance.
   */
  private Provider<PossessionsRepository> possessionsRepository;

  /**
   * Not wrapped in DoubleCheck, so this component caches nothing it returns. Several use-case
   * factories take it as their mapper source.
   */
  private LocalStoreFactory productMapperFactory;

  private ProductDetailsFactory accessOptionsUseCaseFactory;

  private Provider<ErrorController> errorController;

  private Provider<AppEventReporter> appEventReporter;

  private Provider<GemiusPrismController> gemiusPrismController;

  /**
   * This and the other concrete ViewModel factory fields are plain providers with no caching here.
   * Each one is registered in viewModelProviders under its view model class.
   */
  private AccessOptionViewModelFactory accessOptionViewModelFactory;

  private ProductCheckoutFactory paymentMethodsUseCaseFactory;

  private PaymentMethodViewModel_Factory paymentMethodViewModelFactory;

  private PaymentOptionsFactory paymentStatusCheckerFactory;

  private PurchaseCoordinatorFactory codeActivationUseCaseFactory;

  private CodeActivationViewModelFactory codeActivationViewModelFactory;

  /**
   * The app.domain.product variant of PaymentsPresenterFactory. bundlePaymentUseCaseFactory uses
   * the app.di.payments class of the same simple name, so each is written fully qualified.
   */
  private app.domain.product.PaymentsPresenterFactory packetRepositoryFactory;

  private PacketListViewModelFactory packetListViewModelFactory;

  private PaymentsInteractorFactory subscriptionCancellerFactory;

  private CancelSubscriptionViewModelFactory cancelSubscriptionViewModelFactory;

  private ProductPurchaseHandlerFactory orderSummaryUseCaseFactory;

  private OrderSummaryViewModelFactory orderSummaryViewModelFactory;

  private PaymentMethodsHolderFactory smsPaymentUseCaseFactory;

  private SmsPaymentViewModelFactory smsPaymentViewModelFactory;

  /**
   * The one payment use-case field typed as a Provider interface rather than a concrete factory
   * class, because it holds the DoubleCheck wrapper set in initialize.
   */
  private Provider<PaymentUseCase> dotpayPaymentUseCase;

  private DotpayPaymentViewModel_Factory dotpayPaymentViewModelFactory;

  private PaymentStatusTrackerFactory plusBillPaymentUseCaseFactory;

  private PlusBillPaymentViewModel_Factory plusBillPaymentViewModelFactory;

  private PaymentSuccessViewModel_Factory paymentSuccessViewModelFactory;
  private CodeAccessInfoViewModel_Factory codeAccessInfoViewModelFactory;
  private RegistrationTransboundaryViewModel_Factory registrationTransboundaryViewModelFactory;
  private RegistrationConfirmationViewModel_Factory registrationConfirmationViewModelFactory;

  private Provider<AuthApi> authApi;

  private EllaNorController_Factory ellaNorControllerFactory;

  private EllaNorInteractorFactory ellaNorInteractorFactory;

  private PlusConnectPhoneViewModel_Factory plusConnectPhoneViewModelFactory;

  private PlusConnectCodeViewModel_Factory plusConnectCodeViewModelFactory;

  private SessionStoreFactory bundleMapperFactory;

  private PaymentsViewModelFactory bundleRepositoryFactory;

  private PaymentsFlowFactory myPurchasesRepositoryFactory;

  private MyPurchaseViewModelFactory myPurchaseViewModelFactory;

  private app.di.payments.PaymentsPresenterFactory bundlePaymentUseCaseFactory;

  private BundleSelectionViewModel_Factory bundleSelectionViewModelFactory;

  /**
   * Maps each ViewModel class to the provider that builds it. MapProviderFactory hands the whole
   * map out through a provider, and MapViewModelFactoryFactory consumes that provider.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      viewModelProviders;

  /**
   * Scoped to the component, so every activity and fragment that receives a view model factory is
   * given this same MapViewModelFactory.
   */
  private Provider<MapViewModelFactory> viewModelFactory;

  /**
   * Only Builder.build calls this constructor, after it has checked that the Application is set
   * and filled in any missing modules.
   */
  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating the component. Builder.application must be called before build, or
   * build throws IllegalStateException.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new app.domain.product.BundleRepository on every call. It ends up with two distinct ProductMapper
   * instances. One comes from createUserSessionTracker() directly. The other sits inside the
   * BundleMapper that createPaymentUseCase() builds through createPaymentHelper().
   */
  private app.domain.product.BundleRepository createPacketController() {
    // The first two arguments come from scoped controllers and are shared. The last two are new
    // objects on every call, so two HomeRowsFragment injections never share a mapper.
    return new app.domain.product.BundleRepository(paymentsController.get(), productController.get(), createPaymentUseCase(), createUserSessionTracker());
  }

  /**
   * Each call builds a new ProductLoader around the shared product and payments controllers and a
   * fresh ProductMapper. The channel, live and VOD presenters and MediaCardDetailsFragment each
   * receive their own.
   */
  private ProductLoader createPurchaseController() {
    return new ProductLoader(productController.get(), paymentsController.get(), createUserSessionTracker());
  }

  /**
   * Only injectPriceUpdater uses this helper. It pairs the shared productController with a new
   * ProductMapper.
   */
  private RelatedProductsLoader createPriceController() {
    return new RelatedProductsLoader(productController.get(), createUserSessionTracker());
  }

  /**
   * Each call returns a new PossessionChecker, but all of them wrap the one scoped
   * PossessionsRepository. The VOD presenter and DownloadOptionsController are its callers.
   */
  private PossessionChecker createPossessionsController() {
    return new PossessionChecker(possessionsRepository.get());
  }

  /**
   * Creates a ProductMapper from a new ImageMapper and ProductAccessMapper plus the shared
   * StringResolver and Application. Nearly every helper here calls it, so each returned object
   * graph carries its own mapper.
   */
  private ProductMapper createUserSessionTracker() {
    return new ProductMapper(new ImageMapper(), stringResolver.get(), new ProductAccessMapper(), application);
  }

  /**
   * Wraps a separate ProductMapper. createPaymentUseCase is its only caller.
   */
  private BundleMapper createPaymentHelper() {
    return new BundleMapper(createUserSessionTracker());
  }

  /**
   * Builds a SubscriptionCanceller from the shared payments controller and string resolver. It is
   * injected only into PacketCardDetailsFragment, where the fragment stores it as its content
   * repository.
   */
  private SubscriptionCanceller createBundleHelper() {
    return new SubscriptionCanceller(paymentsController.get(), stringResolver.get());
  }

  /**
   * Returns app.di.payments.BundleRepository, which is not the app.domain.product.BundleRepository
   * built by createPacketController. Its first two arguments are the product and payments
   * controllers, the reverse of the other class's order.
   */
  private BundleRepository createPaymentUseCase() {
    return new BundleRepository(productController.get(), paymentsController.get(), createPaymentHelper());
  }

  /**
   * Injected only into HomeRowsFragment, through that fragment's settings field. It draws on the
   * access, product and payments controllers and a new ProductMapper.
   */
  private PacketRepository createSubscriptionController() {
    return new PacketRepository(accessController.get(), productController.get(), paymentsController.get(), createUserSessionTracker());
  }

  /**
   * Builds a new dispatcher from a freshly built class-to-builder map on each call. Only the two
   * application injection paths call it.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
  }

  /**
   * The map is empty, so this dispatcher has no injector for any BroadcastReceiver class. The
   * content provider and service dispatchers below are built the same way.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>emptyMap());
  }

  private DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>emptyMap());
  }

  /**
   * Dispatches framework fragments. Lookup goes by the fragment's exact runtime class against the
   * three keys in fragmentInjectorMap.
   */
  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
  }

  /**
   * Called for the application and for nearly every activity injection. Each call yields a new
   * dispatcher, but all of them draw on the same builder providers.
   */
  private DispatchingAndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(supportFragmentInjectorMap());
  }

  private DispatchingAndroidInjector<Service> serviceInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>emptyMap());
  }

  /**
   * The raw Provider casts in these map methods let each provider, typed by its specific
   * subcomponent builder, be stored under the map's wildcard factory type. The annotation silences
   * the resulting unchecked warnings.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> activityInjectorMap(
      ) {
    // A dispatching injector finds a factory only by the activity's exact class, so a new activity
    // needs both a provider field assigned in initialize and a put here. Without the put,
    // injecting that activity finds no factory.
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(25).put(PlayerActivity.class, (Provider) playerActivityBuilder).put(AccessOptionActivity.class, (Provider) accessOptionActivityBuilder).put(PaymentMethodActivity.class, (Provider) paymentMethodActivityBuilder).put(CodeActivationActivity.class, (Provider) codeActivationActivityBuilder).put(OrderSummaryActivity.class, (Provider) orderSummaryActivityBuilder).put(SmsPaymentActivity.class, (Provider) smsPaymentActivityBuilder).put(DotpayPaymentActivity.class, (Provider) dotpayPaymentActivityBuilder).put(PlusBillPaymentActivity.class, (Provider) plusBillPaymentActivityBuilder).put(PaymentSuccessActivity.class, (Provider) paymentSuccessActivityBuilder).put(TvAccessOptionActivity.class, (Provider) tvAccessOptionActivityBuilder).put(TvCodeActivationActivity.class, (Provider) tvCodeActivationActivityBuilder).put(TvPaymentSuccessActivity.class, (Provider) tvPaymentSuccessActivityBuilder).put(TvPaymentMethodActivity.class, (Provider) tvPaymentMethodActivityBuilder).put(TvOrderSummaryActivity.class, (Provider) tvOrderSummaryActivityBuilder).put(TvSmsPaymentActivity.class, (Provider) tvSmsPaymentActivityBuilder).put(TvPlusBillPaymentActivity.class, (Provider) tvPlusBillPaymentActivityBuilder).put(PlusConnectCodeActivity.class, (Provider) plusConnectCodeActivityBuilder).put(PlusConnectInfoActivity.class, (Provider) plusConnectInfoActivityBuilder).put(PlusConnectPhoneActivity.class, (Provider) plusConnectPhoneActivityBuilder).put(PlusConnectSuccessActivity.class, (Provider) plusConnectSuccessActivityBuilder).put(MyPurchaseActivity.class, (Provider) myPurchaseActivityBuilder).put(BundleSelectionActivity.class, (Provider) bundleSelectionActivityBuilder).put(CancelSubscriptionActivity.class, (Provider) cancelSubscriptionActivityBuilder).put(PacketListActivity.class, (Provider) packetListActivityBuilder).put(InfoActivity.class, (Provider) infoActivityBuilder).put(TvCardPaymentActivity.class, (Provider) tvCardPaymentActivityBuilder).put(TvCodeAccessInfoActivity.class, (Provider) tvCodeAccessInfoActivityBuilder).put(CodeAccessInfoActivity.class, (Provider) codeAccessInfoActivityBuilder).put(TvCodeActivationSuccessActivity.class, (Provider) tvCodeActivationSuccessActivityBuilder).put(CodeActivationSuccessActivity.class, (Provider) codeActivationSuccessActivityBuilder).put(TvRegistrationTransboundaryActivity.class, (Provider) tvRegistrationTransboundaryActivityBuilder).put(TvRegistrationConfirmationActivity.class, (Provider) tvRegistrationConfirmationActivityBuilder).build();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMap(
      ) {
    // HomeRowsFragment, MediaCardDetailsFragment and PacketCardDetailsFragment are the three
    // framework fragments that can be dispatched.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(HomeRowsFragment.class, (Provider) homeScreenFragmentBuilder).put(MediaCardDetailsFragment.class, (Provider) tvMenuFragmentBuilder).put(PacketCardDetailsFragment.class, (Provider) tvDetailsFragmentBuilder).build();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> supportFragmentInjectorMap(
      ) {
    // Four support fragments are registered here. The activities obtain this map through
    // BaseActivityInjector, so their child fragments are dispatched through it.
    return MapBuilder.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(3).put(TvAccessOptionFragment.class, (Provider) accessOptionTvFragmentBuilder).put(TvPaymentMethodFragment.class, (Provider) paymentMethodTvFragmentBuilder).put(PacketInfoFragment.class, (Provider) packetFragmentBuilder).put(TvCardPaymentFragment.class, (Provider) tvCardPaymentFragmentBuilder).build();
  }

  /**
   * Assignment order matters from the gson line onward. Each create call captures the provider
   * objects passed to it at that moment, so a field must be assigned before any factory that takes
   * it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The builder providers come first, and their position does not matter. Their get methods only
    // construct a builder, and the subcomponents read the component's fields later, when inject
    // runs.
    playerActivityBuilder = new Provider<PlayerActivitySubcomponent.PlayerActivitySubcomponentBuilder>() {
      @Override
      public PlayerActivitySubcomponent.PlayerActivitySubcomponentBuilder get() {
        return new PlayerActivitySubcomponentBuilder();
      }
    };
    accessOptionActivityBuilder = new Provider<AccessOptionActivitySubcomponent.AccessOptionActivitySubcomponentBuilder>() {
      @Override
      public AccessOptionActivitySubcomponent.AccessOptionActivitySubcomponentBuilder get() {
        return new AccessOptionActivitySubcomponentBuilder();
      }
    };
    paymentMethodActivityBuilder = new Provider<PaymentMethodActivitySubcomponent.PaymentMethodActivitySubcomponentBuilder>() {
      @Override
      public PaymentMethodActivitySubcomponent.PaymentMethodActivitySubcomponentBuilder get() {
        return new PaymentMethodActivitySubcomponentBuilder();
      }
    };
    codeActivationActivityBuilder = new Provider<CodeActivationActivitySubcomponent.CodeActivationActivitySubcomponentBuilder>() {
      @Override
      public CodeActivationActivitySubcomponent.CodeActivationActivitySubcomponentBuilder get() {
        return new CodeActivationActivitySubcomponentBuilder();
      }
    };
    orderSummaryActivityBuilder = new Provider<OrderSummaryActivitySubcomponent.OrderSummaryActivitySubcomponentBuilder>() {
      @Override
      public OrderSummaryActivitySubcomponent.OrderSummaryActivitySubcomponentBuilder get() {
        return new OrderSummaryActivitySubcomponentBuilder();
      }
    };
    smsPaymentActivityBuilder = new Provider<SmsPaymentActivitySubcomponent.SmsPaymentActivitySubcomponentBuilder>() {
      @Override
      public SmsPaymentActivitySubcomponent.SmsPaymentActivitySubcomponentBuilder get() {
        return new SmsPaymentActivitySubcomponentBuilder();
      }
    };
    dotpayPaymentActivityBuilder = new Provider<DotpayPaymentActivitySubcomponent.DotpayPaymentActivitySubcomponentBuilder>() {
      @Override
      public DotpayPaymentActivitySubcomponent.DotpayPaymentActivitySubcomponentBuilder get() {
        return new DotpayPaymentActivitySubcomponentBuilder();
      }
    };
    plusBillPaymentActivityBuilder = new Provider<PlusBillPaymentActivitySubcomponent.PlusBillPaymentActivitySubcomponentBuilder>() {
      @Override
      public PlusBillPaymentActivitySubcomponent.PlusBillPaymentActivitySubcomponentBuilder get() {
        return new PlusBillPaymentActivitySubcomponentBuilder();
      }
    };
    paymentSuccessActivityBuilder = new Provider<PaymentSuccessActivitySubcomponent.PaymentSuccessActivitySubcomponentBuilder>() {
      @Override
      public PaymentSuccessActivitySubcomponent.PaymentSuccessActivitySubcomponentBuilder get() {
        return new PaymentSuccessActivitySubcomponentBuilder();
      }
    };
    tvAccessOptionActivityBuilder = new Provider<TvAccessOptionSubcomponent.Builder>() {
      @Override
      public TvAccessOptionSubcomponent.Builder get() {
        return new TvAccessOptionActivitySubcomponentBuilder();
      }
    };
    tvCodeActivationActivityBuilder = new Provider<TvCodeActivationSubcomponent.Builder>() {
      @Override
      public TvCodeActivationSubcomponent.Builder get() {
        return new TvCodeActivationActivitySubcomponentBuilder();
      }
    };
    tvPaymentSuccessActivityBuilder = new Provider<TvPaymentSuccessSubcomponent.Builder>() {
      @Override
      public TvPaymentSuccessSubcomponent.Builder get() {
        return new TvPaymentSuccessActivitySubcomponentBuilder();
      }
    };
    tvPaymentMethodActivityBuilder = new Provider<TvPaymentMethodSubcomponent.Builder>() {
      @Override
      public TvPaymentMethodSubcomponent.Builder get() {
        return new TvPaymentMethodActivitySubcomponentBuilder();
      }
    };
    tvOrderSummaryActivityBuilder = new Provider<TvOrderSummarySubcomponent.Builder>() {
      @Override
      public TvOrderSummarySubcomponent.Builder get() {
        return new TvOrderSummaryActivitySubcomponentBuilder();
      }
    };
    tvSmsPaymentActivityBuilder = new Provider<TvSmsPaymentActivitySubcomponent.Builder>() {
      @Override
      public TvSmsPaymentActivitySubcomponent.Builder get() {
        return new TvSmsPaymentActivitySubcomponentBuilder();
      }
    };
    tvPlusBillPaymentActivityBuilder = new Provider<TvPlusBillPaymentSubcomponent.Builder>() {
      @Override
      public TvPlusBillPaymentSubcomponent.Builder get() {
        return new TvPlusBillPaymentActivitySubcomponentBuilder();
      }
    };
    plusConnectCodeActivityBuilder = new Provider<PlusConnectCodeActivitySubcomponent.PlusConnectCodeActivitySubcomponentBuilder>() {
      @Override
      public PlusConnectCodeActivitySubcomponent.PlusConnectCodeActivitySubcomponentBuilder get() {
        return new PlusConnectCodeActivitySubcomponentBuilder();
      }
    };
    plusConnectInfoActivityBuilder = new Provider<PlusConnectInfoActivitySubcomponent.PlusConnectInfoActivitySubcomponentBuilder>() {
      @Override
      public PlusConnectInfoActivitySubcomponent.PlusConnectInfoActivitySubcomponentBuilder get() {
        return new PlusConnectInfoActivitySubcomponentBuilder();
      }
    };
    plusConnectPhoneActivityBuilder = new Provider<PlusConnectPhoneActivitySubcomponent.PlusConnectPhoneActivitySubcomponentBuilder>() {
      @Override
      public PlusConnectPhoneActivitySubcomponent.PlusConnectPhoneActivitySubcomponentBuilder get() {
        return new PlusConnectPhoneActivitySubcomponentBuilder();
      }
    };
    plusConnectSuccessActivityBuilder = new Provider<PlusConnectSuccessActivitySubcomponent.PlusConnectSuccessActivitySubcomponentBuilder>() {
      @Override
      public PlusConnectSuccessActivitySubcomponent.PlusConnectSuccessActivitySubcomponentBuilder get() {
        return new PlusConnectSuccessActivitySubcomponentBuilder();
      }
    };
    myPurchaseActivityBuilder = new Provider<MyPurchaseActivitySubcomponent.MyPurchaseActivitySubcomponentBuilder>() {
      @Override
      public MyPurchaseActivitySubcomponent.MyPurchaseActivitySubcomponentBuilder get() {
        return new MyPurchaseActivitySubcomponentBuilder();
      }
    };
    bundleSelectionActivityBuilder = new Provider<BundleSelectionActivitySubcomponent.BundleSelectionActivitySubcomponentBuilder>() {
      @Override
      public BundleSelectionActivitySubcomponent.BundleSelectionActivitySubcomponentBuilder get() {
        return new BundleSelectionActivitySubcomponentBuilder();
      }
    };
    cancelSubscriptionActivityBuilder = new Provider<CancelSubscriptionActivitySubcomponent.CancelSubscriptionActivitySubcomponentBuilder>() {
      @Override
      public CancelSubscriptionActivitySubcomponent.CancelSubscriptionActivitySubcomponentBuilder get() {
        return new CancelSubscriptionActivitySubcomponentBuilder();
      }
    };
    packetListActivityBuilder = new Provider<PacketListActivitySubcomponent.PacketListActivitySubcomponentBuilder>() {
      @Override
      public PacketListActivitySubcomponent.PacketListActivitySubcomponentBuilder get() {
        return new PacketListActivitySubcomponentBuilder();
      }
    };
    infoActivityBuilder = new Provider<InfoActivitySubcomponent.InfoActivitySubcomponentBuilder>() {
      @Override
      public InfoActivitySubcomponent.InfoActivitySubcomponentBuilder get() {
        return new InfoActivitySubcomponentBuilder();
      }
    };
    tvCardPaymentActivityBuilder = new Provider<TvCardPaymentActivitySubcomponent.TvCardPaymentActivitySubcomponentBuilder>() {
      @Override
      public TvCardPaymentActivitySubcomponent.TvCardPaymentActivitySubcomponentBuilder get() {
        return new TvCardPaymentActivitySubcomponentBuilder();
      }
    };
    tvCodeAccessInfoActivityBuilder = new Provider<TvCodeAccessInfoActivitySubcomponent.TvCodeAccessInfoActivitySubcomponentBuilder>() {
      @Override
      public TvCodeAccessInfoActivitySubcomponent.TvCodeAccessInfoActivitySubcomponentBuilder get() {
        return new TvCodeAccessInfoActivitySubcomponentBuilder();
      }
    };
    codeAccessInfoActivityBuilder = new Provider<CodeAccessInfoActivitySubcomponent.CodeAccessInfoActivitySubcomponentBuilder>() {
      @Override
      public CodeAccessInfoActivitySubcomponent.CodeAccessInfoActivitySubcomponentBuilder get() {
        return new CodeAccessInfoActivitySubcomponentBuilder();
      }
    };
    tvCodeActivationSuccessActivityBuilder = new Provider<TvCodeActivationSuccessActivitySubcomponent.TvCodeActivationSuccessActivitySubcomponentBuilder>() {
      @Override
      public TvCodeActivationSuccessActivitySubcomponent.TvCodeActivationSuccessActivitySubcomponentBuilder get() {
        return new TvCodeActivationSuccessActivitySubcomponentBuilder();
      }
    };
    codeActivationSuccessActivityBuilder = new Provider<CodeActivationSuccessActivitySubcomponent.CodeActivationSuccessActivitySubcomponentBuilder>() {
      @Override
      public CodeActivationSuccessActivitySubcomponent.CodeActivationSuccessActivitySubcomponentBuilder get() {
        return new CodeActivationSuccessActivitySubcomponentBuilder();
      }
    };
    tvRegistrationTransboundaryActivityBuilder = new Provider<TvRegistrationTransboundaryActivitySubcomponent.TvRegistrationTransboundaryActivitySubcomponentBuilder>() {
      @Override
      public TvRegistrationTransboundaryActivitySubcomponent.TvRegistrationTransboundaryActivitySubcomponentBuilder get() {
        return new TvRegistrationTransboundaryActivitySubcomponentBuilder();
      }
    };
    tvRegistrationConfirmationActivityBuilder = new Provider<TvRegistrationConfirmationActivitySubcomponent.TvRegistrationConfirmationActivitySubcomponentBuilder>() {
      @Override
      public TvRegistrationConfirmationActivitySubcomponent.TvRegistrationConfirmationActivitySubcomponentBuilder get() {
        return new TvRegistrationConfirmationActivitySubcomponentBuilder();
      }
    };
    // From here to packetFragmentBuilder the providers serve fragments. Their builders store the
    // seed in a field named fragment instead of activity.
    homeScreenFragmentBuilder = new Provider<HomeScreenTvFragmentSubcomponent.Builder>() {
      @Override
      public HomeScreenTvFragmentSubcomponent.Builder get() {
        return new HomeScreenFragmentSubcomponentBuilder();
      }
    };
    tvMenuFragmentBuilder = new Provider<TvMenuFragmentSubcomponent.Builder>() {
      @Override
      public TvMenuFragmentSubcomponent.Builder get() {
        return new AndroidTvFragmentSubcomponentBuilder();
      }
    };
    tvDetailsFragmentBuilder = new Provider<TvDetailsFragmentSubcomponent.Builder>() {
      @Override
      public TvDetailsFragmentSubcomponent.Builder get() {
        return new TvDetailsFragmentSubcomponentBuilder();
      }
    };
    accessOptionTvFragmentBuilder = new Provider<AccessOptionTvFragmentSubcomponent.Builder>() {
      @Override
      public AccessOptionTvFragmentSubcomponent.Builder get() {
        return new AccessOptionTvFragmentSubcomponentBuilder();
      }
    };
    paymentMethodTvFragmentBuilder = new Provider<PaymentMethodTvFragmentSubcomponent.Builder>() {
      @Override
      public PaymentMethodTvFragmentSubcomponent.Builder get() {
        return new PaymentMethodTvFragmentSubcomponentBuilder();
      }
    };
    tvCardPaymentFragmentBuilder = new Provider<TvCardPaymentFragmentSubcomponent.TvCardPaymentFragmentSubcomponentBuilder>() {
      @Override
      public TvCardPaymentFragmentSubcomponent.TvCardPaymentFragmentSubcomponentBuilder get() {
        return new TvCardPaymentFragmentSubcomponentBuilder();
      }
    };
    packetFragmentBuilder = new Provider<PacketFragmentSubcomponent.Builder>() {
      @Override
      public PacketFragmentSubcomponent.Builder get() {
        return new PacketFragmentSubcomponentBuilder();
      }
    };
    // The network module is always a default instance made in Builder.build, because the builder
    // has no setter for it.
    gson = DoubleCheck.provider(GsonFactory.create(builder.networkModule));
    // Builder.build has already rejected a missing Application, so this wrapper never holds null.
    applicationProvider = InstanceFactory.create(builder.application);
    // The raw cast passes applicationProvider without matching its declared type parameter against
    // the factory's parameter.
    okHttpClient = DoubleCheck.provider(OkHttpClientFactory.create(builder.networkModule, (Provider) applicationProvider));
    // Has no inputs, so it can come before the API providers that all take it.
    sessionPrefsRepository = DoubleCheck.provider(SessionPrefsRepository_Factory.create());
    // Needs gson, okHttpClient and sessionPrefsRepository, all assigned just above. Moving it
    // above any of them would pass a null provider to SessionApiFactory.
    sessionApi = DoubleCheck.provider(SessionApiFactory.create(builder.apiServiceModule, gson, okHttpClient, sessionPrefsRepository));
    // Must follow sessionApi and must precede drmApi, navigationApi, paymentsApi and authApi,
    // which all take sessionController.
    sessionController = DoubleCheck.provider(SessionController_Factory.create(sessionApi, sessionPrefsRepository));
    drmApi = DoubleCheck.provider(DrmApiFactory.create(builder.apiServiceModule, gson, okHttpClient, sessionPrefsRepository, sessionController));
    // Built from drmApi alone. The result is the scoped controller injected across the player and
    // the overview presenters.
    accessController = DoubleCheck.provider(AccessController_Factory.create(drmApi));
    navigationApi = DoubleCheck.provider(NavigationApiFactory.create(builder.apiServiceModule, gson, okHttpClient, sessionPrefsRepository, sessionController));
    productController = DoubleCheck.provider(ProductController_Factory.create(navigationApi));
    // Derived from the application provider, and stringResolver is built from it on the next line.
    resources = DoubleCheck.provider(ResourcesFactory.create(applicationProvider));
    stringResolver = DoubleCheck.provider(StringResolverFactory.create(resources));
    // The plain field is set only here. The create helpers read it each time they build a
    // ProductMapper.
    application = builder.application;
    paymentsApi = DoubleCheck.provider(PaymentsApiFactory.create(builder.apiServiceModule, gson, okHttpClient, sessionPrefsRepository, sessionController));
    // Must precede possessionsRepository and every payment use-case factory below, all of which
    // take it.
    paymentsController = DoubleCheck.provider(PaymentsController_Factory.create(paymentsApi));
    // The database module, like the network module, is a default instance created in
    // Builder.build.
    appDatabase = DoubleCheck.provider(AppDatabaseFactory.create(builder.databaseModule, applicationProvider));
    possessionDao = DoubleCheck.provider(PossessionDaoFactory.create(builder.databaseModule, appDatabase));
    possessionsRepository = DoubleCheck.provider(PossessionsRepository_Factory.create(paymentsController, possessionDao));
    // Both application-level inputs, stringResolver and applicationProvider, exist by now. This
    // factory feeds the access-option, checkout, packet, order summary and purchase use cases.
    productMapperFactory = LocalStoreFactory.create(EngineFactory.getInstance(), stringResolver, ConfigFactory.getInstance(), (Provider) applicationProvider);
    accessOptionsUseCaseFactory = ProductDetailsFactory.create(productController, productMapperFactory);
    // Built from the application and the string resolver. It reaches most view models and
    // PacketCardDetailsFragment as the same scoped instance.
    errorController = DoubleCheck.provider(ContextRepositoryFactory.create((Provider) applicationProvider, stringResolver));
    // DoubleCheck over the factory instance returned by getInstance, so the component has one
    // reporter. It is created on the first get.
    appEventReporter = DoubleCheck.provider(ListenerFactory.getInstance());
    gemiusPrismController = DoubleCheck.provider(CallbackFactory.getInstance());
    accessOptionViewModelFactory = AccessOptionViewModelFactory.create(accessOptionsUseCaseFactory, errorController, appEventReporter, gemiusPrismController, stringResolver);
    paymentMethodsUseCaseFactory = ProductCheckoutFactory.create(productController, paymentsController, productMapperFactory);
    paymentMethodViewModelFactory = PaymentMethodViewModel_Factory.create(paymentMethodsUseCaseFactory, errorController, appEventReporter, gemiusPrismController, stringResolver);
    // Shared input to the code activation use case, the plus bill use case and the SMS and Dotpay
    // view models.
    paymentStatusCheckerFactory = PaymentOptionsFactory.create(paymentsController, stringResolver);
    // A single use-case provider serves both the code activation and the code access info view
    // models.
    codeActivationUseCaseFactory = PurchaseCoordinatorFactory.create(productController, paymentsController, paymentStatusCheckerFactory, errorController, appEventReporter, stringResolver);
    // The code activation view model takes the error controller and gemiusPrismController but not
    // the event reporter.
    codeActivationViewModelFactory = CodeActivationViewModelFactory.create(codeActivationUseCaseFactory, errorController, gemiusPrismController);
    // Built from exactly the same three providers as codeActivationViewModelFactory. Only the
    // class registered in viewModelProviders differs.
    codeAccessInfoViewModelFactory = CodeAccessInfoViewModel_Factory.create(codeActivationUseCaseFactory, errorController, gemiusPrismController);
    // Takes all three scoped controllers plus the mapper factory. Its only consumer is the packet
    // list view model.
    packetRepositoryFactory = app.domain.product.PaymentsPresenterFactory.create(accessController, productController, paymentsController, productMapperFactory);
    packetListViewModelFactory = PacketListViewModelFactory.create(packetRepositoryFactory, errorController, appEventReporter, gemiusPrismController);
    // Built from the payments controller and string resolver. Only the cancel-subscription view
    // model uses it.
    subscriptionCancellerFactory = PaymentsInteractorFactory.create(paymentsController, stringResolver);
    cancelSubscriptionViewModelFactory = CancelSubscriptionViewModelFactory.create(subscriptionCancellerFactory, stringResolver, errorController);
    // ClientFactory is not held once either, so every order summary use case carries its own
    // OrderMapper.
    orderSummaryUseCaseFactory = ProductPurchaseHandlerFactory.create(productController, productMapperFactory, ClientFactory.getInstance());
    // Takes the full set of error, event, analytics and string inputs, like the access-option and
    // payment-method view models.
    orderSummaryViewModelFactory = OrderSummaryViewModelFactory.create(orderSummaryUseCaseFactory, errorController, appEventReporter, gemiusPrismController, stringResolver);
    // Needs only the payments controller. The SMS view model gets its status checker separately,
    // from paymentStatusCheckerFactory.
    smsPaymentUseCaseFactory = PaymentMethodsHolderFactory.create(paymentsController);
    smsPaymentViewModelFactory = SmsPaymentViewModelFactory.create(smsPaymentUseCaseFactory, paymentStatusCheckerFactory, errorController, appEventReporter, gemiusPrismController, stringResolver);
    // This is the only use case held by DoubleCheck. Every DotpayPaymentViewModel created during
    // the component's life receives this one PaymentUseCase. The other payment use cases are
    // built anew for each view model.
    dotpayPaymentUseCase = DoubleCheck.provider(PaymentProcessorFactory.create(paymentsController, ServiceFactory.getInstance()));
    // Every Dotpay view model built through this factory shares the use case held by
    // dotpayPaymentUseCase.
    dotpayPaymentViewModelFactory = DotpayPaymentViewModel_Factory.create(dotpayPaymentUseCase, paymentStatusCheckerFactory, errorController, appEventReporter, gemiusPrismController, stringResolver);
    // Its use case gets paymentStatusCheckerFactory directly, whereas the SMS and Dotpay view
    // models take that factory themselves.
    plusBillPaymentUseCaseFactory = PaymentStatusTrackerFactory.create(paymentsController, paymentStatusCheckerFactory);
    plusBillPaymentViewModelFactory = PlusBillPaymentViewModel_Factory.create(plusBillPaymentUseCaseFactory, errorController, appEventReporter, gemiusPrismController, stringResolver);
    // The payment success view model depends only on the string resolver.
    paymentSuccessViewModelFactory = PaymentSuccessViewModel_Factory.create(stringResolver);
    // Both registration view models depend only on the scoped event reporter.
    registrationTransboundaryViewModelFactory = RegistrationTransboundaryViewModel_Factory.create(appEventReporter);
    registrationConfirmationViewModelFactory = RegistrationConfirmationViewModel_Factory.create(appEventReporter);
    // Assigned late but still after every provider it takes. Its output reaches only the chain
    // that ends in the plus-connect view models.
    authApi = DoubleCheck.provider(AuthApiFactory.create(builder.apiServiceModule, gson, okHttpClient, sessionPrefsRepository, sessionController));
    ellaNorControllerFactory = EllaNorController_Factory.create(authApi);
    // Built from ellaNorControllerFactory and the string resolver. The phone and code plus-connect
    // view models both take it.
    ellaNorInteractorFactory = EllaNorInteractorFactory.create(ellaNorControllerFactory, stringResolver);
    plusConnectPhoneViewModelFactory = PlusConnectPhoneViewModel_Factory.create(ellaNorInteractorFactory, stringResolver, errorController);
    plusConnectCodeViewModelFactory = PlusConnectCodeViewModel_Factory.create(ellaNorInteractorFactory, stringResolver, errorController);
    // Derives from productMapperFactory, so it must come after it.
    bundleMapperFactory = SessionStoreFactory.create(productMapperFactory);
    // Shared by the purchase-history use case and the bundle selection view model.
    bundleRepositoryFactory = PaymentsViewModelFactory.create(productController, paymentsController, bundleMapperFactory);
    myPurchasesRepositoryFactory = PaymentsFlowFactory.create(paymentsController, productController, bundleRepositoryFactory, productMapperFactory);
    myPurchaseViewModelFactory = MyPurchaseViewModelFactory.create(myPurchasesRepositoryFactory, errorController, appEventReporter);
    // The app.di.payments variant, distinct from the app.domain.product class assigned to
    // packetRepositoryFactory.
    bundlePaymentUseCaseFactory = app.di.payments.PaymentsPresenterFactory.create(paymentsController, stringResolver);
    bundleSelectionViewModelFactory = BundleSelectionViewModel_Factory.create(bundleRepositoryFactory, bundlePaymentUseCaseFactory, stringResolver, errorController);
    // Must run after every view model factory is assigned, since each put stores the field's
    // current value. A view model class missing from this map has no provider in the map behind
    // MapViewModelFactory.
    viewModelProviders = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(14).put(AccessOptionViewModel.class, (Provider) accessOptionViewModelFactory).put(PaymentMethodViewModel.class, (Provider) paymentMethodViewModelFactory).put(CodeActivationViewModel.class, (Provider) codeActivationViewModelFactory).put(PacketListViewModel.class, (Provider) packetListViewModelFactory).put(CancelSubscriptionViewModel.class, (Provider) cancelSubscriptionViewModelFactory).put(OrderSummaryViewModel.class, (Provider) orderSummaryViewModelFactory).put(SmsPaymentViewModel.class, (Provider) smsPaymentViewModelFactory).put(DotpayPaymentViewModel.class, (Provider) dotpayPaymentViewModelFactory).put(PlusBillPaymentViewModel.class, (Provider) plusBillPaymentViewModelFactory).put(PaymentSuccessViewModel.class, (Provider) paymentSuccessViewModelFactory).put(PlusConnectPhoneViewModel.class, (Provider) plusConnectPhoneViewModelFactory).put(PlusConnectCodeViewModel.class, (Provider) plusConnectCodeViewModelFactory).put(MyPurchaseViewModel.class, (Provider) myPurchaseViewModelFactory).put(BundleSelectionViewModel.class, (Provider) bundleSelectionViewModelFactory).put(CodeAccessInfoViewModel.class, (Provider) codeAccessInfoViewModelFactory).put(RegistrationTransboundaryViewModel.class, (Provider) registrationTransboundaryViewModelFactory).put(RegistrationConfirmationViewModel.class, (Provider) registrationConfirmationViewModelFactory).build();
    // Assigned last because it takes the finished map provider. The DoubleCheck means every screen
    // shares one MapViewModelFactory.
    viewModelFactory = DoubleCheck.provider(MapViewModelFactoryFactory.create(viewModelProviders));
  }

  /**
   * Entry point for a plain DaggerApplication. It runs the same steps as the IplaProcess overload.
   */
  @Override
  public void inject(DaggerApplication app) {
    injectApplication(app);
  }

  /**
   * Fills the five framework dispatchers, marks the instance as injected, then sets the
   * support-fragment dispatcher. Each dispatcher is built from the current providers at this
   * moment.
   */
  private DaggerApplication injectApplication(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjector());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjector());
    // Records on the instance, through the library's members injector, that injection has
    // happened.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    // Comes from the support variant of DaggerApplication_MembersInjector because the
    // support-fragment field belongs to that subclass.
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
    return instance;
  }

  @Override
  public void inject(IplaProcess instance) {
    injectProcess(instance);
  }

  /**
   * The same members injectors accept IplaProcess, so it is a subtype of the support
   * DaggerApplication. The steps match injectApplication one for one.
   */
  private IplaProcess injectProcess(IplaProcess instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjector());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjector());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
    return instance;
  }

  /**
   * The interceptor injects itself when it is created; it receives the component's one Gson.
   */
  @Override
  public void inject(SessionInterceptor instance) {
    // If no API provider has been used yet, this get is what first creates the Gson.
    SessionInterceptor_MembersInjector.injectGson(instance, gson.get());
  }

  @Override
  public void inject(PriceAndRestrictionInfoUpdater instance) {
    injectPriceUpdater(instance);
  }

  /**
   * The price updater gets the shared access controller and its own RelatedProductsLoader.
   */
  private PriceAndRestrictionInfoUpdater injectPriceUpdater(PriceAndRestrictionInfoUpdater instance
      ) {
    PriceAndRestrictionInfoUpdater_MembersInjector.injectAccessController(instance, accessController.get());
    PriceAndRestrictionInfoUpdater_MembersInjector.injectPriceService(instance, createPriceController());
    return instance;
  }

  @Override
  public void inject(ChannelOverviewPresenter presenter) {
    injectChannelOverview(presenter);
  }

  /**
   * The presenter receives the scoped access controller and a new ProductLoader through its
   * media-repository field.
   */
  private ChannelOverviewPresenter injectChannelOverview(ChannelOverviewPresenter instance) {
    ChannelOverviewPresenterMembersInjector.injectAccessController(instance, accessController.get());
    ChannelOverviewPresenterMembersInjector.injectMediaRepository(instance, createPurchaseController());
    return instance;
  }

  @Override
  public void inject(LiveOverviewPresenter presenter) {
    injectLiveOverview(presenter);
  }

  /**
   * Same wiring as the channel presenter, through a separate injector class whose field is named
   * content repository.
   */
  private LiveOverviewPresenter injectLiveOverview(LiveOverviewPresenter instance) {
    LiveOverviewPresenterInjector.injectAccessController(instance, accessController.get());
    LiveOverviewPresenterInjector.injectContentRepository(instance, createPurchaseController());
    return instance;
  }

  @Override
  public void inject(VodOverviewPresenter presenter) {
    injectVodActivity(presenter);
  }

  /**
   * Besides the controller and a ProductLoader, the VOD presenter receives a PossessionChecker as
   * its purchase manager. That checker wraps the scoped possessions repository.
   */
  private VodOverviewPresenter injectVodActivity(VodOverviewPresenter instance) {
    VodOverviewPresenter_MembersInjector.injectAccessController(instance, accessController.get());
    VodOverviewPresenter_MembersInjector.injectProductRepository(instance, createPurchaseController());
    VodOverviewPresenter_MembersInjector.injectPurchaseManager(instance, createPossessionsController());
    return instance;
  }

  @Override
  public void inject(LogoutTask task) {
    injectLogoutTask(task);
  }

  /**
   * Hands over the scoped DAO itself, the same object wrapped by possessionsRepository.
   */
  private LogoutTask injectLogoutTask(LogoutTask instance) {
    LogoutTaskMembersInjector.injectPossessionDao(instance, possessionDao.get());
    return instance;
  }

  @Override
  public void inject(DownloadOptionsController controller) {
    injectDownloadOptions(controller);
  }

  /**
   * The controller's data manager is a new PossessionChecker over the shared possessions
   * repository.
   */
  private DownloadOptionsController injectDownloadOptions(DownloadOptionsController instance) {
    DownloadOptionsControllerMembersInjector.injectDataManager(instance, createPossessionsController());
    return instance;
  }

  /**
   * The only activity subcomponent that does not inject a fragment dispatcher or a view model
   * factory. The player instead receives the product and access controllers directly.
   */
  private final class PlayerActivitySubcomponentImpl implements PlayerActivitySubcomponent {
    /**
     * Takes the builder but reads nothing from it. The seeded activity only serves the null check
     * in build.
     */
    private PlayerActivitySubcomponentImpl(PlayerActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PlayerActivity arg0) {
      injectPlayerActivity(arg0);
    }

    private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
      PlayerActivityInjector.injectProductController(instance, productController.get());
      PlayerActivityInjector.injectAccessController(instance, accessController.get());
      return instance;
    }
  }

  /**
   * dagger.android's AndroidInjector.Builder.create calls seedInstance with the activity and then
   * build. That is how the dispatcher reaches PlayerActivitySubcomponentImpl.
   */
  final class PlayerActivitySubcomponentBuilder extends PlayerActivitySubcomponent.PlayerActivitySubcomponentBuilder {
    private PlayerActivity activity;

    @Override
    public PlayerActivitySubcomponent build() {
      // Reached only when build runs without a prior seedInstance. The message names the activity
      // class.
      if (activity == null) {
        throw new IllegalStateException(PlayerActivity.class.getCanonicalName() + " must be set");
      }
      return new PlayerActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PlayerActivity arg0) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null activity fails
      // here rather than at build.
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Hands the activity the support-fragment dispatcher and then the shared view model factory. The
   * activity then obtains AccessOptionViewModel from viewModelProviders.
   */
  private final class AccessOptionActivitySubcomponentImpl implements AccessOptionActivitySubcomponent {
    private AccessOptionActivitySubcomponentImpl(AccessOptionActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(AccessOptionActivity arg0) {
      injectAccessOptionActivity(arg0);
    }

    private AccessOptionActivity injectAccessOptionActivity(AccessOptionActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      // The cast presents the shared MapViewModelFactory as a ViewModelProvider.Factory, which is
      // what the members injector accepts.
      AccessOptionActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * New for each AccessOptionActivity injection, because accessOptionActivityBuilder returns a
   * fresh instance on every get.
   */
  final class AccessOptionActivitySubcomponentBuilder extends AccessOptionActivitySubcomponent.AccessOptionActivitySubcomponentBuilder {
    private AccessOptionActivity activity;

    @Override
    public AccessOptionActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(AccessOptionActivity.class.getCanonicalName() + " must be set");
      }
      return new AccessOptionActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccessOptionActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Same wiring as the access-option activity. The screen's PaymentMethodViewModel comes from
   * paymentMethodViewModelFactory through the shared map.
   */
  private final class PaymentMethodActivitySubcomponentImpl implements PaymentMethodActivitySubcomponent {
    private PaymentMethodActivitySubcomponentImpl(
        PaymentMethodActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PaymentMethodActivity arg0) {
      injectPaymentMethodActivity(arg0);
    }

    private PaymentMethodActivity injectPaymentMethodActivity(PaymentMethodActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      PaymentMethodActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Rejects a null PaymentMethodActivity in seedInstance and a missing one in build.
   */
  final class PaymentMethodActivitySubcomponentBuilder extends PaymentMethodActivitySubcomponent.PaymentMethodActivitySubcomponentBuilder {
    private PaymentMethodActivity activity;

    @Override
    public PaymentMethodActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(PaymentMethodActivity.class.getCanonicalName() + " must be set");
      }
      return new PaymentMethodActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PaymentMethodActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The view model this activity resolves is built from codeActivationUseCaseFactory, which it
   * shares with the code access info screens.
   */
  private final class CodeActivationActivitySubcomponentImpl implements CodeActivationActivitySubcomponent {
    private CodeActivationActivitySubcomponentImpl(
        CodeActivationActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(CodeActivationActivity arg0) {
      injectCodeActivationActivity(arg0);
    }

    private CodeActivationActivity injectCodeActivationActivity(CodeActivationActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      CodeActivationActivityMembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Created per injection by codeActivationActivityBuilder. Build fails with IllegalStateException
   * if the activity was never seeded.
   */
  final class CodeActivationActivitySubcomponentBuilder extends CodeActivationActivitySubcomponent.CodeActivationActivitySubcomponentBuilder {
    private CodeActivationActivity activity;

    @Override
    public CodeActivationActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(CodeActivationActivity.class.getCanonicalName() + " must be set");
      }
      return new CodeActivationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CodeActivationActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The order summary view model resolved through the factory gets a use case built from
   * productController, productMapperFactory and a ClientFactory instance.
   */
  private final class OrderSummaryActivitySubcomponentImpl implements OrderSummaryActivitySubcomponent {
    private OrderSummaryActivitySubcomponentImpl(
        OrderSummaryActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(OrderSummaryActivity arg0) {
      injectOrderSummaryActivity(arg0);
    }

    private OrderSummaryActivity injectOrderSummaryActivity(OrderSummaryActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      OrderSummaryActivityMembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Seeds and checks OrderSummaryActivity in the same two steps as the other builders.
   */
  final class OrderSummaryActivitySubcomponentBuilder extends OrderSummaryActivitySubcomponent.OrderSummaryActivitySubcomponentBuilder {
    private OrderSummaryActivity activity;

    @Override
    public OrderSummaryActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(OrderSummaryActivity.class.getCanonicalName() + " must be set");
      }
      return new OrderSummaryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OrderSummaryActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Supplies the fragment dispatcher and the view model factory. The SMS view model behind it
   * takes paymentStatusCheckerFactory as well as its own use case.
   */
  private final class SmsPaymentActivitySubcomponentImpl implements SmsPaymentActivitySubcomponent {
    private SmsPaymentActivitySubcomponentImpl(SmsPaymentActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(SmsPaymentActivity arg0) {
      injectSmsPaymentActivity(arg0);
    }

    private SmsPaymentActivity injectSmsPaymentActivity(SmsPaymentActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      SmsPaymentActivityMembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Only SmsPaymentActivity seeds this builder, since activityInjectorMap files its provider under
   * that class alone.
   */
  final class SmsPaymentActivitySubcomponentBuilder extends SmsPaymentActivitySubcomponent.SmsPaymentActivitySubcomponentBuilder {
    private SmsPaymentActivity activity;

    @Override
    public SmsPaymentActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(SmsPaymentActivity.class.getCanonicalName() + " must be set");
      }
      return new SmsPaymentActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SmsPaymentActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Activities injected here all draw DotpayPaymentViewModel instances that share the one
   * DoubleCheck-held payment use case.
   */
  private final class DotpayPaymentActivitySubcomponentImpl implements DotpayPaymentActivitySubcomponent {
    private DotpayPaymentActivitySubcomponentImpl(DotpayPaymentActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(DotpayPaymentActivity arg0) {
      injectDotpayPaymentActivity(arg0);
    }

    private DotpayPaymentActivity injectDotpayPaymentActivity(DotpayPaymentActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      DotpayPaymentActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Requires a non-null DotpayPaymentActivity before build returns the subcomponent.
   */
  final class DotpayPaymentActivitySubcomponentBuilder extends DotpayPaymentActivitySubcomponent.DotpayPaymentActivitySubcomponentBuilder {
    private DotpayPaymentActivity activity;

    @Override
    public DotpayPaymentActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(DotpayPaymentActivity.class.getCanonicalName() + " must be set");
      }
      return new DotpayPaymentActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DotpayPaymentActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The plus bill view model resolved through the factory uses a use case that combines the
   * payments controller with the status checker.
   */
  private final class PlusBillPaymentActivitySubcomponentImpl implements PlusBillPaymentActivitySubcomponent {
    private PlusBillPaymentActivitySubcomponentImpl(
        PlusBillPaymentActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PlusBillPaymentActivity arg0) {
      injectPlusBillPaymentActivity(arg0);
    }

    private PlusBillPaymentActivity injectPlusBillPaymentActivity(PlusBillPaymentActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      PlusBillPaymentActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * A fresh builder for each PlusBillPaymentActivity injection, seeded and checked like the
   * others.
   */
  final class PlusBillPaymentActivitySubcomponentBuilder extends PlusBillPaymentActivitySubcomponent.PlusBillPaymentActivitySubcomponentBuilder {
    private PlusBillPaymentActivity activity;

    @Override
    public PlusBillPaymentActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(PlusBillPaymentActivity.class.getCanonicalName() + " must be set");
      }
      return new PlusBillPaymentActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PlusBillPaymentActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The success screen's view model depends only on the string resolver. The activity still gets
   * the whole shared factory.
   */
  private final class PaymentSuccessActivitySubcomponentImpl implements PaymentSuccessActivitySubcomponent {
    private PaymentSuccessActivitySubcomponentImpl(
        PaymentSuccessActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PaymentSuccessActivity arg0) {
      injectPaymentSuccessActivity(arg0);
    }

    private PaymentSuccessActivity injectPaymentSuccessActivity(PaymentSuccessActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      PaymentSuccessActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Holds the seeded PaymentSuccessActivity only long enough for build to check it.
   */
  final class PaymentSuccessActivitySubcomponentBuilder extends PaymentSuccessActivitySubcomponent.PaymentSuccessActivitySubcomponentBuilder {
    private PaymentSuccessActivity activity;

    @Override
    public PaymentSuccessActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(PaymentSuccessActivity.class.getCanonicalName() + " must be set");
      }
      return new PaymentSuccessActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PaymentSuccessActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Extends the TV access-option subcomponent's Builder, matching the type of
   * tvAccessOptionActivityBuilder.
   */
  final class TvAccessOptionActivitySubcomponentBuilder extends TvAccessOptionSubcomponent.Builder {
    private TvAccessOptionActivity activity;

    @Override
    public TvAccessOptionSubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(TvAccessOptionActivity.class.getCanonicalName() + " must be set");
      }
      return new TvAccessOptionActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvAccessOptionActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The TV activity gets the same two injections as its mobile counterpart. The
   * TvAccessOptionFragment it may host is injected separately through the support map.
   */
  private final class TvAccessOptionActivitySubcomponentImpl implements TvAccessOptionSubcomponent {
    private TvAccessOptionActivitySubcomponentImpl(TvAccessOptionActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvAccessOptionActivity arg0) {
      injectTvAccessOptionActivity(arg0);
    }

    private TvAccessOptionActivity injectTvAccessOptionActivity(TvAccessOptionActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      TvAccessOptionActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Seeds TvCodeActivationActivity. Build refuses to run until that is done.
   */
  final class TvCodeActivationActivitySubcomponentBuilder extends TvCodeActivationSubcomponent.Builder {
    private TvCodeActivationActivity activity;

    @Override
    public TvCodeActivationSubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(TvCodeActivationActivity.class.getCanonicalName() + " must be set");
      }
      return new TvCodeActivationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvCodeActivationActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Resolves the same CodeActivationViewModel registration as the mobile code activation screen.
   */
  private final class TvCodeActivationActivitySubcomponentImpl implements TvCodeActivationSubcomponent {
    private TvCodeActivationActivitySubcomponentImpl(
        TvCodeActivationActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvCodeActivationActivity arg0) {
      injectTvCodeActivationActivity(arg0);
    }

    private TvCodeActivationActivity injectTvCodeActivationActivity(
        TvCodeActivationActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      TvCodeActivationActivityMembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Builder for TvPaymentSuccessActivity, reached through tvPaymentSuccessActivityBuilder.
   */
  final class TvPaymentSuccessActivitySubcomponentBuilder extends TvPaymentSuccessSubcomponent.Builder {
    private TvPaymentSuccessActivity activity;

    @Override
    public TvPaymentSuccessSubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(TvPaymentSuccessActivity.class.getCanonicalName() + " must be set");
      }
      return new TvPaymentSuccessActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvPaymentSuccessActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Wires the TV success screen exactly as the mobile one is wired.
   */
  private final class TvPaymentSuccessActivitySubcomponentImpl implements TvPaymentSuccessSubcomponent {
    private TvPaymentSuccessActivitySubcomponentImpl(
        TvPaymentSuccessActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvPaymentSuccessActivity arg0) {
      injectTvPaymentSuccessActivity(arg0);
    }

    private TvPaymentSuccessActivity injectTvPaymentSuccessActivity(
        TvPaymentSuccessActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      TvPaymentSuccessActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Builder for TvPaymentMethodActivity. Its hosted TvPaymentMethodFragment has a separate builder
   * in the support map.
   */
  final class TvPaymentMethodActivitySubcomponentBuilder extends TvPaymentMethodSubcomponent.Builder {
    private TvPaymentMethodActivity activity;

    @Override
    public TvPaymentMethodSubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(TvPaymentMethodActivity.class.getCanonicalName() + " must be set");
      }
      return new TvPaymentMethodActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvPaymentMethodActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The activity and its TvPaymentMethodFragment both receive the same MapViewModelFactory
   * instance.
   */
  private final class TvPaymentMethodActivitySubcomponentImpl implements TvPaymentMethodSubcomponent {
    private TvPaymentMethodActivitySubcomponentImpl(
        TvPaymentMethodActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvPaymentMethodActivity arg0) {
      injectTvPaymentMethodActivity(arg0);
    }

    private TvPaymentMethodActivity injectTvPaymentMethodActivity(TvPaymentMethodActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      TvPaymentMethodActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Builder for TvOrderSummaryActivity. A null seed fails in seedInstance and a missing seed fails
   * in build.
   */
  final class TvOrderSummaryActivitySubcomponentBuilder extends TvOrderSummarySubcomponent.Builder {
    private TvOrderSummaryActivity activity;

    @Override
    public TvOrderSummarySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(TvOrderSummaryActivity.class.getCanonicalName() + " must be set");
      }
      return new TvOrderSummaryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvOrderSummaryActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Gives the TV order summary screen the shared fragment dispatcher and view model factory.
   */
  private final class TvOrderSummaryActivitySubcomponentImpl implements TvOrderSummarySubcomponent {
    private TvOrderSummaryActivitySubcomponentImpl(
        TvOrderSummaryActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvOrderSummaryActivity arg0) {
      injectTvOrderSummaryActivity(arg0);
    }

    private TvOrderSummaryActivity injectTvOrderSummaryActivity(TvOrderSummaryActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      TvOrderSummaryActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Extends the subcomponent's nested TvSmsPaymentActivitySubcomponentBuilder, while the provider
   * field is typed by the subcomponent's Builder.
   */
  final class TvSmsPaymentActivitySubcomponentBuilder extends TvSmsPaymentActivitySubcomponent.TvSmsPaymentActivitySubcomponentBuilder {
    private TvSmsPaymentActivity activity;

    @Override
    public TvSmsPaymentActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(TvSmsPaymentActivity.class.getCanonicalName() + " must be set");
      }
      return new TvSmsPaymentActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvSmsPaymentActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The TV SMS screen resolves the same SmsPaymentViewModel registration as the mobile SMS screen.
   */
  private final class TvSmsPaymentActivitySubcomponentImpl implements TvSmsPaymentActivitySubcomponent {
    private TvSmsPaymentActivitySubcomponentImpl(
        TvSmsPaymentActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvSmsPaymentActivity arg0) {
      injectTvSmsPaymentActivity(arg0);
    }

    private TvSmsPaymentActivity injectTvSmsPaymentActivity(TvSmsPaymentActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      TvSmsPaymentActivityMembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Builder for TvPlusBillPaymentActivity, created fresh by tvPlusBillPaymentActivityBuilder.
   */
  final class TvPlusBillPaymentActivitySubcomponentBuilder extends TvPlusBillPaymentSubcomponent.Builder {
    private TvPlusBillPaymentActivity activity;

    @Override
    public TvPlusBillPaymentSubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(TvPlusBillPaymentActivity.class.getCanonicalName() + " must be set");
      }
      return new TvPlusBillPaymentActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvPlusBillPaymentActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Resolves the same PlusBillPaymentViewModel registration as the mobile plus bill screen.
   */
  private final class TvPlusBillPaymentActivitySubcomponentImpl implements TvPlusBillPaymentSubcomponent {
    private TvPlusBillPaymentActivitySubcomponentImpl(
        TvPlusBillPaymentActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvPlusBillPaymentActivity arg0) {
      injectTvPlusBillPaymentActivity(arg0);
    }

    private TvPlusBillPaymentActivity injectTvPlusBillPaymentActivity(
        TvPlusBillPaymentActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      TvPlusBillPaymentActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Builder for PlusConnectCodeActivity, filed in activityInjectorMap next to the other
   * plus-connect screens.
   */
  final class PlusConnectCodeActivitySubcomponentBuilder extends PlusConnectCodeActivitySubcomponent.PlusConnectCodeActivitySubcomponentBuilder {
    private PlusConnectCodeActivity activity;

    @Override
    public PlusConnectCodeActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(PlusConnectCodeActivity.class.getCanonicalName() + " must be set");
      }
      return new PlusConnectCodeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PlusConnectCodeActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The code screen's view model uses ellaNorInteractorFactory, which rests on the scoped authApi.
   */
  private final class PlusConnectCodeActivitySubcomponentImpl implements PlusConnectCodeActivitySubcomponent {
    private PlusConnectCodeActivitySubcomponentImpl(
        PlusConnectCodeActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PlusConnectCodeActivity arg0) {
      injectPlusConnectCodeActivity(arg0);
    }

    private PlusConnectCodeActivity injectPlusConnectCodeActivity(PlusConnectCodeActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      PlusConnectCodeActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Builder for PlusConnectInfoActivity. The seed is checked and then left unused.
   */
  final class PlusConnectInfoActivitySubcomponentBuilder extends PlusConnectInfoActivitySubcomponent.PlusConnectInfoActivitySubcomponentBuilder {
    private PlusConnectInfoActivity activity;

    @Override
    public PlusConnectInfoActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(PlusConnectInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new PlusConnectInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PlusConnectInfoActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Injects only the fragment dispatcher. This activity receives no view model factory.
   */
  private final class PlusConnectInfoActivitySubcomponentImpl implements PlusConnectInfoActivitySubcomponent {
    private PlusConnectInfoActivitySubcomponentImpl(
        PlusConnectInfoActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PlusConnectInfoActivity arg0) {
      injectPlusConnectInfoActivity(arg0);
    }

    private PlusConnectInfoActivity injectPlusConnectInfoActivity(PlusConnectInfoActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      return instance;
    }
  }

  /**
   * Builder for PlusConnectPhoneActivity, seeded and checked like the rest.
   */
  final class PlusConnectPhoneActivitySubcomponentBuilder extends PlusConnectPhoneActivitySubcomponent.PlusConnectPhoneActivitySubcomponentBuilder {
    private PlusConnectPhoneActivity activity;

    @Override
    public PlusConnectPhoneActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(PlusConnectPhoneActivity.class.getCanonicalName() + " must be set");
      }
      return new PlusConnectPhoneActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PlusConnectPhoneActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The phone screen's view model shares ellaNorInteractorFactory with the code screen.
   */
  private final class PlusConnectPhoneActivitySubcomponentImpl implements PlusConnectPhoneActivitySubcomponent {
    private PlusConnectPhoneActivitySubcomponentImpl(
        PlusConnectPhoneActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PlusConnectPhoneActivity arg0) {
      injectPlusConnectPhoneActivity(arg0);
    }

    private PlusConnectPhoneActivity injectPlusConnectPhoneActivity(PlusConnectPhoneActivity instance
        ) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      PlusConnectPhoneActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Builder for PlusConnectSuccessActivity.
   */
  final class PlusConnectSuccessActivitySubcomponentBuilder extends PlusConnectSuccessActivitySubcomponent.PlusConnectSuccessActivitySubcomponentBuilder {
    private PlusConnectSuccessActivity activity;

    @Override
    public PlusConnectSuccessActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(PlusConnectSuccessActivity.class.getCanonicalName() + " must be set");
      }
      return new PlusConnectSuccessActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PlusConnectSuccessActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Like the info screen, the success screen gets only the fragment dispatcher.
   */
  private final class PlusConnectSuccessActivitySubcomponentImpl implements PlusConnectSuccessActivitySubcomponent {
    private PlusConnectSuccessActivitySubcomponentImpl(
        PlusConnectSuccessActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PlusConnectSuccessActivity arg0) {
      injectPlusConnectSuccessActivity(arg0);
    }

    private PlusConnectSuccessActivity injectPlusConnectSuccessActivity(
        PlusConnectSuccessActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      return instance;
    }
  }

  /**
   * Builder for MyPurchaseActivity, created per injection.
   */
  final class MyPurchaseActivitySubcomponentBuilder extends MyPurchaseActivitySubcomponent.MyPurchaseActivitySubcomponentBuilder {
    private MyPurchaseActivity activity;

    @Override
    public MyPurchaseActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(MyPurchaseActivity.class.getCanonicalName() + " must be set");
      }
      return new MyPurchaseActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyPurchaseActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The purchase-history view model comes from a use case that combines both controllers,
   * bundleRepositoryFactory and productMapperFactory.
   */
  private final class MyPurchaseActivitySubcomponentImpl implements MyPurchaseActivitySubcomponent {
    private MyPurchaseActivitySubcomponentImpl(MyPurchaseActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(MyPurchaseActivity arg0) {
      injectMyPurchaseActivity(arg0);
    }

    private MyPurchaseActivity injectMyPurchaseActivity(MyPurchaseActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      MyPurchaseActivityMembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Builder for BundleSelectionActivity.
   */
  final class BundleSelectionActivitySubcomponentBuilder extends BundleSelectionActivitySubcomponent.BundleSelectionActivitySubcomponentBuilder {
    private BundleSelectionActivity activity;

    @Override
    public BundleSelectionActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(BundleSelectionActivity.class.getCanonicalName() + " must be set");
      }
      return new BundleSelectionActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BundleSelectionActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The bundle selection view model shares bundleRepositoryFactory with the purchase-history use
   * case.
   */
  private final class BundleSelectionActivitySubcomponentImpl implements BundleSelectionActivitySubcomponent {
    private BundleSelectionActivitySubcomponentImpl(
        BundleSelectionActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(BundleSelectionActivity arg0) {
      injectBundleSelectionActivity(arg0);
    }

    private BundleSelectionActivity injectBundleSelectionActivity(BundleSelectionActivity instance
        ) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      BundleSelectionActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Builder for CancelSubscriptionActivity.
   */
  final class CancelSubscriptionActivitySubcomponentBuilder extends CancelSubscriptionActivitySubcomponent.CancelSubscriptionActivitySubcomponentBuilder {
    private CancelSubscriptionActivity activity;

    @Override
    public CancelSubscriptionActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(CancelSubscriptionActivity.class.getCanonicalName() + " must be set");
      }
      return new CancelSubscriptionActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CancelSubscriptionActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The view model behind this screen is built from subscriptionCancellerFactory, the string
   * resolver and the error controller.
   */
  private final class CancelSubscriptionActivitySubcomponentImpl implements CancelSubscriptionActivitySubcomponent {
    private CancelSubscriptionActivitySubcomponentImpl(
        CancelSubscriptionActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(CancelSubscriptionActivity arg0) {
      injectCancelSubscriptionActivity(arg0);
    }

    private CancelSubscriptionActivity injectCancelSubscriptionActivity(
        CancelSubscriptionActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      CancelSubscriptionActivityMembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Builder for PacketListActivity.
   */
  final class PacketListActivitySubcomponentBuilder extends PacketListActivitySubcomponent.PacketListActivitySubcomponentBuilder {
    private PacketListActivity activity;

    @Override
    public PacketListActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(PacketListActivity.class.getCanonicalName() + " must be set");
      }
      return new PacketListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PacketListActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The packet list view model draws on packetRepositoryFactory, which takes all three scoped
   * controllers.
   */
  private final class PacketListActivitySubcomponentImpl implements PacketListActivitySubcomponent {
    private PacketListActivitySubcomponentImpl(PacketListActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PacketListActivity arg0) {
      injectPacketListActivity(arg0);
    }

    private PacketListActivity injectPacketListActivity(PacketListActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      PacketListActivityMembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Builder for InfoActivity.
   */
  final class InfoActivitySubcomponentBuilder extends InfoActivitySubcomponent.InfoActivitySubcomponentBuilder {
    private InfoActivity activity;

    @Override
    public InfoActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(InfoActivity.class.getCanonicalName() + " must be set");
      }
      return new InfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InfoActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Only the fragment dispatcher is injected. InfoActivity has no view model registration.
   */
  private final class InfoActivitySubcomponentImpl implements InfoActivitySubcomponent {
    private InfoActivitySubcomponentImpl(InfoActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(InfoActivity arg0) {
      injectInfoActivity(arg0);
    }

    private InfoActivity injectInfoActivity(InfoActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      return instance;
    }
  }

  /**
   * Builder for HomeRowsFragment. The seed is stored in a field named fragment and only checked
   * for presence.
   */
  final class HomeScreenFragmentSubcomponentBuilder extends HomeScreenTvFragmentSubcomponent.HomeScreenTvFragmentSubcomponentBuilder {
    private HomeRowsFragment fragment;

    @Override
    public HomeScreenTvFragmentSubcomponent build() {
      if (fragment == null) {
        throw new IllegalStateException(HomeRowsFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeScreenFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeRowsFragment arg0) {
      this.fragment = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * A framework-fragment subcomponent that injects neither a dispatcher nor a view model factory.
   * It injects two hand-built repositories instead.
   */
  private final class HomeScreenFragmentSubcomponentImpl implements HomeScreenTvFragmentSubcomponent {
    private HomeScreenFragmentSubcomponentImpl(HomeScreenFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(HomeRowsFragment arg0) {
      injectHomeRowsFragment(arg0);
    }

    private HomeRowsFragment injectHomeRowsFragment(HomeRowsFragment instance) {
      // A new app.domain.product.BundleRepository for each fragment. Its internals are described
      // on createPacketController.
      HomeFragmentMembersInjector.injectRepository(instance, createPacketController());
      // The fragment's settings field receives a new PacketRepository built by
      // createSubscriptionController.
      HomeFragmentMembersInjector.injectSettings(instance, createSubscriptionController());
      return instance;
    }
  }

  /**
   * Builder for MediaCardDetailsFragment, returned by the tvMenuFragmentBuilder provider.
   */
  final class AndroidTvFragmentSubcomponentBuilder extends TvMenuFragmentSubcomponent.TvMenuFragmentSubcomponentBuilder {
    private MediaCardDetailsFragment fragment;

    @Override
    public TvMenuFragmentSubcomponent build() {
      if (fragment == null) {
        throw new IllegalStateException(MediaCardDetailsFragment.class.getCanonicalName() + " must be set");
      }
      return new AndroidTvFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MediaCardDetailsFragment arg0) {
      this.fragment = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Gives MediaCardDetailsFragment a new ProductLoader as its service and the scoped access
   * controller.
   */
  private final class AndroidTvFragmentSubcomponentImpl implements TvMenuFragmentSubcomponent {
    private AndroidTvFragmentSubcomponentImpl(AndroidTvFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(MediaCardDetailsFragment arg0) {
      injectMediaCardDetailsFragment(arg0);
    }

    private MediaCardDetailsFragment injectMediaCardDetailsFragment(
        MediaCardDetailsFragment instance) {
      MediaCardFragmentMembersInjector.injectService(instance, createPurchaseController());
      MediaCardFragmentMembersInjector.injectAccessController(instance, accessController.get());
      return instance;
    }
  }

  /**
   * Builder for PacketCardDetailsFragment, reached through tvDetailsFragmentBuilder.
   */
  final class TvDetailsFragmentSubcomponentBuilder extends TvDetailsFragmentSubcomponent.TvDetailsFragmentSubcomponentBuilder {
    private PacketCardDetailsFragment fragment;

    @Override
    public TvDetailsFragmentSubcomponent build() {
      if (fragment == null) {
        throw new IllegalStateException(PacketCardDetailsFragment.class.getCanonicalName() + " must be set");
      }
      return new TvDetailsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PacketCardDetailsFragment arg0) {
      this.fragment = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The only framework-fragment subcomponent that also receives the scoped error controller.
   */
  private final class TvDetailsFragmentSubcomponentImpl implements TvDetailsFragmentSubcomponent {
    private TvDetailsFragmentSubcomponentImpl(TvDetailsFragmentSubcomponentBuilder builder) {
    }

    /**
     * A new ProductRepository with its own ProductAccessMapper and ProductMapper. It is built per
     * call from the three scoped controllers.
     */
    private ProductRepository createProductRepository() {
      return new ProductRepository(productController.get(), accessController.get(), new ProductAccessMapper(), paymentsController.get(), createUserSessionTracker());
    }

    @Override
    public void inject(PacketCardDetailsFragment arg0) {
      injectPacketCardDetailsFragment(arg0);
    }

    private PacketCardDetailsFragment injectPacketCardDetailsFragment(PacketCardDetailsFragment instance
        ) {
      PacketCardDetailsFragment_MembersInjector.injectMediaRepository(instance, createProductRepository());
      // The content-repository field is filled with a new SubscriptionCanceller from
      // createBundleHelper.
      PacketCardDetailsFragment_MembersInjector.injectContentRepository(instance, createBundleHelper());
      PacketCardDetailsFragment_MembersInjector.injectErrorMapper(instance, errorController.get());
      return instance;
    }
  }

  /**
   * Builder for the support fragment TvAccessOptionFragment.
   */
  final class AccessOptionTvFragmentSubcomponentBuilder extends AccessOptionTvFragmentSubcomponent.AccessOptionTvFragmentSubcomponentBuilder {
    private TvAccessOptionFragment fragment;

    @Override
    public AccessOptionTvFragmentSubcomponent build() {
      if (fragment == null) {
        throw new IllegalStateException(TvAccessOptionFragment.class.getCanonicalName() + " must be set");
      }
      return new AccessOptionTvFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvAccessOptionFragment arg0) {
      this.fragment = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Injects only the shared view model factory. A support fragment here gets no dispatcher of its
   * own.
   */
  private final class AccessOptionTvFragmentSubcomponentImpl implements AccessOptionTvFragmentSubcomponent {
    private AccessOptionTvFragmentSubcomponentImpl(
        AccessOptionTvFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvAccessOptionFragment arg0) {
      injectTvAccessOptionFragment(arg0);
    }

    private TvAccessOptionFragment injectTvAccessOptionFragment(TvAccessOptionFragment instance) {
      TvAccessOptionFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Builder for the support fragment TvPaymentMethodFragment.
   */
  final class PaymentMethodTvFragmentSubcomponentBuilder extends PaymentMethodTvFragmentSubcomponent.PaymentMethodTvFragmentSubcomponentBuilder {
    private TvPaymentMethodFragment fragment;

    @Override
    public PaymentMethodTvFragmentSubcomponent build() {
      if (fragment == null) {
        throw new IllegalStateException(TvPaymentMethodFragment.class.getCanonicalName() + " must be set");
      }
      return new PaymentMethodTvFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvPaymentMethodFragment arg0) {
      this.fragment = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Hands TvPaymentMethodFragment the same MapViewModelFactory that its host activity receives.
   */
  private final class PaymentMethodTvFragmentSubcomponentImpl implements PaymentMethodTvFragmentSubcomponent {
    private PaymentMethodTvFragmentSubcomponentImpl(
        PaymentMethodTvFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvPaymentMethodFragment arg0) {
      injectTvPaymentMethodFragment(arg0);
    }

    private TvPaymentMethodFragment injectTvPaymentMethodFragment(TvPaymentMethodFragment instance) {
      TvPaymentMethodFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
      return instance;
    }
  }

  /**
   * Builder for the support fragment PacketInfoFragment.
   */
  final class PacketFragmentSubcomponentBuilder extends PacketFragmentSubcomponent.PacketFragmentSubcomponentBuilder {
    private PacketInfoFragment fragment;

    @Override
    public PacketFragmentSubcomponent build() {
      if (fragment == null) {
        throw new IllegalStateException(PacketInfoFragment.class.getCanonicalName() + " must be set");
      }
      return new PacketFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PacketInfoFragment arg0) {
      this.fragment = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Injects a single repository and no view model factory.
   */
  private final class PacketFragmentSubcomponentImpl implements PacketFragmentSubcomponent {
    private PacketFragmentSubcomponentImpl(PacketFragmentSubcomponentBuilder builder) {
    }

    /**
     * Builds ProductRepository with the same arguments as the copy in
     * TvDetailsFragmentSubcomponentImpl. Each fragment gets a separate instance.
     */
    private ProductRepository createProductRepository() {
      return new ProductRepository(productController.get(), accessController.get(), new ProductAccessMapper(), paymentsController.get(), createUserSessionTracker());
    }

    @Override
    public void inject(PacketInfoFragment arg0) {
      injectPacketInfoFragment(arg0);
    }

    private PacketInfoFragment injectPacketInfoFragment(PacketInfoFragment instance) {
      PacketInfoFragmentMembersInjector.injectProductRepository(instance, createProductRepository());
      return instance;
    }
  }

  /**
   * The only way to obtain the component. Only the Application is settable, and the three modules
   * default on build.
   */
  static final class Builder implements AppComponent.Builder {
    private NetworkModule networkModule;

    private ApiServiceModule apiServiceModule;

    private DatabaseModule databaseModule;

    private Application application;

    private Builder() {
    }

    @Override
    public AppComponent build() {
      // No setter exists for the modules, so each build fills all three with fresh default
      // instances.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (apiServiceModule == null) {
        this.apiServiceModule = new ApiServiceModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      // Checked after the module defaults are set. A failed build therefore leaves those modules
      // on the builder, and a retry reuses them.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // Each successful call constructs a separate component with its own singletons, even when it
      // is made on the same builder.
      return new AppComponentImpl(this);
    }

    @Override
    public Builder application(Application application) {
      // A null argument fails here with NullPointerException. The IllegalStateException in build
      // occurs only if this method was never called.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * Builder for TvRegistrationConfirmationActivity.
   */
  final class TvRegistrationConfirmationActivitySubcomponentBuilder extends TvRegistrationConfirmationActivitySubcomponent.TvRegistrationConfirmationActivitySubcomponentBuilder {
    private TvRegistrationConfirmationActivity activity;

    @Override
    public TvRegistrationConfirmationActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(TvRegistrationConfirmationActivity.class.getCanonicalName() + " must be set");
      }
      return new TvRegistrationConfirmationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvRegistrationConfirmationActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Passes the view model factory through the activity's own setter, after the fragment dispatcher
   * is set.
   */
  private final class TvRegistrationConfirmationActivitySubcomponentImpl implements TvRegistrationConfirmationActivitySubcomponent {
    private TvRegistrationConfirmationActivitySubcomponentImpl(TvRegistrationConfirmationActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvRegistrationConfirmationActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      instance.setViewModelFactory((ViewModelProvider.Factory) viewModelFactory.get());
    }
  }

  /**
   * Builder for TvRegistrationTransboundaryActivity.
   */
  final class TvRegistrationTransboundaryActivitySubcomponentBuilder extends TvRegistrationTransboundaryActivitySubcomponent.TvRegistrationTransboundaryActivitySubcomponentBuilder {
    private TvRegistrationTransboundaryActivity activity;

    @Override
    public TvRegistrationTransboundaryActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(TvRegistrationTransboundaryActivity.class.getCanonicalName() + " must be set");
      }
      return new TvRegistrationTransboundaryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvRegistrationTransboundaryActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Wired like the registration confirmation screen: fragment dispatcher first, then the factory
   * through a setter.
   */
  private final class TvRegistrationTransboundaryActivitySubcomponentImpl implements TvRegistrationTransboundaryActivitySubcomponent {
    private TvRegistrationTransboundaryActivitySubcomponentImpl(TvRegistrationTransboundaryActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvRegistrationTransboundaryActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      instance.setViewModelFactory((ViewModelProvider.Factory) viewModelFactory.get());
    }
  }

  /**
   * Builder for CodeActivationSuccessActivity.
   */
  final class CodeActivationSuccessActivitySubcomponentBuilder extends CodeActivationSuccessActivitySubcomponent.CodeActivationSuccessActivitySubcomponentBuilder {
    private CodeActivationSuccessActivity activity;

    @Override
    public CodeActivationSuccessActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(CodeActivationSuccessActivity.class.getCanonicalName() + " must be set");
      }
      return new CodeActivationSuccessActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CodeActivationSuccessActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The success screen after code activation gets only the fragment dispatcher.
   */
  private final class CodeActivationSuccessActivitySubcomponentImpl implements CodeActivationSuccessActivitySubcomponent {
    private CodeActivationSuccessActivitySubcomponentImpl(CodeActivationSuccessActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(CodeActivationSuccessActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
    }
  }

  /**
   * Builder for TvCodeActivationSuccessActivity.
   */
  final class TvCodeActivationSuccessActivitySubcomponentBuilder extends TvCodeActivationSuccessActivitySubcomponent.TvCodeActivationSuccessActivitySubcomponentBuilder {
    private TvCodeActivationSuccessActivity activity;

    @Override
    public TvCodeActivationSuccessActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(TvCodeActivationSuccessActivity.class.getCanonicalName() + " must be set");
      }
      return new TvCodeActivationSuccessActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvCodeActivationSuccessActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Injects only the fragment dispatcher, as the mobile variant does.
   */
  private final class TvCodeActivationSuccessActivitySubcomponentImpl implements TvCodeActivationSuccessActivitySubcomponent {
    private TvCodeActivationSuccessActivitySubcomponentImpl(TvCodeActivationSuccessActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvCodeActivationSuccessActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
    }
  }

  /**
   * Builder for the mobile CodeAccessInfoActivity.
   */
  final class CodeAccessInfoActivitySubcomponentBuilder extends CodeAccessInfoActivitySubcomponent.CodeAccessInfoActivitySubcomponentBuilder {
    private CodeAccessInfoActivity activity;

    @Override
    public CodeAccessInfoActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(CodeAccessInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new CodeAccessInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CodeAccessInfoActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * The fully qualified members injector tells this mobile activity apart from the TV variant,
   * whose class shares the simple name.
   */
  private final class CodeAccessInfoActivitySubcomponentImpl implements CodeAccessInfoActivitySubcomponent {
    private CodeAccessInfoActivitySubcomponentImpl(CodeAccessInfoActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(CodeAccessInfoActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.mobile.CodeAccessInfoActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
    }
  }

  /**
   * Builder for TvCodeAccessInfoActivity.
   */
  final class TvCodeAccessInfoActivitySubcomponentBuilder extends TvCodeAccessInfoActivitySubcomponent.TvCodeAccessInfoActivitySubcomponentBuilder {
    private TvCodeAccessInfoActivity activity;

    @Override
    public TvCodeAccessInfoActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(TvCodeAccessInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new TvCodeAccessInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvCodeAccessInfoActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Resolves CodeAccessInfoViewModel, which is built from the same use case as the code activation
   * view model.
   */
  private final class TvCodeAccessInfoActivitySubcomponentImpl implements TvCodeAccessInfoActivitySubcomponent {
    private TvCodeAccessInfoActivitySubcomponentImpl(TvCodeAccessInfoActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvCodeAccessInfoActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
      pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.tv.TvCodeAccessInfoActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
    }
  }

  /**
   * Builder for TvCardPaymentFragment, the only support fragment added to the map after the first
   * three.
   */
  final class TvCardPaymentFragmentSubcomponentBuilder extends TvCardPaymentFragmentSubcomponent.TvCardPaymentFragmentSubcomponentBuilder {
    private TvCardPaymentFragment fragment;

    @Override
    public TvCardPaymentFragmentSubcomponent build() {
      if (fragment == null) {
        throw new IllegalStateException(TvCardPaymentFragment.class.getCanonicalName() + " must be set");
      }
      return new TvCardPaymentFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvCardPaymentFragment arg0) {
      this.fragment = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Supplies the view model factory to the card payment fragment, because its host activity's
   * subcomponent does not.
   */
  private final class TvCardPaymentFragmentSubcomponentImpl implements TvCardPaymentFragmentSubcomponent {
    private TvCardPaymentFragmentSubcomponentImpl(TvCardPaymentFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvCardPaymentFragment instance) {
      TvCardPaymentFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactory.get());
    }
  }

  /**
   * Builder for TvCardPaymentActivity.
   */
  final class TvCardPaymentActivitySubcomponentBuilder extends TvCardPaymentActivitySubcomponent.TvCardPaymentActivitySubcomponentBuilder {
    private TvCardPaymentActivity activity;

    @Override
    public TvCardPaymentActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(TvCardPaymentActivity.class.getCanonicalName() + " must be set");
      }
      return new TvCardPaymentActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TvCardPaymentActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Injects only the support-fragment dispatcher, which the activity needs so that
   * TvCardPaymentFragment can be injected.
   */
  private final class TvCardPaymentActivitySubcomponentImpl implements TvCardPaymentActivitySubcomponent {
    private TvCardPaymentActivitySubcomponentImpl(TvCardPaymentActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(TvCardPaymentActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
    }
  }
}
