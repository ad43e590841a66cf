/*
 * Parses a JSON array of media definitions into SubCategory objects. parse steps onto the root
 * array, and parseSubCategories reads each element with MediaDefParser.parseMediaDef and wraps
 * each non-null result in a SubCategory.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.SubCategory;

public class SubCategoryParser {

	public static List<SubCategory> parse(String responseStr) throws IOException {

		JsonFactory f = new JsonFactory();
		JsonParser jp = null;
		try {
			jp = f.createParser(responseStr);
			jp.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
			// Steps onto the root START_ARRAY that parseSubCategories expects as its current
			// token.
			jp.nextToken();
			return parseSubCategories(jp);

		} finally {
			if (jp != null && !jp.isClosed())
				jp.close();
		}
	}

	public static List<SubCategory> parseSubCategories(JsonParser jp) throws IOException {
		List<SubCategory> subCategories = new ArrayList<>();

		while (jp.nextToken() != JsonToken.END_ARRAY) {
			MediaDef mediaDef = MediaDefParser.parseMediaDef(jp);
			// Elements that give no media definition add no entry, so the list can be shorter than
			// the input array.
			SubCategory entry = mediaDef != null ? new SubCategory(mediaDef) : null;
			// Filters nulls

			if (entry != null) {
				subCategories.add(entry);
			}
		}

		return subCategories;
	}


}
