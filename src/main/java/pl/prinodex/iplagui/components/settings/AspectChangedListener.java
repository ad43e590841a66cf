/*
 * Forwards a changed aspect choice to the GuiSettings listener's onAspectChanged; that listener
 * must be non-null.
 */
package pl.prinodex.iplagui.components.settings;

import pl.prinodex.custommodule.CustomModule;

class AspectChangedListener implements CustomModule.SettingChangedListener {
    final GuiSettings settings;

    AspectChangedListener(GuiSettings settings) {
        this.settings = settings;
    }

    @Override
    public void settingChanged(String selected) {
        settings.listener.onAspectChanged(selected);
    }
}
