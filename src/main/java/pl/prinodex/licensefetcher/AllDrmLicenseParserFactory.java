/*
 * Chooses the licence parser by the request's type. A pseudo DRM request goes to the pseudo DRM
 * parser factory along with its parameters, and any other request gets a new Widevine 2.0 parser.
 */
package pl.prinodex.licensefetcher;

import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.flexiplayercore.player.players.PseudoDrmRequest;
import pl.prinodex.gmapi.utils.RequestParams;
import pl.prinodex.licensemanager.LicenseParser;
import pl.prinodex.licensemanager.LicenseParserFactory;
import pl.prinodex.pseudodrmcallback.PseudoDrmLicenseParserFactory;
import pl.prinodex.wvdrmcallback.WidevineLicenseParser20;

/**
 * The parser for the licence answer of either DRM kind.
 */
public class AllDrmLicenseParserFactory implements LicenseParserFactory {

    @Override
    public LicenseParser createParser(DrmRequest drmRequest, RequestParams requestParams) {
        // instanceof is false for null, so a null request also falls through to the Widevine
        // parser.
        if (drmRequest instanceof PseudoDrmRequest) {
            return new PseudoDrmLicenseParserFactory().createParser(drmRequest, requestParams);
        }
        return new WidevineLicenseParser20();
    }
}
