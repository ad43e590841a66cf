/*
 * Runnable that points a SimpleDraweeView at a URL string and does nothing when the URL is null.
 */
package pl.quadetec.ipla.Utils.Android;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

final class ImageUriSetter implements Runnable
{
    final String url;
    final SimpleDraweeView imageView;

    ImageUriSetter(String url, SimpleDraweeView imageView)
    {
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run()
    {
        if (this.url != null)
        {
            // Any Throwable from parsing or setting the URI is printed rather than thrown, so a
            // bad URL does not propagate out of run.
            try
            {
                this.imageView.setImageURI(Uri.parse(this.url));
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }
        }
    }
}
