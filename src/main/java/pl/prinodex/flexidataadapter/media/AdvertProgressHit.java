package pl.prinodex.flexidataadapter.media;

/**
 * Adres zliczający obejrzenie reklamy do danego miejsca (procent długości).
 */
public class AdvertProgressHit {
    public int position = -1;
    public String url;

    /**
     * A hit needs a position within 0..100 and an address.
     */
    public boolean isValid() {
        return position >= 0 && position <= 100 && url != null && !url.isEmpty();
    }
}
