/*
 * Base for notifications that show a media title and cover image. The MediaDef constructor picks
 * the title and the image URL. The Parcel constructor and writeToParcel keep both fields in the
 * same order, and subclasses call loadBitmap while building a notification.
 */
package pl.quadetec.ipla.Notifications.IplaNotifications;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.support.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import pl.prinodex.downloader.DownloaderPackage;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Notifications.BaseNotification;

public abstract class ImageNotification extends BaseNotification {

    String title;
    String imageUrl;

    public ImageNotification() {}

    /**
     * Loads the image synchronously and returns null on failure. Example: for media id "42" with a
     * downloaded package, it looks for the file .img42 inside the package directory. With no id,
     * no package or no file, it falls back to imageUrl.
     */
    @Nullable Bitmap loadBitmap(String localMediaId) {
        // prefer the image stored with a downloaded package
        if (localMediaId!=null && !localMediaId.isEmpty()) {
            DownloaderPackage dp = IplaProcess.getInstance().getDownloadManager().getPackage(localMediaId);
            if (dp!=null) {
                String mediaImagePath = (dp.getPackageDir() + "/.img" + localMediaId);
                File file = new File(mediaImagePath);
                if (file.exists()) {
                    String fileImageUri = "file://" +file.getAbsolutePath();
                    return ImageLoader.getInstance().loadImageSync(fileImageUri);
                }
            }
        }
        // The shared ImageLoader is configured before the network load is attempted.
        initImageLoader();
        Bitmap image;
        try {
            image = ImageLoader.getInstance().loadImageSync(imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return image;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(title);
        out.writeString(imageUrl);
    }

    /**
     * The title falls back to the media name when the title is null or empty; the image URL is
     * requested at 720 by 576.
     */
    public ImageNotification(int id, String channelId, MediaDef mediaDef, int typeNotification) {
        super(id, channelId, typeNotification);
        this.imageUrl = mediaDef.getImageUrl(720, 576);
        if (mediaDef.getTitle() != null && !mediaDef.getTitle().isEmpty()) {
            this.title = mediaDef.getTitle();
        } else {
            this.title = mediaDef.getName();
        }
    }

    ImageNotification(Parcel in) {
        super(in);
        this.title = in.readString();
        this.imageUrl = in.readString();
    }

    /**
     * Any exception from configuring the loader is swallowed, so loadBitmap goes on to the load
     * either way.
     */
    private void initImageLoader() {
        try {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(IplaProcess.getInstance())
                    .denyCacheImageMultipleSizesInMemory()
                    .build();
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {}
    }
}
