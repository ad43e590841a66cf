/*
 * Hides the generate-code text in the fragment's activity, then schedules a
 * ShowGenerateCodeTextRunnable to make it visible again 7000 ms later.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.os.Handler;
import android.view.View;

import pl.quadetec.ipla.R;

class HideGenerateCodeTextRunnable implements Runnable {
    final RegisterPlusVerificationFragment fragment;

    HideGenerateCodeTextRunnable(RegisterPlusVerificationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // new Handler() binds to the current thread's Looper, so run must execute on a thread that
        // has one, such as the main thread.
        Handler handler = new Handler();
        if (fragment.getActivity() != null) {
            View loadingView = fragment.getActivity().findViewById(R.id.register_plus_verification_generate_code_text);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
        // The reshow is scheduled even when the activity or view was missing; the show step
        // rechecks the activity itself.
        handler.postDelayed(new ShowGenerateCodeTextRunnable(this), 7000);
    }
}
