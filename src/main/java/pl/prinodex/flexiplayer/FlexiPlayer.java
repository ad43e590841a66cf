package pl.prinodex.flexiplayer;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexigui.FlexiGui;
import pl.prinodex.flexiplayer.controller.PlayerController;
import pl.prinodex.flexiplayer.playback.listener.OnPlaybackPositionUpdatedListener;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.players.PlayerFactory;
import pl.prinodex.flexistats.BaseReportSystem;
import pl.prinodex.fmcmodule.FmcModuleManager;

// Rodzaj fasady, służącej jako główne API do obsługi całości odtwarzacza.
public class FlexiPlayer {
  private GenericPlayer.EventListener eventListener;
  /**
   * Package-private, like autoPlay, playerController and the source lists, because
   * FlexiPlayerEventListener reads and writes them directly.
   */
  GenericPlayer.QualityChangedListener qualityChangedListener;
  /**
   * State and error listeners are only stored here. The controller receives them in start(), so a
   * later change needs another start().
   */
  private GenericPlayer.StateListener stateListener;
  private GenericPlayer.ErrorListener errorListener;

  /**
   * Shared by reference with the ReportSystemFacade built in start(), so the controller's
   * release() empties this same set.
   */
  private Set<BaseReportSystem> reportSystems = new HashSet<>();

  boolean autoPlay = true;
  PlayerController playerController;

  private VideoInfo videoInfo;

  List<Source> nextSources;
  List<Source> sources;

  boolean started;

  /**
   * flexiGui must not be null because PlayerController.setFlexiGui dereferences it at once.
   * licenseServerToken is passed on as the controller's userAgent argument.
   */
  public FlexiPlayer(Context context, FlexiGui flexiGui, String licenseServerToken, PlayerFactory playerFactory) {
    this.eventListener = new FlexiPlayerEventListener(this);
    playerController = new PlayerController(context, licenseServerToken, playerFactory);
    playerController.setFlexiGui(flexiGui);
  }

  /**
   * This reports a PlayUIActionEvent, which needs the report facade and quality that start() sets
   * up, so call start() first.
   */
  public void play() {
    playerController.play(true);
  }

  public void resume() {
    playerController.resume();
  }

  /**
   * Zwraca prognozowaną pozycję w jakiej znajduje się przełączany materiał.
   */
  public int getCurrentMaterialProgress() {
    int result = 0;
    if (playerController != null) {
      result = playerController.getCurrentMaterialProgress();
    }
    return result;
  }

  /**
   * Zwraca aktualną pozycję na przełączanym materiale w procentach.
   */
  public int getCurrentProgress() {
    int result = 0;
    if (playerController != null) {
      result = playerController.getCurrentProgress();
    }

    return result;
  }

  /**
   * Zwraca całkowitą długość materiału.
   */
  public long getDuration() {
    long result = 0;
    if (playerController != null) {
      result = playerController.getDuration();
    }
    return result;
  }

  public void setActivityMinimized(boolean isMinimize) {
    playerController.setActivityMinimized(isMinimize);
  }

  public void setActivityPaused(boolean isPaused) {
    playerController.setActivityPaused(isPaused);
  }

  /**
   * Ustawia czy materiał ma być od razu odtwarzany.
   */
  public void setAutoPlay(boolean autoPlay) {
    // Kept here as well because start() and the next-sources switch apply it to the controller
    // again.
    this.autoPlay = autoPlay;
    playerController.setAutoPlay(autoPlay);
  }

  public void setErrorListener(GenericPlayer.ErrorListener errorListener) {
    this.errorListener = errorListener;
  }

  public void setFmcModuleManager(FmcModuleManager fmcModuleManager) {
    playerController.setFmcModuleManager(fmcModuleManager);
  }

  public void setMaterialId(String materialId) {
    if (playerController != null) {
      playerController.setMaterialId(materialId);
    }
  }

  /**
   * Ustawia listę źródeł, które zostaną odtworzone po zakończeniu bieżącej listy.
   *
   * @param sources lista pozycji do odtworzenia
   */
  public void setNextSources(List<Source> sources) {
    // The list is stored by reference, so release() clears the caller's list in place.
    this.nextSources = sources;
  }

  public void setOnPlaybackPositionUpdatedListener(OnPlaybackPositionUpdatedListener listener) {
    playerController.setOnPlaybackPositionUpdatedListener(listener);
  }

  public void setQualityChangedListener(GenericPlayer.QualityChangedListener qualityChangedListener) {
    this.qualityChangedListener = qualityChangedListener;
  }

  /**
   * Ustawia listę źródeł do odtworzenia.
   *
   * @param sources lista pozycji do odtworzenia
   */
  public void setSources(List<Source> sources) {
    // Read only in start(). A later call has no effect on the controller until start() runs again.
    this.sources = sources;
  }

  public void setStateListener(GenericPlayer.StateListener stateListener) {
    this.stateListener = stateListener;
  }

  public void setVideoInfo(VideoInfo videoInfo) {
    this.videoInfo = videoInfo;
  }

  /**
   * Wstrzymuje aktualnie odtwarzany materiał.
   */
  public void pause() {
    playerController.pause();
  }

  public void playWithoutEvent() {
    playerController.playWithoutEvent();
  }

  /**
   * Zwalnia odtwarzacz oraz czyści listy źródeł.
   */
  public void release() {
    // The source lists are the caller's own, since they are stored by reference, so they are
    // emptied in place.
    if (playerController != null) {
      playerController.release();
    }
    if (sources != null) {
      sources.clear();
    }
    if (nextSources != null) {
      nextSources.clear();
    }
  }

  /**
   * Dodaje system raportowania, który przy uruchomieniu zostanie przekazany do {@link pl.prinodex.flexiplayer.ReportSystemFacade}.
   */
  public void addReportSystem(BaseReportSystem reportSystem) {
    // Nulls are ignored. Systems added after start() join the shared set but are never registered
    // with EventBus.
    if (reportSystem != null) {
      reportSystems.add(reportSystem);
    }
  }

  /**
   * Dodaje nakładkę {@link CustomModule} do odtwarzacza.
   * @param customModule nakładka do dodania.
   */
  public void addModule(final CustomModule customModule) {
    if (customModule != null) {
      playerController.addModule(customModule);
    }
  }


  /**
   * Dodaje nakładkę {@link CustomModule} do odtwarzacza; po uruchomieniu odtwarzacza synchronizuje moduły.
   * @param customModule nakładka do dodania.
   */
  public void addModuleAndSync(final CustomModule customModule) {
    if (customModule != null) {
      // Before start() the module is only added. After start(), every module gets the current
      // progress.
      playerController.addModuleAndSync(customModule, started);
    }
  }

  /**
   * Zwraca informację o tym, czy aktualny materiał jest odtwarzany.
   */
  public boolean isPlaying() {
    return playerController != null && playerController.isPlaying();
  }

  /**
   * Uruchamia odtwarzacz do użycia.
   */
  public void start() {
    // From this point on, addModuleAndSync also syncs modules.
    started = true;

    ReportSystemFacade reportSystemFacade = new ReportSystemFacade();
    reportSystemFacade.setReportSystems(reportSystems);

    playerController.setEventListener(eventListener);

    // Without a quality listener, the default quality is Quality(null) and no default audio or
    // quality type is passed.
    playerController.setMediaSources(this.sources,
      qualityChangedListener != null ? new Quality(qualityChangedListener.getDefaultQuality()) : new Quality(null),
      (qualityChangedListener != null && qualityChangedListener.getDefaultAudio() != null) ? new Quality(qualityChangedListener.getDefaultAudio()) : null,
      (qualityChangedListener != null ? qualityChangedListener.getSelectedQualityType() : null));
    playerController.setErrorListener(errorListener);
    playerController.setStateListener(stateListener);
    playerController.setVideoInfo(videoInfo);
    playerController.setReportSystems(reportSystemFacade);

    // Sets the controller's quality, which play(true) and minimize reporting read.
    playerController.setQualityChangeListener(qualityChangedListener);
    // Must follow setMediaSources, which may clear the controller's autoPlay flag.
    playerController.setAutoPlay(autoPlay);
  }

  /**
   * Przewija odtwarzany materiał do podanej pozycji.
   */
  public void seekTo(long msec) {
    playerController.seekTo(msec);
  }


}
