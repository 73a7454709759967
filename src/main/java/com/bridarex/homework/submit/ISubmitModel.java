/*
 * State behind the submit screen: the homework id and title, a pre-submit id, a suffix URL, and an
 * ordered image list that is addressed by position and can be appended to or shrunk.
 */
package com.bridarex.homework.submit;

import com.bridarex.homework.submit.bean.ImageItem;

import java.util.ArrayList;

public interface ISubmitModel {

    int getHomeworkId();

    void setHomeworkId(int id);

    String getHomeworkTitle();

    void setHomeworkTitle(String title);

    int getPreSubmitId();

    void setPreSubmitId(int id);

    String getSuffixUrl();

    void setSuffixUrl(String suffixUrl);

    ArrayList<ImageItem> getImageData();

    ImageItem getImageItem(int position);

    int getImageCount();

    void pushImageItem(ImageItem item);

    void removeImageItem(int position);
}
