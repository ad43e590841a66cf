/*
 * Runnable that opens one screen, chosen by navigation id, in the main content container. run()
 * passes the id to selectBarItem and builds the fragment, with registered subcategory ids sharing
 * the category fragment. It then attaches the arguments, may send a Gemius event hit, sets the bar
 * title and commits a replace onto the back stack. The id string becomes both the fragment tag and
 * the back stack name, which FragmentNavigator parses back into ids. The home id may instead reuse
 * an existing home fragment and return early. Any throwable is caught and written to a crash file.
 */
package pl.quadetec.ipla.GUI.FragmentNavigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.gemiusprismclient.GemiusPrismClient;
import pl.quadetec.ipla.GUI.Fragments.HelpFragments.HelpFragment;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentConfigurationFactory;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridEditConfigurations;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridFragment;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section.MediaSectionFragment;
import pl.quadetec.ipla.GUI.Fragments.PacketFragments.PacketInfoFragment;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.drawer.SubCategoryManager;
import pl.quadetec.ipla.GUI.LiveTv.LiveFragment;
import pl.quadetec.ipla.GUI.settings.SettingsFragment;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.StaffRecommendationsSectionContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.ObservedContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.PackContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.RecentlyViewedContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.SearchContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.TvChannelContentLoader;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.WatchLaterContentLoader;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.ContentUtils.ContentUtilsFactory;
import pl.quadetec.ipla.Utils.DateUtils;
import app.stats.gemius.GemiusEvents;
import app.session.StatusCodeMapper;

class FragmentLoadTask implements Runnable
{

    /**
     * Navigator whose bar selection, bar manager, bar fragment and bar visibility this task reads
     * and updates.
     */
    final FragmentNavigator2 navigator;
    /**
     * Navigation id of the screen to open; it also becomes the fragment tag and the back stack
     * name.
     */
    final int fragmentId;
    /**
     * Optional extras, may be null; read for search text and packet data, then attached to the new
     * fragment.
     */
    final Bundle arguments;

    FragmentLoadTask(FragmentNavigator2 navigator, int fragmentId, Bundle arguments)
    {
        this.navigator = navigator;
        this.fragmentId = fragmentId;
        this.arguments = arguments;
    }

    @Override
    public void run()
    {
        try
        {
            // May be null; in that case no Gemius event hit is sent below.
            GemiusPrismClient gemiusClient = GemiusPrismTracker.getClient();

            // Gemius screen name for this id, or null; when null the bar title is reported
            // instead.
            String screen = GemiusEvents.screenNameForCode(fragmentId);

            // Runs before the fragment is built, so a failure later in run() leaves this selection
            // in place.
            navigator.selectBarItem(fragmentId);

            Fragment fragment = null;
            // Only some fragments are reported to Gemius with the browsing section
            String section = null;
            // Ids registered with SubCategoryManager take precedence over the switch, so an id
            // registered there never reaches its own case below.
            if (SubCategoryManager.getInstance().contains(fragmentId))
            {
                fragment = FragmentNavigator2.createCategoryFragment(arguments, MainActivity.getInstance());
                section = "Interfejs/Przegl\u0105danie";
            }
            else
            {
                // Cases that leave section null (category, home, channels, recent, watch later,
                // observed, search, packet content, packet info) send no event hit from this task.
                switch (fragmentId)
                {
                    case NavigationIds.CATEGORY_FRAGMENT_ID:
                        fragment = FragmentNavigator2.createCategoryFragment(arguments, MainActivity.getInstance());
                        break;
                    case NavigationIds.HOME_FRAGMENT_ID:
                        // When the existing home fragment can be shown again, only the title and a
                        // navigation event are updated, and run() returns before any hit, argument
                        // copying or transaction here; otherwise a new home section fragment is
                        // built.
                        if (navigator.barManager != null && navigator.barManager.popMainFragment())
                        {
                            navigator.barManager.getBarFragment().setTitle(MainActivity.getInstance().getString(R.string.title_home));
                            //Sending android app event
                            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(0, Integer.valueOf(StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()))));
                            return;
                        }
                        else
                        {
                            // Fresh home screen, used only when no existing home fragment was
                            // reused.
                            fragment =
                                    MediaSectionFragment.newInstance(
                                            new StaffRecommendationsSectionContentLoader("homepage"),
                                            MediaContentConfigurationFactory.createSectionConfiguration(
                                                    -1,
                                                    0,
                                                    IplaProcess.getInstance().getString(R.string.gemius_prism_home)),
                                            null,
                                            StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
                        }
                        break;
                    case NavigationIds.LIVE_FRAGMENT_ID:
                        fragment = new LiveFragment();
                        section = "Interfejs/Przegl\u0105danie";
                        break;
                    case NavigationIds.TV_CHANNELS_FRAGMENT_ID:
                        fragment = MediaGridFragment.newInstance(
                                new TvChannelContentLoader(true, true, true),
                                MediaContentConfigurationFactory.createTvChannelsGrid(
                                        -1,
                                        2,
                                        IplaProcess.getInstance().getString(R.string.gemius_prism_tv_channels)),
                                null,
                                ContentUtilsFactory.createTvChannelsErrorConfig(IplaProcess.getInstance()));
                        break;
                    case NavigationIds.RECENT_FRAGMENT_ID:
                        fragment = MediaGridFragment.newInstance(
                                new RecentlyViewedContentLoader(1),
                                MediaContentConfigurationFactory.createRecentGrid(
                                        1000,
                                        -1,
                                        34,
                                        IplaProcess.getInstance().getString(R.string.gemius_prism_recent)),
                                null,
                                ContentUtilsFactory.createRecentErrorConfig(IplaProcess.getInstance()));
                        break;
                    case NavigationIds.WATCH_LATER_FRAGMENT_ID:
                        fragment = MediaGridFragment.newInstance(
                                new WatchLaterContentLoader(),
                                MediaContentConfigurationFactory.createWatchLaterGrid(
                                        -1,
                                        36,
                                        IplaProcess.getInstance().getString(R.string.gemius_prism_watch_later)),
                                MediaGridEditConfigurations.EDIT_CONFIGURATION.WATCH_LATER,
                                ContentUtilsFactory.createWatchLaterErrorConfig(IplaProcess.getInstance()));
                        break;
                    case NavigationIds.OBSERVED_FRAGMENT_ID:
                        fragment = MediaGridFragment.newInstance(
                                new ObservedContentLoader(),
                                MediaContentConfigurationFactory.createObservedGrid(
                                        -1,
                                        18,
                                        IplaProcess.getInstance().getString(R.string.gemius_prism_observed)),
                                MediaGridEditConfigurations.EDIT_CONFIGURATION.OBSERVED,
                                ContentUtilsFactory.createObservedErrorConfig(IplaProcess.getInstance()));
                        break;
                    // The query comes from the searchedText extra with surrounding whitespace
                    // trimmed, e.g. "  news " becomes "news"; with no arguments or no such extra
                    // the loader gets null.
                    case NavigationIds.SEARCH_FRAGMENT_ID:
                        String searchedText = null;
                        if (arguments != null)
                        {
                            searchedText = arguments.getString("searchedText");
                            if (searchedText != null)
                            {
                                searchedText = searchedText.trim();
                            }
                        }
                        fragment = MediaGridFragment.newInstanceWithSource(
                                new SearchContentLoader(searchedText),
                                MediaContentConfigurationFactory.createSearchGrid(-1, 5, IplaProcess.getInstance().getString(R.string.gemius_prism_search)),
                                null,
                                ContentUtilsFactory.createSearchErrorConfig(IplaProcess.getInstance()),
                                StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
                        break;
                    case NavigationIds.PACKET_CONTENT_FRAGMENT_ID:
                        // Both extras are optional: filter stays null when packContentFilter is
                        // absent, and packId is null when there are no arguments.
                        Filter filter = null;
                        if (arguments != null && arguments.getSerializable("packContentFilter") != null)
                        {
                            filter = (Filter) arguments.getSerializable("packContentFilter");
                        }
                        String packId = arguments != null ? arguments.getString("packetId") : null;
                        fragment = MediaGridFragment.newInstance(
                                new PackContentLoader(packId, filter),
                                MediaContentConfigurationFactory.createGridWithTitle(
                                        -1,
                                        20,
                                        IplaProcess.getInstance().getString(R.string.gemius_prism_packet_content),
                                        null),
                                null,
                                ContentUtilsFactory.createListEmptyErrorConfig(IplaProcess.getInstance()));
                        break;
                    case NavigationIds.PACKET_INFO_FRAGMENT_ID:
                        fragment = new PacketInfoFragment();
                        break;
                    // Settings and help, like live, set the browsing section, so they are reported
                    // with a hit.
                    case NavigationIds.SETTINGS_FRAGMENT_ID:
                        fragment = SettingsFragment.newInstance(StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
                        section = "Interfejs/Przegl\u0105danie";
                        break;
                    case NavigationIds.HELP_FRAGMENT_ID:
                        fragment = HelpFragment.newInstance(StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
                        section = "Interfejs/Przegl\u0105danie";
                        break;
                    // Unknown ids build no fragment but still get the browsing section, so a hit
                    // can be sent for them when a screen name or title exists.
                    default:
                        section = "Interfejs/Przegl\u0105danie";
                        break;
                }
            }


            // The passed bundle is attached only when the fragment has no arguments yet, so
            // arguments a factory already set are kept and the bundle is then not applied.
            if (fragment != null && arguments != null)
            {
                if (fragment.getArguments() == null)
                {
                    fragment.setArguments(arguments);
                }
            }


            // The main container view update is skipped for the search screen only.
            if (this.fragmentId != NavigationIds.SEARCH_FRAGMENT_ID)
            {
                ScreenUtils.postViewUpdate(MainActivity.getInstance().findViewById(R.id.fragment_container_main_part));
            }

            // Title for this id; the hit condition below calls length() on it, so the lookup must
            // return an empty string rather than null for ids without a title.
            String title = navigator.barManager.getFragmentTitle(this.fragmentId);
            // A hit needs a client, a section, and either a screen name or a non-empty title; the
            // screen name wins when both exist. Example: the settings id with a null screen name
            // still sends a hit using its title.
            if (gemiusClient != null && section != null && (screen != null || title.length() > 0))
            {
                gemiusClient.sendEventHit(
                        section,
                        screen != null ? screen : title,
                        0,
                        GemiusPrismTracker.getHitAction(section));
                // Every section assigned in this method is this same string, so a page view
                // follows each hit sent here.
                if (section.equalsIgnoreCase("Interfejs/Przegl\u0105danie"))
                {
                    IplaProcess.getInstance().sendPageView();
                }
            }
            // The bar title is set even when it is an empty string.
            if (navigator.getBarFragment() != null)
            {
                navigator.getBarFragment().setTitle(title);
            }
            // Custom animations must be set before replace to apply to it; the same fade pair
            // serves both forward and pop transitions.
            FragmentTransaction fragmentTransaction = MainActivity.getInstance().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
            // FragmentNavigator parses back stack names with Integer.parseInt and finds the home
            // screen by the tag "1", so both must stay plain decimal ids.
            fragmentTransaction.replace(R.id.fragment_container_main_part, fragment, Integer.toString(this.fragmentId));
            fragmentTransaction.addToBackStack(Integer.toString(this.fragmentId));
            // commit() only schedules the transaction, so the new fragment is not yet attached
            // when the lines below run.
            fragmentTransaction.commit();
            // Passes true for the search screen and false for every other id.
            if (this.fragmentId != NavigationIds.SEARCH_FRAGMENT_ID)
            {
                this.navigator.setBarVisible(false);
            }
            else //if is search fragment
            {
                this.navigator.setBarVisible(true);
            }
        }
        catch (Throwable e)
        {
            // Failures are logged, not rethrown, so the caller never sees them. For id 20 the file
            // name begins fragment-id20-, followed by the current time string and .txt.
            String date = DateUtils.currentTimeString();
            String filepath = "fragment-id" + this.fragmentId + "-" + date + ".txt";
            IplaProcess.getInstance().logCrashToFile(filepath, e);
        }
    }
}
