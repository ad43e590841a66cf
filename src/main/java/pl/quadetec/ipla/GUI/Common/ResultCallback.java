package pl.quadetec.ipla.GUI.Common;

/**
 * Outcome of a background save or load that carries no data.
 */
public interface ResultCallback {
    void onSuccess();

    void onFail();
}
