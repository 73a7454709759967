package com.quatevex.arcface.lib.model;

import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a feature extraction: the faces found, one feature per face, and the engine's code
 * (0 = success).
 */
public class FaceFeatureResult {

    private int code;
    private List<FaceInfo> faces = new ArrayList<>();
    private FaceFeature[] features = new FaceFeature[0];

    public FaceFeatureResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public List<FaceInfo> getFaces() {
        return faces;
    }

    public void setFaces(List<FaceInfo> faces) {
        this.faces = faces;
    }

    public FaceFeature[] getFeatures() {
        return features;
    }

    public void setFeatures(FaceFeature[] features) {
        this.features = features;
    }
}
