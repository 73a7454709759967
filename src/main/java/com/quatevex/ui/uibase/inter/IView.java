package com.quatevex.ui.uibase.inter;

/**
 * Marker of a view of the MVP contracts (pages and other view-like objects).
 */
public interface IView {
}
