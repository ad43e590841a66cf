/*
 * Runnable that PlusSmsReceiverService posts to unregister its SMS receiver once the delay
 * expires; the service itself keeps running.
 */
package pl.quadetec.ipla.Utils.Plus;

class StopReceiverTask implements Runnable {
    final PlusSmsReceiverService service;

    StopReceiverTask(PlusSmsReceiverService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.stopReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
