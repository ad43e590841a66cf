// Stand-in for the Samsung FastCast SDK (proprietary, no registry serves it). The SDK's own
// names are not public; this keeps the short names the app's code uses.
// Listener of state changes.
package c.d.a.b;

public interface c_2<T> {
    void a(a_2<T> change);
}
