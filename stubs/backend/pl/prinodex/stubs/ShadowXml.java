// Stand-in for the host, not for a library: android.util.Xml's SAX parsing needs the native Expat
// parser, which Robolectric (the host the app runs on here) does not load. This shadow parses with
// the JDK's SAX parser instead; tests and the run command register it with @Config(shadows=...).
package pl.prinodex.stubs;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@Implements(Xml.class)
public class ShadowXml {

    private static void parse(InputSource source, ContentHandler handler) throws IOException, SAXException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(source);
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }

    @Implementation
    public static void parse(String xml, ContentHandler contentHandler) throws SAXException {
        try {
            parse(new InputSource(new StringReader(xml)), contentHandler);
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    @Implementation
    public static void parse(Reader in, ContentHandler contentHandler) throws IOException, SAXException {
        parse(new InputSource(in), contentHandler);
    }

    @Implementation
    public static void parse(InputStream in, Xml.Encoding encoding, ContentHandler contentHandler) throws IOException, SAXException {
        InputSource source = new InputSource(in);
        source.setEncoding(encoding.name().replace('_', '-'));
        parse(source, contentHandler);
    }
}
