/*
 * Declares a one-method interface taking a nested a_2 and returning O.
 */
package com.squareup.okhttp;

import java.io.IOException;

public interface C {
    O a(a_2 chain) throws IOException;

    public interface a_2 {
        I T();

        O a(I request) throws IOException;

        p U();
    }
}
