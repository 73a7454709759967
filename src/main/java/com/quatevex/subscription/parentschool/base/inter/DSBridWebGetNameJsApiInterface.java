package com.quatevex.subscription.parentschool.base.inter;

/**
 * A page's JavaScript object that names the bridge namespace the page runs under.
 */
public interface DSBridWebGetNameJsApiInterface {

    String getNameSpace(Object o);
}
