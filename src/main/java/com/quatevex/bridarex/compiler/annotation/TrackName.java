/*
 * Declares a type-level annotation with an optional name, kept in class files but not visible
 * through runtime reflection.
 */
package com.quatevex.bridarex.compiler.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.CLASS)
@Target(value = {ElementType.TYPE})
public @interface TrackName {

    String name() default "";
}
