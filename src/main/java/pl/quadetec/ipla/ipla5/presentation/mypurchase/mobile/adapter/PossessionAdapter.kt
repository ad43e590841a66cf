/*
 * Feeds a list of Product items to a RecyclerView, building one PossessionViewHolder per row and
 * binding each row by position; every holder shares the one click listener given to the adapter.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import app.data.model.Product

import java.util.ArrayList

class PossessionAdapter(private val possessionClickListener: PossessionClickListener) : RecyclerView.Adapter<PossessionViewHolder>() {

    var possessions: List<Product> = ArrayList()
        set(value) {
            // Assigning a new list redraws all rows, since no per-item change is reported.
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = possessions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PossessionViewHolder {
        return PossessionViewHolder(parent, possessionClickListener)
    }

    override fun onBindViewHolder(holder: PossessionViewHolder, position: Int) {
        holder.bind(possessions[position])
    }
}
