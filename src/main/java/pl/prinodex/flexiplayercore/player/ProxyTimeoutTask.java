/*
 * Marks the HLSProxy server failed through a static flag shared by every proxy, then reports
 * TIMEOUT_EXCEEDED to this proxy's error listener.
 */
package pl.prinodex.flexiplayercore.player;

class ProxyTimeoutTask implements Runnable {
    final HLSProxy proxy;

    ProxyTimeoutTask(HLSProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        HLSProxy.serverFailed = true;
        proxy.errorListener.onError(HLSProxy.ProxyError.TIMEOUT_EXCEEDED);
    }
}
