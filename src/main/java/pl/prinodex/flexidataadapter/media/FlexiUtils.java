package pl.prinodex.flexidataadapter.media;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.quality.Track;
import pl.prinodex.flexidata.sources.Ad;
import pl.prinodex.flexidata.sources.AdSource;
import pl.prinodex.flexidata.sources.AdSwirlySource;
import pl.prinodex.flexidata.sources.PseudoDrmData;
import pl.prinodex.flexidata.sources.Source;
import pl.prinodex.flexidata.sources.SwirlyAd;
import pl.prinodex.flexidata.sources.VideoAd;
import pl.prinodex.flexidata.sources.VideoSourcePlain;
import pl.prinodex.flexidata.sources.VideoSourceProtected;
import pl.prinodex.flexidata.sources.VideoSourcePseudo;
import pl.prinodex.flexidataadapter.media.adverts.AdvertDownloader;
import pl.prinodex.flexidataadapter.media.adverts.AdvertHolder;

/**
 * Turns a play item and its downloaded adverts into what the player plays: the advert sources
 * before, inside and after the material (the material split at the mid-roll offsets), the
 * material's own source (plain, Widevine or pseudo DRM), overlay banners, subtitles and the
 * material's info.
 */
public class FlexiUtils {

    public enum DRM { WIDEVINE, PSEUDO }

    private static final String WIDEVINE = "widevine";
    private static final String DEFAULT_QUALITY = "320p";

    private final PlaybackItem playbackItem;
    private GenericDrmCallback widevineCallback;
    private GenericDrmCallback pseudoCallback;
    private View.OnClickListener removeAdsListener;
    private Ad.GoToAd gotoAdListener;
    private String defaultQuality = DEFAULT_QUALITY;
    private boolean widevineSupported;
    private boolean filterMismatchedQualities;
    private long resumeMs;

    public FlexiUtils(PlaybackItem playbackItem) {
        this.playbackItem = playbackItem;
    }

    public PlaybackItem getPlaybackItem() {
        return playbackItem;
    }

    public void setDrmCallback(GenericDrmCallback callback, DRM type) {
        if (type == DRM.WIDEVINE) {
            widevineCallback = callback;
        } else {
            pseudoCallback = callback;
        }
    }

    public void setRemoveAdsListener(View.OnClickListener removeAdsListener) {
        this.removeAdsListener = removeAdsListener;
    }

    public void setGotoAdListener(Ad.GoToAd gotoAdListener) {
        this.gotoAdListener = gotoAdListener;
    }

    public void setDefaultQuality(String defaultQuality) {
        if (defaultQuality != null) {
            this.defaultQuality = defaultQuality;
        }
    }

    public void setWidevineSupported(boolean widevineSupported) {
        this.widevineSupported = widevineSupported;
    }

    /**
     * When on, the material keeps only the sources of the kind it is played with (e.g. only the
     * Widevine ones), so the quality list offers nothing that could not be played.
     */
    public void setFilterMismatchedQualitiesEnabled(boolean enabled) {
        this.filterMismatchedQualities = enabled;
    }

    /**
     * Whether any of the sources can be played here (a Widevine-only source needs Widevine).
     */
    public boolean containsSource(List<MediaSource> sources, boolean widevineSupported) {
        if (sources == null) {
            return false;
        }
        for (MediaSource source : sources) {
            if (source != null && (widevineSupported || !isWidevine(source))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The quality to start with: the saved one when a source has it, else the default, else the
     * first source's.
     */
    public static String selectQuality(String defaultQuality, List<MediaSource> sources, String savedQuality) {
        if (sources == null || sources.isEmpty()) {
            return savedQuality != null ? savedQuality : defaultQuality;
        }
        if (savedQuality != null && hasQuality(sources, savedQuality)) {
            return savedQuality;
        }
        if (defaultQuality != null && hasQuality(sources, defaultQuality)) {
            return defaultQuality;
        }
        return sources.get(0).quality != null ? sources.get(0).quality : defaultQuality;
    }

    /**
     * The quality to start with for a quality type: BEST is the highest and WORST the lowest of
     * the sources' qualities; LAST (or none) picks as the String form does with the saved quality
     * as the default. With no source qualities the saved quality is returned.
     */
    public static String selectQuality(Quality.TYPE type, List<MediaSource> sources, String savedQuality) {
        if (type == null || type == Quality.TYPE.LAST) {
            return selectQuality(savedQuality, sources, savedQuality);
        }
        MediaSource selected = null;
        if (sources != null) {
            for (MediaSource source : sources) {
                if (source == null || source.quality == null) {
                    continue;
                }
                int order = selected == null ? 0 : new Quality(source.quality).compareTo(new Quality(selected.quality));
                if (selected == null || (type == Quality.TYPE.BEST ? order > 0 : order < 0)) {
                    selected = source;
                }
            }
        }
        return selected != null ? selected.quality : savedQuality;
    }

    private static boolean hasQuality(List<MediaSource> sources, String quality) {
        for (MediaSource source : sources) {
            if (quality.equalsIgnoreCase(source.quality)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the ad server for the item's video, overlay and swirly placements. The listener is
     * always called once (on a background thread), also when the item has no adverts.
     */
    public void downloadAdverts(AdvertDownloader.Config config, AdvertDownloader.AdvertListener listener) {
        // The player presenter hands over the resume point (its getResumeTimeMs) with the advert
        // request; the material starts there.
        resumeMs = config != null ? Math.max(config.getSeenSeconds(), 0) : 0;
        List<AdvertHolder> holders = new ArrayList<>();
        PlaybackItem.Ads ads = playbackItem != null ? playbackItem.ads : null;
        if (ads != null && ads.type != null) {
            int adsTime = materialDurationSeconds();
            for (PlaybackItem.Ads.ADTYPE type : PlaybackItem.Ads.ADTYPE.values()) {
                if (ads.hasPlacement(type)) {
                    holders.add(new AdvertHolder(type, AdvertDownloader.buildUrl(adsTime, ads, type, config)));
                }
            }
        }
        new AdvertDownloader().fetchAdverts(holders, config, listener);
    }

    /**
     * The sources in playing order: the swirly advert, the pre-rolls (within advertDuration
     * seconds when it is above 0), the material split at each mid-roll offset with the mid-rolls
     * between the parts, and the post-rolls. No material source gives an empty list.
     */
    public List<Source> buildSources(int advertDuration, List<Advert> adverts, Advert skipAd) {
        List<Source> result = new ArrayList<>();
        List<Track> tracks = new ArrayList<>();
        int kind = contentTracks(tracks);
        if (tracks.isEmpty()) {
            return result;
        }
        long durationMs = materialDurationSeconds() * 1000L;

        if (skipAd != null && skipAd.overlayUrl != null) {
            result.add(new AdSwirlySource(new SwirlyAd(skipAd.overlayUrl, Math.max(skipAd.startPercent, 0),
                    Math.max(skipAd.duration, 0), skipAd.adId, skipAd.trackingUrl, skipAd.clickUrl)));
        }

        List<Advert> pre = new ArrayList<>();
        List<Advert> post = new ArrayList<>();
        Map<Long, List<Advert>> mid = new java.util.TreeMap<>();
        if (adverts != null) {
            for (Advert advert : adverts) {
                if (advert == null || advert.getVideoUrl() == null) {
                    continue;
                }
                long offsetMs = offsetMs(advert, durationMs);
                if (offsetMs <= 0) {
                    pre.add(advert);
                } else if (durationMs > 0 && offsetMs >= durationMs) {
                    post.add(advert);
                } else {
                    List<Advert> block = mid.get(offsetMs);
                    if (block == null) {
                        block = new ArrayList<>();
                        mid.put(offsetMs, block);
                    }
                    block.add(advert);
                }
            }
        }

        int preTime = 0;
        for (Advert advert : pre) {
            if (advertDuration > 0 && preTime + Math.max(advert.duration, 0) > advertDuration) {
                break;
            }
            preTime += Math.max(advert.duration, 0);
            result.add(adSource(advert, 1));
        }
        long start = durationMs <= 0 || resumeMs < durationMs ? resumeMs : 0;
        for (Map.Entry<Long, List<Advert>> block : mid.entrySet()) {
            if (block.getKey() <= start) {
                continue;
            }
            result.add(contentSource(kind, tracks, start, block.getKey()));
            for (Advert advert : block.getValue()) {
                result.add(adSource(advert, 2));
            }
            start = block.getKey();
        }
        result.add(contentSource(kind, tracks, start, mid.isEmpty() ? 0 : durationMs));
        for (Advert advert : post) {
            result.add(adSource(advert, 3));
        }
        return result;
    }

    private static long offsetMs(Advert advert, long durationMs) {
        if (advert.startPercent <= 0) {
            return 0;
        }
        if (advert.active) {
            return durationMs * advert.startPercent / 100;
        }
        return advert.startPercent * 1000L;
    }

    /** roll: the advert's place as the player's events tell it (1 pre-roll, 2 mid-roll, 3 post-roll). */
    private Source adSource(Advert advert, final int roll) {
        Map<Integer, String> hits = new LinkedHashMap<>();
        for (AdvertProgressHit hit : advert.progressHits) {
            hits.put(hit.position, hit.url);
        }
        VideoAd ad = new VideoAd(advert.clickUrl, advert.adId, advert.trackingUrl, hits, removeAdsListener, gotoAdListener);
        Track track = new Track(advert.getVideoUrl(), new Quality(DEFAULT_QUALITY));
        return new AdSource(track, Math.max(advert.duration, 0) * 1000L, ad) {
            @Override
            public int getType() {
                return roll;
            }
        };
    }

    private static final int PLAIN = 0;
    private static final int PROTECTED = 1;
    private static final int PSEUDO = 2;

    /**
     * Fills the material's tracks and tells which kind of source plays them.
     */
    private int contentTracks(List<Track> tracks) {
        List<MediaSource> sources = playbackItem != null && playbackItem.mediaItem != null && playbackItem.mediaItem.playback != null
                ? playbackItem.mediaItem.playback.sources : null;
        if (sources == null) {
            return PLAIN;
        }
        boolean anyWidevine = false;
        boolean anyPseudo = false;
        for (MediaSource source : sources) {
            anyWidevine |= isWidevine(source) && widevineSupported && widevineCallback != null;
            anyPseudo |= isPseudo(source) && pseudoCallback != null;
        }
        int kind = anyWidevine ? PROTECTED : anyPseudo ? PSEUDO : PLAIN;
        for (MediaSource source : sources) {
            boolean widevine = isWidevine(source);
            boolean pseudo = isPseudo(source);
            if (widevine && !(widevineSupported && widevineCallback != null)) {
                continue;
            }
            if (filterMismatchedQualities && ((kind == PROTECTED) != widevine || (kind == PSEUDO) != pseudo)) {
                continue;
            }
            Quality quality = new Quality(source.quality);
            if (pseudo && kind == PSEUDO) {
                PseudoDrmData data = new PseudoDrmData();
                data.setUrl(source.authorizationServices.pseudo.licenseUrl);
                data.setId(source.id);
                tracks.add(new Track(data, quality));
            } else if (source.url != null) {
                tracks.add(new Track(source.url, quality));
            }
        }
        // The default quality goes first, so it is what the player starts with.
        String start = selectQuality(defaultQuality, sources, null);
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).getQuality().getQualityString().equalsIgnoreCase(start)) {
                tracks.add(0, tracks.remove(i));
                break;
            }
        }
        return kind;
    }

    private Source contentSource(int kind, List<Track> tracks, long start, long end) {
        switch (kind) {
            case PROTECTED:
                return new VideoSourceProtected(tracks, start, end, widevineCallback);
            case PSEUDO:
                return new VideoSourcePseudo(tracks, start, end, pseudoCallback);
            default:
                return new VideoSourcePlain(tracks, start, end);
        }
    }

    private static boolean isWidevine(MediaSource source) {
        return source != null && source.urls != null && source.urls.contains(WIDEVINE);
    }

    private static boolean isPseudo(MediaSource source) {
        return source != null && source.authorizationServices != null && source.authorizationServices.pseudo != null
                && source.authorizationServices.pseudo.licenseUrl != null;
    }

    private int materialDurationSeconds() {
        if (playbackItem == null || playbackItem.mediaItem == null || playbackItem.mediaItem.playback == null) {
            return 0;
        }
        return playbackItem.mediaItem.playback.duration;
    }

    /**
     * Overlay banners from the overlay adverts that have an image.
     */
    public List<Ad> toAds(List<Advert> overlayAdverts) {
        List<Ad> ads = new ArrayList<>();
        if (overlayAdverts == null) {
            return ads;
        }
        for (Advert advert : overlayAdverts) {
            if (advert != null && advert.overlayUrl != null) {
                ads.add(new Ad(advert.overlayUrl, Math.max(advert.startPercent, 0), Math.max(advert.duration, 0),
                        advert.adId, advert.trackingUrl, advert.clickUrl, advert.width, advert.height));
            }
        }
        return ads;
    }

    public List<Subtitle> buildSubtitles() {
        if (playbackItem == null || playbackItem.mediaItem == null || playbackItem.mediaItem.displayInfo == null
                || playbackItem.getSubtitlesData() == null) {
            return Collections.emptyList();
        }
        return new ArrayList<>(playbackItem.getSubtitlesData());
    }

    public VideoInfo createVideoInfo() {
        VideoInfo info = new VideoInfo();
        if (playbackItem != null && playbackItem.mediaItem != null) {
            PlaybackItem.MediaItem item = playbackItem.mediaItem;
            if (item.displayInfo != null) {
                info.setTitle(item.displayInfo.title);
                info.setAgeRestriction(item.displayInfo.ageGroup);
            }
            if (item.playback != null) {
                info.setDuration(item.playback.duration);
                info.setMediaType(item.playback.mediaType);
            }
        }
        return info;
    }
}
