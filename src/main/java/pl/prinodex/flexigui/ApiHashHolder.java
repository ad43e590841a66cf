/*
 * Package-private class whose only member is one compile-time string constant.
 */
package pl.prinodex.flexigui;

class ApiHashHolder {
    public static final String API_HASH = "f66ce651d9861b8d733f21251a419052";
}
