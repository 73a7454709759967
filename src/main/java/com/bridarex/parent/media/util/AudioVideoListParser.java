/*
 * Turns an album media-list JSON response into an AudioVideoListBean. It reads album-level fields
 * from "body" and builds one AudioVideoBean per entry of "mediaList", stamping each with those
 * album values. It then posts a copy of the list, still in server order, as a VideoAlbumPageBean
 * message, and reverses the list itself when the derived display order is 1. A missing body or
 * media list gives null, and so does any exception, including unboxing a missing required integer.
 */
package com.bridarex.parent.media.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.media.bean.AudioSource;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.bridarex.parent.media.event.VideoAlbumPageBean;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioVideoListParser {
    /**
     * Returns null on a missing body, a missing mediaList or any exception. albumId and
     * contentAlbumType are copied onto every item, because the entries themselves don't carry
     * them.
     */
    public static AudioVideoListBean parseAudioVideoList(JSONObject jsonObject, String albumId, int contentAlbumType) {
        AudioVideoListBean listBean = null;
        JSONObject bodyJson;
        JSONArray mediaJsonArray;
        JSONObject mediaJson;
        try {
            listBean = new AudioVideoListBean();

            bodyJson = jsonObject.getJSONObject("body");
            if (null == bodyJson)
                return null;

            int mediaTotal;//总数
            int alreadyBuy;//是否已购买
            int sortBy;//排序方式
            int updateStatus;//更新状态
            int isPaid = 0;//收费状态
            long vv = 0;
            // getInteger yields an Integer. If mediaTotal, alreadyBuy, sortBy or updateStatus is
            // absent, unboxing it into an int throws, and the catch below turns the whole result
            // into null.
            mediaTotal = bodyJson.getInteger("mediaTotal");
            alreadyBuy = bodyJson.getInteger("alreadyBuy");
            sortBy = bodyJson.getInteger("sortBy");
            updateStatus = bodyJson.getInteger("updateStatus");
            // vv and isPaid are optional and default to 0.
            if (bodyJson.containsKey("vv")) {
                vv = bodyJson.getLongValue("vv");
            }
            if (bodyJson.containsKey("isPaid")) {
                isPaid = bodyJson.getInteger("isPaid");
            }

            //判断sortByUser
            int sortByUser;
            // An explicit sortBy of 1 or 2 wins. Any other value falls back to updateStatus:
            // sortBy 0 with updateStatus 1 gives 1, and sortBy 0 with updateStatus 3 gives 2.
            if (1 == sortBy) {
                sortByUser = 1;
            } else if (2 == sortBy) {
                sortByUser = 2;
            } else {
                if (1 == updateStatus) {
                    sortByUser = 1;
                } else {
                    sortByUser = 2;
                }
            }

            mediaJsonArray = bodyJson.getJSONArray("mediaList");
            if (null == mediaJsonArray)
                return null;

            AudioVideoBean audioVideoBean;
            ArrayList<AudioVideoBean> audioVideoList = new ArrayList<AudioVideoBean>();
            for (int i = 0; i < mediaJsonArray.size(); i++) {
                audioVideoBean = new AudioVideoBean();
                mediaJson = mediaJsonArray.getJSONObject(i);

                // Null entries are skipped but still use up an index, so the ids assigned below
                // can have gaps.
                if (null == mediaJson)
                    continue;

                audioVideoBean.setAlbumId(albumId);
                audioVideoBean.setContentId(mediaJson.getString("contentId"));
                audioVideoBean.setTitle(mediaJson.getString("title"));
                audioVideoBean.setPublishTime(mediaJson.getString("publishTime"));
                audioVideoBean.setDuration(mediaJson.getFloat("duration"));
                // 是否为试听
                audioVideoBean.setIsTrailer(mediaJson.getInteger("isTrailer"));
                // 是否收费
                audioVideoBean.setIsPaid(mediaJson.getInteger("isPaid"));
                audioVideoBean.setImage(mediaJson.getString("image"));
                audioVideoBean.setLargeImage(mediaJson.getString("largeImage"));
                // 内容地址
                audioVideoBean.setDoc(mediaJson.getString("doc"));
                // 音视频播放定位码
                audioVideoBean.setPlaycode(mediaJson.getString("playcode"));
                audioVideoBean.setHasSample(mediaJson.getInteger("hasSample"));// 是否有试看区间
                audioVideoBean.setSampleDuration(mediaJson.getInteger("sampleDuration"));

                // getLongValue gives 0 when vv is missing, so this field never aborts the parse.
                audioVideoBean.setVv(mediaJson.getLongValue("vv"));

                // Album-level values read from the body are copied onto each item so every item
                // can be judged on its own later.
                audioVideoBean.setAlreadyBuy(alreadyBuy);

                audioVideoBean.setPlaying(false);

                audioVideoBean.setStaticPhoto(true);

                audioVideoBean.setIsPaidAlbum(isPaid);

                audioVideoBean.setContentAlbumType(contentAlbumType);

                audioVideoBean.setAudioSource(AudioSource.course);
                // Album type 13 maps to content type 2, and every other album type maps to 3.
                if (13 == contentAlbumType) {
                    audioVideoBean.setContentType(2);//播放类型区分
                } else {
                    audioVideoBean.setContentType(3);//播放类型区分
                }

                //设置id
                audioVideoBean.setId(i + 1);

                audioVideoList.add(audioVideoBean);
            }

            //保存分页的数据
            List<AudioVideoBean> pageList = new ArrayList<>();

            // The copy is taken before the reversal below, so the posted page data keeps server
            // order and is not affected by it.
            if (!CollectionUtils.isEmpty(audioVideoList)) {
                pageList.addAll(audioVideoList);
            }
            //发送分页数据集合
            MessageUtil.post(new VideoAlbumPageBean(pageList));

            // Order 1 shows the list reversed from the order the server sent.
            if (sortByUser == 1) {
                Collections.reverse(audioVideoList);
            }

            listBean.setMediaTotal(mediaTotal);
            listBean.setAlreadyBuy(alreadyBuy);
            listBean.setSortBy(sortBy);
            listBean.setUpdateStatus(updateStatus);
            listBean.setMediaList(audioVideoList);
            listBean.setSortByUser(sortByUser);
            listBean.setContentAlbumType(contentAlbumType); //类型
            listBean.setIsPaid(isPaid);
            listBean.setVv(vv);
        } catch (Exception e) {
            // Any failure throws away the partly filled bean.
            e.printStackTrace();
            listBean = null;
        }

        return listBean;
    }
}
