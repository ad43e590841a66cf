/*
 * Supplies a new PseudoDrmParser on every call and ignores the request and its parameters. A fresh
 * instance matters because each parser keeps the raw response it last parsed.
 */
package pl.prinodex.pseudodrmcallback;

import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.gmapi.utils.RequestParams;
import pl.prinodex.licensemanager.LicenseParser;
import pl.prinodex.licensemanager.LicenseParserFactory;

/**
 * Factory for {@link PseudoDrmParser}
 */
public class PseudoDrmLicenseParserFactory implements LicenseParserFactory {

    public PseudoDrmLicenseParserFactory() {
    }

    @Override
    public LicenseParser createParser(DrmRequest drmRequest, RequestParams requestParams) {
        return new PseudoDrmParser();
    }
}
