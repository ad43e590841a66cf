/*
 * Generic row click handler that opens the options dialog for a setting item and row view, both
 * fixed at construction.
 */
package pl.prinodex.iplagui.components.settings;

import android.view.View;

import pl.prinodex.custommodule.CustomModule;

class SettingItemClickListener implements View.OnClickListener {

    final GuiSettings settings;
    final CustomModule.SettingItem item;
    final GuiSettingItem itemView;

    SettingItemClickListener(GuiSettings view, CustomModule.SettingItem item, GuiSettingItem itemView) {
        this.settings = view;
        this.item = item;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        settings.showItemDialog(item, itemView);
    }

}
