/*
 * Runtime-retained method annotation, so it can be read by reflection; its value is an optional
 * string, empty by default.
 */
package pl.quadetec.ipla.ipla5.core.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Adnotacja oznaczająca metodę JSON-RPC
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonRPC {

    String value() default "";
}
