/*
 * Parses a JSON array of rule statuses, each object giving a rule id and a status string, into
 * RuleStatus objects. parse creates the parser, steps onto the root array and lets parseStatusList
 * read it element by element through parseRuleStatus. The finally block closes the parser even
 * when reading throws.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

import pl.quadetec.ipla.Media.RuleStatus;

public class RuleStatusParser {

	public static ArrayList<RuleStatus> parse(String responseStr)
			throws IOException {
		JsonFactory f = new JsonFactory();
		JsonParser jp = null;
		try {
			jp = f.createParser(responseStr);
			jp.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
			// Steps onto the root START_ARRAY; parseStatusList then advances to each element's
			// START_OBJECT.
			jp.nextToken();
			return parseStatusList(jp);

		} finally {
			if (jp != null && !jp.isClosed())
				jp.close();
		}
	}

	private static RuleStatus parseRuleStatus(JsonParser jp) throws IOException {
		RuleStatus ruleStatus = new RuleStatus();
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();
			switch (fieldName) {

			case "rulesId":
				// The id is read from the "rulesId" field; a null or non-numeric value is stored
				// as 0.
				ruleStatus.setId(jp.getValueAsInt());
				break;
			case "status":
				ruleStatus.setStatus(jp.getValueAsString());
				break;
			default:
				jp.skipChildren();
			}
		}

		return ruleStatus;
	}

	private static ArrayList<RuleStatus> parseStatusList(JsonParser jp)
			throws IOException {
		ArrayList<RuleStatus> entries = new ArrayList<>();

		// An empty array returns an empty list, never null.
		while (jp.nextToken() != JsonToken.END_ARRAY) {
			RuleStatus entry = parseRuleStatus(jp);
			entries.add(entry);
		}

		return entries;
	}

}
