/*
 * Runnable posted by show() on the main looper. It hides the head and next helper views, skipping
 * any helper that is null.
 */
package pl.prinodex.fmcmodule;

class TimelineRefreshTask implements Runnable {

    final FmcModule module;

    TimelineRefreshTask(FmcModule module){
        this.module = module;
    }

    @Override
    public void run() {
        if(module.headHelper!=null)
            module.headHelper.hideView();

        if(module.nextHelper!=null)
            module.nextHelper.hideView();
    }


}
