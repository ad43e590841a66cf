/*
 * Binds one recommendation item into a promobox list row and resets that row when it is recycled.
 * bind calls the base bind first. It then loads the image if there is one, shows or hides the
 * title block based on the title position, and ends with setWatchedProgress. setWatchedProgress
 * can only show the progress bar, never hide it, so it relies on recycle to hide the bar. That way
 * a reused row whose new item has no progress does not keep the previous item's bar.
 */
package pl.prinodex.cpframework.presentation.home.mobile.adapter.items

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.common.view.ViewUtils
import pl.quadetec.ipla.ipla5.presentation.home.mobile.adapter.BaseRecommendationItemViewHolder
import pl.quadetec.ipla.ipla5.presentation.home.mobile.adapter.RecommendationItemClickListener
import pl.quadetec.ipla.ipla5.presentation.home.mobile.adapter.util.WatchedProgress
import pl.quadetec.ipla.ipla5.presentation.model.ImageAspect
import pl.quadetec.ipla.ipla5.presentation.model.recommendation.ListElementTitlePosition
import pl.quadetec.ipla.ipla5.presentation.model.recommendation.RecommendationItem

class PromoboxRecommendationItemViewHolder(parent: ViewGroup, recommendationItemClickListener: RecommendationItemClickListener, listElementTitlePosition: ListElementTitlePosition) : BaseRecommendationItemViewHolder(parent, R.layout.view_promobox_recommendation_item, recommendationItemClickListener, listElementTitlePosition, false) {

    /**
     * The bar is shown and filled only when WatchedProgress.calculate returns non-null; on null
     * nothing here changes, so the bar keeps the visibility recycle left.
     */
    private fun setWatchedProgress() {
        val watchedProgress = WatchedProgress.calculate(currentItem().progressInfo)

        if(watchedProgress != null) {
            ViewUtils.show(itemView.findViewById(R.id.promobox_recommendation_item_watched_progress))
            // toInt() turns the calculated value into the integer progress the ProgressBar takes.
            itemView.findViewById<ProgressBar>(R.id.promobox_recommendation_item_watched_progress).progress = watchedProgress.toInt()
        }
    }

    override fun bind(recommendationItem: RecommendationItem) {
        super.bind(recommendationItem)

        // With an empty image list no load is started, so the image view stays as clearImage in
        // recycle left it.
        if(recommendationItem.images.isNotEmpty()) {
            val imageView = itemView.findViewById<ImageView>(R.id.promobox_recommendation_item_image)
            loadImage(recommendationItem.images, 900, imageView, ImageAspect.THUMBNAIL)
        }
        // HIDDEN hides the whole title container. Any other position shows it and fills the title,
        // description and long description from the item.
        if(listElementTitlePosition() == ListElementTitlePosition.HIDDEN) {
            ViewUtils.hide(itemView.findViewById<RelativeLayout>(R.id.promobox_recommendation_title_container))
        } else {
            ViewUtils.show(itemView.findViewById<RelativeLayout>(R.id.promobox_recommendation_title_container))
            itemView.findViewById<TextView>(R.id.promobox_recommendation_item_title).text = recommendationItem.title
            itemView.findViewById<TextView>(R.id.promobox_recommendation_item_description).text = recommendationItem.description
            itemView.findViewById<TextView>(R.id.promobox_recommendation_item_long_description).text = recommendationItem.longDescription
        }
        setWatchedProgress()
    }

    /**
     * Clears everything bind sets, so a reused holder shows no image, text or progress from its
     * previous item before the next bind.
     */
    override fun recycle() {
        clearImage(itemView.findViewById(R.id.promobox_recommendation_item_image))
        itemView.findViewById<TextView>(R.id.promobox_recommendation_item_title).text = ""
        itemView.findViewById<TextView>(R.id.promobox_recommendation_item_description).text = ""
        itemView.findViewById<TextView>(R.id.promobox_recommendation_item_long_description).text = ""
        ViewUtils.hide(itemView.findViewById(R.id.promobox_recommendation_item_watched_progress))
    }

}
