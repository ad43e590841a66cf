/*
 * When run, converts a dp top padding to pixels and applies it to the fragment's view with zero on
 * the other sides. It does nothing if the fragment has no view by then.
 */
package pl.quadetec.ipla.GUI.AndroidTV.MediaGrid;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class TopPaddingRunnable implements Runnable {

    final TvCategoryGridFragment fragment;
    final int topPadding;


    TopPaddingRunnable(TvCategoryGridFragment fragment, int topPadding) {
        this.fragment=fragment;
        this.topPadding=topPadding;
    }

    @Override
    public void run() {
        if(fragment.getView()!=null) {
            fragment.getView().setPadding(0, ScreenUtils.dpToPx(topPadding),0,0);
        }
    }
}
