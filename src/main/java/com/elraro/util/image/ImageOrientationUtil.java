package com.elraro.util.image;

import com.quatevex.common.utils.ImageUtils;

/**
 * The turn of a picture file in degrees (0, 90, 180, 270) from its EXIF orientation.
 */
public class ImageOrientationUtil {

    public static int getOrientation(String path) {
        return ImageUtils.getExifRotation(path);
    }
}
