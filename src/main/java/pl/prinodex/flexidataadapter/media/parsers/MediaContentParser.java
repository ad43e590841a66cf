/*
 * Turns a paged JSON listing into a MediaContent holding count, limit, offset, total and the
 * results list, which MediaParser reads.
 */
package pl.prinodex.flexidataadapter.media.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import pl.prinodex.flexidataadapter.media.MediaContent;

public class MediaContentParser {


    /**
     * Any failure while parsing is printed and turned into a null result instead of an exception;
     * only closing the parser can still throw.
     */
    public static MediaContent parseMediaContent(String content) throws IOException {
        MediaContent mediaContent;
        JsonFactory jsonFactory = new JsonFactory();
        JsonParser parser = null;
        try {
            parser = jsonFactory.createParser(content);
            parser.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
            // Positions the parser on the root START_OBJECT, which the overload below expects.
            parser.nextToken();
            mediaContent = parseMediaContent(parser);
        } catch (Exception e) {
            e.printStackTrace();
            mediaContent = null;
        } finally {
            if (parser != null && !parser.isClosed()) {
                parser.close();
            }
        }
        return mediaContent;
    }

    /**
     * For {"count":2,"limit":20,"offset":0,"total":57,"results":[...]} the four numbers are copied
     * as ints and results is handed to MediaParser.readMediaList; other keys are skipped whole.
     */
    public static MediaContent parseMediaContent(JsonParser parser) throws IOException {
        MediaContent content = new MediaContent();

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String name = parser.getCurrentName();
            parser.nextToken();
            switch (name) {
                case "count":
                    content.setCount(parser.getValueAsInt());
                    break;
                case "limit":
                    content.setLimit(parser.getValueAsInt());
                    break;
                case "offset":
                    content.setOffset(parser.getValueAsInt());
                    break;
                case "total":
                    content.setTotal(parser.getValueAsInt());
                    break;
                case "results":
                    content.setResults(MediaParser.readMediaList(parser));
                    break;
                default:
                    parser.skipChildren();
                    break;
            }
        }

        // Returned after the object's END_OBJECT, so a caller embedding this in a larger object
        // keeps its position.
        return content;
    }


}
