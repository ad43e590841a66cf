/*
 * Coordinates a PlayerManager with the GUI, custom modules, the reporting facade and an optional
 * FmcModuleManager. The constructor creates the manager and wires the internal listener objects;
 * each of these receives this controller and works on its package-visible fields. The facade's
 * start() supplies sources, listeners and reporting before playback, and play(true) and
 * setActivityMinimized depend on setReportSystems and setQualityChangeListener having run. A 500
 * ms timer pushes position to the modules and GUI. Deferred INIT and SET_DISPLAY commands wait in
 * pendingCommands until the player reaches their required state.
 */
package pl.prinodex.flexiplayer.controller;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.prinodex.commonutils.Log;
import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexigui.FlexiGui;
import pl.prinodex.flexigui.FlexiGuiSurfaceListener;
import pl.prinodex.flexigui.FlexiGuiToPlayerEvents;
import pl.prinodex.flexigui.FlexiPlayerToGuiEvents;
import pl.prinodex.flexiplayer.ReportSystemFacade;
import pl.prinodex.flexiplayer.playback.listener.OnPlaybackPositionUpdatedListener;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerData;
import pl.prinodex.flexiplayercore.player.PlayerError;
import pl.prinodex.flexiplayercore.player.PlayerManager;
import pl.prinodex.flexiplayercore.player.PlayerManagerCommand;
import pl.prinodex.flexiplayercore.player.players.PlayerFactory;
import pl.prinodex.flexiplayercore.player.util.VolumeChecker;
import pl.prinodex.flexistats.ReportStaticData;
import pl.prinodex.flexistats.dto.SOURCE;
import pl.prinodex.flexistats.errors.PlayerErrorInfo;
import pl.prinodex.flexistats.events.InterruptedEvent;
import pl.prinodex.flexistats.events.PauseActivityEvent;
import pl.prinodex.flexistats.events.PlayUIActionEvent;
import pl.prinodex.fmcmodule.FmcModuleManager;

public class PlayerController {
  private static final String TAG = "PlayerController";
  /**
   * Monitor guarding every walk of pendingCommands in handlePendingCommands.
   */
  final Object commandLock = new Object();
  String materialId;
  /**
   * Divisor in getCurrentMaterialProgress.
   */
  int materialDuration;
  int surfaceHeight;
  int currentMaterialPosition;
  int surfaceWidth;
  private FmcModuleManager fmcModuleManager;
  private List<CustomModule> modules = new ArrayList<>();
  OnPlaybackPositionUpdatedListener positionListener;
  FlexiGui flexiGui;
  Quality quality;
  PlayerManager playerManager;
  ReportSystemFacade reportSystems;
  GenericPlayer.EventListener eventListener;
  GenericPlayer.ErrorListener errorListener;
  GenericPlayer.QualityChangedListener qualityChangeListener;
  GenericPlayer.StateListener stateListener;
  boolean sourcesLoaded = false;
  boolean autoPlay = false;
  boolean paused = false;
  Source currentSource;
  boolean buffering = false;
  boolean errorOccurred = false;
  boolean allowPlayback = true;
  boolean activityMinimized = false;
  /**
   * Deferred commands. Each runs once, when handlePendingCommands is called with its required
   * state.
   */
  List<PlayerManagerCommand> pendingCommands;
  FlexiPlayerToGuiEvents guiEvents;
  int positionBeforeSeek;
  VideoInfo videoInfo;
  int mediaType;
  String lastMaterialId;
  VolumeChecker volumeChecker;
  /**
   * The listener objects are built during field initialisation, before the constructor body, so
   * they already exist when handed to the manager.
   */
  private GenericPlayer.StateListener internalStateListener = new PlayerStateListener(this);
  private VolumeChecker.VolumeListener volumeListener = new VolumeChangeListener(this);
  private GenericPlayer.ErrorListener internalErrorListener = new PlayerErrorListener(this);
  private GenericPlayer.EventListener internalEventListener = new PlayerEventListener(this);
  FlexiGuiToPlayerEvents guiToPlayerEvents = new PlayerGuiEventHandler(this);
  private FlexiGuiSurfaceListener surfaceListener = new PlayerSurfaceCallback(this);
  private Timer positionTimer;
  private TimerTask positionTask;
  boolean mediaSetUp;
  CustomModule.ModuleActionListener moduleActionListener = new ModuleActionHandler(this);

  /////////////////////////////////////////////////////////////////////////////////////////////////

  //**** konstruktory ****//

  /**
   * Konstruktor podstawowy.
   *
   * @param context       context aplikacji
   */
  public PlayerController(Context context, String userAgent, PlayerFactory playerFactory) {
    Log.debug(TAG, "constructor");
    playerManager = new PlayerManager(playerFactory, context, userAgent);
    playerManager.setPlayerStateListener(internalStateListener);
    playerManager.setErrorListener(internalErrorListener);
    playerManager.setEventListener(internalEventListener);

    pendingCommands = new ArrayList<>();

    // The volume checker is created last and reports to volumeListener.
    volumeChecker = new VolumeChecker(context, volumeListener);
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Zwraca prognozowaną pozycję w jakiej znajduje się przełączany materiał, w procentach.
   */
  public int getCurrentMaterialProgress() {
    // Integer percentage, e.g. position 30 with duration 120 gives 25. A zero duration yields
    // Infinity, which the cast turns into Integer.MAX_VALUE, or NaN for 0/0, which becomes 0.
    return (int) ((double) currentMaterialPosition / materialDuration * 100);
  }

  /**
   * Zwraca aktualną pozycję na przełączanym materiale, w procentach.
   */
  public int getCurrentProgress() {
    int position = 0;

    if (playerManager != null) {
      long duration = playerManager.getDuration();
      // Same truncating percentage from the manager's values, e.g. 45000 of 180000 ms gives 25.
      position = (int) ((double) playerManager.getCurrentPosition() / duration * 100);
    }
    Log.debug(TAG, "getCurrentProgress: " + position);

    return position;
  }

  public long getDuration() {
    if (playerManager != null) {
      return playerManager.getDuration();
    } else {
      return 0;
    }
  }

  public FlexiGui getFlexiGui() {
    return flexiGui;
  }

  public void setActivityMinimized(boolean isMinimized) {
    // Reports only when minimizing during playback; passing false does nothing.
    if (isMinimized && isPlaying()) {
      // raportuj zatrzymanie
      reportSystems.reportEvent(new PauseActivityEvent(mediaType, playerManager.getPlaybackTime(), this.quality.getQualityString(), SOURCE.VIDEO));
    }
  }

  public void setActivityPaused(boolean isPaused) {
    playerManager.setActivityPaused(isPaused);
  }

  public void setAutoPlay(boolean autoPlay) {
    Log.debug(TAG, "setAutoplay: " + autoPlay);
    this.autoPlay = autoPlay;
  }

  public void setErrorListener(GenericPlayer.ErrorListener listener) {
    Log.debug(TAG, "setErrorListener");
    errorListener = listener;
  }

  public void setEventListener(GenericPlayer.EventListener listener) {
    Log.debug(TAG, "setEventListener");
    eventListener = listener;
  }

  public void setFlexiGui(FlexiGui flexiGui) {
    this.flexiGui = flexiGui;
    // The GUI gets the surface callback at once, so a null GUI throws here.
    this.flexiGui.setSurfaceListener(surfaceListener);
  }

  public void setFmcModuleManager(FmcModuleManager fmcModuleManager) {
    this.fmcModuleManager = fmcModuleManager;
  }

  public void setMaterialId(String materialId) {
    this.materialId = materialId;

    // The id is also copied into the ReportStaticData singleton used by statistics.
    ReportStaticData.getInstance().setMaterialId(this.materialId);
  }

  public void setOnPlaybackPositionUpdatedListener(OnPlaybackPositionUpdatedListener listener) {
    this.positionListener = listener;
  }

  /**
   * Ustawia listener jakości oraz domyślną jakość.
   */
  public void setQualityChangeListener(GenericPlayer.QualityChangedListener listener) {
    qualityChangeListener = listener;

    // The working quality is the listener's default quality, or a Quality built from null when
    // there is no listener.
    if (qualityChangeListener != null) {
      quality = new Quality(qualityChangeListener.getDefaultQuality());
    } else {
      quality = new Quality(null);
    }
  }

  public void setReportSystems(ReportSystemFacade reportSystems) {
    this.reportSystems = reportSystems;
  }

  public void setStateListener(GenericPlayer.StateListener listener) {
    Log.debug(TAG, "setStateListener");
    stateListener = listener;
  }

  public void setVideoInfo(VideoInfo videoInfo) {
    this.videoInfo = videoInfo;
  }

  /**
   * Stopping shows every module, the opposite of startModules, which hides them.
   */
  final void stopModules() {
    if (modules == null) {
      return;
    }

    for (CustomModule module : modules) {
      module.show();
    }
  }

  final void updateModuleProgress() {
    if (currentSource != null) {
      notifyModulesPosition(playerManager.getCurrentPosition(), currentSource.isAdSource());
    }

    if (guiEvents != null) {
      // When not playing, -80 is passed in place of a live timestamp.
      long liveTimestamp = playerManager.isPlaying() ? playerManager.getCurrentLiveTimestamp() : -80L;

      guiEvents.onBufferUpdated(playerManager.getCurrentPosition(), liveTimestamp);
    }
  }

  /**
   * Sprawdza, czy następny materiał jest dostępny.
   */
  private boolean hasNextMaterial() {
    if (fmcModuleManager == null) {
      return false;
    }

    // A next material counts as available only while the FMC next-material manager reports that it
    // is showing.
    return fmcModuleManager.getNextMaterialManager().isShowing();
  }

  final void cancelPositionTimer() {
    if (positionTimer != null) {
      try {
        // cancel stops the timer thread and purge drops cancelled tasks; exceptions are swallowed
        // so cleanup always reaches the null assignment.
        positionTimer.cancel();
        positionTimer.purge();
      } catch (Exception e) {
      }
      positionTimer = null;
    }

    if (positionTask != null) {
      positionTask.cancel();
      // The empty synchronized block waits until no other thread holds the task's monitor.
      synchronized (positionTask) {
      }

      positionTask = null;
    }
  }

  /**
   * Uruchamia cykliczną aktualizację pozycji co 500 ms.
   */
  final void startPositionTimer() {
    // Cancelling first keeps a single timer running; a cancelled Timer cannot be reused, so a new
    // one is created.
    cancelPositionTimer();
    positionTimer = new Timer();
    positionTask = new PositionUpdateTask(this);
    try {
      // The first run has zero delay, then it repeats every 500 ms.
      positionTimer.schedule(positionTask, 0, 500);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Uruchamia moduły dla odtwarzacza.
   */
  final void startModules() {
    if (modules == null) {
      return;
    }

    // Each module starts hidden and gets the shared action listener.
    for (CustomModule module : modules) {
      module.hide();
      module.setActionListener(moduleActionListener);
    }
  }

  public void playWithoutEvent() {
    this.play(false);
  }

  /**
   * Zwalnia odtwarzacz, systemy raportowania, GUI oraz moduły.
   */
  public void release() {
    Log.debug(TAG, "release");
    if (playerManager != null) {
      // The manager is told to stop before it is released.
      playerManager.notifyStop();
      playerManager.release();
    }
    if (this.reportSystems != null) {
      // Subscribers are removed from the bus before the set is cleared; the set is the one
      // FlexiPlayer holds, so the facade's set is emptied too.
      this.reportSystems.unregisterAll();
      this.reportSystems.clearReportSystems();
    }

    if (flexiGui != null) {
      flexiGui.release();
    }

    if (modules != null) {
      for (CustomModule module : modules) {
        module.release();
      }
      // Modules are released, then the list is emptied, so a later release finds nothing to
      // release again.
      modules.clear();
    }
  }

  public void replay() {
    Log.debug(TAG, "replay");
    if (playerManager != null) {
      playerManager.replay();
    }
  }

  /**
   * Unlike play, resume reports nothing and tells the GUI that playback resumed.
   */
  public void resume() {
    Log.debug(TAG, "resume");
    if (playerManager != null) {
      playerManager.play();
    }

    if (this.guiEvents != null) {
      this.guiEvents.onPlaybackResumed();
    }

    if (this.hasNextMaterial()) {
      fmcModuleManager.getNextMaterialManager().start();
    }
  }

  public void pause() {
    Log.debug(TAG, "pause");
    if (playerManager != null) {
      playerManager.pause();
    }
    if (this.guiEvents != null) {
      // The GUI gets onLoading on pause. The next-material manager is stopped whenever an
      // FmcModuleManager is set, without the isShowing check used by play.
      this.guiEvents.onLoading();
    }
    if (fmcModuleManager != null) {
      fmcModuleManager.getNextMaterialManager().stop();
    }
  }

  /**
   * Przekazuje modułom flagę widoczności.
   */
  final void notifyModulesMinimized(boolean isMinimized) {
    if (modules == null) {
      return;
    }

    for (CustomModule module : modules) {
      // The flag is passed to setVisible as given.
      module.setVisible(isMinimized);
    }
  }

  public void setMediaSources(final List<Source> sources, final Quality defaultQuality, Quality defaultAudio, Quality.TYPE qualityType) {
    Log.debug(TAG, "setMediaSources");
    Log.debug(TAG, "sources size: " + ((sources != null) ? sources.size() : "null") + "defaultQuality: " + ((defaultQuality != null) ? defaultQuality.getQualityString() : "null"));
    // The loaded flag is reset and the manager released before the new items are set.
    sourcesLoaded = false;
    playerManager.release();
    playerManager.setItems(sources, defaultQuality, defaultAudio, qualityType);

    if (this.guiEvents != null) {
      // Autoplay is one-shot per call: when GUI events exist, the flag is cleared and a pause goes
      // through the GUI event handler.
      if (this.autoPlay) {
        //reset flagi autoplay...
        this.autoPlay = false;
        guiToPlayerEvents.pause();
      }
    }
  }

  public void play(boolean reportIt) {
    Log.debug(TAG, "play");

    playerManager.play();

    if (hasNextMaterial()) {
      fmcModuleManager.getNextMaterialManager().start();
    }

    // playWithoutEvent passes false, so nothing is reported.
    if (reportIt) {
      reportSystems.reportEvent(new PlayUIActionEvent(mediaType, playerManager.getPlaybackTime(), quality.getQualityString(), SOURCE.VIDEO));
    }
  }

  public void seekTo(long msec) {
    if (playerManager != null) {
      // The position is stored before seeking.
      positionBeforeSeek = (int)playerManager.getCurrentPosition();
      playerManager.seek(msec, false, false);
    }
  }

  void handlePendingCommands(GenericPlayer.State state) {
    synchronized (commandLock) {
      Iterator<PlayerManagerCommand> iterator = pendingCommands.iterator();

      while (iterator.hasNext()) {
        PlayerManagerCommand command = iterator.next();
        // A command runs only when its required state equals the given one; a null required state
        // matches only a null state. Non-matching commands stay queued.
        if (command.getRequiredState() == state || (command.getRequiredState() == null && state == null)) {
          switch (command.getCommand()) {
            case INIT:
              playerManager.init(true);
              break;
            case SET_DISPLAY:
              // The first argument of SET_DISPLAY is cast to SurfaceView.
              playerManager.setDisplay((SurfaceView) command.getArgs()[0]);
              break;
          }
          // Removal goes through the iterator to avoid ConcurrentModificationException, and
          // commands of any other type are removed without running.
          iterator.remove();
        }
      }
    }
  }

  List<Integer> toPercentages(long duration, List<Long> positions) {
    List<Integer> res = null;
    // Returns null for null or empty input.
    if (positions != null && (positions.size() > 0)) {
      res = new ArrayList<>();
      for (Long position : positions) {
        int percentage = Math.round(position * 100f / duration);
        // Only strictly interior percentages are kept: with duration 200000, positions 0, 50000
        // and 200000 give 0, 25 and 100, and only 25 is added.
        if (percentage > 0 && percentage < 100) {
          res.add(percentage);
        }
      }
    }
    return res;
  }

  protected void reportError(PlayerError error) {
    try {
      // Nothing is reported without statistics data.
      if (error != null && error.getStatisticsData() != null) {
        PlayerData.StatisticsData statisticsData = error.getStatisticsData();
        String qualityStr = getQualityForStats(statisticsData);
        PlayerErrorInfo info = new PlayerErrorInfo(error.getError().ordinal());
        boolean isAd = info.fatal = error.isAd();
        info.message = error.getVideoUrl();
        info.details = error.getWidevineLevel();

        // The event carries the error name, playback position and duration, the quality, and
        // ADVERT or VIDEO by the ad flag.
        InterruptedEvent interruptedEvent = new InterruptedEvent(
          error.getError().name(),
          "error",
          statisticsData.getPlayingPosition(),
          statisticsData.getPlayingDuration(),
          qualityStr,
          isAd ? SOURCE.ADVERT : SOURCE.VIDEO,
          null,
          info);
        reportSystems.reportEvent(interruptedEvent);
      }
    } catch (Throwable th) {
      // Any failure while building or posting the event is printed and not rethrown.
      th.printStackTrace();
    }
  }

  void notifyModulesOfMessage(String message) {
    if (modules == null) {
      return;
    }

    for (CustomModule module : modules) {
      module.setTitle(message);
    }
  }

  void notifyModulesSize(int width, int height) {
    if (modules == null) {
      return;
    }

    for (CustomModule m : modules) {
      m.setSize(width, height);
    }
  }

  void notifyModulesPosition(long position, boolean adSource) {
    // Milliseconds become whole seconds, e.g. 61999 becomes 61.
    int pos = (int) position / 1000;
    if (modules == null) {
      return;
    }

    for (CustomModule m : modules) {
      m.setFlag(pos, adSource);
    }
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////

  public void addModuleAndSync(CustomModule module, boolean needSync) {
    if (modules == null) {
      return;
    }
    // Unlike addModule, this neither hides the module nor attaches the action listener. When
    // needSync is true, the stored surface size goes to every module.
    modules.add(module);
    if (needSync) {
      notifyModulesSize(surfaceWidth, surfaceHeight);
    }
  }

  public void addModule(CustomModule module) {
    if (modules == null) {
      return;
    }

    modules.add(module);
    module.hide();
    // The module gets the last stored surface size, which is 0 until a size is stored.
    module.setSize(surfaceWidth, surfaceHeight);
    module.setActionListener(moduleActionListener);
  }

  public boolean isPlaying() {
    // Playing means the manager's state is exactly STARTED.
    return (playerManager != null && playerManager.getPlayerState() != null && playerManager.getPlayerState() == GenericPlayer.State.STARTED);
  }

  String getQualityForStats(PlayerData.StatisticsData statisticsData) {
    String qualityStr = statisticsData != null ? statisticsData.getQuality() : null;

    // Missing, empty or "Auto" statistics quality falls back to the working quality, e.g. "Auto"
    // with working "720p" gives "720p"; if that is also missing, empty or "Auto", the result is
    // "320p".
    if (qualityStr == null || qualityStr.equalsIgnoreCase("") || qualityStr.equalsIgnoreCase("Auto")) {
      if (quality == null || quality.getQualityString() == null
        || quality.getQualityString().equalsIgnoreCase("")
        || quality.getQualityString().equalsIgnoreCase("Auto")) {
        qualityStr = "320p";
      } else {
        qualityStr = quality.getQualityString();
      }
    }
    return qualityStr;
  }
}
