/*
 * Sets loading to false on the view model, the same effect as HideLoadingAction.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle

import io.reactivex.functions.Action

internal class HideProgressAction(private val viewModel: BundleSelectionViewModel) : Action {
    override fun run() {
        viewModel.loading.setValue(false)
    }
}
