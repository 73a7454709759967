package com.bridarex.video.tab.model;

/**
 * The interaction tab's request flags: which loads are running and which wait to run after them,
 * and the version that tells a stale top refresh from the current one.
 */
public class InteractState {
    public boolean hasListData;
    public boolean loadingTop;
    public boolean loadingBottom;
    public boolean bottomLoadPending;
    public int topVersion;
    public boolean loadingBabyRank;
    public boolean babyRankPending;
    public boolean sendingHeart;
    public boolean loadingRiseRanking;
    public boolean riseRankingPending;
}
