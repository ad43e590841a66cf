/*
 * Reads a JSON array of image objects into Image instances, each with a source string and an
 * optional nested width/height size.
 */
package pl.prinodex.flexidataadapter.media.parsers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.prinodex.flexidataadapter.media.Image;

public class ImageParser {

    /**
     * Expects the parser on START_ARRAY; the outer nextToken steps onto each element's
     * START_OBJECT and the inner loop reads its fields. So [] yields an empty list, and
     * [{"src":"a.jpg","size":{"width":640,"height":360}}] yields one 640x360 image.
     */
    public static List<Image> parseImages(JsonParser parser) throws IOException {
        List<Image> images = new ArrayList<>();
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            Image image = new Image();
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                String name = parser.getCurrentName();
                parser.nextToken();
                switch (name) {
                    case "src":
                        image.setSrc(parser.getValueAsString());
                        break;
                    case "size":
                        image.setSize(parseSize(parser));
                        break;
                    default:
                        parser.skipChildren();
                        break;
                }
            }
            // Every element is added even if it had no known fields, leaving src and size unset.
            images.add(image);
        }
        return images;
    }

    /**
     * Consumes the size object up to its END_OBJECT so the image loop resumes at the next field.
     */
    private static Image.Size parseSize(JsonParser parser) throws IOException {
        Image.Size size = new Image.Size();
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String name = parser.getCurrentName();
            parser.nextToken();
            switch (name) {
                case "width":
                    size.setWidth(parser.getValueAsInt());
                    break;
                case "height":
                    size.setHeight(parser.getValueAsInt());
                    break;
                default:
                    parser.skipChildren();
                    break;
            }
        }
        return size;
    }
}
