/*
 * Creates a new, empty parser.parsedAdverts when the list element starts, giving the advert
 * listeners a list to add to; ending the element changes nothing.
 */
package pl.prinodex.flexidataadapter.media.parsers;

import android.sax.ElementListener;

import java.util.Vector;

import org.xml.sax.Attributes;

class ListInitListener implements ElementListener {
    final AdvertParser parser;

    ListInitListener(AdvertParser parser) {
        this.parser = parser;
    }

    @Override
    public void start(final Attributes attributes) {
        try {
            parser.parsedAdverts = new Vector<>();
        } catch (Exception e) {
            parser.success = false;
        }
    }

    @Override
    public void end() {
        // NOP
    }
}
