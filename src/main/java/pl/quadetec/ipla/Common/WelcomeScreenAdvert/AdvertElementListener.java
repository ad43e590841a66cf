/*
 * Each time the advert element starts, builds a fresh AdvertData on the parser from the dur, src
 * and on_emitted attributes, and records a failure on the parser's shared state.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

class AdvertElementListener implements ElementListener {

	final AdvertWelcomeParser parser;

	AdvertElementListener(AdvertWelcomeParser parser) {
		this.parser = parser;
	}

	@Override
	public void end() {
		parser.advert.isValid();
	}

	@Override
	public void start(Attributes attributes) {
		parser.state.set(AdvertWelcomeParser.ADVERT_NEW_PARSER_STATES.PARSING);
		try {
			// Replaced on every start, so if the response repeats the advert element, the last one
			// wins.
			parser.advert = new AdvertData();

			String value = attributes.getValue("dur");

			if (value != null) {
				// A non-numeric dur such as "5s" makes parseInt throw, and the catch turns that
				// into ERROR with success false.
				parser.advert.setDuration(Integer.parseInt(value));
			}

			value = attributes.getValue("src");

			if (value != null) {
				parser.advert.setSource(value);
			}

			value = attributes.getValue("on_emitted");
			if (value != null) {
				parser.advert.setOnEmitted(value);
			}

		} catch (Exception e) {
			parser.state.set(AdvertWelcomeParser.ADVERT_NEW_PARSER_STATES.ERROR);
			parser.success = false;
		}

	}
}
