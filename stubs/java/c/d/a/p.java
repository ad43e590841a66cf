// Stand-in for the Samsung FastCast SDK (proprietary, no registry serves it). The SDK's own
// names are not public; this keeps the short names the app's code uses.
// Media events of the TV player.
package c.d.a;

import com.samsung.fastcast.msgs.h_2;

public interface p {
    /** Player status. */
    void a(h_2 status);

    /** The TV suspended the player. */
    void a();

    /** A registered custom event arrived. */
    void a(com.samsung.fastcast.msgs.a_2 event);
}
