/*
 * Ties a method parameter to the path name given in value, kept for runtime reflection.
 */
package ir.ellefen.kafir.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface PathParameter {
    String value();
}
