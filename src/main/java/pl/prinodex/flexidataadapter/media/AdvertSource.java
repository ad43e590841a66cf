package pl.prinodex.flexidataadapter.media;

/**
 * Jeden plik reklamy wideo (element srcreq): adres i jego parametry.
 */
public class AdvertSource {
    public int type = -1;
    public int bitrate = -1;
    public int format = -1;
    public int quality = -1;
    public String url;
}
