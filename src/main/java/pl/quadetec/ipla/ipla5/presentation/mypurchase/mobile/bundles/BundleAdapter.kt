/*
 * Feeds a list of bundles into a RecyclerView. It makes one BundleViewHolder per row and gives
 * every holder the same click listener.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.bundles

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import app.data.model.Bundle2

class BundleAdapter(private val clickListener: BundleClickListener) : RecyclerView.Adapter<BundleViewHolder>() {
    var bundles: List<Bundle2> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = bundles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BundleViewHolder {
        return BundleViewHolder(parent, clickListener)
    }

    override fun onBindViewHolder(holder: BundleViewHolder, position: Int) {
        holder.bind(bundles[position])
    }
}
