package pl.prinodex.downloader;

import java.util.Vector;

import com.google.android.exoplayer2.C;
import org.xml.sax.Attributes;

import pl.prinodex.downloader.Database.FileData;

/**
 * {@link GenericDownloaderFileImpl} used for DASH content. Overrides updateXoredState and isOnDisk
 * to provide DASH custom behavior.
 *
 */
public class DashDownloaderFile extends GenericDownloaderFileImpl
{

    private String tag = DashDownloaderFile.class.getSimpleName();

    public DashDownloaderFile(String packageId, int id, int type, String file, String url, int state, int duration)
    {
        super(packageId, id, type, file, url, state, duration);

        tag = DashDownloaderFile.class.getSimpleName();
    }

    /**
     * Static factory method using {@link WidevineDataFetcher} object to create
     * video and audio {@link DashDownloaderFile} objects.
     *
     * @param id
     *            Id of the package
     * @param file
     *            Target file name
     * @param fetcher
     *            {@link WidevineDataFetcher} providing the urls
     * @return List of created DownloaderFiles
     */
    public static Vector<GenericDownloaderFile> createFiles(String id, String file, WidevineDataFetcher fetcher)
    {
        Vector<GenericDownloaderFile> files = new Vector<GenericDownloaderFile>();
        // Each package gets two files. The "_vid" file takes the fetcher's type-2 track id, and
        // the "_aud" file takes the type-1 id. Both use index order 0 then 1.
        GenericDownloaderFileImpl videoPlaylistFile = new DashDownloaderFile(id, 0, 5, null, null, 0, 0);
        videoPlaylistFile.setFile(file + "_vid");
        videoPlaylistFile.setUrl(fetcher.getTrackIdForType(C.TRACK_TYPE_VIDEO));

        GenericDownloaderFileImpl audioPlaylistFile = new DashDownloaderFile(id, 1, 5, null, null, 0, 0);
        audioPlaylistFile.setFile(file + "_aud");
        audioPlaylistFile.setUrl(fetcher.getTrackIdForType(C.TRACK_TYPE_AUDIO));
        files.add(videoPlaylistFile);
        files.add(audioPlaylistFile);
        return files;
    }

    public DashDownloaderFile(String id, int index, Attributes attributes)
    {
        super(id, index, attributes);

        tag = DashDownloaderFile.class.getSimpleName();
    }

    public DashDownloaderFile(FileData fileData, int id)
    {
        super(fileData, id);
    }

    /**
     * Does nothing for DASH files.
     */
    @Override
    public void updateXoredState(String sId)
    {
    }

    @Override
    public boolean isOnDisk(String sId)
    {
        return false;
    }
}
