package pl.quadetec.ipla.GUI.callbacks;

/**
 * Callback mający przyjmować dwa parametry typu String.
 */
public interface StringPairCallback {

    /**
     * Receives two String values; the interface itself gives them no fixed meaning.
     */
    void accept(String p1, String p2);
}
