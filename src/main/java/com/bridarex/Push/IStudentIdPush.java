/*
 * Marks pushes that can report the student they target.
 */
package com.bridarex.Push;

public interface IStudentIdPush {

    String getStudentId();
}
