/*
 * Forwards a click on a section list item to the adapter's selection listener, passing the
 * navigation object at the position captured when this listener was made.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import android.view.View;

/**
 * Generic click listener for MediaSectionList items.
 */
class PositionClickListener implements View.OnClickListener
{
    final SectionAdapter adapter;
    final int position;

    PositionClickListener(SectionAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        adapter.selectionListener.onNavigationObjectSelected(adapter.getNavigationObject(position));
    }
}
