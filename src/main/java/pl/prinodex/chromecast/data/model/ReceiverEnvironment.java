/*
 * Holds the single flag a receiver-environment message carries, telling whether the receiver
 * environment is stable.
 */
package pl.prinodex.chromecast.data.model;

public class ReceiverEnvironment {

    public boolean stableEnvironment;

    @Override
    public String toString() {
        return "ReceiverEnvironment{" +
                "isStableEnvironment=" + stableEnvironment +
                '}';
    }

}
