/*
 * Serves the course screens' model role: fetching the user's play records, purchased courses and
 * collected courses, one page at a time. Each public getter sends a request through
 * HttpManager.requestOnUiThread and overrides onParseBody to call the matching parse method. Each
 * parse method reads the response's "body" object and turns one named array into a list of beans.
 * Parsing never returns null. A missing body or array gives an empty list, and an item whose
 * parsing throws is logged and skipped, so one bad record does not fail the page.
 */
package com.bridarex.parent.article.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.article.bean.CourseFavoriteBean;
import com.bridarex.parent.article.bean.CoursePlayRecordBean;
import com.bridarex.parent.article.contract.MyCourseContract;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DataParserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * mvp-model 课程相关model
 */
public class CourseModel extends BaseParentModel implements MyCourseContract.IModel {

    /**
     *获取课程播放记录
     * @param page
     * @param callBack
     */
    @Override
    public void getPlayRecordList(int page, final DataCallBack callBack) {
        // Only page and the current user's id are sent; no page size is set here, unlike the
        // purchase and collection lists.
        CommonRequestParam paramRequest = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + "/appOpenServer/course/playRecord/v1.0", 1, false);

        paramRequest.put("page", page);
        paramRequest.put("userId", UserManager.getInstance().getUserInfo().getUserid());

        HttpManager.requestOnUiThread(paramRequest, new ParseTaskListener<List<CoursePlayRecordBean>>() {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                super.onTaskError(errorBean);
                callBack.onError(errorBean.getCode(), errorBean.getMsg());
            }

            @Override
            public void onResult(List<CoursePlayRecordBean> result) {
                callBack.onSuccess(result);
            }

            @Override
            public Object onParseBody(JSONObject root) {
                // The list from parsePlayRecordList, empty rather than null when nothing is
                // present, is what the listener produces from the body.
                return parsePlayRecordList(root);
            }
        });
    }

    /**
     * This reads body.playRecord and returns a new list in every case. Examples: a missing body
     * gives [], a body without playRecord gives [], and three records of which one throws while
     * being read give a list of two.
     */
    public List<CoursePlayRecordBean> parsePlayRecordList(JSONObject root) {

        List<CoursePlayRecordBean> list = null;
        JSONObject block = DataParserUtil.getJSONObject(root, "body");
        if (block == null) {
            list = new ArrayList<>();
            return list;
        } else {
            JSONArray dialog = block.getJSONArray("playRecord");
            list = new ArrayList<>();
            if (dialog == null) {
                return list;
            }
            for (int i = 0; i < dialog.size(); i++) {
                JSONObject dialogItem = dialog.getJSONObject(i);
                CoursePlayRecordBean recordBean = parsePlayRecord(dialogItem);
                if (recordBean != null) list.add(recordBean);
            }
        }
        return list;
    }

    /**
     * Missing numeric fields become 0 through fastjson's getIntValue and getLongValue, and missing
     * strings become null. An exception such as a null item is caught and turned into a null bean,
     * which the caller skips.
     */
    private CoursePlayRecordBean parsePlayRecord(JSONObject dialogItem) {
        CoursePlayRecordBean bean = null;
        try {

            int lastPlayTime = dialogItem.getIntValue("lastPlayTime");
            int channel = dialogItem.getIntValue("channel");
            int albumType = dialogItem.getIntValue("albumType");
            String albumId = dialogItem.getString("albumId");
            String title = dialogItem.getString("albumTitle");
            String contentId = dialogItem.getString("contentId");
            String lastPlayTitle = dialogItem.getString("lastPlayTitle");
            String image = dialogItem.getString("image");
            int duration = dialogItem.getIntValue("duration");
            long updatetime = dialogItem.getLongValue("updateTime");
            String origin = dialogItem.getString("origin");

            bean = new CoursePlayRecordBean();

            bean.setAlbumId(albumId);
            bean.setAlbumTitle(title);
            bean.setAlbumType(albumType);
            // The record's contentId is stored as the bean's audio id.
            bean.setAudioId(contentId);
            bean.setChannel(channel);
            bean.setDuration(duration);
            bean.setImage(image);
            bean.setLastPlayTime(lastPlayTime);
            bean.setLastPlayTitle(lastPlayTitle);
            bean.setUpdateTime(updatetime);
            bean.setOrigin(origin);

        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }

        return bean;
    }

    /**
     * 我的已购课程-视频课程
     * @param page
     * @param callBack
     */
    public void getBoughtVideoCourses(int page, final DataCallBack callBack) {
        // "13" selects video courses in the productType filter.
        getBuyCourseList(page, "13",callBack);
    }

    /**
     * 我的已购课程-音频课程
     * @param page
     * @param callBack
     */
    public void getBoughtAudioCourses(int page, final DataCallBack callBack) {
        // "14" selects audio courses in the productType filter.
        getBuyCourseList(page,"14",callBack);
    }

    /**
     * 我的已购课程-所有的课程
     * @param page
     * @param callBack
     */
    public void getBoughtAllCourses(int page, DataCallBack callBack) {
        // Joining both codes with a comma, "13,14", asks for video and audio purchases in one
        // list.
        getBuyCourseList(page,"13,14",callBack);
    }

    /**
     * 获取已购买课程列表
     *
     * @param page
     * @param productType 产品素材类型，多个用逗号分割
     * @param callBack
     */
    @Override
    public void getBuyCourseList(int page,String productType, final DataCallBack callBack) {
        // Each page is fixed at 20 items; productType is forwarded as given, so a single code or a
        // comma-separated list both work.
        CommonRequestParam paramRequest = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + "/appOpenServer/course/buyList/v1.0", 1, false);
        paramRequest.put("page", page);
        paramRequest.put("pageSize", 20);
        paramRequest.put("productType", productType);
        paramRequest.put("userId", UserManager.getInstance().getUserInfo().getUserid());

        HttpManager.requestOnUiThread(paramRequest, new ParseTaskListener<List<CourseFavoriteBean>>() {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                super.onTaskError(errorBean);
                callBack.onError(errorBean.getCode(), errorBean.getMsg());
            }

            @Override
            public void onResult(List<CourseFavoriteBean> result) {
                callBack.onSuccess(result);
            }

            @Override
            public Object onParseBody(JSONObject root) {
                return parseBuyCourseList(root);
            }
        });
    }

    /**
     * The same pattern as parsePlayRecordList, but the items are read from body.data and mapped to
     * CourseFavoriteBean.
     */
    public List<CourseFavoriteBean> parseBuyCourseList(JSONObject root) {

        List<CourseFavoriteBean> list;
        //解析body
        JSONObject block = DataParserUtil.getJSONObject(root, "body");
        if (block == null) {
            list = new ArrayList<>();
            return list;
        } else {
            //解析data
            JSONArray dialog = block.getJSONArray("data");
            list = new ArrayList<>();
            if (dialog == null) {
                return list;
            }
            for (int i = 0; i < dialog.size(); i++) {
                JSONObject dialogItem = dialog.getJSONObject(i);
                CourseFavoriteBean recordBean = parseBuyCourse(dialogItem);
                if (recordBean != null) list.add(recordBean);
            }
        }
        return list;
    }

    /**
     * The whole item is mapped by DataParserUtil.parseObject. If that throws, the stack trace is
     * printed and null is returned, so the item is dropped from the list.
     */
    private CourseFavoriteBean parseBuyCourse(JSONObject dialogItem) {
        CourseFavoriteBean bean = null;
        try {
            //解析bean
            bean = DataParserUtil.parseObject(dialogItem, CourseFavoriteBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 解析收藏课程列表
     * @param root
     * @return
     */
    public List<CourseFavoriteBean> parseFavoriteList(JSONObject root) {

        // The items are read from body.collection; an absent body or array still gives an empty
        // list, never null.
        List<CourseFavoriteBean> list = null;
        //解析body
        JSONObject block = DataParserUtil.getJSONObject(root, "body");
        if (block == null) {
            list = new ArrayList<>();
            return list;
        } else {
            //解析collection
            JSONArray dialog = block.getJSONArray("collection");
            list = new ArrayList<>();
            if (dialog == null) {
                return list;
            }
            for (int i = 0; i < dialog.size(); i++) {
                JSONObject dialogItem = dialog.getJSONObject(i);
                CourseFavoriteBean recordBean = parseFavoriteCourse(dialogItem);
                if (recordBean != null) list.add(recordBean);
            }
        }
        return list;
    }

    /**
     * This maps items the same way as parseBuyCourse, into the same bean type, with the same
     * null-on-exception rule.
     */
    private CourseFavoriteBean parseFavoriteCourse(JSONObject dialogItem) {
        CourseFavoriteBean bean = null;
        try {
            //解析bean
            bean = DataParserUtil.parseObject(dialogItem, CourseFavoriteBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * 课程收藏列表
     * @param page
     * @param callBack
     */
    @Override
    public void getFavoriteList(int page, final DataCallBack callBack) {

        // Collected courses use the same page size of 20 as the purchase list but send no
        // productType filter.
        CommonRequestParam paramRequest = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + "/appOpenServer/course/getCollection/v1.0", 1, false);
        paramRequest.put("page", page);
        paramRequest.put("pageSize", 20);
        paramRequest.put("userId", UserManager.getInstance().getUserInfo().getUserid());

        HttpManager.requestOnUiThread(paramRequest, new ParseTaskListener<List<CourseFavoriteBean>>() {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                super.onTaskError(errorBean);
                callBack.onError(errorBean.getCode(), errorBean.getMsg());
            }

            @Override
            public void onResult(List<CourseFavoriteBean> result) {
                callBack.onSuccess(result);
            }

            @Override
            public Object onParseBody(JSONObject root) {
                return parseFavoriteList(root);
            }
        });
    }

}
