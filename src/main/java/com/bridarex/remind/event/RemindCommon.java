/*
 * Empty class with no members, so it carries no state or behavior.
 */
package com.bridarex.remind.event;

public class RemindCommon {
}
