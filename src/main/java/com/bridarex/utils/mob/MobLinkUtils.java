/*
 * Builds MobLink share data. appendMobId writes a mobid query parameter into a URL, either
 * overwriting the value after an existing mobid= or appending one with the right ? or & separator.
 * getMobId asks the MobLink SDK for a mob id for a route path and parameter map and hands the
 * result, or an empty string on error, to an OnMobLinkListener. The public static strings hold
 * route paths and route names.
 */
package com.bridarex.utils.mob;

import android.text.TextUtils;

import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;

import java.util.HashMap;

public class MobLinkUtils {
    /**
     * mobid拼接到url后面，查找是否有mobid字段
     * @param url
     * @param mobId
     * @return
     */
    public static String appendMobId(String url, String mobId) {
        // A null or empty URL yields an empty string, even when mobId is set.
        if(TextUtils.isEmpty(url)){
            return "";
        }
        StringBuilder paramsBuilder=new StringBuilder();
        // Only a mobid introduced by ? or & counts as existing; any other occurrence of the word
        // takes the append branch.
        if(url.contains("&mobid=") || url.contains("?mobid=")){
            String array[] =   url.split("mobid");
            int indexEnd = url.indexOf("mobid") + "mobid=".length()+1;

            String lastStr = "";
            if (!TextUtils.isEmpty(array[1])) {
                if(array[1].contains("&")){
                    int nextIndex = array[1].indexOf("&");
                    lastStr =  array[1].substring(array[1].startsWith("=") ? 1 : 0, nextIndex);
                }
            }
            paramsBuilder.append(url.substring(0, indexEnd-1)).append(mobId);
        }else{
            //无mobid ,直接拼上
            paramsBuilder.append(url);
            if (url.endsWith("?")) {
                paramsBuilder.append("mobid=");
            } else if (url.contains("?")) {
                paramsBuilder.append("&mobid=");
            } else {
                paramsBuilder.append("?mobid=");
            }
            paramsBuilder.append(mobId);
        }
        return  paramsBuilder.toString();
    }
    public static String packageName = "com.bridarex";
    //我的点赞/评论
    public static String contentPath = "/ztjy/content";
    //首页
    public static String pathMain = "/ztjy/main";
    //系统跳H5页，包括M页和T页
    public static String h5Path = "/ztjy/h5";
    //新的H5页
    public static String newH5Path = "/ztjy/newH5";
    //成长报告
    public static String growthPath = "/ztjy/growth";
    //任务
    public static String childTaskDetailPath = "/ztjy/childtaskdetail";
    //动态详情
    public static String dynamicDetailPath = "dynamicDetail";
    //本周幼教头条
    public static String newsDetailPath = "newsDetail";
    //宝宝日常
    public static String lifeRecordDetail = "lifeRecordDetail";
    //校园头条首页
    public static String schoolAboutPath = "schoolAbout";
    //通知
    public static String noticeDetailPath = "noticeDetail";

    public static String webApiPath = "webApi";

    private static String tag = "MobLinkUtils";

    public static void getMobId(final HashMap<String, Object> params, final String path, final OnMobLinkListener listener){
        Scene scene = new Scene();
        scene.path = path;
        scene.source = null;
        scene.params = params;
        //生成短链
        MobLink.getMobID(scene, new ActionListener() {
            @Override
            public void onResult(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String url) {
                if (listener != null) {
                    listener.onGetMobId(url);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                if (listener != null) {
                    listener.onGetMobId("");
                }

            }
        });
    }
}
