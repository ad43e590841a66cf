package pl.prinodex.flexiplayercore.player;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HLSProxy implements Runnable {

	/**
	 * Set back to false by init once the server socket has been bound.
	 */
	public static boolean serverFailed;

	/**
	 * init does not bind any of these ports, because it asks the system for a free one; PORT_D is
	 * passed only as an extra argument in WRONG_RESPONSE reports.
	 */
	public static final int PORT_A = 6664;
	public static final int PORT_B = 6665;
	public static final int PORT_C = 6666;
	public static final int PORT_D = 6667;
	public static final int PORT_W = 6660;
	public static final int PORT_X = 6661;
	public static final int PORT_Y = 6662;
	public static final int PORT_Z = 6663;

	private static final boolean LOGGING_ENABLED = true;

	/**
	 * Group 1 is the word between the prefix and ": ", so a COUNT line followed by ": 3" yields
	 * "COUNT".
	 */
	private static final Pattern HIGHLIGHT_PATTERN = Pattern.compile("#X-IPLA-HIGHLIGHT-(\\S+): ");
	/**
	 * Group 1 is the start value, up to the next '&' or whitespace; "x.m3u8?a=1&start=abc&b=2"
	 * gives "abc".
	 */
	private static final Pattern START_PARAM_PATTERN = Pattern.compile("start=([^&\\s]+)");
	private static final Pattern BANDWIDTH_PATTERN = Pattern.compile("BANDWIDTH=(\\d+)");
	/**
	 * A variant tag with one of these bandwidths is dropped from the master playlist, along with
	 * the playlist URI line that follows it.
	 */
	private static final Set<Integer> SKIPPED_BANDWIDTHS = new HashSet<Integer>(Arrays.asList(64000));

	// liczba prob polaczenia w razie bledu
	private static final int MAX_RETRIES = 5;

	private static final int CONNECT_TIMEOUT_MS = 4000; // connection timeout for httpclient
	private static final int SOCKET_TIMEOUT_MS = 8000; // socket timeout for httpclient

	private ServerSocket serverSocket;
	private Thread serverThread;
	private boolean running = true;
	private HttpClient httpClient;
	private int port;
	/**
	 * Null means the stream is followed live; when set, playlist URLs get a start parameter
	 * derived from it.
	 */
	protected Date seekDate;

	/**
	 * elapsedRealtime in milliseconds from which applyStartParam moves seekDate forward; 0 means
	 * no base is set.
	 */
	protected long pausedAt;

	/**
	 * Set by seekTo and seekBy; the next playlist request clears it and restarts the pausedAt
	 * clock, so the seek takes effect with no offset.
	 */
	private boolean seekPending;

	private String userAgent;
	private String userId;

	private URI currentUri;
	/**
	 * The highest highlight COUNT seen so far; the listener fires only when a playlist reports a
	 * larger count.
	 */
	private int highlightCount;
	private String highlightLocation;

	// Keep recent requests history to detect too many requests in a short time
	private final static int MAX_RECENT_REQUESTS = 40;
	private final static int MAX_TIMEOUTS = 4;

	/**
	 * Grows by the live-start shift while a seek is active, shrinks by the pause length on resume,
	 * and is zeroed by reset and seekTo.
	 */
	protected long accumulatedOffset = 0L;
	protected long resumeTime = 0L;
	protected long lastSetTime = 0L;
	protected long seekableTime = 0L;

	/**
	 * Together with lastChangeTime, this detects a playlist whose rewritten bytes stop changing;
	 * see process.
	 */
	private byte[] lastBody = null;
	private long lastChangeTime = 0L;

	protected Date liveStartDate;
	protected Date liveLastDate;
	protected Date seekableDate;
	protected boolean liveEnded;
	protected boolean endListSeen;
	protected Date timestampDate;
	private boolean paused;

	/**
	 * Seconds from the target-duration tag; while it is 0, the unchanged-playlist check is off.
	 */
	private int targetDuration = 0;

	/**
	 * mediaSequence is the last sequence number sent to the player, and sequenceOffset is added to
	 * upstream numbers to keep it increasing.
	 */
	private int mediaSequence;
	private int sequenceOffset;

	protected Date currentDate;
	private OnHighlightAddedListener highlightListener;
	OnProxyErrorListener errorListener;
	private OnTimestampSetListener timestampListener;
	/**
	 * Last path part of the first segment after a discontinuity tag; when the player requests it,
	 * handleRequest re-seeks.
	 */
	String discontinuityPath = null;
	boolean afterDiscontinuity = false;
	/**
	 * Counts failed upstream attempts and is passed along with TIMEOUT_EXCEEDED and SERVER_ERROR
	 * reports; only start resets it.
	 */
	private int errorCount = 0;
	/**
	 * Counts accept timeouts in a row and is zeroed whenever accept returns.
	 */
	private int timeoutCount = 0;

	public Date getLastSeekableDate() {
		return seekableDate;
	}

	/**
	 * Holds the arrival times of at most the last 40 requests, oldest first: add appends at the
	 * tail and remove() drops the head.
	 */
	private final List<Date> recentRequests = new LinkedList<Date>() {
		@Override
		public boolean add(Date date) {
			super.add(date);

			// Keep 'only' MAX_RECENT_REQUESTS
			while (size() > MAX_RECENT_REQUESTS)
				// Remove oldest
				this.remove();

			return true;
		}
	};


	public enum ProxyError {
		// Upstream server or I/O error
		SERVER_ERROR,
		// Wrong response from upstream
		WRONG_RESPONSE,
		// Too many request send
		TOO_MANY_REQUESTS,
		// Error in parsing hls playlist
		PARSE_ERROR,
		// Upstream request timed out
		TIMEOUT_EXCEEDED,
		// Caught some exception is run() loop
		UNKNOWN_EXCEPTION;
	}

	/**
	 * The extra arguments depend on the error; WRONG_RESPONSE from fetchUpstream, for instance,
	 * carries the URL, the status code or PORT_D, and whether another attempt follows.
	 */
	public interface OnProxyErrorListener {
		void onError(ProxyError error, Object... args);
	}

	public int getPort() {
		return port;
	}
	
	/**
	 * udostepnia data startu emisji na zywo
	 */
	public Date getStartDate() {
		return liveStartDate;
	}

	/**
	 * Serves connections until running is cleared; each loop accepts one socket, handles exactly
	 * one request on it, and closes it.
	 */
	@Override
	public void run() {
		
		while ( running ) {
			Socket socket = null;
			try {
				// petla służaca do nawiązywania kolejnych konektow
				socket = serverSocket.accept(); 
				// accept waits at most 5000 ms, the timeout set in init, and otherwise throws
				// SocketTimeoutException, which is handled below.
				timeoutCount = 0;
				if ( socket == null) {
					continue;
				}

				// proces zamiany linku z dopisanym startem
				HttpRequest request = readRequest(socket);
				// Null when the request line cannot be read or the player closed the connection
				// before sending one.
				if ( request == null ){
					socket.close();
					continue;
				}
				// The rewritten upstream URL, start parameter included; the parser resolves
				// relative playlist lines against it.
				currentUri = new URI(request.getRequestLine().getUri());
				// Throttle when too many requests arrive in a short period of time
				recentRequests.add(new Date());
				// Because the list is capped at 40, this holds from the 40th request onward, and
				// the head is always the request 39 before the newest.
				if (recentRequests.size() == MAX_RECENT_REQUESTS) {
					Calendar c = Calendar.getInstance();
					c.add(Calendar.SECOND, -MAX_TIMEOUTS);

					// MAX_TIMEOUTS is used here as a number of seconds: if the 40 most recent
					// requests all came within 4 s, the error is reported and this request is
					// delayed by 125 ms.
					if (recentRequests.get(0).after(c.getTime())) {
						// 40 requests took less than 4 seconds
						if ( errorListener != null )
							errorListener.onError(ProxyError.TOO_MANY_REQUESTS, currentUri
									.toString());
						Thread.sleep(125);
					}
				}

				// obsluga zamiany adresu oraz przerzucenia go na stream proxy
				// i zwrócenia go playerowi
				handleRequest(request, socket);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				// With the 5000 ms accept timeout, four idle waits in a row, about 20 s without a
				// connection, shut the server down.
				timeoutCount++;
				if (timeoutCount > 3) {
					// Passing false is required because this runs on the server thread, which
					// cannot join itself; clearing running also ends this loop.
					stop(false);
					// The reconnecting flag makes sure only one ProxyTimeoutTask thread is ever
					// started for this proxy.
					if (!reconnecting) {
						reconnecting = true;
						(new Thread(new ProxyTimeoutTask(this))).start();
					}
				}
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
				if (errorListener != null)
					errorListener.onError(ProxyError.UNKNOWN_EXCEPTION, e);
			}
			
			// The socket is closed after every request, which matches the "Connection: Close"
			// header handleRequest sends.
			if ( socket != null) {
				try {
					socket.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	/**
	 * Notified when a new highlight appears in the playlist
	 */
	public interface OnHighlightAddedListener {
	    void onHighlightAdded(String location);
	}
	
	public void setOnHighlightAddedListener(OnHighlightAddedListener listener) {
		highlightListener = listener;
	}
	
	public void setOnProxyErrorListener(OnProxyErrorListener listener) {
		errorListener = listener;
	}
	
	public interface OnTimestampSetListener {
		void onTimestampSet();
	}

	public void setOnTimestampSetListener(OnTimestampSetListener listener){
		timestampListener = listener;
	}

	public void setUserAgent(String userAgent) {this.userAgent = userAgent; }

	public void setUserID(String uid){userId = uid; }

	/**
	 * Sets the current playback time as the start parameter of playlist URLs.
	 */
	private String applyStartParam(String url) {
		// Only playlist URLs are changed, and only while a seek date is set; clearing currentDate
		// makes isLive report true.
		if (seekDate == null) {
			currentDate = null;
			return url;
		} else {
			if (!isPlaylist(url)) {
				return url;
			}
		}
		
		// The seek position moves forward with wall time: if pausedAt was set 30 s ago and
		// playback is not paused, currentDate becomes seekDate plus 30 s.
		int diffTimeInSec = 0;
		
		// The first playlist request after a seek uses seekDate exactly and starts the
		// elapsed-time clock from now.
		if (seekPending) {
			seekPending = false;
			pausedAt = SystemClock.elapsedRealtime();
		} else {
			// While paused, or before any base time is set, no elapsed time is added, so the
			// position stays put.
			if ( !paused && pausedAt != 0 )
				diffTimeInSec = (int) ((SystemClock.elapsedRealtime() - pausedAt) / 1000);
		}
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(seekDate);
		calendar.add(Calendar.SECOND, diffTimeInSec);
		currentDate = calendar.getTime();
		lastSetTime = SystemClock.elapsedRealtime();
		
		Matcher startParamMatcher = START_PARAM_PATTERN.matcher(url);
		if (startParamMatcher.find()) {
			// Every occurrence of the old start value in the URL is replaced with the newly
			// formatted date.
			url = url.replace(startParamMatcher.group(1), formatDate(currentDate));
		} else {
			if (url.contains("?")) {
				url += "&";
			} else {
				url += "?";
			}
			url += "start=" + formatDate(currentDate);
		}
		return url;
	}

	/**
	 * One instance handles one playlist response: readInput, then process, then getBody; it writes
	 * live timing, highlight and sequence state into the enclosing proxy.
	 */
	private class PlaylistParser {

		private byte[] rawData;
		private byte[] processedData;
		
		private boolean timestampSeen;
		private boolean liveEndSeen;
		private boolean endListSeenLocal;

		/**
		 * Keeps sequence numbers increasing across upstream restarts. For example, with 100 last
		 * sent and offset 0, an upstream 5 makes offset 96 and sends 101, and a later upstream 6
		 * sends 102; a repeat of the same number is left as it is.
		 */
		private String rewriteSequence(String line) throws ParseException {
			if (line.startsWith(MEDIA_SEQUENCE_TAG)) {
				String[] parts = line.split(":");
				// Removes every non-digit, including the leading space, before parsing.
				int lineSequence = Integer.parseInt(parts[1].replaceAll("[^\\d]", ""));
				int outputSequence = lineSequence + sequenceOffset;
				
				if (outputSequence < mediaSequence) {
					sequenceOffset = mediaSequence - lineSequence + 1;
					outputSequence = lineSequence + sequenceOffset;
				}
				 
				mediaSequence = outputSequence;

				if (outputSequence != lineSequence) {
					line = MEDIA_SEQUENCE_TAG + ": " + outputSequence;
				}
			}
			return line;
		}

		/**
		 * The date patterns contain no colon, so parts[1] after splitting on ':' is the whole
		 * value once the punctuation is stripped.
		 */
		private void parseTag(String line) throws ParseException {
			if (line.startsWith(LIVE_START_TAG)) {
				String[] parts = line.split(":");
				Date timestamp = parseDate(parts[1].replaceAll("[^\\w]", ""));
				// When the live start moves while a seek is active, accumulatedOffset grows by
				// that shift in milliseconds.
				if (liveStartDate != null && seekDate != null) {
					accumulatedOffset += timestamp.getTime() - liveStartDate.getTime();
				}
				liveStartDate = timestamp;
				return;
			} 

			if (line.startsWith(LIVE_LAST_TAG)) {
				String[] parts = line.split(":");
				liveLastDate = parseDate(parts[1].replaceAll("[^\\w]", ""));
				return;
			} 

			// seekableTime records the elapsedRealtime at which the seekable date was last read.
			if (line.startsWith(SEEKABLE_TO_TAG)) {
				seekableTime = SystemClock.elapsedRealtime();

				String[] parts = line.split(":");
				String timestamp = parts[1].replaceAll("[^\\w]", "");
				seekableDate = parseDate(timestamp);
				return;
			} 

			// Only the first timestamp tag in each playlist counts; the flag is reset in
			// rewritePlaylist.
			if (!timestampSeen && line.startsWith(TIMESTAMP_TAG)) {
				String[] parts = line.split(":");
				timestampDate = parseDate(parts[1].replaceAll("[^\\w]", ""));
				timestampSeen = true;
				if (currentDate != null) {
					long diff = timestampDate.getTime() - currentDate.getTime();
					// Integer division means a gap of 15.9 s counts as 15 and does not trigger;
					// anything over 15 s ahead of the requested time re-seeks to the playlist
					// timestamp for the next request.
					if (diff/1000 > LIVE_TOLERANCE_SEC) {
						seekTo(timestampDate);
					}
				}
				return;
			}

			if (line.startsWith(TARGET_DURATION_TAG)) {
				String[] parts = line.split(":");
				// A value that is not a plain integer throws NumberFormatException, which
				// rewritePlaylist reports as a parse error.
				targetDuration = Integer.parseInt(parts[1]);
			} 
		}

		@SuppressLint("DefaultLocale")
		private String rewriteUri(String line) throws MalformedURLException {
			if (line.startsWith("http://")) {
				URL url = new URL(line);
				if (!url.getHost().equals("127.0.0.1")) {
					line = line.replace(url.toString(),
						String.format("http://127.0.0.1:%d/%s", port, url.
								toString().replace("http://", "")));
				}
			} else if (!line.startsWith("#") && isPlaylist(line)) {
				URI abs = currentUri.resolve(line);
				line = String.format("http://127.0.0.1:%d/%s", port, abs
					.toString().replace("http://", ""));
			} else if (isSegment(line)) {
				URI abs = currentUri.resolve(line);
				line = String.format("http://127.0.0.1:%d/%s", port, abs
					.toString().replace("http://", ""));
			}
			return line;
		}

		/**
		 * Buffers the whole upstream body in memory, reading until end of stream.
		 */
		public void readInput(InputStream input) throws IOException {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			
			while (true) {
				int read = input.read(buffer);
				if (read == -1) {
					break;
				}
				baos.write(buffer, 0, read);
			}
			
			baos.flush();
			rawData = baos.toByteArray();
			baos.close();
		}
		
		/**
		 * Throws IllegalStateException if readInput has not run. If the rewritten bytes are
		 * unchanged for more than twice the target duration (12000 ms for a duration of 6), it
		 * throws PlaylistUnchangedException once processedData is set.
		 */
		public void process() throws IOException {
			if (rawData == null) {
				throw new IllegalStateException();
			}
			
			ByteArrayInputStream bais = new ByteArrayInputStream(rawData);
			processedData = rewritePlaylist(bais);
			if (processedData != null) {
				if (lastBody == null || !Arrays.equals(processedData, lastBody)) {
					lastBody = processedData;
					lastChangeTime = System.currentTimeMillis();
				} else if (lastChangeTime > 0
					&& targetDuration > 0) {
					long elapsed = System.currentTimeMillis() - lastChangeTime;
					if (elapsed > targetDuration * 2 * 1000) {
						throw new PlaylistUnchangedException();
					}
				}
			}
			
			bais.close();

			// These dates persist across playlists, so once both are known, the listener fires
			// after every playlist that is processed without an exception.
			if (liveStartDate != null && seekableDate != null && timestampListener != null) {
				timestampListener.onTimestampSet();
			}
		}
		
		/**
		 * After a parse error, processedData is null and the upstream bytes are sent unchanged.
		 */
		public byte[] getBody() {
			return (processedData == null) ? rawData : processedData;
		}

		/**
		 * Sends the URL and the whole raw manifest, decoded with the default charset, to the
		 * listener.
		 */
		private void reportParseError() {
			if (errorListener != null) {
				String urlPath = currentUri.toString();
				String manifest = new String(rawData);
				errorListener.onError(ProxyError.PARSE_ERROR, urlPath, manifest);
			}
		}

		private void parseHighlight(String line) {
			Matcher highlightMatcher = HIGHLIGHT_PATTERN.matcher(line);
			if (highlightMatcher.find()) {
				// The listener gets whichever LOCATION was stored last, so a LOCATION line must
				// come before its COUNT, either earlier in the same playlist or in an earlier one.
				if (highlightMatcher.group(1).equals("COUNT")) {
					String[] parts = line.split(": ");
					int count = Integer.valueOf(parts[1]);
					if (count > highlightCount) {
						highlightCount = count;
						if (highlightListener != null) {
							highlightListener.onHighlightAdded(highlightLocation);
						}	
					}
				} else if (highlightMatcher.group(1).equals("LOCATION")) {
					String[] parts = line.split(": ");
					highlightLocation = parts[1];
				}
			}
		}
		
		/**
		 * Each line is checked in turn for skipping, discontinuity and bandwidth, then parsed,
		 * rewritten and joined with CRLF; any exception makes the whole result null, and the raw
		 * playlist is served instead.
		 */
		@SuppressWarnings("resource")
		private byte[] rewritePlaylist(InputStream playlist) throws IOException {
			BufferedReader reader = new BufferedReader(new InputStreamReader(playlist));

			StringBuilder builder = new StringBuilder();
			String line;
			
			timestampSeen = false;
			liveEndSeen = false;
			endListSeenLocal = false;
			
			while ((line = reader.readLine()) != null) {
				
				// skipNextPlaylist is a field of the proxy, so a skipped variant tag at the end of
				// one response also drops the first playlist line of the next.
				if (skipNextPlaylist && isPlaylist(line)) {
					skipNextPlaylist = false;
					continue;
				}
				if (afterDiscontinuity && isSegment(line)) {
					afterDiscontinuity = false;
					// The path is taken from the upstream form of the line, before rewriting;
					// "a/b/seg9.ts" gives "/seg9.ts".
					int lastPathSeparator = line.lastIndexOf("/"); // Eg: http://host:port/path/to/file.extension returns /file.extension
					if (lastPathSeparator == -1)
						discontinuityPath = line;
					else
						discontinuityPath = line.substring(lastPathSeparator);
				}
				
				Matcher bandwidthMatcher = BANDWIDTH_PATTERN.matcher(line);
				if (bandwidthMatcher.find() && SKIPPED_BANDWIDTHS.contains(Integer.valueOf(bandwidthMatcher.group(1)))) {
					skipNextPlaylist = true;
					continue;
				}
				
				// The discontinuity tag itself is left out of the output sent to the player.
				if ( line.startsWith(DISCONTINUITY_TAG) ) {
					afterDiscontinuity = true;
					discontinuityPath = null;
					continue;
				}
				
				try {
					parseTag(line);
					parseHighlight(line);
					parseEndMarkers(line);
					line = rewriteUri(line);
					line = rewriteSequence(line);

					builder.append(line).append("\r\n");

				} catch (MalformedURLException e) {
					reportParseError();
					return null;
				} catch (ParseException e) {
					reportParseError();
					return null;
				} catch (RuntimeException e) {
					reportParseError();
					return null;
				}

			}
			
			// The end flags reflect only the playlist just parsed, because the local copies were
			// reset above.
			liveEnded = liveEndSeen;
			endListSeen = endListSeenLocal;
			
			// When the live event has ended and no seek or timestamp exists, playback is moved to
			// the live start date.
			if (liveEnded && seekDate == null && timestampDate == null) {
				seekTo(liveStartDate);
			}

			return builder.toString().getBytes();
		}
		
		private void parseEndMarkers(String line) {
			if (line.startsWith(LIVE_END_TAG)) {
				liveEndSeen = true;
			} else if (line.startsWith(ENDLIST_TAG)) {
				endListSeenLocal = true;
			}
		}
	}

	/**
	 * Extending IOException lets it pass through process; handleRequest catches it, reports it and
	 * still sends the body.
	 */
	public class PlaylistUnchangedException extends IOException {
		
	}

	/**
	 * Set before the one ProxyTimeoutTask thread starts and never cleared here.
	 */
	private boolean reconnecting = false;

	private static final String MEDIA_SEQUENCE_TAG = "#EXT-X-MEDIA-SEQUENCE";
	private static final String TARGET_DURATION_TAG = "#EXT-X-TARGETDURATION";
	private static final String LIVE_START_TAG = "#X-IPLA-LIVE-START";
	private static final String LIVE_LAST_TAG = "#X-IPLA-LIVE-LAST";
	private static final String SEEKABLE_TO_TAG = "#X-IPLA-SEEKABLE-TO";
	private static final String TIMESTAMP_TAG = "#X-IPLA-TIMESTAMP";
	private static final String LIVE_END_TAG = "#X-IPLA-LIVE-END";
	private static final String ENDLIST_TAG = "#EXT-X-ENDLIST";
	private static final String DISCONTINUITY_TAG = "#EXT-X-DISCONTINUITY";

	/**
	 * parseDate and formatDate share this single instance for both directions.
	 */
	@SuppressLint("SimpleDateFormat")
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
	private static final int LIVE_TOLERANCE_SEC = 15;
	
	private boolean skipNextPlaylist;

	/**
	 * @return date in the form yyyyMMdd'T'HHmmss'Z'
	 */
	private String formatDate(Date date) {
		return DATE_FORMAT.format(date);
	}
	
	/**
	 * A substring test, so ".m3u8" anywhere in the line counts, query strings and tag lines
	 * included.
	 */
	private boolean isPlaylist(String line) {
		return line.contains(".m3u8");
	}

	private boolean isSegment(String line) {
		// Also a plain substring test over the whole line.
		return line.contains(".ts");
	}
	
	private Date parseDate(String date) throws ParseException {
		return DATE_FORMAT.parse(date);
	}

	/**
	 * informacja o tym czy serwer dziala
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * Clears the seek state.
	 */
	public void reset() {
		// Afterwards applyStartParam passes URLs through unchanged, so playback is live again; the
		// live dates, sequence state and highlights are kept.
		seekDate = null;
		accumulatedOffset = 0;
		pausedAt = 0;
		seekPending = false;
		lastChangeTime = 0;
		lastBody = null;
	}

	/**
	 * startowanie listenera, ktory bedzie oczekiwal na Socket
	 */
	public void start() {
		// Requires a successful init; each call starts a new thread running run.
		running = true;

		if (serverSocket != null) {
			serverThread = new Thread(this);
			serverThread.start();
			errorCount = 0;
		} else {
			throw new IllegalStateException(
				"hls proxy nie zostalo zainicjalizowane!");
		}
		
	}

	/**
	 * uruchomienie serverSocket
	 */
	public void init() {

		// Port 0 lets the system pick a free loopback port, read back into port, with a backlog of
		// 50. If binding fails, this returns with serverSocket and httpClient both null, and start
		// then throws.
		try {
			serverSocket = new ServerSocket(0, 50, InetAddress
					.getByAddress(new byte[] { 127, 0, 0, 1 }));
			serverSocket.setSoTimeout(5000);
			port = serverSocket.getLocalPort();
			serverFailed = false;
		} catch (IOException e) {
			return;
		}
		
		SchemeRegistry sr = new SchemeRegistry();
		// Only plain http on port 80 is registered; the thread-safe manager lets the client run
		// several requests at once.
		sr.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(new BasicHttpParams(), sr);
		httpClient = new DefaultHttpClient(cm, new BasicHttpParams());
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), CONNECT_TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), SOCKET_TIMEOUT_MS);
	}

	/**
	 * zatrzymuje serwer proxy
	 * 
	 * @param wait whether to wait for the server thread to finish
	 */
	public void stop(boolean wait) {
		// Throws IllegalStateException unless start has run. Closing the server socket makes a
		// blocked accept throw SocketException, and shutting the client down makes later upstream
		// fetches fail.
		running = false;
		if (serverThread != null) {
			serverThread.interrupt();
		} else {
			throw new IllegalStateException(
				"hls proxy nie zostalo wystartowane!");
		}
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		httpClient.getConnectionManager().shutdown();
		if (wait) {
			try {
				serverThread.join(5000);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Reads the request line from the socket and builds the upstream request.
	 */
	private HttpRequest readRequest(Socket socket) {
		String link;
		try {
			InputStream is;
			is = socket.getInputStream();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is), 8192);

			link = reader.readLine();

		} catch (IOException e) {
			return null;
		}

		if (link == null) {
			return null;
		}

		StringTokenizer st = new StringTokenizer(link);
		String method = st.nextToken();
		String url = st.nextToken();
		url = url.substring(1);
		url = "http://" + url;

		url = applyStartParam(url);

		return new BasicHttpRequest(method, url);
	}

	private HttpResponse fetchUpstream(String url) throws IOException {
		int counter = 0;
		String fetchUrl = url;
		// A non-empty user id is added, URL-encoded, to playlist URLs that have no userid
		// parameter yet.
		if (userId != null && userId.length() > 0 && isPlaylist(url) && !url.contains("userid=")) {
			String encoded = URLEncoder.encode(userId, "UTF-8");
			fetchUrl += url.contains("?") ? "&userid=" + encoded : "?userid=" + encoded;
		}

		HttpGet request = new HttpGet(fetchUrl);
		if (userAgent != null) {
			request.setHeader("User-Agent", userAgent);
		}

		HttpResponse response = null;

		// Makes up to six attempts: counter runs from 1 to 6, and the check breaks when it reaches
		// 7. A response with status 200 ends the loop at once.
		while ((response == null || response.getStatusLine().getStatusCode() != 200)) {
			if (counter++ > MAX_RETRIES) break;

			// Before every attempt after the first, this waits 1500 ms; after a 5xx response it
			// waits counter*1500 ms plus up to 1500 ms more, so 4500 to 6000 ms before the third
			// attempt.
			if (counter > 1) {

				try {
					int delay = 1500;

					if (response != null) {
						// The previous body is used up so its pooled connection is released before
						// retrying.
						response.getEntity().consumeContent();
						if (response.getStatusLine().getStatusCode() >= 500) {
							// back off longer on server errors
							delay = counter * 1500 + (int)(Math.random() * 1500);
						}
					}

					Thread.sleep(delay);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			try {
				SystemClock.elapsedRealtime();
				response = httpClient.execute(request);
				SystemClock.elapsedRealtime();

				// A missing entity or a declared length of 0 is treated like no response and
				// retried; an unknown length, -1, is accepted.
				if ( response != null &&
						(response.getEntity() == null || response.getEntity().getContentLength() == 0 )) {
					if (response.getEntity() != null) response.getEntity().consumeContent();
					response = null;
					if ( errorListener != null )
						errorListener.onError(ProxyError.WRONG_RESPONSE, fetchUrl, PORT_D, counter <= MAX_RETRIES);
				}
				// Error code != 200 -> also retry
				if ( errorListener != null && response != null
						&& response.getStatusLine().getStatusCode() != 200 )
					errorListener.onError(ProxyError.WRONG_RESPONSE, fetchUrl, response.getStatusLine().getStatusCode(), counter <= MAX_RETRIES);
			} catch (ClientProtocolException ex) {
				// Protocol errors are counted but not reported; the loop simply tries again.
				errorCount++;
			} catch (InterruptedIOException ex) {
				// Socket timeouts arrive here as InterruptedIOException subclasses; the last
				// argument is the running error total.
				errorCount++;
				if (errorListener != null)
					errorListener.onError(ProxyError.TIMEOUT_EXCEEDED, fetchUrl, ex, counter <= MAX_RETRIES, errorCount);
			} catch (IOException ex) {
				errorCount++;
				if (errorListener != null)
					errorListener.onError(ProxyError.SERVER_ERROR, fetchUrl, ex, counter <= MAX_RETRIES, errorCount);
			}
		}
		// May return null or a non-200 response once the attempts run out.
		return response;
	}

	/**
	 * True whenever the most recent request was handled without a seek date.
	 */
	public boolean isLive() {
		return currentDate == null;
	}
	
	private void handleRequest(HttpRequest request, Socket socket) throws IOException, ParseException {
		if (request == null) {
			return;
		}

		SystemClock.elapsedRealtime();

		String requestUrl = request.getRequestLine().getUri();

		// When the player reaches the segment after a discontinuity, this seeks to the playlist
		// timestamp, or else to the seekable date; if neither is known, the path stays armed.
		if (discontinuityPath != null && requestUrl.contains(discontinuityPath)) {
			if (timestampDate != null) {
				seekTo(timestampDate);
				discontinuityPath = null;
			} else if (seekableDate != null) {
				seekTo(seekableDate);
				discontinuityPath = null;
			}
		}

		HttpResponse response = fetchUpstream(requestUrl);

		if (response == null) {
			if ( errorListener != null )
				errorListener.onError(ProxyError.SERVER_ERROR, requestUrl, new Exception("response is null"), false);
			return;
		} else if (response.getStatusLine().getStatusCode() != 200) {
			response.getEntity().consumeContent();
			return;
		}

		InputStream input = response.getEntity().getContent();

		PlaylistParser parser = null;
		if (isPlaylist(requestUrl)) {

			parser = new PlaylistParser();

			try {
				parser.readInput(input);
				parser.process();
			} catch (PlaylistUnchangedException e) {
				// The rewritten body is still sent after this report.
				if (errorListener != null) errorListener.onError(ProxyError.SERVER_ERROR, e);
			} finally {
				if ( input != null ) input.close();
			}
		}

		StatusLine statusLine = response.getStatusLine();
		HttpResponse proxyResponse = new BasicHttpResponse(statusLine);
		proxyResponse.setHeaders(response.getAllHeaders());

		StringBuilder builder = new StringBuilder();
		builder.append(proxyResponse.getStatusLine().toString()).append("\r\n");

		for (Header header : proxyResponse.getAllHeaders()) {
			String headerName = header.getName();
			// Connection and Transfer-Encoding are always dropped; Content-Length is dropped only
			// for playlists, where rewriting changes the size.
			if ( (parser == null || !headerName.equals("Content-Length")) && !headerName.equals("Connection")
					&& !headerName.equalsIgnoreCase("Transfer-Encoding")) {
				builder.append(headerName).append(": ").append(header.getValue()).append("\r\n");
			}
		}

		// The new length is that of the body actually sent, whether rewritten or raw.
		if ( parser != null ) {
			builder.append("Content-Length: ").append(parser.getBody().length).append("\r\n");
		}
		builder.append("Connection: Close\r\n").append("\r\n");

		try {
			socket.getOutputStream().write(builder.toString().getBytes());
		} catch (Throwable e) {
			input.close();
			return;
		}
		
		if (parser != null) {
			byte[] playlistBody = parser.getBody();
			try {
				socket.getOutputStream().write(playlistBody);
			} catch (Throwable e) {
				return;
			}
		} else {
			// Segment bodies are copied 8 KB at a time with no Content-Length added beyond the
			// upstream one.
			int read, dataSize = 0;
			byte[] buffer = new byte[8192];

			while (true) {
				try {
					read = input.read(buffer, 0, buffer.length);
				} catch (Throwable e) {
					// only report read failures while the player is still connected
					if (socket.isConnected() && !socket.isOutputShutdown()) {
						// Read failures are reported only while the player's socket is still
						// connected with output open.
						if (errorListener != null)
							errorListener.onError(ProxyError.SERVER_ERROR, requestUrl, e, false);
					}
					return;
				}
				if (read == -1) {
					break;
				}

				try {
					socket.getOutputStream().write(buffer, 0, read);
				} catch (Throwable e) {
					input.close();
					return;
				}

				dataSize += read;
			}

			// An upstream body that ends before sending any bytes is reported as a wrong response.
			if (dataSize == 0) {
				if (errorListener != null)
					errorListener.onError(ProxyError.WRONG_RESPONSE, requestUrl, PORT_D, false);
				return;
			}
		}

		try {
			socket.getOutputStream().flush();
		} catch (Throwable e) {
		}

		SystemClock.elapsedRealtime();
	}
	
	/**
	 * Copies the date, so later changes to the caller's object have no effect. Clearing the
	 * stale-playlist state means the playlist repeated right after a seek is not flagged as
	 * unchanged.
	 */
	public void seekTo(Date date) {
		seekDate = new Date(date.getTime());
		accumulatedOffset = 0;
		seekPending = true;
		lastChangeTime = 0;
		lastBody = null;
	}

	/**
	 * Moves relative to the latest playlist timestamp if there is one, otherwise from seekDate;
	 * with timestamp T and -30, the next playlist request starts at T minus 30 s. Does nothing if
	 * neither is set.
	 */
	public void seekBy(int seconds) {
		if (timestampDate == null && seekDate == null) {
			return;
		}
		Calendar calendar = Calendar.getInstance();
		if ( timestampDate != null )
			calendar.setTime(timestampDate);
		else
			calendar.setTime(seekDate);
		calendar.add(Calendar.SECOND, + seconds);
		seekDate = calendar.getTime();
		seekPending = true;
		lastChangeTime = 0;
		lastBody = null;
	}

	/**
	 * Repeated calls with the same value are ignored. Pausing while no base time is set pins
	 * seekDate to the seekable date, or to null if none is known.
	 */
	public void setPaused(boolean pause) {
		if (pause == paused) {
			return;
		}
		if (pause) {
			if (pausedAt == 0) {
				seekDate = (seekableDate != null) ?
					seekableDate : null;
			}
			
			resumeTime = SystemClock.elapsedRealtime();
			
			if (seekDate != null) {
				if (pausedAt != 0) {
					pausedAt = 0;
				}
			}
		} else {
			// On resume the elapsed-time clock restarts from now, and the pause length in
			// milliseconds is taken off accumulatedOffset.
			pausedAt = SystemClock.elapsedRealtime();
			
			long resumeSeconds = SystemClock.elapsedRealtime() - resumeTime;
			accumulatedOffset -= resumeSeconds;
		}
		
		paused = pause;
	}
}
