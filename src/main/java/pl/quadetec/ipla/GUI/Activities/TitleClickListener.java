/*
 * Debounced Butter Knife click listener that forwards a click on the title to
 * MyAgreementsActivity.onTitleClick. DebouncingOnClickListener drops rapid repeat clicks.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TitleClickListener extends DebouncingOnClickListener {

    final MyAgreementsActivity_ViewBinding binding;
    final MyAgreementsActivity activity;

    TitleClickListener(MyAgreementsActivity_ViewBinding myagreementsactivity_viewbinding, MyAgreementsActivity myagreementsactivity) {
        binding = myagreementsactivity_viewbinding;
        activity = myagreementsactivity;
    }

    @Override
    public void doClick(View view) {
        activity.onTitleClick();
    }
}
