/*
 * Turns player events received through EventBus @Subscribe methods into RedEventsHit records and
 * sends each one through a single RedEventsHandler configured from the RedEventsSystemInfo passed
 * to the constructor. Each handler except updatePosition first runs updateMaterialIds, then fills
 * a builder from buildHitBuilder or buildErrorHitBuilder with the event type, score, duration and
 * quality, and sends it. The session id that sendHit returns goes into lastHitId. For most
 * handlers it also goes through storeSessionId into the ReportStaticData singleton, and
 * updateMaterialIds reads it back on the next event. Content counts as LIVE when the media cpid is
 * 0 and as VOD otherwise.
 */
package pl.prinodex.redevents;

import org.greenrobot.eventbus.Subscribe;

import pl.prinodex.flexistats.BaseReportSystem;
import pl.prinodex.flexistats.BaseReportSystemInfo;
import pl.prinodex.flexistats.ReportStaticData;
import pl.prinodex.flexistats.errors.BackendErrorInfo;
import pl.prinodex.flexistats.errors.PlayerErrorInfo;
import pl.prinodex.flexistats.events.BeginDrmEvent;
import pl.prinodex.flexistats.events.BeginMidRollBlockEvent;
import pl.prinodex.flexistats.events.BeginPostRollBlockEvent;
import pl.prinodex.flexistats.events.BeginPreRollBlockEvent;
import pl.prinodex.flexistats.events.BufferEndEvent;
import pl.prinodex.flexistats.events.BufferStartEvent;
import pl.prinodex.flexistats.events.ChangeQualityEvent;
import pl.prinodex.flexistats.events.CompleteEvent;
import pl.prinodex.flexistats.events.CycleEvent;
import pl.prinodex.flexistats.events.EndMidRollBlockEvent;
import pl.prinodex.flexistats.events.EndPostRollBlockEvent;
import pl.prinodex.flexistats.events.EndPreRollBlockEvent;
import pl.prinodex.flexistats.events.FirstFrameProperMaterialPlayedEvent;
import pl.prinodex.flexistats.events.GenericErrorEvent;
import pl.prinodex.flexistats.events.InitEvent;
import pl.prinodex.flexistats.events.InterruptedEvent;
import pl.prinodex.flexistats.events.PauseActivityEvent;
import pl.prinodex.flexistats.events.PauseUIActionEvent;
import pl.prinodex.flexistats.events.PlayUIActionEvent;
import pl.prinodex.flexistats.events.SeekStartEvent;
import pl.prinodex.flexistats.events.StopEvent;
import pl.prinodex.flexistats.events.UpdatePositionEvent;
import pl.prinodex.redeventsclient.RedEventsConfig;
import pl.prinodex.redeventsclient.RedEventsHandler;
import pl.prinodex.redeventsclient.RedEventsHit;
import pl.prinodex.redeventsclient.Utils.ReDeviceInfo;

public class RedEvents extends BaseReportSystem {

    /**
     * Built once in initHandler and shared by every handler; the string its sendHit returns is the
     * session id tracked below.
     */
    private RedEventsHandler handler;
    /**
     * Session id that both builders put on every outgoing hit; each handler overwrites it in
     * updateMaterialIds before building and again after sending.
     */
    private String lastHitId;
    /**
     * Same object the superclass received, held as RedEventsSystemInfo so that its media id, video
     * length, portal and interval getters can be reached.
     */
    private RedEventsSystemInfo systemInfo;

    /**
     * The cast throws ClassCastException for any other BaseReportSystemInfo type, and systemInfo
     * has to be assigned before initHandler runs, because initHandler reads it.
     */
    public RedEvents(BaseReportSystemInfo info) {
        super(info);
        systemInfo = (RedEventsSystemInfo) info;
        initHandler();
        createDeviceInfo();
    }

    /**
     * Service URL, user agent, production flag and device info are read once here, so later
     * changes in systemInfo or ReportStaticData do not reach the handler's config.
     */
    private void initHandler() {
        handler = new RedEventsHandler();
        RedEventsConfig config = new RedEventsConfig();
        config.setServiceUrl(systemInfo.getService());
        config.setUserAgent(systemInfo.getUserAgent());
        config.setDeviceInfo(createDeviceInfo());
        config.setProduction(systemInfo.isProduction());
        handler.setConfig(config);
    }

    /**
     * Fills the fields shared by every non-error hit; the handlers then add event type, score,
     * duration, quality and, for most, sell mode and license id.
     */
    private RedEventsHit.Builder buildHitBuilder() {
        RedEventsHit.CONTENT contentType;
        // A cpid of 0 marks LIVE content and any other value marks VOD; most handlers repeat this
        // test to choose between a score of 0 and a computed one.
        if (systemInfo.getMediaId().getCpid() == 0)
            contentType = RedEventsHit.CONTENT.LIVE;
        else
            contentType = RedEventsHit.CONTENT.VOD;

        RedEventsHit.Builder builder = new RedEventsHit.Builder();
        // Session id comes from lastHitId, which each caller refreshes through updateMaterialIds
        // just before building.
        builder.setAppSessionId(ReportStaticData.getInstance().getAppSessionId())
                .setSessionId(lastHitId)
                .setAlgoId(ReportStaticData.getInstance().getAlgoId())
                .setSelectionSource(ReportStaticData.getInstance().getSelectionSource())
                .setUserId(ReportStaticData.getInstance().getUserId())
                .setMediaId(systemInfo.getMediaId().getId())
                .setVideoLength(systemInfo.getVideoLength())
                .setPortal(systemInfo.getPortal())
                .setStreamingSpeed(ReportStaticData.getInstance().getStreamingSpeed())
                .setContentType(contentType);
        return builder;
    }

    /**
     * Called from initHandler to fill the device info in the config.
     */
    private ReDeviceInfo createDeviceInfo() {
        ReDeviceInfo device = new ReDeviceInfo();
        // Class and type are two EventStatsUtils renderings, a tag and a name, of the same
        // ReportStaticData device type.
        String devClass = EventStatsUtils.deviceTypeTag(ReportStaticData.getInstance().getDeviceType());
        String devType = EventStatsUtils.deviceTypeName(ReportStaticData.getInstance().getDeviceType());
        String version = ReportStaticData.getInstance().getAppVersionName();
        device.setDevClass(devClass);
        device.setDevType(devType);
        device.setClientVersion(version);
        return device;
    }

    /**
     * Order matters: valueIfMatch is given the previous material id before storeSessionId
     * overwrites it with the current one. After this call the shared previous material id equals
     * the current id, and lastHitId holds the returned session id.
     */
    private void updateMaterialIds() {
        String materialId = systemInfo.getMediaId().getId();
        // The previous material id and session id read here live in ReportStaticData, not in this
        // object, so they hold whatever the last storeSessionId call on that instance wrote.
        String updatedSessionId = EventStatsUtils.valueIfMatch(materialId,
                ReportStaticData.getInstance().getPrevMaterialId(),
                ReportStaticData.getInstance().getSessionId());
        storeSessionId(updatedSessionId);
        // setMaterialId runs last, after storeSessionId has already moved the previous id forward.
        ReportStaticData.getInstance().setMaterialId(materialId);
    }

    @Subscribe
    public void begin(FirstFrameProperMaterialPlayedEvent event) {
        updateMaterialIds();

        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        // For VOD the score is the start position as a percent of the video length, while playing
        // duration is fixed at 0; for example, a position of 90000 ms becomes 90 before
        // clampedPercent.
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.BEGIN)
                .setScore(percent)
                .setPlayingDuration(0)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        // The id returned by sendHit becomes lastHitId and the shared session id, and the shared
        // previous material id is reset to this media id.
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }

    /**
     * DRM start hit: carries the event's status and sends score and playing duration as null
     * rather than 0, while still including sell mode and license id.
     */
    @Subscribe
    public void beginDrm(BeginDrmEvent event) {
        updateMaterialIds();
        RedEventsHit.CONTENT content = systemInfo.getMediaId().getCpid() == 0 ?
                RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.BEGIN_DRM)
                .setStatus(event.getStatus())
                .setScore(null)
                .setPlayingDuration(null)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }

    /**
     * Unlike begin and beginPostRollBlock, this hit reports the real playing duration, converted
     * from milliseconds to whole seconds.
     */
    @Subscribe
    public void beginMidRollBlock(BeginMidRollBlockEvent event) {
        updateMaterialIds();

        // Position feeds the score and duration is sent as is, both truncated to whole seconds.
        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        int playingDurationInSeconds = toSeconds(event.getPlayingDuration());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.BEGIN_MIDROLL)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }

    /**
     * Playing duration is sent as 0 here, while the score still follows the event's playing
     * position.
     */
    @Subscribe
    public void beginPostRollBlock(BeginPostRollBlockEvent event) {
        updateMaterialIds();

        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.BEGIN_POSTROLL)
                .setScore(percent)
                .setPlayingDuration(0)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }

    /**
     * Pre-roll start sends no sell mode or license id and passes null for score and duration.
     */
    @Subscribe
    public void beginPreRoll(BeginPreRollBlockEvent event) {
        updateMaterialIds();

        // The id from sendHit is stored only in lastHitId. ReportStaticData keeps the session id
        // and previous material id that updateMaterialIds wrote, and the next handler's
        // updateMaterialIds replaces lastHitId from them.
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.BEGIN_PREROLL)
                .setScore(null)
                .setPlayingDuration(null)
                .setQuality(event.getQuality())
                .build();
        // drop current sessionId, use sessionId from last sent hit
        this.lastHitId = handler.sendHit(hit);
    }

    @Subscribe
    public void bufferingEnd(BufferEndEvent event) {
        updateMaterialIds();

        // toSeconds truncates, so a position of 2999 ms is sent as 2 seconds.
        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        int playingDurationInSeconds = toSeconds(event.getPlayingDuration());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        // Session handling differs from pause or seek: ReportStaticData is not updated with the id
        // returned below.
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.BUFFERING_END)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        // drop current sessionId, use sessionId from last sent hit
        this.lastHitId = handler.sendHit(hit);
    }

    /**
     * Buffering start mirrors bufferingEnd field for field; only the event type differs.
     */
    @Subscribe
    public void bufferingStart(BufferStartEvent event) {
        updateMaterialIds();

        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        int playingDurationInSeconds = toSeconds(event.getPlayingDuration());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        // For LIVE the score is always 0; for VOD, a 30000 ms position becomes 30 and is passed
        // with getVideoLength() into clampedPercent.
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.BUFFERING_START)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        // drop current sessionId, use sessionId from last sent hit
        this.lastHitId = handler.sendHit(hit);
    }

    /**
     * Sends the quality carried by the event and, unlike the buffering hits, also stores the
     * returned id in ReportStaticData.
     */
    @Subscribe
    public void changeQuality(ChangeQualityEvent event) {
        updateMaterialIds();

        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        int playingDurationInSeconds = toSeconds(event.getPlayingDuration());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.CHANGE_QUALITY)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }

    /**
     * The completion hit reads no playing position.
     */
    @Subscribe
    public void end(CompleteEvent event) {
        updateMaterialIds();

        // Only the duration is converted; for VOD the score does not depend on where playback
        // ended.
        int playingDurationInSeconds = toSeconds(event.getPlayingDuration());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        // VOD completion always scores 100 instead of going through clampedPercent; LIVE stays 0.
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : 100;
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.END)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }

    /**
     * Mid-roll end reports a position-based score and the real duration, then stores the returned
     * id through storeSessionId.
     */
    @Subscribe
    public void endMidRollBlock(EndMidRollBlockEvent event) {
        updateMaterialIds();

        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        int playingDurationInSeconds = toSeconds(event.getPlayingDuration());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.END_MIDROLL)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }

    /**
     * Post-roll end sends the real duration, unlike beginPostRollBlock, which sends 0.
     */
    @Subscribe
    public void endPostRollBlock(EndPostRollBlockEvent event) {
        updateMaterialIds();

        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        int playingDurationInSeconds = toSeconds(event.getPlayingDuration());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.END_POSTROLL)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }

    /**
     * Like beginPreRoll it omits sell mode and license id, but the returned id goes through
     * storeSessionId, so the session id in ReportStaticData advances too.
     */
    @Subscribe
    public void endPreRoll(EndPreRollBlockEvent event) {
        updateMaterialIds();

        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.END_PREROLL)
                .setScore(null)
                .setPlayingDuration(null)
                .setQuality(event.getQuality())
                .build();
        // storeSessionId also resets the shared previous material id to this media id.
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }

    /**
     * Error hits start from buildErrorHitBuilder, so backend and player error details come along
     * when present; the event's status is added on top.
     */
    @Subscribe
    public void genericError(GenericErrorEvent event) {
        updateMaterialIds();

        // Position and duration come from the error event itself, so the error hit reports where
        // playback was when the event fired.
        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        int playingDurationInSeconds = toSeconds(event.getPlayingDuration());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        // Only lastHitId takes the id sent back for this error hit.
        RedEventsHit hit = buildErrorHitBuilder(event.getErrorType(), event.getPlayerError(), event.getBackendError())
                .setEventType(RedEventsHit.EVENT.GENERIC_ERROR)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .setStatus(event.getStatus())
                .build();
        // drop current sessionId, use sessionId from last sent hit
        this.lastHitId = handler.sendHit(hit);
    }

    /**
     * Same field set as genericError, including status and error details; only the event type
     * INTERRUPTED differs, and the session id in ReportStaticData is likewise left unchanged.
     */
    @Subscribe
    public void interrupted(InterruptedEvent event) {
        updateMaterialIds();

        // Error details pass from the event into the builder through buildErrorHitBuilder before
        // the event type is set.
        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        int playingDurationInSeconds = toSeconds(event.getPlayingDuration());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        RedEventsHit hit = buildErrorHitBuilder(event.getErrorType(), event.getPlayerError(), event.getBackendError())
                .setEventType(RedEventsHit.EVENT.INTERRUPTED)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .setStatus(event.getStatus())
                .build();
        // drop current sessionId, use sessionId from last sent hit
        this.lastHitId = handler.sendHit(hit);
    }

    /**
     * Overloaded with pause(PauseActivityEvent); both send a PAUSE hit with identical fields, so
     * the hit itself does not record which event caused it.
     */
    @Subscribe
    public void pause(PauseUIActionEvent event) {
        updateMaterialIds();

        // For VOD the score depends on position; duration is the event's playing duration in
        // seconds.
        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        int playingDurationInSeconds = toSeconds(event.getPlayingDuration());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.PAUSE)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }

    /**
     * Score uses the playing position carried by SeekStartEvent; this class reports only the start
     * of a seek.
     */
    @Subscribe
    public void seek(SeekStartEvent event) {
        updateMaterialIds();

        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        int playingDurationInSeconds = toSeconds(event.getPlayingDuration());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.SEEK)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }

    /**
     * Stop reports a position-based score and a duration in seconds, and stores the returned id in
     * both places.
     */
    @Subscribe
    public void stop(StopEvent event) {
        updateMaterialIds();

        // Position and duration go through toSeconds, so a stop at 61999 ms is reported at 61
        // seconds.
        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        int playingDurationInSeconds = toSeconds(event.getPlayingDuration());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.STOP)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }

    /**
     * InitEvent produces a TRY hit; like the pre-roll hits it has null score and duration and no
     * sell mode or license id.
     */
    @Subscribe
    public void tryHit(InitEvent event){
        updateMaterialIds();

        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.TRY)
                .setScore(null)
                .setPlayingDuration(null)
                .setQuality(event.getQuality())
                .build();
        // Stored through storeSessionId, so the id of the TRY hit becomes the shared session id
        // for the next event.
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }

    /**
     * PlayUIActionEvent is reported as UNPAUSE, and the id returned below goes only to lastHitId.
     */
    @Subscribe
    public void unpause(PlayUIActionEvent event) {
        updateMaterialIds();

        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        int playingDurationInSeconds = toSeconds(event.getPlayingDuration());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.UNPAUSE)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        // drop current sessionId, use sessionId from last sent hit
        this.lastHitId = handler.sendHit(hit);
    }

    /**
     * A CYCLE hit goes out only when the playing duration is a nonzero multiple of the interval:
     * with an interval of 30, durations 30, 60 and 90 fire, while 0 and 45 do not.
     */
    @Subscribe
    public void updatePosition(UpdatePositionEvent event) {
        // getIntervalInSeconds must be nonzero, or the modulus below throws ArithmeticException.
        int interval = systemInfo.getIntervalInSeconds(); //secs

        // Duration is tested as it comes, without toSeconds, and no updateMaterialIds call runs
        // here, so position updates that miss the interval touch no session state.
        if ((event.getPlayingDuration() != 0) && ((event.getPlayingDuration() % interval) == 0)) {
            CycleEvent cycleEvent = new CycleEvent(event.getPlayingPosition(),
                    event.getPlayingDuration(), event.getQuality(), event.getSource());
            reportCycle(cycleEvent);
        }
    }

    /**
     * Unlike the other handlers, this method uses position and duration without toSeconds, so they
     * reach the hit in whatever unit the UpdatePositionEvent supplied.
     */
    private void reportCycle(CycleEvent event) {
        // logWithClassName is inherited from BaseReportSystem and receives the event class and the
        // raw position.
        logWithClassName(event.getClass(), event.getPlayingPosition());
        updateMaterialIds();

        int playingPositionInSeconds = event.getPlayingPosition();
        int playingDurationInSeconds = event.getPlayingDuration();
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.CYCLE)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .setStreamingSpeed(ReportStaticData.getInstance().getStreamingSpeed())
                .build();
        // The returned id is stored through storeSessionId, so each cycle hit advances the shared
        // session id.
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }


    /**
     * Activity-driven pause; its fields and session handling are identical to
     * pause(PauseUIActionEvent).
     */
    @Subscribe
    public void pause(PauseActivityEvent event) {
        updateMaterialIds();

        // Same conversions as the UI pause: milliseconds to whole seconds, with truncation.
        int playingPositionInSeconds = toSeconds(event.getPlayingPosition());
        int playingDurationInSeconds = toSeconds(event.getPlayingDuration());
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        float percent = contentType == RedEventsHit.CONTENT.LIVE ? 0 : EventStatsUtils.clampedPercent(playingPositionInSeconds, systemInfo.getVideoLength());
        RedEventsHit hit = buildHitBuilder()
                .setEventType(RedEventsHit.EVENT.PAUSE)
                .setScore(percent)
                .setPlayingDuration(playingDurationInSeconds)
                .setQuality(event.getQuality())
                .setSellModel(ReportStaticData.getInstance().getSellMode())
                .setLicenseId(ReportStaticData.getInstance().getCurrentLicenseId())
                .build();
        String currentSessionId = handler.sendHit(hit);
        storeSessionId(currentSessionId);
    }

    /**
     * Mirrors buildHitBuilder and adds the error type. Each non-null error object adds a flat
     * error code and a full info record, so a hit can carry backend and player errors together, or
     * neither.
     */
    private RedEventsHit.Builder buildErrorHitBuilder(String errorType,
                                                      PlayerErrorInfo playerError,
                                                      BackendErrorInfo backendError) {

        // The LIVE/VOD test is repeated here because this builder does not go through
        // buildHitBuilder.
        RedEventsHit.CONTENT contentType = systemInfo.getMediaId().getCpid() == 0 ? RedEventsHit.CONTENT.LIVE : RedEventsHit.CONTENT.VOD;
        RedEventsHit.Builder builder = new RedEventsHit.Builder();
        // Session id is lastHitId, as in buildHitBuilder, so the preceding updateMaterialIds call
        // sets it.
        builder.setAppSessionId(ReportStaticData.getInstance().getAppSessionId())
                .setSessionId(lastHitId)
                .setErrorType(errorType)
                .setAlgoId(ReportStaticData.getInstance().getAlgoId())
                .setSelectionSource(ReportStaticData.getInstance().getSelectionSource())
                .setUserId(ReportStaticData.getInstance().getUserId())
                .setMediaId(systemInfo.getMediaId().getId())
                .setVideoLength(systemInfo.getVideoLength())
                .setPortal(systemInfo.getPortal())
                .setStreamingSpeed(ReportStaticData.getInstance().getStreamingSpeed())
                .setContentType(contentType);

        // Backend error info takes code, title, description and details; the code is also set in
        // its own field.
        if (backendError != null) {
            builder = builder
                    .setBackendErrorCode(backendError.errorCode)
                    .setBackendErrorInfo(new RedEventsHit.BackendErrorInfo(
                            backendError.errorCode,
                            backendError.title,
                            backendError.description,
                            backendError.details));
        }
        // Player error info also carries the message and the fatal flag; when both errors are
        // present, each set of fields is filled independently.
        if (playerError != null) {
            builder = builder
                    .setPlayerErrorCode(playerError.errorCode)
                    .setPlayerErrorInfo(new RedEventsHit.PlayerErrorInfo(
                            playerError.errorCode,
                            playerError.title,
                            playerError.message,
                            playerError.description,
                            playerError.fatal,
                            playerError.details));
        }
        return builder;
    }

    /**
     * Integer division truncates toward zero: 1999 gives 1, 999 gives 0 and -1500 gives -1.
     */
    private int toSeconds(int milliseconds) {
        return milliseconds / 1000;
    }

    /**
     * Records the id locally and in ReportStaticData and marks the current media id as the
     * previous one; updateMaterialIds on the next event passes that previous id to valueIfMatch.
     */
    private void storeSessionId(String sessionId) {
        this.lastHitId = sessionId;
        // prevMaterialId is set from systemInfo, not from the id just sent, so it names the media
        // this instance reports on.
        ReportStaticData.getInstance().setPrevMaterialId(systemInfo.getMediaId().getId());
        ReportStaticData.getInstance().setSessionId(sessionId);
    }
}
