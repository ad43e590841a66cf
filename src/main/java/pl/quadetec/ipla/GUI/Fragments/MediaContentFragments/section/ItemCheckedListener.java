/*
 * Relays check changes from a compound button in a section list row to the adapter. It asks the
 * adapter to expand the item captured at creation in its view holder, and it ignores the checked
 * value itself.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import android.widget.CompoundButton;

/**
 * Listener for media section list item checked states.
 */
class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final SectionAdapter adapter;
    final SectionItem item;
    final SectionMediaViewHolder holder;

    ItemCheckedListener(SectionAdapter adapter, SectionItem item, SectionMediaViewHolder holder)
    {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
    {
        adapter.expandItem(item, holder);
    }
}
