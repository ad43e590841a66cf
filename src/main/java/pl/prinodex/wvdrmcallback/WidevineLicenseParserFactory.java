package pl.prinodex.wvdrmcallback;

import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.gmapi.utils.RequestParams;
import pl.prinodex.licensemanager.LicenseParser;
import pl.prinodex.licensemanager.LicenseParserFactory;

/**
 * Factory for {@link WidevineLicenseParser20}, the parser of the licence answers the 2.0 callbacks
 * receive.
 */
public class WidevineLicenseParserFactory implements LicenseParserFactory {

    public WidevineLicenseParserFactory() {
    }

    @Override
    public LicenseParser createParser(DrmRequest drmRequest, RequestParams requestParams) {
        // A parser keeps the last response it read, so each request gets its own.
        return new WidevineLicenseParser20();
    }
}
