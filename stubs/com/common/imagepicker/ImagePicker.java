// Stand-in for the image picker library (com.common.imagepicker, an older API of the project's own
// cn.quatevex.image.picker): the picker's settings and the current selection, shared by the
// callers and the picker screens. Items are the project's cn.quatevex.image.picker.bean.ImageItem.
package com.common.imagepicker;

import com.calvorix.photo.loader.ImageLoader;
import com.common.imagepicker.view.CropImageView;

import java.util.ArrayList;

import cn.quatevex.image.picker.bean.ImageItem;

public class ImagePicker {

    /** Result code of the picker and preview screens when they hand back a selection. */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";

    /** Told when the user asks for the camera instead of the gallery. */
    public interface CameraClickListener {
        void onCameraClick();
    }

    private static ImagePicker instance;

    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean crop = true;
    private boolean showCamera = true;
    private boolean saveRectangle;
    private boolean takePictureMultiple;
    private int outPutX = 800;
    private int outPutY = 800;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private ImageLoader imageLoader;
    private CameraClickListener cameraClickListener;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /** The images chosen now (the list itself: callers add to and remove from it). */
    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setTakePictureMultiple(boolean takePictureMultiple) {
        this.takePictureMultiple = takePictureMultiple;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    /** The same as setOutPutX. */
    public void setOutputWidth(int outputWidth) {
        this.outPutX = outputWidth;
    }

    /** The same as setOutPutY. */
    public void setOutputHeight(int outputHeight) {
        this.outPutY = outputHeight;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setCameraClickListener(CameraClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
    }

    @Override
    public String toString() {
        return "ImagePicker{multiMode=" + multiMode + ", selectLimit=" + selectLimit + ", crop=" + crop
                + ", showCamera=" + showCamera + ", saveRectangle=" + saveRectangle + ", takePictureMultiple="
                + takePictureMultiple + ", outPut=" + outPutX + "x" + outPutY + ", focus=" + focusWidth + "x"
                + focusHeight + ", style=" + style + ", selected=" + selectedImages.size() + "}";
    }
}
