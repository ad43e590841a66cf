/*
 * Second half of the hide/show cycle: posted by HideGenerateCodeTextRunnable, it makes the
 * generate-code text visible again.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.view.View;

import pl.quadetec.ipla.R;

class ShowGenerateCodeTextRunnable implements Runnable {
    final HideGenerateCodeTextRunnable owner;
    ShowGenerateCodeTextRunnable(HideGenerateCodeTextRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The fragment is reached through the runnable that scheduled this one; the null check
        // matters because seven seconds may pass and getActivity returns null once the fragment is
        // detached.
        if (owner.fragment.getActivity() != null) {
            View loadingView = owner.fragment.getActivity().findViewById(R.id.register_plus_verification_generate_code_text);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }
}
