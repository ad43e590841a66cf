/*
 * Turns JSON text into Media objects with Jackson's streaming parser, reading tokens one at a time
 * instead of binding a tree. parseMedia opens a parser over a string and hands it to readMedia,
 * which fills a Media from known keys; readMediaList reuses readMedia for each element of an
 * array.
 */
package pl.prinodex.flexidataadapter.media.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.prinodex.flexidataadapter.media.Media;

public class MediaParser {

    public static Media parseMedia(String mediaData) throws IOException {
        JsonFactory jFactory = new JsonFactory();
        JsonParser mediaJson = null;
        Media media = null;
        try {
            mediaJson = jFactory.createParser(mediaData);
            mediaJson.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
            // Steps onto the root START_OBJECT, the token readMedia must start on.
            mediaJson.nextToken();
            media = readMedia(mediaJson);

        } catch (Exception e) {
            // Parse and read errors are printed and swallowed, so bad input yields null; only
            // close() in finally can still throw.
            e.printStackTrace();
        } finally {
            if (mediaJson != null && !mediaJson.isClosed()) {
                mediaJson.close();
            }
        }
        return media;
    }



    public static List<Media> readMediaList(JsonParser jParser)  throws IOException {
        List<Media> mediaList = new ArrayList<>();
        // Entered on START_ARRAY; each step lands on an element's START_OBJECT, which readMedia
        // consumes through END_OBJECT. An empty array returns an empty list.
        while (jParser.nextToken() != JsonToken.END_ARRAY) {
            mediaList.add(readMedia(jParser));
        }
        return mediaList;
    }

    public static Media readMedia(JsonParser jParser)  throws IOException {
        Media media = new Media();
        while (jParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jParser.getCurrentName();
            // Moves from the key to its value; skipChildren then jumps a whole nested object or
            // array, keeping the loop on the next key.
            jParser.nextToken();

            switch (fieldName) {
                case "id":
                    media.setId(jParser.getValueAsString());
                    break;
                case "duration":
                    media.setDuration(jParser.getValueAsInt());
                    break;
                case "ageGroup":
                    media.setAgeGroup(jParser.getValueAsInt());
                    break;
                case "title":
                    media.setTitle(jParser.getValueAsString());
                    break;
                case "thumbnails":
                    media.setImages(ImageParser.parseImages(jParser));
                    break;
                default:
                    jParser.skipChildren();
                    break;
            }
        }
        return media;
    }



}
