/*
 * Handles taps on the cell body by toggling the checkbox itself and then reporting its new state
 * with the bound item, just as a direct checkbox tap does.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle.selection

import android.view.View
import android.widget.CheckBox
import pl.quadetec.ipla.R

/**
 * Click listener set on the itemView of BundleItemViewHolder
 */
internal class ItemViewClickListener(val holder: BundleItemViewHolder) : View.OnClickListener {
    override fun onClick(v: View) = holder.itemView.run {
        findViewById<CheckBox>(R.id.bundle_item_checkbox).toggle()
        holder.bundleItemListener.onItemCheckedChanged(
                holder.bundleItem,
                findViewById<CheckBox>(R.id.bundle_item_checkbox).isChecked
        )
    }
}
