/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.bridarex.parent.invite.parser;

public class IMMsgParser{
}
