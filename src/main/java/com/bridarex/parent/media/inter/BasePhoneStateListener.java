/*
 * Passes phone call state changes to a CallPhoneStateListener: ringing calls phoneRinging,
 * off-hook calls phoneAnswer, and idle calls phoneIdle. With a null delegate the states are only
 * logged. Service state changes and any other call state are logged and ignored.
 */
package com.bridarex.parent.media.inter;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.quatevex.common.utils.LogUtil;

public class BasePhoneStateListener  extends PhoneStateListener {
    private CallPhoneStateListener listener;
    private static final String TAG = "BasePhoneStateListener";
    public BasePhoneStateListener(CallPhoneStateListener listener){
        this.listener = listener;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {//手机服务状态改变
        super.onServiceStateChanged(serviceState);
        LogUtil.error(TAG,"电话状态 onServiceStateChanged: "+serviceState);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        LogUtil.error(TAG,"电话状态 state: "+state+" incomingNumber: "+incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING://电话呼入
                LogUtil.error(TAG,"电话状态 onCallStateChanged CALL_STATE_RINGING");
                if(listener != null){
                    listener.phoneRinging();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK://电话接通
                LogUtil.error(TAG,"电话状态 onCallStateChanged CALL_STATE_OFFHOOK");
                if(listener != null){
                    listener.phoneAnswer();
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE://电话挂断(空闲)
                LogUtil.error(TAG,"电话状态 onCallStateChanged CALL_STATE_IDLE");
                if(listener != null){
                    listener.phoneIdle();
                }
                break;
            default:
                break;
        }
    }



}
