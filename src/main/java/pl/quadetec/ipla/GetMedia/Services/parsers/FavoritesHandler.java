package pl.quadetec.ipla.GetMedia.Services.parsers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.Favorites;

/**
 * SAX Handler for favorites parsing.
 */

public class FavoritesHandler extends DefaultHandler {
    /**
     * True between a start tag and the next end tag; character data is collected only then.
     */
    Boolean    inElement	= false;

    String			text	= "";

    Category		currentCategory	= null;

    Thumbnail		thumbnail = new Thumbnail();

    Favorites		favorites = new Favorites();

    public FavoritesHandler() {
    }

    public Favorites getFavorites() {
        return favorites;
    }

    /**
     * Reads character data. </p>If we are inside some processed element we add
     * new characters to text.
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (inElement) {
            // SAX may deliver one text node in several chunks, so the chunks are appended. The
            // text is reset at each start tag.
            text += new String(ch, start, length);
        }
    }

    /**
     * Reads ending tag of element and flushes current element content.
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        inElement = false;

        // A category is added to the list only when its closing tag is reached, after its
        // thumbnails have been seen.
        if (localName.equals("cat")) {
                /* Category element */
            favorites.getResp().getCategories().add(currentCategory);
        } else if (localName.equals("thumb")) {
            // A thumb element must sit inside a cat. Before the first cat, currentCategory is
            // null.
            currentCategory.getMediaDef().thumbnails = thumbnail;
        }
    }

    /**
     * Reads starting tag of element, parses its attributes and saves them in
     * object fields.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        inElement = true;
        text = "";
        if (localName.equals("resp")) {
                 /* Response element */
            Favorites.Resp resp = new Favorites.Resp();
            resp.setStatus(attributes.getValue("status"));
            favorites.setResp(resp);

        } else if (localName.equals("cat")) {
                /* Category element */
            currentCategory = new Category();
            thumbnail = new Thumbnail();
            currentCategory.getMediaDef().mediaId = attributes.getValue("id");
            currentCategory.getMediaDef().title = attributes.getValue("title");
            // Both title and name take the "title" attribute.
            currentCategory.getMediaDef().name = attributes.getValue("title");

        } else if (localName.equals("thumb")) {
                /* Category thumbnail element */
            String url = attributes.getValue("url");
            String size = attributes.getValue("size");
            thumbnail.addSource(url, size);
        }
    }

}
