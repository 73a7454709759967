/*
 * Exposes getNameSpace to page JavaScript. It ignores its argument and always returns "parent".
 */
package com.bridarex.parent.web.inter;

import android.webkit.JavascriptInterface;

import com.quatevex.subscription.parentschool.base.inter.DSBridWebGetNameJsApiInterface;

public class ParentNameSpaceJsApi implements DSBridWebGetNameJsApiInterface {
    @JavascriptInterface
    public String getNameSpace(Object o){
        return "parent";
    }
}
