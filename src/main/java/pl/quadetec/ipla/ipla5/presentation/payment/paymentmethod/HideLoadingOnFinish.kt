/*
 * Sets the view model's isLoading flag to false whenever RxJava runs this Action, undoing
 * ShowLoadingOnSubscribe.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod

internal class HideLoadingOnFinish(private val viewModel: PaymentMethodViewModel) : io.reactivex.functions.Action {
   override fun run() {
      viewModel.isLoading.setValue(false)
   }
}
