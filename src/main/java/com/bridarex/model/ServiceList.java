/*
 * Holds one service entry's module, name, icon, description and two integer codes; its code
 * declares no accessors for them.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class ServiceList implements KeepClass, Serializable {

    private String servicemodule;
    private String servicename;
    private String icons;
    private String servicedepict;
    private int authid;
    private int rechargetype;


}
