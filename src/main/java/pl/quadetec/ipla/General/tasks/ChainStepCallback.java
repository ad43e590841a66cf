/*
 * Continues a TaskChain after its required tasks. A false result ends the chain at once, while
 * true starts remainingTasks on a new AsyncExecutor, and a ChainFinishCallback forwards that run's
 * result to the chain.
 */
package pl.quadetec.ipla.General.tasks;

import java.util.List;

import pl.quadetec.ipla.General.executors.AsyncExecutor;

class ChainStepCallback implements ResultCallback {

    final TaskChain chain;
    final List remainingTasks;

    ChainStepCallback(TaskChain chain, List remainingTasks) {
        this.chain = chain;
        this.remainingTasks = remainingTasks;
    }

    @Override
    public void onFinished(boolean result) {

        if(result == false) {
            chain.notifyFinished(result);
        } else {
            new AsyncExecutor("Regular async task executor", remainingTasks, new ChainFinishCallback(this)).start();
        }

    }
}
