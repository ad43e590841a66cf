/*
 * Binds a fixed list of products to inflated possession rows in a RecyclerView, showing name,
 * validity text and an image. Each view holder installs one click listener when it is created and
 * hands it the holder itself. bind then stores the current product on the holder, so that one
 * listener serves whatever product the recycled row shows later.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.bundles

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.data.model.Product
import app.util.ui.loadBestImage
import pl.quadetec.ipla.R

/**
 * The grid of a bundle's selected products inside a bundle row; a tap reports the product to the
 * row's click listener.
 */
class ProductAdapter(private val products: List<Product>, private val clickListener: BundleClickListener) :
        RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductViewHolder(parent, clickListener)

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    class ProductViewHolder(val parent: ViewGroup, clickListener: BundleClickListener) :
            RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.possession_item, parent, false)) {

        /**
         * Set on each bind; as with any lateinit, reading it before the first bind throws.
         */
        lateinit var product: Product

        init {
            itemView.setOnClickListener(BundleRulesClickListener(this, clickListener))
        }

        fun bind(item: Product) {
            product = item
            itemView.findViewById<TextView>(R.id.possession_item_name).text = item.name
            itemView.findViewById<TextView>(R.id.possession_item_valid_to).text = item.validToText
            val imageView = itemView.findViewById<ImageView>(R.id.possession_item_image)
            // Posters win when present and non-empty, and an empty poster list falls back to
            // thumbnails. For example, posters = [] with thumbnails = [t1] loads t1.
            val images = item.posters?.takeIf { it.isNotEmpty() } ?: item.thumbnails
            if (images != null && images.isNotEmpty()) {
                // Posted so the view's width is known when the image size is chosen.
                imageView.post { loadBestImage(parent.context, images, imageView, imageView.width) }
            } else {
                // Neither list has an image, so the placeholder replaces whatever the recycled row
                // showed before.
                imageView.setImageDrawable(ContextCompat.getDrawable(parent.context, R.drawable.placeholder))
            }
        }
    }
}
