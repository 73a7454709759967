package com.calvorix.base;

/**
 * Presenter side of the MVP pair formed with BaseView.
 */
public interface BasePresenter {

    /**
     * Starts loading when the view needs its data; presenters that load nothing on their own keep this empty.
     */
    default void start() {
    }
}
