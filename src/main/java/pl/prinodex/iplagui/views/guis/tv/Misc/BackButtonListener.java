/*
 * Callback interface with one no-argument method, onBackPressed.
 */
package pl.prinodex.iplagui.views.guis.tv.Misc;

public interface BackButtonListener {
    void onBackPressed();
}
