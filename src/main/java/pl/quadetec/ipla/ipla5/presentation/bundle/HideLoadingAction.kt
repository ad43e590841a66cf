/*
 * Sets the view model's loading flag to false when the action runs.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle

import io.reactivex.functions.Action

internal class HideLoadingAction(private val viewModel: BundleSelectionViewModel) : Action {
    override fun run() {
        viewModel.loading.setValue(false)
    }
}
