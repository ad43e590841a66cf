/*
 * Shows one recommendation item. bind writes the item's formatted title, then shows either the
 * poster view or the thumbnail view and hides the other. The shown view and the blurred view go to
 * setImage with the chosen URL, and the shown view gets the click listener for its kind. All child
 * views are found through findCachedViewById, which keeps a lazily created map from resource id to
 * view; clearCachedViews empties that map.
 */
package pl.quadetec.ipla.lgdualscreen.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import java.util.HashMap

import e.c.a.d_2

import pl.quadetec.ipla.R

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject
import pl.quadetec.ipla.utils.text.TextFormatter
import s.a.c_2

class LgRecommendationItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var uiObject: UIObject
    private var viewCache: HashMap<Int, View>? = null

    init {
        // The layout is attached at construction, so its child views can be found before bind is
        // first called.
        LayoutInflater.from(context).inflate(R.layout.layout_lg_recommendation_item, this, true)
    }

    /**
     * Each branch below sets the visibility of both the poster and thumbnail views, so calling
     * bind again on the same view leaves only the current item's image view shown.
     */
    fun bind(uiObject: UIObject, activityWidth: Int, activityHeight: Int, itemListener: ItemClickListener) {
        this.uiObject = uiObject
        val title = uiObject.displayedTitle.toString()
        val ageRestricted = uiObject.ageRestriction
        // Stays true only when the first getImageUrl call, with its third argument true, returns a
        // non-empty URL; otherwise the thumbnail branch is used.
        var png = true

        var url: String? = uiObject.getImageUrl(activityWidth, activityHeight, true, true)

        // No poster image available, fall back to the thumbnail
        if (url == null || url.isEmpty()) {
            url = uiObject.getImageUrl(activityWidth, activityHeight, false, true)
            png = false
        }

        val titleView = findCachedViewById(R.id.text_view) as TextView
        titleView.text = TextFormatter.formatTitle(title, titleView.textSize, ageRestricted)

        if (png) {
            val posterImageView = findCachedViewById(R.id.poster_image_view) as ImageView
            posterImageView.visibility = View.VISIBLE

            val thumbnailImageView = findCachedViewById(R.id.thumbnail_image_view) as ImageView
            thumbnailImageView.visibility = View.GONE

            val blurredImageView = findCachedViewById(R.id.blurred_image_view) as ImageView
            setImage(posterImageView, blurredImageView, url!!)

            posterImageView.setOnClickListener(PosterClickListener(itemListener, uiObject))
        } else {
            val thumbnailImageView = findCachedViewById(R.id.thumbnail_image_view) as ImageView
            thumbnailImageView.visibility = View.VISIBLE

            val posterImageView = findCachedViewById(R.id.poster_image_view) as ImageView
            posterImageView.visibility = View.GONE

            val blurredImageView = findCachedViewById(R.id.blurred_image_view) as ImageView
            setImage(thumbnailImageView, blurredImageView, url!!)
            thumbnailImageView.setOnClickListener(ThumbnailClickListener(itemListener, uiObject))
        }
    }

    private fun setImage(imageView: ImageView, blurredImageView: ImageView, url: String) {
        c_2.a("setImage")

        if (context == null) {
            return
        }
        d_2.f(context).load(url).a(ImageLoadListener(this, imageView, blurredImageView)).a(imageView)
    }

    fun findCachedViewById(resourceId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }

        // A null entry, whether the id is absent or a stored failed lookup, makes findViewById run
        // again on the next call.
        var view = viewCache!!.get(resourceId)
        if (view == null) {
            view = findViewById(resourceId)
            viewCache!!.put(resourceId, view)
        }
        return view
    }

    /**
     * Only empties the map; each later lookup rebuilds its entry through findViewById.
     */
    fun clearCachedViews() {
        viewCache?.clear()
    }
}
