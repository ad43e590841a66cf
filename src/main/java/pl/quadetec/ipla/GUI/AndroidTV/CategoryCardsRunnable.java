/*
 * Runs on the main looper with one fetched page of related content. It appends one card for each
 * result to the row adapter, reached through the loader and callback chain, and marks only the
 * last card it appends as selected.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.Media.CategoryContent;

class CategoryCardsRunnable implements Runnable {
    final CategoryContent content;
    final CategoryLoadRunnable loader;

    CategoryCardsRunnable(CategoryLoadRunnable categoryLoadRunnable, CategoryContent categoryContent) {
        this.loader = categoryLoadRunnable;
        this.content = categoryContent;
    }

    @Override
    public void run() {
        // A null page adds nothing and leaves the row as it was.
        if (this.content != null) {
            for (int i = 0; i < this.content.getResults().size(); i++) {
                MediaCardItem mediaCardItem = new MediaCardItem(this.content.getResults().get(i));
                // Example: with 3 results, only the card at index 2 is marked selected.
                if (i == this.content.getResults().size() - 1) {
                    mediaCardItem.setSelected(true);
                }
                this.loader.parent.rows.add(mediaCardItem);
            }
        }
    }
}
