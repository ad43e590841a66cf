package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.tv;

import android.arch.lifecycle.ViewModelProvider;

/**
 * Sets the package-private injected field of TvCodeAccessInfoActivity for the app's component.
 */
public final class TvCodeAccessInfoActivity_MembersInjector {

  private TvCodeAccessInfoActivity_MembersInjector() {
  }

  public static void injectViewModelFactory(TvCodeAccessInfoActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
