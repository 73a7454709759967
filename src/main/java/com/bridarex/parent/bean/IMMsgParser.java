/*
 * Empty public class with no fields or methods.
 */
package com.bridarex.parent.bean;

public class IMMsgParser {
}
