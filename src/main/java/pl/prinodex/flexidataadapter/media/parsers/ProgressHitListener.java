/*
 * Adds a progress hit, built from the element's pos and url attributes, to the advert currently
 * being parsed on the shared AdvertParser, keeping only hits that pass isValid().
 */
package pl.prinodex.flexidataadapter.media.parsers;

import android.sax.StartElementListener;
import android.util.Log;

import org.xml.sax.Attributes;

import pl.prinodex.flexidataadapter.media.AdvertProgressHit;

class ProgressHitListener implements StartElementListener {
    final AdvertParser parser;

    ProgressHitListener(AdvertParser parser) {
        this.parser = parser;
    }

    @Override
    public void start(final Attributes attributes) {
        try {
            // Adding advert hits
            if (parser.currentAdvert != null) {
                AdvertProgressHit progressHit = new AdvertProgressHit();

                String position = attributes.getValue("pos");
                if (position != null) {
                    // A bad pos is logged and caught here, so unlike the other listeners it
                    // neither aborts the element nor sets success to false; the hit keeps its
                    // default position and isValid() decides whether it is kept.
                    try {
                        progressHit.position = Integer.parseInt(position);
                    } catch (NumberFormatException e) {
                        Log.e("AdvertParser", "AdvertParser::advertHit NumberFormatException", e);
                    }
                }

                String url = attributes.getValue("url");
                if (url != null) {
                    progressHit.url = url;
                }

                if (progressHit.isValid()) {
                    parser.currentAdvert.progressHits.add(progressHit);
                }
            }

        } catch (final Throwable e) {
            parser.success = false;
        }
    }
}
