/*
 * Parses a JSON object keyed by platform (tv, stb_cp, mobile, pc) into a Platforms object, where
 * each platform has a name and a set of thumbnails. parse opens a streaming Jackson parser, steps
 * onto the root opening brace and returns parsePlatforms' result, closing the parser in finally.
 * Each platform parser loops over its object's fields until the closing brace. Thumbnails are
 * arrays of src and size objects, and parseSize turns each size object into a "WIDTHxHEIGHT"
 * string. Unknown keys at every level are skipped along with their whole value.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.Media.Platforms;
import pl.quadetec.ipla.Media.Platforms.PlatformMobile;
import pl.quadetec.ipla.Media.Platforms.PlatformPC;
import pl.quadetec.ipla.Media.Platforms.PlatformStbCP;
import pl.quadetec.ipla.Media.Platforms.PlatformTV;

public class PlatformsParser {

	public static Platforms parse(String json) throws JsonParseException, IOException {
        JsonFactory jsonFactory = new JsonFactory();

        JsonParser jp = null;
        try {
            jp = jsonFactory.createParser(json);
            jp.enable( JsonParser.Feature.AUTO_CLOSE_SOURCE );
            jp.nextToken();

            // The finally block still runs after this return, so the parser is closed on success
            // and on error.
            return parsePlatforms(jp);


        } finally {
            if (jp != null && jp.isClosed() == false) {
                jp.close();
            }
        }
    }

    private static PlatformPC parsePc(JsonParser jp) throws JsonParseException, IOException {
        PlatformPC pc = new PlatformPC();

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String name = jp.getCurrentName();
            jp.nextToken();

            switch (name) {
                case "name":
                    pc.name = jp.getText();
                    break;
                case "thumbnails":
                    pc.thumbnails = parseThumbnails(jp);
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return pc;
    }

    /**
     * Same field handling as parsePc, written with if/else instead of a switch.
     */
    private static PlatformStbCP parseStbCp(JsonParser jp) throws JsonParseException, IOException {
        PlatformStbCP stb = new PlatformStbCP();

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String name = jp.getCurrentName();
            jp.nextToken();

            if (name.equals("name")) {
				stb.name = jp.getText();
			} else if (name.equals("thumbnails")) {
				stb.thumbnails = parseThumbnails(jp);
			} else {
				jp.skipChildren();
			}
        }

        return stb;
    }

    private static PlatformTV parseTv(JsonParser jp) throws JsonParseException, IOException {
        PlatformTV tv = new PlatformTV();

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String name = jp.getCurrentName();
            jp.nextToken();

            if (name.equals("name")) {
				tv.name = jp.getText();
			} else if (name.equals("thumbnails")) {
				tv.thumbnails = parseThumbnails(jp);
			} else {
				jp.skipChildren();
			}
        }

        return tv;
    }

    private static Platforms parsePlatforms(JsonParser jp) throws JsonParseException, IOException {
        Platforms platform = new Platforms();

        // Each recognised key hands the parser, now on the value's opening brace, to a platform
        // parser that returns on the matching closing brace.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String name = jp.getCurrentName();
            jp.nextToken();

            switch (name) {
                case "tv":
                    platform.tv = parseTv(jp);
                    break;
                case "stb_cp":
                    platform.stbCp = parseStbCp(jp);
                    break;
                case "mobile":
                    platform.mobile = parseMobile(jp);
                    break;
                case "pc":
                    platform.pc = parsePc(jp);
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return platform;
    }

    /**
     * Returns width and height as "WxH". A missing dimension stays 0, so {"width":320} gives
     * "320x0" and an empty object gives "0x0".
     */
    private static String parseSize(JsonParser jp) throws IOException {
        String size;
        int mWidth = 0;
        int mHeight = 0;

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String name = jp.getCurrentName();
            jp.nextToken();

            switch (name) {
            case "width":
                mWidth = jp.getValueAsInt();
                break;
            case "height":
                mHeight = jp.getValueAsInt();
                break;
            default:
                jp.skipChildren();
                break;
            }
        }

        size = mWidth + "x" + mHeight;

        return size;
    }

    /**
     * Package-private, so other classes in this package can call it. Expects the opening bracket
     * of an array. Every element adds exactly one source, even when src or size is missing.
     */
    static Thumbnail parseThumbnails(JsonParser jp) throws JsonParseException, IOException {
        Thumbnail thumbnails = new Thumbnail();

        while (jp.nextToken() != JsonToken.END_ARRAY) {
            // Reset for each element, so a missing src or size passes null to addSource rather
            // than the previous element's value.
            String source = null;
            String size = null;
            while (jp.nextToken() != JsonToken.END_OBJECT) {
                String name = jp.getCurrentName();
                jp.nextToken();

                switch (name) {
                    case "src":
                        source = jp.getText();
                        break;
                    case "size":
                        size = parseSize(jp);
                        break;
                    default:
                        jp.skipChildren();
                        break;
                }
            }

            thumbnails.addSource(source, size);
        }

        return thumbnails;
    }

    /**
     * Same shape as the other platform parsers: name and thumbnails are kept, and other fields are
     * skipped.
     */
    private static PlatformMobile parseMobile(JsonParser jp) throws JsonParseException, IOException {
        PlatformMobile mobile = new PlatformMobile();

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String name = jp.getCurrentName();
            jp.nextToken();

            switch (name) {
                case "name":
                    mobile.name = jp.getText();
                    break;
                case "thumbnails":
                    mobile.thumbnails = parseThumbnails(jp);
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return mobile;
    }

}
