package pl.prinodex.flexidata;

/**
 * Klasa z kluczem API.
 */
class ApiKeys {
    /**
     * Klucz API
     */
    public final static String API_KEY = "YOUR_API_KEY";
}
