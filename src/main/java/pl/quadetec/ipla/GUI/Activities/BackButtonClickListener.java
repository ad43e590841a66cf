/*
 * Debounced Butter Knife click listener that forwards a click to
 * MyAgreementsActivity.onBackButtonClick. DebouncingOnClickListener drops clicks that arrive
 * before the previous one has been handled.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackButtonClickListener extends DebouncingOnClickListener {

    final MyAgreementsActivity_ViewBinding binding;
    final MyAgreementsActivity activity;

    BackButtonClickListener(MyAgreementsActivity_ViewBinding myagreementsactivity_viewbinding, MyAgreementsActivity myagreementsactivity) {
        binding = myagreementsactivity_viewbinding;
        activity = myagreementsactivity;
    }

    @Override
    public void doClick(View view) {
        activity.onBackButtonClick();
    }
}
