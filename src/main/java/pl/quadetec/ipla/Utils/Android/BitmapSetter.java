/*
 * Runnable that fills a SimpleDraweeView with a placeholder bitmap from ViewBinding, sized from
 * one stored width.
 */
package pl.quadetec.ipla.Utils.Android;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

final class BitmapSetter implements Runnable
{
    final SimpleDraweeView imageView;
    final Context context;
    final int size;

    BitmapSetter(SimpleDraweeView imageView, Context context, int size)
    {
        this.imageView = imageView;
        this.context = context;
        this.size = size;
    }

    @Override
    public void run()
    {
        // The height is the width divided by 1.77, truncated: a size of 354 gives a height of 200.
        this.imageView.setImageBitmap(ViewBinding.createPlaceholderBitmap(this.context, this.size, (int)(this.size / 1.77D)));
    }
}
