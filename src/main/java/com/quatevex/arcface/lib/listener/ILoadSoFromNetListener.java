package com.quatevex.arcface.lib.listener;

/**
 * Answer of FaceEngineManager.loadFaceSoFromNet: whether the engine's native libraries are ready.
 */
public interface ILoadSoFromNetListener {

    void onLoadSoFromNet(boolean enabledFlag);
}
