/*
 * Forwards a row click with the product the holder shows at click time, so a recycled holder
 * reports its current item.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.adapter

import android.view.View

internal class PossessionItemClickListener(private val holder: PossessionViewHolder, private val listener: PossessionClickListener) : View.OnClickListener {
    override fun onClick(v: View?) = listener.onPossessionClick(holder.possession)
}
