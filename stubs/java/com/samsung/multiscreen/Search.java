// Stand-in for the Samsung MultiScreen (Smart View) SDK 2.x, which no registry serves: discovery
// of Smart TVs on the local network. A TV is a device this host does not have, so a search
// starts and finds none; the listeners are kept for the services a real network would report.
package com.samsung.multiscreen;

import android.content.Context;

public class Search {
    private final Context context;
    private OnServiceFoundListener foundListener;
    private OnServiceLostListener lostListener;
    private boolean searching;

    Search(Context context) {
        this.context = context;
    }

    public void setOnServiceFoundListener(OnServiceFoundListener listener) {
        foundListener = listener;
    }

    public void setOnServiceLostListener(OnServiceLostListener listener) {
        lostListener = listener;
    }

    public boolean start() {
        searching = true;
        return true;
    }

    public interface OnServiceFoundListener {
        void onFound(Service service);
    }

    public interface OnServiceLostListener {
        void onLost(Service service);
    }
}
