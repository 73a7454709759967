/*
 * A single no-argument callback signals that an ads request succeeded.
 */
package com.bridarex.parent.schoolyard.inter;

public interface OnRequestAdsListener {
    void requestSucceed();
}
