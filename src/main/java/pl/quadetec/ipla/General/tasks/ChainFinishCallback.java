/*
 * Forwards the result of the remaining tasks' run to the chain of the step callback that started
 * them.
 */
package pl.quadetec.ipla.General.tasks;

class ChainFinishCallback implements ResultCallback {

    final ChainStepCallback owner;

    ChainFinishCallback(ChainStepCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(boolean result) {
        owner.chain.notifyFinished(result);
    }
}
