/*
 * Declares an empty class with no fields or methods.
 */
package com.bridarex.school.util;

public class EmptyHolder2 {
}
