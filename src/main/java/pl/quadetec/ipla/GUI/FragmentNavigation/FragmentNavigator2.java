/*
 * Coordinates navigation in the main activity's content area and hands bar and back-stack work to
 * a FragmentNavigator built from the given FragmentManager. Two fields carry state between calls:
 * mainShown records whether setBarVisible put the secondary search bar up, and fragmentDepth
 * counts back steps, reset by navigateTo and raised by goBack. goBack tries each handler in turn:
 * the secondary bar, the drawers, an UpdateCallback fragment, a step back, and finally a
 * double-press exit. navigateTo queues a focus clear and runs a FragmentLoadTask on the UI thread.
 */
package pl.quadetec.ipla.GUI.FragmentNavigation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.MainMenuBarFragment;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SearchBarFragment;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentConfigurationFactory;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridFragment;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridThumbnailOption;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.CategoryContentLoader;
import pl.quadetec.ipla.Media.MediaUtils;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.ContentUtils.ContentUtilsFactory;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class FragmentNavigator2
{
  //------------------------------
  //          CONSTANTS
  //------------------------------
  private static final boolean DEBUG = false;
  private final String TAG          = "FragmentNavigator";
  //------------------------------
  //           MEMBERS
  //------------------------------
  MainActivity activity;
  /**
   * Owns the bar fragments and the fragment back stack; it is created from the given
   * FragmentManager in the constructor.
   */
  FragmentNavigator barManager;
  /**
   * Back steps taken since the last navigateTo or home jump. Example: five step-back presses bring
   * it to 5, so the sixth press clears the stack and shows home.
   */
  private int fragmentDepth  = 0;
  /**
   * True while setBarVisible(true) has the secondary search bar showing; goBack hides that bar
   * before doing anything else.
   */
  private boolean mainShown  = false;
  /**
   * Time of the last press that reached the exit branch of goBack; because it starts at 0, the
   * first such press shows the hint instead of exiting.
   */
  private long lastBackPressTime;

  //------------------------------
  //          METHODS
  //------------------------------

  public FragmentNavigator2(FragmentManager fragmentManager)
  {
    activity = MainActivity.getInstance();
    barManager = new FragmentNavigator(fragmentManager);
  }

  public FragmentNavigator getBarManager()
  {
    return barManager;
  }


  public MainMenuBarFragment getBarFragment()
  {
    return barManager.getBarFragment();
  }

  public SearchBarFragment getSecondaryBar()
  {
    return barManager.getSecondaryBarFragment();
  }

  public Fragment getCurrentFragment()
  {
    try {
      return this.activity.getSupportFragmentManager().findFragmentById(
          R.id.fragment_container_main_part);
    }
    catch (Throwable e) {
      return null;
    }
  }

  //------------------------------
  //  NAVIGATION BETWEEN FRAGMENT
  //------------------------------

  public void setBarVisible(boolean isVisible)
  {
    postMainRefresh();
    if (isVisible) {
      barManager.showSecondaryBarFragment();
      // Request focus only when the secondary bar was not shown yet
      if (this.mainShown == false) {
        barManager.getSecondaryBarFragment().requestSearchFocus();
      }
      // The flag is set after the check, so among repeated true calls only the first one requests
      // focus.
      this.mainShown = true;
    }
    else {
      barManager.showBarFragment();
      this.mainShown = false;
    }
  }

  /**
   * Updates the bars for the fragment that is being selected.
   */
  public void selectBarItem(int fragmentId)
  {
    if (getBarManager().hasBarForFragment(fragmentId)) {
      if (getBarManager().isBarVisible()) {
        openSorting(null);
      }
    }
    else {
      // When the fragment has no bar, hideBarFragment is called only if isBarVisible reports
      // false; a visible bar stays as it is.
      if (!getBarManager().isBarVisible()) {
        barManager.hideBarFragment();
      }
    }
  }

  public void postMainRefresh()
  {
    // A Handler on the main looper lets this be called from any thread.
    new Handler(Looper.getMainLooper()).post(new ClearSearchFocusTask(this));
  }

  public void navigateToStart()
  {
    AccountManager.getInstance().refreshAccountState();

    if (IplaProcess.getInstance().isOfflineModeEnabled()) {
      // In offline mode the start target is view 42, and navigateTo resets the depth counter to 0.
      this.navigateTo(42);
    }
    else {
      barManager.navigateToPrevious();
    }
  }

  // Resets back stack to depth 0
  public void resetToHome() {

    try {
      // The stack is cleared before home is requested, and drawer item 0 on the left is selected
      // to match.
      getBarManager().clearBackStack();
      setBackStackDepth(0);
      navigateTo(NavigationIds.HOME_FRAGMENT_ID);
      activity.getNavigationController().setSelectedItem(Gravity.LEFT, 0);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }


  //--------------------
  // UI ACTIONS
  //--------------------
  public void goBack()
  {
    // View 81 handles the back button on its own
    if (getBarManager().getCurrentFragmentId() == 81) {
      IplaProcess.getInstance().getRecorderController().onBackPressed(getBarManager().getCurrentFragmentId());
      return;
    }

    if (ScreenUtils.isTablet()) {
      postMainRefresh();
    }

    // Five or more back steps in a row end at home with an empty stack, the same as resetToHome.
    if (fragmentDepth >= 5) {
      getBarManager().clearBackStack();
      setBackStackDepth(0);
      this.navigateTo(NavigationIds.HOME_FRAGMENT_ID);
      activity.getNavigationController().setSelectedItem(Gravity.LEFT, 0);
      return;
    }

    int currentId = getBarManager().getCurrentFragmentId();

    // With the secondary bar up, the press first swaps back to the main bar; handling goes on only
    // on view 20, and not while the suggestion list is open.
    if (isMainShown()) {
      setBarVisible(false);
      if (currentId != 20) {
        return;
      }
      if (getSecondaryBar().isSuggestionListVisible()) {
        postMainRefresh();
        return;
      }
    }

    Fragment currentFragment = this.activity.getSupportFragmentManager().findFragmentById(
        R.id.fragment_container_main_part);

    int stackCount = getBarManager().getFragmentManager().getBackStackEntryCount();

    // With no navigation controller or drawer layout, the press finishes the activity at once (the
    // last else).
    if (this.activity.getNavigationController() != null
        && this.activity.getNavigationController().getDrawerLayout() != null) {
      // An open drawer takes the press, and the left drawer is checked before the right; after
      // that an UpdateCallback fragment takes it.
      if (this.activity.getNavigationController().getDrawerLayout().isDrawerOpen(Gravity.LEFT)) {
        this.activity.getNavigationController().getDrawerLayout().closeDrawer(Gravity.LEFT);
      }
      else if (this.activity.getNavigationController().getDrawerLayout().isDrawerOpen(Gravity.RIGHT)) {
        this.activity.getNavigationController().getDrawerLayout().closeDrawer(Gravity.RIGHT);
      }
      else if (currentFragment instanceof UpdateCallback) {
        ((UpdateCallback) currentFragment).onUpdate();
      }
      else if (stackCount > 1
          && (ConnectionUtils.isConnected() || IplaProcess.getInstance()
          .isOfflineModeEnabled())
          && !(currentId == 42 && IplaProcess
          .getInstance().isOfflineModeEnabled())) {
        // Steps back only when there is more than one stack entry, when there is a connection or
        // offline mode, and not from view 42 while offline.
        DebugLog.verbose(TAG, "goToPreviousFragment");
        this.navigateToStart();
        // This runs after navigateToStart; offline, navigateTo has just set the depth to 0, so it
        // ends at 1.
        this.setBackStackDepth(fragmentDepth + 1);
      }
      else {
        // A second press within 3000 ms exits. Example: presses at 10000 and 11500 ms differ by
        // 1500, so the second one finishes the activity.
        if (System.currentTimeMillis() - lastBackPressTime < 3000) {
          this.activity.finish();
          IplaProcess.doNothing();
        }
        else {
          Toaster.showShort(this.activity.getString(R.string.back_button_exit_hint));
        }

        lastBackPressTime = System.currentTimeMillis();
      }
    }
    else {
      this.activity.finish();
      IplaProcess.doNothing();
    }
  }

  public void restoreBar()
  {
    barManager.hideBarFragment();
  }

  // ------------------------------------------------------------
  // Fragment factory
  // ------------------------------------------------------------

  private void setBackStackDepth(int fragmentDepth)
  {
    this.fragmentDepth = fragmentDepth;
  }

  public void navigateTo(int viewType)
  {
    this.navigateTo(viewType, null);
  }

  /**
   * Reads bundle keys categoryID, allowObsrveCategory, categoryTitle and categoryPath; a null
   * bundle gives id -1, observing on, and a null title and path.
   */
  public static Fragment createCategoryFragment(Bundle bundle, Context context)
  {
    boolean allowCategoryObserve = true;
    int categoryId = -1;

    if (bundle != null) {
      if (bundle.getString("categoryID") != null) {
        // Integer.parseInt throws NumberFormatException for a non-numeric categoryID, and it is
        // not caught here.
        categoryId = Integer.parseInt(bundle.getString("categoryID"));
      }
      allowCategoryObserve = bundle.getBoolean("allowObsrveCategory", true);
    }

    MediaGridThumbnailOption thumbnailOption = MediaGridThumbnailOption.FORCE_THUMBNAILS;
    // If the category is a CPID
    if (MediaUtils.isCurrentChannelCpid(categoryId)) {
      thumbnailOption = MediaGridThumbnailOption.FORCE_POSTERS;
    }

    MediaGridConfiguration configuration =
        MediaContentConfigurationFactory.createNamedGrid(bundle != null ? bundle.getString("categoryTitle") : null,
                                                         -1, 123,
                                                         bundle != null ? bundle.getString("categoryPath") : null,
                                                         thumbnailOption);
    configuration.allowObserveCategory = allowCategoryObserve;
    return MediaGridFragment.newInstance(new CategoryContentLoader(categoryId), configuration, null,
                                         ContentUtilsFactory.createMediaGridErrorConfig(
                                                 IplaProcess.getInstance()));
  }

  /**
   * The bar is set hidden first; a title click then runs the given listener, or a
   * BackPressListener on this navigator when the listener is null.
   */
  public void openSorting(View.OnClickListener backPressListener)
  {
    getBarManager().setBarVisible(false);
    if (getBarManager().getBarFragment() == null) {
      return;
    }
    getBarManager().getBarFragment().hideMenu();
    getBarManager().getBarFragment()
            .setTitleClickListener(backPressListener == null ? new BackPressListener(this) : backPressListener);
  }

  public boolean isMainShown()
  {
    return mainShown;
  }

    public void navigateTo(int viewType, Bundle viewData) {
        postMainRefresh();
        // Every navigation resets the depth counter, so goBack counts only the back steps taken
        // since the last forward move.
        setBackStackDepth(0);
        final Integer fragmentId = viewType;
        final Bundle bundle = viewData;
        // When called on the UI thread, runOnUiThread runs the load task inline, before the focus
        // clear posted above.
        MainActivity.getInstance().runOnUiThread(new FragmentLoadTask(this, fragmentId, bundle));
    }



}
