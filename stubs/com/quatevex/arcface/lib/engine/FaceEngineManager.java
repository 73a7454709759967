package com.quatevex.arcface.lib.engine;

import android.content.Context;
import android.graphics.Bitmap;

import com.arcsoft.face.FaceInfo;
import com.quatevex.arcface.lib.listener.IActiveStateListener;
import com.quatevex.arcface.lib.listener.IGetFaceFeatureListener;
import com.quatevex.arcface.lib.listener.ILoadSoFromNetListener;
import com.quatevex.arcface.lib.model.FaceFeatureResult;

import java.util.List;

/**
 * Stand-in for the on-device face engine (ArcSoft native libraries, not available here). No
 * engine is present: activation and the library download report failure, detection finds no
 * face, and feature extraction answers unsuccessful with no faces.
 */
public class FaceEngineManager {

    /** Code answered while no engine is present. */
    public static final int CODE_NO_ENGINE = -1;

    private static volatile FaceEngineManager instance;

    public static FaceEngineManager getInstance() {
        if (instance == null) {
            synchronized (FaceEngineManager.class) {
                if (instance == null) {
                    instance = new FaceEngineManager();
                }
            }
        }
        return instance;
    }

    public void loadFaceSoFromNet(Context context, ILoadSoFromNetListener listener) {
        if (listener != null) {
            listener.onLoadSoFromNet(false);
        }
    }

    public void activeEngine(Context context, IActiveStateListener listener) {
        if (listener != null) {
            listener.onActiveResult(false, CODE_NO_ENGINE);
        }
    }

    public int init(Context context, long combinedMask, int orientPriority, int detectMode, int maxFaceNum) {
        return 0;
    }

    public void unInit() {
    }

    /**
     * Leaves faceInfoList empty: no face is found.
     */
    public int detectFaces(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList) {
        return 0;
    }

    public int process(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList, int mask) {
        return 0;
    }

    public void onPreviewGetFaceFeature(Bitmap bitmap, IGetFaceFeatureListener listener) {
        answerNoFace(listener);
    }

    public void onLocalPathGetFaceFeature(String path, IGetFaceFeatureListener listener) {
        answerNoFace(listener);
    }

    private void answerNoFace(IGetFaceFeatureListener listener) {
        if (listener != null) {
            listener.onGetFaceFeature(false, new FaceFeatureResult(CODE_NO_ENGINE));
        }
    }
}
