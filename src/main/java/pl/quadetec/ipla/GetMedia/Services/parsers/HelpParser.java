/*
 * Turns a JSON array of help entries into a Help object, with one HelpItem per array element. Each
 * item keeps url, version, type and title, and any other field is skipped. parse opens a streaming
 * Jackson parser over the string, moves it onto the opening array token and hands it to
 * parseItems, which reads tokens up to the matching array end. The parser is closed in a finally
 * block, even when parsing fails.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

import pl.quadetec.ipla.Media.Help;
import pl.quadetec.ipla.Media.Help.HelpItem;

public class HelpParser {

    public static Help parse(String json) throws JsonParseException, IOException {
        JsonFactory jsonFactory = new JsonFactory();

        JsonParser jp = null;
        Help help;
        try {
            jp = jsonFactory.createParser(json);
            jp.enable( JsonParser.Feature.AUTO_CLOSE_SOURCE );
            jp.nextToken();

            help = new Help();

            help.items = parseItems(jp);


        } finally {
            if (jp != null && jp.isClosed() == false) {
                jp.close();
            }
        }

        return help;
    }

    private static ArrayList<HelpItem> parseItems(JsonParser jp) throws JsonParseException, IOException {
        ArrayList<HelpItem> items = new ArrayList<HelpItem>();

        while (jp.nextToken() != JsonToken.END_ARRAY) {
            HelpItem item = new HelpItem();

            while (jp.nextToken() != JsonToken.END_OBJECT) {
                String name = jp.getCurrentName();

                // Steps from the field name to its value. In the default branch, skipChildren then
                // skips a whole nested object or array, and does nothing for a plain value.
                jp.nextToken();

                switch (name) {
                    case "url":
                        item.url = jp.getText();
                        break;
                    case "version":
                        // Jackson's getValueAsInt yields 0 when the value cannot be read as an
                        // integer.
                        item.version = jp.getValueAsInt();
                        break;
                    case "type":
                        item.type = jp.getText();
                        break;
                    case "title":
                        item.title = jp.getText();
                        break;
                    default:
                        jp.skipChildren();
                        break;
                }
            }

            items.add(item);
        }

        return items;
    }

}
