/*
 * Picks how an audio or video feed item is drawn. Content types 2 and 3 go to getHolderType, which
 * returns 333, 335 or 340 based on the large image, the weight and the image list. Every other
 * content type gets -1. On the 335 path with a large image, the image list is also rewritten, so
 * asking for the view type changes the bean.
 */
package com.bridarex.parent.find.bean;

import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;

/**
 * 单个音频和视频 contentType:2和3
 * 有largeImage 且weight为0时 类型333
 * 有largeImage 且weight不为0时，或无largeImage 且有图片时 type=335
 * 其余 type=340
 */

public class FindSingleAudioAndVideoBean extends FindDataBean {
    private static final String TAG = "FindSingleAudioAndVideoBean";
    private String highlightText;
    private AlbumExtraBean data;

    public String getHighlightText() {
        return highlightText;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public AlbumExtraBean getData() {
        return data;
    }

    public void setData(AlbumExtraBean data) {
        this.data = data;
    }

    @Override
    public int getViewType() {
        int contentType = getContentType();
        if (contentType == 2 || contentType == 3) {
            return getHolderType();
        } else {
            return -1;
        }
    }

    /***
     * 若largeImage为空，且images个数不为空，则显示images，否则只显示标题
     * @return 333:单张大图  335:图片列表(largeImage作为第一张)  340:无图
     */
    private int getHolderType() {
        int viewHolderType;
        if (!StringUtils2.isBlank(getLargeImage())) {
            if (getWeight() != 0) {
                ArrayList<ArticleImageBean> images = getImages();
                // Example: largeImage "a.jpg", weight 5 and images null give a new one-element
                // list holding "a.jpg", which is stored back on the bean, and 335 is returned.
                if (CollectionUtils.isEmpty(images)) {
                    images = new ArrayList<ArticleImageBean>(3);
                    ArticleImageBean bean = new ArticleImageBean();
                    bean.setImage(getLargeImage());
                    images.add(bean);
                    setImages(images);
                } else {
                    // An existing list keeps its length because the first bean's image is
                    // overwritten rather than a bean being inserted. A null first element is left
                    // as it is, and 335 is still returned.
                    ArticleImageBean bean = images.get(0);
                    if (bean != null) {
                        bean.setImage(getLargeImage());
                    }
                }
                viewHolderType = 335;
            } else {
                viewHolderType = 333;
            }
        } else {
            // Without a large image the weight is never read, and any non-empty image list gives
            // 335.
            viewHolderType = !CollectionUtils.isEmpty(getImages()) ? 335 : 340;
        }
        return viewHolderType;
    }

    @Override
    public String toString() {
        return "FindSingleAudioAndVideoBean{" +
                "highlightText='" + highlightText + '\'' +
                ", data=" + data +
                '}';
    }
}
