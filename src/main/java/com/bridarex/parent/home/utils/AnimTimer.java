/*
 * CountDownTimer taking a duration in seconds and forwarding each 100 ms tick and the final finish
 * to an optional listener; a null listener turns both into no-ops.
 */
package com.bridarex.parent.home.utils;

import android.os.CountDownTimer;

public class AnimTimer extends CountDownTimer {

    public interface  AnimaitonTimer{
         void  onFinish();
         void  onProgress();
    }

    AnimaitonTimer listener;

    public  AnimTimer(int secondTimer,AnimaitonTimer listener){
        super(secondTimer * 1000, 100);
        this.listener = listener;
    }

    @Override
    public void onTick(long l) {
        if(listener != null){
            listener.onProgress();
        }
    }

    @Override
    public void onFinish() {
       if(listener != null){
           listener.onFinish();
       }
    }

}
