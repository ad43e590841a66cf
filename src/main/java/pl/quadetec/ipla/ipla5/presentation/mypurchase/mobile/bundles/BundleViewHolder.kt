/*
 * Renders one bundle row with its name, description, optional resign and rules links, a grid of
 * its selected products and a change button. bind stores the bundle first and then runs four
 * helpers that read it, so none of them may run before bind. Click listeners keep the holder
 * rather than the bundle and read holder.bundle when tapped, so a recycled row reports the bundle
 * it currently shows.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.bundles

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.data.model.Bundle2
import app.util.ui.columnCount
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseViewHolder

class BundleViewHolder(private val parent: ViewGroup, val clickListener: BundleClickListener) :
        BaseViewHolder<Bundle2>(LayoutInflater.from(parent.context).inflate(R.layout.bundle_item, parent, false)) {

    /**
     * Set only by bind; reading it earlier throws because it is lateinit.
     */
    lateinit var bundle: Bundle2
        private set

    /**
     * Grid column count, worked out once per holder from the item width dimension and reused on
     * every bind.
     */
    private val spanCount = columnCount(R.dimen.my_purchase_item_width, parent.context)

    private fun bindResignInfo() {
        // Both branches set visibility because a recycled row may still show the link from an
        // earlier bundle.
        if (bundle.resignInfo != null) {
            itemView.findViewById<android.view.View>(R.id.bundle_item_resign_info).visibility = View.VISIBLE
            itemView.findViewById<android.view.View>(R.id.bundle_item_resign_info).setOnClickListener(ResignClickListener(this))
        } else {
            itemView.findViewById<android.view.View>(R.id.bundle_item_resign_info).visibility = View.GONE
        }
    }

    private fun bindRules() {
        if (bundle.rulesUrl != null) {
            itemView.findViewById<android.view.View>(R.id.bundle_item_rules).visibility = View.VISIBLE
            itemView.findViewById<android.view.View>(R.id.bundle_item_rules).setOnClickListener(RulesClickListener(this))
        } else {
            itemView.findViewById<android.view.View>(R.id.bundle_item_rules).visibility = View.GONE
        }
    }

    private fun bindRecycler() {
        // Unselected items are dropped: a bundle with three items, one of them selected, shows one
        // product.
        val products = bundle.items.filter { it.isSelected }.map { it.product }
        // A fresh ProductAdapter is built on every bind, so the grid never keeps products from an
        // earlier bundle.
        itemView.findViewById<android.support.v7.widget.RecyclerView>(R.id.bundle_item_recycler).adapter = ProductAdapter(products, clickListener)
        itemView.findViewById<android.support.v7.widget.RecyclerView>(R.id.bundle_item_recycler).layoutManager = GridLayoutManager(parent.context, spanCount)
    }

    private fun bindChangeButton() {
        // Change unavailable hides both views. Available with the limit reached shows only the
        // exhausted notice. Otherwise only the button shows and gets a listener.
        if (bundle.changeAvailable) {
            if (bundle.changeLimitReached) {
                itemView.findViewById<android.view.View>(R.id.bundle_item_changes_exhausted).visibility = View.VISIBLE
                itemView.findViewById<android.view.View>(R.id.bundle_item_change_button).visibility = View.GONE
            } else {
                itemView.findViewById<android.view.View>(R.id.bundle_item_changes_exhausted).visibility = View.GONE
                itemView.findViewById<android.view.View>(R.id.bundle_item_change_button).visibility = View.VISIBLE
                itemView.findViewById<android.view.View>(R.id.bundle_item_change_button).setOnClickListener(ChangeClickListener(this));
            }
        } else {
            itemView.findViewById<android.view.View>(R.id.bundle_item_change_button).visibility = View.GONE
            itemView.findViewById<android.view.View>(R.id.bundle_item_changes_exhausted).visibility = View.GONE
        }
    }

    override fun bind(item: Bundle2) {
        bundle = item
        itemView.findViewById<android.widget.TextView>(R.id.bundle_item_name).text = bundle.name
        itemView.findViewById<android.widget.TextView>(R.id.bundle_item_description).text = bundle.description
        bindResignInfo()
        bindRules()
        bindRecycler()
        bindChangeButton()
    }
}
