/*
 * Declares an empty public class with no fields or methods.
 */
package com.bridarex.parent.common.manager.message;

public class MessageStub {
}
