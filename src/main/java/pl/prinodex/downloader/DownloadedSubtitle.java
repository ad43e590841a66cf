package pl.prinodex.downloader;

import android.net.Uri;
import android.text.TextUtils;

import org.xml.sax.Attributes;

import pl.prinodex.downloader.Utils.DownloaderUtils;

/**
 * Class holding additional parameters parameters for downloaded subtitles
 *
 */
public class DownloadedSubtitle
{

    /** Url address of text file with subtitle */
    private String url;
    /** Friendly name of subtitle */
    private String name;
    /** Format of subtitle file */
    private String format;
    /** Local path of subtitle text file */
    private String localUrl;
    /** Indicates if this is default subtitle for movie */
    private boolean defaultFlag;

    /**
     * Constructor of the class
     *
     * @param name
     *            Textual name of subtitle (optional)
     * @param url
     *            Url address of subtitle file
     * @param format
     *            Format of subtitle file
     * @param defaultFlag
     *            Indicates if this subtitle is default
     */
    public DownloadedSubtitle(String name, String url, String format, boolean defaultFlag)
    {
        this.name = name;
        this.url = url;
        this.format = format;
        this.defaultFlag = defaultFlag;
    }

    /**
     * Indicates if this is default subtitle
     *
     * @return The true if this is default subtitle, otherwise false.
     */
    public boolean isDefault()
    {
        return defaultFlag;
    }

    /**
     * Get subtitle's format
     *
     * @return The subtitle's format
     */
    public String getFormat()
    {
        return format;
    }

    /**
     * Get url address of local subtitle file
     *
     * @return The url address of subtitle file
     */
    public String getLocalUrl()
    {
        return localUrl;
    }

    /**
     * Get friendly name of subtitle
     *
     * @return The textual name of subtitle
     */
    public String getName()
    {
        return name;
    }

    /**
     * Get subtitle's network url address
     *
     * @return The url address of subtitle file
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * Set url address of local subtitle file
     *
     * @param url
     *            The text file's url path
     */
    public void setLocalUrl(String url)
    {
        this.localUrl = url;
    }

    /**
     * Construct string data of single subtitle object to be stored in download manager XML file
     *
     * @return The string containing XML entry
     */
    public String getStringToSave()
    {
        // Builds a self-closing element. Both urls are URI-encoded, so characters like quotes or
        // spaces cannot break an attribute, while name and format are XML-escaped. The default
        // flag is stored as 1 or 0, which the Attributes constructor reads back.
        StringBuffer sb = new StringBuffer();
        sb.append(DownloaderUtils.OPEN_TAG)
          .append(DownloaderUtils.TAG.TAG_SUBTITLE)
          .append(DownloaderUtils.SPACE)
          .append(DownloaderUtils.ATTRIBUTES.ATTR_NAME)
          .append(DownloaderUtils.EQUALS)
          .append(DownloaderUtils.QUOTE)
          .append(escapeAttr(name))
          .append(DownloaderUtils.QUOTE)
          .append(DownloaderUtils.SPACE)
          .append(DownloaderUtils.ATTRIBUTES.ATTR_ORIGINAL_URL)
          .append(DownloaderUtils.EQUALS)
          .append(DownloaderUtils.QUOTE)
          .append(Uri.encode(url))
          .append(DownloaderUtils.QUOTE)
          .append(DownloaderUtils.SPACE)
          .append(DownloaderUtils.ATTRIBUTES.ATTR_FORMAT)
          .append(DownloaderUtils.EQUALS)
          .append(DownloaderUtils.QUOTE)
          .append(escapeAttr(format))
          .append(DownloaderUtils.QUOTE)
          .append(DownloaderUtils.SPACE)
          .append(DownloaderUtils.ATTRIBUTES.ATTR_IS_DEFAULT)
          .append(DownloaderUtils.EQUALS)
          .append(DownloaderUtils.QUOTE)
          .append((defaultFlag ? 1 : 0))
          .append(DownloaderUtils.QUOTE)
          .append(DownloaderUtils.SPACE)
          .append(DownloaderUtils.ATTRIBUTES.ATTR_LOCAL_URL)
          .append(DownloaderUtils.EQUALS)
          .append(DownloaderUtils.QUOTE)
          .append(Uri.encode(localUrl))
          .append(DownloaderUtils.QUOTE)
          .append(DownloaderUtils.SPACE)
          .append(DownloaderUtils.SLASH)
          .append(DownloaderUtils.CLOSE_TAG)
          .append(DownloaderUtils.SPACE);

        return sb.toString();
    }

    private static String escapeAttr(String value)
    {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    @Override
    public String toString()
    {
        // Returns the same XML entry that is saved to the file.
        return getStringToSave();
    }

    /**
     * Construct {@link DownloadedSubtitle} from attributes list
     * 
     * @param attributes The list of attributes of the subtitle element
     */
    public DownloadedSubtitle(Attributes attributes)
    {
        name = attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_NAME);
        url = Uri.decode(attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_ORIGINAL_URL));
        format = attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_FORMAT);
        defaultFlag = attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_IS_DEFAULT).equals("1");
        String rawLocalUrl = attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_LOCAL_URL);
        localUrl = "null".equals(rawLocalUrl) ? null : Uri.decode(rawLocalUrl);
    }

}
