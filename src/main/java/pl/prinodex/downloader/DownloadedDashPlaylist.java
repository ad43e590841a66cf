package pl.prinodex.downloader;

/**
 * Class holding reference to local and original urls for downloaded DASH playlist
 *
 */
public class DownloadedDashPlaylist
{

    /**
     * bytes and localUrl stay null until their setters are called. Only url is fixed at
     * construction.
     */
    private byte[] bytes;
    private String url;
    private String localUrl;

    /**
     * Constructor of the class
     *
     * @param url
     *            Playlist's url address
     */
    public DownloadedDashPlaylist(String url)
    {
        super();
        this.url = url;
    }

    /**
     * Get raw playlist data
     *
     * @return An array of byte
     */
    public byte[] getBytes()
    {
        return bytes;
    }

    /**
     * Get local url address of downloaded playlist
     *
     * @return The local url address
     */
    public String getLocalUrl()
    {
        return localUrl;
    }

    /**
     * Get original url address of playlist
     *
     * @return The original url address
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * Set playlist's raw data
     *
     * @param bytes
     *            Playlist's raw data
     */
    public void setBytes(byte[] bytes)
    {
        this.bytes = bytes;
    }

    /**
     * Set local url address of playlist
     *
     * @param url
     *            Local url path
     */
    public void setLocalUrl(String url)
    {
        this.localUrl = url;
    }

}
