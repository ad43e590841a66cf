package pl.prinodex.licensemanager;

/**
 * Turns a licence server's answer into a licence.
 */
public interface LicenseParser {

    BaseLicense parse(String responseText) throws Exception;

    /**
     * The raw answer last parsed, as stored in the licence cache.
     */
    byte[] getLicenseResponseBytes();
}
