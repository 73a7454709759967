package cn.quatevex.live.bean;

import com.quatevex.common.utils.KeepClass;

/**
 * The live-broadcast message answer that the school message screens load (FunModelIML.loadLiveMsg);
 * its callers take it whole and read none of its fields.
 */
public class LiveMsg implements KeepClass {
}
