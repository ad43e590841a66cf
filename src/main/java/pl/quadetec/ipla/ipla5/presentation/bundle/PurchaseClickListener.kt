/*
 * Starts a purchase by calling purchase on the activity's view model on click.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle

internal class PurchaseClickListener(private val activity: BundleSelectionActivity) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        activity.vm.purchase()
    }
}
