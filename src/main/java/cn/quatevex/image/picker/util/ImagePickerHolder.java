/*
 * Two static accessors, getInstance and get, each return ImagePicker.getInstance(); the screens in
 * this package reach the picker through getInstance.
 */
package cn.quatevex.image.picker.util;

/**
 * 图片选择器的全局入口：取最近一次 Builder2 创建的 ImagePicker（选择状态保存在其中）
 */
public final class ImagePickerHolder {

    private ImagePickerHolder() {
    }

    public static ImagePicker getInstance() {
        return ImagePicker.getInstance();
    }

    public static ImagePicker get() {
        return ImagePicker.getInstance();
    }
}
