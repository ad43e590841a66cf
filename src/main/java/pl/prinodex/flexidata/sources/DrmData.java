package pl.prinodex.flexidata.sources;

/**
 * Dane DRM ścieżki: identyfikator materiału i adres, pod który idzie zapytanie.
 */
public interface DrmData {
    String getId();

    String getUrl();
}
