/*
 * Parses server JSON for the task details page and the task finish page into a ResponseBean that
 * holds named lists. Both parsers read "dynamicList" through appendDynamicItems. That method
 * builds typed feed beans with parseDynamicItem and indexes them by a "contentType_contentId" key.
 * The parsers then attach entries from "dynamicCommentList" to the matching feed beans through
 * that index, so the feed must be parsed before the comments. The details parser adds a
 * "recommend" list of course and article beans, while the finish parser adds a "taskinfo" list.
 * Any exception sets code 5, and the response is still returned.
 */
package com.bridarex.parent.childtask.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.childtask.bean.TaskInfoBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskArticleBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskAudioBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskCourseBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskImageBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskTextBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskVideoBean;
import com.bridarex.parent.schoolyard.bean.FeedCommentsBean;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and shares no state between calls.
 */
public class ChildTaskFeedParser {

    /**
     *
     * 任务详情页、校园习惯首页数据解析器
     * @param json
     */
    public static ResponseBean<Map<String, List>> parseTaskDetailsResponse(String json){
        // The response is created up front so that it can be returned from finally even when
        // parsing fails partway through.
        ResponseBean<Map<String, List>> responseBean = new ResponseBean();
        try {
            JSONObject object = DataParserUtil.parseJson(json);
            // The JSON "returncode" becomes the response code and "code" becomes the sub code.
            // isSuccess below is then evaluated by ResponseBean.
            int code = DataParserUtil.getInt(object, "returncode");
            int subCode = DataParserUtil.getInt(object, "code");
            String message = DataParserUtil.getString(object, "message");

            responseBean.setSubCode(subCode);
            responseBean.setMsg(message);
            responseBean.setCode(code);
            // The body is parsed only on success. Otherwise the data stays unset and callers see
            // only the codes and the message.
            if (responseBean.isSuccess()) {

                JSONObject bodyObject = DataParserUtil.getJsonObject(object, "body");
                Map<String, List> listMap = new HashMap<>();

                //feed列表
                Map<String, BaseTypeBean> dynamicMaps = new HashMap<>();
                JSONArray dynamicArray = DataParserUtil.getJsonArray(bodyObject, "dynamicList");
                List<BaseTypeBean> feedList = new ArrayList<>();
                // Resource 0 marks these items as coming from the details page, which sets the
                // audio sign id prefix.
                appendDynamicItems(dynamicArray, dynamicMaps, feedList, 0);

                //feed点赞+点评列表
                JSONArray feedCommentArray = DataParserUtil.getJsonArray(bodyObject, "dynamicCommentList");
                if (feedCommentArray != null && feedCommentArray.size()>0){
                    for (int i = 0; i < feedCommentArray.size(); i++) {
                        JSONObject object1 = feedCommentArray.getJSONObject(i);
                        JSONObject commentObject = DataParserUtil.getJsonObject(object1, "commentInfo");
                        if (commentObject != null){
                            FeedCommentsBean feedCommentsBean = DataParserUtil.toBean(commentObject, FeedCommentsBean.class);
                            if (feedCommentsBean != null){
                                String contentId = DataParserUtil.getString(object1, "contentId");
                                String contentType = DataParserUtil.getString(object1, "contentType");
                                // The key is built the same way as in appendDynamicItems. For
                                // example, contentType "34" with contentId "abc" gives "34_abc". A
                                // comment whose key matches no feed item is dropped, and a later
                                // comment for the same key replaces an earlier one.
                                String mapDataId = contentType + "_" + contentId;
                                if (dynamicMaps.containsKey(mapDataId)){
                                    BaseTypeBean baseTypeBean = dynamicMaps.get(mapDataId);
                                    // The cast holds because appendDynamicItems stores only
                                    // ChildTaskBaseMultiTypeBean values in the map.
                                    ChildTaskBaseMultiTypeBean multiTypeBean = (ChildTaskBaseMultiTypeBean)baseTypeBean;
                                    multiTypeBean.setFeedCommentsBean(feedCommentsBean);
                                }
                            }
                        }
                    }
                }



                //推荐内容：课程和文章
                JSONObject courseObject = DataParserUtil.getJsonObject(bodyObject, "courseList");
                ChildTaskCourseBean courseBean = null;
                if (courseObject != null){
                    // The object is serialized back to a string and then parsed into the bean.
                    courseBean = DataParserUtil.parseBean(courseObject.toString(), ChildTaskCourseBean.class);
                }
                JSONObject articleObject = DataParserUtil.getJsonObject(bodyObject, "articleList");
                ChildTaskArticleBean articleBean = null;
                if (articleObject != null){
                    articleBean = DataParserUtil.parseBean(articleObject.toString(), ChildTaskArticleBean.class);
                }
                // The order is course first, then article. Missing entries are left out, so the
                // list holds zero to two items.
                List<BaseTypeBean> recommends = new ArrayList<>();
                if (courseBean != null){
                    recommends.add(courseBean);
                }
                if (articleBean != null){
                    recommends.add(articleBean);
                }


                // Callers read the map through the keys "recommend" and "feedList".
                listMap.put("recommend", recommends);
                //feed列表
                listMap.put("feedList", feedList);

                responseBean.setData(listMap);
            }

        }catch (Exception e){
            e.printStackTrace();
            // Code 5 replaces whatever code was parsed. Data may be unset or hold nothing from
            // this call, depending on where the failure happened.
            responseBean.setCode(5);
        }finally {
            // A return inside finally discards any throwable from the try block, so this method
            // always returns the bean.
            return responseBean;
        }
    }

    /**
     *
     * 任务完成页数据解析器
     * @param json
     */
    public static ResponseBean<Map<String, List>> parseTaskFinishResponse(String json){
        // Follows the same flow as parseTaskDetailsResponse, but reads task info instead of
        // recommended content.
        ResponseBean<Map<String, List>> responseBean = new ResponseBean();
        try {
            JSONObject object = DataParserUtil.parseJson(json);
            int code = DataParserUtil.getInt(object, "returncode");
            int subCode = DataParserUtil.getInt(object, "code");
            String message = DataParserUtil.getString(object, "message");

            responseBean.setSubCode(subCode);
            responseBean.setMsg(message);
            responseBean.setCode(code);
            if (responseBean.isSuccess()) {

                JSONObject bodyObject = DataParserUtil.getJsonObject(object, "body");
                Map<String, List> listMap = new HashMap<>();

                //feed列表
                Map<String, BaseTypeBean> dynamicMaps = new HashMap<>();
                JSONArray dynamicArray = DataParserUtil.getJsonArray(bodyObject, "dynamicList");
                List<BaseTypeBean> feedList = new ArrayList<>();
                // Resource 1 marks these items as coming from the finish page, which sets the
                // audio sign id prefix.
                appendDynamicItems(dynamicArray, dynamicMaps, feedList, 1);

                //feed点赞+点评列表
                JSONArray feedCommentArray = DataParserUtil.getJsonArray(bodyObject, "dynamicCommentList");
                if (feedCommentArray != null && feedCommentArray.size()>0){
                    for (int i = 0; i < feedCommentArray.size(); i++) {
                        JSONObject object1 = feedCommentArray.getJSONObject(i);
                        JSONObject commentObject = DataParserUtil.getJsonObject(object1, "commentInfo");
                        if (commentObject != null){
                            FeedCommentsBean feedCommentsBean = DataParserUtil.toBean(commentObject, FeedCommentsBean.class);
                            if (feedCommentsBean != null){
                                String contentId = DataParserUtil.getString(object1, "contentId");
                                String contentType = DataParserUtil.getString(object1, "contentType");
                                // Uses the same key scheme as the feed index, so only comments on
                                // parsed feed items are attached.
                                String mapDataId = contentType + "_" + contentId;
                                if (dynamicMaps.containsKey(mapDataId)){
                                    BaseTypeBean baseTypeBean = dynamicMaps.get(mapDataId);
                                    ChildTaskBaseMultiTypeBean multiTypeBean = (ChildTaskBaseMultiTypeBean)baseTypeBean;
                                    multiTypeBean.setFeedCommentsBean(feedCommentsBean);
                                }
                            }
                        }
                    }
                }


                //任务基础信息
                JSONObject taskObject = DataParserUtil.getJsonObject(bodyObject, "taskAndBabyInfo");
                TaskInfoBean infoBean = null;
                if (taskObject != null){
                    infoBean = DataParserUtil.parseBean(taskObject.toString(), TaskInfoBean.class);
                }

                // Despite its name, this list holds at most one TaskInfoBean.
                List<BaseTypeBean> recommends = new ArrayList<>();
                if (infoBean != null){
                    recommends.add(infoBean);
                }


                // Callers of the finish parser read "taskinfo" and "feedList" instead of
                // "recommend".
                listMap.put("taskinfo", recommends);
                //feed列表
                listMap.put("feedList", feedList);

                responseBean.setData(listMap);
            }

        }catch (Exception e){
            e.printStackTrace();
            // Same failure handling as the details parser.
            responseBean.setCode(5);
        }finally {
            return responseBean;
        }
    }

    /**
     * Appends parsed items to feedList in array order and skips any item that parseDynamicItem
     * rejects. When dynamicMaps is non-null, each kept item is also indexed by its key. With
     * duplicate keys, both items stay in the list but the map keeps only the later one. A null or
     * empty array leaves both collections untouched.
     */
    public static void appendDynamicItems(JSONArray dynamicArray, Map<String, BaseTypeBean> dynamicMaps,List<BaseTypeBean> feedList, int resource) {
        if (dynamicArray != null && dynamicArray.size()>0) {
            for (int i = 0; i < dynamicArray.size(); i++) {
                JSONObject object = dynamicArray.getJSONObject(i);
                // A null element or an unknown content type yields null here, and that item is
                // skipped.
                ChildTaskBaseMultiTypeBean multiTypeBean = parseDynamicItem(object, resource);
                if (multiTypeBean != null) {
                    feedList.add(multiTypeBean);
                    if (dynamicMaps != null) {
                        String contentId = DataParserUtil.getString(object, "contentId");
                        String contentType = DataParserUtil.getString(object, "contentType");
                        // The content type is read as a string here, so the key matches the one
                        // the parsers build from comment entries.
                        String mapDataId = contentType + "_" + contentId;

                        dynamicMaps.put(mapDataId, multiTypeBean);
                    }
                }
            }
        }
    }

    /**
     * Chooses the bean class from the numeric contentType: 32 text, 33 image, 34 audio, 35 video.
     * Any other value, or a null object, returns null. For audio items it also builds a playback
     * sign id from the resource and the first audio URL.
     */
    public static ChildTaskBaseMultiTypeBean parseDynamicItem(JSONObject object, int resource) {
        if (object != null){
            ChildTaskBaseMultiTypeBean multiTypeBean = null;
            int contentType = DataParserUtil.getInt(object, "contentType");
            Class typeClass= null;
            // There is no default branch, so an unmatched type leaves typeClass null and the
            // method returns null.
            switch (contentType){
                case 32://文字
                    typeClass = ChildTaskTextBean.class;
                    break;
                case 33://图片
                    typeClass = ChildTaskImageBean.class;
                    break;
                case 34://音频
                    typeClass = ChildTaskAudioBean.class;
                    break;
                case 35://视频
                    typeClass = ChildTaskVideoBean.class;
                    break;
            }
            if (typeClass != null){
                multiTypeBean = (ChildTaskBaseMultiTypeBean)DataParserUtil.toBean(object, typeClass);
                //录音播放标示
                if (multiTypeBean != null && contentType == 34){
                    // The sign id is a page prefix, then "_", then the first audio URL. With
                    // resource 1 and URL "u" the result is "taskfinish_u". Any other resource
                    // value adds no prefix and gives "_u". If there are no audios, no sign id is
                    // set.
                    StringBuilder audioSignId = new StringBuilder();
                    if (resource == 0){
                        audioSignId.append("taskdetails");
                    }else if (resource == 1){
                        audioSignId.append("taskfinish");
                    }
                    if (multiTypeBean.getContent() != null && !CollectionUtils.isEmpty(multiTypeBean.getContent().getAudios())){
                        audioSignId.append("_").append(multiTypeBean.getContent().getAudios().get(0).getAudioUrl());
                        multiTypeBean.setAudioSignId(audioSignId.toString());
                    }
                }
            }


            return multiTypeBean;
        }
        return null;
    }
}
