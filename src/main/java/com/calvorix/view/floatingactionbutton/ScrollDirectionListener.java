package com.calvorix.view.floatingactionbutton;

/**
 * Told the scroll direction of the list a FloatingButton is attached to.
 */
public interface ScrollDirectionListener extends com.melnykov.fab.ScrollDirectionListener {
}
