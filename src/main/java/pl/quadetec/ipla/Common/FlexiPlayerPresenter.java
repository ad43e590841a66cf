/*
 * Drives playback of one media item in a FlexiPlayer. play and playFromNavigation start a
 * PlaybackLoader on a new thread. startPlayback installs DRM callbacks on flexiUtils, posts a
 * preview GuiDef when online and downloads adverts for AdvertsListener; setAdverts then builds the
 * player in initPlayer (sources, GUI config, modules, report systems, FMC) and starts it. The lock
 * serialises creating and releasing player and fmcModule across threads. The GUI callback and the
 * error, state and FMC listeners must be set before initPlayer, and releasePlayer clears the
 * context, callbacks and flexiUtils.
 */
package pl.quadetec.ipla.Common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.format.DateUtils;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.stats.UserAgentProvider;
import app.stats.gemius.ReleaseModule;
import app.subtitles.SubtitleModule;
import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.downloader.DownloaderPackage;
import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.Ad;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexidata.sources.SwirlyAd;
import pl.prinodex.flexidataadapter.media.Advert;
import pl.prinodex.flexidataadapter.media.FlexiUtils;
import pl.prinodex.flexidataadapter.media.MediaId;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexidataadapter.media.Subtitle;
import pl.prinodex.flexidataadapter.media.Timeline;
import pl.prinodex.flexidataadapter.media.WatchedContentData;
import pl.prinodex.flexidataadapter.media.adverts.AdvertDownloader;
import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;
import pl.prinodex.flexigui.FlexiGui;
import pl.prinodex.flexigui.utils.ASPECT;
import pl.prinodex.flexigui.utils.GuiConfig;
import pl.prinodex.flexigui.utils.GuiConfigBuilder;
import pl.prinodex.flexigui.utils.GuiHelpers;
import pl.prinodex.flexiplayer.FlexiPlayer;
import pl.prinodex.flexiplayer.player.AllPlayersFactory;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.util.PlayerUtils;
import pl.prinodex.flexireportbuilder.StatsBuilder;
import pl.prinodex.flexistats.BaseReportSystem;
import pl.prinodex.fmcmodule.FmcExternalListener;
import pl.prinodex.fmcmodule.FmcModule;
import pl.prinodex.overlayadvert.OverlayModule;
import pl.prinodex.pseudodrmcallback.Gm20PseudoDrmCallback;
import pl.prinodex.watchedcontent.WatchedContent;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentUtils;
import pl.prinodex.wvdrmcallback.Gm20WidevineDrmCallback;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Flexi.FlexiConfig;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.Session;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentManager;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.AppUtils;

public class FlexiPlayerPresenter {
    private static final String TAG = "FlexiPlayerPresenter";

    /**
     * Guards creation and release of player and fmcModule, because startPlayback, initPlayer and
     * releasePlayer can be reached from different threads, such as the one startPlaybackThread
     * starts.
     */
    private final Object lock = new Object();
    /**
     * FlexiPlayer instance
     */
    private FlexiPlayer player;

    private String description;
    private String currentProgram;

    /**
     * initPlayer returns without building a player when no callback is set, and calls onPlayerInit
     * under the lock before it creates the player.
     */
    public interface GuiCallback {
        FlexiGui getFlexiGui();

        View.OnClickListener getCloseListener();

        View.OnClickListener getSeeAlsoListener();

        View.OnClickListener getTvListener();

        View.OnClickListener getFullScreenListener();

        void onPlayerInit();
    }

    /**
     * Callback used in communication with UI modules of FlexiPlayer
     */
    private GuiCallback guiCallback;

    /**
     * Object representing current media and play request data
     */
    PlaybackItem playbackItem;

    /**
     * Listener receiving the preview GuiDef
     */
    private GuiDefListener guiDefListener;

    /**
     * Activity context
     */
    Context context;

    /**
     * One-shot flag: getStartPosition reads it, resets it to false, and picks the head timeline
     * end over the saved resume time for that one call.
     */
    private boolean pendingResume;
    /**
     * Passed into AllPlayersFactory each time initPlayer creates a player.
     */
    boolean initialized;

    public interface GuiDefListener {
        void onGuiDef(GuiDef guiDef);
    }

    public void setGuiDefListener(GuiDefListener guiDefListener) {
        this.guiDefListener = guiDefListener;
    }

    public interface ReadyListener {

        void onReady();
    }

    public interface CloseListener {
        void onClose();
    }

    ReadyListener readyListener;

    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    CloseListener closeListener;

    GenericPlayer.ErrorListener errorListener;
    private GenericPlayer.StateListener stateListener;

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    FmcModule fmcModule;
    private FmcExternalListener fmcListener;

    FlexiUtils flexiUtils;
    /**
     * Handed to the GUI in initPlayer; releasePlayer sets this and qualityChangedListener to null.
     */
    private CustomModule.ExternalEventListener externalEventListener = new ExternalEventAdapter(this);
    private GenericPlayer.QualityChangedListener qualityChangedListener = new QualityChangeListener(this);

    /**
     * GUI definition for current media
     */
    GuiDef guiDef;

    private FlexiConfig config;

    /**
     * Copied into the VideoInfo when initPlayer builds the player.
     */
    private boolean infoMaterialFromFmc;

    public FlexiPlayerPresenter(Context context, FlexiConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Uses only the first media id of the playback queue and returns silently when the queue is
     * missing or empty. Any exception from the media fetch or GuiDef setup is caught, so a failed
     * preview never stops playback from starting. The GuiDef is posted to the main thread and also
     * handed to guiDefListener directly on the calling thread.
     */
    private void buildPreviewGuiDef() {
        if (playbackItem == null || playbackItem.playbackQueue == null || playbackItem.playbackQueue.mediaIds == null || playbackItem.playbackQueue.mediaIds.isEmpty()) {
            return;
        }

        try {
            String mediaId = playbackItem.playbackQueue.mediaIds.get(0).id;
            MediaDef mediaDef = MediaCache.getInstance().fetchMedia(mediaId, 1);
            GuiDef guiDef = new GuiDef();
            guiDef.setCpid(mediaDef.getMediaCpid());
            guiDef.setMediaId(mediaDef.getMediaId());
            guiDef.setTitle(mediaDef.getTitle());
            guiDef.setImageUrl(mediaDef.getScaledImageUrl(290, 170, false, false));
            guiDef.setWidth(160);
            guiDef.setHeight(90);

            postGuiDef(guiDef);
            if (guiDefListener != null) {
                guiDefListener.onGuiDef(guiDef);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the 16:9 aspect name when no "aspect" preference is stored.
     */
    private ASPECT getAspect() {
        return GuiHelpers.findAspect(SharedPreferencesUtils.getString("aspect", ASPECT.A16X9.getName()));
    }

    /**
     * Example: a stored "quality_best" gives BEST. A missing preference defaults to
     * "quality_last", and that or any unknown string gives LAST.
     */
    final Quality.TYPE getDefaultQuality() {
        final String value = SharedPreferencesUtils.getString("settings_quality_default", "quality_last");
        Quality.TYPE type;

        switch (value) {
            case "quality_best":
                type = Quality.TYPE.BEST;
                break;
            case "quality_worst":
                type = Quality.TYPE.WORST;
                break;
            default:
                type = Quality.TYPE.LAST;
        }
        return type;
    }

    /**
     * Adds four report systems to the player: RedEvents, Gemius Audience, Gemius Prism and Gemius
     * Stream. It needs player and flexiUtils already set, which is why initPlayer calls it only
     * after creating the player.
     */
    private void sendStats() {
        // Offline playback clears the report data (PlaybackLoader), so it reports nothing.
        if (playbackItem.reporting == null) return;
        String cpid = "40603";
        String tag = playbackItem.reporting.redevents.section + "/" + cpid;
        String ca = playbackItem.reporting.redevents.ca;
        String deviceType = ScreenUtils.isTelevision() ? "AndroidTV" : "Android";
        String appName = "ipla";

        BaseReportSystem reportings = StatsBuilder.buildRedEventsFromItem(flexiUtils.getPlaybackItem(), tag, ca, true);
        player.addReportSystem(reportings);
        player.addReportSystem(StatsBuilder.buildGemiusAudience(flexiUtils.getPlaybackItem(), context, UserAgentProvider.getUserAgent(), appName, deviceType));
        // Recomputes the same value as above.
        deviceType = !ScreenUtils.isTelevision() ? "Android" : "AndroidTV";
        player.addReportSystem(StatsBuilder.buildGemiusPrism(flexiUtils.getPlaybackItem(), context, UserAgentProvider.getUserAgent(), appName, deviceType));
        player.addReportSystem(StatsBuilder.buildGemiusStream(flexiUtils.getPlaybackItem(), context, UserAgentProvider.getUserAgent(), "mobile", "ipla_player"));
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    public void stopPlayer() {
        if (player != null) {
            player.playWithoutEvent();
        }
    }

    /**
     * initDrm must run first because it creates flexiUtils when none exists, and downloadAdverts
     * below needs it. The NewApi suppression covers initDrm's API 18 requirement.
     */
    @SuppressLint("NewApi")
    public void startPlayback() {
        synchronized (lock) {
            initDrm(playbackItem);

            // The preview needs a network fetch, so it is skipped in offline mode or without a
            // connection.
            if (!IplaProcess.getInstance().isOfflineModeEnabled() && ConnectionUtils.isConnected()) {
                buildPreviewGuiDef();
            }

            // The advert request carries the device id, the screen size and the resume time in
            // milliseconds from getResumeTimeMs.
            AdvertDownloader.Config advertConfig = new AdvertDownloader.Config(ConfigurationManager.getInstance().getDeviceId(),
                    new int[]{ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()}, getResumeTimeMs(playbackItem));

            flexiUtils.downloadAdverts(advertConfig, new AdvertsListener(this));
        }
    }

    /**
     * Player release errors of any kind are ignored so the rest of the cleanup always runs.
     * Dropping context, callbacks and flexiUtils means this presenter cannot build another player
     * until they are set again.
     */
    public void releasePlayer() {
        synchronized (lock) {
            try {
                if (player != null) {
                    player.release();
                }
            } catch (Throwable t) {
            }

            player = null;
            context = null;
            fmcListener = null;
            qualityChangedListener = null;
            externalEventListener = null;
            guiCallback = null;
            flexiUtils = null;

            if (fmcModule != null) {
                fmcModule.release();
            }
            fmcModule = null;

            // A download package is paused only when it is not DASH and has no files on disk.
            if (playbackItem == null || playbackItem.mediaItem == null || playbackItem.mediaItem.mediaId == null) return;

            DownloaderPackage downloadPackage = IplaProcess.getInstance().getDownloadManager().getPackage(playbackItem.mediaItem.mediaId.id);
            if (downloadPackage != null && !downloadPackage.isDashPackage() && !downloadPackage.hasFilesOnDisk()) {
                downloadPackage.pauseFiles();
            }
        }
    }

    public void finishPlayer() {
        if (player != null) {
            player.playWithoutEvent();
        }
    }

    public void resumePlayer() {
        if (player != null) {
            player.play();
        }
    }

    public void suspendPlayer() {
        if (player != null) {
            player.resume();
        }
    }

    /**
     * Example: after setPendingResume(true) the first call returns the head timeline end and
     * clears the flag, and later calls return the saved resume time.
     */
    private int getStartPosition(PlaybackItem playbackItem) {
        if (pendingResume) {
            pendingResume = false;
            return getTimelinePosition(playbackItem);
        } else {
            return getResumeTimeMs(playbackItem);
        }
    }

    public PlaybackItem getPlaybackItem() {
        return playbackItem;
    }
    public int getProgress() {
        return player != null ? player.getCurrentMaterialProgress() : 0;
    }

    public boolean hasPlayer() {
        return player != null;
    }

    public boolean hasPlaybackItem() {
        return playbackItem != null;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Returns seenPercent, a percentage rather than a time, and 0 when there is no item or no
     * data.
     */
    private int getWatchedPosition(PlaybackItem playbackItem) {
        if (playbackItem == null) {
            return 0;
        }
        if (playbackItem.watchedContentData == null) {
            return 0;
        }
        return playbackItem.watchedContentData.seenPercent;
    }

    public void setInfoMaterialFromFmc(boolean infoMaterialFromFmc) {
        this.infoMaterialFromFmc = infoMaterialFromFmc;
    }

    /**
     * Checked in order: Wi-Fi always autoplays, a connection without a mobile network (for example
     * wired) autoplays, and a mobile network autoplays only when "settings_3g_autoplay" is on.
     * Example: mobile only with the setting off gives false.
     */
    public boolean shouldAutoPlay() {
        boolean enableAutoplay3g = SharedPreferencesUtils.getBoolean("settings_3g_autoplay", false);
        boolean isConnected = ConnectionUtils.isConnected();
        boolean isWifiConnected = ConnectionUtils.isWifiConnected(context);
        boolean hasMobileNetwork = ConnectionUtils.hasMobileNetwork(context);


        if (isWifiConnected) {
            return true;
        } else if (isConnected && !hasMobileNetwork) {
            return true;
        } else if (hasMobileNetwork && enableAutoplay3g) {
            return true;
        } else {
            return false;
        }
    }

    public void setPendingResume(boolean pendingResume) {
        this.pendingResume = pendingResume;
    }

    /**
     * Compares the locally stored record with the item's own data and uses the one
     * WatchedContentUtils reports as newer. An item watched to 90% or more restarts at 0.
     * Otherwise lastDuration, in seconds, is scaled to milliseconds. Example: lastPercent 45 and
     * lastDuration 600 give 600000; lastPercent 92 gives 0. It returns 0 when neither record
     * exists.
     */
    private int getResumeTimeMs(PlaybackItem playbackItem) {
        WatchedContentData watchedContentData = WatchedContent.getWatchedContentData(playbackItem.mediaItem.id);

        if (playbackItem != null && (watchedContentData != null || playbackItem.watchedContentData != null)) {
            int resumer;

            if (WatchedContentUtils.hasWatchedContentDataLatestTimestamp(watchedContentData, playbackItem.watchedContentData)) {
                if (playbackItem.watchedContentData.lastPercent >= 90d) {
                    resumer = 0;
                } else {
                    resumer = playbackItem.watchedContentData.lastDuration;
                }
            } else {
                if (watchedContentData.lastPercent >= 90d) {
                    resumer = 0;
                } else {
                    resumer = watchedContentData.lastDuration;
                }
            }

            return resumer * (int) DateUtils.SECOND_IN_MILLIS;
        }

        return 0;
    }

    /**
     * Items with zero duration start full screen. showAdvertTime is true when the first source is
     * an advert. Both "close" and "CLOSE" map to the close listener.
     */
    private GuiConfig buildGuiConfig(boolean showAdvertTime) {
        ASPECT aspect = getAspect();

        return new GuiConfigBuilder()
                .setFullScreen(playbackItem.mediaItem.duration == 0)
                .setControls(showAdvertTime)
                .setListener("close", guiCallback.getCloseListener())
                .setListener("fullScreen", guiCallback.getFullScreenListener())
                .setListener("TV", guiCallback.getTvListener())
                .setListener("SEE_ALSO", guiCallback.getSeeAlsoListener())
                .setListener("CLOSE", guiCallback.getCloseListener())
                .setAspect(aspect)
                .build();
    }

    /**
     * Each call starts a new plain thread running PlaybackLoader, so the loading work is done off
     * the calling thread.
     */
    private void startPlaybackThread(final String mediaId, final int mediaType, final boolean loadWithoutSession) {
        DebugLog.verbose(TAG, "getPlaybackItemAndPlay");
        new Thread(new PlaybackLoader(this, loadWithoutSession, mediaId, mediaType)).start();
    }

    /**
     * Returns the position stored in the head timeline, or 0 when there is none.
     */
    private int getTimelinePosition(PlaybackItem playbackItem) {
        HashMap<String, Timeline> timelines = playbackItem.mediaItem.playback.timelines;
        if (timelines != null && timelines.get(Timeline.HEAD_TYPE) != null) {
            return playbackItem.mediaItem.playback.timelines.get(Timeline.HEAD_TYPE).end;
        }
        return 0;
    }

    public void play(String mediaId, int mediaType) {
        startPlaybackThread(mediaId, mediaType, false);
    }

    /**
     * progress is the player's percentage, 0 when there is no player, and currentDuration scales
     * the media duration by it. Example: duration 3000 at 40% gives 3000*40/100 = 1200,
     * multiplying first so the integer division truncates only once. A missing record is created
     * with the media id and cpid. Any exception is caught and printed.
     */
    public void saveWatchedContent(MediaDef mediaDef) {
        try {
            WatchedContent watchedContentManager = WatchedContentManager.getInstance();

            WatchedContentData watchedContent = WatchedContent.getWatchedContentData(mediaDef.mediaId);
            if (watchedContent == null) {
                watchedContent = WatchedContentUtils.getEmptyWatchedContentDataInstance();
                watchedContent.mediaId = new MediaId();
                watchedContent.mediaId.id = mediaDef.mediaId;
                watchedContent.mediaId.index = mediaDef.mediaCpid;
            }
            int progress = getProgress();
            int currentDuration = mediaDef.duration * progress / 100;

            watchedContent.lastPercent = progress;
            watchedContent.lastDuration = currentDuration;
            watchedContent.lastWatchTime = WatchedContentUtils.getCurrentDate();
            WatchedContentManager.getInstance().save(watchedContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActivityPaused(boolean paused) {
        if (player != null) {
            player.setActivityPaused(paused);
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Built from the global reporting configuration rather than from the playback item, with the
     * section joined to the same cpid string that sendStats uses.
     */
    final BaseReportSystem buildReportSystem(String mediaId, int mediaType) {
        String key = ConfigurationManager.getInstance().getReporting().redevents.key;
        String ca = ConfigurationManager.getInstance().getReporting().redevents.caCode;

        String cpid = "40603";
        String sectionId = ConfigurationManager.getInstance().getReporting().redevents.section + "/" + cpid;

        return StatsBuilder.buildRedEvents(mediaId, mediaType, sectionId, ca, -1, key, -1, true);
    }

    protected String getClientId() {
        return SharedPreferencesUtils.getString("client_id", null);
    }

    /**
     * Does nothing unless the FMC module is enabled in config. When the condition holds it builds
     * the module through createFmcModule, which fills the fmcModule field. The module is then
     * registered with the player both as a module and as its FMC manager. Exceptions are swallowed
     * so initPlayer still reaches player.start.
     */
    private void attachFmcModule(GuiDef guiDef) {
        if (!config.isEnabled(FlexiConfig.MODULE.FMC)) return;

        try {
            if (fmcModule == null ||
                    context == null ||
                    playbackItem == null && guiCallback != null && guiCallback.getFlexiGui() != null) {
                createFmcModule(context, guiCallback.getFlexiGui(), playbackItem, guiDef);
            }
            if (player != null) {
                player.addModule(fmcModule);
                player.setFmcModuleManager(fmcModule);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGuiCallback(GuiCallback guiCallback) {

        this.guiCallback = guiCallback;
    }

    /**
     * The old player and FMC module are released under the lock before the new item loads, so two
     * players never exist at once. The pending flag is set before loading so the new item picks
     * its start position from it.
     */
    public void playFromNavigation(String mediaId, int mediaType, boolean pendingResume) {
        synchronized (lock) {
            if (player != null) {
                player.release();
            }
            player = null;
            if (fmcModule != null) {
                fmcModule.release();
            }
            fmcModule = null;
        }

        setPendingResume(pendingResume);
        play(mediaId, mediaType);

        // The navigation event uses code 12 for media type 1 and 21 for any other type, in both
        // code arguments.
        AppEvents.getInstance().sendEvent(
                AppEventFactory.navigationEvent(mediaType == 1 ? 12 : 21,
                        mediaType == 1 ? 12 : 21,
                        null, null,
                        mediaType, mediaId)
        );
    }

    public void setActivityMinimized(boolean minimized) {
        if (player != null) {
            player.setActivityMinimized(minimized);
        }
    }

    public void setCurrentProgram(String currentProgram) {
        this.currentProgram = currentProgram;
    }

    List<Ad> getOverlayAds() {
        Ad ad = new Ad(
                "http://www.hit.stat24.com/files/x/rhh/mfjpmzf/mckspspglu/650x150_Kiepscy_redakcyjnie_Sample.jpg",
                2, 15, "", "das", "http://www.onet.pl", 650, 150);

        return Collections.singletonList(ad);
    }

    /**
     * Returns without a player when there is no GUI callback or when buildSources yields nothing.
     * The GUI is configured before the player exists. Inside the lock any previous player is
     * released, then the new one gets listeners, sources, video info and modules. Overlay and
     * subtitle modules are added only when enabled; ReleaseModule is added every time. Reporting
     * and FMC follow because they need the player, and start comes last.
     */
    private void initPlayer(List<Advert> adverts, List<Advert> overlayAdverts, Advert skipAd, int advertDuration) {
        DebugLog.verbose(TAG, "initPlayer");
        if (guiCallback == null) {
            DebugLog.verbose(TAG, "return cause guiCallback is null");
            return;
        }

        synchronized (lock) {
            guiCallback.onPlayerInit();
        }
        FlexiGui flexiGui = guiCallback.getFlexiGui();
        if (flexiGui != null) {
            flexiGui.setExternalEventListener(externalEventListener);
        }

        flexiUtils.setRemoveAdsListener(new PaymentClickListener(this));
        flexiUtils.setGotoAdListener(new GoToAdListener(this));
        flexiUtils.setDefaultQuality(qualityChangedListener.getDefaultQuality());
        flexiUtils.setWidevineSupported(AppUtils.isWidevineSupported());
        flexiUtils.setFilterMismatchedQualitiesEnabled(true);

        List<Source> sources = flexiUtils.buildSources(advertDuration, adverts, skipAd);

        SwirlyAd swirlyAd = new SwirlyAd("http://hit.stat24.com/files/wirmexmmzc/mnptmkmlte/nyan-cat.gif", 0, 3, "", "http://clickedd", "h");

        if (sources == null || sources.isEmpty()) return;

        guiCallback.getFlexiGui().configure(buildGuiConfig(sources.get(0).isAdSource()));

        synchronized (lock) {
            if (player != null) {
                player.release();
            }

            // Error and state listeners are read here, so setErrorListener and setStateListener
            // must be called before this point to take effect.
            player = new FlexiPlayer(context, flexiGui, ConfigurationManager.getInstance().getDeviceId(), new AllPlayersFactory(true, true, null, initialized));
            player.setErrorListener(errorListener);
            player.setStateListener(stateListener);

            player.setSources(sources);

            player.setMaterialId(playbackItem.mediaItem.mediaId.id);

            VideoInfo videoInfo = flexiUtils.createVideoInfo();
            videoInfo.setDescription(description);
            videoInfo.setCurrentProgram(currentProgram);
            videoInfo.setInfoMaterialFromFmc(infoMaterialFromFmc);

            player.setVideoInfo(videoInfo);

            if (config.isEnabled(FlexiConfig.MODULE.OVERLAY)) {
                List<Ad> overlayAds = flexiUtils.toAds(overlayAdverts);
                CustomModule overlayModule = createOverlayModule(overlayAds, flexiGui, context);
                player.addModuleAndSync(overlayModule);
            }

            if (config.isEnabled(FlexiConfig.MODULE.SUBTITLES)) {
                List<Subtitle> subtitles = flexiUtils.buildSubtitles();
                CustomModule subtitleModule = createSubtitleModule(subtitles, ((CustomModule.CustomEventListener) flexiGui), context);
                player.addModuleAndSync(subtitleModule);
            }

            player.addModuleAndSync(ReleaseModule.create());

            player.setQualityChangedListener(qualityChangedListener);

            sendStats();
            attachFmcModule(guiDef);

            player.start();
        }
    }

    /**
     * The advert request settings for the item as it is now: device id, screen size and the
     * resume time.
     */
    final AdvertDownloader.Config buildAdvertConfig(PlaybackItem playbackItem) {
        return new AdvertDownloader.Config(ConfigurationManager.getInstance().getDeviceId(),
                new int[]{ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()}, getResumeTimeMs(playbackItem));
    }

    /**
     * Builds the player from the downloaded adverts (video, overlay and swirly). The pre-rolls
     * are not cut to a time limit (0).
     */
    final void setAdverts(List<Advert> videoAdverts, List<Advert> overlayAdverts, Advert swirlyAdvert, AdvertDownloader.Config advertConfig) {
        synchronized (lock) {
            initPlayer(videoAdverts, overlayAdverts, swirlyAdvert, 0);
        }
    }

    /**
     * The overlay covers 75% of the screen width. flexiGui must implement CustomEventListener,
     * otherwise the cast throws ClassCastException.
     */
    private CustomModule createOverlayModule(List<Ad> overlays, final FlexiGui flexiGui, final Context context) {
        OverlayModule overlayModule = new OverlayModule(context);
        overlayModule.setOverlayAdverts(overlays);
        overlayModule.setPercentOfScreenWidth(75f);
        overlayModule.setListener((CustomModule.CustomEventListener) flexiGui);

        return overlayModule;
    }

    /**
     * Returns null when there are no subtitles. Only the first track whose name matches the saved
     * language, case-insensitively and "pl" by default, is marked forced. The enabled flag is true
     * only for the string "true" in any case. The size string is passed through unchanged.
     */
    private CustomModule createSubtitleModule(List<Subtitle> subtitles, CustomModule.CustomEventListener listener, final Context context) {
        if (subtitles == null)
            return null;

        String subtitlesEnabled = SharedPreferencesUtils.getString("subtitles-enabled", "false");
        String subtitleTrack = SharedPreferencesUtils.getString("subtitles-lang", "pl");
        String subtitlesSize = SharedPreferencesUtils.getString("subtitles-size", "Średnie");

        for (Subtitle subtitle : subtitles) {
            if (subtitle.name.equalsIgnoreCase(subtitleTrack)) {
                subtitle.forced = true;
                break;
            }
        }

        boolean subtitlesEnabledMaterial = Boolean.parseBoolean(subtitlesEnabled);

        SubtitleModule module = new SubtitleModule(subtitlesSize, subtitles, context, subtitlesEnabledMaterial);
        module.setListener(listener);
        return module;
    }

    /**
     * The Widevine license URL comes from the selected source and is null when the source lacks
     * one. Without a session the id and key are null and the expiry is -1. Both DRM callbacks
     * share one request id from nextRequestId. flexiUtils is created only when missing, so an
     * existing instance is kept and only gets new callbacks.
     */
    @RequiresApi(api = 18)
    private void initDrm(final PlaybackItem playbackItem) {
        final String drmUrl = null;
        final MediaSource source = PlayerUtils.selectSourceFromItem(playbackItem, playbackItem.playbackUrl);

        String widevineUrl = source != null &&
                source.authorizationServices != null &&
                source.authorizationServices.widevine != null
                ? source.authorizationServices.widevine.licenseUrl
                : drmUrl;
        AccountManager accountManager = AccountManager.getInstance();
        Session session = accountManager.getSession();
        String sessionId = session != null ? session.getId() : null;
        String sessionKey = session != null ? session.getKey() : null;
        String requestId = accountManager.nextRequestId();
        int expirationTime = session != null ? session.getKeyExpirationTime() : -1;
        String userId = accountManager.getFallbackLogin();

        Gm20WidevineDrmCallback widevineDrmCallback = new Gm20WidevineDrmCallback(context, widevineUrl, sessionId, sessionKey, requestId, expirationTime, playbackItem.watched, playbackItem, ConfigurationManager.getInstance().getDeviceId(), userId);
        Gm20PseudoDrmCallback pseudoDrmCallback = new Gm20PseudoDrmCallback(context, ConfigurationManager.getInstance().getPseudoDrmUrl(), sessionId, sessionKey, requestId, expirationTime, playbackItem, ConfigurationManager.getInstance().getDeviceId(), userId, playbackItem.watched);

        if (flexiUtils == null) {
            flexiUtils = new FlexiUtils(playbackItem);
        }

        flexiUtils.setDrmCallback(widevineDrmCallback, FlexiUtils.DRM.WIDEVINE);
        flexiUtils.setDrmCallback(pseudoDrmCallback, FlexiUtils.DRM.PSEUDO);
    }

    /**
     * Assigns the fmcModule field only when the item has timelines; otherwise the field keeps its
     * previous value. The method always returns null, so callers read fmcModule instead of the
     * result.
     */
    private CustomModule createFmcModule(Context context, FlexiGui flexiGui, PlaybackItem playbackItem, GuiDef guiDef) {
        if (playbackItem != null && playbackItem.mediaItem != null && playbackItem.mediaItem.playback != null && playbackItem.mediaItem.playback.timelines != null) {
            Timeline headTimeline = playbackItem.mediaItem.playback.timelines.get(Timeline.HEAD_TYPE);
            Timeline tailTimeline = playbackItem.mediaItem.playback.timelines.get(Timeline.TAIL_TYPE);

            fmcModule = new FmcModule(context, headTimeline, tailTimeline, guiDef);
            fmcModule.setListener((CustomModule.CustomEventListener) flexiGui);
            fmcModule.setFmcListener(fmcListener);
        }
        return null;
    }

    /**
     * Creates the FMC module for the current item on the GUI that guiCallback gives (none after
     * releasePlayer).
     */
    final void createFmcModule(GuiDef guiDef) {
        createFmcModule(context, guiCallback != null ? guiCallback.getFlexiGui() : null, playbackItem, guiDef);
    }

    /**
     * Posting through a main-looper Handler runs SetDefTask on the UI thread, whichever thread
     * calls this.
     */
    private void postGuiDef(GuiDef guiDef) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SetDefTask(this, guiDef));
    }

    /**
     * Read only when the FMC module is created, so it must be set before then.
     */
    public void setFmcListener(FmcExternalListener fmcListener) {
        this.fmcListener = fmcListener;
    }

    public void setErrorListener(GenericPlayer.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setStateListener(GenericPlayer.StateListener stateListener) {
        this.stateListener = stateListener;
    }
}
