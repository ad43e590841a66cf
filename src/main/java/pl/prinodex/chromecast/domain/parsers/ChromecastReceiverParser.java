/*
 * Reads JSON messages from the receiver with Jackson's streaming parser, one token at a time. Each
 * top-level parse method makes its own parser over the message string, walks the tokens until the
 * parser closes, and acts on the field names it knows; parsePlaybackReady and
 * parseReceiverEnvironment hand the value of the data field to the read helpers, which descend
 * through nested objects and arrays. Each read helper expects the parser on the opening token of
 * its object or array and returns with it on the matching closing token, so the caller's next
 * nextToken moves past the value.
 */
package pl.prinodex.chromecast.domain.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.prinodex.chromecast.data.model.Error;
import pl.prinodex.chromecast.data.model.MessageType;
import pl.prinodex.chromecast.data.model.PlaybackReady;
import pl.prinodex.chromecast.data.model.ReceiverEnvironment;

import static com.fasterxml.jackson.core.JsonParser.Feature.AUTO_CLOSE_SOURCE;
import static com.fasterxml.jackson.core.JsonToken.END_ARRAY;
import static com.fasterxml.jackson.core.JsonToken.END_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.FIELD_NAME;

public class ChromecastReceiverParser {

    /**
     * Returns the value of the top-level "type" field passed through MessageType.fromString, or
     * null when the message has no such field; if the field repeats, the last one wins.
     */
    public static MessageType parseMessageType(String message) throws IOException {
        JsonFactory jsonFactory = new JsonFactory();
        JsonParser jp = null;
        MessageType result = null;

        try {
            jp = jsonFactory.createParser(message);
            jp.enable(AUTO_CLOSE_SOURCE);

            // The parser closes itself on reaching the end of input, which ends this loop; the
            // finally block closes it only when an exception left it open.
            while (!jp.isClosed()) {
                JsonToken token = jp.nextToken();

                if (FIELD_NAME.equals(token)) {
                    String currentName = jp.getCurrentName();
                    // Steps from the field name onto its value, so the value can be read or, if it
                    // is an object or array, skipped whole by skipChildren.
                    jp.nextToken();

                    switch (currentName) {
                        case "type":
                            result = MessageType.fromString(jp.getValueAsString());
                            break;
                        default:
                            // Skipping nested values limits the search to top-level fields, so a
                            // "type" key inside another object is never read.
                            jp.skipChildren();
                            break;
                    }
                }
            }
        } finally {
            if (jp != null && !jp.isClosed()) jp.close();
        }

        return result;
    }

    /**
     * Always returns an Error, with code 0 and null strings for fields the message lacks;
     * getValueAsInt also gives 0 when the code value is not numeric.
     */
    public static Error parseError(String message) throws IOException {
        JsonFactory jsonFactory = new JsonFactory();
        JsonParser jp = null;
        Error result = new Error();

        try {
            jp = jsonFactory.createParser(message);
            jp.enable(AUTO_CLOSE_SOURCE);

            while (!jp.isClosed()) {
                JsonToken token = jp.nextToken();

                if (FIELD_NAME.equals(token)) {
                    String currentName = jp.getCurrentName();
                    jp.nextToken();

                    switch (currentName) {
                        case "code":
                            result.code = jp.getValueAsInt();
                            break;
                        case "details":
                            result.details = readNames(jp);
                            break;
                        case "devInfo":
                            result.devInfo = jp.getValueAsString();
                            break;
                        case "userInfo":
                            result.userInfo = jp.getValueAsString();
                            break;
                        // This loop does not skip nested values, so it also meets field names
                        // inside nested objects: a "code", "devInfo" or "userInfo" key at any
                        // depth outside details sets the matching field, the last one read
                        // winning.
                        default:
                            break;
                    }
                }
            }
        } finally {
            if (jp != null && !jp.isClosed()) jp.close();
        }

        return result;
    }

    /**
     * Returns null when the message has no "data" field. For
     * {"data":{"media":{"title":"T","sources":[{"mediaId":"m1","cpid":3}]}}} the result holds
     * media titled T with one source, m1 with cpid 3.
     */
    public static PlaybackReady parsePlaybackReady(String message) throws IOException {
        JsonFactory jsonFactory = new JsonFactory();
        JsonParser jp = null;
        PlaybackReady result = null;

        try {
            jp = jsonFactory.createParser(message);
            jp.enable(AUTO_CLOSE_SOURCE);

            while (!jp.isClosed()) {
                JsonToken token = jp.nextToken();

                if (FIELD_NAME.equals(token)) {
                    String currentName = jp.getCurrentName();
                    jp.nextToken();

                    switch (currentName) {
                        case "data":
                            result = readPlaybackReady(jp);
                            break;
                        default:
                            jp.skipChildren();
                            break;
                    }
                }
            }
        } finally {
            if (jp != null && !jp.isClosed()) jp.close();
        }

        return result;
    }

    /**
     * Returns null without a "data" field; otherwise the flag stays false unless data carries
     * isStableEnvironment.
     */
    public static ReceiverEnvironment parseReceiverEnvironment(String message) throws IOException {
        JsonFactory jsonFactory = new JsonFactory();
        JsonParser jp = null;
        ReceiverEnvironment result = null;

        try {
            jp = jsonFactory.createParser(message);
            jp.enable(AUTO_CLOSE_SOURCE);

            while (!jp.isClosed()) {
                JsonToken token = jp.nextToken();

                if (FIELD_NAME.equals(token)) {
                    String currentName = jp.getCurrentName();
                    jp.nextToken();

                    switch (currentName) {
                        case "data":
                            result = readReceiverEnvironment(jp);
                            break;
                        default:
                            jp.skipChildren();
                            break;
                    }
                }
            }
        } finally {
            if (jp != null && !jp.isClosed()) jp.close();
        }

        return result;
    }

    /**
     * Expects the parser on the array's opening bracket; each element is read as a source object
     * and the loop stops on the closing bracket, so [] gives an empty list rather than null.
     */
    public static List<PlaybackReady.Source> readSources(JsonParser jp) throws IOException {
        List<PlaybackReady.Source> sources = new ArrayList<>();
        JsonToken token = jp.nextToken();

        while (token != END_ARRAY) {
            sources.add(readSource(jp));
            token = jp.nextToken();
        }

        return sources;
    }

    public static ReceiverEnvironment readReceiverEnvironment(JsonParser jp) throws IOException {
        ReceiverEnvironment result = new ReceiverEnvironment();
        JsonToken token = jp.nextToken();

        while (token != END_OBJECT) {
            if (FIELD_NAME.equals(token)) {
                String currentName = jp.getCurrentName();
                jp.nextToken();

                switch (currentName) {
                    case "isStableEnvironment":
                        // getBooleanValue throws when the value is not a JSON true or false, so a
                        // string such as "true" fails the whole parse.
                        result.stableEnvironment = jp.getBooleanValue();
                        break;
                    default:
                        jp.skipChildren();
                        break;
                }
            }

            token = jp.nextToken();
        }

        return result;
    }

    /**
     * Collects the value of each "name" field met inside the array, skipping other values, up to
     * the first closing bracket. For [{"name":"a"},{"name":"b","x":1}] it returns [a, b]; an array
     * of plain strings gives an empty list, since no field names occur.
     */
    public static List<String> readNames(JsonParser jp) throws IOException {
        List<String> names = new ArrayList<>();
        JsonToken token = jp.nextToken();

        while (token != END_ARRAY) {
            if (FIELD_NAME.equals(token)) {
                String currentName = jp.getCurrentName();
                jp.nextToken();

                switch (currentName) {
                    case "name":
                        names.add(jp.getValueAsString());
                        break;
                    default:
                        jp.skipChildren();
                        break;
                }
            }

            token = jp.nextToken();
        }

        return names;
    }

    /**
     * Expects the parser on the media object's opening brace and returns on its closing brace;
     * title and sources stay null when absent.
     */
    public static PlaybackReady.Media readMedia(JsonParser jp) throws IOException {
        PlaybackReady.Media result = new PlaybackReady.Media();
        JsonToken token = jp.nextToken();

        while (token != END_OBJECT) {
            if (FIELD_NAME.equals(token)) {
                String currentName = jp.getCurrentName();
                jp.nextToken();

                switch (currentName) {
                    case "title":
                        result.title = jp.getValueAsString();
                        break;
                    case "sources":
                        result.sources = readSources(jp);
                        break;
                    default:
                        jp.skipChildren();
                        break;
                }
            }

            token = jp.nextToken();
        }

        return result;
    }

    /**
     * Treats each token it meets before the closing brace as a field name, which holds while each
     * value is a scalar or skipped whole; cpid stays 0 when missing and becomes 0 when not
     * numeric.
     */
    public static PlaybackReady.Source readSource(JsonParser jp) throws IOException {
        PlaybackReady.Source result = new PlaybackReady.Source();
        JsonToken token = jp.nextToken();

        while (token != END_OBJECT) {
            String currentName = jp.getCurrentName();
            jp.nextToken();

            switch (currentName) {
                case "cpid":
                    result.cpid = jp.getValueAsInt();
                    break;
                case "mediaId":
                    result.mediaId = jp.getValueAsString();
                    break;
                default:
                    jp.skipChildren();
            }

            token = jp.nextToken();
        }

        return result;
    }

    /**
     * Reads the data object, keeping only its "media" field; other fields are skipped, and media
     * stays null when absent.
     */
    public static PlaybackReady readPlaybackReady(JsonParser jp) throws IOException {
        PlaybackReady result = new PlaybackReady();
        JsonToken token = jp.nextToken();

        while (token != END_OBJECT) {
            if (FIELD_NAME.equals(token)) {
                String currentName = jp.getCurrentName();
                jp.nextToken();

                switch (currentName) {
                    case "media":
                        result.media = readMedia(jp);
                        break;
                    default:
                        jp.skipChildren();
                }
            }


            token = jp.nextToken();
        }

        return result;
    }

}
