/*
 * Activity that plays one media item in landscape. start() packs the media id and type into the
 * intent. onCreate injects the controllers, binds views and builds a PlayerController with three
 * listeners, then checks product access asynchronously and loads the media only when access is
 * granted. Playback pauses and resumes in onPause and onResume normally, and in onStop and onStart
 * while in multi-window mode. Touches on the root view are partly routed to the player GUI, and
 * static forwarders expose private members to outside code.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.core.common.activities.player.PlayerEventListener;
import app.core.common.activities.player.PlayerStateListener;
import app.core.common.activities.player.setup.options.PlayerOptions;
import app.core.common.player.PlayerController;
import app.product.mapper.ProductAccessMapper;
import dagger.android.AndroidInjection;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Inject;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.iplagui.IplaFragmentGui;
import pl.quadetec.ipla.GUI.Common.BaseAppCompatActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.ProductController;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType;
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result;

import timber.log.Timber;

public class PlayerActivity extends BaseAppCompatActivity {

    public static final String EXTRA_MEDIA_TYPE = "mediaTypeKey";

    public static final String EXTRA_MEDIA_ID = "mediaId";

    public final String TAG = PlayerActivity.class.getSimpleName();

    /**
     * Holds the access-check subscription; it is disposed in onDestroy so its callbacks do not run
     * on a destroyed activity.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public ProductController productController;
    @Inject
    public AccessController accessController;

    @BindView(R.id.activity_player_player_container)
    public FrameLayout mPlayerFrameLayout;

    public IplaFragmentGui playerGui;
    public PlayerController player;
    /**
     * Created at field initialization with this activity, and registered with the player in
     * setupPlayer.
     */
    public PlayerController.StateListener playerStateListener = new PlayerStateListener(this);
    public PlayerController.EventListener playerEventListener = new PlayerEventListener(this);
    public GenericPlayer.ErrorListener errorListener = new PlayerErrorListener(this);

    /**
     * Static forwarders that let code holding only an activity reference reach its private methods
     * and fields.
     */
    public static void updatePlayerSize(PlayerActivity activity) {
        activity.updatePlayerSize();
    }

    public static PlayerController getPlayer(PlayerActivity activity) {
        return activity.player;
    }

    public static String getTag(PlayerActivity activity) {
        return activity.TAG;
    }

    public static void showErrorMessage(PlayerActivity activity, String message) {
        activity.showErrorMessage(message);
    }

    public static void start(final Context context, final String itemId, final String mediaType) {
        final Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(EXTRA_MEDIA_ID, itemId);
        intent.putExtra(EXTRA_MEDIA_TYPE, mediaType);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs first so that accessController is set before initFromIntent calls
        // checkAccess.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_player);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Binding follows setContentView so that mPlayerFrameLayout and the onTouch handler
        // resolve against the inflated layout.
        ButterKnife.bind(this);
        initFromIntent();
    }

    private void initFromIntent() {
        String mediaId = getIntent().getStringExtra(EXTRA_MEDIA_ID);
        String mediaType = getIntent().getStringExtra(EXTRA_MEDIA_TYPE);
        playerGui = new IplaFragmentGui();

        // The player is built before the access check, so handleAccessResult has a player to load
        // into.
        setupPlayer();
        checkAccess(new ProductParams(mediaId, mediaType, ProductType.MEDIA));
    }


    private void setupPlayer() {
        player = new PlayerController(PlayerActivity.this, new PlayerOptions());
        player.addErrorListener(errorListener);
        player.addStateListener(playerStateListener);
        player.addEventListener(playerEventListener);
    }

    private void checkAccess(ProductParams productParams) {
        // observeOn moves both callbacks to the main thread; on error the throwable is logged, and
        // the null message makes showErrorMessage fall back to the generic unknown-error text.
        disposables.add(accessController.checkProductAccess(productParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAccessResult, throwable -> {
                    Timber.e(throwable);
                    showErrorMessage(null);
                }));
    }

    private void handleAccessResult(Result result) {
        ProductAccessMapper checker = new ProductAccessMapper();
        // When access is denied, nothing is loaded and no message is shown; the media id is read
        // again from the intent.
        if (checker.hasAccess(result)) {
            player.loadMedia(getIntent().getStringExtra(EXTRA_MEDIA_ID), 1);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels an access check that is still pending.
        disposables.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The paused flag is set on every pause, but playback pauses here only outside
        // multi-window mode. In multi-window mode the activity can stay visible while paused, so
        // onStop does the pausing instead.
        if (player != null) {
            player.setActivityPaused(true);
        }
        if (!isInMultiWindowMode()) {
            if (player != null) {
                player.setInBackground(true);
                player.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (player != null) {
            player.setActivityPaused(false);
        }
        if (!isInMultiWindowMode()) {
            if (player != null) {
                player.setInBackground(false);
                player.resume();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with onStop, so that in multi-window mode playback follows visibility rather than
        // focus.
        if (isInMultiWindowMode()) {
            if (player != null) {
                player.resume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isInMultiWindowMode()) {
            if (player != null) {
                player.pause();
            }
        }
    }

    @OnTouch(R.id.activity_player_rootView)
    public boolean onTouch(View view, MotionEvent event) {

        // playerGui is set in initFromIntent; until then, touches are not consumed.
        if (playerGui == null)
            return false;

        Rect r = new Rect();

        mPlayerFrameLayout.getGlobalVisibleRect(r);

        // Touch y in the view's scrolled coordinates, to match top and bottom, which also add
        // getScrollY.
        float eventVisibleHeight = event.getY() + view.getScrollY();

        // Touches in the lower part of the player go to the player GUI
        int top = r.bottom - (int) (mPlayerFrameLayout.getHeight() * 0.77) + view.getScrollY();
        // The band is the lower 77% of the player's visible rect. For example, bottom 1080, height
        // 1000 and no scroll give top 1080 - 770 = 310, so a touch at y 500 is forwarded and
        // consumed and one at y 200 is not.
        int bottom = r.bottom + view.getScrollY();
        if (eventVisibleHeight > top && eventVisibleHeight < bottom) {
            playerGui.forwardMotionEvent(event);
            return true;
        }
        // A release outside the band is still forwarded, so a gesture that started in the band
        // ends in the GUI, but it is not consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            playerGui.forwardMotionEvent(event);
        }
        return false;

    }

    private void updatePlayerSize() {
        // Sizes come from ScreenUtils, not from the container; playerGui must already exist, which
        // holds once onCreate has run.
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        playerGui.setDimensions(width, height);
    }

    private void showErrorMessage(String message) {
        if (message == null) {
            message = IplaProcess.getInstance().getString(R.string.unknown_error);
        }
        // Posting to the main looper lets this be called from any thread; ShowErrorDialogRunnable
        // then shows the dialog.
        new Handler(Looper.getMainLooper()).post(new ShowErrorDialogRunnable(this, message));
    }
}
