/*
 * Debounced click handler for the purchase code button that sends each accepted click to the
 * activity's onPurchaseCodeClick; the base class drops quick repeated taps.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PurchaseCodeClickListener extends DebouncingOnClickListener
{
    final AccessOptionActivity_ViewBinding binding;
    final AccessOptionActivity activity;

    PurchaseCodeClickListener(AccessOptionActivity_ViewBinding binding, AccessOptionActivity activity)
    {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View source)
    {
       activity.onPurchaseCodeClick();
    }
}
