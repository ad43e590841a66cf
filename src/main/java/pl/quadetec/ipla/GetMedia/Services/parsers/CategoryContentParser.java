/*
 * Turns a JSON category-content response into a CategoryContent by streaming Jackson tokens rather
 * than building a tree. parseCategoryContent owns the parser and moves it onto the root object.
 * readCategoryContent walks that object's fields and sends the "results" array to readMediaDefs,
 * which hands each element to MediaDefParser. The read methods share one cursor rule: each is
 * entered on the opening token of its value and leaves the parser on the matching closing token,
 * so the caller's loop resumes at the next field.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonParser.Feature;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.MediaDef;

public class CategoryContentParser {

    public static CategoryContent parseCategoryContent(String json) throws IOException {
        JsonFactory f = new JsonFactory();
        JsonParser jp = null;

        try {
            // The String is the JSON text itself; with AUTO_CLOSE_SOURCE the close in finally also
            // releases the source, even when reading throws.
            jp = f.createParser(json);
            jp.enable(Feature.AUTO_CLOSE_SOURCE);

            // move to the first token
            jp.nextToken();

            // map fields to object
            return readCategoryContent(jp);

        } finally {
            // close parser
            if (jp != null && !jp.isClosed())
                jp.close();
        }
    }

    public static List<MediaDef> readMediaDefs(JsonParser jp) throws IOException {
        List<MediaDef> result = new ArrayList<MediaDef>();

        // Entered on START_ARRAY, so each nextToken lands on an element's first token; an empty
        // array gives an empty list.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
            MediaDef def = MediaDefParser.parseMediaDef(jp);
            // Elements for which parseMediaDef returns null are dropped, so the list can be
            // shorter than the array.
            if (def != null)
                result.add(def);
        }

        return result;
    }

    public static CategoryContent readCategoryContent(JsonParser jp) throws IOException {
        CategoryContent result = new CategoryContent();

        // Entered on the root START_OBJECT, so each step yields a field name until the matching
        // END_OBJECT.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            // get field name
            String sf = jp.getCurrentName();

            // move to the next token
            jp.nextToken();

            if (sf.equals("count")) {
                result.count = jp.getValueAsInt();

            } else if (sf.equals("total")) {
                result.totalCount = result.page = jp.getValueAsInt();

            } else if (sf.equals("offset")) {
                result.offset = jp.getValueAsInt();

            } else if (sf.equals("results")) {
                result.results = readMediaDefs(jp);

            } else if (sf.equals("treeNavigation")) {
                // The loop relies on parseNavigation leaving the parser on the closing token of
                // the navigation value.
                result.treeNavigation = NavigationParser.parseNavigation(jp);

            } else {
                // skip
                jp.skipChildren();
            }
        }

        // Fields that never appear keep whatever the CategoryContent constructor gave them.
        return result;
    }
}
