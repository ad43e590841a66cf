/*
 * Connects the screensaver manager to the fragment: each URL the manager reports is passed on, and
 * the fragment loads that URL and shows the image once it is ready.
 */
package pl.quadetec.ipla.GUI.AndroidTV.ScreenSaver;

import pl.quadetec.ipla.General.session.ScreenSaverManager;

class SaverUrlCallback implements ScreenSaverManager.ScreenSaverCallback {
    final ScreenSaverFragment fragment;

    SaverUrlCallback(ScreenSaverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUrlReady(String url)
    {
        this.fragment.loadImage(url);
    }
}
