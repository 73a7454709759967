package com.quatevex.arcface.lib.listener;

/**
 * Answer of FaceEngineManager.activeEngine: whether the face engine is activated, and its code.
 */
public interface IActiveStateListener {

    void onActiveResult(boolean isActive, int code);
}
