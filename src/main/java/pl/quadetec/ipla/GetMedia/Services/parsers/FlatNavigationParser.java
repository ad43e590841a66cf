/*
 * Reads a flat navigation response whose "filterLists" array holds named groups of filters.
 * parseFlatNavigation opens the parser on the root object, and readFlatNavigation picks out
 * filterLists and ignores other fields. readFilterLists builds one Navigation.FilterList per
 * element and passes each inner "filters" array to FilterParser.readFilters. Every level leaves
 * the parser on its own closing token, so the enclosing loop continues with the next field or
 * element.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonParser.Feature;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.FlatNavigation;
import pl.quadetec.ipla.Media.Navigation;

public class FlatNavigationParser {

    public static FlatNavigation parseFlatNavigation( String json) throws Exception {
        JsonFactory f = new JsonFactory();
        JsonParser jp = null;

        try {
            jp = f.createParser(json);
            jp.enable(Feature.AUTO_CLOSE_SOURCE);

            jp.nextToken();
            return readFlatNavigation(jp);

        } finally {
            if (jp != null && !jp.isClosed())
                jp.close();
        }
    }

    public static FlatNavigation readFlatNavigation(JsonParser jp) throws Exception {
        FlatNavigation result = new FlatNavigation();

        while ( jp.nextToken() != JsonToken.END_OBJECT ) {
            // get field name
            String name = jp.getCurrentName();

            jp.nextToken();
            // Field names are matched exactly, so a differently cased key falls through to the
            // skip below.
            if (name.equals("filterLists")) {
                result.filterLists = readFilterLists(jp);

            } else {
                // skip unknown fields
                jp.skipChildren();
            }
        }

        return result;
    }

    public static List<Navigation.FilterList> readFilterLists(JsonParser jp) throws IOException {
        List<Navigation.FilterList> list = new ArrayList<Navigation.FilterList>();

        // Entered on START_ARRAY, so an empty array gives an empty list. A FilterList is added for
        // every element, even one without name or filters.
        while ( jp.nextToken() != JsonToken.END_ARRAY ) {
            Navigation.FilterList filterList = new Navigation.FilterList();

            while ( jp.nextToken() != JsonToken.END_OBJECT ) {
                // get field name
                String name = jp.getCurrentName();

                jp.nextToken();
                if (name.equals("name")) {
                    filterList.name = jp.getText();

                } else if (name.equals("filters")) {
                    // readFilters consumes the array up to its END_ARRAY, so the next nextToken
                    // returns the following field name or END_OBJECT.
                    filterList.filters = FilterParser.readFilters(jp);

                } else {
                    // skip unknown fields
                    jp.skipChildren();
                }
            }

            list.add(filterList);
        }

        return list;
    }

}
