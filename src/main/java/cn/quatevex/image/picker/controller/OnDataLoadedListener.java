package cn.quatevex.image.picker.controller;

import java.util.List;

import cn.quatevex.image.picker.bean.ImageFolder;

/**
 * Told on the main thread when a data source has read the device's media: the first folder holds
 * every item, the others one directory each.
 */
public interface OnDataLoadedListener {
    void onDataLoaded(List<ImageFolder> imageFolders);
}
