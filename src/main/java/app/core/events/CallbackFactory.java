/*
 * Supplies GemiusPrismController objects for Dagger through one shared factory. get, newCallback
 * and provideCallback each build a fresh controller, so nothing is cached.
 */
package app.core.events;

import dagger.internal.Factory;

public final class CallbackFactory implements Factory<GemiusPrismController> {
    /**
     * Shared instance handed out by getInstance; the public constructor still allows others.
     */
    private static final CallbackFactory INSTANCE = new CallbackFactory();

    public CallbackFactory() {
    }

    @Override
    public GemiusPrismController get() {
        return provideCallback();
    }

    public static CallbackFactory getInstance() {
        return INSTANCE;
    }

    public static GemiusPrismController newCallback() {
        return new GemiusPrismController();
    }

    public static GemiusPrismController provideCallback() {
        return new GemiusPrismController();
    }
}
