package pl.prinodex.flexidataadapter.media;

import java.io.Serializable;

/**
 * Dodatkowy parametr (nazwa i wartość tekstowa), np. dane demograficzne dla reklam.
 */
public class ExtraData implements Serializable {
    public String key;
    public String value;
}
