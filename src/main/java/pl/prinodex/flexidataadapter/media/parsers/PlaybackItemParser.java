/*
 * Builds a PlaybackItem tree from a JSON playback description with Jackson's streaming parser. The
 * two parsePlaybackItem entry points, one over a string and one over an input stream, open a
 * parser, step onto the root object and call readPlaybackItem. readPlaybackItem hands each known
 * key to a private reader for that subtree: media item, playback queue, ads, reporting and
 * watched-content data, and below them playback, media sources, cameras, subtitles and timelines.
 * All readers share one parser and one contract: they are entered with the parser on the value's
 * opening token and return with it on the matching closing token, so the caller's loop resumes at
 * the next key. Unknown keys are skipped together with everything nested under them.
 */
package pl.prinodex.flexidataadapter.media.parsers;

import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.prinodex.flexidataadapter.media.ExtraData;
import pl.prinodex.flexidataadapter.media.MediaId;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.Placement;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexidataadapter.media.Subtitle;
import pl.prinodex.flexidataadapter.media.Timeline;
import pl.prinodex.flexidataadapter.media.WatchedContentData;

public class PlaybackItemParser {

    private static String TAG ="PlaybackItemParser";
    /**
     * With this flag false, parsePlaybackItem(String) never writes the payload to the log.
     */
    private static boolean debugEnabled=false;

    /**
     * Parse and I/O errors propagate to the caller; the finally block only guarantees the parser
     * is closed. After the tree is built, the input string's bytes are stored on the result using
     * the platform default charset.
     */
    public static PlaybackItem parsePlaybackItem(String playbackItemData) throws IOException {
        JsonFactory jFactory = new JsonFactory();
        JsonParser jParser = null;
        PlaybackItem playbackItem = null;
        try {
            if (debugEnabled)
                Log.d(TAG, playbackItemData);
            jParser = jFactory.createParser(playbackItemData);
            jParser.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
            // Advances onto the root START_OBJECT, which readPlaybackItem expects to be the
            // current token.
            jParser.nextToken();
            playbackItem = readPlaybackItem(jParser);
            playbackItem.setBytes(playbackItemData.getBytes());
        } finally {
            if (jParser != null && !jParser.isClosed()) {
                jParser.close();
            }
        }
        return playbackItem;
    }

    /**
     * Keeps only the pseudo and widevine entries, each read by its own reader; any other entry is
     * skipped with its children. A key that appears twice keeps the value read last.
     */
    private static MediaSource.AuthorizationServices readAuthorizationServices(JsonParser jParser)  throws IOException {
        MediaSource.AuthorizationServices authorizationServices = new MediaSource.AuthorizationServices();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            // Moves from the key to its value so the nested readers start on their START_OBJECT.
            jParser.nextToken();

            if (fieldName.equals("pseudo"))
                authorizationServices.pseudo = readPseudo(jParser);
            else if (fieldName.equals("widevine"))
                authorizationServices.widevine = readWidevine(jParser);
            else jParser.skipChildren();
        }
        return authorizationServices;
    }

    /**
     * Reads one element of camerasInfo.cameras. The JSON id becomes index and default becomes
     * enabled; getValueAsBoolean gives false for a non-boolean value instead of throwing. Its
     * mediaSources array goes through the same reader used for playback sources.
     */
    private static PlaybackItem.CamerasInfo.CameraInfo readCameraInfo(JsonParser jParser)  throws IOException {
        PlaybackItem.CamerasInfo.CameraInfo cameraInfo = new PlaybackItem.CamerasInfo.CameraInfo();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            jParser.nextToken();
            switch (fieldName) {
                case "id":
                    cameraInfo.index = jParser.getValueAsInt();
                    break;
                case "mediaSources":
                    cameraInfo.sources = readMediaSources(jParser);
                    break;
                case "default":
                    cameraInfo.enabled = jParser.getValueAsBoolean();
                    break;
                default:
                    jParser.skipChildren();
            }
        }
        return cameraInfo;
    }

    /**
     * Reads one camerasDisplay camera: id maps to order, default to visible, and position is a
     * nested object with x and y.
     */
    private static PlaybackItem.CamerasDisplay.CameraDisplay readCameraDisplay(JsonParser jParser)  throws IOException {
        PlaybackItem.CamerasDisplay.CameraDisplay cameraDisplay = new PlaybackItem.CamerasDisplay.CameraDisplay();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            jParser.nextToken();
            switch (fieldName) {
                case "id":
                    cameraDisplay.order = jParser.getValueAsInt();
                    break;
                case "name":
                    cameraDisplay.name = jParser.getValueAsString();
                    break;
                case "default":
                    cameraDisplay.visible = jParser.getValueAsBoolean();
                    break;
                case "position":
                    cameraDisplay.position = readPosition(jParser);
                    break;
                default:
                    jParser.skipChildren();
            }
        }
        return cameraDisplay;
    }
    private static PlaybackItem.CamerasDisplay readCamerasDisplay(JsonParser jParser)  throws IOException {
        PlaybackItem.CamerasDisplay camerasDisplay = new PlaybackItem.CamerasDisplay();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            jParser.nextToken();
            switch (fieldName) {
                case "cameras":
                    // Each step lands on the next element's START_OBJECT, and readCameraDisplay
                    // leaves the parser on that element's END_OBJECT, so the following step sees
                    // either another element or END_ARRAY. An empty array exits at once.
                    while (jParser.nextToken() != JsonToken.END_ARRAY) {
                        PlaybackItem.CamerasDisplay.CameraDisplay cameraDisplay=readCameraDisplay(jParser);
                        camerasDisplay.cameras.add(cameraDisplay);
                    }
                    break;
                default:
                    jParser.skipChildren();
            }
        }
        return camerasDisplay;
    }

    /**
     * Uses the same inline array walk as readCamerasDisplay, appending CameraInfo entries in JSON
     * order.
     */
    private static PlaybackItem.CamerasInfo readCamerasInfo(JsonParser jParser)  throws IOException {
        PlaybackItem.CamerasInfo camerasInfo = new PlaybackItem.CamerasInfo();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            jParser.nextToken();
            switch (fieldName) {
                case "cameras":
                    while (jParser.nextToken() != JsonToken.END_ARRAY) {
                        PlaybackItem.CamerasInfo.CameraInfo cameraInfo=readCameraInfo(jParser);
                        camerasInfo.cameras.add(cameraInfo);
                    }
                    break;
                default:
                    jParser.skipChildren();
            }
        }
        return camerasInfo;
    }

    /**
     * Reads a media item's displayInfo. title is taken as text, ageGroup is coerced to int (0 when
     * it cannot be converted), and the subtitles and camerasDisplay subtrees go to their own
     * readers.
     */
    private static PlaybackItem.MediaItem.DisplayInfo readDisplayInfo(JsonParser jParser)  throws IOException {
        PlaybackItem.MediaItem.DisplayInfo displayInfo = new PlaybackItem.MediaItem.DisplayInfo();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            jParser.nextToken();
            switch (fieldName) {
                case "title":
                    displayInfo.title = jParser.getText();
                    break;
                case "ageGroup":
                    displayInfo.ageGroup = jParser.getValueAsInt();
                    break;
                case "subtitles":
                    displayInfo.subtitles = readSubtitles(jParser);
                    break;
                case "camerasDisplay":
                    displayInfo.cameras = readCamerasDisplay(jParser);
                    break;
                default:
                    jParser.skipChildren();
            }
        }
        return displayInfo;
    }

    /**
     * Hands each array element to CommonParsers.parseMediaId while the parser is on that element's
     * first token; an empty array gives an empty list.
     */
    private static List<MediaId> readMediaIds(JsonParser jParser)  throws JsonParseException, IOException {
        List<MediaId> result = new ArrayList<>();
        while (jParser.nextToken() != JsonToken.END_ARRAY) {
            MediaId id = CommonParsers.parseMediaId(jParser);
            result.add(id);
        }

        return result;
    }

    /**
     * Reads mediaItem. The id text is written to both type and id, and cpid, coerced to int, is
     * written to both duration and cpid. The playback subtree keeps its own duration separately on
     * the Playback object.
     */
    private static PlaybackItem.MediaItem readMediaItem(JsonParser jParser)  throws JsonParseException, IOException {
        PlaybackItem.MediaItem mediaItem = new PlaybackItem.MediaItem();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            jParser.nextToken();

            switch (fieldName) {
                case "displayInfo":
                    mediaItem.displayInfo = readDisplayInfo(jParser);
                    break;
                case "playback":
                    mediaItem.playback = readPlayback(jParser);
                    break;
                case "mediaId":
                    mediaItem.mediaId = CommonParsers.parseMediaId(jParser);
                    break;
                case "id":
                    mediaItem.type = mediaItem.id = jParser.getText();
                    break;
                case "cpid":
                    mediaItem.duration = mediaItem.cpid = jParser.getValueAsInt();
                    break;
                default:
                    jParser.skipChildren();
            }
        }
        return mediaItem;
    }

    /**
     * Reads an array of source objects into one MediaSource each, in order. Both url and stream
     * write the url field, so when both are present the key that comes later in the object wins.
     * size is read as a long. allowDownload and granted use getBooleanValue, which throws
     * JsonParseException unless the token is true or false.
     */
    private static List<MediaSource> readMediaSources(JsonParser jParser)  throws IOException {
        List<MediaSource> result = new ArrayList<MediaSource>();
        while (jParser.nextToken() != JsonToken.END_ARRAY) {
            MediaSource mediaSource = new MediaSource();
            while (jParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jParser.getCurrentName();
                jParser.nextToken();
                switch (fieldName) {
                    case "quality":
                        mediaSource.quality = jParser.getText();
                        break;
                    case "fileFormat":
                        mediaSource.format = jParser.getText();
                        break;
                    case "url":
                        mediaSource.url = jParser.getText();
                        break;
                    case "stream":
                        mediaSource.url = jParser.getText();
                        break;
                    case "authorizationServices":
                        mediaSource.authorizationServices = readAuthorizationServices(jParser);
                        break;
                    case "drmTypes":
                        // drmTypes may be an array or a single scalar, and each value is appended
                        // to urls. For example, a two-string array adds two entries and a lone
                        // string adds one.
                        if(jParser.getCurrentToken() == JsonToken.START_ARRAY){
                            while (jParser.nextToken() != JsonToken.END_ARRAY)
                                mediaSource.urls.add(jParser.getText());
                        } else {
                            mediaSource.urls.add(jParser.getText());
                        }
                        break;
                    case "allowDownload":
                        mediaSource.downloadable = jParser.getBooleanValue();
                        break;
                    case "keyId":
                        mediaSource.keyId = jParser.getText();
                        break;
                    case "accessMethod":
                        mediaSource.accessMethod = jParser.getText();
                        break;
                    case "size":
                        mediaSource.size = jParser.getValueAsLong();
                        break;
                    case "granted":
                        mediaSource.granted = jParser.getBooleanValue();
                        break;
                    case "id":
                        mediaSource.id = jParser.getValueAsString();
                        break;
                    default:
                        jParser.skipChildren();
                    }
            }
            result.add(mediaSource);
        }
        return result;
    }

    /**
     * Reads one ad placement: position is stored as name, which readAds uses as the map key, and
     * id is stored as url.
     */
    private static Placement readPlacement(JsonParser jParser)  throws JsonParseException, IOException {
        Placement placement = new Placement();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            jParser.nextToken();
            switch (fieldName) {
                case "position":
                    placement.name = jParser.getText();
                    break;
                case "id":
                    placement.url = jParser.getText();
                    break;
                default:
                    jParser.skipChildren();
            }
        }

        return placement;
    }

    /**
     * Reads the playback object of a media item. mediaSources and camerasInfo share the source
     * reader, and timeline is read into a map keyed by type.
     */
    private static PlaybackItem.MediaItem.Playback readPlayback(JsonParser jParser)  throws IOException {
        PlaybackItem.MediaItem.Playback playback = new PlaybackItem.MediaItem.Playback();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            jParser.nextToken();

            switch (fieldName) {
                case "mediaId":
                    playback.playbackMediaId = CommonParsers.parseMediaId(jParser);
                    break;
                case "duration":
                    playback.duration = jParser.getValueAsInt();
                    break;
                case "mediaType":
                    playback.mediaType = jParser.getText();
                    break;
                case "mediaSources":
                    playback.sources = readMediaSources(jParser);
                    break;
                case "camerasInfo":
                    playback.cameras = readCamerasInfo(jParser);
                    break;
                case "timeline":
                    playback.timelines = readTimelines(jParser);
                    break;
                default:
                    jParser.skipChildren();
            }
        }
        return playback;
    }

    /**
     * Keeps only the successors array, read as media ids; every other key of the queue is skipped.
     */
    private static PlaybackItem.PlaybackQueue readPlaybackQueue(JsonParser jParser)  throws IOException {
        PlaybackItem.PlaybackQueue playbackQueue = new PlaybackItem.PlaybackQueue();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            jParser.nextToken();
            switch (fieldName) {
                case "successors":
                    playbackQueue.mediaIds = readMediaIds(jParser);
                    break;
                default:
                    jParser.skipChildren();
            }
        }
        return playbackQueue;
    }

    /**
     * Root reader: entered on the top-level START_OBJECT and returns on its END_OBJECT. Keys
     * missing from the JSON leave the matching field as the PlaybackItem constructor set it.
     */
    private static PlaybackItem readPlaybackItem(JsonParser jParser)  throws JsonParseException, IOException {
        PlaybackItem playbackItem = new PlaybackItem();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            jParser.nextToken();

            switch (fieldName) {
                case "mediaItem":
                    playbackItem.mediaItem = readMediaItem(jParser);
                    break;
                case "playbackQueue":
                    playbackItem.playbackQueue = readPlaybackQueue(jParser);
                    break;
                case "reporting":
                    // Reporting and watched-content subtrees are parsed by their own parser
                    // classes, which receive this parser positioned on the value.
                    playbackItem.reporting = ReportingParser.parseReporting(jParser);
                    break;
                case "ads":
                    playbackItem.ads = readAds(jParser);
                    break;
                case "watchedContentData":
                    playbackItem.watchedContentData = readWatchedContentData(jParser);
                    break;
                default:
                    jParser.skipChildren();
            }
        }
        return playbackItem;
    }

    /**
     * Coerces x and y to int; a missing coordinate keeps the value Position starts with.
     */
    private static PlaybackItem.CamerasDisplay.CameraDisplay.Position readPosition(JsonParser jParser)  throws IOException {
        PlaybackItem.CamerasDisplay.CameraDisplay.Position position = new PlaybackItem.CamerasDisplay.CameraDisplay.Position();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            jParser.nextToken();
            switch (fieldName) {
                case "x":
                    position.x = jParser.getValueAsInt();
                    break;
                case "y":
                    position.y = jParser.getValueAsInt();
                    break;
                default:
                    jParser.skipChildren();
            }
        }
        return position;
    }

    /**
     * The license URL is accepted under url in any letter case or under getPseudoLicenseUrl
     * exactly; if both appear, the later one wins. version is kept as text.
     */
    private static MediaSource.AuthorizationServices.Pseudo readPseudo(JsonParser jParser)  throws IOException {
        MediaSource.AuthorizationServices.Pseudo pseudo = new MediaSource.AuthorizationServices.Pseudo();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            jParser.nextToken();

            if (fieldName.equalsIgnoreCase("url") || fieldName.equals("getPseudoLicenseUrl")) {
                pseudo.licenseUrl = jParser.getText();
            } else if (fieldName.equals("version")) {
                pseudo.version = jParser.getText();
            } else {
                jParser.skipChildren();
            }
        }

        return pseudo;
    }

    /**
     * Reads the subtitles array into one Subtitle per object. src becomes id and format passes
     * through setFormat. isDefault must be a JSON boolean, because getBooleanValue throws
     * otherwise.
     */
    private static List<Subtitle> readSubtitles(JsonParser jParser)  throws IOException {
        List<Subtitle> subtitles = new ArrayList<>();
        while (jParser.nextToken() != JsonToken.END_ARRAY) {
            Subtitle subtitle=new Subtitle();
            while (jParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jParser.getCurrentName();
                jParser.nextToken();
                switch (fieldName) {
                    case "src":
                        subtitle.id = jParser.getText();
                        break;
                    case "isDefault":
                        subtitle.isDefault = jParser.getBooleanValue();
                        break;
                    case "format":
                        subtitle.setFormat(jParser.getText());
                        break;
                    case "name":
                        subtitle.name = jParser.getText();
                        break;
                    default:
                        jParser.skipChildren();
                }
            }
            subtitles.add(subtitle);
        }
        return subtitles;
    }

    /**
     * Reads the timeline array into a map keyed by each entry's type, with stop stored as end. Two
     * entries sharing a type leave only the later one in the map; for example, start 0 then start
     * 30 under the same type ends with start 30.
     */
    private static HashMap<String, Timeline> readTimelines(JsonParser jParser)  throws IOException {
        HashMap<String, Timeline> timelines = new HashMap<>();
        while (jParser.nextToken() != JsonToken.END_ARRAY) {
            Timeline timeline= new Timeline();
            while (jParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jParser.getCurrentName();
                jParser.nextToken();
                switch (fieldName) {
                    case "start":
                        timeline.start = jParser.getValueAsInt();
                        break;
                    case "stop":
                        timeline.end = jParser.getValueAsInt();
                        break;
                    case "type":
                        timeline.type =jParser.getText();
                        break;
                    default:
                        jParser.skipChildren();
                }
            }
            // The key is read after the whole object is parsed, so type may appear anywhere among
            // the entry's fields.
            timelines.put(timeline.type, timeline);
        }
        return timelines;
    }

    private static WatchedContentData readWatchedContentData(JsonParser jParser)  throws IOException {
        // Delegates to WatchedContentDataParser, which receives the parser on the value's opening
        // token.
        return WatchedContentDataParser.parseWatchedContentData(jParser);

    }

    /**
     * Mirrors readPseudo: url in any letter case or getWidevineLicenseUrl sets licenseUrl, the
     * later key wins, and version is kept as text.
     */
    private static MediaSource.AuthorizationServices.Widevine readWidevine(JsonParser jParser) throws IOException {
        MediaSource.AuthorizationServices.Widevine widevine = new MediaSource.AuthorizationServices.Widevine();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            jParser.nextToken();

            if (fieldName.equalsIgnoreCase("url") || fieldName.equals("getWidevineLicenseUrl")) {
                widevine.licenseUrl = jParser.getText();
            } else if (fieldName.equals("version")) {
                widevine.version = jParser.getText();
            } else {
                jParser.skipChildren();
            }
        }

        return widevine;
    }

    /**
     * Reads the ads object. placements is an array of objects stored in ads.placements under each
     * placement's name, which is its JSON position. tags is an array of strings collected into
     * placementNames. extraData elements each go through CommonParsers.parseExtraData. adserver is
     * kept as type.
     */
    private static PlaybackItem.Ads readAds(JsonParser jParser)  throws IOException {
        PlaybackItem.Ads ads = new PlaybackItem.Ads();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            jParser.nextToken();
            switch (fieldName) {
                case "placements":
                    // Same inline array walk as the camera lists: each step lands on an element's
                    // START_OBJECT, and END_ARRAY ends the loop.
                    while (jParser.nextToken() != JsonToken.END_ARRAY) {
                        Placement placement = readPlacement(jParser);
                        ads.placements.put(placement.name, placement);
                    }
                    break;
                case "tags":
                    while (jParser.nextToken() != JsonToken.END_ARRAY) {
                        // getValueAsString returns null for a JSON null or for a non-scalar token,
                        // so such tags are added as null.
                        ads.placementNames.add(jParser.getValueAsString());
                    }
                    break;
                case "adserver":
                    ads.type = jParser.getText();
                    break;
                case "extraData":
                    while (jParser.nextToken() != JsonToken.END_ARRAY) {
                        ExtraData extraData= CommonParsers.parseExtraData(jParser);
                        ads.extraData.add(extraData);
                    }
                    break;
                default:
                    jParser.skipChildren();
            }
        }
        return ads;
    }


    /**
     * Uses the same parsing as the string overload, but it neither logs the input nor stores bytes
     * on the result. With AUTO_CLOSE_SOURCE enabled, closing the parser in finally also closes
     * contentStream, so the caller cannot read it afterwards.
     */
    public static PlaybackItem parsePlaybackItem(InputStream contentStream) throws JsonParseException, IOException {
        JsonFactory jFactory = new JsonFactory();
        JsonParser jParser = null;
        PlaybackItem playbackItem = null;
        try {
            jParser = jFactory.createParser(contentStream);
            jParser.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
            jParser.nextToken();
            playbackItem = readPlaybackItem(jParser);
        } finally {
            if (jParser != null && !jParser.isClosed()) {
                jParser.close();
            }
        }
        return playbackItem;
    }

}
