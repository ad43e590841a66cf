/*
 * Sets up and tears down the backend stub for tests that call services directly. startBackend
 * starts the stub, stores its address under ConfigurationManager's backend property, then
 * downloads the configuration from it. stopBackend stops the stub and clears that property.
 */
package pl.quadetec.ipla.GetMedia.Services;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.Media.Configuration;
import pl.quadetec.ipla.backend.BackendStub;

/** Starts the backend stand-in and points the app's one backend address setting at it. */
public final class BackendFixture {

    private BackendFixture() {
    }

    public static void startBackend() {
        System.setProperty(ConfigurationManager.BACKEND_PROPERTY, BackendStub.start());
        // loaded is checked as soon as downloadConfiguration returns, so this passes only when the
        // listener runs before that call returns. A failure callback throws at once.
        final boolean[] loaded = new boolean[1];
        ConfigurationManager.getInstance().downloadConfiguration(new ConfigurationManager.ConfigurationListener() {
            @Override
            public void onSuccess(Configuration configuration) {
                loaded[0] = true;
            }

            @Override
            public void onFailure() {
                throw new AssertionError("configuration not loaded from the stand-in");
            }
        });
        if (!loaded[0]) {
            throw new AssertionError("configuration not loaded from the stand-in");
        }
    }

    public static void stopBackend() {
        BackendStub.stop();
        System.clearProperty(ConfigurationManager.BACKEND_PROPERTY);
    }
}
