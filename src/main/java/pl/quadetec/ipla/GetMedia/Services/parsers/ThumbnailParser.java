package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;

/**
 * Reads a thumbnail list, an array of {"src": url, "size": {"width": w, "height": h}}, into one
 * Thumbnail keyed by "WxH", as the platforms parser reads them.
 */
public class ThumbnailParser {

    public static Thumbnail parse(JsonParser jp) throws IOException {
        return PlatformsParser.parseThumbnails(jp);
    }
}
