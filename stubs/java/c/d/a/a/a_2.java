// Stand-in for the Samsung FastCast SDK (proprietary, no registry serves it). The SDK's own
// names are not public; this keeps the short names the app's code uses.
// An error: code, message and the nested launch error, if any.
package c.d.a.a;

public class a_2 {
    private final int code;
    private final String message;
    private final Nested nested;

    public a_2(int code, String message, Nested nested) {
        this.code = code;
        this.message = message;
        this.nested = nested;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }

    public Nested c() {
        return nested;
    }

    public static class Nested {
        private final long code;

        public Nested(long code) {
            this.code = code;
        }

        public long a() {
            return code;
        }
    }
}
