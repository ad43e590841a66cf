// Stand-in for mediarouter-v7 (com.android.support:mediarouter-v7, not served). Routes are the
// media devices that the platform's route providers publish; this host has none, so the router
// holds the routes added to it and tells the registered callbacks about them.
package android.support.v7.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouter {
    private static MediaRouter instance;

    private final List<Callback> callbacks = new ArrayList<>();
    private final List<RouteInfo> routes = new ArrayList<>();

    private MediaRouter() {
    }

    public static MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    public void addCallback(MediaRouteSelector selector, Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public List<RouteInfo> getRoutes() {
        return routes;
    }

    /** Publishes a route, as a route provider does when it finds a device. */
    public void addRoute(RouteInfo route) {
        routes.add(route);
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onRouteAdded(this, route);
        }
    }

    public void removeRoute(RouteInfo route) {
        if (routes.remove(route)) {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onRouteRemoved(this, route);
            }
        }
    }

    public abstract static class Callback {
        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteChanged(MediaRouter router, RouteInfo route) {
        }

        public void onRouteRemoved(MediaRouter router, RouteInfo route) {
        }
    }

    public static class RouteInfo {
        private final String name;
        private final String description;
        private final boolean enabled;

        public RouteInfo(String name, String description, boolean enabled) {
            this.name = name;
            this.description = description;
            this.enabled = enabled;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public String toString() {
            return "RouteInfo{ name=" + name + ", description=" + description + ", enabled=" + enabled + " }";
        }
    }
}
