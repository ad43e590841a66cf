/*
 * Builds and maintains the header list on the left of the TV home screen as a leanback
 * HeadersFragment. Each header is a ListRow whose adapter holds either nothing or one
 * HomeRowsFragment. On activity creation it loads the titles, wires the selection and click
 * listeners and calls initHeaders. initHeaders lays out the account row, four fixed headers and a
 * loading placeholder, then starts HeaderCategoryLoader. The loader reports back through
 * onSubCategoriesLoaded or onFail, and both go to handleCategories, which rebuilds the list from
 * scratch. User and payment events from EventBus call refresh, which rebuilds at once when
 * attached or sets initPending so that onResume does it later.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.app.HeadersFragment;
import android.support.v17.leanback.widget.PresenterSelector;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.ArrayObjectAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.HomeRowsFragment;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.GUI.models.MarkerModel;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.loaders.HeaderCategoryLoader;
import pl.quadetec.ipla.General.loaders.SubCategoriesListener;
import pl.quadetec.ipla.Media.SubCategory;
import pl.quadetec.ipla.R;

public class HomeScreenHeadersFragment extends HeadersFragment implements SubCategoriesListener {

    private static final long HEADER_LOAD_DELAY = 600L;
    /**
     * Negative ids mark special headers so they never clash with category headers, whose id is
     * their own row index in mAdapter (5 or more); isRetrySelected looks for RETRY_HEADER_ID.
     */
    private static final int BASIC_HEADER_ID = -665;
    private static final int RETRY_HEADER_ID = -666;
    private static final int LOGIN_HEADER_ID = -667;
    private static final int LOGOUT_HEADER_ID = -668;
    private static final String TAG = "TvHomeScreenHeadersFragment";
    private PresenterSelector presenter;
    private String[] titles;
    /**
     * The header list; initHeaders and handleCategories each replace it with a new adapter, so
     * rows from an earlier build are dropped rather than merged.
     */
    ArrayObjectAdapter mAdapter;
    private boolean logoutItemAdded = false;
    private boolean retryItemAdded = false;
    boolean loading = false;
    /**
     * Set when a build cannot run now (fragment not attached) or has thrown; onResume clears it
     * and rebuilds once.
     */
    private boolean initPending = false;
    private ArrayObjectAdapter homeRowAdapter;

    public HomeScreenHeadersFragment() {
        setPresenterSelector(new HeaderPresenterSelector(this));
    }

    /**
     * Shows the interim layout: account row at 0, home/live/channels/packages at 1 to 4 and a
     * loading placeholder at 5, then starts the async load. If building throws, a retry header is
     * appended and initPending makes the next onResume try again.
     */
    private void initHeaders() {
        DebugLog.verbose(TAG, "init");
        mAdapter = new ArrayObjectAdapter();
        setAdapter(mAdapter);
        try {
            addBasicHeaders();
            addProgressHeader();
            mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
            loadCategoriesAsync();
        } catch (Exception e) {
            addRetryHeader();
            initPending = true;
            e.printStackTrace();
        }
    }

    /**
     * Marks loading before starting the loader with this fragment as its SubCategoriesListener;
     * the result comes back through onSubCategoriesLoaded or onFail, and handleCategories resets
     * the flag.
     */
    final void loadCategoriesAsync() {
        loading = true;

        new HeaderCategoryLoader(this).execute();

    }

    private void applyPadding() {
        // Needs the fragment's view, so it can only run once the view exists, as in
        // onActivityCreated; the insets are 100dp top, 48dp right and 15dp bottom.
        getView().setPadding(0, ScreenUtils.dpToPx(100), ScreenUtils.dpToPx(48), ScreenUtils.dpToPx(15));
    }

    /**
     * The account row must go in first, because the next four rows are inserted at fixed indices 1
     * to 4, and inserting at 1 needs index 0 to exist. Each header wraps a one-item adapter
     * holding the matching entry of the activity's row fragment list. That list therefore needs at
     * least four entries; a shorter one throws IndexOutOfBoundsException into the caller's catch.
     */
    private void addBasicHeaders() {
        DebugLog.debug(TAG, "setHeaderWithBasicItems");


        ThumbnailHeaderItem homeRow = new ThumbnailHeaderItem(0, titles[1], 0, R.drawable.ico_left_home, R.drawable.ico_left_home_wybrany);
        ThumbnailHeaderItem liveRow = new ThumbnailHeaderItem(0, titles[2], 0, R.drawable.ico_left_live, R.drawable.ico_left_live_wybrany);
        ThumbnailHeaderItem channelsRow = new ThumbnailHeaderItem(0, titles[3], 0, R.drawable.ico_left_kanalytv, R.drawable.ico_left_kanalytv_wybrany);
        ThumbnailHeaderItem packeges = new ThumbnailHeaderItem(0, titles[4], 0, R.drawable.ico_left_pakiety, R.drawable.ico_left_pakiety_wybrany);

        addAccountHeader();

        List<HomeRowsFragment> rowsFragmentList = ((TvHomeScreenActivity) getActivity()).getRowFragments();
        homeRowAdapter = new ArrayObjectAdapter();
        homeRowAdapter.add(rowsFragmentList.get(0));
        ArrayObjectAdapter liveAdapter = new ArrayObjectAdapter();
        liveAdapter.add(rowsFragmentList.get(1));
        ArrayObjectAdapter channelsAdapter = new ArrayObjectAdapter();
        channelsAdapter.add(rowsFragmentList.get(2));
        ArrayObjectAdapter packagesAdapter = new ArrayObjectAdapter();
        packagesAdapter.add(rowsFragmentList.get(3));

        mAdapter.add(1, new ListRow(homeRow, homeRowAdapter));
        mAdapter.add(2, new ListRow(liveRow, liveAdapter));
        mAdapter.add(3, new ListRow(channelsRow, channelsAdapter));
        mAdapter.add(4, new ListRow(packeges, packagesAdapter));

    }

    /**
     * Logged-in users see their nick or email, others see titles[0]; the row's adapter is empty,
     * so getRowFragments skips it.
     */
    private void addAccountHeader() {
        ThumbnailHeaderItem loginRow;
        if (AccountManager.getInstance().isLoggedIn()) {
            loginRow = new ThumbnailHeaderItem(LOGIN_HEADER_ID, AccountManager.getInstance().getNickOrEmail(), 0, R.drawable.ico_right_zaloguj, R.drawable.ico_right_zaloguj_wybrany);
        } else {
            loginRow = new ThumbnailHeaderItem(LOGIN_HEADER_ID, titles[0], 0, R.drawable.ico_right_zaloguj, R.drawable.ico_right_zaloguj_wybrany);
        }
        ListRow loginItem = new ListRow(loginRow, new ArrayObjectAdapter());
        mAdapter.add(0, loginItem);
    }

    private HeadersFragment.OnHeaderClickedListener createHeaderClickedListener() {
        return new HeaderClickListener(this);
    }

    private HeadersFragment.OnHeaderViewSelectedListener createHeaderSelectedListener() {
        return new HeaderSelectedListener(this);
    }

    /**
     * Appended after the basic headers as a loading placeholder with an empty title;
     * handleCategories discards it by building a fresh adapter.
     */
    private void addProgressHeader() {
        ThumbnailHeaderItem progressHeader = new ThumbnailHeaderItem(BASIC_HEADER_ID, "", -1, 0, 0);
        progressHeader.setLoading(true);
        progressHeader.markRetryNeeded();
        ArrayObjectAdapter cardRowAdapter = new ArrayObjectAdapter();

        ListRow homeRowListRow = new ListRow(progressHeader, cardRowAdapter);
        mAdapter.add(homeRowListRow);


    }

    /**
     * Collects item 0 of every row whose adapter is non-empty, in row order, so the account,
     * progress, retry and logout rows are skipped. An item that is not a HomeRowsFragment throws
     * ClassCastException, which is caught and logged, so the scan goes on. The result is empty
     * before the first build.
     */
    public List<HomeRowsFragment> getRowFragments() {
        List<HomeRowsFragment> rowsFragments = new ArrayList<>();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.size(); i++) {
                if (mAdapter.get(i) != null) {
                    try {
                        if (((ListRow) mAdapter.get(i)).getAdapter().size() > 0) {
                            HomeRowsFragment rowsFragment = (HomeRowsFragment) ((ListRow) mAdapter.get(i)).getAdapter().get(0);
                            if (rowsFragment != null)
                                rowsFragments.add(rowsFragment);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return rowsFragments;
    }

    /**
     * Uses RETRY_HEADER_ID so isRetrySelected and getSelectedTitle can recognise this row.
     */
    private void addRetryHeader() {
        ThumbnailHeaderItem category = new ThumbnailHeaderItem(RETRY_HEADER_ID, IplaProcess.getAppContext().getString(R.string.tv_header_subcategory_retry), -1, 0, 0);
        category.markRetryNeeded();
        ArrayObjectAdapter cardRowAdapter = new ArrayObjectAdapter();
        ListRow homeRowListRow = new ListRow(category, cardRowAdapter);
        mAdapter.add(homeRowListRow);
        retryItemAdded = true;
    }


    /**
     * homeScreenFragmentPosition is mAdapter.size() read before the add, that is, the index this
     * row is about to take; with 8 rows already present, the settings fragment gets 8.
     */
    private void addSettingsRow() {

        ThumbnailHeaderItem settings = new ThumbnailHeaderItem(0, titles[5], 0, R.drawable.ico_right_ustawienia, R.drawable.ico_right_ustawienia_wybrany);

        HomeRowsFragment rowsFragment = new HomeRowsFragment();
        int homeScreenFragmentPosition = mAdapter == null ? -1 : mAdapter.size();
        Bundle args = new Bundle();
        args.putInt("rowsFragmentType", HomeRowsFragment.ROW_TYPE_SETTINGS);
        args.putInt("homeScreenFragmentPosition", homeScreenFragmentPosition);
        rowsFragment.setArguments(args);

        ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter();
        rowAdapter.add(rowsFragment);

        ListRow loginRow = new ListRow(settings, rowAdapter);
        mAdapter.add(loginRow);
    }

    /**
     * Appended last by handleCategories and only for logged-in users; getSelectedTitle relies on
     * it being the final row.
     */
    private void addLogoutHeader() {
        ThumbnailHeaderItem category = new ThumbnailHeaderItem(LOGOUT_HEADER_ID, titles[6], 0, R.drawable.ico_right_wyloguj, R.drawable.ico_right_wyloguj_wybrany);
        ArrayObjectAdapter cardRowAdapter = new ArrayObjectAdapter();
        ListRow logoutRow = new ListRow(category, cardRowAdapter);
        mAdapter.add(logoutRow);
        logoutItemAdded = true;
    }


    /**
     * Only called for logged-in users, right after the basic headers, so in a successful build it
     * lands at index 5.
     */
    private void addPurchasesRow() {

        ThumbnailHeaderItem purchases = new ThumbnailHeaderItem(0, titles[9], 0, R.drawable.ico_right_zakupy, R.drawable.ico_right_zakupy_wybrany);

        HomeRowsFragment rowsFragment = new HomeRowsFragment();
        int homeScreenFragmentPosition = mAdapter == null ? -1 : mAdapter.size();
        Bundle args = new Bundle();
        args.putInt("rowsFragmentType", HomeRowsFragment.ROW_TYPE_MY_PURCHASE);
        args.putInt("homeScreenFragmentPosition", homeScreenFragmentPosition);
        rowsFragment.setArguments(args);

        ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter();
        rowAdapter.add(rowsFragment);

        ListRow purchasesRow = new ListRow(purchases, rowAdapter);
        mAdapter.add(purchasesRow);
    }

    /**
     * Added only when categories loaded, directly after the category rows.
     */
    private void addRecentlyWatchedRow() {


        ThumbnailHeaderItem recently_watched = new ThumbnailHeaderItem(0, titles[7], 0, R.drawable.ico_right_ostatnioogladane, R.drawable.ico_right_ostatnioogladane_wybrany);

        HomeRowsFragment rowsFragment = new HomeRowsFragment();
        int homeScreenFragmentPosition = mAdapter == null ? -1 : mAdapter.size();
        Bundle args = new Bundle();
        args.putInt("rowsFragmentType", HomeRowsFragment.ROW_TYPE_MY_VIDEO);
        args.putInt("homeScreenFragmentPosition", homeScreenFragmentPosition);
        rowsFragment.setArguments(args);

        ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter();
        rowAdapter.add(rowsFragment);

        ListRow recentlyWatchecRow = new ListRow(recently_watched, rowAdapter);
        mAdapter.add(recentlyWatchecRow);


    }

    public String getSelectedTitle() {
        String title = null;
        try {
            if (isRetrySelected()) {
                return title;
            }

            // Logged in, the last row is the logout header and the one before it is settings.
            // Logged out, row 0 is the login row and row 1 is home. Example: logged in with 12
            // rows, selecting row 11 yields the title of row 10.
            int accountRowIndex = AccountManager.getInstance().isLoggedIn() ? getAdapter().size() - 1 : 0;
            int publicActionsRowIndex = AccountManager.getInstance().isLoggedIn() ? getAdapter().size() - 2 : 1;

            int position;

            // a negative position means the title of the currently selected header
            if (getSelectedPosition() == accountRowIndex) {
                position = publicActionsRowIndex;
            } else if (getSelectedPosition() != 0) {
                position = -1;
            } else {
                // Reached only when logged in and row 0 (the account name) is selected; that case
                // shows the home header title.
                position = 1;
            }

            title = getHeaderTitle(position);
            return title;
        } catch (Exception e) {
            // Any failure, such as no adapter yet, yields null, and showRowFragment then leaves
            // the page title unchanged.
            return title;
        }
    }

    public void goToHomeScreen() {
        try {
            DebugLog.verbose(getClass().getSimpleName(), "go to home screen");
            // Index 1 is the home header in every layout built here.
            setSelectedPosition(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure (no adapter, no selection, index out of range) counts as not selected.
     */
    public boolean isRetrySelected() {
        try {
            Row selectedItem = (Row) mAdapter.get(getSelectedPosition());
            if (selectedItem.getHeaderItem().getId() == RETRY_HEADER_ID) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Rebuilding needs an attached fragment with an activity; otherwise the request is parked in
     * initPending for onResume.
     */
    public void refresh() {
        DebugLog.verbose(TAG, "refresh");
        if (isAdded() && getActivity() != null) {

            initHeaders();
        } else {
            initPending = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugLog.verbose(TAG, "onActivityCreated");
        applyBackgroundColor(R.color.transparent);
        // Titles must be loaded before initHeaders, which indexes into them.
        titles = getActivity().getResources().getStringArray(R.array.tv_drawer_titles);
        setOnHeaderViewSelectedListener(createHeaderSelectedListener());
        setOnHeaderClickedListener(createHeaderClickedListener());
        applyPadding();
        initHeaders();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaFlags userChangedEvent) {
        DebugLog.verbose(TAG, "userChangedEvent");
        refresh();
    }


    @Override
    public void onFail() {
        // A failed load is handled as an empty result, so handleCategories shows a retry header
        // instead of the category rows and the recently watched row.
        handleCategories(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.verbose(TAG, "onResume");
        if (initPending) {
            // Cleared before rebuilding, so a failure inside initHeaders can set it again for the
            // following resume.
            initPending = false;
            initHeaders();
        }
    }

    /**
     * A negative position means the currently selected row. Any failure (no adapter, bad index,
     * header not a ThumbnailHeaderItem) returns null.
     */
    public String getHeaderTitle(int position) {
        try {
            String title = "";
            if (position < 0) {
                Row selectedItem = (Row) mAdapter.get(getSelectedPosition());
                title = ((ThumbnailHeaderItem) selectedItem.getHeaderItem()).getTitle();
            } else {
                Row header = (Row) mAdapter.get(position);
                title = ((ThumbnailHeaderItem) header.getHeaderItem()).getTitle();
            }
            return title;
        } catch (Exception e) {
            return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MarkerModel paymentsProcessFinishedEvent) {
        DebugLog.verbose(TAG, "paymentsProcessFinishedEvent");
        refresh();
    }

    /**
     * Swaps the content container to the given fragment, then sets the page title only when one
     * could be read (it is null while the retry header is selected), and finally records the
     * fragment on the activity.
     */
    void showRowFragment(HomeRowsFragment rowsFragment) {

        getFragmentManager().beginTransaction().replace(R.id.home_screen_fragment_container, rowsFragment).commit();
        String title = getSelectedTitle();
        if (title != null)
            ((TvHomeScreenActivity) getActivity()).setPageTitle(title);

        ((TvHomeScreenActivity) getActivity()).setRowsFragment(rowsFragment);
    }


    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, and onStart runs on every return
        // to the foreground, so the check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void addCategoryRows(List<SubCategory> categoryList) {
        // Without an activity or its row fragment list, no category rows are added.
        if (getActivity() == null || ((TvHomeScreenActivity) getActivity()).getRowFragments() == null) {
            return;
        }

        // Each category's header id and homeScreenFragmentPosition equal the index its row will
        // take; with 6 rows present, the first category becomes row 6 and the next row 7.
        int startPosition = mAdapter.size();

        if (categoryList != null) {
            for (int i = 0; i < categoryList.size(); i++) {
                ThumbnailHeaderItem category = new ThumbnailHeaderItem(startPosition, categoryList.get(i).getSubCategory().name, categoryList.get(i).getSubCategory().getThumbnails(), mAdapter);
                ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter();
                Bundle bundle = new Bundle();
                Fragment rowsFragment = new HomeRowsFragment();
                bundle.putInt("rowsFragmentType", HomeRowsFragment.ROW_TYPE_CATEGORY);
                // parseInt throws NumberFormatException for a non-numeric media id; the exception
                // reaches the catch in handleCategories, which appends a retry header.
                bundle.putInt("categoryID", Integer.parseInt(categoryList.get(i).getSubCategory().getMediaId()));
                int homeScreenFragmentPosition = startPosition;
                bundle.putInt("homeScreenFragmentPosition", homeScreenFragmentPosition);
                rowsFragment.setArguments(bundle);

                rowAdapter.add(rowsFragment);

                // The ThumbnailHeaderItem constructor loads the category thumbnail (with retries); a
                // missing thumbnail only leaves the header without an image; the row is still added.
                startPosition++;
                ListRow categoryRow = new ListRow(category, rowAdapter);
                mAdapter.add(categoryRow);
            }
        }
    }

    /**
     * Rebuilds the list in a fixed order: account, four basic headers, purchases if logged in,
     * then either category rows plus recently watched or a retry header, then settings, and logout
     * if logged in. Example: logged in with 3 categories gives account 0, basic 1–4, purchases 5,
     * categories 6–8, recently watched 9, settings 10 and logout 11.
     */
    private void handleCategories(List<SubCategory> categories) {

        DebugLog.verbose(TAG, "loadCategories - handleResult + activity == null" + (getActivity() == null));

        boolean categoryParsedCorrectly = !(categories == null || categories.isEmpty());
        loading = false;
        mAdapter = new ArrayObjectAdapter();
        try {
            loading = false;
            setAdapter(mAdapter);
            addBasicHeaders();
            if (AccountManager.getInstance().isLoggedIn()) {
                addPurchasesRow();
            }
            if (categoryParsedCorrectly) {
                addCategoryRows(categories);
                addRecentlyWatchedRow();
            } else {
                addRetryHeader();
            }
            addSettingsRow();
            if (AccountManager.getInstance().isLoggedIn())
                addLogoutHeader();

            mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
            // Selects the home header once the build is complete.
            setSelectedPosition(1);
        } catch (Exception e) {
            // On failure the partly built adapter stays in place, a retry header is appended, and
            // initPending schedules a full initHeaders on the next onResume.
            initPending = true;
            addRetryHeader();
            mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
            e.printStackTrace();
        }
    }


    @Override
    public void onSubCategoriesLoaded(List<SubCategory> categories) {
        handleCategories(categories);
    }

    // HeadersFragment.setBackgroundColor is not accessible, so it is called through reflection
    private void applyBackgroundColor(int colorRes) {
        // If the method is absent or the call fails, the error is only logged and the background
        // stays as it was.
        try {
            Class<?>[] classArray = new Class<?>[]{int.class};
            Method m = HeadersFragment.class.getDeclaredMethod("setBackgroundColor", classArray);
            m.setAccessible(true);
            // The colour resource is resolved to an ARGB int before the call, matching the int
            // parameter looked up above.
            m.invoke(this, getResources().getColor(colorRes));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


}
