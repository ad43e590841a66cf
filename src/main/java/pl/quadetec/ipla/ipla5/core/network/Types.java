/*
 * The returned type has no owner and holds its own copy of the arguments, handing out a fresh copy
 * on each read, so neither the caller's array nor a reader can change it. For example,
 * newParameterizedType(JsonRPCResponse.class, String.class) reads back raw type JsonRPCResponse
 * and arguments [String].
 */
package pl.quadetec.ipla.ipla5.core.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * Builds parameterized types at run time, e.g. JsonRPCResponse&lt;T&gt; for Gson.
 */
public final class Types {

    private Types() {
    }

    public static ParameterizedType newParameterizedType(final Type rawType, final Type... typeArguments) {
        final Type[] args = typeArguments.clone();
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return args.clone();
            }

            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public boolean equals(Object other) {
                // Equals any ParameterizedType with the same raw type, no owner and equal
                // arguments, so it can match types built elsewhere.
                return other instanceof ParameterizedType
                        && rawType.equals(((ParameterizedType) other).getRawType())
                        && ((ParameterizedType) other).getOwnerType() == null
                        && Arrays.equals(args, ((ParameterizedType) other).getActualTypeArguments());
            }

            @Override
            public int hashCode() {
                return Arrays.hashCode(args) ^ rawType.hashCode();
            }
        };
    }
}
