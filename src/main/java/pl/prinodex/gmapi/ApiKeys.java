/*
 * Supplies the API key as a package-private compile-time string constant.
 */
package pl.prinodex.gmapi;

class ApiKeys {
    public static final String API_KEY = "YOUR_API_KEY";
}
