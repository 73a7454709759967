package com.bridarex.parent.util;

/*
 * 占位类
 */
public class ParentPlaceholder {
}
