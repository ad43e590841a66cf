/*
 * Runs the second-screen activity. It holds a recommendation pager fed from a repository and an
 * embedded player fragment that can be shown over it. Work arrives through @Subscribe handlers on
 * the bus: a reload event fetches recommendations, start and close events show or tear down the
 * player, and events from the media card activity change the requested orientation. The bus calls,
 * the dual-screen mode flag and the Chromecast state listener are all switched on in onResume and
 * off in onPause. Any Chromecast state change that finds casting active closes the whole screen.
 */
package pl.quadetec.ipla.lgdualscreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pl.prinodex.chromecast.presentation.api.ChromecastAPI;
import pl.prinodex.chromecast.presentation.common.enums.ChromecastState;
import pl.prinodex.chromecast.presentation.common.listeners.ChromecastManagerListeners;
import pl.prinodex.lgdualscreen.LgDualScreenUtils;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentReportingConfiguration;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.lgdualscreen.viewpager.ViewPagerIndicator;

import javax.inject.Inject;

import app.client.core.gui.model.items.UIObject;
import app.client.core.gui.messages.ErrorMessageHelper;
import app.client.core.gui.mediacontent.reporting.MediaContentReporter;
import app.client.core.gui.mediacontent.reporting.configuration.ReportingConfigurations;
import app.client.core.util.display.DisplayUtils;
import app.client.core.util.network.NetworkUtils;
import app.client.core.module.data.rx.SchedulerProvider;
import app.client.core.lgdualscreen.EventBusHelper;
import app.client.core.lgdualscreen.LgDualScreenEvents;
import app.client.core.lgdualscreen.OnRecommendationClickListener;
import app.client.core.lgdualscreen.repository.LgDualScreenRepository;
import app.client.core.lgdualscreen.player.PlayerFragment;
import app.client.core.lgdualscreen.recommendation.RecommendationPageTransformer;
import app.client.core.lgdualscreen.recommendation.RecommendationPagerAdapter;

import timber.log.Timber;

/**
 * Requires API 26; starting it on an older device is left to the caller's version check.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class LgDualScreenActivity extends FragmentActivity implements ChromecastManagerListeners.ChromecastStateListener {

    @BindView(R.id.lg_view_pager)
    public ViewPager viewPager;

    @BindView(R.id.lg_view_pager_indicator)
    public ViewPagerIndicator viewPagerIndicator;

    @BindView(R.id.lg_view_pager_layout)
    public View viewPagerLayout;

    @BindView(R.id.lg_player_fragment_container)
    public FrameLayout playerFragmentContainer;

    @BindView(R.id.lg_player_non_clickable_layer)
    public View playerFragmentNonClickableLayer;

    /**
     * True between startPlayer and closePlayer. Back presses, the close-player event and
     * closeScreen read it to decide whether the player must be torn down first.
     */
    public boolean playerActive = false;
    public PlayerFragment playerFragment;
    /**
     * Collects the recommendation subscriptions and is disposed in onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public LgDualScreenRepository repository = new LgDualScreenRepository();

    /**
     * Set only by showRecommendationViewPager, so it stays null until a non-empty list has
     * arrived.
     */
    public RecommendationPagerAdapter recommendationAdapter;

    @Inject
    public ChromecastAPI chromecastAPI;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LgDualScreenActivity.class);
        return intent;
    }

    private void showRecommendationViewPager(List<UIObject> recommendedItems) {
        Timber.a("showRecommendationViewPager", new Object[0]);

        // A null or empty list hides the whole pager area. Otherwise a new adapter is built on
        // each call, with item sizes from DisplayUtils, and the indicator is reattached to the
        // pager.
        if (recommendedItems == null || recommendedItems.isEmpty()) {
            viewPagerLayout.setVisibility(View.GONE);
        } else {
            viewPagerLayout.setVisibility(View.VISIBLE);
            int itemWidth = DisplayUtils.getItemWidth(this);
            int itemHeight = DisplayUtils.getItemHeight(this);
            recommendationAdapter = new RecommendationPagerAdapter(this, recommendedItems, itemWidth, itemHeight, new OnRecommendationClickListener(this));
            viewPager.setAdapter(recommendationAdapter);
            viewPager.setPageTransformer(true, new RecommendationPageTransformer());
            viewPagerIndicator.setViewPager(viewPager);
        }

    }

    /**
     * Used as the error path of loadData; it hides the whole pager area.
     */
    private void hideRecommendationViewPager() {
        Timber.a("hideRecommendationViewPager", new Object[0]);
        viewPagerLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.lg_show_button)
    public void onShowItemClick() {
        Timber.a("onShowItemClick", new Object[0]);
        // The connectivity check comes first, so offline clicks only show the error and nothing is
        // reported.
        if (!NetworkUtils.isConnected()) {
            ErrorMessageHelper.showError(getString(R.string.no_internet), this);
        } else if (viewPager != null && recommendationAdapter != null) {
            int currentPagePosition = viewPager.getCurrentItem();
            UIObject item = recommendationAdapter.getItem(currentPagePosition);
            // Reporting needs the main activity instance; without it the click does nothing more.
            if (MainActivity.getInstance() != null) {
                MediaContentReportingConfiguration gemConfig = ReportingConfigurations.create(-1, 0, IplaProcess.getInstance().getString(R.string.gemius_prism_home));
                MediaContentReporter.report(MainActivity.getInstance(), item, gemConfig);
            }
        }

    }

    private void loadData(String placeType, String placeValue) {
        Timber.a("loadData - placeType: " + placeType + ", placeValue: " + placeValue, new Object[0]);
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (repository == null) {
            repository = new LgDualScreenRepository();
        }

        // Each call adds another subscription. A delivered list goes to
        // showRecommendationViewPager, and any error hides the pager instead.
        disposables.b(repository.getRecommendations(placeType, placeValue)
                .a(SchedulerProvider.applySchedulers())
                .b((List<UIObject> uiObjects) -> showRecommendationViewPager(uiObjects),
                        throwable -> hideRecommendationViewPager()));
    }

    private void closePlayer() {
        // Undoes what startPlayer set: back to portrait, keep-screen-on cleared and playerActive
        // reset, then the fragment is released and removed and both player views are hidden.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerActive = false;

        if (playerFragment != null) {
            // release runs before the fragment manager transaction is applied to the fragment.
            playerFragment.release();

            FragmentManager fm = getSupportFragmentManager();
            fm.a().d(playerFragment).b();
        }
        // A new PlayerStopEvent is handed to the bus even when no fragment existed.
        EventBusHelper.INSTANCE.getDefault().d(new PlayerStopEvent());
        playerFragmentContainer.setVisibility(View.GONE);
        playerFragmentNonClickableLayer.setVisibility(View.GONE);
    }

    private void closeScreen() {
        Timber.a("LgDualScreenCloseEvent", new Object[0]);
        // The player is closed before finish so its fragment is released while the activity is
        // still alive.
        if (playerActive) {
            closePlayer();
        }
        this.finish();
        EventBusHelper.INSTANCE.getDefault().d(LgDualScreenEvents.CloseScreenEvent.class);
    }

    @Override
    public void onBackPressed() {
        // While the player is showing, back closes only the player and the activity stays open.
        if (playerActive) {
            closePlayer();
        } else {
            super.onBackPressed();
        }
    }

    private void startPlayer(String type, int id, String key, boolean isPremium) {
        Timber.a("initPlayer", new Object[0]);

        // Keeps the display awake during playback; closePlayer clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Any exception from showing the player is caught and printed, not rethrown to the event
        // handler.
        try {
            playerActive = true;
            playerFragmentContainer.setVisibility(View.VISIBLE);
            playerFragmentNonClickableLayer.setVisibility(View.VISIBLE);
            // An existing fragment that is still added is reused and given new media; otherwise a
            // fresh one is created and placed in the container.
            if (playerFragment == null || !playerFragment.isAdded()) {
                playerFragment = PlayerFragment.newInstance(type, key, id, isPremium);
                getSupportFragmentManager().a()
                        .a(R.id.lg_player_fragment_container, playerFragment)
                        .b();

                // Orientation is released to the user's choice only when a new player is added;
                // closePlayer restores portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            } else {
                playerFragment.loadMedia(type, key, id, isPremium);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, the order dagger.android expects for
        // activities, so chromecastAPI is set before onResume uses it.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lg_dual_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Binding follows setContentView so every bound id is present in the window.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        // The bus is called with this activity only when its check on the activity returns false;
        // onPause uses the opposite check, so each resume or pause makes the call at most once.
        if (!EventBusHelper.INSTANCE.getDefault().b(this)) {
            EventBusHelper.INSTANCE.getDefault().e(this);
        }

        // The mode is true only while this activity is resumed, and the second-screen button reads
        // it to choose between opening and closing.
        LgDualScreenUtils.instance.setDualScreenMode(true);
        // The listener added here is removed in onPause, so onStateChanged fires only while the
        // screen is in the foreground.
        chromecastAPI.addStateListener(this);

        super.onResume();
    }

    @Override
    public void onPause() {
        if (EventBusHelper.INSTANCE.getDefault().b(this)) {
            EventBusHelper.INSTANCE.getDefault().g(this);
        }

        LgDualScreenUtils.instance.setDualScreenMode(false);
        chromecastAPI.removeStateListener(this);

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Disposing stops pending recommendation results from reaching views after destruction.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    /**
     * Sticky handlers also receive a matching event that was posted before this activity reached
     * the bus.
     */
    @Subscribe(sticky = true)
    public void onEvent(LgDualScreenEvents.ReloadDataEvent event) {
        Timber.a("LgDualScreenReloadDataEvent", new Object[0]);
        loadData(event.getPlaceType(), event.getPlaceValue());
        // After loading, the event's class is handed to the bus.
        EventBusHelper.INSTANCE.getDefault().d(LgDualScreenEvents.ReloadDataEvent.class);
    }

    @Subscribe(sticky = true)
    public void onEvent(LgDualScreenEvents.ClosePlayerModeEvent event) {
        Timber.a("LgDualScreenClosePlayerModeEvent", new Object[0]);
        if (playerActive) {
            closePlayer();
        }
        EventBusHelper.INSTANCE.getDefault().d(LgDualScreenEvents.ClosePlayerModeEvent.class);
    }

    /**
     * Not sticky, so a start request only arrives while the activity is resumed.
     */
    @Subscribe
    public void onEvent(LgDualScreenEvents.StartPlayerModeEvent event) {
        Timber.a("LgDualScreenStartPlayerModeEvent", new Object[0]);
        // The event's auto-start flag is passed as startPlayer's isPremium argument.
        startPlayer(event.getType(), event.getId(), event.getKey(), event.isAutoStart());
    }

    @Subscribe(sticky = true)
    public void onEvent(LgMediaCardActivity.BackPressedEvent event) {
        Timber.a("LgMediaCardClosedEvent", new Object[0]);
        // After the media card's back press, the orientation is left unspecified rather than
        // forced.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        EventBusHelper.INSTANCE.getDefault().d(LgMediaCardActivity.BackPressedEvent.class);
    }

    @Subscribe(sticky = true)
    public void onEvent(LgMediaCardActivity.OrientationResetEvent event) {
        Timber.a("LgMediaCardLandscapeModeClosedEvent", new Object[0]);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        EventBusHelper.INSTANCE.getDefault().d(LgMediaCardActivity.OrientationResetEvent.class);
    }

    @Subscribe(sticky = true)
    public void onEvent(LgDualScreenEvents.CloseScreenEvent event) {
        closeScreen();
    }

    @Override
    public void onStateChanged(ChromecastState state) {
        // The state value itself is ignored; any change that finds casting active closes the
        // screen and the player with it.
        if (chromecastAPI.isActive()) {
            closeScreen();
        }
    }

    /**
     * A non-static inner class, so each instance is created through an activity instance and holds
     * a reference to it.
     */
    public class PlayerStopEvent {
    }
}
