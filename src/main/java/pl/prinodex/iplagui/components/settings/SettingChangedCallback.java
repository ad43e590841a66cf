/*
 * Applies a value picked in an options dialog. In order, it asks the panel listener to close,
 * shows the value on the row, stores it on the setting item and passes it to the item's
 * subscriber.
 */
package pl.prinodex.iplagui.components.settings;

import pl.prinodex.custommodule.CustomModule;

class SettingChangedCallback implements GuiSettingItem.Changed {
    final GuiSettings settings;
    final GuiSettingItem itemView;
    final CustomModule.SettingItem item;

    SettingChangedCallback(GuiSettings settings, GuiSettingItem itemView, CustomModule.SettingItem item) {
        this.settings = settings;
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public void onChanged(String selected) {
        settings.listener.onClose();
        itemView.setSelected(selected);
        item.setSelected(selected);
        // For the fixed rows, the subscriber is an aspect, quality or audio listener that calls
        // the panel listener again.
        item.getSubscriber().settingChanged(selected);
    }
}
