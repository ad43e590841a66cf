/*
 * Receives the Product of a tapped possession row.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.adapter

import app.data.model.Product

interface PossessionClickListener {
    fun onPossessionClick(possession: Product)
}
