/*
 * Runs on the main thread and puts the drawable built by IconLoadCallback into that callback's
 * ImageView.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.graphics.drawable.StateListDrawable;

class IconSetterRunnable implements Runnable {

    final IconLoadCallback owner;

    final StateListDrawable drawable;

    IconSetterRunnable(IconLoadCallback owner, StateListDrawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        this.owner.imageView.setImageDrawable(this.drawable);
    }
}
