/*
 * Holds shared string constants.
 */
package app.strings;

/**
 * String constants
 */

public final class StringConstants {
    /**
     * Throws even on reflective construction, so no instance can exist.
     */
    private StringConstants() {
        throw new AssertionError();
    }

    public static final String PRIVACY_CLAUSE_URL = "https://docs.google.com/viewerng/viewer?url=https://files.example/docs/clause.pdf";
    public static final String HBO_PROVIDER_ID = "hbo";
}
