/*
 * Turns updated navigation data into recommendation tiles. Each MediaDef with CPID 1 becomes a
 * GuiDef sized to a third of the screen width. The list goes to the fragment GUI when that GUI is
 * an IplaFragmentGui, and the recommended container is then shown. Only onNavigationUpdated acts;
 * the other callbacks are empty.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;
import pl.prinodex.iplagui.IplaFragmentGui;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.NavigationListener;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class RecommendationsListener implements NavigationListener {
    final VodOverviewPresenter presenter;

    RecommendationsListener(VodOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    GuiDef toGuiDef(UIObject uiObject) {
        GuiDef guiDef = new GuiDef();
        int width = ScreenUtils.getWidthPercent(33);
        // Height is width times 0.5655, cut to an int: a width of 360 gives 203.58, stored as 203.
        int height = (int) (width * 0.5655F);
        guiDef.setImageUrl(uiObject.getScaledImageUrl(width, height, false, false));
        guiDef.setWidth(width);
        guiDef.setHeight(height);
        guiDef.setMediaId(uiObject.getMediaId());
        // CPID is set to 1, the only kind onNavigationUpdated lets through.
        guiDef.setCpid(1);
        guiDef.setTitle(uiObject.getDisplayedTitle().toString());
        return guiDef;
    }

    @Override
    public void onNextPageFailed() {

    }

    @Override
    public void onNavigationUpdated(NavigationData navigationData) {
        List<GuiDef> items = new ArrayList<>();

        // Objects of other types or CPIDs are skipped; if none remain, an empty list is still
        // passed on.
        for (UIObject uiObject : navigationData.uiObjects) {
            if (uiObject instanceof MediaDef && ((MediaDef) uiObject).mediaCpid == 1) {
                items.add(toGuiDef(uiObject));
            }
        }

        // Aktualizacja danych w sekcji Polecane
        if (presenter.view != null && presenter.view.getSettingsProvider().getFlexiGui() instanceof IplaFragmentGui) {
            ((IplaFragmentGui) presenter.view.getSettingsProvider().getFlexiGui()).setRecommendationMaterials(items);
        }

        if (presenter.view != null) {
            // Shown whenever a view exists, even if the GUI is not an IplaFragmentGui.
            presenter.view.showRecommendedContainer();
        }
    }

    @Override
    public void onNavigationLoaded(NavigationData navigationData) {

    }

    @Override
    public void onFail() {

    }
}
