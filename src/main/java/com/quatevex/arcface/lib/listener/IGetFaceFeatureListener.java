package com.quatevex.arcface.lib.listener;

import com.quatevex.arcface.lib.model.FaceFeatureResult;

/**
 * Answer of a face feature extraction (from a preview bitmap or a local picture).
 */
public interface IGetFaceFeatureListener {

    void onGetFaceFeature(boolean success, FaceFeatureResult result);
}
