package com.quatevex.common.utils;

/**
 * 为了keep类用的标记接口
 */
public interface KeepClass {
}
