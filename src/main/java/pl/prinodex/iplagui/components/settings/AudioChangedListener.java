/*
 * Forwards a changed audio choice to the GuiSettings listener's onAudioChanged; that listener must
 * be non-null.
 */
package pl.prinodex.iplagui.components.settings;

import pl.prinodex.custommodule.CustomModule;

class AudioChangedListener implements CustomModule.SettingChangedListener {
    final GuiSettings settings;

    AudioChangedListener(GuiSettings settings) {
        this.settings = settings;
    }

    @Override
    public void settingChanged(String selected) {
        settings.listener.onAudioChanged(selected);
    }
}
