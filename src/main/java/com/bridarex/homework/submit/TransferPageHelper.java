/*
 * Moves the submit screen to the shared image picker and photo preview screens and hands picked
 * paths back to SubmitPresenter. startAddImage resets the picker's shared selection and limits it
 * to the given count before opening the grid for a result. onActivityResult must be forwarded here
 * for the picks to arrive.
 */
package com.bridarex.homework.submit;

import android.app.Activity;
import android.content.Intent;

import com.common.imagepicker.ImagePicker;
import cn.quatevex.image.picker.bean.ImageItem;
import com.common.imagepicker.ui.ImageGridActivity;
import com.bridarex.homework.photopreview.PhotoPreviewActivity;
import com.calvorix.photo.loader.GlideImageLoader;
import com.calvorix.util.ActMSG;

import java.util.ArrayList;

public class TransferPageHelper {

    private static final int RequestCodeImage = 2356;
    private Activity activity;
    private SubmitPresenter submitPresenter;

    public TransferPageHelper(Activity activity, SubmitPresenter submitPresenter) {
        this.activity = activity;
        this.submitPresenter = submitPresenter;
    }

    public void onDestroy(){
    }

    public void startAddImage(int maxSelectCount){

        ImagePicker imagePicker = ImagePicker.getInstance();
        // The picker is a shared singleton, so without this clear, earlier picks would still be in
        // getSelectedImages.
        imagePicker.getSelectedImages().clear();
        imagePicker.setImageLoader(new GlideImageLoader(null));

        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(maxSelectCount);

        ActMSG.where(activity, ImageGridActivity.class).startForResult(RequestCodeImage);
    }

    public void browseImage(ArrayList<String> images , int index) {
        // Null or empty lists and negative indexes are ignored; an index past the end is passed on
        // as is.
        if(images !=null && images.size()>0 && index>=0){
            PhotoPreviewActivity.start(activity, images, index);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Acts only on this helper's request code and a result code of 1004. The picks are read
        // from the picker singleton, not from the result Intent, and the original-size choice of
        // the first pick is applied to all of them.
        if ( RequestCodeImage == requestCode && resultCode == 1004) {
            try {
                ArrayList<ImageItem> lastSelect = ImagePicker.getInstance().getSelectedImages();

                if (lastSelect != null && !lastSelect.isEmpty()) {
                    ArrayList<String> paths = new ArrayList<>();
                    for (ImageItem selectImageItem : lastSelect) {
                        String path = selectImageItem.getPath();
                        paths.add(path);
                    }
                    submitPresenter.pushImage(paths, lastSelect.get(0).isOrigin);
                    submitPresenter.onModify();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
