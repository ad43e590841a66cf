/*
 * Applies a new GUI definition to the presenter: stores it, creates the fmc module from it if none
 * exists yet, then passes it to the module as the next definition.
 */
package pl.quadetec.ipla.Common;

import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;

class SetDefTask implements Runnable {
    final GuiDef def;
    final FlexiPlayerPresenter owner;

    SetDefTask(FlexiPlayerPresenter owner, GuiDef def) {
        this.owner = owner;
        this.def = def;
    }

    @Override
    public void run() {
        this.owner.guiDef = this.def;
        if (this.owner.fmcModule == null) {
            this.owner.createFmcModule(this.def);
        }
        // Checked again after creation so that a module which still does not exist is skipped
        // rather than dereferenced.
        if (this.owner.fmcModule != null) {
            this.owner.fmcModule.setNextDef(this.def);
        }
    }
}
