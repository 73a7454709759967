/*
 * Holds the pulled offset of the content and derives the refresh thresholds from it. setCurrentPos
 * moves the previous offset into lastPosY, so callers can compare the two values.
 * getOffsetToRefresh and getCurrentPercent both scale against headerHeight, which must be set
 * before either means anything.
 */
package com.lorreza.ptr.indicator;

/**
 * Where the pulled content stands: its offset now and before, the header's height, and the
 * offset that starts a refresh (header height times the refresh ratio).
 */
public class PtrIndicator {

    private int currentPosY;
    private int lastPosY;
    private int headerHeight;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private boolean underTouch;

    public void setCurrentPos(int current) {
        // The old offset has to be saved before it is overwritten.
        lastPosY = currentPosY;
        currentPosY = current;
    }

    public int getCurrentPosY() {
        return currentPosY;
    }

    public int getLastPosY() {
        return lastPosY;
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
    }

    public int getOffsetToRefresh() {
        // A 100 px header with the default ratio of 1.2 gives 120, and the cast truncates any
        // fraction toward zero.
        return (int) (headerHeight * ratioOfHeaderHeightToRefresh);
    }

    public boolean isOverOffsetToRefresh() {
        return currentPosY >= getOffsetToRefresh();
    }

    public float getCurrentPercent() {
        // A header height of zero returns 0 instead of dividing by zero. The result exceeds 1 when
        // the content is pulled past the header.
        return headerHeight == 0 ? 0 : currentPosY * 1f / headerHeight;
    }

    public boolean isInStartPosition() {
        return currentPosY == 0;
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    public void setUnderTouch(boolean underTouch) {
        this.underTouch = underTouch;
    }
}
