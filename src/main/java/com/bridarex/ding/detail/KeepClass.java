package com.bridarex.ding.detail;

/**
 * 混淆专用类
 */

public interface KeepClass {

}
