/*
 * Declares a public class in this package that has no fields or methods.
 */
package com.bridarex.media.cclive;

public class LiveLoginHelper {
}
