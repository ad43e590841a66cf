/*
 * Debounced Butter Knife click listener that forwards a click to
 * MyAgreementsActivity.onErrorClick. Clicks arriving before the previous one was handled are
 * dropped by DebouncingOnClickListener.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ErrorClickListener extends DebouncingOnClickListener {

    final MyAgreementsActivity_ViewBinding binding;
    final MyAgreementsActivity activity;

    ErrorClickListener(MyAgreementsActivity_ViewBinding myagreementsactivity_viewbinding, MyAgreementsActivity myagreementsactivity) {
        binding = myagreementsactivity_viewbinding;
        activity = myagreementsactivity;
    }

    @Override
    public void doClick(View view) {
        activity.onErrorClick();
    }
}
