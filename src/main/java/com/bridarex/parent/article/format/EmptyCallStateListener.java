/*
 * Implements CallPhoneStateListener with no-op idle, ringing and answer callbacks, for callers
 * that need a listener but ignore call-state changes.
 */
package com.bridarex.parent.article.format;

import com.bridarex.parent.article.inter.CallPhoneStateListener;

/**
 * 系统类监听电话方法 如果暂时不用监听来实现可以用此类
 */
public class EmptyCallStateListener implements CallPhoneStateListener{

    @Override
    public void phoneIdle() {

    }

    @Override
    public void phoneRinging() {

    }

    @Override
    public void phoneAnswer() {

    }
}
