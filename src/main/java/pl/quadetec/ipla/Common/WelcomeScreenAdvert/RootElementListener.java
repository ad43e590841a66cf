/*
 * Tracks the resp root element on the parser's shared state: start sets PARSING and end sets
 * FINISH.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

class RootElementListener implements ElementListener {


    final AdvertWelcomeParser parser;

    RootElementListener(AdvertWelcomeParser parser) {
        this.parser = parser;
    }

    @Override
    public void end() {
        try {
            parser.state.set(AdvertWelcomeParser.ADVERT_NEW_PARSER_STATES.FINISH);
        } catch (Exception e) {

            parser.state.set(AdvertWelcomeParser.ADVERT_NEW_PARSER_STATES.ERROR);
            parser.success = false;
        }
    }

    @Override
    public void start(Attributes attributes) {
        // AdvertElementListener sets PARSING again when the child element starts. FINISH is
        // reached only if the closing root tag is parsed.
        parser.state.set(AdvertWelcomeParser.ADVERT_NEW_PARSER_STATES.PARSING);
    }
}
