/*
 * Reads a status response (status, message, text, error code and related fields) from JSON, either
 * as a flat object or wrapped under a "resp" key. parse picks the form by searching the raw text
 * with a regular expression. It then walks the tokens with a streaming Jackson parser, which it
 * closes in finally.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.regex.Pattern;

public class ResponseParser2 {

	public static Response parse(String json) throws JsonParseException, IOException {
		JsonFactory jsonFactory = new JsonFactory();

		JsonParser jp = null;
		try {
			jp = jsonFactory.createParser(json);
			jp.enable( JsonParser.Feature.AUTO_CLOSE_SOURCE );
			jp.nextToken();

			// The choice depends on a "resp" key in the raw text; a value containing the
			// letters "resp" does not select the wrapped form.
			if (Pattern.compile("\"resp\"\\s*:").matcher(json).find()) return parseResp(jp);
			else return parseResponse(jp);

		} finally {
			if (jp != null && jp.isClosed() == false) {
				jp.close();
			}
		}
	}

	private static Response parseResp(JsonParser jp) throws IOException {
		Response response = null;

		// Unlike the other loops, this one does not step to the value before skipping. For any
		// other key it visits the name token and then the value token, and skipChildren skips only
		// when that value opens an object or array. Returns null when no "resp" key appears at
		// this level.
		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String name = jp.getCurrentName();
			if ("resp".equals(name)) {
				jp.nextToken();
				response = parseResponse(jp);
			} else {
				jp.skipChildren();
			}
		}

		return response;
	}

	private static Response parseResponse(JsonParser jp) throws IOException {
		Response response = new Response();

		while (jp.nextToken() != JsonToken.END_OBJECT) {
			String name = jp.getCurrentName();
			jp.nextToken();

			if ("status".equals(name)) {
				response.status = jp.getText();
			} else if ("message".equals(name)) {
				response.message = jp.getText();
			} else if ("template".equals(name)) {
				response.template = jp.getText();
			} else if ("text".equals(name)) {
				response.text = jp.getText();
			} else if ("errcode".equals(name)) {
				// Set before parsing, so text that is not an integer, such as "abc", leaves 0,
				// while "21" gives 21. Any exception from parseInt is ignored.
				response.errorCode = 0;
				try {
					response.errorCode = Integer.parseInt(jp.getText());
				} catch (Exception e) {
				}
			} else if ("ts".equals(name)) {
				response.timestamp = jp.getText();
			} else if ("err_text".equals(name)) {
				response.errText = jp.getText();
			} else if ("errdesc".equals(name)) {
				response.errorDesc = jp.getText();
			} else jp.skipChildren();
		}

		return response;
	}

	/**
	 * Plain holder filled by parseResponse. Fields for absent keys keep Java defaults: null for
	 * the strings and 0 for errorCode.
	 */
	public static class Response {
		public static final int CODE_21 = 21;
		public static final int CODE_22 = 22;
		public static final int CODE_23 = 23;
		public static final int CODE_24 = 24;
		public static final int CODE_25 = 25;
		public static final int CODE_26 = 26;
		public static final int CODE_27 = 27;
		public static final int CODE_28 = 28;

		public String status;
		public String message;
		public String template;
		public String text;
		public int errorCode;
		public String timestamp;
		public String errText;
		public String errorDesc;

	}
}
