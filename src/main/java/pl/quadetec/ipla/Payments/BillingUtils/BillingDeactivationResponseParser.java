/*
 * Reads a billing deactivation reply from a JSON stream into a BillingDeactivationResponse using
 * Jackson's streaming parser. It takes status, errdesc and message from the top-level object and
 * skips every other field together with its nested content. The stream is closed along with the
 * parser once parsing ends or fails.
 */
package pl.quadetec.ipla.Payments.BillingUtils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;

public class BillingDeactivationResponseParser {
	private static final String TAG = "BillingDeactivationResponseParser";
	private static final boolean DEBUG = false;

	private static final String STATUS_KEY = "status";
	private static final String ERRDESC_KEY = "errdesc";
	private static final String MESSAGE_KEY = "message";
	
	public static BillingDeactivationResponse parse(InputStream inputStream) throws IOException {
		JsonFactory jFactory = new JsonFactory();
		JsonParser jParser = null;
		BillingDeactivationResponse response = null;
		try {

			jParser = jFactory.createParser(inputStream);
			jParser.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);

			response = new BillingDeactivationResponse();

			jParser.nextToken(); // skip first '{'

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


	/**
	 * Called with the parser on a field name. It moves to the value and leaves the parser on that
	 * value's last token, which skipChildren ensures for objects and arrays.
	 */
	private static void parseField(JsonParser jParser, BillingDeactivationResponse dResponse) throws IOException {

		String nextFieldName = jParser.getText();

		jParser.nextToken();

		if (STATUS_KEY.equals(nextFieldName)) {
			dResponse.status = jParser.getText();
			return;
		}

		if (ERRDESC_KEY.equals(nextFieldName)) {
			dResponse.errorDescription = jParser.getText();
			return;
		}
		
		if (MESSAGE_KEY.equals(nextFieldName)) {
			dResponse.message = jParser.getText();
			return;
		}
				
		jParser.skipChildren();
	}

}
