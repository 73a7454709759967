package com.quatevex.ui.uibase.presenter;

/**
 * Marker of a presenter of the MVP contracts.
 */
public interface IPresenter {
}
