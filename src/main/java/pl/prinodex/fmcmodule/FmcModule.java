/*
 * Plugs a head timeline and a next-material timeline into the player as a custom module. Each
 * timeline is driven by a TimelineHelper that owns its view. A null timeline at construction means
 * that helper, and its layout, are never created. Listeners go only to the helpers that exist.
 * Layouts are created lazily in setFlag. show and setNextDef post their work to the main looper,
 * while setFlag, setSize and setVisible act on the calling thread.
 */
package pl.prinodex.fmcmodule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidataadapter.media.Timeline;
import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;
import pl.prinodex.fmcmodule.layouts.head.HeadLayout;
import pl.prinodex.fmcmodule.layouts.nextmaterial.NextMaterialLayout;
import pl.prinodex.fmcmodule.layouts.nextmaterial.manager.NextMaterialManager;
import pl.prinodex.fmcmodule.layouts.nextmaterial.manager.NullNextMaterialManager;
import pl.prinodex.fmcmodule.timelinehelper.TimelineHelper;

public class FmcModule implements CustomModule,FmcModuleManager {

    GuiDef guiDef;
    TimelineHelper headHelper;
    NextMaterialLayout nextMaterialLayout;
    TimelineHelper nextHelper;

    Context context;
    int width;
    int height;

    private HeadLayout headLayout;

    /**
     * Only non-null timelines get a helper. The head helper is built with the extra true argument,
     * the next helper with the one-argument form.
     */
    public FmcModule(Context context, Timeline headTimeline, Timeline nextTimeline, GuiDef guiDef){
        this.context = context;
        if(headTimeline!=null){
            headHelper = new TimelineHelper(headTimeline,true);
        }
        if(nextTimeline!=null){
            nextHelper = new TimelineHelper(nextTimeline);
        }
        this.guiDef = guiDef;
    }

    /**
     * Releases the next layout and drops the helper references. The head layout, guiDef and
     * context fields remain set.
     */
    @Override
    public void release() {
        if(nextMaterialLayout!=null){
            nextMaterialLayout.release();
        }
        nextMaterialLayout = null;
        headHelper = null;
        headHelper = null;
        nextHelper = null;
    }

    @Override
    public void hide() {

    }

    @Override
    public void setExternalListener(CustomModule.ExternalEventListener externalListener) {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Never returns null. If there is no layout yet, or the layout returns null, a
     * NullNextMaterialManager stands in.
     */
    @Override
    public NextMaterialManager getNextMaterialManager() {
        NextMaterialManager nextMaterialManager = null;
        if(nextMaterialLayout!=null){
            nextMaterialManager = nextMaterialLayout.getNextMaterialManager();
        }
        return nextMaterialManager==null?new NullNextMaterialManager():nextMaterialManager;
    }

    /**
     * Forwarded to both helpers. A helper missing since construction silently drops the listener.
     */
    @Override
    public void setActionListener(CustomModule.ModuleActionListener moduleActionListener) {
        if(nextHelper!=null)
            nextHelper.setActionListener(moduleActionListener);
        if(headHelper!=null)
            headHelper.setActionListener(moduleActionListener);
    }

    /**
     * Only the next helper receives the shown/closed callbacks; the head helper never gets them.
     */
    public void setFmcListener(FmcExternalListener listener){
        if(nextHelper!=null)
            nextHelper.setFmcExternalListener(listener);
    }

    @Override
    public void setListener(CustomModule.CustomEventListener listener) {
        if(headHelper != null){
            headHelper.setEventListener(listener);
        }
        if(nextHelper!=null){
            nextHelper.setEventListener(listener);
        }
    }// wysylanie zdarzen z helpera

    /**
     * Posts to the main looper, so the new definition and layout take effect later, not when this
     * call returns.
     */
    public void setNextDef(GuiDef next_def){
        new Handler(Looper.getMainLooper()).post(new NextDefUpdateTask(this,next_def));
    }

    /**
     * Creates the head layout once and hands it to its helper. On later calls it installs a fresh
     * size provider and relayouts instead. The next layout is created only if none exists yet, for
     * example from setNextDef.
     */
    private void initLayouts() {
        if(headLayout==null && headHelper!=null){
            headLayout = new HeadLayout(context,new HeadLayoutSizeProvider(this),this.headHelper.getTimeline());
            headHelper.setView(headLayout);
        }  else if (headLayout!=null){
            headLayout.setFmcLayoutSize(new FmcLayoutSizeProvider(this));
            headLayout.updateLayout();
        }

        if(nextMaterialLayout==null && nextHelper!=null){
            nextMaterialLayout = new NextMaterialLayout(context,guiDef);
            nextHelper.setView(nextMaterialLayout);
        }
    }

    @Override
    public void show() {
       // Posts TimelineRefreshTask, which hides both helper views on the main thread.
       new Handler(Looper.getMainLooper()).post(new TimelineRefreshTask(this));
    }

    /**
     * A flagged time hides both helper views asynchronously. Otherwise layouts are ensured and
     * both helpers get the time; for example, setFlag(12000, false) updates both positions to
     * 12000.
     */
    @Override
    public void setFlag(int time, boolean isFlagged) {
        if(isFlagged){
            hideHelpers();
        } else {
            initLayouts();
            if(headHelper!=null){
                headHelper.updatePosition(time);
            }
            if(nextHelper!=null){
                nextHelper.updatePosition(time);
            }
        }
    }

    private void hideHelpers() {
        if(headHelper!=null){
            headHelper.hideViewAsync();
        }
        if(nextHelper!=null){
            nextHelper.hideViewAsync();
        }
    }

    /**
     * Only stores the values. Layouts pick them up through the size providers the next time they
     * read.
     */
    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Visibility is delegated to each existing helper; no layout is touched here directly.
     */
    @Override
    public void setVisible(boolean isVisible) {
        if(headHelper!=null){
            headHelper.setViewVisible(isVisible);
        }
        if(nextHelper!=null){
            nextHelper.setViewVisible(isVisible);
        }
    }

}
