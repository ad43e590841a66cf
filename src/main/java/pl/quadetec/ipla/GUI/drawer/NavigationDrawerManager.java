/*
 * Builds and runs the two navigation drawers in MainActivity: a left list of four fixed sections
 * followed by subcategory rows, and a right list of account and utility rows whose content depends
 * on login state. initialize measures the menu bar, configures the DrawerLayoutCustom, has both
 * lists set up on the UI thread, sizes the lists to the window minus the bar, and clears the
 * selection. The click listeners built in the constructor hold this object and use its
 * package-private lists, adapters and selected indexes. setSelectedItem clears both drawers before
 * it checks one row, and resolveTarget maps a fragment or category id to a drawer side and row.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import pl.quadetec.ipla.GUI.Activities.MyAgreementsActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.GUI.CustomViews.DrawerLayoutCustom;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.PrivacyRulesManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import app.session.StatusCodeMapper;

public class NavigationDrawerManager {

    public final String tag = "NavigationDrawerManager";

    /**
     * Number of fixed left rows, 4 after initLeftDrawer; resolveTarget adds it to a subcategory's
     * original id to find that row.
     */
    private int leftItemCount = 0;

    DrawerLayoutCustom drawerLayout;
    ListView leftList;
    ListView rightList;
    /**
     * Row titles read by fixed index: initLeftDrawer reads titles 0 to 3, and the right-menu
     * builders read rightTitles up to index 11, so both arrays must be at least that long.
     */
    String[] titles;
    String[] rightTitles;
    LeftMenuAdapter leftAdapter;
    RightDrawerAdapter rightAdapter;
    /**
     * Both stay -1 until measureMenuBar succeeds; content padding and list heights use them.
     */
    int menuBarHeight = -1;
    int shadowHeight = -1;

    /**
     * Currently selected row on each side; -1 means none, and resetSelection sets both back to -1.
     */
    int leftSelectedIndex = 0;
    int rightSelectedIndex = -1;
    int drawerState = 0;
    /**
     * Created once in the constructor, so every list this manager sets up shares the same three
     * listener instances.
     */
    AdapterView.OnItemClickListener rightItemListener;
    AdapterView.OnItemClickListener guestItemListener;
    AdapterView.OnItemClickListener leftItemListener;

    public NavigationDrawerManager() {
        rightItemListener = new RightDrawerItemClickListener(this);
        guestItemListener = new GuestDrawerItemClickListener(this);
        leftItemListener = new LeftDrawerItemClickListener(this);
    }

    /**
     * Shared right rows that follow the first (account or login) row. The shopping row is added
     * only when logged in, so logged-in rows after watch later sit one index higher than guest
     * rows: settings is row 8 when logged in and row 7 for a guest. The rightTitles indexes follow
     * a different order from the rows.
     */
    private ArrayList<SubCategoryItem> buildMenuItems() {
        ArrayList<SubCategoryItem> menu = new ArrayList<>();

        menu.add(new SubCategoryItem(rightTitles[2], R.drawable.selector_drawer_right_observed));
        menu.add(new SubCategoryItem(rightTitles[0], R.drawable.selector_drawer_right_recently_viewed));
        menu.add(new SubCategoryItem(rightTitles[3], R.drawable.selector_drawer_right_downloads));
        menu.add(new SubCategoryItem(rightTitles[1], R.drawable.selector_drawer_right_watch_later));

        if (AccountManager.getInstance().isLoggedIn())
            menu.add(new SubCategoryItem(rightTitles[4], R.drawable.selector_drawer_right_shopping));

        menu.add(new SubCategoryItem(rightTitles[10], R.drawable.selector_drawer_right_rules));
        menu.add(new SubCategoryItem(rightTitles[7], R.drawable.selector_drawer_right_rate_app));
        menu.add(new SubCategoryItem(rightTitles[5], R.drawable.selector_drawer_right_settings));
        menu.add(new SubCategoryItem(rightTitles[11], R.drawable.selector_drawer_right_agreements));
        menu.add(new SubCategoryItem(rightTitles[6], R.drawable.selector_drawer_right_help));

        return menu;
    }

    /**
     * Returns early without an activity; otherwise it needs R.id.drawer_layout in MainActivity's
     * view tree and assumes that view is a DrawerLayoutCustom.
     */
    private void setupDrawer() {
        if (MainActivity.getInstance() == null) {
            return;
        }
        drawerLayout = (DrawerLayoutCustom) MainActivity.getInstance().findViewById(R.id.drawer_layout);

        // Remove default color of scrim when drawer is swiping
        drawerLayout.setScrimColor(Color.TRANSPARENT);

        // Set right drawer shadow
        drawerLayout.setDrawerShadow(R.drawable.right_cien,
                Gravity.RIGHT);

        // Set left drawer shadow
        drawerLayout.setDrawerShadow(R.drawable.left_cien,
                Gravity.LEFT);

        // The drawer listener gets this manager, so drawer events can reach its state.
        drawerLayout.setDrawerListener(new DrawerListener(this));
    }


    private void scheduleLeftList() {
        if (MainActivity.getInstance() == null) {
            return;
        }
        // runOnUiThread runs the setup at once when already on the UI thread, and posts it
        // otherwise.
        MainActivity.getInstance().runOnUiThread(new LeftDrawerSetupRunnable(this));
    }


    private void applyContentPadding() {
        if (MainActivity.getInstance() == null) {
            return;
        }
        FrameLayout fragmentContainer = (FrameLayout) MainActivity.getInstance().findViewById(R.id.fragment_container_main_part);
        // The top padding is the bar height minus the shadow height, so the shadow overlaps the
        // content; e.g. a 56 px bar with a 6 px shadow gives 50 px, and the unmeasured -1 and -1
        // give 0.
        fragmentContainer.setPadding(0, menuBarHeight - shadowHeight, 0, 0);
    }

    private void measureMenuBar() {
        if (MainActivity.getInstance() == null || MainActivity.getInstance().getLayoutInflater() == null) {
            return;
        }

        View menuBarView = MainActivity.getInstance().getLayoutInflater().inflate(R.layout.fragment_main_menu_bar, null);
        ImageView shaddow = (ImageView) menuBarView.findViewById(R.id.menu_bar_shadow);

        // The bar is measured unattached with unspecified specs, which gives the layout's natural
        // height.
        menuBarView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        menuBarHeight = menuBarView.getMeasuredHeight();
        shadowHeight = shaddow.getMeasuredHeight();
    }

    /**
     * Shown instead of any drawer action in offline mode; the "work_in_progress_dialog" tag is the
     * one DrawerWipClickListener dismisses.
     */
    final void showOfflineDialog() {
        DialogManager.showDialogForCurrentActivity(
                "work_in_progress_dialog",
                MainActivity.getInstance().getString(R.string.offline_mode_dialog_title),
                MainActivity.getInstance().getString(R.string.offline_mode_dialog_text),
                MainActivity.getInstance().getString(R.string.ok),
                null,
                new DrawerWipClickListener(this),
                null,
                true);
    }

    final void openAgreements() {
        MyAgreementsActivity.start(MainActivity.getInstance());
    }

    /**
     * Opens the rules screen with the first-start rule from PrivacyRulesManager and the mapped
     * current fragment id.
     */
    final void openRules() {
        Rule rule = PrivacyRulesManager.getInstance().getFirstStartRule();
        RulesActivityLauncher.startRules(MainActivity.getInstance(), rule, false, false, StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
    }


    /**
     * Needs leftList and titles to be set. It fills the four fixed rows, each LeftMenuItem ending
     * with its order (1 to 4; home's order is the fragment id it opens), attaches the adapter and
     * listener, checks home, then hands the adapter to SubCategoryManager to load subcategories.
     */
    public void initLeftDrawer() {

        ArrayList<LeftMenuItem> menu = new ArrayList<>();

        menu.add(0, new LeftMenuItem(titles[0], R.drawable.selector_drawer_left_home, null, 1));//home
        menu.add(1, new LeftMenuItem(titles[1], R.drawable.selector_drawer_left_live, null, 2));//live
        menu.add(2, new LeftMenuItem(titles[2], R.drawable.selector_drawer_left_tv_channels, null, 3));//tv channels
        menu.add(3, new LeftMenuItem(titles[3], R.drawable.selector_drawer_left_packages, null, 4));//packet list
        leftItemCount = menu.size();

        leftAdapter = new LeftMenuAdapter(MainActivity.getInstance().getApplicationContext(), menu);
        leftList.setAdapter(leftAdapter);
        leftList.setOnItemClickListener(leftItemListener);

        // setSelectedItem returns early while rightAdapter is null, so home is checked only if the
        // right drawer was built first.
        setSelectedItem(Gravity.LEFT, 0);
        SubCategoryManager.getInstance().loadSubCategories(leftAdapter);
    }

    public void initialize() {
        try {
            measureMenuBar();
            setupDrawer();
            // A missing adapter or fewer than 5 rows means no subcategory rows beyond the four
            // fixed ones, so the left list is built again; otherwise the existing adapter is
            // reattached to the list view in the current layout.
            if (leftAdapter == null || leftAdapter.getCount() < 5) {
                scheduleLeftList();

            } else {
                leftList = (ListView) drawerLayout.findViewById(R.id.main_screen_left_drawer);
                leftList.setAdapter(leftAdapter);
                leftList.setOnItemClickListener(leftItemListener);

            }
            // Heights and padding use the bar sizes from measureMenuBar, so that call comes first;
            // any exception is printed and skips all remaining steps.
            runLayoutUpdate();
            updateListHeights();
            applyContentPadding();
            resetSelection();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void updateListHeights() {
        // The second element from getNotchSize is negated, so each list gets window height minus
        // notch, minus bar, plus shadow; e.g. window 1920, notch 80, bar 150 and shadow 10 give
        // 1920 - 80 - 150 + 10 = 1700.
        int notchHeight = -ScreenUtils.getNotchSize((Context) MainActivity.getInstance())[1];
        setListHeight(leftList, notchHeight - menuBarHeight + shadowHeight);
        setListHeight(rightList, notchHeight - menuBarHeight + shadowHeight);
    }


    public void runLayoutUpdate() {
        if (MainActivity.getInstance() == null) {
            return;
        }
        // The right list is set up by RightDrawerSetupRunnable; refresh calls this method again to
        // rebuild it.
        MainActivity.getInstance().runOnUiThread(new RightDrawerSetupRunnable(this));
    }

    /**
     * Rebuilds the right drawer for the current account state.
     */
    public void refresh() {
        runLayoutUpdate();
    }

    /**
     * Marks the row at the position of the left drawer as selected.
     */
    public void selectItem(int position) {
        setSelectedItem(Gravity.LEFT, position);
    }

    public LeftMenuAdapter getLeftAdapter() {
        return leftAdapter;
    }

    /**
     * Returns the index of the first row flagged as selected; -1 when none is selected or no
     * adapter exists yet.
     */
    public int getCheckedLeftIndex() {
        if (getLeftAdapter() != null) {
            for (int i = 0; i < getLeftAdapter().getCount(); i++) {
                if (((LeftMenuItem) getLeftAdapter().getItem(i)).isSelected())
                    return i;
            }
        }
        return -1;
    }

    public int getMenuBarHeight() {
        return menuBarHeight;
    }

    public DrawerLayoutCustom getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * Swipe lock of the left drawer, over the current drawer layout.
     */
    public DrawerLockController getController() {
        // Each call wraps whatever drawerLayout holds now in a new controller, so it needs
        // setupDrawer to have run.
        return new DrawerLockController(drawerLayout);
    }

    /**
     * Logged-in right rows: display name at 0, shared rows at 1 to 10 and logout at 11, the same
     * order as the RightDrawerActionRunnable cases 0 to 11.
     */
    ArrayList<SubCategoryItem> addLoggedInItems(ArrayList<SubCategoryItem> menu) {

        String name = AccountManager.getInstance().getDisplayName();

        menu.add(new SubCategoryItem(name, R.drawable.ico_right_moje_konto));
        menu.addAll(buildMenuItems());
        menu.add(new SubCategoryItem(rightTitles[8], R.drawable.selector_drawer_right_logout));
        return menu;
    }

    /**
     * Clears the checked flag on every row of both adapters and sets both indexes to -1; the loops
     * count rows of the list views but write to the adapters held here.
     */
    public void resetSelection() {
        leftSelectedIndex = -1;
        rightSelectedIndex = -1;

        //unselect all right drawer
        if (rightList != null && rightList.getCount() > 0) {
            for (int i = 0; i < rightList.getCount(); i++) {
                rightAdapter.setItemChecked(i, false);
            }
            rightAdapter.notifyDataSetChanged();
        }

        //unselect all left drawer
        if (leftList != null && leftList.getCount() > 0) {
            for (int i = 0; i < leftList.getCount(); i++) {
                leftAdapter.setItemSelected(i, false);
            }
            leftAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns the subtitle, not the title, of the first selected left row; null when none is
     * selected, and also when the list or its adapter is missing, since any exception is
     * swallowed.
     */
    public String getCheckedLeftTitle() {
        try {
            ArrayList<LeftMenuItem> adapter = ((LeftMenuAdapter) leftList.getAdapter()).getItems();
            for (int i = 0; i < adapter.size(); i++) {
                if (adapter.get(i).isSelected()) {
                    return adapter.get(i).getSubtitle();
                }
            }
            return null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Selection moves to the side and row from resolveTarget; e.g. target 2 checks left row 1, the
     * live row.
     */
    public void navigateTo(int drawerTarget) {

        if (drawerTarget == -1) {
            return;
        }
        //resolve target and set selected item
        int[] position = resolveTarget(drawerTarget, true);
        if (position[1] != -1) {
            setSelectedItem(position[0], position[1]);
        }
    }

    /**
     * Renames one right row, e.g. the display-name row at 0; an out-of-range position throws,
     * because setItemTitle does not catch it.
     */
    public void updateRightItemText(String newTitle, int position) {

        rightAdapter.setItemTitle(newTitle, position);
    }

    /**
     * The height is the window height plus extra_height, which is usually negative; when the
     * window height is 0 or less the list falls back to MATCH_PARENT.
     */
    private void setListHeight(final ListView list, int extra_height) {
        ViewGroup.LayoutParams params = list.getLayoutParams();
        int height = ScreenUtils.getWindowHeight(MainActivity.getInstance());
        params.height = height > 0 ? height + extra_height : ViewGroup.LayoutParams.MATCH_PARENT;
        list.setLayoutParams(params);
    }

    /**
     * Guest right rows: login at 0, then the shared rows at 1 to 9, with no logout row; the same
     * order as the GuestDrawerActionRunnable cases 0 to 9.
     */
    ArrayList<SubCategoryItem> addGuestItems(ArrayList<SubCategoryItem> menu) {


        menu.add(new SubCategoryItem(rightTitles[9], R.drawable.selector_drawer_right_login));
        menu.addAll(buildMenuItems());
        return menu;
    }

    /**
     * Returns the subtitle at position, or null when the position is out of range or the list has
     * no LeftMenuAdapter.
     */
    public String getLeftItemTitle(int position) {
        try {
            ArrayList<LeftMenuItem> adapter = ((LeftMenuAdapter) leftList.getAdapter()).getItems();
            return adapter.get(position).getSubtitle();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Does nothing until both adapters exist or when positionToSelect is -1. Otherwise it clears
     * both drawers and checks one row: on the left for Gravity.LEFT, on the right for any other
     * gravity value.
     */
    public void setSelectedItem(int drawerGravity, int positionToSelect) {
        if (positionToSelect == -1 || leftAdapter == null || rightAdapter == null) {
            return;
        }
        resetSelection();
        if (drawerGravity == Gravity.LEFT) {
            leftSelectedIndex = positionToSelect;
            leftAdapter.setItemSelected(positionToSelect, true);
            leftAdapter.notifyDataSetChanged();
        } else {
            rightSelectedIndex = positionToSelect;
            rightAdapter.setItemChecked(positionToSelect, true);
            rightAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns {gravity, row}. Subcategory ids are checked first and map past the fixed left rows;
     * e.g. original id 2 gives left row 4 + 2 = 6. Ids 1 to 3 map to left rows 0 to 2, and 12 to
     * 15 map to right rows 1 to 4. Those four rows hold the same entries in both right layouts, so
     * 12 to 15 need no login check. Unknown ids fall back to left row 0, but with retry set they
     * are first resolved once more from the bar manager's fragment id at index 3. The recursive
     * call passes retry false, so it cannot recurse again.
     */
    public int[] resolveTarget(int target, boolean retry) {

        boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
        int[] toReturn = new int[]{Gravity.RIGHT, -1};
        if (SubCategoryManager.getInstance().contains(target)) {
            int newTarget = leftItemCount + SubCategoryManager.getInstance().getOriginalId(target);
            toReturn[0] = Gravity.LEFT; // 3 IS FOR LEFT DRAWER LAYOUT GRAVITY
            toReturn[1] = newTarget;
            return toReturn;
        } else {
            switch (target) {
                case 1:
                    toReturn[0] = Gravity.LEFT;
                    toReturn[1] = 0;
                    break;

                case 2:
                    toReturn[0] = Gravity.LEFT;
                    toReturn[1] = 1;
                    break;

                case 3:
                    toReturn[0] = Gravity.LEFT;
                    toReturn[1] = 2;
                    break;

                case 4:
                case 51:
                case 54:
                    // Stays on right position 5 only if the right drawer already shows position 2
                    // (logged in) or 1 (guest). Otherwise it goes to left position 3.
                    if ((isLoggedIn && rightSelectedIndex == 2) || (!isLoggedIn && rightSelectedIndex == 1)) {
                        toReturn[1] = 5;
                    } else {
                        toReturn[0] = Gravity.LEFT;
                        toReturn[1] = 3;
                    }
                    break;

                // Targets 17 and 18 pair with right positions 8 and 10 when logged in, or 7 and 9
                // for guests, the rows that open fragments 17 and 18.
                case 17:
                    toReturn[1] = isLoggedIn ? 8 : 7;
                    break;

                case 18:
                    toReturn[1] = isLoggedIn ? 10 : 9;
                    break;

                case 91:
                    toReturn[1] = 5;
                    break;

                case 12:
                    toReturn[1] = 2;
                    break;

                case 13:
                    toReturn[1] = 4;
                    break;

                case 14:
                    toReturn[1] = 1;
                    break;

                case 15:
                    toReturn[1] = 3;
                    break;

                default:
                    toReturn[0] = Gravity.LEFT;
                    toReturn[1] = 0;
                    if (retry) {
                        try {
                            // Any exception while reading the bar, such as a null navigator,
                            // returns the left-row-0 fallback.
                            int newTarget = MainActivity.getInstance().getFragmentNavigator().getBarManager().getFragmentIdAt(3);
                            return resolveTarget(newTarget, false);
                        } catch (Exception ex) {
                            return toReturn;
                        }
                    }
                    break;
            }
        }

        return toReturn;
    }
}
