/*
 * Inflates one bundle selection cell at a width fixed by the adapter and binds a BundleItem to it.
 * Binding stores the item, copies its selected flag to the checkbox, posts an image load and
 * installs click listeners that later read the stored item and report to the listener.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import app.data.model.BundleItem
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewHolder

class BundleItemViewHolder(
        internal val parent: ViewGroup,
        internal val bundleItemListener: BundleItemListener,
        width: Int
) :
        BaseViewHolder<BundleItem>(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.bundle_selection_item, parent, false)
        ) {

    /**
     * Replaces the inflated layout width so all cells share the passed width.
     */
    init {
        itemView.layoutParams = itemView.layoutParams.apply {
            this.width = width
        }
    }

    /**
     * Read by the listeners and image loader; accessing it before bind throws.
     */
    internal lateinit var bundleItem: BundleItem

    override fun bind(item: BundleItem) {
        bundleItem = item
        itemView.findViewById<CheckBox>(R.id.bundle_item_checkbox).isChecked = bundleItem.isSelected
        loadImage()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        itemView.setOnClickListener(ItemViewClickListener(this))
        itemView.findViewById<CheckBox>(R.id.bundle_item_checkbox).setOnClickListener(CheckBoxClickListener(this))
    }

    private fun loadImage() {
        itemView.findViewById<ImageView>(R.id.bundle_item_image).apply {
            // Posted so that the view already has its measured width
            post(ItemImageLoader(this@BundleItemViewHolder, this))
        }
    }
}
