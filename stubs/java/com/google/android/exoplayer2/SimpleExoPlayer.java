/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * A player whose decoding and rendering (the device's work) are not rebuilt: it prepares the
 * source (reads the manifest or file header), opens the DRM session the protected tracks need,
 * then "plays" by advancing a clock from the seek position while playWhenReady is set, and ends
 * at the source's duration. State changes, errors and video events go to the listeners on the
 * thread that created the player. Renderer 0 is video, renderer 1 audio.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO};

    private final Handler handler;
    private final DefaultRenderersFactory renderersFactory;
    private final DefaultTrackSelector trackSelector;
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<Player.EventListener>();
    private final List<VideoRendererEventListener> videoListeners = new CopyOnWriteArrayList<VideoRendererEventListener>();

    private MediaSource mediaSource;
    private Timeline timeline = Timeline.EMPTY;
    private TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
    private Format videoFormat;
    private DrmSession<?> drmSession;
    private Map<String, Boolean> features;
    private int playbackState = Player.STATE_IDLE;
    private boolean playWhenReady;
    private long basePositionMs;
    private long clockStartMs = -1;
    private Surface surface;
    private boolean firstFrameRendered;
    private int generation;

    SimpleExoPlayer(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector) {
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        this.renderersFactory = renderersFactory;
        this.trackSelector = trackSelector;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoDebugListener(VideoRendererEventListener listener) {
        videoListeners.add(listener);
    }

    /** Playback features of the forked player, kept as given. */
    public void setFeatures(Map<String, Boolean> features) {
        this.features = features;
    }

    /**
     * Only a video and an audio renderer exist here, while ExoPlayer's DefaultRenderersFactory
     * also builds text and metadata renderers. Counts and indices therefore differ, and
     * getRendererType with index 2 or more throws ArrayIndexOutOfBoundsException in this stub.
     */
    public int getRendererCount() {
        return RENDERER_TYPES.length;
    }

    public int getRendererType(int index) {
        return RENDERER_TYPES[index];
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        basePositionMs = getCurrentPosition();
        clockStartMs = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        notifyState();
        if (playWhenReady && playbackState == Player.STATE_READY) {
            renderFirstFrame();
            scheduleTick();
        }
    }

    public Format getVideoFormat() {
        return videoFormat;
    }

    public TrackGroupArray getCurrentTrackGroups() {
        return trackGroups;
    }

    public long getDuration() {
        // Any dynamic (live) timeline gives TIME_UNSET here, whereas ExoPlayer returns the current
        // window's duration when it is known. The clamping in getCurrentPosition and seekTo
        // follows this value.
        return timeline.isDynamic || timeline.durationMs == C.TIME_UNSET ? C.TIME_UNSET : timeline.durationMs;
    }

    public long getCurrentPosition() {
        long position = basePositionMs;
        if (playWhenReady && playbackState == Player.STATE_READY && clockStartMs >= 0) {
            position += SystemClock.elapsedRealtime() - clockStartMs;
        }
        long duration = getDuration();
        return duration != C.TIME_UNSET ? Math.min(position, duration) : position;
    }

    public long getBufferedPosition() {
        long duration = getDuration();
        // ExoPlayer reports how far media has actually loaded. This stub reports the whole
        // duration once READY, and otherwise the playing position.
        return duration != C.TIME_UNSET && playbackState == Player.STATE_READY ? duration : getCurrentPosition();
    }

    public void seekTo(long positionMs) {
        long duration = getDuration();
        basePositionMs = Math.max(0, duration != C.TIME_UNSET ? Math.min(positionMs, duration) : positionMs);
        clockStartMs = SystemClock.elapsedRealtime();
        // Unlike ExoPlayer, a seek here never passes through BUFFERING. Only a seek back from
        // ENDED changes the state, straight to READY with a new tick.
        if (playbackState == Player.STATE_ENDED && basePositionMs < duration) {
            playbackState = Player.STATE_READY;
            notifyState();
            scheduleTick();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener l : listeners) l.onPositionDiscontinuity(1);
                for (Player.EventListener l : listeners) l.onSeekProcessed();
            }
        });
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        surface = surfaceView != null ? surfaceView.getHolder().getSurface() : null;
        if (surface != null && playbackState == Player.STATE_READY && playWhenReady) renderFirstFrame();
    }

    /**
     * resetState is ignored here, while ExoPlayer uses it to clear the timeline, manifest and
     * tracks. The old timeline stays until the new one arrives.
     */
    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        final int gen = ++generation;
        this.mediaSource = source;
        if (resetPosition) basePositionMs = 0;
        firstFrameRendered = false;
        playbackState = Player.STATE_BUFFERING;
        notifyState();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaSource.prepareSource(SimpleExoPlayer.this, true, new MediaSource.SourceInfoRefreshListener() {
                        @Override
                        public void onSourceInfoRefreshed(MediaSource s, final Timeline t, final Object manifest) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (gen == generation) onPrepared(t, manifest);
                                }
                            });
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (gen == generation) fail(ExoPlaybackException.createForSource(e));
                        }
                    });
                } catch (final RuntimeException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (gen == generation) fail(ExoPlaybackException.createForUnexpected(e));
                        }
                    });
                }
            }
        }, "ExoPlayer:Prepare").start();
    }

    private void onPrepared(Timeline t, Object manifest) {
        timeline = t;
        List<TrackGroup> groups = new ArrayList<TrackGroup>();
        DrmInitData drmInitData = null;
        TrackGroupArray videoGroups = TrackGroupArray.EMPTY, audioGroups = TrackGroupArray.EMPTY;
        if (manifest instanceof DashManifest && ((DashManifest) manifest).getPeriodCount() > 0) {
            // Only the first DASH period is read, so tracks of later periods never reach the track
            // groups or the selector.
            Period period = ((DashManifest) manifest).getPeriod(0);
            List<TrackGroup> video = new ArrayList<TrackGroup>(), audio = new ArrayList<TrackGroup>();
            for (AdaptationSet set : period.adaptationSets) {
                Format[] formats = new Format[set.representations.size()];
                for (int i = 0; i < formats.length; i++) {
                    formats[i] = set.representations.get(i).format;
                    if (drmInitData == null && formats[i].drmInitData != null) drmInitData = formats[i].drmInitData;
                }
                TrackGroup group = new TrackGroup(formats);
                groups.add(group);
                if (set.type == C.TRACK_TYPE_VIDEO) video.add(group);
                if (set.type == C.TRACK_TYPE_AUDIO) audio.add(group);
                // ExoPlayer reports the format being rendered, as chosen by its track selection.
                // Here it is the tallest representation of the first DASH video set, and because
                // of the null check a later DASH prepare keeps the format found first.
                if (set.type == C.TRACK_TYPE_VIDEO && videoFormat == null && formats.length > 0) videoFormat = highest(formats);
            }
            videoGroups = new TrackGroupArray(video.toArray(new TrackGroup[0]));
            audioGroups = new TrackGroupArray(audio.toArray(new TrackGroup[0]));
        } else if (manifest instanceof Format) {
            videoFormat = (Format) manifest;
            TrackGroup group = new TrackGroup(videoFormat);
            groups.add(group);
            videoGroups = new TrackGroupArray(group);
        }
        trackGroups = new TrackGroupArray(groups.toArray(new TrackGroup[0]));
        trackSelector.onTracksMapped(new MappingTrackSelector.MappedTrackInfo(new TrackGroupArray[]{videoGroups, audioGroups}));
        for (Player.EventListener l : listeners) l.onTimelineChanged(timeline, manifest, 0);
        for (Player.EventListener l : listeners) l.onTracksChanged(trackGroups, new TrackSelectionArray(RENDERER_TYPES.length));
        if (drmInitData == null) {
            becomeReadyLater();
            return;
        }
        DefaultDrmSessionManager<?> manager = renderersFactory.drmSessionManager;
        if (manager == null) {
            fail(ExoPlaybackException.createForRenderer(new IllegalStateException("protected content without a DRM session manager"), 0));
            return;
        }
        final int gen = generation;
        drmSession = openSession(manager, drmInitData, new DefaultDrmSession.KeyObtainListener() {
            @Override
            public void onKeysObtained(String keySetId, DrmSession session) {
                if (gen == generation) becomeReadyLater();
            }

            @Override
            public void onKeyError(Exception e, DrmSession session) {
                if (gen == generation) fail(ExoPlaybackException.createForRenderer(new DrmSession.DrmSessionException(e), 0));
            }
        });
    }

    private static <T> DrmSession<T> openSession(DefaultDrmSessionManager<T> manager, DrmInitData drmInitData, DefaultDrmSession.KeyObtainListener listener) {
        return manager.acquireSession(Looper.myLooper(), drmInitData, false, listener);
    }

    private static Format highest(Format[] formats) {
        Format best = formats[0];
        for (Format f : formats) if (f.height > best.height) best = f;
        return best;
    }

    /** As on a device, READY comes once media has been buffered: later, on the player's thread, dropped when the source changes. */
    private void becomeReadyLater() {
        final int gen = generation;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gen == generation) becomeReady();
            }
        }, 300);
    }

    private void becomeReady() {
        playbackState = Player.STATE_READY;
        clockStartMs = SystemClock.elapsedRealtime();
        if (videoFormat != null) {
            for (VideoRendererEventListener l : videoListeners) l.onVideoInputFormatChanged(videoFormat);
            if (videoFormat.width > 0 && videoFormat.height > 0) {
                for (VideoRendererEventListener l : videoListeners) l.onVideoSizeChanged(videoFormat.width, videoFormat.height, 0, 1f);
            }
        }
        // As on a device, a video renderer with a surface shows the first frame before it reports
        // ready (also when paused).
        renderFirstFrame();
        notifyState();
        if (playWhenReady) {
            renderFirstFrame();
            scheduleTick();
        }
    }

    private void renderFirstFrame() {
        if (firstFrameRendered || surface == null) return;
        firstFrameRendered = true;
        for (VideoRendererEventListener l : videoListeners) l.onRenderedFirstFrame(surface);
    }

    private void scheduleTick() {
        final int gen = generation;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gen != generation || playbackState != Player.STATE_READY || !playWhenReady) return;
                long duration = getDuration();
                if (duration != C.TIME_UNSET && getCurrentPosition() >= duration) {
                    basePositionMs = duration;
                    playbackState = Player.STATE_ENDED;
                    notifyState();
                    return;
                }
                handler.postDelayed(this, 200);
            }
        }, 200);
    }

    private void fail(ExoPlaybackException error) {
        playbackState = Player.STATE_IDLE;
        for (Player.EventListener l : listeners) l.onPlayerError(error);
        notifyState();
    }

    private void notifyState() {
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
    }

    public void stop() {
        basePositionMs = getCurrentPosition();
        generation++;
        if (playbackState != Player.STATE_IDLE) {
            playbackState = Player.STATE_IDLE;
            notifyState();
        }
        releaseDrm();
    }

    public void release() {
        generation++;
        playbackState = Player.STATE_IDLE;
        releaseDrm();
        if (mediaSource != null) mediaSource.releaseSource();
        listeners.clear();
        videoListeners.clear();
    }

    private void releaseDrm() {
        if (drmSession instanceof DefaultDrmSession) ((DefaultDrmSession<?>) drmSession).release();
        drmSession = null;
    }
}
