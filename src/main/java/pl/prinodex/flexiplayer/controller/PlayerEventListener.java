/*
 * Turns low-level player events into statistics events, GUI callbacks and controller state
 * updates, then forwards each event that reaches the end of onEvent to the client event listener.
 * Several controller flags are shared between cases and act as small state machines: buffering
 * gates first-frame and seek reporting, allowPlayback pairs each InitEvent with at most one
 * CompleteEvent, activityMinimized alternates BufferStart and BufferEnd, mediaSetUp swallows one
 * seek after a mid-roll block, and errorOccurred limits DRM reporting. Handlers that return early
 * also skip the client forwarding, while exceptions inside the switch are swallowed and the event
 * is still forwarded.
 */
package pl.prinodex.flexiplayer.controller;

import pl.prinodex.commonutils.Log;
import pl.prinodex.flexidata.events.AdData;
import pl.prinodex.flexidata.events.BeginDrmData;
import pl.prinodex.flexidata.events.ChangeQualityData;
import pl.prinodex.flexidata.events.QualityData;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.Ad;
import pl.prinodex.flexidata.sources.AdSource;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexidata.sources.VideoAd;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexiplayercore.player.PlayerData;
import pl.prinodex.flexiplayercore.player.PlayerEvent;
import pl.prinodex.flexistats.ReportStaticData;
import pl.prinodex.flexistats.dto.SOURCE;
import pl.prinodex.flexistats.events.BeginDrmEvent;
import pl.prinodex.flexistats.events.BeginMidRollBlockEvent;
import pl.prinodex.flexistats.events.BeginMidRollEvent;
import pl.prinodex.flexistats.events.BeginPostRollBlockEvent;
import pl.prinodex.flexistats.events.BeginPostRollEvent;
import pl.prinodex.flexistats.events.BeginPreRollBlockEvent;
import pl.prinodex.flexistats.events.BeginPreRollEvent;
import pl.prinodex.flexistats.events.BufferEndEvent;
import pl.prinodex.flexistats.events.BufferStartEvent;
import pl.prinodex.flexistats.events.ChangeQualityEvent;
import pl.prinodex.flexistats.events.CompleteEvent;
import pl.prinodex.flexistats.events.EndMidRollBlockEvent;
import pl.prinodex.flexistats.events.EndMidRollEvent;
import pl.prinodex.flexistats.events.EndPostRollBlockEvent;
import pl.prinodex.flexistats.events.EndPostRollEvent;
import pl.prinodex.flexistats.events.EndPreRollBlockEvent;
import pl.prinodex.flexistats.events.EndPreRollEvent;
import pl.prinodex.flexistats.events.FirstFramePlayedEvent;
import pl.prinodex.flexistats.events.FirstFrameProperMaterialPlayedEvent;
import pl.prinodex.flexistats.events.InitEvent;
import pl.prinodex.flexistats.events.NextMaterialUIActionEvent;
import pl.prinodex.flexistats.events.SeekEndEvent;
import pl.prinodex.flexistats.events.SeekStartEvent;
import pl.prinodex.flexistats.events.SeekTimeOffsetEvent;
import pl.prinodex.flexistats.events.StopEvent;

class PlayerEventListener implements GenericPlayer.EventListener {

    final PlayerController controller;

    PlayerEventListener(PlayerController playerController) {
        this.controller = playerController;
    }

    /**
     * arg1 and argument2 are read differently per event: arg1 is a hit point for WATCHED_PERCENT,
     * a bitrate for BITRATE and 0 or 100 for BUFFERING, and argument2 carries the event's payload
     * object. arg2 is only logged, put into the VIDEO_SIZE_CHANGED message and forwarded.
     */
    @Override
    public void onEvent(PlayerEvent event, int arg1, int arg2, Object argument2) {
        // Everything in this try is best effort: any exception, such as a payload of the wrong
        // type for a cast, is dropped by the catch below and the event still goes to the client.
        try {

            PlayerData.StatisticsData statsData = event.getStatisticsData();
            Source source = event.getSource();
            // q is the quality string derived from the event's statistics data; most stats events
            // below carry it, and it is also stored in controller.lastMaterialId.
            String q = controller.getQualityForStats(statsData);
            Log.debug("PlayerController", "Player event " + event.getEvent() + " :: " + arg1 + " " + arg2 + "  getQualityForStats: " + q + " beginSent: " + controller.buffering);

            controller.lastMaterialId = q;

            // Events not listed here are only logged and forwarded.
            switch (event.getEvent()) {

                // Seeks are reported only after the first proper-material frame has set buffering
                // and while mediaSetUp is false. Otherwise mediaSetUp is cleared and the method
                // returns, so the seek is neither reported nor forwarded; for example, the first
                // SEEK after END_MID_ROLL_BLOCK is consumed this way.
                case SEEK: {
                    if (controller.buffering && !controller.mediaSetUp) {
                        if (source != null && statsData != null) {
                            controller.reportSystems.reportEvent(new SeekStartEvent(controller.positionBeforeSeek, statsData.getPlayingDuration(), q, source.isAdSource() ? SOURCE.ADVERT : SOURCE.VIDEO));

                            // Live streams also report the timeshift offset when a seek starts.
                            if (controller.playerManager.isLive()) {
                                controller.reportSystems.reportEvent(new SeekTimeOffsetEvent(statsData.getPlayingPosition(), statsData.getPlayingDuration(), statsData.getTimeshiftOffset(), q, source.isAdSource() ? SOURCE.ADVERT : SOURCE.VIDEO));
                            }
                        }
                        controller.updateModuleProgress();
                    } else {
                        controller.mediaSetUp = false;
                        return;
                    }
                }
                break;

                case SEEK_COMPLETED: {
                    if (source != null && statsData != null) {
                        // The seek end carries positionBeforeSeek and whether the controller is
                        // playing, and unlike SEEK it is sent without checking buffering or
                        // mediaSetUp.
                        controller.reportSystems.reportEvent(new SeekEndEvent(controller.positionBeforeSeek, statsData.getPlayingDuration(), q, source.isAdSource() ? SOURCE.ADVERT : SOURCE.VIDEO, controller.isPlaying()));
                    }
                    break;
                }

                // When the last element finishes, modules are only stopped; no CompleteEvent is
                // sent here.
                case PLAYBACK_COMPLETED_LAST_ELEMENT:
                    controller.stopModules();
                    break;

                case VIDEO_SIZE_CHANGED:
                    // Modules receive the event together with both arguments, joined into one text
                    // message.
                    controller.notifyModulesOfMessage(event.getEvent() + " :: " + arg1 + " " + arg2);
                    break;

                case SHOW_SWIRLY:
                    // The GUI is told an ad started only when the payload is an Ad; other payloads
                    // are ignored.
                    if (argument2 instanceof Ad) {
                        Ad ad = (Ad) argument2;

                        if (controller.guiEvents != null) {
                            controller.guiEvents.onAdStarted(ad);
                        }
                    }
                    break;

                case PLAYERS_CREATED: {
                    // The flag is set before pending commands are replayed, and they are replayed
                    // with a null state, unlike the state listener, which passes the new state.
                    controller.sourcesLoaded = true;
                    controller.handlePendingCommands(null);
                }
                break;

                case WATCHED_PERCENT: {
                    if (argument2 != null && argument2 instanceof VideoAd) {
                        VideoAd videoAd = (VideoAd) argument2;
                        // arg1 is handed to the ad as the hit point it reached.
                        videoAd.reportHitPoint(arg1);
                    }
                    break;
                }

                case FIRST_FRAME_PROPER_MATERIAL: {
                    if (source != null && statsData != null) {
                        // This is reported only while buffering is still false; afterwards
                        // buffering stays true, so later events of this kind only reach the
                        // client.
                        if (!controller.buffering) {
                            // Falls back to the source's start position when the stats position is
                            // 0; for example, position 0 with start position 30000 reports 30000.
                            int pos = (statsData.getPlayingPosition() != 0 ? statsData.getPlayingPosition() : (int) source.getStartPosition());

                            // An Auto selection is replaced by the concrete quality q, so the
                            // events below name that quality instead of Auto.
                            if (controller.quality.getQualityString().equalsIgnoreCase("Auto")) {
                                controller.quality = new Quality(q);
                            }

                            if (controller.videoInfo.infoMaterialFromFmc) {
                                controller.reportSystems.reportEvent(new NextMaterialUIActionEvent(statsData.getPlayingPosition(),
                                        statsData.getPlayingDuration(), controller.quality.getQualityString(), source.isAdSource() ? SOURCE.ADVERT : SOURCE.VIDEO));
                            }

                            controller.reportSystems.reportEvent(new FirstFrameProperMaterialPlayedEvent(pos, statsData.getPlayingDuration(), controller.quality.getQualityString(), source.isAdSource() ? SOURCE.ADVERT : SOURCE.VIDEO));
                        }
                        // This is set even when nothing was reported. Once it is true, SEEK,
                        // CHANGE_QUALITY and BUFFERING stats are allowed, and FIRST_FRAME_PLAYED
                        // stats stop.
                        controller.buffering = true;
                    }
                }
                break;

                case CHANGE_QUALITY: {
                    // A quality change before the first proper-material frame returns early and is
                    // not forwarded to the client.
                    if (!controller.buffering) {
                        return;
                    }

                    // The handler continues only when statsData is absent or reports a non-empty
                    // quality other than Auto, and controller.quality has a non-empty string;
                    // every other case returns without forwarding.
                    if (!((statsData == null || !statsData.getQuality().equalsIgnoreCase("Auto") &&
                            statsData.getQuality() != null && statsData.getQuality().length() != 0) &&
                            controller.quality != null && controller.quality.getQualityString().length() != 0)) {
                        return;
                    }

                    if (source != null && statsData != null && argument2 != null && argument2 instanceof ChangeQualityData) {
                        ChangeQualityData data = (ChangeQualityData) argument2;

                        // A change is reported only when the quality really differs, compared
                        // without case, so 720p to 720P is ignored.
                        if (!data.newQuality.getQualityString().equalsIgnoreCase(controller.quality.getQualityString())) {
                            controller.reportSystems.reportEvent(new ChangeQualityEvent(statsData.getPlayingPosition(), statsData.getPlayingDuration(), data.newQuality.getQualityString(), source.isAdSource() ? SOURCE.ADVERT : SOURCE.VIDEO));
                            controller.quality = data.newQuality;

                            // The listener receives the previous quality string, not the new one.
                            if (data.previousQuality != null && controller.qualityChangeListener != null) {
                                controller.qualityChangeListener.onQualityChanged(data.previousQuality.getQualityString());
                            }
                        }
                    }
                }
                break;

                case CHANGE_AUDIO: {
                    // Audio changes reuse ChangeQualityData and only notify the listener with the
                    // previous value; no stats event is sent.
                    if (source != null && statsData != null && argument2 != null && argument2 instanceof ChangeQualityData) {
                        ChangeQualityData data = (ChangeQualityData) argument2;

                        if (data.previousQuality != null && controller.qualityChangeListener != null) {
                            controller.qualityChangeListener.onAudioChanged(data.previousQuality.getQualityString());
                        }
                    }
                }
                break;

                case PLAYBACK_COMPLETED:
                    // Modules stop on every completion, before the stats check.
                    controller.stopModules();
                    // allowPlayback is false only after an InitEvent, so the CompleteEvent is sent
                    // once and the flag then blocks a duplicate from STOP or a later completion.
                    if (source != null && statsData != null && !controller.allowPlayback) {
                        controller.reportSystems.reportEvent(new CompleteEvent(controller.currentMaterialPosition, statsData.getPlayingDuration(), q, source.isAdSource() ? SOURCE.ADVERT : SOURCE.VIDEO));
                        controller.allowPlayback = true;
                    }
                    // Sell mode and license are cleared only when no further source is queued.
                    if (!controller.playerManager.hasNextSource()) {
                        ReportStaticData.getInstance().clearSellModeAndLicense();
                    }
                    break;

                case ON_EMITTED:

                    // Ad sources report the emission to their Ad, and other sources are ignored.
                    if (source != null && source.isAdSource()) {
                        if (((AdSource) source).getAd() != null) {
                            ((AdSource) source).getAd().reportEmitted();
                        }
                    }

                    break;

                case QUALITIES_AVAILABLE:
                    if (argument2 != null && argument2 instanceof QualityData) {
                        QualityData data = (QualityData) argument2;

                        if (controller.guiEvents != null) {
                            // The primary and secondary quality lists go to the GUI through
                            // separate callbacks.
                            controller.guiEvents.onQualityListChanged(data.qualities, data.defaultQuality);
                        }

                        if (controller.guiEvents != null) {
                            controller.guiEvents.onQualitiesAvailable(data.secondaryQualities, data.secondaryDefaultQuality);
                        }

                        // The default becomes current unless it is Auto while the current quality
                        // is not; for example, current 1080p with default Auto keeps 1080p, while
                        // current Auto with default 720p takes 720p.
                        if (!data.defaultQuality.getQualityString().equalsIgnoreCase("Auto") || controller.quality.getQualityString().equalsIgnoreCase("Auto")) {
                            controller.quality = data.defaultQuality;
                        }
                    }
                    break;

                case STOP: {
                    if (source != null && statsData != null) {
                        try {
                            int pos;
                            // Ads use the controller's tracked position, and video uses the stats
                            // position.
                            if (source.isAdSource()) {
                                pos = controller.currentMaterialPosition;
                            } else {
                                pos = statsData.getPlayingPosition();
                            }

                            // A non-live video stopped within 1000 of materialDuration counts as
                            // completed: with materialDuration 60000 and a larger position of
                            // 59500, 60000 - 59500 = 500 < 1000, so a CompleteEvent is sent
                            // instead of a StopEvent.
                            if (!source.isAdSource() && !controller.playerManager.isLive() && controller.materialDuration - Math.max(controller.currentMaterialPosition, statsData.getPlayingPosition()) < 1000) {
                                // The CompleteEvent is skipped when PLAYBACK_COMPLETED already
                                // sent one, because that handler set allowPlayback.
                                if (!controller.allowPlayback) {
                                    controller.stopModules();
                                    controller.reportSystems.reportEvent(new CompleteEvent(controller.currentMaterialPosition, statsData.getPlayingDuration(), q, source.isAdSource() ? SOURCE.ADVERT : SOURCE.VIDEO));
                                    if (!controller.playerManager.hasNextSource()) {
                                        ReportStaticData.getInstance().clearSellModeAndLicense();
                                    }
                                }
                                controller.allowPlayback = true;
                            } else {
                                controller.reportSystems.reportEvent(new StopEvent(pos, statsData.getPlayingDuration(), q, source.isAdSource() ? SOURCE.ADVERT : SOURCE.VIDEO));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                }

                case INIT: {
                    // An INIT whose payload is false only resets the GUI flags and returns, so it
                    // is not forwarded to the client.
                    if (argument2 != null && argument2 instanceof Boolean && (!((Boolean) argument2).booleanValue())) {
                        controller.flexiGui.clear();
                        controller.flexiGui.setFlags(controller.playerManager.isLive(), source.isAdSource());
                        return;
                    }

                    // With arg1 0, sell mode and license are cleared, and an InitEvent is sent
                    // only while allowPlayback is true. Clearing the flag lets the next completion
                    // send its CompleteEvent.
                    if (arg1 == 0) {
                        ReportStaticData.getInstance().clearSellModeAndLicense();

                        if (controller.allowPlayback) {
                            controller.reportSystems.reportEvent(new InitEvent(0, 0));
                            controller.allowPlayback = false;
                        }
                    }

                    controller.flexiGui.setFlags(controller.playerManager.isLive(), source.isAdSource());

                    if (controller.guiEvents != null) {
                        controller.guiEvents.setVideoInfo(controller.videoInfo);
                    }

                    if (controller.guiEvents != null) {
                        // INIT moves the GUI to its ended state, as BUFFERING at 0 does.
                        controller.guiEvents.onPlaybackEnded();
                    }
                    break;
                }

                // All ad begin and end cases follow one pattern: the position is
                // currentMaterialPosition, the source is ADVERT, single-ad events use getAdIndex,
                // block events use getAdBlockIndex, and duration and offset come from the AdData
                // payload. A missing or non-AdData payload throws, and the outer catch swallows
                // it.
                case BEGIN_MID_ROLL: {
                    if (source != null && statsData != null) {
                        AdData data = (AdData) argument2;
                        controller.reportSystems.reportEvent(new BeginMidRollEvent(controller.currentMaterialPosition, statsData.getPlayingDuration(), q, SOURCE.ADVERT,
                                controller.playerManager.getAdIndex(source), data.duration, data.offset, ""));
                    }
                }
                break;

                case BEGIN_MID_ROLL_BLOCK: {
                    if (source != null && statsData != null) {
                        AdData data = (AdData) argument2;
                        // Block events count blocks rather than single ads.
                        controller.reportSystems.reportEvent(new BeginMidRollBlockEvent(controller.currentMaterialPosition, statsData.getPlayingDuration(), q, SOURCE.ADVERT,
                                controller.playerManager.getAdBlockIndex(source), data.duration, data.offset, ""));
                    }
                }
                break;

                case BEGIN_PRE_ROLL_BLOCK: {
                    if (source != null && statsData != null) {
                        AdData data = (AdData) argument2;
                        controller.reportSystems.reportEvent(new BeginPreRollBlockEvent(controller.currentMaterialPosition, statsData.getPlayingDuration(), q, SOURCE.ADVERT,
                                controller.playerManager.getAdBlockIndex(source), data.duration, data.offset, ""));
                    }
                }
                break;

                case BEGIN_PRE_ROLL: {
                    if (source != null && statsData != null) {
                        AdData data = (AdData) argument2;
                        controller.reportSystems.reportEvent(new BeginPreRollEvent(controller.currentMaterialPosition, statsData.getPlayingDuration(), q, SOURCE.ADVERT,
                                controller.playerManager.getAdIndex(source), data.duration, data.offset, ""));
                    }
                }
                break;

                case BEGIN_POST_ROLL: {
                    if (source != null && statsData != null) {
                        AdData data = (AdData) argument2;
                        controller.reportSystems.reportEvent(new BeginPostRollEvent(controller.currentMaterialPosition, statsData.getPlayingDuration(), q, SOURCE.ADVERT,
                                controller.playerManager.getAdIndex(source), data.duration, data.offset, ""));
                    }

                }
                break;

                case BEGIN_POST_ROLL_BLOCK: {
                    if (source != null && statsData != null) {
                        AdData data = (AdData) argument2;
                        controller.reportSystems.reportEvent(new BeginPostRollBlockEvent(controller.currentMaterialPosition, statsData.getPlayingDuration(), q, SOURCE.ADVERT,
                                controller.playerManager.getAdBlockIndex(source), data.duration, data.offset, ""));
                    }
                }
                break;

                case BUFFERING: {
                    if (source != null && statsData != null) {
                        boolean log = true;
                        // A Boolean false payload keeps the GUI updates but suppresses the buffer
                        // stats; a non-Boolean payload fails the cast and skips the rest.
                        if (argument2 != null && !((Boolean) argument2).booleanValue()) {
                            log = false;
                        }
                        // arg1 0 is treated as the start of buffering and 100 as its end; other
                        // values do nothing.
                        if (arg1 == 0) {
                            if (controller.guiEvents != null) {
                                controller.guiEvents.onPlaybackEnded();
                            }

                            // activityMinimized records that a BufferStartEvent is open, so starts
                            // and ends alternate, and a second 0 before a 100 sends nothing.
                            if (controller.buffering && log && !controller.activityMinimized) {
                                controller.reportSystems.reportEvent(new BufferStartEvent(statsData.getPlayingPosition(), statsData.getPlayingDuration(), q, source.isAdSource() ? SOURCE.ADVERT : SOURCE.VIDEO));
                                controller.activityMinimized = true;
                            }
                        } else if (arg1 == 100) {
                            if (controller.guiEvents != null) {
                                controller.guiEvents.onPlaybackStarted();
                            }

                            // This retries the GUI duration and ad marker update that PREPARED
                            // skipped, on a new thread, using the duration known by now.
                            if (controller.paused) {
                                // Paused in case when duration is 0
                                controller.paused = false;

                                // Update ad positions
                                new Thread(new AdPositionsUpdater(this)).start();
                            }

                            if (controller.buffering && log && controller.activityMinimized) {
                                controller.reportSystems.reportEvent(new BufferEndEvent(statsData.getPlayingPosition(), statsData.getPlayingDuration(), q, source.isAdSource() ? SOURCE.ADVERT : SOURCE.VIDEO));
                                controller.activityMinimized = false;
                            }
                        }
                    }
                }
                break;

                // The end events mirror the begin events above with the same arguments.
                case END_MID_ROLL: {
                    if (source != null && statsData != null) {
                        AdData data = (AdData) argument2;
                        controller.reportSystems.reportEvent(new EndMidRollEvent(controller.currentMaterialPosition, statsData.getPlayingDuration(), q, SOURCE.ADVERT,
                                controller.playerManager.getAdIndex(source), data.duration, data.offset, ""));
                    }
                }
                break;

                case END_MID_ROLL_BLOCK: {
                    // This is set before the null check, so the next SEEK is swallowed even when
                    // no block stats were sent.
                    controller.mediaSetUp = true;
                    if (source != null && statsData != null) {
                        AdData data = (AdData) argument2;
                        controller.reportSystems.reportEvent(new EndMidRollBlockEvent(controller.currentMaterialPosition, statsData.getPlayingDuration(), q, SOURCE.ADVERT,
                                controller.playerManager.getAdBlockIndex(source), data.duration, data.offset, ""));
                    }
                }
                break;

                case END_PRE_ROLL_BLOCK: {
                    if (source != null && statsData != null) {
                        AdData data = (AdData) argument2;
                        controller.reportSystems.reportEvent(new EndPreRollBlockEvent(controller.currentMaterialPosition, statsData.getPlayingDuration(), q, SOURCE.ADVERT,
                                controller.playerManager.getAdBlockIndex(source), data.duration, data.offset, ""));
                    }
                }
                break;

                case END_PRE_ROLL: {
                    if (source != null && statsData != null) {
                        AdData data = (AdData) argument2;
                        controller.reportSystems.reportEvent(new EndPreRollEvent(controller.currentMaterialPosition, statsData.getPlayingDuration(), q, SOURCE.ADVERT,
                                controller.playerManager.getAdIndex(source), data.duration, data.offset, ""));
                    }
                }
                break;

                case END_POST_ROLL: {
                    if (source != null && statsData != null) {
                        AdData data = (AdData) argument2;
                        controller.reportSystems.reportEvent(new EndPostRollEvent(controller.currentMaterialPosition, statsData.getPlayingDuration(), q, SOURCE.ADVERT,
                                controller.playerManager.getAdIndex(source), data.duration, data.offset, ""));
                    }

                }
                break;

                case END_POST_ROLL_BLOCK: {
                    if (source != null && statsData != null) {
                        AdData data = (AdData) argument2;
                        controller.reportSystems.reportEvent(new EndPostRollBlockEvent(controller.currentMaterialPosition, statsData.getPlayingDuration(), q, SOURCE.ADVERT,
                                controller.playerManager.getAdBlockIndex(source), data.duration, data.offset, ""));
                    }
                    // Sell mode and license are cleared after each post-roll block, even without
                    // stats data.
                    ReportStaticData.getInstance().clearSellModeAndLicense();
                }
                break;

                case FIRST_FRAME_PLAYED:
                    // The GUI is told playback started only for ad sources or players that can
                    // seek.
                    if ((source != null && source.isAdSource())
                            || (event.getPlayer() != null && event.getPlayer().canSeek())) {
                        if (controller.guiEvents != null) {
                            controller.guiEvents.onPlaybackStarted();
                        }
                    }

                    if (source != null && statsData != null) {
                        // Stats are sent only for arg1 0 and only before the first proper-material
                        // frame sets buffering.
                        if (arg1 == 0 && !controller.buffering) {
                            controller.reportSystems.reportEvent(new FirstFramePlayedEvent(statsData.getPlayingPosition(), statsData.getPlayingDuration(), q, source.isAdSource() ? SOURCE.ADVERT : SOURCE.VIDEO));
                        }
                    }
                    break;

                case BEGIN_DRM: {
                    // Both outcomes below set errorOccurred, so while it stays true later
                    // BEGIN_DRM events are ignored. The license is updated before the ad check, so
                    // ad sources update it too.
                    if (source != null && statsData != null && !controller.errorOccurred) {
                        BeginDrmData data = (BeginDrmData) argument2;

                        ReportStaticData.getInstance().updateLicense(controller.materialId, data.url, data.id);

                        if (!source.isAdSource()) {
                            if (data.status == BeginDrmData.Status.OK) {
                                controller.reportSystems.reportEvent(new BeginDrmEvent(statsData.getPlayingPosition(), statsData.getPlayingDuration(), q, source.isAdSource() ? SOURCE.ADVERT : SOURCE.VIDEO, data.id, data.url, data.status.getDescription()));
                                controller.errorOccurred = true;
                                 // A non-Auto quality is refreshed from the stats string q, and an
                                 // Auto selection is left as it is.
                                 if (!controller.quality.getQualityString().equalsIgnoreCase("Auto")) {
                                    controller.quality = new Quality(q);
                                }
                            } else {
                                controller.errorOccurred = true;
                                controller.reportSystems.reportEvent(new BeginDrmEvent(statsData.getPlayingPosition(), statsData.getPlayingDuration(), q, source.isAdSource() ? SOURCE.ADVERT : SOURCE.VIDEO, data.id, data.url, data.status.getDescription()));
                            }
                        }
                    }
                }
                break;

                case BITRATE: {
                    if (controller.guiEvents != null) {
                        // arg1 goes to the GUI as the bitrate.
                        controller.guiEvents.setBitrate(arg1);
                    }
                }
                break;

            }

        } catch (Exception e) {
            // Errors while handling the event are ignored
        }

        // This is reached after normal handling and after a swallowed exception, but not after the
        // early returns above.
        if (controller.eventListener != null) {
            controller.eventListener.onEvent(event, arg1, arg2, argument2);
        }
    }

}
