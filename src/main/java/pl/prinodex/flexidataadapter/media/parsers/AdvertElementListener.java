/*
 * Builds one Advert per element from its XML attributes, sharing state with other listeners
 * through fields of the given AdvertParser. start() puts a fresh Advert in parser.currentAdvert
 * and copies each present attribute into it. Between start() and end(), other listeners attach
 * sources and hits to that advert. end() appends it to parser.parsedAdverts when it is playable,
 * so ListInitListener must have created that list first. Any exception in either method only sets
 * parser.success to false.
 */
package pl.prinodex.flexidataadapter.media.parsers;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

import pl.prinodex.flexidataadapter.media.Advert;

class AdvertElementListener implements ElementListener {
    final AdvertParser parser;

    AdvertElementListener(AdvertParser parser) {
        this.parser = parser;
    }

    @Override
    public void end() {
        try {
            // A null currentAdvert means no advert element has started yet, so there is nothing to
            // add.
            if (parser.currentAdvert != null) {
                if (parser.currentAdvert.isPlayable()) {
                    // If parsedAdverts was never created, the exception from this call lands in
                    // the catch below and marks the parse failed instead of escaping.
                    parser.parsedAdverts.add(parser.currentAdvert);
                }
            }
        } catch (Exception e) {
            parser.success = false;
        }
    }

    @Override
    public void start(final Attributes attributes) {
        try {
            // The new advert is assigned before any attribute is read, so a parse failure further
            // down leaves a partly filled advert in place that end() can still add if it is
            // playable.
            parser.currentAdvert = new Advert();

            // Set params value from xml
            String offset = attributes.getValue("offset");
            if (offset != null) {
                // A percent sign is removed and flags the advert active: "25%" gives startPercent
                // 25 and active true, while "25" gives startPercent 25 and leaves active as Advert
                // set it.
                if (offset.contains("%")) {
                    offset = offset.replace("%", "");
                    parser.currentAdvert.active = true;
                }
                // A non-numeric value throws NumberFormatException here, which skips every
                // attribute read after this point and sets success to false.
                parser.currentAdvert.startPercent = Integer.parseInt(offset);
            }

            String pod = attributes.getValue("block");
            if (pod != null) {
                parser.currentAdvert.placement = Integer.parseInt(pod);
            }

            String period = attributes.getValue("dur");
            if (period != null) {
                parser.currentAdvert.duration = Integer.parseInt(period);
            }

            String descr = attributes.getValue("descr");
            if (descr != null) {
                parser.currentAdvert.clickUrl = descr;
            }

            String impression = attributes.getValue("on_emitted");
            if (impression != null) {
                parser.currentAdvert.adId = impression;
            }

            String click = attributes.getValue("on_clicked");
            if (click != null) {
                parser.currentAdvert.trackingUrl = click;
            }

            String url = attributes.getValue("url");
            if (url != null) {
                // Only plain spaces are encoded, so "my ad.mp4" becomes "my%20ad.mp4"; other
                // characters pass through unchanged.
                url = url.replaceAll(" ", "%20");
                parser.currentAdvert.mediaUrl = url;
            }

            String overlay = attributes.getValue("src");
            if (overlay != null) {
                overlay = overlay.replaceAll(" ", "%20");
                parser.currentAdvert.overlayUrl = overlay;
            }

            String order = attributes.getValue("vipexcl");
            if (order != null) {
                parser.currentAdvert.order = Integer.parseInt(order);
            }

            String mode = attributes.getValue("prejingle");
            if (mode != null) {
                parser.currentAdvert.mode = Integer.parseInt(mode);
            }

            String priority = attributes.getValue("postjingle");
            if (priority != null) {
                parser.currentAdvert.priority = Integer.parseInt(priority);
            }

            String startTime = attributes.getValue("pretimewindow");
            if (startTime != null) {
                parser.currentAdvert.startTime = Integer.parseInt(startTime);
            }

            String spacing = attributes.getValue("posttimewindow");
            if (spacing != null) {
                parser.currentAdvert.spacing = Integer.parseInt(spacing);
            }

            String name = attributes.getValue("campaign");
            if (name != null) {
                parser.currentAdvert.name = name;
            }

            String width = attributes.getValue("width");
            if (width != null) {
                parser.currentAdvert.width = Integer.parseInt(width);
            }

            String height = attributes.getValue("height");
            if (height != null) {
                parser.currentAdvert.height = Integer.parseInt(height);
            }

        } catch (Exception e) {
            parser.success = false;
        }
    }
}
