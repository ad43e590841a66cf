package pl.prinodex.iplagui.views.guis.tv.VideoButtons;

/**
 * Presenter selector of the first (main) line of the player's controls: rewind, play/pause,
 * fast forward.
 */
public class FirstLineCustomControlButtonPresenter extends CustomControlButtonPresenterSelector {
    public FirstLineCustomControlButtonPresenter() {
        super(true);
    }
}
