/*
 * Forwards a tap to onRulesClick and reads the holder's bundle only when the tap happens.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.bundles

import android.view.View

class RulesClickListener(val holder: BundleViewHolder) : View.OnClickListener {
    override fun onClick(p0: View?) {
        holder.clickListener.onRulesClick(holder.bundle)
    }
}
