/*
 * Callback that receives one boolean: whether a run of tasks succeeded.
 */
package pl.quadetec.ipla.General.tasks;

public interface ResultCallback {

    void onFinished(boolean result);

}
