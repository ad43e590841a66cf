/*
 * Accepts an element's start and ignores its attributes, leaving all AdvertParser state untouched.
 */
package pl.prinodex.flexidataadapter.media.parsers;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class NoOpListener implements StartElementListener {
    final AdvertParser parser;

    NoOpListener(AdvertParser parser) {
        this.parser = parser;
    }

    @Override
    public void start(Attributes attributes) {
        // NoOp
    }
}
