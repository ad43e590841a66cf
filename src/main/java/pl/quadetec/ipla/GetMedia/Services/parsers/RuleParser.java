/*
 * Parses a JSON array of rules into Rule objects with Jackson's streaming parser. parse creates
 * the parser, closes it in a finally block, and hands the top-level array to parseRuleList, which
 * calls parseRule for each element. parseRule in turn calls parseRuleSource for each entry of a
 * "sources" array. Each method returns with the parser on the closing token of the structure it
 * read.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

import pl.quadetec.ipla.Rules.Rule;

public class RuleParser {
	public static ArrayList<Rule> parse(String responseStr) throws IOException {
		JsonFactory f = new JsonFactory();
		JsonParser jp = null;
		try {
			jp = f.createParser(responseStr);
			jp.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
			// Moves onto the root START_ARRAY that parseRuleList expects as its current token.
			jp.nextToken();
			return parseRuleList(jp);

		} finally {
			if (jp != null && !jp.isClosed())
				jp.close();
		}
	}

	private static ArrayList<Rule> parseRuleList(JsonParser jp)
			throws IOException {

		ArrayList<Rule> entries = new ArrayList<>();

		while (jp.nextToken() != JsonToken.END_ARRAY) {
			Rule entry = parseRule(jp);
			entries.add(entry);
		}

		return entries;
	}

	private static Rule.RuleSource parseRuleSource(JsonParser jp) throws IOException

	{
		// A source's "type" is kept as the key and its "url" as the value; other fields are
		// skipped.
		Rule.RuleSource ruleSource = new Rule.RuleSource();
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();
			switch (fieldName) {

			case "type":
				ruleSource.setKey(jp.getValueAsString());
				break;
			case "url":
				ruleSource.setValue(jp.getValueAsString());
				break;
			default:
				jp.skipChildren();
			}
		}

		return ruleSource;
	}

	/**
	 * Reads one rule; the parser must sit on its START_OBJECT and ends on the matching END_OBJECT.
	 */
	public static Rule parseRule(JsonParser jp) throws IOException {
		Rule rule = new Rule();
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();
			switch (fieldName) {

			case "id":
				rule.setId(jp.getValueAsInt());
				break;
			case "required":
				// getValueAsBoolean gives false for a value it can't read as a boolean, including
				// JSON null.
				rule.setRequired(jp.getValueAsBoolean());
				break;
			case "name":
				rule.setTitle(jp.getValueAsString());
				break;
			case "type":
				rule.setType(jp.getValueAsString());
				break;
			case "version":
				// A null or non-numeric version is stored as 0.
				rule.setVersion(jp.getValueAsInt());
				break;
			case "description":
				rule.setDescription(jp.getValueAsString());
				break;
			case "agreeDescription":
				rule.setAgreeDescription(jp.getValueAsString());
				// The screens show the agreement text beside its box through getUrl().
				rule.setUrl(rule.getAgreeDescription());
				break;
			case "sources":
				while (jp.nextToken() != JsonToken.END_ARRAY) {
					Rule.RuleSource ruleSource = parseRuleSource(jp);
					// Sources are appended in array order to the list the rule already holds.
					rule.getSources().add(ruleSource);
				}
				break;
			default:
				jp.skipChildren();
			}
		}

		return rule;
	}
}
