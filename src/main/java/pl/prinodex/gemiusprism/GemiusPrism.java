/*
 * Its @Subscribe methods receive report events through greenrobot EventBus and turn each into one
 * playback hit whose category names what happened; title, category path, media id, user agent and
 * duration come from systemInfo on every hit. The client is built once in the constructor and
 * asked at once to schedule an upload of stored hits. Seek, buffering and completion count only
 * while the material plays, and of the advert events only block begins and ends are handled.
 */
package pl.prinodex.gemiusprism;

import android.content.Context;

import org.greenrobot.eventbus.Subscribe;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.BaseReportSystem;
import pl.prinodex.flexistats.dto.MediaId;
import pl.prinodex.flexistats.dto.SOURCE;
import pl.prinodex.flexistats.events.BeginMidRollBlockEvent;
import pl.prinodex.flexistats.events.BeginPostRollBlockEvent;
import pl.prinodex.flexistats.events.BeginPreRollBlockEvent;
import pl.prinodex.flexistats.events.BufferStartEvent;
import pl.prinodex.flexistats.events.ChangeQualityEvent;
import pl.prinodex.flexistats.events.CompleteEvent;
import pl.prinodex.flexistats.events.EndMidRollBlockEvent;
import pl.prinodex.flexistats.events.EndPostRollBlockEvent;
import pl.prinodex.flexistats.events.EndPreRollBlockEvent;
import pl.prinodex.flexistats.events.FirstFrameProperMaterialPlayedEvent;
import pl.prinodex.flexistats.events.NextMaterialUIActionEvent;
import pl.prinodex.flexistats.events.PauseUIActionEvent;
import pl.prinodex.flexistats.events.PlayUIActionEvent;
import pl.prinodex.flexistats.events.SeekStartEvent;
import pl.prinodex.flexistats.events.StopEvent;
import pl.prinodex.gemiusprismclient.GemiusPrismAppAgent;
import pl.prinodex.gemiusprismclient.GemiusPrismClient;
import pl.prinodex.gemiusprismclient.GemiusPrismParams;

/**
 * Gemius Prism measurement of one played material: each player event becomes a playback hit
 * ("Odtwarzanie/...") of the material, sent to the hit collector named in the play data (hits
 * made offline are kept and sent later by the client).
 */
public class GemiusPrism extends BaseReportSystem {

    /**
     * Kept and read on every hit rather than copied, so each hit uses what systemInfo returns at
     * that moment.
     */
    private final GemiusPrismSystemInfo systemInfo;
    private final GemiusPrismClient client;

    public GemiusPrism(Context context, GemiusPrismSystemInfo systemInfo) {
        // Builds with no app agent; the null goes to the client as it stands.
        this(context, null, systemInfo);
    }

    public GemiusPrism(Context context, GemiusPrismAppAgent appAgent, GemiusPrismSystemInfo systemInfo) {
        super(systemInfo);
        this.systemInfo = systemInfo;
        // The first account, if there is one, becomes the client identifier, e.g. [a, b] gives a;
        // a null or empty list gives null.
        String identifier = systemInfo.getAccounts() != null && !systemInfo.getAccounts().isEmpty() ? systemInfo.getAccounts().get(0) : null;
        client = new GemiusPrismClient(context, appAgent, identifier, systemInfo.getService(), null, systemInfo.getTitle(), null);
        client.setClient(systemInfo.getClient());
        client.setPlatform(systemInfo.getPlatform());
        // Schedules the upload of stored hits as the object is created, before any hit of this
        // material is sent.
        client.scheduleHitUpload(0);
    }

    private void hit(String category) {
        MediaId mediaId = systemInfo.getMediaId();
        // Video length is in seconds and becomes milliseconds, e.g. 125 gives 125000; zero or less
        // falls back to UNSET_DURATION, and the 1000L keeps the product in long.
        long durationMs = systemInfo.getVideoLength() > 0 ? systemInfo.getVideoLength() * 1000L : GemiusPrismParams.UNSET_DURATION;
        // A missing MediaId sends a null id instead of failing.
        client.sendPlaybackHit(category, systemInfo.getTitle(), systemInfo.getCategoryPath(),
                mediaId != null ? mediaId.getId() : null, systemInfo.getUserAgent(), durationMs);
    }

    /**
     * Anything not marked ADVERT counts as material, a null source included.
     */
    private boolean isMaterial(BaseReportEvent event) {
        return event.getSource() != SOURCE.ADVERT;
    }

    /**
     * Fires only for the first frame of the material itself, so an advert's first frame sends no
     * start hit.
     */
    @Subscribe
    public void start(FirstFrameProperMaterialPlayedEvent event) {
        hit(GemiusPrismParams.MAIN_MATERIAL_START);
    }

    /**
     * Play, pause, quality, stop and next hits go out whatever is playing, an advert included.
     */
    @Subscribe
    public void play(PlayUIActionEvent event) {
        hit(GemiusPrismParams.PLAYBACK_START);
    }

    @Subscribe
    public void pause(PauseUIActionEvent event) {
        hit(GemiusPrismParams.PAUSE);
    }

    @Subscribe
    public void seek(SeekStartEvent event) {
        if (isMaterial(event)) hit(GemiusPrismParams.SEEK);
    }

    @Subscribe
    public void buffering(BufferStartEvent event) {
        if (isMaterial(event)) hit(GemiusPrismParams.BUFFERING);
    }

    @Subscribe
    public void quality(ChangeQualityEvent event) {
        hit(GemiusPrismParams.QUALITY_CHANGE);
    }

    @Subscribe
    public void complete(CompleteEvent event) {
        if (isMaterial(event)) hit(GemiusPrismParams.MATERIAL_END);
    }

    @Subscribe
    public void stop(StopEvent event) {
        hit(GemiusPrismParams.STOP);
    }

    @Subscribe
    public void next(NextMaterialUIActionEvent event) {
        hit(GemiusPrismParams.NEXT_MATERIAL);
    }

    @Subscribe
    public void preRollStart(BeginPreRollBlockEvent event) {
        hit(GemiusPrismParams.PRE_ROLL_BLOCK_START);
    }

    @Subscribe
    public void preRollEnd(EndPreRollBlockEvent event) {
        hit(GemiusPrismParams.PRE_ROLL_BLOCK_END);
    }

    @Subscribe
    public void midRollStart(BeginMidRollBlockEvent event) {
        hit(GemiusPrismParams.MID_ROLL_BLOCK_START);
    }

    @Subscribe
    public void midRollEnd(EndMidRollBlockEvent event) {
        hit(GemiusPrismParams.MID_ROLL_BLOCK_END);
    }

    @Subscribe
    public void postRollStart(BeginPostRollBlockEvent event) {
        hit(GemiusPrismParams.POST_ROLL_BLOCK_START);
    }

    @Subscribe
    public void postRollEnd(EndPostRollBlockEvent event) {
        hit(GemiusPrismParams.POST_ROLL_BLOCK_END);
    }
}
