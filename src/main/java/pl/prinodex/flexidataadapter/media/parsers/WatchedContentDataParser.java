package pl.prinodex.flexidataadapter.media.parsers;

import pl.prinodex.watchedcontent.WatchedContentDownloadResult;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.prinodex.flexidataadapter.media.WatchedContentData;

/**
 * Class parsing incoming data of WatchedContent to WatchedContentData objects
 */
public class WatchedContentDataParser {
    private static final String KEY_MEDIA_ID = "mediaId";
    private static final String KEY_LAST_WATCH_TIME = "lastWatchTime";
    private static final String KEY_LAST_DURATION = "lastDuration";
    private static final String KEY_LAST_PERCENT = "lastPercent";
    private static final String KEY_SEEN_DURATION = "seenDuration";
    private static final String KEY_SEEN_PERCENT = "seenPercent";
    private static final String KEY_RESULTS = "results";
    private static final String KEY_TOTAL = "total";
    private static final String KEY_COUNT = "count";

    /**
     * Parsing incoming {@link String} into {@link WatchedContentData}
     *
     * @param data {@link String} with incoming data
     * @return Returns new instance of {@link WatchedContentData} based on data String
     * @throws IOException  Throws IOException if given data can't contain valid JSON
     */
    public static WatchedContentData parse(String data) throws IOException {
        // A new factory and parser are made per call, so concurrent calls share no parser state.
        JsonFactory jfactory = new JsonFactory();
        JsonParser jp = null;
        try {
            jp = jfactory.createParser(data);
            // Closing the parser also closes the reader created over the data string.
            jp.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
            // The top level must be an object. parseWatchedContentData advances from here to the
            // first field.
            jp.nextToken(); // move to {

            return parseWatchedContentData(jp);

        }
        finally {
            // Runs on both return and exception, so the parser is closed even when the JSON is
            // invalid.
            if(jp != null && !jp.isClosed()) {
                jp.close();
            }
        }

    }

    /**
     * Parsing incoming {@link String} with collection of data into {@link List} of {@link WatchedContentData}
     * @param data {@link String} with incoming data
     * @return Returns new {@link List} of {@link WatchedContentData} based on data String
     * @throws IOException  Throws IOException if given data can't contain valid JSON
     */
    public static List<WatchedContentData> parseList(String data) throws IOException {
        List<WatchedContentData> dataList = new ArrayList<>();
        JsonFactory jfactory = new JsonFactory();
        JsonParser jp = null;
        try {
            jp = jfactory.createParser(data);
            jp.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);

            // The top level must be an array. "[]" yields an empty list.
            jp.nextToken(); // move to [
            // Each iteration leaves jp on an element's START_OBJECT, which parseWatchedContentData
            // consumes up to its END_OBJECT.
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                dataList.add(parseWatchedContentData(jp));
            }
        }
        finally {
            if(jp != null && !jp.isClosed()) {
                jp.close();
            }
        }
        return dataList;
    }

    /**
     * Parses one page of the watched list: an object with "results" (array of watched content
     * data), "total" (all the user's entries) and "count" (entries in this page).
     */
    public static WatchedContentDownloadResult parseDownloadResult(String data) throws IOException {
        WatchedContentDownloadResult result = new WatchedContentDownloadResult();
        List<WatchedContentData> dataList = new ArrayList<>();
        JsonFactory jfactory = new JsonFactory();
        JsonParser jp = null;
        try {
            jp = jfactory.createParser(data);
            jp.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
            jp.nextToken(); // move to {
            while (jp.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jp.getCurrentName();
                jp.nextToken(); // move to value
                switch (fieldName) {
                    case KEY_RESULTS:
                        while (jp.nextToken() != JsonToken.END_ARRAY) {
                            dataList.add(parseWatchedContentData(jp));
                        }
                        break;
                    case KEY_TOTAL:
                        result.setTotalCount(jp.getValueAsInt());
                        break;
                    default:
                        jp.skipChildren();
                        break;
                }
            }
        }
        finally {
            if(jp != null && !jp.isClosed()) {
                jp.close();
            }
        }
        result.setWatchedContentDataList(dataList);
        return result;
    }

    /**
     * Does nothing. Callers may invoke it without effect.
     */
    public static void warmUp() throws Exception {
    }

    /**
     * Parsing incoming {@link JsonParser} into {@link WatchedContentData}
     *
     * @param jp {@link JsonParser} to read the object from
     * @return Returns new instance of {@link WatchedContentData} based on jp {@link JsonParser}
     * @throws IOException  Throws IOException if given {@link JsonParser} is corrupted
     */
    public static WatchedContentData parseWatchedContentData(JsonParser jp) throws IOException {
        WatchedContentData watchedContentData = new WatchedContentData();
        // Expects jp on START_OBJECT and leaves it on the matching END_OBJECT. Unknown keys,
        // nested or not, are skipped.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken(); // move to value
            switch (fieldName) {
                case KEY_MEDIA_ID:
                    watchedContentData.mediaId = CommonParsers.parseMediaId(jp);
                    break;
                case KEY_LAST_WATCH_TIME:
                    watchedContentData.lastWatchTime = jp.getText();
                    break;
                case KEY_LAST_DURATION:
                    watchedContentData.lastDuration = jp.getValueAsInt();
                    break;
                case KEY_LAST_PERCENT:
                    // lastPercent keeps fractions, but seenPercent is read as int, so a value like
                    // 42.7 is stored as 42.
                    watchedContentData.lastPercent = jp.getValueAsDouble();
                    break;
                case KEY_SEEN_DURATION:
                    watchedContentData.seenDuration = jp.getValueAsInt();
                    break;
                case KEY_SEEN_PERCENT:
                    watchedContentData.seenPercent = jp.getValueAsInt();
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }
        return watchedContentData;
    }
}
