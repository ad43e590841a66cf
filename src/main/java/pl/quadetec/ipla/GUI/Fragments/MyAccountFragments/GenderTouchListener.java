/*
 * Touch listener that passes every touch on its view to the profile fragment's onGenderTouch and
 * returns that result unchanged. The fragment therefore decides whether Android treats the event
 * as consumed.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.MotionEvent;
import android.view.View;

class GenderTouchListener implements View.OnTouchListener {
    final MyAccountProfileFragment_ViewBinding binding;

    final MyAccountProfileFragment target;

    GenderTouchListener(MyAccountProfileFragment_ViewBinding binding, MyAccountProfileFragment myAccountProfileFragment) {
        this.binding = binding;
        this.target = myAccountProfileFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.target.onGenderTouch(view, event);
    }
}
