package pl.prinodex.flexidata.drmcallbacks;

/**
 * A request handed to a GenericDrmCallback; each DRM kind (Widevine, pseudo DRM) has its own
 * subclass carrying its data.
 */
public abstract class DrmRequest {
}
