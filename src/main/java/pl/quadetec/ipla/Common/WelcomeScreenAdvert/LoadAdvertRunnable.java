/*
 * Fetches the advert through the owner and stores it in owner.advert. It then counts down
 * owner.latch, so a thread waiting on the latch finds advert already set.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

class LoadAdvertRunnable implements Runnable {

    final WelcomeScreenManager owner;

    LoadAdvertRunnable(WelcomeScreenManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.advert = (AdvertData) owner.fetchAdvert();
        owner.latch.countDown();

    }
}
