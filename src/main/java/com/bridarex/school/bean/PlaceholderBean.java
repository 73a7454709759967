/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.bridarex.school.bean;

public class PlaceholderBean {
}
