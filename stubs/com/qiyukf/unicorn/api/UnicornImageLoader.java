// Stand-in for the Qiyu (qiyukf) customer service SDK: the image loader that the app hands to Unicorn.init.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
