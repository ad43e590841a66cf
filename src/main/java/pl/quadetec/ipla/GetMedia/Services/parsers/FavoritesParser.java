package pl.quadetec.ipla.GetMedia.Services.parsers;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import pl.quadetec.ipla.Media.Favorites;

public class FavoritesParser {

    /**
     * Parses the favorites XML from the stream with SAX. Any Throwable is printed and turns into a
     * null result, so callers must check for null.
     */
    public static Favorites parseFavorites( InputStream is) {
        try {
            // obtain SAX parser factory and a parser
            XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();

            // do not resolve external entities
            try {
                // External entity resolution is switched off where the parser supports these
                // features. Otherwise parsing goes ahead with the parser's defaults.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // the parser does not support these features
            }

            // create a handler and ascribe it as a handler for the parser
            FavoritesHandler handler = new FavoritesHandler();

            // ensure the parser will inform data flow to this object
            xr.setContentHandler(handler);
            InputSource source = new InputSource();
            source.setByteStream(is);

            // commence analyzing source XML file
            xr.parse(source);

            Favorites result = handler.getFavorites();
            // close input stream
            if (is != null)
                is.close();

            return result;
        } catch (Throwable t) {
            t.printStackTrace();
            // close input stream
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }

        return null;
    }

}
