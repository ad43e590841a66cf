/*
 * Scroll task posted by MediaSectionListUtils.scrollToPosition: when run, it adds up the measured
 * heights of rows before the target position and scrolls the NestedScrollView vertically to that
 * offset.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

final class SectionScrollRunnable implements Runnable {
    final RecyclerView.LayoutManager layoutManager;
    final int position;
    final NestedScrollView scrollView;

    SectionScrollRunnable(RecyclerView.LayoutManager layoutManager, int position, NestedScrollView scrollView) {
        this.layoutManager = layoutManager;
        this.position = position;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        float height = MediaSectionListUtils.getItemsHeight(layoutManager, position);
        scrollView.scrollTo(0, (int) height);
    }
}
