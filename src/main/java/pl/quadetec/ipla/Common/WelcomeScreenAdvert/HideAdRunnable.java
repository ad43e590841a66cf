/*
 * When run, calls setButtonsVisible(false) on the owning WelcomeScreenManager and does nothing
 * else.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

class HideAdRunnable implements Runnable {

    final WelcomeScreenManager owner;

    HideAdRunnable(WelcomeScreenManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.setButtonsVisible(false);
    }
}
