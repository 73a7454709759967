/*
 * Marks pushes that can report the school they target.
 */
package com.bridarex.Push;

public interface ISchoolIdPush {
    String getSchoolId();
}
