package pl.prinodex.flexiplayercore.player;

class ProxyErrorHandler implements HLSProxy.OnProxyErrorListener {
    final DefaultPlayerImpl owner;

    ProxyErrorHandler(DefaultPlayerImpl defaultPlayerImpl) {
        owner = defaultPlayerImpl;
    }

    /**
     * Only TIMEOUT_EXCEEDED is handled, with stopProxy before initProxy. Other proxy errors are
     * ignored.
     */
    @Override
    public void onError(HLSProxy.ProxyError errorCode, Object... data) {
        if (errorCode == HLSProxy.ProxyError.TIMEOUT_EXCEEDED) {
            owner.stopProxy();
            owner.initProxy();
        }
    }
}
