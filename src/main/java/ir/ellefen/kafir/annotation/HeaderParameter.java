/*
 * Holds one header key and value, written on a method parameter or nested inside Header's
 * parameters.
 */
package ir.ellefen.kafir.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface HeaderParameter {
    String key();
    String value();
}
