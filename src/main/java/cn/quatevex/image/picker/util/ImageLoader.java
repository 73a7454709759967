package cn.quatevex.image.picker.util;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 这里只是规范正常开发时，在加载网络图片时的规范，相对于所有的imageview加载网络图片，都必须调用此接口方法
 *
 */
public interface ImageLoader extends Serializable {

    /**
     * 显示图片的网络链接新
     *
     * @param activity
     * @param path
     * @param imageView
     * @param width     显示图片的宽度
     * @param height    显示图片的高度
     */
    void displayImagePath(Activity activity, String path, ImageView imageView,
                          int width, int height, int defDrawableID);

}
