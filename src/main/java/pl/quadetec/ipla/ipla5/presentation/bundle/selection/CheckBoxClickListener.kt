/*
 * Handles taps on the checkbox itself: the checkbox has already toggled when onClick runs, so its
 * current state is reported along with the holder's bound item.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle.selection

import android.view.View
import android.widget.CheckBox
import pl.quadetec.ipla.R

/**
 * Click listener added to view which is checkbox
 */
internal class CheckBoxClickListener(val holder: BundleItemViewHolder) : View.OnClickListener {
    override fun onClick(v: View) = holder.bundleItemListener
            .onItemCheckedChanged(
                    holder.bundleItem,
                    holder.itemView.findViewById<CheckBox>(R.id.bundle_item_checkbox).isChecked
            )
}
