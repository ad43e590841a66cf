/*
 * Fetches a url into a local file. downloadToFile starts a UrlRedirector whose RedirectFileHandler
 * writes to the target and returns without waiting, while copyStreamToFile copies a stream to a
 * file in 1 KB chunks.
 */
package pl.prinodex.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import pl.prinodex.downloader.Utils.UrlRedirector;

public class CPDownloadExtraData
{

    static File copyStreamToFile(InputStream inputStream, File file)
    {
        try (FileOutputStream fos = new FileOutputStream(file))
        {
            int bytesRead;
            byte[] buf = new byte[1024];
            while ((bytesRead = inputStream.read(buf)) != -1)
            {
                fos.write(buf, 0, bytesRead);
            }

            return file;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // On any error the result is null and the file may be partly written; the input stream
            // is not closed here.
            return null;
        }
    }

    public static void downloadToFile(String urlTo, File to)
    {
        UrlRedirector taskRedirector = new UrlRedirector(urlTo);

        // set handler to new file
        taskRedirector.setListener(new RedirectFileHandler(to));
        taskRedirector.start();

    }

}
