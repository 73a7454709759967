package com.elraro.util;

import com.elraro.entity.ImageEntity;

import java.util.ArrayList;

/**
 * What ImageFinder hands the phone's pictures to, once read (on its own thread).
 */
public interface SelectionCallback {

    void onImagesLoaded(ArrayList<ImageEntity> imgList);
}
