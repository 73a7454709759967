/*
 * Callback that reports three computed cache sizes as long values.
 */
package com.bridarex.parent.personal.inter;

public interface OnCacheComputerResultListener {
    public void onCacheResult(long onlyCacheSize, long onlyImageCacheSize, long onlyAudioCacheSize);
}
