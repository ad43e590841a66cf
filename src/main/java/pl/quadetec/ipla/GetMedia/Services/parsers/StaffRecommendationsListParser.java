/*
 * Parses a JSON array of recommendation sections, each with an id, a name, a description and a
 * nested layout made of type and value. parse creates the parser, steps onto the root array and
 * reads each element with parseItem, which hands the "layout" object to parseLayout. The parser is
 * closed in a finally block. Because entries is created before the try, an empty array returns an
 * empty list.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationsListItem;

public class StaffRecommendationsListParser {

	public static List<StaffRecommendationsListItem> parse(String responseStr) throws IOException {
		List<StaffRecommendationsListItem> entries = new ArrayList<>();

		JsonFactory f = new JsonFactory();
		JsonParser jp = null;

		try {
			jp = f.createParser(responseStr);
			jp.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
			// Steps onto the root START_ARRAY; the loop then moves to each element's START_OBJECT.
			jp.nextToken();

			while (jp.nextToken() != JsonToken.END_ARRAY) {
				StaffRecommendationsListItem sectionItem = parseItem(jp);
				entries.add(sectionItem);
			}

		} finally {
			if (jp != null && !jp.isClosed())
				jp.close();
		}
		return entries;
	}

	public static StaffRecommendationsListItem parseItem(JsonParser jp) throws IOException {
		StaffRecommendationsListItem listItem = new StaffRecommendationsListItem();
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();

			switch (fieldName) {
			case "id":
				// The id is kept as text, so a numeric id such as 42 is stored as "42".
				listItem.id = jp.getText();
				break;
			case "name":
				listItem.name = jp.getText();
				break;
			case "description":
				listItem.description = jp.getText();
				break;
			case "layout":
				listItem.layout = parseLayout(jp);
				jp.skipChildren();
				break;
			default:
				jp.skipChildren();
			}
		}

		return listItem;
	}

	/**
	 * Called with the parser on the layout's START_OBJECT and returns on its END_OBJECT; unknown
	 * layout fields are skipped.
	 */
	private static StaffRecommendationsListItem.Layout parseLayout(JsonParser jp) throws IOException {
		StaffRecommendationsListItem.Layout layout= new StaffRecommendationsListItem.Layout();
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();

			switch (fieldName) {
			case "type":
				layout.type=jp.getText();
				break;
			case "value":
				layout.value=jp.getText();
				break;
			default:
				jp.skipChildren();
			}
		}

		return layout;
	}

}
