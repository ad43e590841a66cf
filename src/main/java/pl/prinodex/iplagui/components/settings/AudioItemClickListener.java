/*
 * Opens the options dialog for the audio setting when its row is clicked. It pairs the stored
 * setting with whatever row GuiSettings holds as audioItem at click time.
 */
package pl.prinodex.iplagui.components.settings;

import android.view.View;

import pl.prinodex.custommodule.CustomModule;

class AudioItemClickListener implements View.OnClickListener {
    final GuiSettings settings;
    final CustomModule.SettingItem item;

    AudioItemClickListener(GuiSettings settings, CustomModule.SettingItem item) {
        this.settings = settings;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        settings.showItemDialog(item, settings.audioItem);
    }

}
