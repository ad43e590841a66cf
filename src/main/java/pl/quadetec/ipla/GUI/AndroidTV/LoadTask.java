/*
 * Runnable that, when run, calls hideLoading on the MediaCardDetailsFragment it was built with.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

class LoadTask implements Runnable {
    final MediaCardDetailsFragment fragment;

    LoadTask(MediaCardDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.hideLoading();
    }
}
