/*
 * Keeps one IPayProvider for the whole process behind a lazily created singleton.
 */
package szy.poppay.utils;

import szy.poppay.http.IPayProvider;

/**
 * 单例，主要用来 充当 全局变量
 * 
 */
public class PaySingleInstance
{

    private IPayProvider mIPayProvider;

    private static PaySingleInstance instance;

    public static PaySingleInstance getInstance()
    {

        // Created on the first call and reused afterwards, so a provider stored with
        // setmIPayProvider is what every later getter call returns; before any set, the getter
        // returns null.
        if (instance == null)
        {
            instance = new PaySingleInstance();
        }

        return instance;
    }

    /**
     * @return mIPayProvider
     */
    public IPayProvider getmIPayProvider()
    {
        return mIPayProvider;
    }

    /**
     * @param mIPayProvider
     */
    public void setmIPayProvider(IPayProvider mIPayProvider)
    {
        this.mIPayProvider = mIPayProvider;
    }

}
