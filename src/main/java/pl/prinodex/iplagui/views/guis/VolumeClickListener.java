/*
 * Shows the system volume panel for the music stream without changing the level, because
 * ADJUST_SAME with FLAG_SHOW_UI only displays the UI.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

class VolumeClickListener implements View.OnClickListener {
    final AbstractGui gui;

    VolumeClickListener(AbstractGui gui) {
        this.gui = gui;
    }

    @Override
    public void onClick(View view) {
        AudioManager audioManager = (AudioManager)gui.getContext()
            .getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_SAME,
                AudioManager.FLAG_SHOW_UI);
    }
}
