/*
 * Reads a billing activation reply from a JSON stream into a BillingActivationResponse using
 * Jackson's streaming parser. parse walks the top-level object field by field through parseField.
 * parseField sets status, status_url and confirm_url, and sends a nested resp object to parseResp
 * for its status and error text. Unknown fields are skipped whole, including any nested objects
 * and arrays.
 */
package pl.quadetec.ipla.Payments.BillingUtils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;

public class BillingActivationResponseParser {
	private static final String TAG = "BillingActivationResponseParser";
	private static final boolean DEBUG = false;

	private static final String STATUS_KEY = "status";

	private static final String STATUS_URL_KEY = "status_url";

	private static final String RESP_KEY = "resp";
	private static final String ERR_TEXT_KEY = "err_text";
	
	private static final String ERR_TEXT_KEY_2 = "err_text";
	
	private static final String ERR_TEXT_KEY_3 = "err_text";
	
	private static final String ERR_TEXT_KEY_4 = "err_text";


	private static final String CONFIRM_URL_KEY = "confirm_url";
	

	public static BillingActivationResponse parse(InputStream inputStream) throws IOException {
		JsonFactory jFactory = new JsonFactory();
		JsonParser jParser = null;
		BillingActivationResponse response = null;
		try {

			jParser = jFactory.createParser(inputStream);
			// Closing the parser then also closes the stream, so the finally block releases it
			// even when parsing throws.
			jParser.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);

			response = new BillingActivationResponse();

			jParser.nextToken(); // skip first '{'

			// parseField must leave the parser on the last token of each value, so that the next
			// call lands on the following field name or on the closing brace.
			while (jParser.nextToken() != JsonToken.END_OBJECT) {
				parseField(jParser, response);
			}

		} finally {
			if (jParser != null && !jParser.isClosed()) {
				jParser.close();
			}
		}
		return response;
	}


	private static void parseField(JsonParser jParser, BillingActivationResponse aResponse) throws IOException {

		String nextFieldName = jParser.getText();

		jParser.nextToken();

		if (STATUS_KEY.equals(nextFieldName)) {
			aResponse.status = jParser.getText();
			return;
		}

		if (RESP_KEY.equals(nextFieldName)) {
			parseResp(jParser, aResponse);
			return;
		}
		
		if (STATUS_URL_KEY.equals(nextFieldName)) {
			aResponse.statusUrl = jParser.getText();
			return;
		}
		
		if (CONFIRM_URL_KEY.equals(nextFieldName)) {
			aResponse.confirmUrl = jParser.getText();
			return;
		}
		
		jParser.skipChildren();
	}
	
	/**
	 * Entered with the parser on the opening brace of resp. Whichever status is read last,
	 * top-level or inside resp, is the one kept.
	 */
	private static void parseResp(JsonParser jParser, BillingActivationResponse aResponse) throws IOException {

		String nextFieldName;
		
		while (jParser.nextToken() != JsonToken.END_OBJECT) {
			nextFieldName = jParser.getText();
			jParser.nextToken();

			if (STATUS_KEY.equals(nextFieldName)) {
				aResponse.status = jParser.getText();
			} else if (ERR_TEXT_KEY.equals(nextFieldName)) {
				aResponse.errorText = jParser.getText();
			} else if (ERR_TEXT_KEY_2.equals(nextFieldName)) {
				aResponse.errorDescription = jParser.getText();
			} else if (ERR_TEXT_KEY_3.equals(nextFieldName)) {
				aResponse.errorMessage = jParser.getText();
			} else if (ERR_TEXT_KEY_4.equals(nextFieldName)) {
				aResponse.errorDetail = jParser.getText();
			} else {
				jParser.skipChildren();
			}
		}
	}

}
