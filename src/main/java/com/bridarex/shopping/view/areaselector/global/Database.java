/*
 * Holds the name and schema version constants for the area database.
 */
package com.bridarex.shopping.view.areaselector.global;

public class Database {

    // 数据库名
    public static final String NAME = "area";
    // 数据库版本
    public static final int VERSION = 1;
}
