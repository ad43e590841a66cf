/*
 * Turns a decoded pipeline bitmap for one left-menu row into a two-state icon. It splits the image
 * into two pieces with AppUtils.splitBitmap, then builds a StateListDrawable that shows the second
 * piece when pressed or in the other listed state and the first piece otherwise. Because the
 * result can arrive off the main thread, the drawable is posted to the main looper, where
 * IconSetterRunnable sets it on the row's ImageView. A failed load is ignored, so the icon keeps
 * its earlier image.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import java.util.List;

import pl.quadetec.ipla.Utils.AppUtils;

class IconLoadCallback extends com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber {

    final LeftMenuAdapter adapter;

    final ImageView imageView;

    IconLoadCallback( LeftMenuAdapter adapter, ImageView imageView) {
        super();
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onNewResultImpl(@Nullable Bitmap bitmap) {
        // Indexes 0 and 1 below need at least two pieces. LeftMenuItem requests the thumbnail at
        // twice the home icon's height.
        List<Bitmap> bitmaps = AppUtils.splitBitmap(bitmap, 2);
        BitmapDrawable normalDrawable = new BitmapDrawable(this.adapter.context.getResources(), bitmaps
                .get(0));
        BitmapDrawable highlitedDrawable = new BitmapDrawable(this.adapter.context.getResources(), bitmaps.get(1));
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, highlitedDrawable);
        sld.addState(new int[]{16842913}, highlitedDrawable);
        // StateListDrawable uses the first entry that matches, so this empty catch-all state must
        // stay last or it would hide the highlighted states.
        sld.addState(new int[0], normalDrawable);
        new Handler(Looper.getMainLooper()).post(new IconSetterRunnable(this,
                sld));
    }


    @Override
    public void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
    }
}
