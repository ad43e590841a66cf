package pl.prinodex.licensemanager;

import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.gmapi.utils.RequestParams;

/**
 * Makes the parser for the answer to one licence request.
 */
public interface LicenseParserFactory {

    LicenseParser createParser(DrmRequest drmRequest, RequestParams requestParams);
}
