package pl.prinodex.iplagui.views.guis.tv.VideoButtons;

/**
 * Presenter selector of the second line of the player's controls (quality, audio, subtitles,
 * programme).
 */
public class SecondLineCustomControlButtonPresenter extends CustomControlButtonPresenterSelector {
    public SecondLineCustomControlButtonPresenter() {
        super(false);
    }
}
