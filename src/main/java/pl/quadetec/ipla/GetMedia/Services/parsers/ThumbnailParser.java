package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;

/**
 * Reads a thumbnail list: an array of {"src": url, "size": {"width": w, "height": h}}, all into
 * one Thumbnail keyed by "WxH". Expects the parser on the START_ARRAY and leaves it on the
 * matching END_ARRAY; any other value is skipped and gives an empty Thumbnail.
 */
public class ThumbnailParser {

    public static Thumbnail parse(JsonParser jp) throws IOException {
        Thumbnail thumbnail = new Thumbnail();

        if (jp.getCurrentToken() != JsonToken.START_ARRAY) {
            jp.skipChildren();
            return thumbnail;
        }

        while (jp.nextToken() != JsonToken.END_ARRAY) {
            String source = null;
            int width = 0;
            int height = 0;
            while (jp.nextToken() != JsonToken.END_OBJECT) {
                String name = jp.getCurrentName();
                jp.nextToken();

                if ("src".equals(name) || "url".equals(name)) {
                    source = jp.getText();
                } else if ("size".equals(name)) {
                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                        String dimension = jp.getCurrentName();
                        jp.nextToken();
                        if ("width".equals(dimension)) {
                            width = jp.getValueAsInt();
                        } else if ("height".equals(dimension)) {
                            height = jp.getValueAsInt();
                        } else {
                            jp.skipChildren();
                        }
                    }
                } else {
                    jp.skipChildren();
                }
            }
            thumbnail.addSource(source, width, height);
        }

        return thumbnail;
    }
}
