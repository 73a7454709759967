/*
 * Six private fields for one service entry, with no accessors, so only reflection-based mapping
 * can set or read them.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

/**
 * 充值后返回的数据
 */

public class ServiceList implements Serializable {

    private String icons; // 背景图

    private String servicedepict; // 描述信息

    private String servicemodule;

    private String servicename;

    private int rechargetype;

    private int authid;

}
