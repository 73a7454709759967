package com.quatevex.ui.uibase.adapter.holder;

/**
 * Told when the user taps a state row to try again.
 */
public interface StateHolderListener {

    void statusHolderRetry(StateHolder holder);
}
