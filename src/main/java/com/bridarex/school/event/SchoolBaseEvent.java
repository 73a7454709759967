/*
 * Declares an empty class with no members and no declared superclass.
 */
package com.bridarex.school.event;

public class SchoolBaseEvent {
}
