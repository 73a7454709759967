/*
 * Flattens a feed list into one preview entry per image and finds where a given image sits in that
 * flattened list. buildPreviewImages keeps only FeedBaseMultiTypeBean items whose content type is
 * one of five accepted codes and whose content has images. It copies each item's content id and
 * collect flag onto the entry for each of its images. indexOfImage maps a content id plus one of
 * its image URLs back to a position in that list, and falls back to 0 whenever no match is found.
 */
package com.bridarex.parent.preview.util;

import android.text.TextUtils;

import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.preview.bean.PreviewImageBean;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;

public class PreviewImageUtil {
    private static final String TAG = "PreviewImageUtil";
    public static List<PreviewImageBean> buildPreviewImages(List<BaseTypeBean> datas){
        // Always returns a new list; an empty input gives an empty list.
        List<PreviewImageBean> previewImageBeans = new ArrayList<PreviewImageBean>();
        if(CollectionUtils.isEmpty(datas)){
            return previewImageBeans;
        }
        for(BaseTypeBean typeBean : datas) {
            if (typeBean instanceof FeedBaseMultiTypeBean) {
                // An exception while reading an item, for example from Integer.valueOf if the
                // content type cannot be parsed, skips only the rest of that item. Entries already
                // added for it stay, and later items are still processed.
                try {
                    FeedBaseMultiTypeBean multiTypeBean = (FeedBaseMultiTypeBean) typeBean;
                    if (!isPreviewableContentType(Integer.valueOf(multiTypeBean.getContentType()))) {
                        continue;
                    }
                    FeedContentBean contentBean = multiTypeBean.getContent();
                    if (contentBean == null) {
                        continue;
                    }
                    List<ContentImagesBean> imageBeans = contentBean.getImages();
                    if(CollectionUtils.isEmpty(imageBeans)){
                        continue;
                    }
                    boolean canCollect = multiTypeBean.isCanCollect();
                    String contentId = multiTypeBean.getContentId();
                    // Null images are skipped, so positions in the result need not match positions
                    // in the source image list; every entry from one item shares the same
                    // multiTypeBean reference.
                    for (ContentImagesBean imageBean : imageBeans) {
                        if (imageBean == null) {
                            continue;
                        }
                        PreviewImageBean previewImageBean = new PreviewImageBean();
                        previewImageBean.setSrcImage(imageBean);
                        previewImageBean.setContentId(contentId);
                        previewImageBean.setCanCollect(canCollect);
                        previewImageBean.setBaseMultiTypeBean(multiTypeBean);
                        previewImageBeans.add(previewImageBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return previewImageBeans;
    }

    /**
     * Accepts exactly five content type codes; any other value, including 0, is not previewable.
     */
    public static boolean isPreviewableContentType(int contentType){
        if(8 == contentType || 11 == contentType || 12 == contentType || 33 == contentType || 45 == contentType) {
            return true;
        }
        return false;
    }

    /**
     * 在{@code previewImageBeans}里面找出与url，contentId映射的下标
     */
    public static int indexOfImage(List<PreviewImageBean> previewImageBeans, String contentId, List<String> imageUrls, int index){
        try {
            // The URL searched for is imageUrls[index], or the first URL when index is at or past
            // the end. For example, with two URLs and index 5 the first is used. A negative index
            // throws, is caught, and gives 0.
            String imageUrl = "";
            if(!CollectionUtils.isEmpty(imageUrls)){
                if(imageUrls.size() > index){
                    imageUrl = imageUrls.get(index);
                }else{
                    imageUrl = imageUrls.get(0);
                }
            }
            // An empty URL or an empty preview list cannot match, so the first position is
            // returned.
            if(TextUtils.isEmpty(imageUrl)){
                return 0;
            }
            if(CollectionUtils.isEmpty(previewImageBeans)){
                return 0;
            }
            int size = previewImageBeans.size();
            for (int i = 0; i < size; i++) {
                PreviewImageBean previewImageBean = previewImageBeans.get(i);
                String url = previewImageBean.getSrcImage().getImageUrl();
                // Content id and URL must both match, so the same URL under another content id is
                // not found, and the first match wins. An entry with a null srcImage throws and
                // ends the search with 0.
                if (TextUtils.equals(contentId, previewImageBean.getContentId()) && TextUtils.equals(url, imageUrl)) {
                    return i;
                }
            }
        }catch(Throwable e){e.printStackTrace();}
        return 0;
    }
}
