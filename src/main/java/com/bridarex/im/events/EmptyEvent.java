/*
 * Declares a class with no fields or methods, so an instance carries nothing beyond its type.
 */
package com.bridarex.im.events;

public class EmptyEvent {
}
