/*
 * Holds the fixed database name and schema version number as constants.
 */
package com.bridarex.shopping.db;

public class OrderDataBase {
    public static final String NAME = "AppDatabase";

    public static final int VERSION = 1;

}
