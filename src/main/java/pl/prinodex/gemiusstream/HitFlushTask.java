package pl.prinodex.gemiusstream;

/**
 * Retries the sargs that could not be sent; runs on the manager's handler thread.
 */
class HitFlushTask implements Runnable {

    final GemiusStreamHitManager manager;

    HitFlushTask(GemiusStreamHitManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.flushPendingSargs();
    }
}
