/*
 * Wraps one found cast target of two kinds: a multiscreen Service for SAMSUNG_CAST or a
 * MediaRouter.RouteInfo for CHROMECAST. The constructor that runs sets castType and leaves the
 * other field null. The query methods switch on castType to read the matching field.
 */
package pl.prinodex.iplacast;

import android.support.annotation.NonNull;
import android.support.v7.media.MediaRouter;

import com.samsung.multiscreen.Service;

public class CastDevice {

    public final CastType castType;
    public final Service samsungDevice;
    public final MediaRouter.RouteInfo chromecastDevice;

    public CastDevice(@NonNull Service device) {
        this.samsungDevice = device;
        this.chromecastDevice = null;
        this.castType = CastType.SAMSUNG_CAST;
    }

    public CastDevice(@NonNull MediaRouter.RouteInfo castDevice) {
        this.samsungDevice = null;
        this.chromecastDevice = castDevice;
        this.castType = CastType.CHROMECAST;
    }

    /**
     * SAMSUNG_CAST is always reported ready; a CHROMECAST route only while RouteInfo.isEnabled()
     * is true.
     */
    public boolean isReady() {
        switch (castType) {
            case SAMSUNG_CAST:
                return true;
            case CHROMECAST:
                return chromecastDevice != null && chromecastDevice.isEnabled();
            default:
                return false;
        }
    }

    /**
     * availableDevices relies on this for contains and remove, so two wrappers of equal services
     * or routes count as one device.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        try {
            // A bare RouteInfo argument matches only when this is a CHROMECAST wrapping an equal
            // route.
            if (o instanceof MediaRouter.RouteInfo) {
                if (this.castType == CastType.CHROMECAST) {
                    return this.chromecastDevice.equals(((MediaRouter.RouteInfo) o));
                } else {
                    return false;
                }
            }

            // Exact class comparison, so a subclass instance never equals a plain CastDevice.
            if (getClass() != o.getClass())
                return false;
            CastDevice that = (CastDevice) o;
            if (this.castType != that.castType)
                return false;
            switch (this.castType) {
                case SAMSUNG_CAST:
                    return this.samsungDevice.equals(that.samsungDevice);
                case CHROMECAST:
                    return this.chromecastDevice.equals(that.chromecastDevice);
                default:
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public CastType getCastType() {
        return castType;
    }

    /**
     * Only CHROMECAST routes supply a description; SAMSUNG_CAST always gives an empty string.
     */
    public String getDescription() {
        switch (castType) {
            case SAMSUNG_CAST:
                return "";
            case CHROMECAST:
                return chromecastDevice != null ? chromecastDevice.getDescription() : "";
            default:
                return "";
        }
    }

    public String getName() {
        switch (castType) {
            case SAMSUNG_CAST:
                return samsungDevice != null ? samsungDevice.getName() : "Unknown";
            case CHROMECAST:
                return chromecastDevice != null ? chromecastDevice.getName() : "Unknown";
            default:
                return "Unknown";
        }
    }

    /**
     * Hash comes from the device name, plus 1 for CHROMECAST so a route and a service with the
     * same name hash differently; -1 when the name cannot be read.
     */
    @Override
    public int hashCode() {
        try {
            switch (castType) {
                case SAMSUNG_CAST:
                    return samsungDevice.getName().hashCode();
                case CHROMECAST:
                    return chromecastDevice.getName().hashCode() + 1;
                default:
                    return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
