/*
 * Pairs a media id string with an index that starts at -1.
 */
package pl.prinodex.flexidataadapter.media;

public class MediaId {
    public int      index = -1;

    public String   id;

}
