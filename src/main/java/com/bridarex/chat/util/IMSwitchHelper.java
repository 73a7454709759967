/*
 * Singleton reporting a fixed IM mode: getMode always returns 2 and useTx always returns true. The
 * mode loading, server request and listener callback methods have empty bodies, so the
 * ThirdToolContract.IMTxView and AppManager.OnAppStatusListener callbacks do nothing here.
 */
package com.bridarex.chat.util;

import com.bridarex.school.presenter.ThirdToolContract;
import com.quatevex.common.utils.AppManager;

public class IMSwitchHelper implements ThirdToolContract.IMTxView, AppManager.OnAppStatusListener{

    private static IMSwitchHelper self = null;

    public static IMSwitchHelper getInstance(){
        if(self == null){
            synchronized (IMSwitchHelper.class){
                if(self == null){
                    self = new IMSwitchHelper();
                }
            }
        }
        return self;
    }

    public int getMode() {
        return 2;
    }

    /**
     *  加载模式
     */
    public void loadIMMode(){}

    private void loadIMMode(boolean formSelf){}

    /**
     *  从服务器请求模式
     */
    public synchronized void requestModeFromServerIfNeed() {}

    /**
     *  是否使用腾讯IM
     */
    public boolean useTx(){
        return true;
    }

    public void onErrorPlatformFromServer(){}

    public void onChangeBaby(){
        // This is the only callback that does work: it asks IMFactory to log into IM again.
        IMFactory.getInstance().loginIM();
    }

    @Override
    public void onFromBackstage() {}

    @Override
    public void onGetImMode(String retCode, String msg, String schoolId, int imMode) {}

}
