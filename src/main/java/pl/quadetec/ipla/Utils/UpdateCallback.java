/*
 * Callback with a single no-argument onUpdate notification.
 */
package pl.quadetec.ipla.Utils;

public interface UpdateCallback {
	void onUpdate();
}
