/*
 * Helpers for album audio/video items: they copy album brief data onto a parsed list, decide
 * whether one item may play, order items by id, and drop items whose contentId repeats. All
 * methods are static and hold no state beyond the constants declared here. Every method except
 * isPlayable changes the list or beans passed to it in place.
 */
package com.bridarex.parent.media.util;

import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioVideoUtils {

    public static final int ITEM_LIMIT = 5;

    public static final int DEFAULT_PAGE = 1;

    public static String ximalayaOrigin = "ximalaya";

    public static String providerNotice = "内容由喜马拉雅提供";

    /**
     * Does nothing if either bean is null. Otherwise the album's purchase flag goes on the list,
     * and also on each item along with the title, the large image and whether the origin equals
     * ximalayaOrigin. This overwrites each item's own large image.
     */
    private static void applyAlbumInfo(AudioVideoListBean audioVideoListBean, AlbumBriefBean albumBriefBean) {
        if (null == audioVideoListBean || null == albumBriefBean) return;

        int alreadyBuy = albumBriefBean.getAlreadyBuy();
        String title = albumBriefBean.getTitle();
        String largeImage = albumBriefBean.getLargeImage();
        boolean isDubbing2Text = ximalayaOrigin.equals(albumBriefBean.getOrigin());
        // 是否已购买
        audioVideoListBean.setAlreadyBuy(alreadyBuy);
        // 用专辑信息填充每个音视频项
        List<AudioVideoBean> audioVideoBeans = audioVideoListBean.getMediaList();
        if (!CollectionUtils.isEmpty(audioVideoBeans)) {
            for (AudioVideoBean audioVideoBean : audioVideoBeans) {
                audioVideoBean.setAlreadyBuy(alreadyBuy);
                // 设置 是否是第三方音频
                audioVideoBean.setXiMaLaYa(isDubbing2Text);
                // 所属专辑
                audioVideoBean.setAlbumTitle(title);
                // 音视频封面
                audioVideoBean.setLargeImage(largeImage);
            }
        }
    }


    /**
     * 是否可播放
     *
     * @return true可播  false 不可播
     */
    public static boolean isPlayable(AudioVideoBean audioVideoBean) {
        // Free items (isPaid 0) and trailer items always play; other items play only with isPaid 1
        // and alreadyBuy 1. For example, isPaid 1, isTrailer 0, alreadyBuy 0 gives false, and an
        // isPaid value of 2 plays only when isTrailer is 1.
        boolean isFinish = false;
        // 是否已经购买
        boolean isAlreadyBuy = audioVideoBean.getAlreadyBuy() == 1;
        // 是否免费
        boolean isFree = audioVideoBean.getIsPaid() == 0;
        // 是否收费
        boolean isPaid = audioVideoBean.getIsPaid() == 1;
        // 是否试听
        boolean isTry = audioVideoBean.getIsTrailer() == 1;

        if (isFree){//免费课程
            isFinish = true;
        }else if (!isFree&& isTry){//收费课程,但是可以试听
            isFinish = true;
        } else if (isPaid&&isAlreadyBuy) {//收费课已经购买
            isFinish = true;
        }else {
            isFinish = false;
        }


        return isFinish;
    }

    /**
     * 课程排序
     */
    public static void sortById(List<AudioVideoBean> audioVideoBeanList) {
        // Sorts the list in place by ascending id. A null element compares equal to any other
        // element.
        Collections.sort(audioVideoBeanList, new Comparator<AudioVideoBean>() {

            @Override
            public int compare(AudioVideoBean lhs, AudioVideoBean rhs) {
                return compareById(lhs, rhs);
            }

            public int compareById(AudioVideoBean lhs, AudioVideoBean rhs) {
                int ret = 0;
                if (null == lhs || null == rhs || lhs.getId() == rhs.getId()) {
                } else {
                    ret = (lhs.getId() > rhs.getId()) ? 1 : -1;
                }
                return ret;
            }
        });
    }

    /**
     * 去除重复数据
     */
    public static List<AudioVideoBean> removeDuplicates(List<AudioVideoBean> list) {
        // Keeps the first item for each contentId, in original order, refills the same list object
        // and returns it. An empty list is returned untouched.
        if (!CollectionUtils.isEmpty(list)) {
            List<AudioVideoBean> applyList = new ArrayList<>();
            applyList.addAll(list);
            list.clear();

            int removeItemCount = 0;
            // A null contentId is a valid HashMap key, so all items with a null id collapse into
            // the first of them.
            Map<String, AudioVideoBean> audioVideoBeanHashMap = new HashMap<>();
            for (AudioVideoBean audioVideoBeanItem : applyList) {
                String current = audioVideoBeanItem.getContentId();
                if (!audioVideoBeanHashMap.containsKey(current)) {
                    audioVideoBeanHashMap.put(current, audioVideoBeanItem);
                    list.add(audioVideoBeanItem);
                } else {
                    removeItemCount += 1;
                }
            }
            // The count is logged after every non-empty call, even when it is zero.
            LogUtil.error("AudioVideoUtils", "有重复数据:" + removeItemCount);
        }

        return list;
    }
}
