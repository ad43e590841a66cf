/*
 * Reads one page of staff recommendations: the paging counts and a "results" list of items. parse
 * opens the parser and hands the root object to parseContent, which reads count, total and offset
 * and passes the results array to parseItemList. parseItemList calls parseItem for each element
 * and keeps only items whose isValid check passes. Nested media definitions and thumbnail sets are
 * read by MediaDefParser and ThumbnailParser on the same parser, which has to leave each one on
 * its closing token.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationContent;
import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationItem;

/**
 * Parser for staff recommendation content.
 */
public class StaffRecommendationContentParser {

	public static StaffRecommendationContent parse(String response) throws IOException {

		JsonFactory f = new JsonFactory();
		JsonParser jp = null;

		try {
			jp = f.createParser(response);
			jp.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
			jp.nextToken();

			return parseContent(jp);

		} finally {
			if (jp != null && !jp.isClosed())
				jp.close();
		}

	}

	public static List<StaffRecommendationItem> parseItemList(JsonParser jp) throws IOException {

		List<StaffRecommendationItem> entries = new ArrayList<>();

		while (jp.nextToken() != JsonToken.END_ARRAY) {

			StaffRecommendationItem item = parseItem(jp);
			// Items failing isValid are dropped, so results can hold fewer entries than the array
			// and than count reports.
			if (item.isValid()) {
				entries.add(item);
			}
		}

		return entries;
	}

	public static StaffRecommendationItem parseItem(JsonParser jp) throws IOException {

		StaffRecommendationItem item = new StaffRecommendationItem();

		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();

			switch (fieldName) {
			case "url":
				item.url = jp.getText();
				break;
			case "type":
				item.setType(jp.getText());
				break;
			case "value":
				item.value = jp.getText();
				break;
			case "name":
				item.name = jp.getText();
				break;
			case "description":
				item.description = jp.getText();
				break;
			case "object":
				// MediaDefParser reads the nested object and must return with the parser on its
				// closing token for this loop to continue.
				item.mediaDef = MediaDefParser.parseMediaDef(jp);
				break;
			case "thumbnails":
				item.thumbnail = ThumbnailParser.parse(jp);
				break;
			case "posters":
				// The "posters" set is parsed the same way as "thumbnails" and kept as the
				// secondary thumbnail.
				item.secondaryThumbnail = ThumbnailParser.parse(jp);
				break;
			// customData falls through to the default branch and is skipped whole.
			case "customData":
			default:
				jp.skipChildren();
			}
		}

		return item;
	}

	public static StaffRecommendationContent parseContent(JsonParser jp) throws IOException {

		StaffRecommendationContent content = new StaffRecommendationContent();

		while (jp.nextToken() != JsonToken.END_OBJECT) {

			String fieldName = jp.getCurrentName();
			jp.nextToken();

			/*
			 * Handle all the items in content root.
			 */

			if (fieldName.equals("count")) {
				// getValueAsInt stores 0 for a null or non-numeric value; a field absent from the
				// JSON leaves the member untouched.
				content.count = jp.getValueAsInt();
			} else if (fieldName.equals("total")) {
				content.total = jp.getValueAsInt();
			} else if (fieldName.equals("offset")) {
				content.offset = jp.getValueAsInt();
			} else if (fieldName.equals("results")) {
				// If "results" is absent, content.results keeps whatever the constructor set.
				content.results = parseItemList(jp);
			} else {
				jp.skipChildren();
			}
		}

		return content;
	}
}
