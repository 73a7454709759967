/*
 * Declares an empty class with no fields or methods.
 */
package com.bridarex.school.bean;

public class BaseBean2 {

}
