/*
 * Reads a navigation object from a streaming parser positioned on its opening brace. It collects
 * collections, thumbnails, filter lists and filters, and skips other fields. MediaDefParser calls
 * it for both of its navigation keys. Collections are parsed here, and the other parts by sibling
 * parsers.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Navigation;

public class NavigationParser {
	public static Navigation parseNavigation(JsonParser jp) throws IOException {
		Navigation navigation = new Navigation();

		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String name = jp.getCurrentName();
			jp.nextToken();

			switch (name) {
				case "collections":
					navigation.collections = parseCollections(jp);
					break;
				case "thumbnails":
					navigation.thumbnails = ThumbnailParser.parse(jp);
					break;
				case "filterLists":
					navigation.filterLists = FlatNavigationParser.readFilterLists(jp);
					break;
				case "filters":
					navigation.filters = FilterParser.readFilters(jp);
					break;
				default:
					jp.skipChildren();
					break;
				}

		}

		return navigation;
	}

	private static List<Collection> parseCollections(JsonParser jp) throws IOException {
		List<Collection> collections = new ArrayList<Collection>();

		// Each array element is an object that becomes one Collection. The loop ends on the
		// array's closing bracket.
		while (jp.nextToken() != JsonToken.END_ARRAY) {
			Collection collection = new Collection();
			while (jp.nextToken() != JsonToken.END_OBJECT) {
				String name = jp.getCurrentName();
				jp.nextToken();

				switch (name) {
				case "reporting":
					collection.reporting = ReportingParser2.parseReporting(jp);
					// skipChildren moves only when the current token opens an object or array, so
					// it does nothing if parseReporting returns on the closing brace.
					jp.skipChildren();
					break;

				case "name":
					collection.name = jp.getText();
					break;

				case "type":
					collection.type = jp.getText();
					break;
				case "value":
					collection.value = jp.getText();
					break;

				// The JSON key is "default", which is stored as visible (the default sort order).
				case "default":
					collection.visible = jp.getValueAsBoolean();
					break;

				default:
					jp.skipChildren();
					break;
				}
			}

			collections.add(collection);
		}

		return collections;
	}


}
