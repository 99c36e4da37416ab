/*
 * Attaches fixed header key-value pairs to a single method or a whole type, readable at runtime.
 */
package ir.ellefen.kafir.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Header {
    HeaderParameter[] parameters();
}
