/*
 * Declares this type alone, with no members, state or behaviour yet.
 */
package com.bridarex.media.adapter;

public class LiveGridViewAdapter {
}
