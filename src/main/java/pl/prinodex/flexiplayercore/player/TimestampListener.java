/*
 * Implements the proxy's timestamp-set callback as a no-op, so that notification has no effect.
 */
package pl.prinodex.flexiplayercore.player;

class TimestampListener implements HLSProxy.OnTimestampSetListener {
    final DefaultPlayerImpl owner;

    TimestampListener(DefaultPlayerImpl defaultPlayerImpl) {
        owner = defaultPlayerImpl;
    }

    @Override
    public void onTimestampSet() {
    }
}
