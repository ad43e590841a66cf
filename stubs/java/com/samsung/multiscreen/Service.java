// Stand-in for the Samsung MultiScreen (Smart View) SDK 2.x, which no registry serves: a Smart TV
// found on the local network. Only the members the app calls.
package com.samsung.multiscreen;

import android.content.Context;

public class Service {
    private final String id;
    private final String name;

    public Service(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** A search for Smart TVs on the local network. */
    public static Search search(Context context) {
        return new Search(context);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Service && id.equals(((Service) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
