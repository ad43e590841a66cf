/*
 * Appends one fetched page of category results to a filter row as media cards.
 * FetchContentRunnable posts it to the main looper after asking for items that start at the row's
 * current size, so each run makes the row longer.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.MediaDef;

class AddMediaRowsRunnable implements Runnable {

    final FetchContentRunnable loader;
    final CategoryContent content;

    AddMediaRowsRunnable(FetchContentRunnable loader, CategoryContent content) {
        this.loader = loader;
        this.content = content;
    }

    @Override
    public void run() {

        // A null page adds nothing and leaves the row as it was.
        if (content != null) {

            for (int i = 0; i < content.getResults().size(); i++) {
                MediaCardItem item = new MediaCardItem((MediaDef) content.getResults().get(i));
                // Only the last card appended in this batch is flagged as selected.
                if (i == content.getResults().size() - 1)
                    item.setSelected(true);
                loader.owner.row.add(item);
            }
        }
    }
}
