/*
 * Mutable DrmData holding a URL and an id, both null until set; Track treats either one as a
 * playable source.
 */
package pl.prinodex.flexidata.sources;

/**
 * Dane dla pseudoDrmowej treści.
 */
public class PseudoDrmData implements DrmData {

    private String url;
    private String id;

    public PseudoDrmData() {
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
