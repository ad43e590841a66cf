/*
 * Clears the PlusBill view model's loading flag each time this RxJava Action runs.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill

import io.reactivex.functions.Action

internal class PlusBillHideLoadingOnComplete(private val viewModel: PlusBillPaymentViewModel) : Action {

  override fun run() {
    viewModel.loading().setValue(false)
  }
}
