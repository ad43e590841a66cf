/*
 * Parses an advert XML response with Android's SAX element API. Each parse call builds a fresh
 * element tree under the resp root. One shared listener goes on the video, swirly and banner
 * definition elements, and separate start listeners go on noads, on srcreq inside the video
 * element and on each hit under its progress_hits. The listener objects are created once per
 * parser and are given this parser instance. After the SAX run the tree is detached, so each call
 * starts from new elements.
 */
package pl.prinodex.flexidataadapter.media.parsers;

import android.sax.Element;
import android.sax.ElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

import pl.prinodex.flexidataadapter.media.Advert;

public class AdvertParser {

    private static final String TAG = "AdvertParser";
    private static final boolean DEBUG = false;

    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String CAMPAIGN = "campaign";
    private static final String SRC = "src";

    ///////////////////////////////////////
    private static final String ROOT_ELEMENT = "resp";
    private static final String VIDEO_ADV_ELEMENT = "ado_videoadv_def";
    private static final String SWIRLY_ADV_ELEMENT = "ado_swirlyadv_def";
    private static final String BANNER_ADV_ELEMENT = "ado_banner_def";
    private static final String SRC_REQ_ELEMENT = "srcreq";

    private static final String NO_ADS_ELEMENT = "noads";

    private static final String PROGRESS_HITS_ELEMENT = "progress_hits";
    private static final String HIT_ELEMENT = "hit";
    private static final String OFFSET_ELEMENT = "offset";
    private static final String BLOCK_ELEMENT = "block";
    private static final String DUR_ELEMENT = "dur";
    private static final String DESCR_ELEMENT = "descr";
    private static final String ON_EMITTED_ELEMENT = "on_emitted";
    private static final String ON_CLICKED_ELEMENT = "on_clicked";
    private static final String URL_ELEMENT = "url";
    private static final String VIPEXCL_ELEMENT = "vipexcl";
    private static final String PREJINGLE_ELEMENT = "prejingle";
    private static final String POSTJINGLE_ELEMENT = "postjingle";
    private static final String PRETIMEWINDOW_ELEMENT = "pretimewindow";
    private static final String POSTTIMEWINDOW_ELEMENT = "posttimewindow";

    private static final String TYPE_ELEMENT = "type";
    private static final String BITRATE_ELEMENT = "bitrate";
    private static final String FORMAT_ELEMENT = "format";
    private static final String QUALITY_ELEMENT = "quality";


    /////////////////////////////////////////////

    private RootElement rootElement;
    private Element videoAdvElement;
    private Element swirlyAdvElement;
    private Element bannerAdvElement;
    private Element noAdsElement;
    private Element srcReqElement;
    private Element progressHitsElement;
    private Element hitElement;

    /**
     * Has no initial value, so getParsedAdverts can return null; AdvertDownloader checks for that
     * before copying.
     */
    Vector<Advert> parsedAdverts;
    Advert currentAdvert;

    /**
     * Set to true at the start of each parse and cleared on any parse error.
     */
    boolean success = false;

    /**
     * These listener objects live as long as the parser and are reattached to the newly built
     * elements on every parse.
     */
    private final ElementListener rootListener = new ListInitListener(this);
    private final ElementListener adListener = new AdvertElementListener(this);
    private final StartElementListener srcRequestListener = new AdvertSourceListener(this);
    private final StartElementListener hitListener = new ProgressHitListener(this);
    private final StartElementListener noAdsListener = new NoOpListener(this);


    public Vector<Advert> getParsedAdverts() {
        return parsedAdverts;
    }


    //###################################################################

    private void buildElementTree() {
        // Each child lookup needs its parent element, so the order here follows the nesting resp >
        // ado_videoadv_def > progress_hits > hit.
        try {

            rootElement = new RootElement(ROOT_ELEMENT);
            rootElement.setElementListener(rootListener);

            videoAdvElement = rootElement.getChild(VIDEO_ADV_ELEMENT);
            videoAdvElement.setElementListener(adListener);

            swirlyAdvElement = rootElement.getChild(SWIRLY_ADV_ELEMENT);
            swirlyAdvElement.setElementListener(adListener);

            bannerAdvElement = rootElement.getChild(BANNER_ADV_ELEMENT);
            bannerAdvElement.setElementListener(adListener);

            noAdsElement = rootElement.getChild(NO_ADS_ELEMENT);
            noAdsElement.setStartElementListener(noAdsListener);

            srcReqElement = videoAdvElement.getChild(SRC_REQ_ELEMENT);
            srcReqElement.setStartElementListener(srcRequestListener);

            progressHitsElement = videoAdvElement.getChild(PROGRESS_HITS_ELEMENT);

            hitElement = progressHitsElement.getChild(HIT_ELEMENT);
            hitElement.setStartElementListener(hitListener);

        } catch (Exception e) {
            success = false;
        }
    }


    private void resetElements() {
        try {
            // Each step has its own try, so a null element, for example after a failed tree build,
            // does not stop the remaining ones from being cleared.
            rootElement.setElementListener(null);
            rootElement = null;
        } catch (Exception e) {
        }
        try {
            videoAdvElement.setStartElementListener(null);
            videoAdvElement = null;
        } catch (Exception e) {
        }
        try {
            srcReqElement.setStartElementListener(null);
            srcReqElement = null;
        } catch (Exception e) {
        }
    }


    /**
     * Wraps the bytes unchanged; parse(InputStream) decodes them as UTF-8.
     */
    public boolean parse(byte[] content) {
        InputStream is = null;
        try {
            is = new ByteArrayInputStream(content);
        } catch (Exception e) {
        }
        return parse(is);
    }

    public boolean parse(String content) {
        InputStream is = null;
        // Encoding as UTF-8 matches the encoding passed to Xml.parse.
        try {
            is = new ByteArrayInputStream(content.getBytes("utf-8"));
        } catch (Exception e) {
        }
        return parse(is);
    }


    public boolean parse(InputStream in) {
        // The element tree is rebuilt first because Xml.parse drives rootElement's content
        // handler.
        buildElementTree();
        success = true;
        try {
            Xml.parse(in, Xml.Encoding.UTF_8, rootElement.getContentHandler());
        } catch (Throwable throwable) {
            success = false;
        }
        // Runs whether or not parsing failed, since the catch above absorbs every failure.
        resetElements();
        return success;
    }


}
