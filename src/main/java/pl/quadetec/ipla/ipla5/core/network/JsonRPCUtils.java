/*
 * Returns the first annotation in the array that is an instance of the given type, such as
 * @JsonRPC on the API methods. A null array or no match gives null.
 */
package pl.quadetec.ipla.ipla5.core.network;

import android.support.annotation.Nullable;

import java.lang.annotation.Annotation;

public final class JsonRPCUtils {

    private JsonRPCUtils() {
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T findAnnotation(@Nullable Annotation[] annotations, Class<T> type) {
        if (annotations == null) {
            return null;
        }
        for (Annotation annotation : annotations) {
            if (type.isInstance(annotation)) {
                return (T) annotation;
            }
        }
        return null;
    }
}
