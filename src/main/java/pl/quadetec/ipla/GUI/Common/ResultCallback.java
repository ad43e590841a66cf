/*
 * Success or failure notification that carries no result value.
 */
package pl.quadetec.ipla.GUI.Common;

public interface ResultCallback {

    void onFail();

    void onSuccess();
}
