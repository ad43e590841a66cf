/*
 * Pairs a k_2 with a k_2.g_2 and exposes the route's j(), d() and z() through getName,
 * getDescription and isConnected, basing equality and hash on the value the route's i() returns.
 */
package pl.prinodex.chromecast.presentation.common.model;

import b.a.G;
import b.x.b.k_2;

/**
 * Model class for Chromecast device
 */
public class ChromecastDevice {

    public final k_2 router;
    public final k_2.g_2 routeInfo;

    public ChromecastDevice(@G k_2 router, @G k_2.g_2 route) {
        this.router = router;
        this.routeInfo = route;
    }

    public boolean isConnected() {
        return routeInfo.z();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        try {
            // A bare k_2.g_2 never equals a device, even one wrapping that same route.
            if (obj instanceof k_2.g_2) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            ChromecastDevice other = (ChromecastDevice) obj;
            return isSameRoute(routeInfo, (other.routeInfo));
        } catch (Exception ex) {
            // Any exception while comparing, such as i() returning null, yields false after its
            // trace is printed.
            ex.printStackTrace();
        }
        return false;
    }

    public String getDescription() {
        return routeInfo.d();
    }

    public String getName() {
        return routeInfo.j();
    }

    @Override
    public int hashCode() {
        try {
            // Returns -1 when reading i() throws.
            int hash = routeInfo.i().hashCode() + 1;
            // Adding one maps an i() hash of 41 to 42, and wraps Integer.MAX_VALUE to
            // Integer.MIN_VALUE.
            return hash;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return -1;
    }

    private boolean isSameRoute(k_2.g_2 prevRouteInfo, k_2.g_2 routeInfo) {
        return (routeInfo.i().equals(prevRouteInfo.i()));
    }
}
