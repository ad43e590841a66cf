/*
 * Extracts filter definitions from JSON. parseFilters owns the parser, and findFilters scans the
 * root object for a "filters" field and passes its array to readFilters. readFilters builds one
 * Filter per element and delegates nested tree navigation to NavigationParser.
 * FlatNavigationParser reuses readFilters for the filter arrays inside its filter lists.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonParser.Feature;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.Filter;

public class FilterParser {

    public static List<Filter> parseFilters(String json) throws IOException {
        JsonFactory f = new JsonFactory();
        JsonParser jp = null;

        try {
            jp = f.createParser(json);
            jp.enable(Feature.AUTO_CLOSE_SOURCE);

            jp.nextToken();

            return findFilters(jp);

        } finally {
            // close parser
            if (jp != null && !jp.isClosed())
                jp.close();
        }
    }

    /**
     * Returns as soon as "filters" is found, leaving later root fields unread, which is harmless
     * because parseFilters then closes the parser. Returns null, not an empty list, when the
     * object has no such field.
     */
    public static List<Filter> findFilters(JsonParser jp) throws IOException {
    // iterate over the result
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            // get field name
            String sf = jp.getCurrentName();

            // move to the next token
            jp.nextToken();

            if (sf.equals("filters")) {
                return readFilters(jp);

            } else {
                // skip
                jp.skipChildren();
            }
        }

        return null;
    }

    public static List<Filter> readFilters(JsonParser jp) throws IOException {
        List<Filter> result = new ArrayList<Filter>();

        // Entered on START_ARRAY; each outer step lands on an element's START_OBJECT, and the
        // inner loop reads that element's fields.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
            Filter filter = new Filter();
            while (jp.nextToken() != JsonToken.END_OBJECT) {
                String sf = jp.getCurrentName();
                jp.nextToken();
                switch (sf) {
                    case "name":
                        filter.name = jp.getText();
                        break;
                    case "type":
                        // The JSON "type" value is stored in the id field.
                        filter.id = jp.getText();
                        break;
                    case "value":
                        filter.value = jp.getText();
                        break;
                    case "treeNavigation":
                        // The inner loop relies on parseNavigation returning on the closing token
                        // of the navigation value.
                        filter.navigation = NavigationParser.parseNavigation(jp);
                        break;
                    default:
                        jp.skipChildren();
                }
            }
            // A Filter is added for every element, even one with none of the known fields.
            result.add(filter);
        }

        return result;
    }
}
