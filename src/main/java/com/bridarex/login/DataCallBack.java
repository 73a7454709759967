package com.bridarex.login;

/**
 * Description: 数据回调接口，不论是网络或是SharePreference等缓存统一包装为DataCallBack接口
 */
public interface DataCallBack<T> extends com.quatevex.common.inter.DataCallBack<T> {
}
