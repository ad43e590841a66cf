package pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay

import io.reactivex.functions.Consumer

/**
 * The tick value is ignored; only the timer firing matters.
 */
internal class DotpayLoadingTimerConsumer(private val viewModel: DotpayPaymentViewModel) : Consumer<Long> {

  // When the timer fires, mark it as finished and hide the loading indicator
  override fun accept(it: Long?) {
    viewModel.timerFinished().setValue(true)
    viewModel.loading().setValue(false)
  }
}
