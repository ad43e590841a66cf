/*
 * Runs the action for a tapped left-drawer row after the click listener's delay. The destinations
 * are home, live, TV channels, the packet list, or a subcategory row placed after those four fixed
 * rows. Before acting it may send a page view and marks the tapped row as selected. At the end it
 * records a selection-source code with ReportStaticData and hides the menu bar, except when a
 * subcategory row returns early.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.view.Gravity;

import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaClickHandler;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.packet.list.PacketListActivity;
import app.session.StatusCodeMapper;

class LeftDrawerActionRunnable implements Runnable {

    final int action;
    final LeftDrawerItemClickListener itemListener;

    LeftDrawerActionRunnable(LeftDrawerItemClickListener itemListener, int index) {
        this.itemListener = itemListener;
        this.action = index;
    }

    @Override
    public void run() {
        // The selection source starts as the mapped current fragment id; live keeps it, TV
        // channels and plain subcategories use 2, and the packet list uses 20.
        int from = StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId());
        // leftSelectedIndex is -1 after resetSelection and 0 for home, so a page view is sent only
        // when a row after home was selected before this tap.
        if (itemListener.manager.leftSelectedIndex > 0) {
            IplaProcess.getInstance().sendPageView();
        }
        // The row is selected before the switch, so rows that return early still stay marked.
        itemListener.manager.setSelectedItem(Gravity.LEFT, action);
        switch (action) {
            case 0: //home
                LeftMenuItem item = ((LeftMenuItem) itemListener.manager.leftAdapter.getItem(action));
                // Home opens the fragment whose id is the item's order, which initLeftDrawer sets
                // to 1 for the home row.
                MainActivity.getInstance().setFragment(item.getOrder());
                break;
            case 1: //live
                MainActivity.getInstance().getNavigationController().getDrawerLayout().closeDrawers();
                MediaClickHandler.openLiveList(MainActivity.getInstance());
                break;
            case 2: //tv_channels
                MainActivity.getInstance().getNavigationController().getDrawerLayout().closeDrawers();
                MediaClickHandler.openTvChannels(MainActivity.getInstance());
                from = 2;
                break;
            case 3: //packet list
                PacketListActivity.start(MainActivity.getInstance(), 0);
                MainActivity.getInstance().getNavigationController().getDrawerLayout().closeDrawers();
                from = 20;
                break;
            default: //subcategory items
                // Positions past the four fixed rows are read from leftAdapter as LeftMenuItem.
                item = ((LeftMenuItem) itemListener.manager.leftAdapter.getItem(action));
                MainActivity.getInstance().getNavigationController().getDrawerLayout().closeDrawers();
                // Both early returns skip the selection source and the bar update below.
                if (item.getActionTarget() != null) {
                    MediaClickHandler.openCategoryContent(MainActivity.getInstance(), item.getActionTarget(), item.getTitle(), 2, item.getSubtitle(), false, StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
                    return;
                }
                // A row with no action target whose title matches the seventh entry of
                // left_drawer_titles (case-insensitive) opens packet info for "hbo" instead.
                if (item.getTitle().equalsIgnoreCase(IplaProcess.getInstance().getResources().getStringArray(R.array.left_drawer_titles)[6])) {
                    MediaClickHandler.openPacketInfo(MainActivity.getInstance(), "hbo", item.getTitle(), StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
                    return;
                }
                // Any other subcategory row only updates the selection and uses source 2.
                from = 2;
                break;
        }
        ReportStaticData.getInstance().setSelectionSource(from);
        if (MainActivity.getInstance().getFragmentNavigator() != null) {
            MainActivity.getInstance().getFragmentNavigator().setBarVisible(false);
        }
    }
}
