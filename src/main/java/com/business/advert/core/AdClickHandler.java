/*
 * Routes a click on an ad to reporting and then to its destination. onAdClick stores the request
 * code in spaceId, records the click, posts the click tracking URLs and logs a statistics event.
 * It then picks a path: platform "10" ads that have a native data object go to that object,
 * AdTypeChecker.isPlatform8 ads go through jumpToAd, and all others go through openInteract.
 * openInteract tries a resolvable deep link, then parses the landing page as JSON into a Link and
 * sends type "4" links to handleDownload. reportExposure and jumpToAd read spaceId, so onAdClick
 * or setSpaceId must run before them.
 */
package com.business.advert.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.common.listener.JumpListener;
import com.bridarex.utils.AdDownloadHelper;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.MediaFileUtils;
import com.quatevex.common.bean.ArgsBean;
import com.quatevex.common.bean.Link;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.downloadlibrary.DownloadManager;
import com.quatevex.downloadlibrary.task.DownloadTask;
import com.quatevex.downloadlibrary.core.db.ProgressDao;
import com.quatevex.downloadlibrary.core.model.Progress;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvInteractBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.szyad.stats.AdStatisticsReporter;

import java.io.File;

public class AdClickHandler {
    //开屏广告
    public static final int REQUEST_CODE_OPENSCREEN = 1001;
    /**
     * Shared by onAdClick, which overwrites it with each request code, jumpToAd, which passes it
     * as the request code, and reportExposure, which sends it as the space id string.
     */
    private int spaceId;
    public int getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    /**
     * 处理广告点击事件（入口方法）
     */
    public  void onAdClick(
            ActivityInterface activity,
            View view,
            AdvBean bean,
            CoordinateBean coordinate,
            int requestCode,
            String from
    ) {
        LogUtil.error("parent_ad","adClick()  spaceId="+requestCode);
        this.spaceId = requestCode;
        // Returns before any reporting, so an ad without details produces no click record at all.
        if (bean == null || bean.getAds() == null) return;

        // 如果coordinate为null，创建一个新的
        if (coordinate == null) {
            // The empty coordinate keeps the macro replacement in postClickUrls and jumpToAd from
            // receiving null.
            coordinate = new CoordinateBean();
        }
        // 记录广告点击事件
        AdReporter.reportAdClick(bean,requestCode+"");
        // 上报点击地址
        AdReporter.postClickUrls(bean, coordinate);
        // 统计上报
        AdStatisticsReporter.reportAdvEventWithPage(
                7,bean,requestCode+"",from);
        //取出原生渠道广告对象
        if("10".equals(bean.getAds().getPlatform()) && bean.getAds().getNativeADDataRef()!=null){
            LogUtil.error("parent_ad","点击广点通SDK广告");
            // The exposed flag stops the exposure from being reported twice. An ad clicked before
            // it was shown gets its exposure reported first, then the click.
            if(!bean.isExposed()){
                bean.setExposed(true);
                bean.getAds().getNativeADDataRef().onExposured(view);
                reportExposure(bean,from);
            }
            // The native object takes over the click, so none of the jump logic below runs for
            // these ads.
            bean.getAds().getNativeADDataRef().onClicked(view);
            return;
        }
        // Unlike the branch above, exposure goes through reportExposureOnce, which reports without
        // calling a native onExposured.
        if (AdTypeChecker.isPlatform8(bean)) {
            LogUtil.error("parent_ad","点击广点通api广告");
            //api广告曝光上报
            reportExposureOnce(bean,from);
            // 执行跳转
            jumpToAd(activity,view,bean,coordinate,null);
            return;
        }
        // Any ad not caught by the two checks above, including platform "10" ads without a native
        // object, ends up here.
        LogUtil.error("parent_ad","点击非广点通广告");
        openInteract(activity,bean,requestCode,null);
    }

    //上报曝光数据，避免重复
    private void reportExposureOnce(AdvBean bean,String from){
        // The same guard as onAdClick, so a direct call with an incomplete bean quietly does
        // nothing.
        if(bean==null || bean.getAds()==null){
            return;
        }
        if(!bean.isExposed()){ //如果未曝光则先进行曝光
            bean.setExposed(true);
            reportExposure(bean,from);
        }
    }

    /**
     * 处理广告跳转逻辑
     */
    public  void jumpToAd(
            ActivityInterface activity,
            View view,
            AdvBean bean,
            CoordinateBean coordinate,
            JumpListener listener
    ) {
        // Every failure path calls the listener with false when one is given. The success path
        // below never calls it.
        if (bean == null || bean.getAds() == null) {
            if (listener != null) {
                listener.jumpResult(false);
            }
            return;
        }

        String url = AdFeedParser.getLandingUrl(bean);
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.jumpResult(false);
            }
            return;
        }
        // Open mode defaults to "0" when the ad has no interaction data. Otherwise the numeric
        // mode is turned into its string form.
        String openMode = "0";
        if(bean.getAds().getInteract()!=null){
            openMode = bean.getAds().getInteract().getOpenMode()+"";
        }
        // 替换参数宏
        String parseUrl= AdUrlMacroReplacer.replaceAllMacros(
                bean.getSpace(), view, url, coordinate);
        // The ArgsBean and the Link both carry the macro-replaced URL, so whichever one the router
        // reads gets the same address.
        Link lin = new Link();
        lin.setType("2");

        ArgsBean args = new ArgsBean();
        args.setUrl(parseUrl);
        args.setOpenType(openMode);


        lin.setAdPlatform("0");
        lin.setUrl(parseUrl);
        lin.setArgs(args);
        // Uses the spaceId field rather than a parameter, so the request code is the one stored by
        // the last onAdClick or setSpaceId.
        LinkRouter.openLinkWithResult(lin, activity.getActivity(),spaceId,true);
    }

    /**
     * 打开广告交互
     */
    public static void openInteract(
            ActivityInterface activity,
            AdvBean bean,
            int requestCode,
            JumpListener listener
    ) {
        // Static, so it cannot use spaceId; the caller's requestCode is used for the order source
        // check and for routing.
        if (bean == null || bean.getAds() == null) {
            if (listener != null) {
                listener.jumpResult(false);
            }
            return;
        }
        AdvInteractBean interact = bean.getAds().getInteract();
        if (interact == null) {
            if (listener != null) {
                listener.jumpResult(false);
            }
            return;
        }
        //deepLink如果有优先deepLink
        //如果没有再取落地页
        String deepLink= interact.getDeepLink();
        // A deep link wins only when some activity can resolve it. An unresolvable or empty one
        // falls through to the landing page.
        if (!TextUtils.isEmpty(deepLink)) {
            //打开第三方app进行跳转
            Intent lIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            if (LinkRouter.isIntentResolvable(activity.getActivity(), lIntent)) {
                activity.getActivity().startActivity(lIntent);
                return;
            }
        }
        String landPage= interact.getLandPage();
        LogUtil.error("parent_ad","landPage  "+landPage);
        if (TextUtils.isEmpty(landPage)) {
            if (listener != null) {
                listener.jumpResult(false);
            }
            return;
        }
        // The landing page must be a JSON object. A plain URL that fails to parse ends the call
        // with a false result.
        JSONObject data = DataParserUtil.parseJSONObject(landPage);
        if (data == null) {
            if (listener != null) {
                listener.jumpResult(false);
            }
            return;
        }

        //isNew 为 1 时按字符串直接跳转
        if(data.containsKey("isNew")){
            Integer isNew = data.getInteger("isNew");
            // getInteger can return null for a missing or non-numeric value, so null is checked
            // before the comparison. Any value other than 1 falls through to the Link conversion.
            if(isNew!=null && isNew==1){
                JumpUtils.jumpByString(activity.getActivity(), landPage, listener);
                return;
            }
        }
        //判断其他类型跳转
        Link link = DataParserUtil.toJavaObject(data, Link.class);

        if (link ==null ) {
            if (listener != null) {
                listener.jumpResult(false);
            }
            return;
        }
        //开屏广告记录订单来源
        String platform = AdTypeChecker.getPlatform(bean);
        // Only platform "1" ads opened with REQUEST_CODE_OPENSCREEN (1001) write the order source
        // value "100" into the params cache.
        if ("1".equals(platform) && REQUEST_CODE_OPENSCREEN == requestCode) {
            AppParams.getInstance().getParamsCache().putString("order_point_source_id", "100");
        }

        // Type "4" links go to the download handler with the ad's platform and id. All other types
        // open through LinkRouter with adPlatform forced to "0".
        if ("4".equals(link.getType())) {
            handleDownload(activity.getActivity(),bean.getAds().getPlatform(),bean.getAds().getAdvertId(), link, requestCode);
        } else {
            link.setAdPlatform("0");
            LinkRouter.openLinkWithResult(link, activity.getActivity(), requestCode, true);
        }
    }

    /**
     * 处理下载类型的广告跳转
     */
    public static void handleDownload(Activity activity, String platform,int adId,Link link, int requestCode){

        // With no args there is no package or URL to act on, so it returns without a callback.
        if(link.getArgs()==null){return;}

        // An installed package is launched instead of being downloaded again.
        if (!StringUtils2.isBlank(link.getArgs().getPackageName()) && AppUtils.isPackageInstalled(activity, link.getArgs().getPackageName())) {
            AppUtils.launchApp(activity, link.getArgs().getPackageName());
            return;
        }

        try {
            if(!StringUtils2.isBlank(link.getArgs().getUrl())){
                Progress progress = ProgressDao.getInstance().get(link.getArgs().getUrl());
                // A record in status 2 or 4 has its task removed, with true passed to remove,
                // before the record is read again.
                if(progress !=null && ( progress.status == 2 || progress.status==4) ){
                    DownloadTask task = DownloadManager.getInstance().getTask(link.getArgs().getUrl());
                    if (task!=null){task.remove(true);}

                }
                // Read again because the removal above may have deleted or changed the record. A
                // stale copy would act on a task that no longer exists.
                Progress afterprogress = ProgressDao.getInstance().get(link.getArgs().getUrl());
                if (afterprogress!=null){
                    LogUtil.error("afterprogress","progress.filePath:"+afterprogress.filePath+"==="+"afterprogress.status=="+afterprogress.status);
                    // Only status 5 with a file that still exists on disk leads to installing it.
                    // Any other state goes on to the download step.
                    if(afterprogress.status==5&& MediaFileUtils.fileExists(afterprogress.filePath)) {
                        LogUtil.info("afterprogress", "afterprogress.status==" + afterprogress.status);
                        AppUtils.installApk(activity, new File(afterprogress.filePath));
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the download records are logged and dropped, and the flow still
            // reaches the download step below.
            e.printStackTrace();
        }

        // A download starts only when both the URL and the package name are present.
        if(!StringUtils2.isBlank(link.getArgs().getUrl()) && !StringUtils2.isBlank(link.getArgs().getPackageName())){
            // Request code 1001 uses downloadOnWifi with false. Every other code uses
            // downloadOrConfirm with true.
            if(REQUEST_CODE_OPENSCREEN ==requestCode){

                LogUtil.info("DownLoadService", "开屏广告apk下载");
                AdDownloadHelper.downloadOnWifi(activity,platform,adId,link, requestCode,false);


            }else {
                LogUtil.info("DownLoadService", "非开屏广告apk下载");
                AdDownloadHelper.downloadOrConfirm(activity,platform,adId,link, requestCode,true);

            }
        }
    }
    /**********************************************广告事件上报*********************************************************/
    /**
     * 上报曝光
     */
    public  void reportExposure(AdvBean bean,String from) {
        // Uses event code 5, where a click uses 7, and the space id comes from the spaceId field,
        // not a parameter.
        if (bean == null) return;
        // 记录广告曝光事件
        AdReporter.reportAdExposure(bean,spaceId+"");
        // 投放地址曝光上报
        AdReporter.postExposureUrls(bean);
        // 埋曝光点
        AdStatisticsReporter.reportAdvEventWithPage(
                5,bean,spaceId+"",from);
    }

}
