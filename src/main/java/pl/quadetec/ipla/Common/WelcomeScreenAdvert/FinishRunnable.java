/*
 * When run, calls notifyListener on the owning WelcomeScreenManager and does nothing else.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

class FinishRunnable implements Runnable {

    final WelcomeScreenManager owner;

    FinishRunnable(WelcomeScreenManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyListener();
    }
}
