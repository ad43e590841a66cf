/*
 * Reads a reporting block from an already open Jackson parser into a Reporting object.
 * parseReporting must be called with the parser on the block's START_OBJECT. It walks the fields
 * and hands each known section object to its own private method, which fills one nested Reporting
 * type and returns with the parser on that section's END_OBJECT. Media ids and extra-data entries
 * are read through ResponseParser helpers. The parser is neither created nor closed here; the
 * caller owns it and keeps reading after the block.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import pl.quadetec.ipla.Media.ExtraData;
import pl.quadetec.ipla.Media.Reporting;

public class ReportingParser2 {

	public static Reporting parseReporting(JsonParser jp) throws IOException {
		Reporting reporting = new Reporting();

		// Each pass reads one field name and moves onto its value; a section missing from the
		// input leaves its Reporting member as the constructor set it.
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();

			switch (fieldName) {
			case "gprism":
				reporting.prism = parseGprism(jp);
				break;
			case "gstream":
				reporting.stream = parseGstream(jp);
				break;
			case "redevents":
				reporting.redevents = parseRedevents(jp);
				break;
			case "gaviews":
				reporting.gaviews = parseGaviews(jp);
				break;
			case "gastream":
				reporting.gaStream = parseGaStream(jp);
				break;
			case "appevents":
				reporting.appEvents = parseAppEvents(jp);
				break;
			default:
				// Unknown sections, whether objects or arrays, are skipped whole, so the loop's
				// next token is the following field name.
				jp.skipChildren();
			}
		}

		return reporting;
	}

	private static Reporting.AppEvents parseAppEvents(JsonParser jp) throws IOException {

		Reporting.AppEvents appevents = new Reporting.AppEvents();

		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();

			switch (fieldName) {
			case "service":
				// getText returns the token's text, so a JSON null is stored as the string "null"
				// here, whereas getValueAsString, used for portal, yields null.
				appevents.service = jp.getText();
				break;
			case "userAgent":
				appevents.userAgent = jp.getText();
				break;
			case "portal":
				appevents.portal = jp.getValueAsString();
				break;
			default:
				jp.skipChildren();
			}
		}

		return appevents;
	}

	private static Reporting.GaStream parseGaStream(JsonParser jp) throws IOException {
		Reporting.GaStream stream = new Reporting.GaStream();

		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();

			switch (fieldName) {
			case "service":
				stream.service = jp.getValueAsString();
				break;
			case "mediaType":
				stream.mediaType = jp.getValueAsString();
				break;
			case "mediaId":
				// The helper is called with the parser on the value token and must leave it on
				// that value's last token for this loop to continue.
				stream.mediaId = ResponseParser.readMediaId(jp);
				break;
			case "duration":
				stream.duration = jp.getValueAsInt();
				break;
			case "accounts":
				// Treats the value as an array: each step reads one string entry, the loop stops
				// on its END_ARRAY, and entries are appended to the list the object already holds.
				while (jp.nextToken() != JsonToken.END_ARRAY) {
					stream.accounts.add(jp.getText());
				}
				break;
			case "distributor":
				stream.distributor = jp.getValueAsString();
				break;
			case "title":
				stream.title = jp.getValueAsString();
				break;
			case "premiereDate":
				stream.premiereDate = jp.getValueAsString();
				break;
			case "series":
				stream.series = jp.getValueAsString();
				break;
			case "typology":
				stream.typology = jp.getValueAsString();
				break;
			case "functionalCategory":
				stream.functionalCategory = jp.getValueAsString();
				break;
			case "categoryPath":
				stream.categoryPath = jp.getValueAsString();
				break;
			case "partner":
				stream.partner = jp.getValueAsString();
				break;
			default:
				jp.skipChildren();
			}
		}

		return stream;
	}

	private static Reporting.Gaviews parseGaviews(JsonParser jp) throws IOException {
		Reporting.Gaviews views = new Reporting.Gaviews();

		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();

			switch (fieldName) {
			case "service":
				views.service = jp.getValueAsString();
				break;
			case "accounts":
				while (jp.nextToken() != JsonToken.END_ARRAY) {
					views.accounts.add(jp.getText());
				}
				break;
			default:
				jp.skipChildren();
			}
		}

		return views;
	}

	private static Reporting.Gprism parseGprism(JsonParser jp) throws IOException {
		Reporting.Gprism prism = new Reporting.Gprism();

		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();

			switch (fieldName) {
			case "service":
				prism.service = jp.getText();
				break;
			case "title":
				prism.title = jp.getText();
				break;
			case "extraData":
				// Each step moves to one array element and lets ResponseParser read it, so
				// readExtraData has to finish on that element's closing token.
				while (jp.nextToken() != JsonToken.END_ARRAY) {
					ExtraData extraData = ResponseParser.readExtraData(jp);
					prism.extraData.add(extraData);
				}
				break;
			case "mediaType":
				prism.mediaType = jp.getText();
				break;
			case "duration":
				// A non-numeric or null duration is stored as 0.
				prism.duration = jp.getValueAsInt();
				break;
			case "accounts":
				while (jp.nextToken() != JsonToken.END_ARRAY) {
					prism.accounts.add(jp.getText());
				}
				break;
			case "distributor":
				prism.distributor = jp.getText();
				break;
			case "categoryPath":
				prism.categoryPath = jp.getText();
				break;
			case "hosts":
				// A fresh list is created for each "hosts" field, so a repeated key keeps only the
				// last array, while accounts and extraData append to their existing lists.
				prism.hosts = new java.util.ArrayList<>();
				while (jp.nextToken() != JsonToken.END_ARRAY) {
					prism.hosts.add(jp.getText());
				}
				break;
			case "identifier":
				prism.identifier = jp.getText();
				break;
			default:
				jp.skipChildren();
			}
		}

		return prism;
	}

	private static Reporting.Gstream parseGstream(JsonParser jp) throws IOException {
		Reporting.Gstream stream = new Reporting.Gstream();

		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();

			switch (fieldName) {
			case "service":
				stream.service = jp.getText();
				break;
			case "title":
				stream.title = jp.getText();
				break;
			case "mediaType":
				stream.mediaType = jp.getText();
				break;
			case "distributor":
				stream.distributor = jp.getText();
				break;
			case "mediaId":
				stream.mediaId = ResponseParser.readMediaId(jp);
				break;
			case "accounts":
				while (jp.nextToken() != JsonToken.END_ARRAY) {
					stream.accounts.add(jp.getText());
				}
				break;
			case "additionalVector":
				stream.additionalVector = jp.getText();
				break;
			case "duration":
				stream.duration = jp.getValueAsInt();
				break;
			case "partner":
				stream.partner = jp.getText();
				break;
			case "keyCategory":
				stream.keyCategory = jp.getText();
				break;
			case "categories":
				while (jp.nextToken() != JsonToken.END_ARRAY) {
					// Category ids are read as ints; an entry that isn't numeric is stored as 0.
					stream.categories.add(jp.getValueAsInt());
				}
				break;
			default:
				jp.skipChildren();
			}
		}

		return stream;
	}

	private static Reporting.Redevents parseRedevents(JsonParser jp) throws IOException {
		Reporting.Redevents redevents = new Reporting.Redevents();

		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jp.getCurrentName();
			jp.nextToken();

			switch (fieldName) {
			case "service":
				redevents.service = jp.getText();
				break;
			case "mediaId":
				redevents.mediaId = ResponseParser.readMediaId(jp);
				break;
			case "duration":
				redevents.duration = jp.getValueAsInt();
				break;
			case "intervalType":
				redevents.intervalType = jp.getText();
				break;
			case "interval":
				// interval, like duration, falls back to 0 when the value is not numeric.
				redevents.interval = jp.getValueAsInt();
				break;
			case "userAgent":
				redevents.userAgent = jp.getText();
				break;
			case "selectionSource":
				// getValueAsInt(-1) stores -1 for a value that can't be read as a number, such as
				// JSON null or the text "x", rather than the 0 used for duration and interval; a
				// numeric string such as "3" still gives 3.
				redevents.selectionSource = jp.getValueAsInt(-1);
				break;
			case "algoId":
				redevents.algoId = jp.getValueAsInt(-1);
				break;
			case "portal":
				redevents.portal = jp.getValueAsString();
				break;

			default:
				jp.skipChildren();
			}
		}

		return redevents;
	}
}
