/*
 * Process-wide holder for the AdModelHelper that SzyAdsUtility routes every call through. It is
 * created on the first getInstance call, and the helper stays null until setmAdModelHelper sets
 * it.
 */
package com.quatevex.libszyadview.model;

/**
 * Ad SDK 实例类
 */
public class AdInstance {

    private static AdInstance instance;
    private AdModelHelper mAdModelHelper;

    private AdInstance(){

    }

    public static AdInstance getInstance(){
        if(null == instance){
            instance = new AdInstance();
        }
        return instance;
    }


    public AdModelHelper getmAdModelHelper() {
        return mAdModelHelper;
    }

    public void setmAdModelHelper(AdModelHelper mAdModelHelper) {
        this.mAdModelHelper = mAdModelHelper;
    }
}
