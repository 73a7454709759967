// Stand-in for the ArcSoft face engine (com.arcsoft.face, native): the feature data extracted from
// one face.
package com.arcsoft.face;

public class FaceFeature {

    private final byte[] featureData;

    public FaceFeature(byte[] featureData) {
        this.featureData = featureData;
    }

    public byte[] getFeatureData() {
        return featureData;
    }
}
