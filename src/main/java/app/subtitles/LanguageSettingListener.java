/*
 * Reacts to a language choice from the settings menu. It reports the enabled state and the
 * language to the external listener if one is set, switches the manager's track, and reopens or
 * refreshes the size setting.
 */
package app.subtitles;

import pl.prinodex.custommodule.CustomModule;

class LanguageSettingListener implements CustomModule.SettingChangedListener {

    final SubtitleModule owner;


    LanguageSettingListener(SubtitleModule subtitleModule) {
        this.owner = subtitleModule;
    }

    @Override
    public void settingChanged(String language) {
        if (owner.externalListener != null) {
            // Sends "true" for any choice other than the off label and "false" for the off label.
            owner.externalListener.onExternalEvent("subtitles-enabled", String.valueOf(!language.equals(SubtitleLabels.LABEL_OFF)));
        }
        if (!language.equals(SubtitleLabels.LABEL_OFF)) {

            if (owner.externalListener != null) {
                owner.externalListener.onExternalEvent("subtitles-lang", language);
            }
            owner.subtitleManager.selectLanguage(language);
            // Once a track is chosen, the size menu is offered again, so the user can adjust it
            // right away.
            owner.eventListener.onSettingClicked(owner.sizeSettingItem);
        } else {
            //subtitles disabled
            if (owner.subtitleManager.isEnabled()) {
                // Reached with the off label: if the manager is still enabled, the size item is
                // reported as changed before selectLanguage disables it.
                owner.eventListener.onSettingChanged(owner.sizeSettingItem);
            } else if (!language.equals(SubtitleLabels.LABEL_OFF)) {
                owner.eventListener.onSettingClicked(owner.sizeSettingItem);
            }
            owner.subtitleManager.selectLanguage(language);
        }
    }
}
