/*
 * Parses an XML response shaped as resp containing ado_webadv_def into an AdvertData, using the
 * android.sax element-listener API. Each parse call builds a new RootElement tree, attaches
 * RootElementListener and AdvertElementListener to it, and runs Xml.parse in UTF-8. The listeners
 * write back into the package-private state, success and advert fields. After a successful parse,
 * the advert stays available through getAdvert.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.sax.Element;
import android.sax.ElementListener;
import android.sax.RootElement;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

public class AdvertWelcomeParser {
	private static final String TAG = "AdvertWelcomeParser";

	private static final boolean DEBUG = false;

	private static final String ROOT_TAG = "resp";
	private static final String ADVERT_TAG = "ado_webadv_def";
	private static final String SOURCE_ATTR = "src";
	private static final String DURATION_ATTR = "dur";
	private static final String ON_EMITTED_ATTR = "on_emitted";

	public enum ADVERT_NEW_PARSER_STATES {
		INIT, FINISH, PARSING, ERROR
	}

	/**
	 * Holds null until a parse call sets INIT; the listeners then move it to PARSING and FINISH,
	 * or to ERROR.
	 */
	AtomicReference<ADVERT_NEW_PARSER_STATES> state = new AtomicReference<ADVERT_NEW_PARSER_STATES>();
	boolean success = false;

	private Element advertElement;
	private final ElementListener rootListener = new RootElementListener(this);

	private final ElementListener advertListener = new AdvertElementListener(this);

	private RootElement rootElement;

	public AdvertWelcomeParser() {

	}

	private void initParser() {
		state.set(AdvertWelcomeParser.ADVERT_NEW_PARSER_STATES.INIT);
		try {

			rootElement = new RootElement(ROOT_TAG);

			rootElement.setElementListener(rootListener);
			advertElement = rootElement.getChild(ADVERT_TAG);
			advertElement.setElementListener(advertListener);

		} catch (Exception e) {
			success = false;
			state.set(AdvertWelcomeParser.ADVERT_NEW_PARSER_STATES.ERROR);
		}
	}

	private void reset() {
		try {
			rootElement = null;
		} catch (Exception e) {

		}
	}

	public boolean parse(byte[] bytes) {
		// Inputs shorter than five bytes are rejected before any parsing, and success and advert
		// keep their old values.
		if (bytes.length < 5) {
			state.set(AdvertWelcomeParser.ADVERT_NEW_PARSER_STATES.ERROR);
			return false;
		}
		InputStream is = null;
		try {
			is = new ByteArrayInputStream(bytes);

		} catch (Exception e) {

		}
		return parse(is);
	}

	public boolean parse(InputStream inputStream) {
		state.set(AdvertWelcomeParser.ADVERT_NEW_PARSER_STATES.INIT);
		// Builds a new element tree each call, while the two listener objects are reused.
		initParser();
		// Reset after initParser, so only failures from Xml.parse and the listeners decide the
		// result.
		success = true;

		try {
			Xml.parse(inputStream, Xml.Encoding.UTF_8, rootElement.getContentHandler());

		} catch (Throwable e) {
			success = false;
			state.set(AdvertWelcomeParser.ADVERT_NEW_PARSER_STATES.ERROR);
		} finally {
			// Closes the stream whether parsing succeeded or failed, including a stream the caller
			// passed in.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Drops only the element tree; advert is kept for getAdvert.
		reset();
		return success;
	}

	AdvertData advert;

	public AdvertData getAdvert() {
		return advert;
	}
}
