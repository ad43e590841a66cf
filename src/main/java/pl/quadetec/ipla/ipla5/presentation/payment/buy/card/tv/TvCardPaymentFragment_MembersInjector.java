package pl.quadetec.ipla.ipla5.presentation.payment.buy.card.tv;

import android.arch.lifecycle.ViewModelProvider;

/**
 * Sets the package-private injected field of TvCardPaymentFragment for the app's component.
 */
public final class TvCardPaymentFragment_MembersInjector {

  private TvCardPaymentFragment_MembersInjector() {
  }

  public static void injectViewModelFactory(TvCardPaymentFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
