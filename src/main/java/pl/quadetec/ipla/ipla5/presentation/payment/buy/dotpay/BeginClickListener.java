/*
 * Routes clicks on the Dotpay start button to the activity's onBeginClick, with ButterKnife's
 * debouncing base class dropping rapid repeated clicks.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BeginClickListener extends DebouncingOnClickListener {
    final DotpayPaymentActivity_ViewBinding binding;

    final DotpayPaymentActivity activity;

    BeginClickListener(DotpayPaymentActivity_ViewBinding binding, DotpayPaymentActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Runs only for clicks that the debouncing base class lets through.
        this.activity.onBeginClick();
    }
}
