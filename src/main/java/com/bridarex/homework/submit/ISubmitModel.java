package com.bridarex.homework.submit;

import com.bridarex.homework.submit.model.ImageItem2;

import java.util.ArrayList;

/**
 * Holds the homework being answered and its picked images, which are addressed by list position.
 */
public interface ISubmitModel {

    int getHomeworkId();

    void setHomeworkId(int id);

    String getHomeworkTitle();

    void setHomeworkTitle(String title);

    int getPreSubmitId();

    void setPreSubmitId(int id);

    String getSuffixUrl();

    void setSuffixUrl(String suffixUrl);

    ArrayList<ImageItem2> getImageData();

    ImageItem2 getImageItem(int position);

    int getImageCount();

    void pushImageItem(ImageItem2 item);

    void removeImageItem(int position);
}
