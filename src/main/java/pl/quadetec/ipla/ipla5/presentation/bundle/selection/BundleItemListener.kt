/*
 * Callback a bundle item view uses to report checkbox changes.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle.selection

import app.data.model.BundleItem

interface BundleItemListener {

    fun onItemCheckedChanged(bundleItem: BundleItem, isChecked: Boolean)
}
