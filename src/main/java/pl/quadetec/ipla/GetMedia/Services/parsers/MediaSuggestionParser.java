/*
 * Turns a JSON response into a list of media suggestions using Jackson's streaming parser. parse
 * opens the parser on the root object and hands the "results" array to parseSuggestionList, which
 * calls parseSuggestion for each element. parseSuggestion reads the title and passes the nested
 * "objectId" object to parseSuggestionFields, which writes the id and cpid into the same
 * suggestion. Each nested method starts on the opening token of its structure and returns with the
 * parser on the matching closing token, so the caller's loop resumes at the next field.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.MediaSuggestion;

public class MediaSuggestionParser {

	public static List<MediaSuggestion> parse(String jsonString) throws IOException {

		JsonFactory f = new JsonFactory();
		JsonParser jp = null;

		// Stays null, and is returned as null, when the root object has no "results" field.
		List<MediaSuggestion> suggestions = null;

		try {
			jp = f.createParser(jsonString);
			jp.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
			// Moves onto the root object's opening brace so the loop below reads its fields.
			jp.nextToken(); // will return JsonToken.START_OBJECT

			while (jp.nextToken() != JsonToken.END_OBJECT) {
				String fieldName = jp.getCurrentName();
				jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY

				switch (fieldName) {
				case "results":
					suggestions = parseSuggestionList(jp);
					break;
				default:
					// For an unknown field, a nested object or array is skipped whole; on a scalar
					// this does nothing, because the value token is already current.
					jp.skipChildren();
				}
			}
		} finally {

			if (jp != null && !jp.isClosed()) {
				jp.close();
			}
		}

		return suggestions;
	}

	public static List<MediaSuggestion> parseSuggestionList(JsonParser jp) throws IOException {

		List<MediaSuggestion> entries = new ArrayList<>();

		// Each step lands on one element's START_OBJECT; an empty array adds nothing and returns
		// an empty list.
		while (jp.nextToken() != JsonToken.END_ARRAY) {
			MediaSuggestion entry = parseSuggestion(jp);
			entries.add(entry);
		}

		return entries;
	}

	public static MediaSuggestion parseSuggestion(JsonParser jp) throws IOException {

		MediaSuggestion suggestion = new MediaSuggestion();

		while (jp.nextToken() != JsonToken.END_OBJECT) {

			String fieldName = jp.getCurrentName();
			jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY

			switch (fieldName) {
			case "objectId":
				parseSuggestionFields(jp, suggestion);
				break;
			case "title":
				suggestion.text = jp.getValueAsString();
				break;
			default:
				jp.skipChildren();
			}
		}

		return suggestion;
	}

	public static void parseSuggestionFields(JsonParser jp, MediaSuggestion outSuggestion) throws IOException {

		// Writes the nested object's fields straight into the given suggestion, next to the title
		// the caller reads.
		while (jp.nextToken() != JsonToken.END_OBJECT) {

			String fieldName = jp.getCurrentName();
			jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY

			switch (fieldName) {
			case "id":
				outSuggestion.mediaId = jp.getValueAsString();
				break;
			case "cpid":
				// getValueAsInt gives 0 when the value can't be read as a number, for example a
				// JSON null or the text "abc".
				outSuggestion.cpid = jp.getValueAsInt();
				break;
			default:
				jp.skipChildren();
			}
		}
	}

}
