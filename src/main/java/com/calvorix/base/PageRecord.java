/*
 * Plain holder pairing a fragment with its class and tag.
 */
package com.calvorix.base;

public class PageRecord {

    public CubeFragment fragment;

    public Class<?> pageClass;

    public Object tag;
}
