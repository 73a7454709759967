package com.calvorix.base;

/**
 * Empty marker interface; implementing it requires no methods.
 */
public interface BasePresenter {
}
