/*
 * Applies TV subtitle choices to the settings items in the GUI state. The value is marked as
 * selected on the item, then passed to that item's subscriber.
 */
package pl.prinodex.iplagui.views.guis;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.iplagui.views.guis.tv.Misc.SubtitlesUtils;

class SubtitlesChangeHandler implements SubtitlesUtils.SubtitlesChangeInterface {
    final MainVideoTVGui gui;

    SubtitlesChangeHandler(MainVideoTVGui gui) {
        this.gui = gui;
    }

    @Override
    public void onSubtitlesChanged(String value) {
        CustomModule.SettingItem subtitleSize = gui.state.getSubtitles();
        // Updates the item from getSubtitles, and a missing item makes this a no-op.
        if (subtitleSize != null) {
            subtitleSize.setSelected(value);
            subtitleSize.getSubscriber().settingChanged(value);
        }
    }

    @Override
    public void onSubtitlesSizeChanged(String value) {
        CustomModule.SettingItem subtitleEnabled = gui.state.getSubtitleSize();
        // Updates the item from getSubtitleSize, and a missing item makes this a no-op.
        if (subtitleEnabled != null) {
            subtitleEnabled.setSelected(value);
            subtitleEnabled.getSubscriber().settingChanged(value);
        }
    }
}
