package com.bridarex.base;

/**
 * A screen of a contract, typed by the presenter that drives it.
 */
public interface BaseView<T> {
}
