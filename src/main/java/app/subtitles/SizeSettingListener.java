/*
 * Handles a size choice from the settings menu: it reports the choice to the external listener if
 * one is set, then resizes the module's text view.
 */
package app.subtitles;

import pl.prinodex.custommodule.CustomModule;

class SizeSettingListener implements CustomModule.SettingChangedListener {

    final SubtitleModule owner;

    SizeSettingListener(SubtitleModule subtitleModule) {

        owner = subtitleModule;
    }

    @Override
    public void settingChanged(String size) {
        if (owner.externalListener != null) {
            owner.externalListener.onExternalEvent("subtitles-size", size);
        }
        owner.applySize(size);
    }
}
