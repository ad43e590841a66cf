/*
 * Runnable posted to the main looper by setNextDef. It stores the new definition on the module,
 * builds a new next-material layout from it, and hands that layout to the next helper.
 */
package pl.prinodex.fmcmodule;

import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;
import pl.prinodex.fmcmodule.layouts.nextmaterial.NextMaterialLayout;

class NextDefUpdateTask implements Runnable {

    final FmcModule module;
    final GuiDef def;

    NextDefUpdateTask(FmcModule module, GuiDef def){
        this.module = module;
        this.def = def;
    }

    @Override
    public void run() {
        module.guiDef = def;
        module.nextMaterialLayout = null;
        module.nextMaterialLayout = new NextMaterialLayout(module.context,def);

        // Without a next helper, the new layout is built and stored but never attached to a view.
        if(module.nextHelper!=null){
            module.nextHelper.setView(module.nextMaterialLayout);
        }
    }
}
