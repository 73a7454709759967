/*
 * Declares an empty class that carries no fields or methods.
 */
package com.bridarex.chat.selectmember.select;

public class SelectEvent {
}
