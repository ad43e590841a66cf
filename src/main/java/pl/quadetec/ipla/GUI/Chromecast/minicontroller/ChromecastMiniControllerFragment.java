/*
 * Cast mini controller that replaces button slot 1 with a PrimaryButtonController and drives slot
 * 2 with a MiniPlayPauseController bound through the UI media controller. The primary button
 * controller listens to the ChromecastAPI player API only between onResume and onPause.
 */
package pl.quadetec.ipla.GUI.Chromecast.minicontroller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.core.common.cast.ui.controller.playpause.MiniPlayPauseController;
import app.core.common.cast.ui.controller.primary.PrimaryButtonController;

import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;

import pl.prinodex.chromecast.presentation.api.ChromecastAPI;

public class ChromecastMiniControllerFragment extends MiniControllerFragment {

    /**
     * Used in onResume and onPause, so it must be set before the fragment resumes.
     */
    @i.a.a_2
    public ChromecastAPI chromecastAPI;

    public PrimaryButtonController buttonController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        f.a.b.a_2.b(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView builds the SDK layout, so the button image views only exist after
        // this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ImageView imageView;

        imageView = getButtonImageViewAt(1);
        buttonController = new PrimaryButtonController(getContext(), imageView);

        imageView = getButtonImageViewAt(2);
        MiniPlayPauseController playPauseController = new MiniPlayPauseController(getContext(), imageView);

        getUIMediaController().bindViewToUIController(imageView, playPauseController);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Matches the addListener call in onResume. buttonController already exists by then
        // because onCreateView runs before onResume.
        chromecastAPI.getChromecastPlayerAPI().removeListener(buttonController);
    }

    @Override
    public void onResume() {
        super.onResume();

        chromecastAPI.getChromecastPlayerAPI().addListener(buttonController);
    }
}
