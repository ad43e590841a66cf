/*
 * Chooses the downloader file type. A WidevineDataFetcher yields DASH video and audio files, and
 * no fetcher yields one regular file; files restored from saved attributes are typed by their xor
 * flag.
 */
package pl.prinodex.downloader;

import java.util.Vector;

import org.xml.sax.Attributes;

import pl.prinodex.downloader.Utils.DownloaderUtils;

public class DownloaderFileFactory
{

    public DownloaderFileFactory()
    {
    }

    public Vector<GenericDownloaderFile> createFiles(String id, String url, String file, WidevineDataFetcher fetcher)
    {
        if (fetcher != null)
        {
            return DashDownloaderFile.createFiles(id, file, fetcher);
        }

        return RegularDownloaderFile.createSingleFile(id, url, file);
    }

    public static GenericDownloaderFile createFile(String id, int index, Attributes attributes)
    {
        // Boolean.valueOf is true only for "true" in any letter case, so a missing or other value
        // produces a DashDownloaderFile.
        if (Boolean.valueOf(attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_XOR)))
        {
            return new RegularDownloaderFile(id, index, attributes);
        }
        else
        {
            return new DashDownloaderFile(id, index, attributes);
        }
    }
}
