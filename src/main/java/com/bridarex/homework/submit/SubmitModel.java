/*
 * Holds the in-memory state of one homework submission: an ordered list of images plus the
 * homework id, title, previous submit id and suffix URL. The presenter writes these values while
 * editing and reads them back to build outbox items and drafts.
 */
package com.bridarex.homework.submit;

import com.bridarex.homework.submit.bean.ImageItem;

import java.util.ArrayList;

public class SubmitModel implements ISubmitModel {

    private ArrayList<ImageItem> imageData = new ArrayList<>();
    private String homeworkTitle;
    private int homeworkId;
    private int preSubmitId;
    private String suffixUrl;

    @Override
    public int getImageCount(){
        return imageData.size();
    }

    /**
     * Returns null instead of throwing when position is out of range; the exception is only
     * printed.
     */
    @Override
    public ImageItem getImageItem(int position){
        ImageItem item = null;
        try {
            item = imageData.get(position);
        }catch (Exception e){
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public void pushImageItem(ImageItem imageItem){
        imageData.add(imageItem);
    }

    @Override
    public void removeImageItem(int position){
        // Unlike getImageItem, an out-of-range position throws IndexOutOfBoundsException here.
        imageData.remove(position);
    }

    @Override
    public ArrayList<ImageItem> getImageData(){
        // Returns the live list, not a copy, so callers that change it change the model.
        return imageData;
    }

    @Override
    public int getHomeworkId() {
        return homeworkId;
    }

    @Override
    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public String getHomeworkTitle() {
        return homeworkTitle;
    }

    @Override
    public void setHomeworkTitle(String homeworkTitle) {
        this.homeworkTitle = homeworkTitle;
    }

    @Override
    public int getPreSubmitId() {
        return preSubmitId;
    }

    @Override
    public void setPreSubmitId(int preSubmitId) {
        this.preSubmitId = preSubmitId;
    }

    @Override
    public String getSuffixUrl() {
        return suffixUrl;
    }

    @Override
    public void setSuffixUrl(String suffixUrl) {
        this.suffixUrl = suffixUrl;
    }
}
