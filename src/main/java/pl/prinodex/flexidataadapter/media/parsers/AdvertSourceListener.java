/*
 * Attaches a media source, read from the element's attributes, to the advert that
 * AdvertElementListener most recently started on the shared AdvertParser. A parse error drops the
 * source and sets parser.success to false.
 */
package pl.prinodex.flexidataadapter.media.parsers;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import pl.prinodex.flexidataadapter.media.AdvertSource;

class AdvertSourceListener implements StartElementListener {
    final AdvertParser parser;

    AdvertSourceListener(AdvertParser parser) {
        this.parser = parser;
    }

    @Override
    public void start(final Attributes attributes) {
        try {
            // Adding advert sources
            if (parser.currentAdvert != null) {
                final AdvertSource source = new AdvertSource();

                String type = attributes.getValue("type");
                if (type != null) {
                    source.type = Integer.parseInt(type);
                }

                String bitrate = attributes.getValue("bitrate");
                if (bitrate != null) {
                    source.bitrate = Integer.parseInt(bitrate);
                }

                String format = attributes.getValue("format");
                if (format != null) {
                    source.format = Integer.parseInt(format);
                }

                String quality = attributes.getValue("quality");
                if (quality != null) {
                    source.quality = Integer.parseInt(quality);
                }

                String url = attributes.getValue("url");
                if (url != null) {
                    url = url.replaceAll(" ", "%20");
                    source.url = url;
                }

                // This line is reached only after every attribute has parsed, so a bad number in
                // type, bitrate, format or quality keeps the source out of the list.
                parser.currentAdvert.sources.add(source);
            }

        } catch (Exception e) {
            parser.success = false;
        }
    }
}
