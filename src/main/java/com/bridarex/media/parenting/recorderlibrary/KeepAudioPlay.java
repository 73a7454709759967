/*
 * Runtime-retained marker annotation for types; it declares no members, so only its presence on a
 * class matters.
 */
package com.bridarex.media.parenting.recorderlibrary;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface KeepAudioPlay {}
