/*
 * Turns player statistics events, delivered by EventBus to the @Subscribe methods by parameter
 * type, into Gemius stream Player calls: program events for the main video and ad events for
 * adverts. The player stays null until an InitEvent posts InitPlayerTask to the main looper, which
 * builds it; most handlers return early while it is null. Events carrying a source are routed to
 * the program or ad senders, every SDK call uses the media id through Helper.formatMediaId and the
 * position through Helper.millisToSeconds, and each call sits in a try/catch that only prints the
 * stack trace.
 */
package pl.prinodex.gemiusaudience;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gemius.sdk.stream.AdData;
import com.gemius.sdk.stream.EventAdData;
import com.gemius.sdk.stream.EventProgramData;
import com.gemius.sdk.stream.Player;

import org.greenrobot.eventbus.Subscribe;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.BaseReportSystem;
import pl.prinodex.flexistats.BaseReportSystemInfo;
import pl.prinodex.flexistats.events.BeginMidRollBlockEvent;
import pl.prinodex.flexistats.events.BeginMidRollEvent;
import pl.prinodex.flexistats.events.BeginPreRollEvent;
import pl.prinodex.flexistats.events.BufferEndEvent;
import pl.prinodex.flexistats.events.BufferStartEvent;
import pl.prinodex.flexistats.events.ChangeQualityEvent;
import pl.prinodex.flexistats.events.ChangeVolumeEvent;
import pl.prinodex.flexistats.events.CompleteEvent;
import pl.prinodex.flexistats.events.EndMidRollBlockEvent;
import pl.prinodex.flexistats.events.EndMidRollEvent;
import pl.prinodex.flexistats.events.EndPreRollEvent;
import pl.prinodex.flexistats.events.FirstFramePlayedEvent;
import pl.prinodex.flexistats.events.FirstFrameProperMaterialPlayedEvent;
import pl.prinodex.flexistats.events.InitEvent;
import pl.prinodex.flexistats.events.NextMaterialUIActionEvent;
import pl.prinodex.flexistats.events.PauseActivityEvent;
import pl.prinodex.flexistats.events.PauseUIActionEvent;
import pl.prinodex.flexistats.events.PlayUIActionEvent;
import pl.prinodex.flexistats.events.ResumeActivityEvent;
import pl.prinodex.flexistats.events.SeekEndEvent;
import pl.prinodex.flexistats.events.SeekStartEvent;
import pl.prinodex.flexistats.events.StopEvent;
import pl.prinodex.flexistats.events.UpdatePositionEvent;
import pl.prinodex.gemiusaudience.utils.Helper;

public class GemiusAudience extends BaseReportSystem {

  /**
   * Handed to the SDK Player by InitPlayerTask right after the player is built.
   */
  Context context;
  /**
   * Set by InitPlayerTask on the main thread; it stays null until then, and also if that task
   * fails before the Player constructor returns.
   */
  Player player;

  GemiusAudienceSystemInfo systemInfo;

  public GemiusAudience(Context context, BaseReportSystemInfo systemInfo) {
    super(systemInfo);
    // The same info given to the base class, downcast; passing any other BaseReportSystemInfo
    // subtype makes the constructor throw ClassCastException.
    this.systemInfo = (GemiusAudienceSystemInfo) systemInfo;
    this.context = context;
  }

  /**
   * VIDEO pauses the program and ADVERT pauses the current ad; any other source sends nothing.
   */
  @Subscribe
  public void activityPaused(PauseActivityEvent event) {
    if (isPlayerNull()) {
      return;
    }
    switch (event.getSource()) {
      case VIDEO:
        sendProgramPause(event);
        break;
      case ADVERT:
        sendAdPause(event);
        break;
    }
  }

  /**
   * Resuming the activity is reported as an auto-play PLAY, unlike the user play in playUi.
   */
  @Subscribe
  public void activityResumed(ResumeActivityEvent event) {
    if (isPlayerNull()) {
      return;
    }
    switch (event.getSource()) {
      case VIDEO:
        sendProgramPlay(event, true);
        break;
      case ADVERT:
        sendAdPlay(event);
        break;
    }
  }

  /**
   * A mid-roll ad ends as an ad COMPLETE that carries its place in the block and the block size.
   */
  @Subscribe
  public void advertCompleteAudience(EndMidRollEvent event) {
    if (isPlayerNull()) {
      return;
    }
    try {
      EventAdData eventAdData = new EventAdData();
      eventAdData.setAdPosition(event.getInBlock());
      eventAdData.setBreakSize(event.getBlockSize());
      player.adEvent(Helper.formatMediaId(systemInfo.getMediaId()), event.getId(),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.COMPLETE,
          eventAdData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The start of a mid-roll block is reported on the program as BREAK; endMidRollBlock later
   * reports the program playing again.
   */
  @Subscribe
  public void breakAudience(BeginMidRollBlockEvent event) {
    if (isPlayerNull()) {
      return;
    }
    try {
      EventProgramData eventProgramData = new EventProgramData();
      eventProgramData.setAutoPlay(true);
      eventProgramData.setPartID(getPartId());
      player.programEvent(Helper.formatMediaId(systemInfo.getMediaId()),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.BREAK,
          eventProgramData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Subscribed but sends nothing; the matching BufferEndEvent handler is empty too.
   */
  @Subscribe
  public void buffer(BufferStartEvent event) {

  }

  /**
   * Quality changes go out as a program CHANGE_QUAL event at the current position.
   */
  @Subscribe
  public void changeQuality(ChangeQualityEvent event) {
    if (isPlayerNull()) {
      return;
    }
    try {
      EventProgramData eventProgramData = new EventProgramData();
      eventProgramData.setAutoPlay(true);
      eventProgramData.setPartID(getPartId());
      player.programEvent(Helper.formatMediaId(systemInfo.getMediaId()),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.CHANGE_QUAL,
          eventProgramData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * StopEvent also reaches the empty stop handler; EventBus calls both, and only this one reports,
   * as a program or ad CLOSE chosen by source.
   */
  @Subscribe
  public void close(StopEvent event) {
    if (isPlayerNull()) {
      return;
    }
    switch (event.getSource()) {
      case VIDEO:
        sendProgramClose(event);
        break;
      case ADVERT:
        sendAdClose(event);
        break;
    }
  }

  /**
   * Program COMPLETE at the reported position, with auto-play and part 1.
   */
  @Subscribe
  public void complete(CompleteEvent event) {
    if (isPlayerNull()) {
      return;
    }
    try {
      EventProgramData eventProgramData = new EventProgramData();
      eventProgramData.setAutoPlay(true);
      eventProgramData.setPartID(getPartId());
      player.programEvent(Helper.formatMediaId(systemInfo.getMediaId()),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.COMPLETE,
          eventProgramData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * No player check here: with no player, the call in sendProgramPlay throws inside its try and
   * only a stack trace is printed.
   */
  @Subscribe
  public void endMidRollBlock(EndMidRollBlockEvent event) {
    sendProgramPlay(event, true);
  }

  /**
   * Player creation is posted to the main looper, so it happens after this returns; events handled
   * before the task runs still see the previous player, which is null on first init.
   */
  @Subscribe
  public void init(InitEvent event) {
    try {
      new Handler(Looper.getMainLooper()).post(new InitPlayerTask(this, event));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Registers the ad with its duration, then reports its PLAY; unlike preRoll it skips the player
   * check, so with no player both calls fail inside their try blocks.
   */
  @Subscribe
  public void midRoll(BeginMidRollEvent event) {
    registerAd(event.getId(), event.getDuration());
    try {
      EventAdData eventProgramData = new EventAdData();
      eventProgramData.setAdPosition(event.getInBlock());
      eventProgramData.setBreakSize(event.getBlockSize());
      player.adEvent(Helper.formatMediaId(systemInfo.getMediaId()), event.getId(),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.PLAY,
          eventProgramData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Moving to the next material is a program NEXT event.
   */
  @Subscribe
  public void nextMaterial(NextMaterialUIActionEvent event) {
    if (isPlayerNull()) {
      return;
    }
    try {
      EventProgramData eventProgramData = new EventProgramData();
      eventProgramData.setAutoPlay(true);
      eventProgramData.setPartID(getPartId());
      player.programEvent(Helper.formatMediaId(systemInfo.getMediaId()),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.NEXT,
          eventProgramData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same routing as activityPaused and handlePause.
   */
  @Subscribe
  public void pause(PauseUIActionEvent event) {
    if (isPlayerNull()) {
      return;
    }
    switch (event.getSource()) {
      case VIDEO:
        sendProgramPause(event);
        break;
      case ADVERT:
        sendAdPause(event);
        break;
    }
  }

  /**
   * The first frame of any material is always a program PLAY, whatever the source; the
   * proper-material overload below routes by source instead.
   */
  @Subscribe
  public void play(FirstFramePlayedEvent event) {
    if (isPlayerNull()) {
      return;
    }
    try {
      EventProgramData eventProgramData = new EventProgramData();
      eventProgramData.setAutoPlay(true);
      eventProgramData.setPartID(getPartId());
      player.programEvent(Helper.formatMediaId(systemInfo.getMediaId()),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.PLAY,
          eventProgramData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A user play is sent with auto-play false for the video; adverts get the usual ad PLAY.
   */
  @Subscribe
  public void playUi(PlayUIActionEvent event) {
    if (isPlayerNull()) {
      return;
    }
    switch (event.getSource()) {
      case VIDEO:
        sendProgramPlay(event, false);
        break;
      case ADVERT:
        sendAdPlay(event);
        break;
    }

  }

  /**
   * newAd registers the id and duration before the PLAY event that uses the same id.
   */
  @Subscribe
  public void preRoll(BeginPreRollEvent event) {
    if (isPlayerNull()) {
      return;
    }
    registerAd(event.getId(), event.getDuration());
    try {
      EventAdData eventProgramData = new EventAdData();
      eventProgramData.setAdPosition(event.getInBlock());
      eventProgramData.setBreakSize(event.getBlockSize());
      player.adEvent(Helper.formatMediaId(systemInfo.getMediaId()), event.getId(),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.PLAY,
          eventProgramData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Pre-roll end is an ad COMPLETE with its block position and block size.
   */
  @Subscribe
  public void preRollEnd(EndPreRollEvent event) {
    if (isPlayerNull()) {
      return;
    }
    try {
      EventAdData eventProgramData = new EventAdData();
      eventProgramData.setAdPosition(event.getInBlock());
      eventProgramData.setBreakSize(event.getBlockSize());
      player.adEvent(Helper.formatMediaId(systemInfo.getMediaId()), event.getId(),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.COMPLETE,
          eventProgramData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Seek start is a program SEEK; there is no player check, so with no player the call only prints
   * a stack trace.
   */
  @Subscribe
  public void seek(SeekStartEvent event) {
    try {
      EventProgramData eventProgramData = new EventProgramData();
      eventProgramData.setAutoPlay(true);
      eventProgramData.setPartID(getPartId());
      player.programEvent(Helper.formatMediaId(systemInfo.getMediaId()),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.SEEK,
          eventProgramData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Empty; close handles StopEvent.
   */
  @Subscribe
  public void stop(StopEvent event) {

  }

  /**
   * Position updates are not reported.
   */
  @Subscribe
  public void updatePosition(UpdatePositionEvent event) {

  }

  /**
   * Volume changes go out as a program CHANGE_VOL event.
   */
  @Subscribe
  public void volumeChange(ChangeVolumeEvent event) {
    if (isPlayerNull()) {
      return;
    }
    try {
      EventProgramData eventProgramData = new EventProgramData();
      eventProgramData.setAutoPlay(true);
      eventProgramData.setPartID(getPartId());
      player.programEvent(Helper.formatMediaId(systemInfo.getMediaId()),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.CHANGE_VOL,
          eventProgramData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The guard most handlers use; init, midRoll, seek and endMidRollBlock do without it.
   */
  private boolean isPlayerNull() {
    return player == null;
  }

  /**
   * Every program event is sent as part 1.
   */
  private int getPartId() {
    return 1;
  }

  /**
   * Builds AdData with only the duration and registers it under the ad id on the player.
   */
  private void registerAd(String id, int duration) {
    try {
      AdData adData = new AdData();
      adData.setDuration(duration);
      player.newAd(id, adData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The ad senders below share one shape: ad position from getInBlock, break size from
   * getBlockSize, and only the event type differs; their callers check the player first.
   */
  private void sendAdClose(BaseReportEvent event) {
    try {
      EventAdData eventAdData = new EventAdData();
      eventAdData.setAdPosition(event.getInBlock());
      eventAdData.setBreakSize(event.getBlockSize());
      player.adEvent(Helper.formatMediaId(systemInfo.getMediaId()), event.getId(),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.CLOSE, eventAdData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void sendAdPause(BaseReportEvent event) {
    try {
      EventAdData eventAdData = new EventAdData();
      eventAdData.setAdPosition(event.getInBlock());
      eventAdData.setBreakSize(event.getBlockSize());
      player.adEvent(Helper.formatMediaId(systemInfo.getMediaId()), event.getId(),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.PAUSE, eventAdData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void sendAdPlay(BaseReportEvent event) {
    try {
      EventAdData eventAdData = new EventAdData();
      eventAdData.setAdPosition(event.getInBlock());
      eventAdData.setBreakSize(event.getBlockSize());
      player.adEvent(Helper.formatMediaId(systemInfo.getMediaId()), event.getId(),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.PLAY, eventAdData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Program senders set auto-play true and part 1; only sendProgramPlay lets the caller choose
   * auto-play.
   */
  private void sendProgramClose(BaseReportEvent event) {
    try {
      EventProgramData eventProgramData = new EventProgramData();
      eventProgramData.setAutoPlay(true);
      eventProgramData.setPartID(getPartId());
      player.programEvent(Helper.formatMediaId(systemInfo.getMediaId()),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.CLOSE,
          eventProgramData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void sendProgramPause(BaseReportEvent event) {

    try {
      EventProgramData eventProgramData = new EventProgramData();
      eventProgramData.setAutoPlay(true);
      eventProgramData.setPartID(getPartId());
      player.programEvent(Helper.formatMediaId(systemInfo.getMediaId()),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.PAUSE,
          eventProgramData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Routes the first frame of proper material by source: VIDEO is an auto-play program PLAY,
   * ADVERT an ad PLAY.
   */
  @Subscribe
  public void play(FirstFrameProperMaterialPlayedEvent event) {
    if (isPlayerNull()) {
      return;
    }
    switch (event.getSource()) {
      case VIDEO:
        sendProgramPlay(event, true);
        break;
      case ADVERT:
        sendAdPlay(event);
        break;
    }
  }

  /**
   * Not subscribed, so EventBus never calls it; it lets callers push a pause through the same
   * routing as pause.
   */
  public void handlePause(PauseUIActionEvent event) {
    if (isPlayerNull()) {
      return;
    }
    switch (event.getSource()) {
      case VIDEO:
        sendProgramPause(event);
        break;
      case ADVERT:
        sendAdPause(event);
        break;
    }
  }

  /**
   * The only program sender whose auto-play flag comes from the caller: true from resume, block
   * end and proper first frame, false from playUi.
   */
  private void sendProgramPlay(BaseReportEvent event, boolean isAutoplay) {

    try {
      EventProgramData eventProgramData = new EventProgramData();
      eventProgramData.setAutoPlay(isAutoplay);
      eventProgramData.setPartID(getPartId());
      player.programEvent(Helper.formatMediaId(systemInfo.getMediaId()),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.PLAY,
          eventProgramData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Buffer end sends nothing.
   */
  @Subscribe
  public void play(BufferEndEvent event) {

  }

  /**
   * Seek end is reported as a program PLAY, pairing with the SEEK sent by seek.
   */
  @Subscribe
  public void play(SeekEndEvent event) {
    if (isPlayerNull()) {
      return;
    }
    try {
      EventProgramData eventProgramData = new EventProgramData();
      eventProgramData.setAutoPlay(true);
      eventProgramData.setPartID(getPartId());
      player.programEvent(Helper.formatMediaId(systemInfo.getMediaId()),
          Helper.millisToSeconds(event.getPlayingPosition()), Player.EventType.PLAY,
          eventProgramData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
