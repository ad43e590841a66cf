/*
 * Opens TransboundaryPhoneActivity for a result with request code 4201, which
 * SettingsFragment.onActivityResult matches to refresh the verification section and send a
 * navigation event.
 */
package pl.quadetec.ipla.GUI.settings;

import android.view.View;

import pl.quadetec.ipla.GUI.Activities.Transboundary.Phone.TransboundaryPhoneActivity;

class TransboundaryClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    TransboundaryClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        this.settingsFragment.startActivityForResult(TransboundaryPhoneActivity.createIntent(this.settingsFragment.getActivity(), 80), 4201);
    }
}
