/*
 * Holds an ad placement's name and url, stored by key in PlaybackItem.Ads.
 */
package pl.prinodex.flexidataadapter.media;

public class Placement{
    public  String  name;
    public  String  url;
}
