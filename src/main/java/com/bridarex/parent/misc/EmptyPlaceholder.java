/*
 * Empty class with no fields, constructors or methods of its own.
 */
package com.bridarex.parent.misc;

public class EmptyPlaceholder {
}
