/*
 * Declares an empty class with no fields, constructors beyond the default, or methods.
 */
package com.bridarex.parent.baby.bean;

public class BabyBeanStub {
}
