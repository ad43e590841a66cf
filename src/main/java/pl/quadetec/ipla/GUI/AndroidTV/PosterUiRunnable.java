/*
 * Last UI-thread step of the media poster load. It passes the prepared bitmap, which may have a
 * progress bar drawn on it, to the action row presenter.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.graphics.Bitmap;

class PosterUiRunnable implements Runnable {
    final PosterLoadingListener listener;
    final Bitmap bitmap;

    PosterUiRunnable(PosterLoadingListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        listener.task.callback.setImageBitmap(listener.task.fragment.getActivity(), bitmap);
    }
}
