/*
 * Click handler for the head view. It reports progress equal to the timeline's end value to
 * whatever module action listener the head layout holds at click time.
 */
package pl.prinodex.fmcmodule.layouts.head;

import android.view.View;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidataadapter.media.Timeline;

class HeadClickListener implements View.OnClickListener {

    final HeadLayout layout;
    final Timeline timeline;
    public HeadClickListener(HeadLayout layout, Timeline timeline) {
        this.layout = layout;
        this.timeline = timeline;
    }

    @Override
    public void onClick(View v) {
        // Read on every click rather than captured at construction, so a listener set or replaced
        // after the layout is built still gets the event; a null listener makes the click a no-op.
        CustomModule.ModuleActionListener moduleActionListener = layout.moduleActionListener;
        if (moduleActionListener != null) {
            moduleActionListener.onProgress(timeline.end);
        }
    }

}
