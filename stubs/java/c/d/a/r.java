// Stand-in for the Samsung FastCast SDK (proprietary, no registry serves it). The SDK's own
// names are not public; this keeps the short names the app's code uses.
// Channel messages and errors.
package c.d.a;

import com.samsung.fastcast.msgs.e_2;
import com.samsung.fastcast.msgs.g_2;

public interface r {
    void a(e_2 message);

    void a(g_2 response);

    void a(c.d.a.a.a_2 error);

    /** The channel closed. */
    void b();
}
