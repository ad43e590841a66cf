/*
 * Lists bundle items and caps how many can be selected at once. As the holders' listener, it
 * updates each item's isSelected flag and then redraws the whole list so every checkbox matches
 * the model.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle.selection

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.Toast
import app.data.model.BundleItem
import pl.quadetec.ipla.R

class BundleSelectionAdapter(
        private val context: Context,
        private val bundleItems: List<BundleItem>,
        private val maxSelectable: Int
) :
        RecyclerView.Adapter<BundleItemViewHolder>(),
        BundleItemListener {

    /**
     * Computed once at construction from the screen width and the item count.
     */
    private var itemWidth = computeItemWidth()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BundleItemViewHolder(parent, this, itemWidth)

    override fun onBindViewHolder(holder: BundleItemViewHolder, position: Int) {
        holder.bind(bundleItems[position])
    }

    override fun getItemCount() = bundleItems.size

    override fun onItemCheckedChanged(bundleItem: BundleItem, isChecked: Boolean) {
        if (isChecked) {
            // An item can only be selected while free slots remain
            if (bundleItems.filter { it.isSelected }.size < maxSelectable) {
                bundleItem.isSelected = true
            } else {
                // At the cap the tick is refused, and a toast shows the cap and the total number
                // of items.
                bundleItem.isSelected = false
                Toast.makeText(
                        context,
                        context.getString(
                                R.string.bundle_selection_slots_error,
                                maxSelectable,
                                itemCount
                        ), Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            bundleItem.isSelected = false
        }
        // Rebinding resets each checkbox from isSelected, which unticks a checkbox whose tick was
        // refused.
        notifyDataSetChanged()
    }

    private fun computeItemWidth(): Int {
        val padding = context.resources.getDimension(R.dimen.main_screen_layout_padding_horizontal_big).toInt() * 2
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Up to three items share the full row; any other count, zero included, divides it by 2.5.
        // For example, a 1080 px width minus 48 px padding leaves 1032, so four items get 412 px
        // each.
        return when (itemCount) {
            1 -> screenWidth - padding
            2 -> (screenWidth - padding) / 2
            3 -> (screenWidth - padding) / 3
            else -> ((screenWidth - padding) / 2.5).toInt()
        }
    }
}
