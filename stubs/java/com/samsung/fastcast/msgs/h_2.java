// Stand-in for the Samsung FastCast SDK (proprietary, no registry serves it). The SDK's own
// names are not public; this keeps the short names the app's code uses.
// Player status: b = position, c = state, d = duration, f = volume.
package com.samsung.fastcast.msgs;

public class h_2 {
    private final long position;
    private final RemoteStates state;
    private final long duration;
    private final int volume;

    public h_2(long position, RemoteStates state, long duration, int volume) {
        this.position = position;
        this.state = state;
        this.duration = duration;
        this.volume = volume;
    }

    public long b() {
        return position;
    }

    public RemoteStates c() {
        return state;
    }

    public long d() {
        return duration;
    }

    public int f() {
        return volume;
    }
}
