/*
 * Helpers that search and flag items in an album's audio/video list: finding items by mediaId or
 * object equality, stepping to neighbouring or playable items, marking the playing item, and
 * locating the first item that needs buying. Playability is decided in one place, filterPlayable,
 * which both findAdjacentBean and findNextPlayable apply to their candidates. Lock and purchase
 * checks read the bean's integer flags (isPaidAlbum, isTrailer, isPaid, alreadyBuy) and compare
 * them with 0 or 1. All methods are static, and only markPlaying changes the beans it is given.
 */
package com.bridarex.parent.media.util;

import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.StringUtils2;

import java.util.List;

/**
 * Description：专辑列表音视频列表工具类
 */

public class AudioVideoListUtils {
    /**
     * 下一个需要购买音视频
     * @param bean
     * @param audioVideoBeans
     * @return
     */
    public static AudioVideoBean findNextUnpaid(AudioVideoBean bean,List<AudioVideoBean> audioVideoBeans){
        if(audioVideoBeans == null || audioVideoBeans.size() == 0){
            return null;
        }
        if(bean == null){
            return null;
        }
        // The position comes from a mediaId match, so the scan starts after the first item sharing
        // bean's mediaId. A bean that is not in the list gives -1, and the method then returns
        // null rather than scanning from the start.
        int index = AudioVideoListUtils.indexOfMedia(bean,audioVideoBeans);
        int size = audioVideoBeans.size();
        if(index >= 0 && index < size){
            for(int i = index + 1; i < size; i++){
                // Only items after the current one are checked, with no wrap-around; e.g. isPaid
                // values [1,0,0,1] with the current item at index 1 return the item at index 2.
                if(audioVideoBeans.get(i).getIsPaid() == 0){//isPaid 是否购买单体(0:未购买 1:已购买)
                    return audioVideoBeans.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 获取媒体在列表中的位置
     * @param bean
     * @param audioVideoBeans
     * @return
     */
    public static int indexOfMedia(AudioVideoBean bean, List<AudioVideoBean> audioVideoBeans){
        if(audioVideoBeans == null || audioVideoBeans.size() == 0){
            return -1;
        }
        if(bean == null){
            return -1;
        }
        int size = audioVideoBeans.size();
        // Each list item must have a non-null mediaId, since equals is called on it; the first
        // match wins, so duplicate ids give the lower index.
        for(int i = 0; i < size; i++){
            if(audioVideoBeans.get(i).getMediaId().equals(bean.getMediaId())){
                return i;
            }
        }
        return  -1;
    }

    /**
     * 标记当前播放
     * @param bean
     * @param audioVideoBeans
     */
    public static void markPlaying(AudioVideoBean bean, List<AudioVideoBean> audioVideoBeans){
        if(audioVideoBeans == null || audioVideoBeans.size() == 0){
            return ;
        }
        if(bean == null){
            return ;
        }
        int size = audioVideoBeans.size();
        // Every item is written, so the old playing flag is cleared in the same pass; several
        // items sharing the mediaId all end up marked.
        for(int i = 0; i < size; i++){
            if(audioVideoBeans.get(i).getMediaId().equals(bean.getMediaId())){
                audioVideoBeans.get(i).setPlaying(true);
            }else{
                audioVideoBeans.get(i).setPlaying(false);
            }
        }
    }

    /**
     * 获取当前项的下一条或者上一条
     * 注意:
     * 找到的下一条或者上一条音视频，不能保证可以播放或者播试听 @see {@link #filterPlayable}
     * @param bean
     * @param audioVideoBeans
     * @param action [1:previous 2:next]
     * @return
     */
    public static AudioVideoBean findAdjacentBean(AudioVideoBean bean,List<AudioVideoBean> audioVideoBeans,int action){
        if(audioVideoBeans == null || audioVideoBeans.size() == 0){
            return null;
        }
        if(bean == null || StringUtils2.isBlank(bean.getMediaId())){
            return null;
        }
        // indexOf uses the bean's equals, not a mediaId comparison as in indexOfMedia. If the bean
        // is absent, index is -1, so stepping forward yields item 0 and action 1 yields -2 and
        // then null.
        int index = audioVideoBeans.indexOf(bean);
        int size = audioVideoBeans.size();
        if(1 == action){
            index --;
        }else{
            index++;
        }
        // Only the immediate neighbour is examined; if filterPlayable rejects it, the result is
        // null rather than an item further along.
        if(size > index && index >= 0){
            return filterPlayable(audioVideoBeans.get(index));
        }
        return null;
    }

    /**
     * 获取当前播放项后可以播放的下一条 或者 作为上一条可以播放的
     * 注意:
     * 该接口保证返回给定方向最近可以播放的项，即可以播放或者可以播试听@see {@link #filterPlayable}
     * 别和 @see {@link #findAdjacentBean} 混淆
     * @param bean
     * @param audioVideoBeans
     * @param action [2:next 其他:previous]
     * @return
     */
    public static AudioVideoBean findNextPlayable(AudioVideoBean bean,List<AudioVideoBean> audioVideoBeans,int action){
        if(audioVideoBeans == null || audioVideoBeans.size() == 0){
            return null;
        }
        if(bean == null || StringUtils2.isBlank(bean.getMediaId())){
            return null;
        }
        // Same indexOf lookup as findAdjacentBean, but here only action 2 moves forward and every
        // other value moves backward, the opposite default from findAdjacentBean.
        int index = audioVideoBeans.indexOf(bean);
        int size = audioVideoBeans.size();
        if(2 == action){
            //下一条
            index++;
            if(size > index && index >= 0){
                //有下一条
                for(; index < size; index++){
                    AudioVideoBean playable = filterPlayable(audioVideoBeans.get(index));
                    if(playable != null){
                        return playable;
                    }
                }
            }
        }else{
            //上一条
            index--;
            if(size > index && index >= 0){
                //有上一条
                for(; index >= 0; index--){
                    AudioVideoBean playable = filterPlayable(audioVideoBeans.get(index));
                    if(playable != null){
                        return playable;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 找到列表中第一条付费未购买的数据
     * @param audioVideoBeans
     * @return
     */
    public static int findFirstLockedIndex(List<AudioVideoBean> audioVideoBeans){
        if(audioVideoBeans == null || audioVideoBeans.size() == 0){
            return -1;
        }
        int size = audioVideoBeans.size();
        if(size == 1){
            if(AudioVideoListUtils.isPaidLocked(audioVideoBeans.get(0))){
                return 0;
            }
            return -1;
        }
        //找第一条没购买的
        if(audioVideoBeans.get(0).getId() > audioVideoBeans.get(1).getId()){
            // Taken when the first id exceeds the second, i.e. the list is treated as descending
            // by id, so the scan runs from the end and returns the locked item with the lowest id;
            // e.g. ids [5,4,3] with ids 4 and 3 locked give index 2. Only the first two ids decide
            // the direction.
            for(int i = size - 1; i >= 0; i--){
                if(AudioVideoListUtils.isPaidLocked(audioVideoBeans.get(i))){
                    return i;
                }
            }
        }else{
            for(int i = 0; i < size; i++){
                if(AudioVideoListUtils.isPaidLocked(audioVideoBeans.get(i))){
                    return i;
                }
            }
        }
        return -1;
    }

    private static boolean isPaidLocked(AudioVideoBean bean){
        // Requires exactly 0 for isTrailer and isPaid, whereas isLocked accepts any value other
        // than 1; the two differ only for flag values outside 0 and 1.
        return bean.getIsPaidAlbum() == 1
                && bean.getIsTrailer() == 0
                && bean.getIsPaid() == 0;
    }

    /**
     * 是否可以播放？
     * 注意：
     * 该接口不涉及播放请求，仅仅过滤掉明显不可播放的
     * @param bean
     * @return 返回可以播放的音视频
     */
    public static AudioVideoBean filterPlayable(AudioVideoBean bean){
        if(bean == null){
            return null;
        }
        //付费专辑
        if(bean.getIsPaidAlbum() != 0){
            //不是试听
            if(bean.getIsTrailer() != 1){
                // An item is rejected only when all four hold: isPaidAlbum is not 0, isTrailer is
                // not 1, isPaid is not 0 and alreadyBuy is not 1; free-album items and trailers
                // always pass.
                if(bean.getIsPaid() != 0){
                    if(bean.getAlreadyBuy() != 1){
                        //不可播放
                        return null;
                    }
                }
            }
        }
        return bean;
    }

    /**
     * 根据item的唯一id查找播放item
     * @param mediaId
     * @param list
     * @return
     */
    public static AudioVideoBean findByMediaId(String mediaId, List<AudioVideoBean> list) {
        // A blank id returns null before the scan; equals is called on mediaId, so list items with
        // a null mediaId are skipped rather than failing.
        if (null == list || list.size() == 0 || StringUtils2.isBlank(mediaId)) {
            return null;
        }
        int sizes = list.size();
        for (int i = 0; i < sizes; i++) {
            if (mediaId.equals(list.get(i).getMediaId())) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * 获取第一个需要购买的位置
     * @param list
     * @return
     */
    public static int indexOfFirstLocked(List<AudioVideoBean> list) {
        if(!CollectionUtils.isEmpty(list)){
            for (int i = 0; i < list.size(); i++) {
                // Each element must be non-null; the list order is taken as given, unlike
                // findFirstLockedIndex, which checks the id order.
                if(isLocked(list.get(i))){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 该音视频是否需要购买？
     * @param bean
     * @return
     */
    public static boolean isLocked(AudioVideoBean bean){
        boolean isPaidAlbum = 	1 == bean.getIsPaidAlbum();	//是否付费 专辑
        boolean isTrailer 	= 	1 == bean.getIsTrailer();    //是否可以试听
        boolean isPaid 		= 1 == bean.getIsPaid(); 	    //是否付费 单个音视频
        // E.g. isPaidAlbum 1, isTrailer 0, isPaid 0 give true; setting either isTrailer or isPaid
        // to 1 gives false.
        return isPaidAlbum && !isPaid && !isTrailer;
    }

    public static String getPurchaseFlag(AudioVideoBean bean) {
        // Yields "1" for a paid-album item whose alreadyBuy is 0, "0" for a paid-album item with
        // any other alreadyBuy, and an empty string when isPaidAlbum is not 1.
        return bean.getIsPaidAlbum() == 1 ? (bean.getAlreadyBuy() == 0 ? "1" : "0") : "";
    }

    /**
     * 获取图文列表中第一个需要购买条目的位置
     *
     * @param imageTextBeans
     * @return
     */
    public static int indexOfNeedPurchase(AlbumBriefBean albumBriefBean, List<AudioVideoBean> imageTextBeans) {
        if(!CollectionUtils.isEmpty(imageTextBeans)){
            for (int i = 0; i < imageTextBeans.size(); i++) {
                // Returns the first index for which needsPurchase is true; when the album check
                // alone succeeds, that is index 0 of any non-empty list.
                if(needsPurchase(albumBriefBean, imageTextBeans.get(i))){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 按专辑价格、专辑购买状态及条目的试听、购买状态判断
     * @param imageTextBean
     * @return
     */
    public static boolean needsPurchase(AlbumBriefBean albumBriefBean, AudioVideoBean imageTextBean){
        //专辑免费或专辑已购买
        if(albumBriefBean != null && (albumBriefBean.getStandardPrice() == 0.0f || albumBriefBean.getAlreadyBuy() == 1)){
            // Reached when the album is non-null and either its price is exactly 0.0f or its
            // alreadyBuy is 1; the result is true before the item is looked at, even for a null
            // item.
            return true;
        }

        if(imageTextBean == null){
            return false;
        }

        // The item checks return true at the first of: isTrailer 1, isPaid 0, alreadyBuy 1; the
        // result is false only when none holds, e.g. isTrailer 0, isPaid 1, alreadyBuy 0.
        if(imageTextBean.getIsTrailer() == 1){
            return true;
        }

        if(imageTextBean.getIsPaid() == 0){
            return true;
        }

        if(imageTextBean.getAlreadyBuy() ==1){
            return true;
        }

        return false;
    }
}
