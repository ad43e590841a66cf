/*
 * Applies choices from the settings panel to the full-screen video GUI. A chosen aspect goes to
 * the GUI and the update callback, while quality and audio language go to the GUI and the player.
 * Closing or initialising the panel changes visibility.
 */
package pl.prinodex.iplagui.views.guis;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexigui.utils.ASPECT;
import pl.prinodex.flexigui.utils.GuiHelpers;
import pl.prinodex.iplagui.components.settings.GuiSettingsListener;

class FullGuiSettingsListener implements GuiSettingsListener {
    final MainVideoGuiFull full;

    FullGuiSettingsListener(MainVideoGuiFull full) {
        this.full = full;
    }

    @Override
    public void onAspectChanged(String aspect) {
        ASPECT a = GuiHelpers.findAspect(aspect);
        // Aspect names that cannot be found are ignored, so the current aspect stays.
        if (a != null) {
            full.setSelectedAspect(a);
            full.updateCallback.onAspectChanged(a);
        }
    }

    @Override
    public void onQualityChanged(String qualityName) {
        // Picking the current quality again does nothing. Otherwise the first available quality
        // with a matching string is applied, and no match means no change.
        if (!qualityName.equals(full.getSelectedQualityStr())) {
            for (Quality q : full.getAvailableQualities()) {
                if (qualityName.equals(q.getQualityString())) {
                    full.setSelectedQuality(q);
                    full.player.selectQuality(q);
                    break;
                }
            }
        }
    }

    @Override
    public void onAudioChanged(String langName) {
        if (!langName.equals(full.getSelectedLangStr())) {
            // Audio tracks are Quality objects too: they are matched by quality string and applied
            // through the same player call.
            for (Quality q : full.getAvailableLangs()) {
                if (langName.equals(q.getQualityString())) {
                    full.setSelectedLang(q);
                    full.player.selectQuality(q);
                    break;
                }
            }
        }
    }

    @Override
    public void onClose() {
        full.hideSettings();
    }

    @Override
    public void onInitialized() {
        full.setTopLayoutVisible(false);
    }
}
