/*
 * Subscribes to player events on an EventBus and turns each into a GemiusStreamEvent posted to the
 * hit manager, with the playing position rounded by GemiusStreamUtils.roundToSeconds. Play,
 * activity resume, the first frame of the proper material and a seek that ends at the end all post
 * a start event. Pause from the UI or the activity posts a pause, and seek start posts a resume.
 * Mid-roll begin and end only move the manager's blockUntilMillis, which rotateCurrentSarg
 * compares with the current time. Buffering events are received and ignored.
 */
package pl.prinodex.gemiusstream;

import android.content.Context;

import org.greenrobot.eventbus.Subscribe;

import pl.prinodex.flexistats.BaseReportSystem;
import pl.prinodex.flexistats.events.BeginMidRollBlockEvent;
import pl.prinodex.flexistats.events.BufferEndEvent;
import pl.prinodex.flexistats.events.BufferStartEvent;
import pl.prinodex.flexistats.events.CompleteEvent;
import pl.prinodex.flexistats.events.EndMidRollBlockEvent;
import pl.prinodex.flexistats.events.FirstFramePlayedEvent;
import pl.prinodex.flexistats.events.FirstFrameProperMaterialPlayedEvent;
import pl.prinodex.flexistats.events.PauseActivityEvent;
import pl.prinodex.flexistats.events.PauseUIActionEvent;
import pl.prinodex.flexistats.events.PlayUIActionEvent;
import pl.prinodex.flexistats.events.ResumeActivityEvent;
import pl.prinodex.flexistats.events.SeekEndEvent;
import pl.prinodex.flexistats.events.SeekStartEvent;
import pl.prinodex.flexistats.events.StopEvent;

public class GemiusStream extends BaseReportSystem {

    /**
     * Owns the database, the pending sargs and the handler thread that processes every posted
     * event.
     */
    GemiusStreamHitManager manager;
    /**
     * Kept here only to put the title in the log lines.
     */
    GemiusStreamSystemInfo systemInfo;

    public GemiusStream(Context context, GemiusStreamSystemInfo systemInfo) {
        super(systemInfo);
        manager = new GemiusStreamHitManager(context, systemInfo);
        this.systemInfo = systemInfo;
    }

    @Subscribe
    public void play(PlayUIActionEvent event){
        logWithClassName(event.getClass(), systemInfo.getTitle() + " " + event.getPlayingPosition());
        manager.postEvent(new GemiusStreamEvent(GemiusStreamUtils.roundToSeconds(event.getPlayingPosition()), GemiusStreamEvent.TYPE_START));
    }

    @Subscribe
    public void pause(PauseUIActionEvent event){
        logWithClassName(event.getClass(), systemInfo.getTitle() + " " + event.getPlayingPosition());
        manager.postEvent(new GemiusStreamEvent(GemiusStreamUtils.roundToSeconds(event.getPlayingPosition()), GemiusStreamEvent.TYPE_PAUSE));
    }

    @Subscribe
    public void playbackCompleted(CompleteEvent event){
        logWithClassName(event.getClass(), systemInfo.getTitle());
        manager.postEvent(new GemiusStreamEvent(GemiusStreamUtils.roundToSeconds(event.getPlayingPosition()), GemiusStreamEvent.TYPE_COMPLETE));
    }

    @Subscribe
    public void bufferingStart(BufferStartEvent event){
    }

    @Subscribe
    public void bufferingEnd(BufferEndEvent event){
    }

    @Subscribe
    public void seekStart(SeekStartEvent event){
        // The start of a seek is reported with TYPE_RESUME, which serializes as "$r".
        manager.postEvent(new GemiusStreamEvent(GemiusStreamUtils.roundToSeconds(event.getPlayingPosition()), GemiusStreamEvent.TYPE_RESUME));
    }

    @Subscribe
    public void seekEnd(SeekEndEvent event){
        // Only a seek that lands at the end posts anything; any other seek end is dropped.
        if(event.isAtEnd()) {
            manager.postEvent(new GemiusStreamEvent(GemiusStreamUtils.roundToSeconds(event.getPlayingPosition()), GemiusStreamEvent.TYPE_START));
        }
    }

    @Subscribe
    public void stop(StopEvent event){
        logWithClassName(event.getClass(), systemInfo.getTitle());
        manager.postEvent(new GemiusStreamEvent(GemiusStreamUtils.roundToSeconds(event.getPlayingPosition()), GemiusStreamEvent.TYPE_STOP));
    }

    @Subscribe
    public void firstPlaying(FirstFramePlayedEvent event){
        logWithClassName(event.getClass(), systemInfo.getTitle());
        // GemiusStreamEvent forces the position of a first-frame event to 0, whatever the player
        // reported.
        manager.postEvent(new GemiusStreamEvent(GemiusStreamUtils.roundToSeconds(event.getPlayingPosition()), GemiusStreamEvent.TYPE_FIRST_FRAME));
    }

    @Subscribe
    public void materialStart(FirstFrameProperMaterialPlayedEvent event) {
        logWithClassName(event.getClass(), systemInfo.getTitle());
        GemiusStreamEvent hitEvent = new GemiusStreamEvent(GemiusStreamUtils.roundToSeconds(event.getPlayingPosition()), GemiusStreamEvent.TYPE_START);
        // Marks this start so that isResetSargEventTime returns true for the code that processes
        // it.
        hitEvent.setResetSargEventTime(true);
        manager.postEvent(hitEvent);
    }

    @Subscribe
    public void midRollStart(BeginMidRollBlockEvent event) {
        logWithClassName(event.getClass(), systemInfo.getTitle());
        // Setting the current time makes blockUntilMillis < now true from here on, so
        // rotateCurrentSarg computes blockStatus as true while playing.
        manager.blockUntilMillis.set(System.currentTimeMillis());
    }

    @Subscribe
    public void midRollEnd(EndMidRollBlockEvent event) {
        logWithClassName(event.getClass(), systemInfo.getTitle());
        // Long.MAX_VALUE makes blockUntilMillis < now false again, which turns blockStatus off.
        manager.blockUntilMillis.set(Long.MAX_VALUE);
    }

    @Subscribe
    public void pauseActivity(PauseActivityEvent event) {
        // An activity pause produces the same pause event as a UI pause.
        manager.postEvent(new GemiusStreamEvent(GemiusStreamUtils.roundToSeconds(event.getPlayingPosition()), GemiusStreamEvent.TYPE_PAUSE));

    }

    @Subscribe
    public void resumeActivity(ResumeActivityEvent event) {
        manager.postEvent(new GemiusStreamEvent(GemiusStreamUtils.roundToSeconds(event.getPlayingPosition()), GemiusStreamEvent.TYPE_START));
    }

}
