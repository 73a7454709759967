/*
 * Callback interface that reports a list position through onUnAnswerListener.
 */
package com.bridarex.parenting.listeners;

public interface OnAnswerListener {
    void onUnAnswerListener(int position);
}
