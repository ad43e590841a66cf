/*
 * Inflates one possession row, fills its name and validity text from a Product, and picks the
 * image source, posting poster or thumbnail loading so the image view's width is read later. The
 * holder keeps the bound Product, which PossessionItemClickListener reads on each tap, so bind
 * must run before any click reaches the row.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.data.model.Product

import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewHolder

class PossessionViewHolder(parent: ViewGroup, possessionClickListener: PossessionClickListener) : BaseViewHolder<Product>(LayoutInflater.from(parent.context).inflate(R.layout.possession_item, parent, false)) {

    val context: Context
    /**
     * Set only by bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var possession: Product

    init {
        // Attached once per holder, not per bind, because the listener reads possession afresh on
        // every click.
        itemView.setOnClickListener(PossessionItemClickListener(this, possessionClickListener))
        context = parent.context
    }

    override fun bind(item: Product) {
        possession = item

        val name = itemView.findViewById<TextView>(R.id.possession_item_name)
        name.text = possession.name

        val validToView = itemView.findViewById<TextView>(R.id.possession_item_valid_to)
        validToView.text = possession.validToText

        loadImage()
    }

    // Prefers posters, falls back to thumbnails, then to the placeholder drawable.
    private fun loadImage() {
        val thumbnails = possession.thumbnails
        val posters = possession.posters
        val imageView = itemView.findViewById<ImageView>(R.id.possession_item_image)
        // A null or empty list counts as absent, so a product with empty posters but two
        // thumbnails uses the thumbnails.
        when {
            posters != null && posters.isNotEmpty() -> imageView.post(ImagesLoadRunnable(this, posters, imageView))
            thumbnails != null && thumbnails.isNotEmpty() -> imageView.post(FallbackImagesLoadRunnable(this, thumbnails, imageView))
            else -> imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.placeholder))
        }
    }
}
