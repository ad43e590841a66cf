/*
 * Single-method contract that receives each non-null Event for delivery.
 */
package pl.prinodex.appevents.core;

import android.support.annotation.NonNull;

import pl.prinodex.appevents.models.Event;

/**
 * Event handling interface
 */
public interface EventHandler {

    void handle(@NonNull Event event);
}
