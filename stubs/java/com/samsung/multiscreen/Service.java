// Stand-in for the Samsung MultiScreen (Smart View) SDK 2.x, which no registry serves: a Smart TV
// found on the local network. Only the members the app calls.
package com.samsung.multiscreen;

import android.content.Context;

public class Service {
    private final String id;
    private final String name;
    /** The TV's own service address (http://host:port/), as its device description gives it. */
    final String uri;

    public Service(String id, String name) {
        this(id, name, null);
    }

    Service(String id, String name, String uri) {
        this.id = id;
        this.name = name;
        this.uri = uri;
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

    /** The TV's service address, or null for a TV known only by name. */
    public String getUri() {
        return uri;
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
