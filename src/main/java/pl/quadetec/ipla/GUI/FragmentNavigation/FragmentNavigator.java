/*
 * Tracks the screen stack of the main content area through a support FragmentManager whose back
 * stack entries are named by navigation id. It also swaps the menu bar container between a main
 * menu bar and a search bar. Current and previous screen ids are read by parsing entry names at a
 * depth from the top. navigateToPrevious pops back to the nearest lower entry that is not a media
 * list, then updates navigation, title, bar state, Gemius hits and an app event. Bar fragments are
 * created on first show and reused, and a barVisible flag records the bar state for callers.
 */
package pl.quadetec.ipla.GUI.FragmentNavigation;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.MainMenuBarFragment;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SearchBarFragment;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section.MediaSectionFragment;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import app.stats.gemius.GemiusEvents;
import app.session.StatusCodeMapper;

public class FragmentNavigator
{
    /**
     * Manager passed in at construction; every stack query and transaction here goes through it.
     */
    private FragmentManager fragmentManager;
    /**
     * Created on the first showBarFragment call and reused afterwards; null before that, so
     * getBarFragment may return null.
     */
    private MainMenuBarFragment barFragment;
    /**
     * Created on the first showSecondaryBarFragment call; null until then.
     */
    private SearchBarFragment secondaryBarFragment;

    /**
     * Starts true; changed only through setBarVisible and hideBarFragment.
     */
    private boolean barVisible = true;

    public FragmentNavigator(FragmentManager fragment_manager)
    {
        this.fragmentManager = fragment_manager;
    }

    public void clearBackStack()
    {
        try
        {

            // The count is read once, so the loop issues one inclusive pop per entry present at
            // the start.
            int count = this.fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < count; i++)
            {
                int id = this.fragmentManager.getBackStackEntryAt(i).getId();
                this.fragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            // Runs the queued pops now, so they take effect before this method returns; any
            // exception stops the work and is swallowed.
            this.fragmentManager.executePendingTransactions();
        }
        catch (Exception e)
        { //This could happen because of activity spec
        }
    }

    /**
     * Depth 1 is the top back stack entry; returns -1 when the stack is empty.
     */
    public int getCurrentFragmentId()
    {
        return this.getFragmentIdAt(1);
    }

    public FragmentManager getFragmentManager()
    {
        return this.fragmentManager;
    }

    /**
     * Looks up the fragment tagged "1", the home id, as FragmentLoadTask tags it; null when no
     * such fragment exists.
     */
    public MediaSectionFragment getMainContentFragment()
    {
        return (MediaSectionFragment) fragmentManager.findFragmentByTag(Integer.toString(1));
    }

    public MainMenuBarFragment getBarFragment()
    {
        return this.barFragment;
    }


    /**
     * Depth 2 is the entry just below the top; returns -1 when there are fewer than two entries.
     */
    public int getPreviousFragmentId()
    {
        return this.getFragmentIdAt(2);
    }


    public SearchBarFragment getSecondaryBarFragment()
    {
        return this.secondaryBarFragment;
    }

    /**
     * Walks down from the second entry from the top, skips media-list entries, and pops back to
     * the first other entry while keeping it. Example: with names 1, 42, 57 from bottom to top and
     * a count of 3, index 1 holds 42 and is skipped, and index 0 holds 1, so 42 and 57 are popped
     * and home becomes current. If the walk passes the bottom or a name is not a number, the
     * exception is swallowed and the remaining steps are skipped.
     */
    protected void navigateToPrevious()
    {
        try {
            // Read before the back stack changes, for the app event at the end.
            int oldStatusIiplaSection = MainActivity.getCurrentFragmentId();

            int count = this.fragmentManager.getBackStackEntryCount();
            // Overwritten by the loop once an entry that is not a media list is found.
            int fragmentId = getPreviousFragmentId();

            // i is incremented before use, so the first index checked is count - 2.
            int i = 1;
            boolean clearEntry;
            do
            {
                clearEntry = false;
                i++;
                int index = count - i;
                int id = Integer.parseInt(this.fragmentManager.getBackStackEntryAt(index).getName());
                if (id == NavigationIds.MEDIA_LIST_FRAGMENT_ID)
                { // media list entries are skipped, the next entry is taken
                    clearEntry = true;
                }
                else
                {
                    fragmentId = id;
                    // Flag 0 pops the entries above the target but keeps the target itself on the
                    // stack.
                    this.fragmentManager.popBackStack(this.fragmentManager.getBackStackEntryAt(index).getId(), 0);
                    String screen = GemiusEvents.screenNameForCode(fragmentId);
                    // When unmappedScreen returns a value, a media hit carrying it is sent instead
                    // of a plain hit; with no screen name only the page view is sent.
                    String section = GemiusEvents.unmappedScreen(fragmentId);
                    if (screen != null) {
                        if (section == null) {
                            GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", screen);
                        } else {
                            GemiusPrismTracker.sendMediaHit("Interfejs/Przegl\u0105danie", screen, section, 0L);
                        }
                    }
                    IplaProcess.getInstance().sendPageView();
                }
            }
            while (clearEntry);
            MainActivity.getInstance().getNavigationController().navigateTo(fragmentId);
            String title = getFragmentTitle(fragmentId);
            // Ids without a title give an empty string, and then the bar keeps its current title.
            if (title != null && !title.equalsIgnoreCase(""))
            {
                this.barFragment.setTitle(title);
            }
            // Screens with their own bar get openSorting only when the flag is set. Other screens
            // get hideBarFragment only when the flag is clear, which calls showMenu and sets the
            // flag back to true.
            if (hasBarForFragment(fragmentId))
            {
                if(isBarVisible())
                {
                    MainActivity.getInstance().getFragmentNavigator().openSorting(null);
                }
            }
            else if(!isBarVisible())
            {
                hideBarFragment();
            }
            //Sending android app event
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapLoginError(fragmentId), Integer.valueOf(StatusCodeMapper.mapLoginError(oldStatusIiplaSection)), Boolean.valueOf(true)));
        }
        catch (Exception e)
        {
            //This could happen because of activity spec
        }
    }

    public boolean isBarVisible()
    {
        return barVisible;
    }

    /**
     * Same hit logic as navigateToPrevious but for the current top entry, with no popping; the
     * page view is sent even when there is no screen name.
     */
    protected void trackCurrentFragment()
    {
        int fragmentId = getCurrentFragmentId();
        String screen = GemiusEvents.screenNameForCode(fragmentId);
        String section = GemiusEvents.unmappedScreen(fragmentId);
        if (screen != null) {
            if (section == null) {
                GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", screen);
            } else {
                GemiusPrismTracker.sendMediaHit("Interfejs/Przegl\u0105danie", screen, section, 0L);
            }
        }
        IplaProcess.getInstance().sendPageView();
    }

    /**
     * Minimal fragment transaction. Shows the main menu bar fragment.
     */
    public void showBarFragment()
    {
        // Reuses one bar instance across calls and replaces whatever occupies the bar container;
        // the transaction is not on the back stack, so back does not undo it.
        FragmentTransaction fT = this.fragmentManager.beginTransaction();
        if (this.barFragment == null)
        {
            this.barFragment = new MainMenuBarFragment();
        }
        fT.replace(R.id.fragment_container_main_menu_bar, this.barFragment);
        fT.commit();
    }

    public void showSecondaryBarFragment()
    {
        // Uses the same container as the main menu bar, so showing either bar displaces the other.
        FragmentTransaction fT = this.fragmentManager.beginTransaction();
        if (this.secondaryBarFragment == null)
        {
            this.secondaryBarFragment = new SearchBarFragment();
        }

        fT.replace(R.id.fragment_container_main_menu_bar, secondaryBarFragment);
        fT.commit();
    }

    public boolean popMainFragment()
    {

        // Nothing is reused when no fragment is tagged "1"; FragmentLoadTask then builds a new
        // home screen.
        MediaSectionFragment currentFragment = getMainContentFragment();
        if (currentFragment != null)
        {
            FragmentTransaction fT = this.fragmentManager.beginTransaction();
            fT.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
            // Re-adds the existing home fragment as a new back stack entry named "1", matching
            // FragmentLoadTask's naming, so depth lookups still parse it.
            fT.replace(R.id.fragment_container_main_part, currentFragment, Integer.toString(1));
            fT.addToBackStack(Integer.toString(1));
            fT.commit();
            return true;
        }
        return false;
    }

    public void hideBarFragment()
    {
        // Does nothing while no main menu bar has been created, leaving the flag unchanged.
        if (this.barFragment != null)
        {
            this.barFragment.showMenu();
            setBarVisible(true);
        }
    }

    /**
     * Reads the entry at index count - depth and parses its name. Example: names 1, 20, 3 with
     * depth 2 give index 1 and id 20. Any failure, such as an index out of range or a non-numeric
     * name, yields -1.
     */
    public int getFragmentIdAt(int depth)
    {
        try
        {
            int count = this.fragmentManager.getBackStackEntryCount();
            return Integer.parseInt(this.fragmentManager.getBackStackEntryAt(count - depth).getName());
        }
        catch (Exception e)
        { // If fragment could not be found
            return -1;
        }
    }

    public String getFragmentTitle(int id)
    {
        Activity activity = MainActivity.getInstance();
        AccountManager.getInstance().isLoggedIn();

        // Several ids share a title: the packets title serves three ids and the my-purchase title
        // five.
        switch (id)
        {
            case NavigationIds.HOME_FRAGMENT_ID:
                return activity.getString(R.string.title_home);
            case NavigationIds.LIVE_FRAGMENT_ID:
                return activity.getString(R.string.title_live);
            case NavigationIds.TV_CHANNELS_FRAGMENT_ID:
                return activity.getString(R.string.title_tv_channels);
            case NavigationIds.PACKETS_FRAGMENT_ID:
                return activity.getString(R.string.title_packets);
            case NavigationIds.IPLA_ELASTIC_FRAGMENT_ID:
                return activity.getString(R.string.title_elastic);
            case NavigationIds.IPLA_ELASTIC_MY_PURCHASE_ID:
            case NavigationIds.IPLA_ELASTIC_SERIES_PURCHASE_ID:
                return activity.getString(R.string.title_my_purchase);
            case NavigationIds.ELASTIC_REGULATIONS_FRAGMENT_ID:
                return activity.getString(R.string.title_elastic_regulations);
            case NavigationIds.RECENT_FRAGMENT_ID:
                return activity.getString(R.string.title_recent);
            case NavigationIds.WATCH_LATER_FRAGMENT_ID:
                return activity.getString(R.string.title_watch_later);
            case NavigationIds.OBSERVED_FRAGMENT_ID:
                return activity.getString(R.string.title_observed);
            case NavigationIds.DOWNLOADED_FRAGMENT_ID:
                return activity.getString(R.string.title_downloaded);
            case NavigationIds.SETTINGS_FRAGMENT_ID:
                return activity.getString(R.string.title_settings);
            case NavigationIds.HELP_FRAGMENT_ID:
                return activity.getString(R.string.title_help);
            case NavigationIds.SEARCH_FRAGMENT_ID:
                return activity.getString(R.string.title_search);
            case NavigationIds.PACKET_INFO_FRAGMENT_ID:
                return activity.getString(R.string.title_packets);
            case NavigationIds.MY_PURCHASE_FRAGMENT_ID:
                return activity.getString(R.string.title_my_purchase);
            case NavigationIds.MY_PURCHASE_EPISODES_FRAGMENT_ID:
                return activity.getString(R.string.title_my_purchase);
            case NavigationIds.MY_PURCHASE_SERIES_FRAGMENT_ID:
                return activity.getString(R.string.title_my_purchase);
            case NavigationIds.PACKET_CONTENT_FRAGMENT_ID:
                return activity.getString(R.string.title_packets);
            default:
                break;
        }

        // Unlisted ids, such as the category or media list ids, get an empty string rather than
        // null, which callers rely on when checking length.
        return "";
    }

    /**
     * Only records the flag; no view is shown or hidden here.
     */
    public void setBarVisible(boolean barVisible)
    {
        this.barVisible = barVisible;
    }

    /**
     * Checks, if pointed section of application has predefined menu bar.
     *
     * @param id fragment identifier
     *
     * @return true, if fragment with given id uses its own menu bar. False otherwise.
     */
    public boolean hasBarForFragment(int id)
    {
        // The elastic series purchase and elastic main ids are not in this set.
        return id == NavigationIds.SEARCH_FRAGMENT_ID || id == NavigationIds.PACKET_INFO_FRAGMENT_ID || id == NavigationIds.PACKET_CONTENT_FRAGMENT_ID || id == NavigationIds.IPLA_ELASTIC_FRAGMENT_ID || id == NavigationIds.ELASTIC_REGULATIONS_FRAGMENT_ID || id == NavigationIds.IPLA_ELASTIC_MY_PURCHASE_ID;
    }
}
