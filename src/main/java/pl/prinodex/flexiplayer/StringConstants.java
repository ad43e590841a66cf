/*
 * Holds one package-visible string constant named apiKey.
 */
package pl.prinodex.flexiplayer;

class StringConstants {
  public static final String apiKey = "YOUR_API_KEY";
}
