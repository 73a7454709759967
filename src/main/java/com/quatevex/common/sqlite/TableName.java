/*
 * Marker interface with no members, so implementers owe nothing.
 */
package com.quatevex.common.sqlite;

public interface TableName {
}
