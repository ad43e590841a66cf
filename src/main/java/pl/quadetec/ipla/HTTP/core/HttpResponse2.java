/*
 * Reads the reply of an HttpURLConnection into a snapshot that only parse can create, because the
 * constructor is private. parse picks a decompressing stream from the Content-Encoding value,
 * reads the body as UTF-8 text, then copies status, message, headers, length and type from the
 * same connection, and the getters return those stored values. Any exception while parsing sends a
 * crash report naming the method and its parameters, then is rethrown to the caller.
 */
package pl.quadetec.ipla.HTTP.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import pl.quadetec.ipla.Utils.AppUtils;

public class HttpResponse2 {

	private int statusCode;
	private String statusMessage;
	private String body;
	private String contentType;
	private String contentEncoding;
	private Map<String, List<String>> headers;
	private int contentLength;

	private HttpResponse2() {};

	/**
	 * methodName and methodParams are used only in the crash report text.
	 */
	protected static HttpResponse2 parse(HttpURLConnection connection, String methodName, String methodParams) throws IOException {


		InputStream is = null;

		try {
			String encoding = connection.getContentEncoding();

			// The encoding check ignores case, so "GZIP" also decompresses, and any other
			// encoding, or none, reads the raw stream unchanged.
			if (encoding != null && encoding.equalsIgnoreCase("gzip")){
				is = new GZIPInputStream(connection.getInputStream());
			} else if (encoding != null && encoding.equalsIgnoreCase("deflate")) {
				// The true flag makes the inflater expect raw deflate data with no zlib header or
				// checksum.
				Inflater inflater = new Inflater(true);
				is = new InflaterInputStream(connection.getInputStream(),inflater);
			} else {
				is = connection.getInputStream();
			}

			StringBuilder sb = new StringBuilder();
			BufferedReader bReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

			String line = null;
			// readLine strips each line ending and the loop appends the platform separator
			// instead, so "a\r\nb" becomes "a", separator, "b", separator, with a trailing
			// separator after the last line.
			while ((line = bReader.readLine()) != null) {
				sb.append(line).append(System.getProperty("line.separator"));
			}
			bReader.close();

			 HttpResponse2 httpResponse = new HttpResponse2();
			 httpResponse.body          = sb.toString();
			 // Status and header fields are read after the body has been consumed, from the same
			 // connection.
			 httpResponse.statusCode    = connection.getResponseCode();
			 httpResponse.statusMessage = connection.getResponseMessage();
			 httpResponse.headers       = connection.getHeaderFields();
			 httpResponse.contentLength = connection.getContentLength();
			 httpResponse.contentType   = connection.getContentType();
			 httpResponse.contentEncoding = encoding;

			return httpResponse;

		} catch (IOException e) {
			// On success, closing the reader also closes the stream; here the stream is closed
			// only on failure, and a close error is ignored so the first exception is the one
			// thrown.
			if (is != null) {
				try {
					is.close();
				} catch (IOException closeException) {
					// The original exception is the one reported and rethrown.
				}
			}
			AppUtils.sendCrashReport("JsonRpc2 parse IO exception! " +
					"Method name " + methodName + ", request " + methodParams, e, "JSONRPC2");
			throw e;
		} catch (Exception e) {
			AppUtils.sendCrashReport("JsonRpc2 parse exception! " +
					"Method name " + methodName + ", request " + methodParams, e, "JSONRPC2");
			throw e;
		}
	}

	public String getContentEncoding() {
		return contentEncoding;
	}

	public int getContentLength() {
		return contentLength;
	}

	public String getContentType() {
		return contentType;
	}

	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public String getBody() {
		return body;
	}

	public String getHeader(String headerName) {

		// The exact-key lookup runs first; the case-insensitive scan only fills in a miss, keeping
		// the first match in the map's iteration order.
		List<String> list = headers.get(headerName);
		// Header names are case-insensitive; not every HttpURLConnection's map matches them so.
		for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
			if (list == null && headerName.equalsIgnoreCase(entry.getKey())) {
				list = entry.getValue();
			}
		}

		// Only the first value of a repeated header is returned, and null when the header is
		// absent or its value list is empty.
		if (list != null && list.size() > 0) {
			return list.get(0);
		}

		return null;
	}

}
