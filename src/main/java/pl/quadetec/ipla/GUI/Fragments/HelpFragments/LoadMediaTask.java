/*
 * Runs on the worker thread started by HelpFragment.loadMedia. It fetches the configured test
 * media when both a non-empty id and a type are set. If nothing is loaded and the fragment still
 * has an activity, it posts DisablePlayButtonTask to the UI thread, since the button may only be
 * changed there.
 */
package pl.quadetec.ipla.GUI.Fragments.HelpFragments;

import android.app.Activity;

import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.General.session.ConfigurationManager;

class LoadMediaTask implements Runnable {

    final HelpFragment fragment;

    LoadMediaTask(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Cleared first so a reload that finds no configuration or fetches nothing leaves no
        // earlier item behind.
        fragment.media = null;
        if (ConfigurationManager.getInstance().getTestMediaId() != null && !ConfigurationManager.getInstance().getTestMediaId().isEmpty()
                && ConfigurationManager.getInstance().getTestMediaIdType() != null) {
            fragment.media = GetMediaServicesRPC.getInstance().getMedia(ConfigurationManager.getInstance().getTestMediaId(), ConfigurationManager.getInstance().getTestMediaIdType().intValue());
        }
        Activity activity = fragment.getActivity();
        // The activity is null once the fragment is detached, and then the button update is
        // skipped.
        if (fragment.media == null && activity != null) {
            activity.runOnUiThread(new DisablePlayButtonTask(this));
        }
    }
}
