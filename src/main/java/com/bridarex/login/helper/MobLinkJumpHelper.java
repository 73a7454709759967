/*
 * Routes a MobLink scene received by the launcher activity to the screen it points at. handleScene
 * copies the scene parameters into a shared map, then picks a jump method by comparing the scene
 * path, ignoring case, with the paths in MobLinkUtils. Each jump method reads its values from that
 * map, starts the target intent on top of MainActivity and finishes the launcher. Unknown paths,
 * and some missing or invalid values, fall back to starting MainActivity.
 */
package com.bridarex.login.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mob.moblink.Scene;
import com.bridarex.login.ui.activity.LauncherActivity;
import com.bridarex.parent.article.ui.activity.NewArticleDetailActivity;
import com.bridarex.parent.childtask.activity.ChildTaskDetailActivity;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.media.ui.AudioAlbumActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.utils.mob.MobLinkUtils;
import com.bridarex.web.WebApiActivity;
import com.quatevex.common.utils.LogUtil;

import java.net.URLDecoder;
import java.util.HashMap;

public class MobLinkJumpHelper {
    /**
     * The launcher that starts every target; each jump method finishes it, and its presenter
     * records the app start time.
     */
    private LauncherActivity activity;

    /**
     * Parameters of the current scene, read by all jump methods and refilled on each handleScene
     * call whose scene carries params.
     */
    private HashMap<String, Object> params = new HashMap<>();

    private String tag = "MobLinkJumpToUtils";

    public MobLinkJumpHelper(LauncherActivity activity) {
        this.activity = activity;
    }

    public void handleScene(Scene scene) {
        if (params == null) {
            params = new HashMap<>();
        }

        String pathScene = scene.path;
        // A scene without params keeps the previous scene's values in the map; otherwise the map
        // is cleared first so old keys do not carry into this jump.
        if (scene.params != null) {

            LogUtil.debug(tag, "onReturnSceneData: 3");
            params.clear();
            params.putAll(scene.params);
            LogUtil.debug(tag, "onReturnSceneData: 4");
        }
        Log.d(tag, "onReturnSceneData: 5");
        // A null path matches none of these checks and ends in MainActivity.
        if (MobLinkUtils.contentPath.equalsIgnoreCase(pathScene)) {
            //跳转资讯
            LogUtil.debug(tag, "onReturnSceneData: 6");
            jumpToContentDetail();
        } else if (MobLinkUtils.h5Path.equalsIgnoreCase(pathScene)) {
            //跳转pageType
            LogUtil.debug(tag, "onReturnSceneData: 7");
            jumpToWebPage();
        } else if (MobLinkUtils.newH5Path.equalsIgnoreCase(pathScene)) {
            //跳转DS
            LogUtil.debug(tag, "jumpTo: pathScene = " + pathScene);
            jumpToDSWebUrl();
        } else if(MobLinkUtils.growthPath.equalsIgnoreCase(pathScene)) {
            LogUtil.debug(tag, "jumpTo: pathScene = " + pathScene);
            jumpToDSBridgeContent();
        }else if (MobLinkUtils.childTaskDetailPath.equalsIgnoreCase(pathScene)) {
            //跳转任务中心
            LogUtil.debug(tag, "jumpTo: pathScene = " + pathScene);
            jumpToChildTask();
        } else {
            //直接启动APP
            LogUtil.debug(tag, "onReturnSceneData: 8");
            openMainActivity(activity);
        }
    }



    /**
     * Opens a child task detail from classId, taskId and schoolId; each must be a String or
     * absent, and an absent key passes null to the intent builder.
     */
    private void jumpToChildTask(){
        String classId = (String) params.get("classId");
        String taskId = (String)params.get("taskId");
        String schoolId = (String) params.get("schoolId");
        Intent intent = ChildTaskDetailActivity.getIntent(activity, taskId, schoolId, classId, false);
        activity.startActivities(buildIntentStack(intent));
        activity.finish();
    }

    /**
     * Opens DSBridge content by id and school; contentType and source must be numeric strings.
     */
    private void jumpToDSBridgeContent() {
        String contentId = (String) params.get("contentId");
        String schoolId = (String) params.get("schoolId");
        String contentType = (String) params.get("contentType");
        String source = (String) params.get("source");
        DSParamBean dsParamBean = new DSParamBean();
        dsParamBean.setContentId(contentId);
        dsParamBean.setSchoolId(schoolId);
        // Both parses share one try, so a missing or non-numeric contentType also skips setting
        // source, and the page still opens with whatever was set.
        try {
            dsParamBean.setContentType(Integer.valueOf(contentType));
            dsParamBean.setSource(Integer.valueOf(source));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = DSBridgeWebApiActivity.getDSIntent(activity, dsParamBean);
        activity.startActivities(buildIntentStack(intent));
        activity.finish();
    }

    private void jumpToDSWebUrl() {
        String rawUrl = (String) params.get("url");
        // Without a url there is nothing to load, so the launcher hands over to MainActivity and
        // stops here.
        if (rawUrl == null) {
            openMainActivity(activity);
            activity.finish();
            return;
        }
        // The one-argument URLDecoder.decode uses the platform default charset; for example, %2F
        // becomes a slash.
        String url = URLDecoder.decode(rawUrl);
        String rawTitle = (String) params.get("title");
        // A missing title becomes an empty string rather than null.
        String title = rawTitle == null ? "" : URLDecoder.decode(rawTitle);
        DSParamBean dsParamBean = new DSParamBean(url, title);
        Intent intent = DSBridgeWebApiActivity.getDSIntent(activity, dsParamBean);
        activity.startActivities(buildIntentStack(intent));
        activity.finish();
    }

    /**
     * Opens an article, video album or audio album by contentType, which may arrive as an Integer
     * or a numeric String; for example, "14" parses to 14 and opens the video album.
     */
    private void jumpToContentDetail() {
        try {
            String contentId = (String) params.get("contentId");
            // Any other kind of value, or no value, leaves 0, which takes the default branch to
            // MainActivity.
            int contentType = 0;
            Object contentTypeObj = params.get("contentType");
            if (contentTypeObj instanceof Integer) {
                contentType = (Integer) contentTypeObj;
            } else if (contentTypeObj instanceof String) {
                contentType = Integer.valueOf((String) contentTypeObj);
            }
            LogUtil.error(tag, "mob还原 - content - - startContent -跳转类型 - " + contentType);
            activity.getPresenter().saveAppStartTime();
            switch (contentType) {
                case 1:
                    //跳转文章
                    Intent intentArticleDetailActivity = NewArticleDetailActivity.
                            getIntentArticleDetailActivity(activity, contentId, contentType, "");
                    activity.startActivities(buildIntentStack(intentArticleDetailActivity));
                    break;
                case 14:
                    //跳转视频
                    Intent intentVideoAlbum = VideoAlbumActivity.getIntentVideoAlbum(activity, contentId, contentType, "");
                    activity.startActivities(buildIntentStack(intentVideoAlbum));
                    break;
                case 13:
                    Intent intentAudioAlbum = AudioAlbumActivity.getIntentAudioAlbum(activity, contentId, contentType, "");
                    activity.startActivities(buildIntentStack(intentAudioAlbum));
                    break;
                default:
                    openMainActivity(activity);
                    break;
            }
            // Finishing after the switch closes the launcher for every content type, including the
            // default branch.
            activity.finish();
        } catch (Exception e) {
            LogUtil.error(tag, "mob跳转出现异常 - startContent - " + e);
            MainActivity.start(activity, false);
            activity.finish();
            e.printStackTrace();
        }
    }

    /**
     * Opens a web page only when pageType equals MobLinkUtils.webApiPath, ignoring case, and a url
     * is present.
     */
    private void jumpToWebPage() {
        //跳转pageType
        activity.getPresenter().saveAppStartTime();
        String pageType = (String) params.get("pageType");

        LogUtil.debug(tag, "onReturnSceneData: 9");
        // A missing pageType makes equalsIgnoreCase false, so it falls through to MainActivity
        // like any other pageType.
        if (MobLinkUtils.webApiPath.equalsIgnoreCase(pageType) && params.get("url") != null) {

            Log.d(tag, "onReturnSceneData: 10");
            String url = URLDecoder.decode((String) params.get("url"));
            Intent intentWebViewAct = WebApiActivity.getIntentWebViewAct(activity, url, "");
            activity.startActivities(buildIntentStack(intentWebViewAct));

            Log.d(tag, "onReturnSceneData: 11");
        } else {
            openMainActivity(activity);
        }

        Log.d(tag, "onReturnSceneData: 12");

        activity.finish();
        Log.d(tag, "onReturnSceneData: 13");
    }

    private void openMainActivity(Activity activity) {
        MainActivity.start(activity, false);
    }

    /**
     * Puts MainActivity beneath the target, so startActivities shows the target on top and Back
     * from it lands on MainActivity.
     */
    private Intent[] buildIntentStack(Intent intent) {
        return new Intent[]{new Intent(activity, MainActivity.class), intent};
    }
}
