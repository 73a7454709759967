package com.bridarex.im.bean.share;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 通用分享参数：被分享内容（公告、音频、视频、文章等）的 id
 */
public class ShareParam extends BaseParam implements KeepClass, Serializable {

    /**
     * Written to and read from the param JSON under the key "id".
     */
    private String id;

    public String getId() {
        return id;
    }

    public ShareParam setId(String id) {
        this.id = id;
        return this;
    }
}
