/*
 * Sends one JSON-RPC request per send call, each over a new HttpURLConnection that is disconnected
 * at the end. Everything set before send shapes that call: the options supply the timeouts, the
 * content type and the response parse flags. The two configurators adjust the connection, and the
 * stored method name and body go into the parsed HttpResponse2. The answer must pass the status
 * check and the optional inspector before it is parsed as a JSON-RPC response.
 */
package pl.quadetec.ipla.HTTP.core;

import com.thetransactioncompany.jsonrpc2.JSONRPC2ParseException;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;
import com.thetransactioncompany.jsonrpc2.client.ConnectionConfigurator;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionException;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.quadetec.ipla.GetMedia.Services.Errors.HttpConnectionException;
import pl.quadetec.ipla.GetMedia.Services.Errors.HttpExceptionFactory;

/**
 * One JSON-RPC 2.0 call over HTTP POST. The configurators add headers to the connection, the
 * inspector sees the raw response (headers and body) before it is parsed.
 */
public class HttpRequest2 {

	private final URL url;
	private ConnectionConfigurator headerConfigurator;
	private ConnectionConfigurator connectionConfigurator;
	private ResponseInspector inspector;
	/**
	 * Holds the library's default options until setTimeouts supplies others.
	 */
	private JSONRPC2SessionOptions options = new JSONRPC2SessionOptions();
	/**
	 * When these two stay null, send uses the request's own method name and its JSON text instead.
	 */
	private String methodName;
	private String methodParams;

	public HttpRequest2(URL url) {
		this.url = url;
	}

	public URL getUrl() {
		return url;
	}

	public void setHeaderConfigurator(ConnectionConfigurator configurator) {
		headerConfigurator = configurator;
	}

	public void setConnectionConfigurator(ConnectionConfigurator configurator) {
		connectionConfigurator = configurator;
	}

	/**
	 * Method name and request text, kept for error reports.
	 */
	public void setMethodAndBody(String methodName, String methodParams) {
		this.methodName = methodName;
		this.methodParams = methodParams;
	}

	public void setTimeouts(JSONRPC2SessionOptions options) {
		// A null argument is ignored, so send never finds the options null.
		if (options != null) {
			this.options = options;
		}
	}

	public void setInspector(ResponseInspector inspector) {
		this.inspector = inspector;
	}

	public ResponseInspector getInspector() {
		return inspector;
	}

	/**
	 * Sends the request and parses the answer. An HTTP status outside 2xx gives an
	 * HttpConnectionException with that status; a network failure or a body that is no JSON-RPC
	 * response gives a JSONRPC2SessionException.
	 */
	public JSONRPC2Response send(JSONRPC2Request request) throws JSONRPC2SessionException, HttpConnectionException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(options.getConnectTimeout());
			connection.setReadTimeout(options.getReadTimeout());
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", options.getRequestContentType());
			connection.setRequestProperty("Accept-Encoding", "gzip");
			// The connection configurator runs first and the header configurator second. Either
			// can replace Content-Type or Accept-Encoding, because setRequestProperty overwrites a
			// name that is already set. Both must run before getOutputStream connects, since
			// request properties cannot change after that.
			if (connectionConfigurator != null) {
				connectionConfigurator.configure(connection);
			}
			if (headerConfigurator != null) {
				headerConfigurator.configure(connection);
			}

			// The body is encoded once so that the declared fixed length matches the bytes written
			// exactly. For example, a 120-byte UTF-8 body declares 120; a mismatch makes the
			// stream fail.
			byte[] body = request.toString().getBytes("UTF-8");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}

			int status = connection.getResponseCode();
			// Only 200 to 299 pass: 204 goes on to parsing, while 199 or 301 throw with that
			// status.
			if (status < 200 || status >= 300) {
				throw HttpExceptionFactory.create(status);
			}

			HttpResponse2 response = HttpResponse2.parse(connection,
					methodName != null ? methodName : request.getMethod(),
					methodParams != null ? methodParams : request.toString());
			if (inspector != null) {
				inspector.inspect(response);
			}
			try {
				// A malformed JSON-RPC body becomes a BAD_RESPONSE session error.
				return JSONRPC2Response.parse(response.getBody(), options.preservesParseOrder(), options.ignoresVersion(), options.parsesNonStdAttributes());
			} catch (JSONRPC2ParseException e) {
				throw new JSONRPC2SessionException("Invalid JSON-RPC 2.0 response", JSONRPC2SessionException.BAD_RESPONSE, e);
			}
		} catch (IOException e) {
			// An IOException from connecting, writing or reading becomes a NETWORK_EXCEPTION, with
			// a fixed message when the exception carries none.
			throw new JSONRPC2SessionException(e.getMessage() != null ? e.getMessage() : "Network exception",
					JSONRPC2SessionException.NETWORK_EXCEPTION, e);
		} finally {
			// Runs on success and on every failure, so the connection is released either way.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
