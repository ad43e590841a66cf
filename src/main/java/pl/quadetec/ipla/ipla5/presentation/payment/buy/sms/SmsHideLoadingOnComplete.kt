/*
 * Clears the SMS view model's loading flag each time this RxJava Action runs.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms

import io.reactivex.functions.Action

internal class SmsHideLoadingOnComplete(private val viewModel: SmsPaymentViewModel) : Action {

  override fun run() {
    viewModel.loading().setValue(false)
  }
}
