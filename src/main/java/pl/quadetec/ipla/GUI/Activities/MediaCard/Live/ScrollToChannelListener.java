/*
 * Scrolls the view's scroll view to the selected list item through the presenter's view and
 * playerLayoutController. position is used as an index into the list's attached child views. Any
 * exception, such as a null view or a missing child, is printed and ignored.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.ItemSelectListener;

class ScrollToChannelListener implements ItemSelectListener {
    final LiveOverviewPresenter presenter;

    ScrollToChannelListener(LiveOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(int position) {

        try {
            if (presenter.view.getScrollView() != null && presenter.playerLayoutController.getRecyclerView() != null) {

                // Target is the item's top inside the list plus the value from
                // getTopHeight().
                int y = presenter.playerLayoutController.getRecyclerView().getChildViewHolder(presenter.playerLayoutController.getRecyclerView().getChildAt(position)).itemView.getTop() + presenter.view.getTopHeight();

                presenter.view.getScrollView().scrollTo(0, y);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
