package com.elraro.trunk.libflog.netstatus;

/**
 * description : 定义网络状态变化的观察者
 */

public class NetChangeObserver {

    /**
     * 网络连接
     */
    public void onNetConnected(int type) {

    }


    /**
     * 网络断开
     */
    public void onNetDisConnect() {

    }

}
