/*
 * Report event holding a width and height. Unlike the other events, it passes no playback
 * duration, position, quality or source to the base.
 */
package pl.prinodex.flexistats.events;

import pl.prinodex.flexistats.BaseReportEvent;

public class InitEvent extends BaseReportEvent {
    private int width;
    private int height;

    public InitEvent(int width, int height) {
        super();
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
