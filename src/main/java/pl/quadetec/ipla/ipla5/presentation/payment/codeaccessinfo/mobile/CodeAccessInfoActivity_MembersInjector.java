package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.mobile;

import android.arch.lifecycle.ViewModelProvider;

/**
 * Sets the package-private injected field of CodeAccessInfoActivity for the app's component.
 */
public final class CodeAccessInfoActivity_MembersInjector {

  private CodeAccessInfoActivity_MembersInjector() {
  }

  public static void injectViewModelFactory(CodeAccessInfoActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
