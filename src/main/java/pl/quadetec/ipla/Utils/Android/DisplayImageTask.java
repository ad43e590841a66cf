/*
 * Runnable that captures an image URL, a target view and display options so Universal Image
 * Loader's displayImage can run later. ThumbnailImageUtils posts it to a main-looper Handler so
 * the load starts on the UI thread.
 */
package pl.quadetec.ipla.Utils.Android;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

final class DisplayImageTask implements Runnable
{
    final String                                  imageUrl;
    final ImageView                               imageView;
    final DisplayImageOptions                     displayOptions;

    DisplayImageTask(String imageUrl, ImageView imageView, DisplayImageOptions displayOptions)
    {
        this.imageUrl = imageUrl;
        this.imageView = imageView;
        this.displayOptions = displayOptions;
    }

    @Override
    public void run()
    {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, displayOptions);
    }
}
