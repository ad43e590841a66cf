/*
 * Reads media definitions from JSON with a streaming Jackson parser, either one object (parse) or
 * an array of objects (parseList). Both entry points place the parser on the opening token and
 * defer to parseMediaDef. That method walks the fields of one object up to its closing brace,
 * fills a MediaDef, and recurses for the nested "category" and "object" entries. Trailers,
 * products and string arrays are read inline, while thumbnails, navigation and reporting go to
 * sibling parsers. A definition without an id or cpid is sent as a crash report and comes back as
 * null.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.MediaDef.Product;
import pl.quadetec.ipla.Media.MediaDef.Trailer;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.DateUtils;

public class MediaDefParser {

	public static MediaDef parse(String json) throws IOException {
		JsonFactory jsonFactory = new JsonFactory();
		JsonParser jp = null;
		MediaDef mediaDef = null;

		try {
			jp = jsonFactory.createParser(json);
			jp.enable( JsonParser.Feature.AUTO_CLOSE_SOURCE );
			jp.nextToken();
			// parseMediaDef returns null for an invalid definition, so only a valid one keeps the
			// raw JSON, encoded with the platform default charset.
			mediaDef = parseMediaDef(jp);
			if (mediaDef != null) mediaDef.setBytes(json.getBytes());

		} finally {
			if (jp != null && jp.isClosed() == false) {
				jp.close();
			}
		}

		return mediaDef;
	}

	public static List<MediaDef> parseList(String json) throws IOException {
		List<MediaDef> result = new ArrayList<MediaDef>();
		JsonFactory jsonFactory = new JsonFactory();
		JsonParser jp = null;
		MediaDef mediaDef = null;

		try {
			jp = jsonFactory.createParser(json);
			jp.enable( JsonParser.Feature.AUTO_CLOSE_SOURCE );
			jp.nextToken();
			// Each iteration starts on an element's opening brace. Invalid elements are dropped,
			// so an array of one valid object and one object without cpid yields a one-element
			// list.
			while (jp.nextToken() != JsonToken.END_ARRAY) {
				mediaDef = parseMediaDef(jp);
				if (mediaDef != null) result.add(mediaDef);
			}


		} finally {
			if (jp != null && jp.isClosed() == false) {
				jp.close();
			}
		}

		return result;
	}

	/**
	 * Expects the parser on the opening bracket of an array of objects and leaves it on the
	 * closing bracket. Each element becomes a Trailer with id and cpid, and other fields are
	 * skipped.
	 */
	private static List<Trailer> parseTrailers(JsonParser jp) throws IOException {
		List<Trailer> trailers = new ArrayList<Trailer>();

		while (jp.nextToken() != JsonToken.END_ARRAY) {
			Trailer trailer = new Trailer();
			while (jp.nextToken() != JsonToken.END_OBJECT) {
				String name = jp.getCurrentName();
				jp.nextToken();

				switch (name) {
				case "id":
					trailer.id = jp.getText();
					break;
				case "cpid":
					trailer.cpId = jp.getValueAsInt();
					break;

				default:
					jp.skipChildren();
					break;
				}
			}

			trailers.add(trailer);
		}

		return trailers;

	}

	/**
	 * Precondition: the parser sits on the object's opening brace. On return it sits on the
	 * matching closing brace, so callers can carry on with their own loops. cpId keeps the raw
	 * cpid text for the validity check at the end.
	 */
	public static MediaDef parseMediaDef(JsonParser jp) throws IOException {
		MediaDef mediaDef = new MediaDef();
		String cpId = null;

		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String name = jp.getCurrentName();
			jp.nextToken();

			switch (name) {
				case "id":
					mediaDef.mediaId = jp.getText();
					break;

				case "sound":
					mediaDef.sound = jp.getText();
					break;

				case "subtitles":
					// Only the presence of the key matters; its value, whatever its shape, is
					// skipped.
					mediaDef.setSubtitlesAvailable(true);
					jp.skipChildren();
					break;

				case "allowDownload":
					mediaDef.allowDownload = jp.getValueAsBoolean();
					break;

				case "description":
					mediaDef.description = jp.getText();
					break;

				case "longDescription":
					mediaDef.longDescription = jp.getText();
					break;

				case "duration":
					mediaDef.duration = jp.getValueAsInt();
					break;

				case "licenseEndDate":
					mediaDef.endLicenseDate = jp.getText();
					break;

				case "grantExpression":
					mediaDef.grantExpression = jp.getText();
					break;

				case "publicationDate":
					// parse, shift and format the date again in the same pattern
					final String DATE_FORMATTER = "yyyy-MM-dd'T'HH:mm:ss'Z'";
					Date dateParsed = DateUtils.parseDate(jp.getText(), DATE_FORMATTER);
					Date dateModified = DateUtils.addDefaultOffset(dateParsed);
					String dateFormatted = DateUtils.formatDate(dateModified, DATE_FORMATTER);
					mediaDef.publicationDate = dateFormatted;
					break;

				case "releaseYear":
					mediaDef.releaseYear = jp.getValueAsInt();
					break;

				case "distributor":
					mediaDef.distributor = jp.getText();
					break;
				case "trailers":
					mediaDef.trailers = parseTrailers(jp);
					break;
				case "thumbnails":
					mediaDef.thumbnails = ThumbnailParser.parse(jp);
					break;
				case "posters":
					mediaDef.posters = ThumbnailParser.parse(jp);
					break;
				case "title":
					mediaDef.title = jp.getText();
					break;
				case "originalTitle":
					mediaDef.originalTitle = jp.getText();
					break;
				case "ageGroup":
					mediaDef.ageRestriction = jp.getValueAsInt();
					break;
				case "platforms":
					// This inline array loop, like the ones below, reads each element's text and
					// expects scalar elements. An empty array leaves the list unchanged.
					while (jp.nextToken() != JsonToken.END_ARRAY) {
						mediaDef.platforms.add(jp.getText());
					}
					break;
				case "cpid":
					cpId = jp.getText();
					// cpid may arrive as a string or a number, since getText gives "123" either
					// way. Integer.valueOf throws NumberFormatException for non-numeric text such
					// as "abc".
					if (cpId != null && cpId.length() != 0) mediaDef.mediaCpid = Integer.valueOf(cpId);
					break;
				case "vote":
					mediaDef.rating = jp.getValueAsDouble();
					break;
				case "keyCategoryId":
					mediaDef.categoryKey = jp.getValueAsString();
					break;
				case "categoryNamesPath":
					while (jp.nextToken() != JsonToken.END_ARRAY) {
						mediaDef.categoryNamesPath.add(jp.getValueAsString());
					}
					break;
				case "categoryPath":
					while (jp.nextToken() != JsonToken.END_ARRAY) {
						mediaDef.categoryPath.add(jp.getValueAsString());
					}
					break;
				case "category":
					// The nested object is parsed as a full MediaDef, so it is validated and
					// logged like a top-level one and may come back as null.
					mediaDef.category = new Category(parseMediaDef(jp));
					break;
				case "basicNavigation":
					// basicNavigation and flatNavigation fill the same field, so when both keys
					// appear the later one in the JSON wins.
					mediaDef.navigation = NavigationParser.parseNavigation(jp);
					break;
				case "flatNavigation":
					mediaDef.navigation = NavigationParser.parseNavigation(jp);
					break;
				case "object":
					mediaDef.relatedDef = parseMediaDef(jp);
					break;
				case "product":
					mediaDef.product = parseProduct(jp);
					break;
				case "countries":
					while (jp.nextToken() != JsonToken.END_ARRAY) {
						mediaDef.countries.add(jp.getText());
					}
					break;
				case "genres":
					while (jp.nextToken() != JsonToken.END_ARRAY) {
						mediaDef.genres.add(jp.getText());
					}
					break;
				case "mediaType":
					mediaDef.mediaType = jp.getText();
					break;
				case "serializationType":
					mediaDef.serializationType = jp.getValueAsString();
					break;
				case "cast":
					while (jp.nextToken() != JsonToken.END_ARRAY) {
						mediaDef.cast.add(jp.getText());
					}
					break;
				case "composers":
					while (jp.nextToken() != JsonToken.END_ARRAY) {
						mediaDef.composers.add(jp.getText());
					}
					break;
				case "cinematographers":

					while (jp.nextToken() != JsonToken.END_ARRAY) {
						String cinematographer = jp.getValueAsString();
						mediaDef.cinematographers.add(cinematographer);
					}


					break;
				case "directors":
					while (jp.nextToken() != JsonToken.END_ARRAY) {
						mediaDef.directors.add(jp.getText());
					}
					break;
				case "screenwriters":
					while (jp.nextToken() != JsonToken.END_ARRAY) {
						mediaDef.screenwriters.add(jp.getText());
					}
					break;
				case "reporting":
					mediaDef.reporting = ReportingParser2.parseReporting(jp);
					break;
				case "name":
					mediaDef.name = jp.getText();
					break;
				case "published":
					mediaDef.published = jp.getValueAsBoolean();
					break;
				case "licenseLocationText":
					mediaDef.licenseLocation = jp.getText();
					break;
				default:
					jp.skipChildren();
			}
		}


		// Example: an object with id "abc" and cpid "-1" fails the check and returns null after a
		// crash report. One with id "abc" and cpid "42" is returned.
		if (isValid(mediaDef, cpId)) return mediaDef;
		else return null;
	}

	/**
	 * Wraps the message in a new Exception, whose stack trace is captured at this point, and sends
	 * it as a crash report under the MEDIA_DEF_PARSER tag.
	 */
	private static void logInvalid(String text) {
		Exception e = new Exception(text);
		AppUtils.sendCrashReport(text, e, "MEDIA_DEF_PARSER");
	}

	/**
	 * Reads a product object from its opening brace to its closing brace, keeping id, subType and
	 * type.
	 */
	private static Product parseProduct(JsonParser jp) throws IOException {
		Product product = new Product();

		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String name = jp.getCurrentName();
			jp.nextToken();

			switch (name) {
				case "id":
					product.id = jp.getText();
					break;
				case "subType":
					product.subType = jp.getText();
					break;
				case "type":
					product.type = jp.getText();
					break;

				default:
					jp.skipChildren();
					break;
			}

		}


		return product;
	}

	private static boolean isValid(MediaDef def, String cpId) {
		// Valid only with a non-empty id and a cpid that is non-empty and not the text "-1". A
		// missing cpid key leaves cpId null and so fails.
		if (def.mediaId == null || def.mediaId.length() == 0 || cpId == null || cpId.length() == 0 || cpId.equalsIgnoreCase(String.valueOf(-1))) {
			logInvalid("Invalid MediaDef id:" + def.mediaId + " cpid:" + cpId);
			return false;
		}
		return true;
	}



}
