// Stand-in for the Samsung FastCast SDK (proprietary, no registry serves it). The SDK's own
// names are not public; this keeps the short names the app's code uses.
// A state change: a = previous state, b = new state.
package c.d.a.b;

public class a_2<T> {
    public final T a;
    public final T b;

    public a_2(T previous, T next) {
        this.a = previous;
        this.b = next;
    }
}
