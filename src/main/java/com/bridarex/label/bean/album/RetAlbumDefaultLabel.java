/*
 * Holds the album label list parsed from JSON, mapping the "labellist" key onto a list of
 * AlbumLabel through fastjson.
 */
package com.bridarex.label.bean.album;

import com.alibaba.fastjson.annotation.JSONField;
import com.quatevex.common.utils.KeepClass;

import java.util.ArrayList;

/**
 * Description: 默认的相册标签列表
 * <p> </>
 *
 */
public class RetAlbumDefaultLabel implements KeepClass {
    /**
     * Parsing matches this JSON key, not the field name, so the key must keep matching the
     * payload.
     */
    @JSONField(name = "labellist")
    private ArrayList<AlbumLabel> albumlLabelList;

    public ArrayList<AlbumLabel> getAlbumlLabelList() {
        return albumlLabelList;
    }

    public void setAlbumlLabelList(ArrayList<AlbumLabel> albumlLabelList) {
        this.albumlLabelList = albumlLabelList;
    }
}
