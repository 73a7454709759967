/*
 * Common serializable supertype for the param objects that IMShareMsg attaches per business id.
 */
package com.bridarex.im.bean.share;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public abstract class BaseParam implements KeepClass,Serializable {
    public BaseParam(){}
}
