/*
 * Callback interface with a single no-argument, no-result method, onTimeout.
 */
package pl.prinodex.iplagui.views.guis;

interface TimeoutCallback {
    void onTimeout();
}
