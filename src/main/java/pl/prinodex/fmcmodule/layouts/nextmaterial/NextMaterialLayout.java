/*
 * Container view for the next-material panel. The constructor inflates fmc_layout and builds a
 * NextMaterialManagerLayout on its main container. It hands the manager a DetailsEventListener and
 * a LayoutVisibilityListener, both of which read this class's package-visible fields. updateLayout
 * shows the details card and schedules its countdown, while configuration changes only re-apply
 * gravity. release tears the manager down and drops it, after which each manager-dependent call
 * does nothing or returns null.
 */
package pl.prinodex.fmcmodule.layouts.nextmaterial;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;
import pl.prinodex.fmcmodule.FmcExternalListener;
import pl.prinodex.fmcmodule.R;
import pl.prinodex.fmcmodule.layouts.FmcLayout;
import pl.prinodex.fmcmodule.layouts.nextmaterial.details.NextMaterialDetailsLayout;
import pl.prinodex.fmcmodule.layouts.nextmaterial.manager.NextMaterialManager;
import pl.prinodex.fmcmodule.layouts.nextmaterial.manager.NextMaterialManagerLayout;

public class NextMaterialLayout extends RelativeLayout implements FmcLayout {

    /**
     * Package-visible so DetailsEventListener can pass guiDef on, call the two listeners and
     * release the manager.
     */
    GuiDef guiDef;
    private LinearLayout container;
    NextMaterialManagerLayout nextMaterialManager;
    FmcExternalListener fmcExternalListener;
    CustomModule.CustomEventListener customEventListener;

    /**
     * Field initializers run before the constructor body calls setupManager, so both listeners
     * exist when they are handed to the manager.
     */
    private FmcLayoutListener fmcLayoutListener = new LayoutVisibilityListener(this);
    private NextMaterialDetailsLayout.NextMaterialDetailsLayoutListener detailsLayoutListener = new DetailsEventListener(this);

    public interface FmcLayoutListener {
        boolean isVisible();
    }

    public NextMaterialLayout(Context context, GuiDef guiDef) {
        super(context);
        this.guiDef = guiDef;
        setupManager();
    }

    /**
     * Exposes the manager through its interface; returns null once release has run.
     */
    public NextMaterialManager getNextMaterialManager() {
        if (nextMaterialManager != null) {
            return nextMaterialManager.getNextMaterialManager();
        }
        return null;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the is_landscape resource rather than from newConfig itself,
        // and other orientation values are ignored. Only gravity is re-applied; the countdown is
        // left alone.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (nextMaterialManager != null) {
                nextMaterialManager.updateOrientation(getResources().getBoolean(R.bool.is_landscape));
            }

        }
    }

    private void setupManager() {
        container = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fmc_layout, this, false);
        addView(container);
        RelativeLayout base = (RelativeLayout) container.findViewById(R.id.next_material_main_container);
        nextMaterialManager = new NextMaterialManagerLayout(getContext(), base, guiDef);
        nextMaterialManager.setNextMaterialDetailsLayoutListener(detailsLayoutListener);
        nextMaterialManager.setFmcLayoutListener(fmcLayoutListener);
    }

    @Override
    public void setCustomEventListener(CustomModule.CustomEventListener customEventListener) {
        this.customEventListener = customEventListener;
    }

    /**
     * Module action events are not used by this layout; the listener is dropped.
     */
    @Override
    public void setModuleActionListener(CustomModule.ModuleActionListener moduleActionListener) {
    }

    @Override
    public void setExternalListener(FmcExternalListener fmcExternalListener) {
        this.fmcExternalListener = fmcExternalListener;
    }

    @Override
    public void updateLayout() {
        if (nextMaterialManager != null) {
            // Rebuilds the card in its container and starts the countdown unless one is already
            // scheduled or running.
            nextMaterialManager.showDetails(getResources().getBoolean(R.bool.is_landscape));
        }
    }

    public void release() {
        if (nextMaterialManager != null) {
            nextMaterialManager.release();
        }
        // Cleared so a later release or updateLayout call does nothing and getNextMaterialManager
        // returns null.
        nextMaterialManager = null;
    }
}
