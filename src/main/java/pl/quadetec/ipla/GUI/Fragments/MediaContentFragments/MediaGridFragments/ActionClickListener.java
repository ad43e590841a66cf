/*
 * Runs the fragment's action handler on click, passing the host FragmentActivity and the action
 * target, both read from the fragment at click time.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.view.View;

import pl.quadetec.ipla.Utils.Android.ActivityUtils;

class ActionClickListener implements View.OnClickListener {
    final MediaGridFragment fragment;

    ActionClickListener(MediaGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.actionHolder.handler.handle(ActivityUtils.getFragmentActivity(fragment.getActivity()), fragment.actionHolder.actionTarget);
    }
}
