/*
 * Runs a full-screen player screen: onCreate puts a PlayerView fragment into a bare FrameLayout
 * and gives it a listener whose button events drive the shared PlayerState and PlaybackManager
 * singletons. Once the view reports creation and the content is not PPV-locked,
 * prepareSurfaceHolder2 registers surfaceCallback on the view's SurfaceHolder, registers
 * playerCallback with PlayerState and starts the HUD timer; surfaceCreated then passes the surface
 * to the player. The lifecycle methods read the material type, the player kind (ExoPlayer, Obteria
 * or neither) and the flags wasPaused, surfaceDetached, surfaceReady and liveResumePending to
 * choose between resuming, reopening and fully re-initialising playback. A Timer created in setHud
 * pushes position, duration and live-program time into the view every 500 ms. When playback ends,
 * an AutoplayController successor loaded by setupAutoplay is played, or else the screen closes or
 * shows its info screen.
 */
package pl.quadetec.ipla.Player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.Common.content.ContentItem;
import pl.quadetec.ipla.Common.offline.OfflineCallback;
import pl.quadetec.ipla.Common.offline.OfflineManager;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCardActivity;
import pl.quadetec.ipla.GUI.AndroidTV.TvPlayerFragment;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.player.PlayerView;
import pl.quadetec.ipla.GUI.player.tvguide.TvGuideListener;
import pl.quadetec.ipla.GUI.player.tvguide.TvGuideManager;
import pl.quadetec.ipla.Media.CamerasData;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.PlaybackItem;
import pl.quadetec.ipla.Payments.PaymentOption;
import pl.quadetec.ipla.Player.camera.CameraErrorResolver;
import pl.quadetec.ipla.Player.subtitles.SubtitleController;
import pl.quadetec.ipla.Player.stream.PlayerStream;
import pl.quadetec.ipla.Utils.CrashReporter;
import pl.quadetec.ipla.Utils.config.SharedPrefs;
import pl.quadetec.ipla.Utils.config.TvDeviceChecker;
import pl.quadetec.ipla.General.account.AccountManager;

public class PlayerActivity extends FragmentActivity {

    private static final String TAG = "PlayerActivity";
    /**
     * Static, so it outlives any one activity instance; it is written only by setPlaybackMode,
     * which maps a selection index to a mode value.
     */
    private static int playbackMode;
    PlayerView playerView;
    /**
     * Set by onPause and consumed by onResume to pick the return-from-pause path. onStarted,
     * surfaceDestroyed and surfaceChanged also read it, so start and surface events that arrive
     * while the screen is paused keep playback paused and do not release the player.
     */
    private Boolean wasPaused = false;
    /**
     * Set by onResume when an ExoPlayer comes back from pause before a surface exists;
     * surfaceCreated starts the player once it has handed over the new surface, then clears the
     * flag.
     */
    private boolean resumeAfterSurface = false;
    /**
     * True while the ExoPlayer stream has no surface from this screen attached. It starts true and
     * only surfaceCreated sets it false; the restart, playMedia, onCompletion, onBackPressed and
     * surfaceDestroyed paths check it before stopping the stream and set it back to true, so the
     * stream is stopped once per attached surface.
     */
    private boolean surfaceDetached = true;
    /**
     * Raised by onBufferingStart and cleared by the worker thread in onBufferingEnd; the delayed
     * UI step there returns early while it is true, so a buffering phase that starts inside the
     * 200 ms wait keeps the progress spinner visible.
     */
    private boolean pendingUiUpdate = false;
    /**
     * Czy otworzyć po uruchomieniu HUB TvGuide.
     */
    private boolean restoreTvGuide = false;
    /**
     * Read once in onCreate from TvDeviceChecker; it selects the Leanback theme and decides
     * whether the next item is started through PlayerState.reload or played directly.
     */
    private boolean isTvDevice = false;
    /**
     * Set in onCompletion on a TV device when there is no successor to play; onBackPressed then
     * stores -1 as the resume position instead of the current position and clears the flag.
     */
    private boolean exitAfterAutoplay = false;
    /**
     * Set when the view reports a picked video; other code reads it through isTvGuideOpen and
     * resets it through clearTvGuideOpen.
     */
    private boolean tvGuideOpen = false;
    /**
     * Set when an ExoPlayer stream is stopped to switch or restart media. While it is set, onPause
     * does not pause PlayerState, and onResume re-initialises the player instead of calling play,
     * clearing the flag on that path.
     */
    private boolean liveResumePending = false;
    /**
     * Mirrors the surface lifecycle: true after surfaceCreated and false after surfaceDestroyed;
     * the value is also pushed into PlaybackManager as surface ready and visible.
     */
    boolean surfaceReady = false;
    /**
     * At most one Timer and task pair exists, because setHud calls cancelHudTimer before creating
     * new ones and onDestroy cancels the last pair.
     */
    private Timer playbackTimer;
    private TimerTask playbackTimerTask;
    private AutoplayController autoplay;
    private SubtitleController subtitleController;
    PlayerView.PlayerViewListener playerViewListener;
    /**
     * Rebuilt from PlaybackManager's quality names on each refreshQualities call.
     */
    private List<String> qualityList;
    private static final boolean DEBUG = AppConfig.DEBUG;

    /**
     * Id of the root FrameLayout created in onCreate; the fragment transaction attaches the
     * PlayerView under this id.
     */
    private static final int PLAYER_CONTAINER_ID = 10101010;
    /**
     * Set to the newest activity in onCreate and returned by getInstance.
     */
    private static PlayerActivity instance = null;
    /**
     * Cleared in onCreate and raised by onBackPressed and showPurchaseOptions; being public and
     * static, other classes can read whether this screen is closing.
     */
    public static boolean finishRequested = false;

    /**
     * Created on first need in onPrepared for unconfirmed content, receives overlay clicks
     * forwarded from the view, and is released in onDestroy.
     */
    private OfflineManager offlineManager;
    
    // event dla wyłączonej sieci 3G
    private PlaybackEventListener playbackListener = new PlaybackEventListener() {
        @Override
        public void onEvent(PlaybackEvent playbackEvent, Object message) {
            // Registered on the session in onCompletion just before a successor starts. On the
            // 3G-disabled error it closes the player view and unregisters itself, both from the UI
            // thread through runOnUiThread; other events are ignored.
            if (playbackEvent == PlaybackEvent.ERROR_NETWORK_3G_DISABLED) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (playerView!=null)
                            playerView.closePlayer();
                        PlayerState.getInstance().getSession().removeEventListener(playbackListener);
                    }
                });
            }
        }
    };
    
    /**
     * Registered with TvGuideManager when onTvGuideClicked opens the guide; both callbacks put the
     * plain TV icon back on the guide button.
     */
    private TvGuideListener tvGuideListener= new TvGuideListener() {
        
        @Override
        public void onProgramSelected(MediaDef mediaDef) {
            // Marking the guide active makes onPause and onResume leave playback alone. Only a
            // non-ExoPlayer in windowed mode is switched to full screen, by simulating a click on
            // the view's full-screen button.
            playerView.tvGuideActive=true;
            if (!playerView.isFullScreen() && !PlaybackManager.getInstance().getPlayer().isExoPlayer())
                playerView
                        .getFullScreenButton().performClick();
            ((ImageView)playerView.tvGuideIcon).setImageResource(R.drawable.player_tv_icon);
        }

        @Override
        public void onClosed() {
            ((ImageView)playerView.tvGuideIcon).setImageResource(R.drawable.player_tv_icon);
           
        }
    };
    
    /**
     * Builds the listener lazily and caches it in playerViewListener, so every caller, including
     * onCreate, gets the same instance. Each method turns a control in PlayerView into calls on
     * PlayerState, PlaybackManager or this activity.
     */
    public PlayerView.PlayerViewListener getViewListener() {
        if (playerViewListener == null) {
            playerViewListener = new PlayerView.PlayerViewListener() {

                @Override
                public void onCreated() {
                    if (DEBUG)
                        Log.d(TAG,
                                "PlayerUICreateListener::onSuccess - initPlayer");

                    // check PPV
                  
                    if (PlayerState.getInstance().isPpvLocked()) {
                        // With PPV locked the player is never initialised here; the info screen
                        // replaces playback and PlaybackManager is flagged as locked. onResume
                        // repeats the same check.
                        playerView.showInfoScreen();
                        playerView.hideProgress();
                        PlaybackManager.getInstance().ppvLocked = true;
                    } else {
                        // Without a remote session a fresh player is built with the view's
                        // container and surface. With one, the existing player is moved into this
                        // container and, for ExoPlayer, given the surface and started, with the
                        // playing state shown at once if it is already running.
                        if (PlayerState.getInstance().remoteSession == null) {
                            PlaybackManager.getInstance().init(PlayerActivity.this,
                                    playerView.playerContainer, playerView.getSurfaceView());
                        } else {
                            PlaybackManager.getInstance().setContainer(playerView.playerContainer);
                            if (PlaybackManager.getInstance().getPlayer().isExoPlayer()) {
                                PlaybackManager.getInstance().setSurfaceView(playerView.getSurfaceView());
                                PlaybackManager.getInstance().getPlayer().start();
                                if (PlaybackManager.getInstance().getPlayer().isPlaying()) {
                                    playerView.showPlayingState();
                                }
                            }
                        }
                        // Needed on both paths: it registers the surface callback and
                        // playerCallback and starts the HUD, so later surface and player events
                        // reach this activity.
                        prepareSurfaceHolder2();
                    }

                }

                @Override
                public void onResumeAccepted() {
                    // seek resume message
                    PlayerState.getInstance().play();
                    // Playback is resumed first, then the resume is reported with the current item
                    // and the tracking label and source.
                    PlaybackTracker.getInstance().trackResume(PlaybackManager.getInstance().getPlaybackItem(),
                            PlaybackManager.getInstance().getTrackingLabel(),
                            PlaybackManager.getInstance().getTrackingSource());
                }

                @Override
                public void onResumeButton(boolean show) {
                    // seek resume button
                    PlayerState.getInstance().resume(false, show);

                }

                @Override
                public void onResumeAt(int percentage, boolean showCancel,
                        int seekPosition) {
                    // kliknell w resume
                    PlayerState.getInstance().awaitingResume = false;
                    // awaitingResume is cleared before resumeAt so the HUD timer, which forces
                    // timeshift off while a resume is awaited and unconfirmed, stops doing so.
                    PlayerState.getInstance().resumeAt(percentage, showCancel,
                            seekPosition);

                }

                @Override
                public void onNextVideo() {
                    // A null argument tells playMedia to take the autoplay successor instead of an
                    // explicit item.
                    PlayerActivity.this.playMedia((MediaDef) null);
                }

                @Override
                public void onVideoSelected(MediaDef media) {
                    // The current playback is stopped before the chosen item is handed to
                    // playMedia.
                    tvGuideOpen = true;
                    PlaybackManager.getInstance().stop();
                    PlayerActivity.this.playMedia(media);
                }

                @Override
                public void onQualitySelected(String qualityName) {
                    if (DEBUG)
                        Log.d(TAG, "Try change quality to " + qualityName);
                    // The stored Obteria seek id and position are cleared and the DRM seekPending
                    // flag dropped, so the stream reopened in the new quality does not jump to a
                    // stale seek. refreshQualities afterwards shows the newly selected quality.
                    SharedPrefs.putString("OBTERIA_SEEK_ID",
                            null);
                    SharedPrefs.putInt("OBTERIA_SEEK_POS", -1);
                    PlaybackManager.getInstance()
                            .getPlayer()
                            .getDrmContext().seekPending = false;
                    PlaybackManager.getInstance().setContainer(
                            playerView.playerContainer);
                    PlayerState.getInstance().changeQuality(qualityName);
                    refreshQualities();
                }

                @Override
                public void onSkipForward() {
                    PlayerState.getInstance().skipForward();
                }

                @Override
                public void onSkipBack() {
                    PlayerState.getInstance().skipBack();
                }

                @Override
                public void onOverlayClick(View v) {
                    // Overlay clicks matter only while OfflineManager exists, that is after
                    // unconfirmed content reached onPrepared.
                    if (offlineManager != null) {
                        offlineManager.onClick(v);
                    }
                }

                @Override
                public void onPlayClicked() {
                    // play kliknal
                    PlayerState.getInstance().onPlayClicked();

                }

                @Override
                public void onPauseClicked() {
                    // pause kliknal
                    PlayerState.getInstance().onPauseClicked();

                }

                @Override
                public void onSubtitlesSelected(String trackName) {

                    // The label "Wyłączone" is the off choice: the subtitle view becomes GONE, and
                    // the SubtitleListener set in onCreate ignores visibility changes for a GONE
                    // view, so it stays hidden. Any other track is selected and the view set
                    // INVISIBLE, which that listener may later change.
                    if (trackName.equalsIgnoreCase("Wyłączone")) {
                        playerView.getSubtitleView().setVisibility(View.GONE);
                    } else {
                        PlayerState.getInstance().selectSubtitles(trackName);
                        playerView.getSubtitleView()
                                .setVisibility(View.INVISIBLE);
                    }

                }

                @Override
                public void onAudioTrackSelected(String audioTrackName) {
                }

                @Override
                public void onCameraSelected(int camera) {
                    if (DEBUG)
                        Log.d(TAG, "Try change camera to " + camera);
                    PlayerState.getInstance().changeCamera(camera);
                }

                @Override
                public void onTvGuideClicked() {
                    // Does nothing while the view marks the guide as active; otherwise toggles
                    // TvGuideManager inside playerTvGuideFrame, registering tvGuideListener on
                    // open, and swaps the guide icon between its open and closed images.
                    if (!playerView.tvGuideActive)
                        if (!TvGuideManager.getInstance().isShown()) {
                            TvGuideManager.getInstance().show(
                                    PlayerActivity.this,
                                    R.id.playerTvGuideFrame);
                            TvGuideManager.getInstance()
                                    .setListener(tvGuideListener);
                            ((ImageView) playerView.tvGuideIcon)
                                    .setImageResource(R.drawable.player_tv_02);
                        } else {
                            TvGuideManager.getInstance()
                                    .hide(
                                            PlayerActivity.this);
                            ((ImageView) playerView.tvGuideIcon)
                                    .setImageResource(R.drawable.player_tv_icon);
                        }
                }

                @Override
                public void onCloseClicked() {
                    // Closing goes through onBackPressed so it shares the same teardown and
                    // resume-position saving.
                    onBackPressed();
                }

                @Override
                public void onRestartClicked() {
                    // If a surface is attached, it is marked detached, and an ExoPlayer stream is
                    // stopped with liveResumePending set. If it is already detached and an
                    // ExoPlayer has no ready surface, onPrepareSurface is called to build a new
                    // one before restarting.
                    if (!surfaceDetached) {
                        surfaceDetached = true;
                        if (PlaybackManager.getInstance().getPlayer().isExoPlayer()) {
                            liveResumePending = true;
                            PlaybackManager.getInstance().getPlayer().getStream()
                                    .stop();
                        }
                    } else if (PlaybackManager.getInstance()
                            .getPlayer().isExoPlayer() && !surfaceReady) {
                        playerCallback.onPrepareSurface();
                    }

                    PlayerState.getInstance().setBusy(false);

                    // As in onQualitySelected, stale Obteria seek data and the pending DRM seek
                    // are cleared and the container re-set before the item is started again.
                    SharedPrefs.putString("OBTERIA_SEEK_ID",
                            null);
                    SharedPrefs.putInt("OBTERIA_SEEK_POS", -1);
                    PlaybackManager.getInstance()
                            .getPlayer()
                            .getDrmContext().seekPending = false;

                    PlaybackManager.getInstance().setContainer(
                            playerView.playerContainer);

                    // A remote session first loads the current media id remotely, then is dropped
                    // so the reload and start run locally. Without one, an ExoPlayer is sought to
                    // -1 and the current media is played again from PlayerState.
                    if (PlayerState.getInstance().remoteSession != null) {
                        PlayerState.getInstance().remoteSession
                                .loadMedia(((MediaDef) PlayerState
                                        .getInstance().getCurrentMedia())
                                        .getMediaId());
                        PlayerState.getInstance().remoteSession = null;
                        PlayerState.getInstance().reload();
                        PlayerState.getInstance().start();
                    } else {

                        if (PlaybackManager.getInstance().getPlayer().isExoPlayer())
                            PlaybackManager.getInstance()
                                    .getPlayer().seekTo(-1);
                        PlayerState.getInstance().playMedia(
                                PlayerState.getInstance().getCurrentMedia());
                    }

                }

            };
        }

        return playerViewListener;
    }

    public boolean isTvGuideOpen() {
        return tvGuideOpen;
    }

    public void clearTvGuideOpen() {
        tvGuideOpen = false;
    }
    
    
    /**
     * Runs only when the view exists and either an explicit media is given or an autoplay
     * successor exists that the user has not cancelled; && binds tighter than ||, so an explicit
     * media bypasses the autoplay checks. Example: media null and autoplay null, nothing happens;
     * media non-null, the method proceeds even with autoplay null.
     */
    private void playMedia(MediaDef media) {

        if (playerView != null
                && (autoplay != null && !playerView.isAutoplayCancelled() || media != null)) {

            // The surface is detached, and an ExoPlayer is paused and its stream stopped before
            // switching, with liveResumePending set so onPause and onResume treat the stop as part
            // of a switch.
            if (!surfaceDetached) {
                surfaceDetached = true;
                if (PlaybackManager.getInstance().getPlayer().isExoPlayer()) {
                    liveResumePending = true;
                    PlaybackManager.getInstance().getPlayer().pause();
                    PlaybackManager.getInstance().getPlayer().getStream()
                            .stop();
                }
            }

            // reinit player now
            Object nextToPlay;
            if (media == null) {
                nextToPlay = autoplay.getNext();
            }else {
                nextToPlay = media;
            }
            // autoplay is cleared whether or not a successor was found, so the same successor is
            // not played twice and setupAutoplay can load one for the new item; the next-video
            // card is hidden too.
            autoplay = null;
            playerView.hideNextVideo();

            if (nextToPlay != null) {

                // The player is reset and marked inactive before anything is loaded; onStarted
                // marks it active again.
                PlaybackManager.getInstance().resetPlayer();
                PlaybackManager.getInstance().setActive(false);
                // Off TV, stored seek data is cleared, the container re-set, and any remote
                // session told to load the new id and then dropped, and PlayerState.reload starts
                // the item; on TV, PlayerState.playMedia starts it directly.
                if (!isTvDevice) {
                    SharedPrefs.putString("OBTERIA_SEEK_ID",
                            null);
                    SharedPrefs.putInt("OBTERIA_SEEK_POS", -1);
                    PlaybackManager.getInstance()
                            .getPlayer().getDrmContext().seekPending = false;

                    PlaybackManager.getInstance().setContainer(
                            playerView.playerContainer);
                    if (PlayerState.getInstance().remoteSession != null) {
                        PlayerState.getInstance().remoteSession
                                .loadMedia(((MediaDef) nextToPlay)
                                        .getMediaId());
                        PlayerState.getInstance().remoteSession = null;
                    }
                }
                if (!isTvDevice) {
                    PlayerState.getInstance().reload();
                } else {
                    PlayerState.getInstance().playMedia(nextToPlay);
                }
            }
        }
    }

    /**
     * Wires a surface view to playback: adds surfaceCallback to its holder, registers
     * playerCallback with PlayerState and restarts the HUD. Errors are only logged, so a step that
     * throws skips the ones after it; for example, a null surface view fails at the first step and
     * neither the callback nor the HUD is set.
     */
    public void prepareSurfaceHolder2() {
        if (DEBUG)
            Log.d(TAG, "PlayerActivity::prepareSurfaceHolder");

        try {
            playerView.getSurfaceView().getHolder().addCallback(surfaceCallback);
            PlayerState.getInstance().setCallback(playerCallback);
            setHud(PlayerState.getInstance());
        } catch (Exception e) {
            if (DEBUG)
                Log.e(TAG, "PlayerActivity::prepareSurfaceHolder() error ", e);
        }

    }

    /**
     * Starts the given player component; callers decide beforehand whether a resume choice or
     * content confirmation must come first.
     */
    private void startPlayerSession(PlayerEventListener activeComponent) {
        activeComponent.start();
    }

    /**
     * Loads an autoplay successor only when none is loaded and the material type is 0, using the
     * first item of the session's successors list; a missing or empty list leaves autoplay null.
     * onLoaded shows the next-video card with the successor's title and thumbnails. Exceptions
     * raised while reading the session are caught and end the attempt.
     */
    private void setupAutoplay() {

        try {
            if (autoplay == null && PlaybackManager.getInstance().getMaterialType() == 0)
                if (PlayerState.getInstance().getSession().getMediaInfo().successors == null
                        || PlayerState.getInstance().getSession().getMediaInfo().successors.items == null ||
                        PlayerState.getInstance().getSession().getMediaInfo().successors.items
                              .size() <= 0) {
                    if (DEBUG)
                        Log.d(TAG, "Autoplay no successors");
                } else {
                    autoplay = new AutoplayController();
                    autoplay.load(PlayerState.getInstance().getSession().getMediaInfo().successors.items.get(0),
                            new AutoplayController.AutoplayListener() {
                                @Override
                                public void onLoaded(MediaDef autoplayTarget) {
                                    if (DEBUG)
                                        Log.d(TAG,
                                                "Autoplay success nexy video = "
                                                        + autoplayTarget
                                                                .getTitle());

                                    playerView.showNextVideo(autoplayTarget.getTitle(),
                                                autoplayTarget.getThumbnails());
                                }

                                @Override
                                public void onFailed() {
                                    if (DEBUG)
                                        Log.d(TAG, "Autoplay failed");
                                }
                            });
                }
        } catch (Exception e) {

        }

    }

    /**
     * Returns the DVR window length, dvrEnd minus dvrStart of the current stream. Example: start
     * 1000 and end 61000 give 60000; onBufferingEnd divides the result by 1000 when PlayerState
     * reports no duration.
     */
    private long getPlaybackPosition() {
        PlayerStream player = PlaybackManager.getInstance().getPlayer()
                .getStream();
        long dvrStart = player.getDvrStart();
        long dvrEnd = player.getDvrEnd();
        long duration = dvrEnd - dvrStart;
        return duration;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (DEBUG)
            Log.d(TAG, "PlayerActivity::onCreate");

        // The TV check comes first because setTheme must run before super.onCreate to apply to
        // this activity.
        isTvDevice = TvDeviceChecker.isTv();

        if (isTvDevice) {
            setTheme(R.style.Theme_Leanback);
        }

        super.onCreate(bundle);
        instance = this;
        // The PlayerView is built and given its listener before it is added, so onCreated finds
        // the listener in place.
        playerView = new PlayerView();
        playerView.setStandalone(true);
        playerView.setListener(getViewListener());

        FrameLayout rootView = new FrameLayout(this);
        rootView.setId(PLAYER_CONTAINER_ID);
        this.setContentView(rootView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores fragments itself; adding PlayerView only on first creation avoids a second copy
        // in the container.
        if (bundle == null)
            getSupportFragmentManager().beginTransaction().
            add(PLAYER_CONTAINER_ID, playerView).
            commit();

        // When portrait_only is false the screen rotates freely with the sensor; when it is true,
        // rotation is limited to sensor-chosen landscape orientations.
        boolean onlyPortrait = getResources().getBoolean(R.bool.portrait_only);
        if (!onlyPortrait)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        finishRequested = false;
        
        // Subtitle text and visibility from the controller are routed into the view's subtitle
        // widget, with null checks on the view and widget. A GONE subtitle view, set by choosing
        // "Wyłączone", is never made visible here.
        if (PlayerState.getInstance().getSubtitleController()!=null)
            PlayerState.getInstance().getSubtitleController().setListener(new SubtitleController.SubtitleListener() {
                @Override
                public void onText(CharSequence text) {
                    if (playerView != null && playerView.getSubtitleView() != null){
                            playerView.getSubtitleView().setText(text);
                    }
                }

                @Override
                public void onVisibility(int visibility) {
                    if (playerView != null && playerView.getSubtitleView() != null
                            && playerView.getSubtitleView().getVisibility() != View.GONE){
                            playerView.getSubtitleView().setVisibility(visibility);
                    }

                }
            });
        
        // The TV guide is hidden on creation so a new screen starts with it closed.
        TvGuideManager.getInstance().hide(this);
    }

    @Override
    protected void onResume() {
        if (DEBUG) {
            Log.d(TAG, "PlayerActivity::onResume");
            Log.d(TAG, "Current material type "+ PlaybackManager.getInstance().getMaterialType());

            Log.d(TAG, "Resuming activity - was paused ? " + wasPaused);
        }
        
        // PPV-locked content skips all resume logic and shows the info screen as onCreated does;
        // super.onResume still runs before returning.
        if (PlayerState.getInstance().isPpvLocked()) {
            playerView.showInfoScreen();
            playerView.hideProgress();
            PlaybackManager.getInstance().ppvLocked = true;
            super.onResume();
            return;
        }

        // Most branches below call methods on the current player without a null check.
        PlayerEventListener currentPlayer = PlaybackManager.getInstance().getPlayer();

        // Collects the cases that need a full initPlayer at the end of this method instead of a
        // plain resume.
        boolean reinit = false;
        // Material type 4 has its own resume path: after a pause an ExoPlayer is re-initialised
        // and other players restart live; without a pause, a player that is neither Obteria nor
        // ExoPlayer is re-initialised for live.
        if (PlaybackManager.getInstance().getMaterialType() == 4) {
            if (wasPaused) {
                if (DEBUG)
                    Log.d(TAG,
                            "Resuming activity - startLiveOnResume");

                if (currentPlayer.isExoPlayer()) {
                    wasPaused = false;
                    reinit = true;
                } else {
                    PlayerState.getInstance().startLive();
                }

            } else {
                // A type-4 player is set up here only when neither the TV guide nor an error
                // screen is active. Obteria and Exo players are left untouched.
                if (!playerView.tvGuideActive && !playerView.errorShown) {
                    if (DEBUG)
                        Log.d(TAG, "Resuming activity - initPlayer");
                    if (!currentPlayer.isObteria()) {
                        if (currentPlayer.isExoPlayer()) {

                        } else {
                            PlaybackManager.getInstance().initLive(this,
                                    playerView.playerContainer);
                            // A surface is created at the stored size if the view has none, and
                            // prepareSurfaceHolder2 wires it to the new live player.
                            if (playerView.getSurfaceView() == null) {
                                playerView.createSurface(playerView.surfaceWidth,
                                        playerView.surfaceHeight);
                            }
                            prepareSurfaceHolder2();
                        }
                    }
                }
            }

            // The spinner is shown while live playback restarts, and the surface view is made
            // visible again because surfaceDestroyed sets it to GONE.
            if (playerView != null) {
                playerView.showProgress();
            }
            if (playerView.getSurfaceView() != null) {
                playerView.getSurfaceView().setVisibility(View.VISIBLE);
                playerView.getSurfaceView().requestLayout();
            }

        } else {
            // POWROT Z PAUZY
            if (wasPaused) {
                // Other material types returning from pause resume the session unless the guide is
                // active. With a surface, an ExoPlayer whose stream reports playback state 5 or
                // whose live resume is pending is re-initialised, and anything else just plays.
                // Without a surface, an ExoPlayer waits for surfaceCreated through
                // resumeAfterSurface.
                if (!playerView.tvGuideActive) {
                    PlayerState.getInstance().resumeSession();
                    if (surfaceReady) {
                        if (currentPlayer != null
                                && currentPlayer
                                        .isExoPlayer()
                                && (currentPlayer.getStream()
                                        .getPlaybackState() == 5 || liveResumePending)) {
                            liveResumePending = false;
                            reinit = true;
                        } else {
                            PlayerState.getInstance().play();
                        }

                    } else {
                        if (currentPlayer.isObteria()
                                || currentPlayer.isExoPlayer()
                                || PlaybackManager.getInstance().getMaterialType() != 0) {

                            if (currentPlayer.isExoPlayer())
                                resumeAfterSurface = true;

                        } else {

                            // Only a basic player of material type 0 on one specific device model
                            // is reopened with a spinner when the surface is missing; on other
                            // models nothing is done here.
                            if (Build.MODEL != null
                                    && "Nexus 4".equals(Build.MODEL)) {
                            playerView.showProgress();
                            currentPlayer.reopen();
                            }
                        }
                    }
                }

                // The pause flag is cleared whatever branch ran; an existing surface is made
                // visible again and its callbacks re-registered.
                wasPaused = false;
                if (playerView.getSurfaceView() != null) {
                    playerView.getSurfaceView().setVisibility(View.VISIBLE);
                    playerView.getSurfaceView().requestLayout();

                    prepareSurfaceHolder2();
                }

            } else {

                // A fresh resume of an Obteria player bound to a remote session reopens it
                // locally. The seek point comes from the saved previous presentation if both its
                // id and position are set, and that saved pair is then cleared; otherwise the
                // current item id and PlayerState position are stored. Example: saved id set but
                // position -1, so the current item and position are used.
                if (PlayerState.getInstance().remoteSession != null
                        && !playerView.tvGuideActive
                        && PlaybackManager.getInstance().getPlayer().isObteria()) {

                    String restoreSeekId = SharedPrefs
                            .getString("PLAYER_PRESENTED_OBTERIA_SEEK_ID",
                                    null);
                    int restoreSeekPos = SharedPrefs.getInt(
                            "PLAYER_PRESENTED_OBTERIA_SEEK_POS",
                            -1);

                    // -1 is the "no position" value used for every stored Obteria seek position.
                    if (restoreSeekId != null && restoreSeekPos != -1) {
                        // restore seek from previous presentation

                        SharedPrefs.putString("OBTERIA_SEEK_ID",
                                restoreSeekId);
                        SharedPrefs.putInt("OBTERIA_SEEK_POS",
                                restoreSeekPos);
                        SharedPrefs.putString(
                                "PLAYER_PRESENTED_OBTERIA_SEEK_ID",
                                null);
                        SharedPrefs.putInt(
                                "PLAYER_PRESENTED_OBTERIA_SEEK_POS",
                                -1);

                    } else {

                        // get seek from current presentation
                        SharedPrefs.putString("OBTERIA_SEEK_ID",
                                PlaybackManager.getInstance()
                                        .getPlaybackItem().mediaItem.id);
                        SharedPrefs.putInt("OBTERIA_SEEK_POS", PlayerState
                                .getInstance().getPosition());

                    }
                    // The renderer, when present, is pointed at this view's container before
                    // reopen, so the picture is drawn here.
                    if (PlaybackManager.getInstance()
                            .getPlayer().getDrmContext().renderer != null) {
                        PlaybackManager
                                .getInstance()
                                .getPlayer()
                                .getDrmContext().renderer.container = playerView.playerContainer;
                    }
                    PlaybackManager.getInstance().getPlayer()
                            .reopen();

                }
            }

            // ExoPlayers load their autoplay successor here; other players do it in onStarted.
            if (currentPlayer.isExoPlayer())
                setupAutoplay();
        }

        // A full initPlayer runs when the player is in state -1 outside material type 4, or when a
        // branch above asked for it through reinit. surfaceCreated is then called directly with
        // the current holder, so the new player gets the existing surface and the surface flags
        // without waiting for a creation event.
        if (PlaybackManager.getInstance().getPlayer() != null && (
                (PlaybackManager.getInstance().getPlayer().getState() == -1 && PlaybackManager.getInstance().getMaterialType() != 4) 
                 || reinit)) {
            if (DEBUG)
                Log.d(TAG, "Initing Player");

            PlaybackManager.getInstance().initPlayer();
            prepareSurfaceHolder2();
            if (playerView != null & playerView.getSurfaceView() != null)
                surfaceCallback.surfaceCreated(playerView.getSurfaceView()
                        .getHolder());
        }

        // The HUD timer and static HUD data are rebuilt on every resume.
        setHud(PlayerState.getInstance());

        // Obteria players of material type 0 are treated as started as soon as the activity
        // resumes.
        if (PlaybackManager.getInstance().getPlayer().isObteria()
                && PlaybackManager.getInstance().getMaterialType() == 0) {
                // Going through onStarted(true) marks PlaybackManager active and, unless the
                // screen was paused, runs the non-ExoPlayer UI refresh there, so controls, seek
                // bar and HUD are updated and autoplay is set up.
                playerCallback.onStarted(true);
        }
        // Exceptions from the superclass resume are sent to CrashReporter instead of being thrown.
        try {
            super.onResume();
        } catch (Exception e) {
            CrashReporter.report("PlayerActivity:onResume", e);
        }
    }

    @Override
    protected void onPause() {
        if (DEBUG)
            Log.d(TAG, "PlayerActivity::onPause");

        // Tells MainActivity the player went to the background; onBackPressed clears it when the
        // player is closed.
        MainActivity.playerPaused = true;

        // An active remote session is switched to inactive while the screen is not in front.
        if (PlayerState.getInstance().remoteSession != null) {
            if (PlayerState.getInstance().remoteSession.isActive())
                PlayerState.getInstance().remoteSession.setActive(false);
        }

        if (PlaybackManager.getInstance().getMaterialType() == 4) {
            // Type-4 playback keeps running while the guide is open, the view is minimized, an
            // error is shown or PlayerFlags.keepPlaying is set. Otherwise the first pause is
            // tracked, the tracker flushed and playback paused. If wasPaused is still set, because
            // onResume clears it only on the ExoPlayer path, this pause clears it instead.
            if (playerView.tvGuideActive || playerView.minimized
                    || playerView.errorShown || PlayerFlags.keepPlaying) {
            } else {
                if (!wasPaused) {
                    wasPaused = true;

                    PlaybackTracker.getInstance().trackPause(
                            PlaybackManager.getInstance().getPlaybackItem(),
                            PlaybackManager.getInstance().getTrackingLabel(),
                            PlaybackManager.getInstance().getTrackingSource());
                    PlaybackTracker.getInstance().flush();
                    PlaybackManager.getInstance().pausePlayback();
                } else {
                    wasPaused = false;
                }
            }

            // A minimized type-4 player drops its live-state listener, and a running ad is paused.
            if (playerView.minimized) {
                if (PlaybackManager.getInstance()
                        .getPlayer().liveState != null)
                    PlaybackManager.getInstance()
                            .getPlayer().liveState.listener = null;
                if (PlaybackManager.getInstance().getPlayer().isAdPlaying()) {
                    PlayerState.getInstance().pauseAd();
                }
            }

        } else {

            // For other material types nothing is done while minimized. Otherwise playback is
            // paused unless the view asked to skip the pause, the guide is active, no player
            // exists, it is in state -1 or a live resume is pending; wasPaused is set in all those
            // cases so onResume takes its return path.
            if (playerView.minimized) {
            } else {

                if (!playerView.skipPause
                        && !playerView.tvGuideActive
                        && PlaybackManager.getInstance().getPlayer() != null
                        && PlaybackManager.getInstance().getPlayer().getState() != -1
                        && !liveResumePending) {

                    PlayerState.getInstance().pause(true);
                }

                wasPaused = true;

            }
        }

        // skipPause lasts for one pause only.
        if (playerView.skipPause) {
            playerView.skipPause = false;
        }

        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The HUD timer is stopped first so its task does not run against a view being torn down;
        // then the offline manager and the PlayerState are released.
        cancelHudTimer();

        if (offlineManager != null) {
            offlineManager.release();
            offlineManager = null;
        }
        
        PlayerState.getInstance().destroy();
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // With the guide open, back only closes it and the screen stays.
        if (TvGuideManager.getInstance().isShown()) {
            TvGuideManager.getInstance().hide(this);
        } else {
            // finishRequested is raised before the superclass handles back; any exception from
            // that call is ignored so the teardown below still runs.
            finishRequested = true;
            try {
                super.onBackPressed();
            } catch (Exception e) {
            }
            if (DEBUG)
                Log.d(TAG, "onBackPressed");

            // closeOnCompletion triggers PlayerState's close request and stays set.
            if (PlayerState.getInstance().closeOnCompletion) {
                PlayerState.getInstance().onCloseRequested();
                PlayerState.getInstance().closeOnCompletion = true;
            }
            PlayerState.getInstance().closing = true;

            // Teardown runs only if playback had started: an attached ExoPlayer stream is paused
            // and stopped, and for material type 0 the resume position is saved, -1 when a TV
            // exits because autoplay had nothing to play.
            if (PlayerState.getInstance().started) {
                PlayerEventListener currentPlayer = PlaybackManager
                        .getInstance().getPlayer();

                if (currentPlayer.isExoPlayer() && !surfaceDetached) {
                    currentPlayer.pause();
                    surfaceDetached = true;
                    currentPlayer.getStream().stop();
                }

                if (PlaybackManager.getInstance().getMaterialType() == 0) {

                    if (exitAfterAutoplay) {
                        exitAfterAutoplay = false;
                        PlaybackManager.getInstance().saveResumePosition(
                                -1);
                    } else {
                        PlaybackManager.getInstance().saveResumePosition(
                                currentPlayer.getPosition());
                    }
                }
                // MainActivity is told the player is closed rather than paused, PlayerState is
                // released and the view closed; on TV PlaybackManager also handles the exit.
                MainActivity.playerPaused = false;
                MainActivity.playerClosed = true;
                PlayerState.getInstance().release();

                playerView.closePlayer();

                if (TvDeviceChecker.isTv())
                    PlaybackManager.getInstance().onTvExit();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The view relayouts for the new configuration; a pending purchase request is carried out
        // after that.
        super.onConfigurationChanged(configuration);

        playerView.updateLayout();
        if (playerView.purchaseRequested)
            showPurchaseOptions();

    }

    /**
     * Restarts the HUD: cancels any previous timer, schedules a new task every 500 ms with no
     * initial delay, then fills the view with quality ids, duration, header, tracks, cameras,
     * labels and next-episode state of the current item. Any Throwable is reported to
     * CrashReporter. The task runs on the Timer's own background thread and is synchronized on
     * itself, which cancelHudTimer relies on.
     */
    public void setHud(PlayerState activeComponent) {

        if (DEBUG)
            Log.d(TAG, "setHud");

        try {
            cancelHudTimer();

            playbackTimer = new Timer();
            playbackTimerTask = new TimerTask() {

                @Override
                synchronized public void run() {

                    try {
                        int position = 0;
                        int materialType = PlaybackManager
                                .getInstance().getMaterialType();
                        // Material types other than -1, 0 and 4 show a countdown in seconds:
                        // duration minus position in milliseconds divided by 1000. Example:
                        // duration 600 and position 125000 give 475; a negative result shows 0.
                        if (materialType != -1 && materialType != 0
                                && materialType != 4) {
                            int remaining = PlaybackManager.getInstance().getDurationSeconds()
                                    - PlayerState.getInstance().getPosition() / 1000;
                            playerView.setRemaining(remaining >= 0 ? remaining : position);
                        } else if (materialType == 4) {
                            // For a live program with known program data, liveInfo.currentTime is
                            // set to the wall-clock time of the shown frame, and a position inside
                            // the program is derived from it.
                            if (PlaybackManager.getInstance().isLiveProgram()) {
                                try {
                                    if (LiveTimeline.hasProgram(PlaybackManager.getInstance().getPlayer())) {
                                        long programDuration = LiveTimeline
                                                .getProgramDuration(PlaybackManager.getInstance().getPlayer());
                                        boolean timeshift = PlayerState.getInstance().isTimeshiftActive();
                                        // While a resume is awaited and not yet confirmed,
                                        // timeshift is switched off in both PlayerState and the
                                        // view.
                                        if (PlayerState.getInstance().awaitingResume
                                                && !PlayerState.resumeConfirmed) {
                                            PlayerState.getInstance().setTimeshiftActive(false);
                                            playerView.setTimeshiftMode(false);
                                            timeshift = false;
                                        } else if (timeshift) {
                                            PlayerState.getInstance().setTimeshiftActive(true);
                                            long elapsed = !PlaybackManager.getInstance().getPlayer().isExoPlayer()
                                                    ? SystemClock.elapsedRealtime()
                                                    - PlaybackManager.getInstance().getPlayer().liveState.timeshiftClock
                                                    : 0L;
                                            // 7200000L = przesunięcie o 2 godziny
                                            PlaybackManager.getInstance().liveInfo.currentTime = new Date(
                                                    (PlaybackManager.getInstance().getPlayer().isExoPlayer()
                                                    ? System.currentTimeMillis() - 7200000L
                                                    - PlaybackManager.getInstance().getPlayer().getStream().getDvrEnd() / 1000L
                                                    + PlaybackManager.getInstance().getPlayer().getStream().getManifest().getStartTime()
                                                    : PlaybackManager.getInstance().getPlayer().liveState.timeshiftStart.getTime())
                                                    + elapsed);
                                            playerView.setTimeshiftMode(true);
                                        } else if (PlaybackManager.getInstance().getPlayer().liveState.programStart != null) {
                                            long elapsed = !PlaybackManager.getInstance().getPlayer().isExoPlayer()
                                                    ? SystemClock.elapsedRealtime()
                                                    - PlaybackManager.getInstance().getPlayer().liveState.programClock
                                                    : 0L;
                                            PlaybackManager.getInstance().liveInfo.currentTime = new Date(
                                                    (PlaybackManager.getInstance().getPlayer().isExoPlayer()
                                                    ? (System.currentTimeMillis() - 7200000L
                                                    - PlaybackManager.getInstance().getPlayer().getStream().getDvrEnd() / 1000L
                                                    + PlaybackManager.getInstance().getPlayer().getStream().getManifest().getStartTime())
                                                    : PlaybackManager.getInstance().getPlayer().liveState.programStart.getTime())
                                                    + elapsed);
                                        } else {
                                            // With no program start, startTime is used when
                                            // present, and refreshProgram is asked to load the
                                            // program data.
                                            if (PlaybackManager.getInstance().getPlayer().liveState.startTime != null) {
                                                PlaybackManager.getInstance().liveInfo.currentTime = new Date(
                                                        PlaybackManager.getInstance().getPlayer().isExoPlayer()
                                                        ? System.currentTimeMillis() - 7200000L
                                                        - PlaybackManager.getInstance().getPlayer().getStream().getDvrEnd() / 1000L
                                                        + PlaybackManager.getInstance().getPlayer().getStream().getManifest().getStartTime()
                                                        : PlaybackManager.getInstance().getPlayer().liveState.startTime.getTime());
                                            }
                                            PlayerState.getInstance().refreshProgram(PlaybackManager.getInstance().getPlayer());
                                        }
                                        // Timeshift keeps the view's own seek position; otherwise
                                        // the position comes from LiveTimeline, where -123 leaves
                                        // it at 0 and -124 falls back to the view's seek position.
                                        if (timeshift) {
                                            position = playerView.getSeekPosition();
                                        } else {
                                            int programPosition = LiveTimeline.getProgramPosition(
                                                    PlaybackManager.getInstance().liveInfo.currentTime,
                                                    PlaybackManager.getInstance().getPlayer());
                                            if (programPosition != -123) {
                                                if (programPosition == -124) {
                                                    position = playerView.getSeekPosition();
                                                } else {
                                                    position = programPosition;
                                                }
                                            }
                                        }
                                        // Duration and position are pushed only when the view is
                                        // windowed or the user is seeking, and the spinner is
                                        // hidden; live seeking is enabled at the same time.
                                        if ((!playerView.isFullScreen() || playerView.isSeeking())
                                                && !playerView.isProgressVisible()) {
                                            playerView.setLiveSeekEnabled(true);
                                            playerView.setDuration((int) programDuration);
                                            playerView.setPosition(position);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (PlaybackManager.getInstance().getPlayer().isExoPlayer()
                                    && PlayerState.getInstance().getPosition() == 0
                                    && PlaybackManager.getInstance().getPlayer().getStream().getPlaybackState() == 4) {
                                // czas od północy
                                Date now = new Date(System.currentTimeMillis());
                                // An ExoPlayer on a non-program live stream, at position 0 with
                                // stream playback state 4, shows the span from local midnight to
                                // now, divided by 1000 like the other positions.
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(System.currentTimeMillis());
                                calendar.set(Calendar.HOUR_OF_DAY, 0);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 0);
                                int sinceMidnight = (int) LiveTimeline.getTimeBetween(calendar.getTime(), now);
                                playerView.setPosition(sinceMidnight / 1000);
                            } else {
                                playerView.setPosition(PlayerState.getInstance().getPosition() / 1000);
                            }
                        } else {
                            // Material types -1 and 0 show the PlayerState position in whole
                            // seconds.
                            playerView.setPosition(PlayerState.getInstance().getPosition() / 1000);
                        }

                        // refreshHud runs after every branch, including those that did not change
                        // the position.
                        playerView.refreshHud();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };

            playbackTimer.schedule(playbackTimerTask, 0, 500);

            // Hidden qualities are left out of the id list given to the view.
            List<Integer> qualityList = new LinkedList<Integer>();

            for (PlaybackManager.Quality element : PlaybackManager
                    .getInstance().getQualities()) {
                if (!element.hidden)
                    qualityList.add(element.id);
            }
            if (playerView != null) {
                playerView.setQualityIds(qualityList);

                PlaybackItem playbackContext = PlaybackManager.getInstance().getPlaybackItem();

                // A live program's duration is set by the timer task, so it is set here only for
                // non-live items; a missing item gives duration 0, an empty title and thumbnail id
                // 0.
                if (!PlaybackManager.getInstance().isLiveProgram())
                    playerView.setDuration(
                            playbackContext == null ? 0
                                    : playbackContext.mediaItem.stats.duration);
                playerView.setHeader(
                        playbackContext == null ? ""
                                : playbackContext.mediaItem.info.title,
                        playbackContext == null ? 0
                                : playbackContext.mediaItem.info.thumbnailId);
                playerView.setBufferPercent(0);
                refreshQualities();
                playerView.setAudioTracks(PlaybackManager.getInstance()
                        .getAudioTracks());
                // The selected audio track, subtitles and camera come from the PlayerState passed
                // in, while the lists come from PlaybackManager.
                playerView.setSelectedAudioTrack(activeComponent
                        .getSelectedAudioTrack());
                playerView.setSubtitleTracks(PlaybackManager.getInstance()
                        .getSubtitleTracks());
                playerView.setSelectedSubtitles(activeComponent
                        .getSelectedSubtitles());
                playerView.setCameras(PlaybackManager.getInstance()
                        .getCameras());
                playerView.setSelectedCamera(activeComponent
                        .getSelectedCamera());

                playerView.setLabels(PlayerLabels.getLabels(true));
                
                MediaDef playbackTarget = (MediaDef) PlayerState.getInstance().getCurrentMedia();

                // Episodes get a next-episode control bound to the current media; anything else
                // hides it.
                if (playbackTarget != null && playbackTarget.isEpisode()) {
                    playerView.setNextEpisode(true, playbackTarget);
                } else {
                    playerView.setNextEpisode(false, null);
                }

                // The init flag is true only for an Obteria player, so only then can the controls
                // update show the spinner in full screen.
                updatePlayerControls(PlaybackManager.getInstance().getPlayer() == null ? false : PlaybackManager.getInstance().getPlayer()
                .isObteria());
                
            }

        } catch (Throwable t) {
            CrashReporter.report("setHud error", t);
        }

    }

    /**
     * Rebuilds the quality names from PlaybackManager and marks PlayerState's selected quality in
     * the view.
     */
    private void refreshQualities() {
        qualityList = new LinkedList<String>();
        qualityList.addAll(PlaybackManager.getInstance().getQualityNames());

        playerView.setQualities(qualityList);

        playerView.setSelectedQuality(PlayerState.getInstance().getSelectedQuality());
    }
    
    /**
     * Chooses the control set by material type on the UI thread: -1 and 0 get the default
     * controls, 4 gets live quality labels, and any other type gets VOD controls plus the overlay
     * when the session's content item is not yet confirmed. With init set and the view in full
     * screen, the spinner is shown as well.
     */
    private void updatePlayerControls(final boolean init){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int materialType = PlaybackManager
                        .getInstance().getMaterialType();

                if (materialType == -1
                        || materialType == 0) {
                 playerView.showDefaultControls();
                } else {

                        if (materialType == 4) {
                     playerView
                                    .setQualities(PlayerLabels.getLiveQualities(
                                            PlaybackManager.getInstance()
                                                    .getPlaybackItem(),
                                            PlayerState.getInstance().getSelectedQuality()));
                        } else {
                     playerView.showVodControls();

                            ContentItem contentItem = PlayerState.getInstance().getSession()
                                    .getContentItem();

                            if (contentItem != null && !contentItem.isConfirmed()) {
                                showOverlayMessage();
                            }
                           
                        }
                }
                if (init && playerView.isFullScreen())
                    playerView.showProgress();

            }
        });
    }

    /**
     * runOnUiThread runs the action at once when already on the UI thread and posts it otherwise,
     * so this works from either.
     */
    private void showOverlayMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playerView.showOverlay();
            }
        });
    }

    /**
     * Activity Player Callback
     */
    PlayerCallback playerCallback = new PlayerCallback() {
        // Receives PlayerState's events once prepareSurfaceHolder2 registers it; most bodies that
        // touch several views go through runOnUiThread.
        @Override
        public void onBufferingUpdate(int percent) {
            playerView.setBufferPercent(percent);
        }

        @Override
        public void onBufferingStart() {
            // Marks a new buffering phase so a delayed hide from onBufferingEnd that is still
            // pending does nothing; the quality list is refreshed as well.
            pendingUiUpdate = true;

            if (!playerView.isProgressVisible())
                playerView.showProgress();

            refreshQualities();

        }

        @Override
        public void onBufferingEnd() {
            // For ExoPlayer, a worker thread clears pendingUiUpdate, latches whether the guide is
            // active, waits 200 ms and then on the UI thread hides the spinner, resets the retry
            // count, loads autoplay and reopens the guide if it was active. Example: buffering
            // restarts 100 ms after this, pendingUiUpdate is true again and the UI step returns,
            // keeping the spinner.
            if (PlaybackManager.getInstance().getPlayer().isExoPlayer()) {

                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        pendingUiUpdate = false;
                        // restoreTvGuide is raised only here and cleared after the guide is
                        // reopened, so once latched it survives a later check that finds the guide
                        // inactive.
                        if (!restoreTvGuide) {
                            restoreTvGuide = playerView.tvGuideActive; // aktywny
                        }

                        CrashReporter.sleep(200L);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (pendingUiUpdate) {
                                    return;
                                }

                             playerView.hideProgress();

                                PlayerState.getInstance().setRetryCount(0);

                                setupAutoplay();

                                if (restoreTvGuide) {
                                    restoreTvGuide = false;
                                    playerView.tvGuideActive = true;
                                    playerView.openTvGuide();
                                }
                            }
                        });

                    }
                });

                t.start();

                // PlayerState's duration in seconds is shown; when it is 0, the DVR window divided
                // by 1000 is used instead. Example: a window of 3600000 gives 3600.
                int seekEndTime = PlayerState.getInstance().getDuration() / 1000;
                long dvrDuration = getPlaybackPosition();
                if (seekEndTime == 0) {
                    int restored = (int) (dvrDuration / 1000);
                    playerView.setDuration(restored);
                } else {
                    playerView.setDuration(seekEndTime);
                }

                if (PlaybackManager.getInstance().getPlayer().isPlaying()) {
                    playerView.showPlayingState();
                }

            } else {
             // Other players hide the spinner at once.
             playerView.hideProgress();
            }
        }

        @Override
        public void onPrepared(final PlayerEventListener activeComponent) {

            // Playback starts when there is no content item or it is confirmed, unless a resume
            // choice is awaited. Unconfirmed content shows the overlay and OfflineManager's
            // confirmation; on confirmation the controls are refreshed, the item marked confirmed
            // and the session started.
            final ContentItem contentItem = PlayerState.getInstance().getSession().getContentItem();

            if (activeComponent != null) {
                updatePlayerControls(true);

                if (contentItem == null
                        || (contentItem != null && contentItem.isConfirmed())) {
                    if (!PlayerState.getInstance().awaitingResume)
                    startPlayerSession(activeComponent);
                    // Fix on Samsung ACE
                    if ("SM-G357FZ".equals(Build.MODEL)) {
                        // On one specific device model a non-ExoPlayer is paused right after
                        // starting and played again 200 ms later, posted on the surface view; the
                        // debug message ties this to missing sound.
                        if (!PlaybackManager.getInstance().getPlayer().isExoPlayer()) {
                            activeComponent.pause();
                            playerView.getSurfaceView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (DEBUG) Log.d(TAG,"Delayed start on samsung ace 4 due to no sound");
                                    PlayerState.getInstance().play();
                                }
                            }, 200);
                        }
                    }

                } else {
                    showOverlayMessage();

                    if (offlineManager == null) {
                        offlineManager = new OfflineManager();
                    }

                    offlineManager.show(contentItem,
                            new OfflineCallback() {
                                @Override
                                public void onConfirmed() {
                                    updatePlayerControls(true);
                                    contentItem.setConfirmed(true);
                                    startPlayerSession(activeComponent);
                                }
                            });
                }

            }

        }

        @Override
        public void onStarted(final boolean enable) {

            // The manager is marked active first. If the screen was paused before playback
            // started, it is paused at once unless the player is in state -1. Otherwise a
            // non-ExoPlayer updates the view on the UI thread, and setupAutoplay is called for
            // every player kind.
            PlaybackManager.getInstance().setActive(true);

            // POWROT Z PAUZY
            if (wasPaused) {

                if (PlaybackManager.getInstance().getPlayer() != null
                        && PlaybackManager.getInstance()
                                .getPlayer()
                                .getState() != -1) {
                    PlayerState.getInstance().pause(true);

                }

            } else {

                if (!PlaybackManager.getInstance().getPlayer().isExoPlayer()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                         playerView.hideProgress();

                            playerView.showPlayingState();

                            updatePlayerControls(enable);

                            // Seeking is offered only for Obteria players; pendingStart is cleared
                            // and the HUD restarted so it reflects the started player.
                            final boolean seekVisibility = PlaybackManager
                                    .getInstance()
                                    .getPlayer() == null ? false : PlaybackManager.getInstance()
                                    .getPlayer().isObteria();

                         playerView.setSeekVisible(seekVisibility);

                            PlayerState.getInstance().pendingStart = false;
                            setHud(PlayerState.getInstance());


                            // A type-4 player waiting for a resume choice hides the spinner and
                            // shows the resume dialog instead.
                            if (PlaybackManager.getInstance().getMaterialType() == 4 
                                    &&  PlayerState.getInstance().awaitingResume) {
                                playerView.hideProgress();
                                playerView.showResumeDialog();
                            } 

                        }
                    });

                }

                setupAutoplay();
            }
        }

        @Override
        public void onPrepareSurface() {

            if (DEBUG)
                Log.d(TAG, "PlayerActivity::onPrepareSurface");

            // Builds a fresh surface on the UI thread. The callback is removed from the old holder
            // first, so surfaceCallback does not receive that holder's events;
            // prepareSurfaceHolder2 then registers it on the holder of the current surface view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    SurfaceHolder holder = playerView.getSurfaceView()
                            .getHolder();
                    int materialType = PlaybackManager
                            .getInstance().getMaterialType();

                    holder.removeCallback(surfaceCallback);

                    // Types -1, 0 and 4 reuse the stored surface size once its width is known;
                    // otherwise, including a stored width of 0, the full screen size is used.
                    if ((materialType == -1
                            || materialType == 0 || materialType == 4)
                            && playerView.surfaceWidth != 0) {

                     playerView.createSurface(playerView.surfaceWidth, playerView.surfaceHeight);
                    } else {

                     playerView.createSurface(
                             TvDeviceChecker.getScreenWidth(),
                             TvDeviceChecker.getScreenHeight());
                    }

                    prepareSurfaceHolder2();
                }
            });

        }

        @Override
        public void onCompletion() {

            // Reading the successor's name serves only the debug log.
            if (DEBUG) {
                String nextToPlayTitle = "";
                if (autoplay != null && autoplay.getNext() != null) {
                    nextToPlayTitle = ((MediaDef) autoplay
                            .getNext()).name;
                    Log.d(TAG, "next to play " + nextToPlayTitle);
                } else {
                    Log.d(TAG, "mAutoplay is null");
                }
            }

            // The close path runs when there is no autoplay, no successor, or the user cancelled
            // autoplay. Type 4 closes; other types close when closeOnCompletion is set or a TV has
            // nothing more to play, and otherwise show the info screen.
            if (autoplay == null
                    || (autoplay != null && (autoplay.getNext() == null)
                            || playerView.isAutoplayCancelled())) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (PlaybackManager.getInstance().getMaterialType() == 4) {

                            onBackPressed();

                        } else {
                            // na TV wyjdź z playera, gdy nie ma następnego materiału
                            exitAfterAutoplay = isTvDevice && (autoplay == null || autoplay.getNext() == null);
                            if (PlayerState.getInstance().closeOnCompletion || exitAfterAutoplay)
                                onBackPressed();
                            else {
                            	playerView.showInfoScreen();
                            }
                                
                        }

                    }
                });
            } else {

                // With a successor, the surface is detached, the 3G listener registered, the
                // successor taken and autoplay cleared before the next item starts; the next-video
                // card is hidden on the UI thread.
                if (!surfaceDetached) {
                    surfaceDetached = true;
                    if (PlaybackManager.getInstance().getPlayer().isExoPlayer())
                        PlaybackManager.getInstance().getPlayer()
                                .getStream().stop();
                }

                PlayerState.getInstance().getSession().addEventListener(playbackListener);

                // reinit player now
                Object nextToPlay = autoplay.getNext();
                autoplay = null;

                runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (playerView != null) {
							playerView.hideNextVideo();
						}
					}
				});
                
                if (nextToPlay != null) {

                    // Off TV, seek data is cleared, the container re-set, a remote session handed
                    // the new id and dropped, and PlayerState reloads. On TV the item is played
                    // directly, and a preroll is started when the player is in state 2 and one is
                    // available.
                    if (!isTvDevice) {
                        SharedPrefs.putString("OBTERIA_SEEK_ID",
                                null);
                        SharedPrefs.putInt("OBTERIA_SEEK_POS", -1);
                        PlaybackManager
                                .getInstance()
                                .getPlayer()
                                .getDrmContext().seekPending = false;

                        PlaybackManager.getInstance().setContainer(playerView.playerContainer);
                        if (PlayerState.getInstance().remoteSession != null) {
                            PlayerState.getInstance().remoteSession
                                    .loadMedia(((MediaDef) nextToPlay)
                                            .getMediaId());
                        }
                        PlayerState.getInstance().remoteSession = null;
                        PlayerState.getInstance().reload();
                    } else {
                        PlaybackManager.getInstance().play(nextToPlay);
                        if (isTvDevice && PlaybackManager.getInstance().getPlayer().getState()==2 && PlaybackManager.getInstance().hasPreroll()){
                                PlaybackManager.getInstance().startPreroll();
                        }
                    }
                   
                }
            }

        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onTvGuideHidden() {
            // Closing the guide hides the spinner, clears the active flag that onPause and
            // onResume check, and refreshes the guide button.
            if (playerView != null) {
             playerView.hideProgress();
                playerView.tvGuideActive = false;
             playerView.refreshTvGuide();

            }
        }

        @Override
        public void onProgress(int val) {
         if (playerView != null)
             playerView.setProgress(val);           
        }

        @Override
        public void onStatusChanged(String status) {
            if (playerView != null)
            playerView.setStatus(status);
            
        }

        @Override
        public Context getContext() {
            return PlayerActivity.this;
        }

        @Override
        public void onErrorShown() {
            // errorShown keeps type-4 playback from being paused in onPause or re-initialised in
            // onResume while the error screen is up.
            if (playerView != null)
                playerView.errorShown=true;

        }

        @Override
        public void onError(int error, int extra, Object msg) {

            // Error 100 with extra 0, or error 1 with PlayerState.stopErrorExtra, is handed to
            // PlayerState's server-died handling and nothing is shown here.
            if (error == 100 && extra == 0 || error == 1
                    && (extra == PlayerState.stopErrorExtra)) {
                PlayerState.getInstance().handleServerDied();
            } else {
                // An unsupported-media error during a camera switch returns to the default camera,
                // 0 when the item has no camera data, and shows a message. Otherwise, if
                // CameraErrorResolver offers a fallback quality, that quality is shown and
                // selected; with no fallback the error screen is shown.
                if (error == 1
                        && (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED)) {
                    // try defaul camera
                    if (PlayerState.getInstance().isCameraSwitching()) {
                        CamerasData data = PlaybackManager
                                .getInstance()
                                .getPlaybackItem().getCamerasData();
                        int defaultCamera = data != null ? data
                                .getDefaultCamera() : 0;
                        PlayerState.getInstance().changeCamera(
                                defaultCamera);

                        playerView
                                .showMessage(getString(R.string.player_cant_change_camera));

                        return;
                    }

                    String message = CameraErrorResolver.getInstance().getFallbackQuality(
                            PlaybackManager.getInstance().getPlaybackItem());
                    if (message != null) {
                     playerView.showSelectedQuality(message);
                        PlayerState.getInstance().changeQuality(message);
                        return;
                    }
                } else if (error == 1 && extra == MediaPlayer.MEDIA_ERROR_IO) {
                    // IO errors are ignored for material types 1, 2 and 3 and reach the error
                    // screen for others.
                    int materialType = PlaybackManager
                            .getInstance().getMaterialType();
                    if (materialType == 1
                            || materialType == 2
                            || materialType == 3) {
                        return;
                    }
                } else {
                    // Any other error with a message and an extra from 6660 to 6667 shows the HLS
                    // error message instead of the error screen.
                    if (msg != null && ( extra >= 6660 && extra <= 6667)) {
                        playerView
                                .showMessage(getString(R.string.player_hls_error));

                        return;
                    }
                    // ExoPlayer errors carrying an exoplayer a_2 or a SocketTimeoutException
                    // re-initialise the player up to 3 times. Example: counts 0, 1 and 2 each
                    // retry and store 1, 2 and 3; the next such error finds 3 and shows the error
                    // screen. onBufferingEnd resets the count to 0.
                    if (PlaybackManager.getInstance().getPlayer().isExoPlayer()
                            && (msg instanceof com.google.android.exoplayer.a_2 || msg instanceof SocketTimeoutException)) {
                        // liveAutoRetry
                         int retries = PlayerState.getInstance().getRetryCount();
                        if (retries < 3) {
                            retries++;
                            PlayerState.getInstance().setRetryCount(retries);
                            PlaybackManager.getInstance().init(
                                    PlayerActivity.this,
                                    playerView.playerContainer,
                                    playerView.getSurfaceView());
                            return;
                        }
                    }
                }

             playerView.showError(error, extra, msg);
            }

        }

        @Override
        public void onRestoreState(final boolean show) {

         // With show set, every child of every layout in the player container is hidden. Otherwise
         // they are shown again and the player reopened at the current item and position, with the
         // renderer moved into this container.
         runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (show) {
                        for (int i = 0; i < playerView.playerContainer
                                .getChildCount(); i++) {
                         ViewGroup layout = ((ViewGroup) playerView.playerContainer
                                    .getChildAt(i));
                            for (int j = 0; j < layout.getChildCount(); j++) {
                                layout.getChildAt(j).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        for (int i = 0; i < playerView.playerContainer
                                .getChildCount(); i++) {
                         ViewGroup layout = ((ViewGroup) playerView.playerContainer
                                    .getChildAt(i));
                            for (int j = 0; j < layout.getChildCount(); j++) {
                                layout.getChildAt(j).setVisibility(
                                        View.VISIBLE);
                            }
                        }

                        // reinit player now
                        SharedPrefs.putString("OBTERIA_SEEK_ID",
                                PlaybackManager.getInstance()
                                        .getPlaybackItem().mediaItem.id);
                        SharedPrefs.putInt("OBTERIA_SEEK_POS", PlayerState
                                .getInstance().getPosition());
                        PlaybackManager.getInstance().getPlayer()
                                .getDrmContext().renderer.container = playerView.playerContainer;

                     PlaybackManager.getInstance().getPlayer().reopen();

                    }
                }
            });

        }

        @Override
        public void onContentInfo(final ContentItem contentItem) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                 playerView
                            .showContentInfo(contentItem);
                }
            });

        }

        @Override
        public void onInfoChanged() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playerView.refreshInfo();
                }
            });
        }
        
        @Override
        public void onAdRequested() {
            // A requested ad starts the preroll through PlaybackManager.
            PlaybackManager.getInstance().startPreroll();
        }

        @Override
        public void onTvGuideRefresh() {
         playerView.openTvGuide();
         playerView.refreshTvGuide();
        }

        @Override
        public void onQualitiesChanged() {
            // The id list is built on the calling thread and only handed to the view on the UI
            // thread; hidden qualities are skipped as in setHud.
            final List<Integer> qualityList = new LinkedList<Integer>();

            for (PlaybackManager.Quality element : PlaybackManager
                    .getInstance().getQualities()) {
                if (!element.hidden)
                    qualityList.add(element.id);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                 playerView.setQualityIds(qualityList);
                }
            });
        }

    };

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (DEBUG)
                Log.d(TAG, "Surface destroyed " + holder);

            // surfaceReady is cleared and the view hidden; an attached ExoPlayer stream is stopped
            // once.
            PlayerActivity.this.surfaceReady = false;

            if (playerView.getSurfaceView() != null) {
                playerView.getSurfaceView().setVisibility(View.GONE);
                playerView.getSurfaceView().requestLayout();
            }

            if (PlaybackManager.getInstance().getPlayer().isExoPlayer()
                    && !surfaceDetached) {
                surfaceDetached = true;
                PlaybackManager.getInstance().getPlayer()
                        .getStream().stop();
            }

            // Unless playback runs in the background or the screen is paused, the callback is
            // removed, PlaybackManager is told there is no surface, and the player is released
            // when there is no remote session or a purchase was requested, clearing that request.
            // While paused the player is kept for onResume.
            if (!PlaybackManager.getInstance().isBackground() && !wasPaused) {
                holder.removeCallback(surfaceCallback);
                PlaybackManager.getInstance().setSurfaceReady(PlayerActivity.this.surfaceReady);
                PlaybackManager.getInstance().setSurfaceVisible(PlayerActivity.this.surfaceReady);
                PlaybackManager.getInstance().setSurfaceHolder(
                        (SurfaceHolder) null);

                if (PlayerState.getInstance().remoteSession == null
                        || (playerView.purchaseRequested)) {
                    playerView.purchaseRequested = false;
                    playerView.purchaseRequested = false;
                    PlaybackManager.getInstance().release();
                }
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // surfaceDetached is cleared first so the teardown paths know a surface is attached;
            // the holder and ready flags are then handed to PlaybackManager.
            surfaceDetached = false;
            if (DEBUG)
                Log.d(TAG, "Surface created " + holder);
            PlayerActivity.this.surfaceReady = true;

            PlaybackManager.getInstance().setSurfaceReady(PlayerActivity.this.surfaceReady);
            PlaybackManager.getInstance().setSurfaceVisible(PlayerActivity.this.surfaceReady);
            PlaybackManager.getInstance().setSurfaceHolder(
                    holder);

            // An ExoPlayer stream is given the new Surface, and started if onResume deferred the
            // start.
            if (PlaybackManager.getInstance().getPlayer().isExoPlayer()) {
                PlaybackManager.getInstance().getPlayer().getStream()
                        .setSurface(holder.getSurface());
                if (resumeAfterSurface) {
                    PlaybackManager.getInstance().getPlayer().start();
                    resumeAfterSurface = false;
                }
            }
            // A basic player of material type 0 on device models whose name contains a given
            // string is reopened with the spinner once a surface exists.
            if (!PlaybackManager.getInstance().getPlayer().isObteria() &&
                    !PlaybackManager.getInstance().getPlayer().isExoPlayer()
                    && PlaybackManager.getInstance().getMaterialType() == 0 && Build.MODEL != null
                    && Build.MODEL.contains("Nexus")) {
                playerView.showProgress();
                PlaybackManager.getInstance().getPlayer().reopen();
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                int height) {
            if (DEBUG)
                Log.d(TAG, "surface changed " + holder);

            // A type-4 player marked paused is paused again whenever the surface changes.
            if (PlaybackManager.getInstance().getMaterialType() == 4
                    && wasPaused) {
                PlaybackManager.getInstance().pausePlayback();
            }
        }
    };

    public static void setPlaybackMode(int resultCode, int selection) {
        // -1 is Activity.RESULT_OK. Selections 0, 1, 2 and 3 map to modes 0, 9, 8 and 1; any other
        // selection, or any other result code, leaves playbackMode as it was.
        if (resultCode == -1) {
            switch (selection) {
                case 0:
                    playbackMode = 0;
                    break;
                case 1:
                    playbackMode = 9;
                    break;
                case 2:
                    playbackMode = 8;
                    break;
                case 3:
                    playbackMode = 1;
                    break;
                default:
                    break;
            }
        }
    }
  
    /**
     * Timer.cancel stops future runs but does not interrupt one in progress; the empty
     * synchronized block waits for such a run, since run is synchronized on the same task, so it
     * finishes before the fields are cleared.
     */
    private void cancelHudTimer() {
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer.purge();
            playbackTimer = null;
        }
        if (playbackTimerTask != null) {
            playbackTimerTask.cancel();
            synchronized (playbackTimerTask) {

            }
            playbackTimerTask = null;
        }
    }

    public void showPurchaseOptions() {
        // The player is closed first through onBackPressed, with finishRequested set.
        finishRequested = true;
        onBackPressed();

        // detect packet available
        List<PaymentOption> paymentOptions = AccountManager.getInstance()
                .getPaymentOptions();

        // WORLD is chosen if any option has exactly that packet id, otherwise VIP. Example:
        // options VIP and WORLD choose WORLD. The first option matching it, ignoring case, opens
        // that packet: on TV through MediaCardActivity, otherwise MainActivity section 51 with the
        // packet id and navigation item 4.
        String defaultPacket = "VIP";
        for (PaymentOption paymentOption : paymentOptions)
            if (paymentOption.getPacketId().equals("WORLD")) {
                defaultPacket = "WORLD";
                break;
            }

        for (PaymentOption paymentOption : paymentOptions) {
            if (defaultPacket
                    .equalsIgnoreCase(paymentOption.getPacketId())) {

                if (isTvDevice) {
                    startPacketActivity(paymentOption.getPacketId());
                } else {

                    Bundle args = new Bundle();
                    args.putString("packetId", paymentOption.getPacketId());

                    MainActivity.getInstance().openSection(51, args);
                    MainActivity.getInstance().getNavigationMenu()
                            .select(4);
                }
                return;
            }
        }

        // With no matching option, non-TV devices open section 4 and select it in the menu; on TV
        // nothing more happens.
        if (!isTvDevice) {
            MainActivity.getInstance().showSection(4);

            MainActivity.getInstance().getNavigationMenu()
                    .select(4);
        }

    }

    private void startPacketActivity(final String packetId) {
        // MediaCardActivity receives the packet media type and packet id as extras.
        Intent i = new Intent(this, MediaCardActivity.class);
        i.putExtra("keyMediaType", MEDIA_TYPE.PACKET);
        i.putExtra("packetId", packetId);
        startActivity(i);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The view sees every touch before normal dispatch, and the superclass result decides
        // whether it counts as handled.
        playerView.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {

            // On every key press a selected action in the TV playback controls fragment is
            // clicked; a missing fragment does nothing, and any error, including a fragment of
            // another type, is printed and ignored before normal handling.
            TvPlayerFragment fragment = (TvPlayerFragment) getFragmentManager()
                    .findFragmentById(R.id.playback_controls_fragment);
            if (fragment != null && fragment.getSelectedAction() != null)
                fragment.onItemClicked(fragment.getSelectedAction());

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key releases are forwarded to the view; the media stop key also closes the player
        // through onBackPressed.
        if (playerView != null) {
         playerView.onKeyUp(keyCode);
        }

        if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            onBackPressed();

        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns the activity set in onCreate.
     */
    public static PlayerActivity getInstance() {
        return instance;
    }
}
