/*
 * Reports a tap on a failed item with its position and tip.
 */
package com.bridarex.homework.unsubmit;

public interface UnsubmitTransferIPage {
    void onFailureItemClick(int position, String tip);
}
