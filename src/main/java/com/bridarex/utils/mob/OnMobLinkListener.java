package com.bridarex.utils.mob;

/**
 * Gets the MobLink result. getMobId passes an empty string when the request fails.
 */
public interface OnMobLinkListener{
    /**
     * 返回获取到的mobid
     * @param mobid
     */
    void onGetMobId(String mobid);
}
