package pl.prinodex.iplagui;

import java.util.ArrayList;

import pl.prinodex.iplagui.views.guis.tv.Misc.SeeAlsoItem;

/**
 * Runs on the main thread after SeeAlsoFetchTask slices a page of items. It adds to the page
 * adapter only the non-null entries whose type is "vod" or "live", ignoring case.
 */
class SeeAlsoAddTask implements Runnable {
    final SeeAlsoFetchTask owner;
    final ArrayList items;

    SeeAlsoAddTask(SeeAlsoFetchTask owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                SeeAlsoItem seeAlsoItem = (SeeAlsoItem) this.items.get(i);
                if (seeAlsoItem != null && (seeAlsoItem.getType().equalsIgnoreCase("vod") || seeAlsoItem.getType().equalsIgnoreCase("live"))) {
                    // Only the slice's final position is marked last. If that entry is filtered
                    // out, no added item gets the flag.
                    if (i == this.items.size() - 1) {
                        seeAlsoItem.setLast(true);
                    }
                    this.owner.owner.adapter.add(seeAlsoItem);
                }
            }
        }
    }
}
