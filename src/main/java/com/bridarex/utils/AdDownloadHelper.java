/*
 * Starts ad app downloads by handing an AdDownloadInfo to AdDownLoadService, and records an ad
 * click statistic for the ad's space. downloadOnWifi and downloadOrConfirm read the URL, app name
 * and package name from the Link's args, and both end in startDownload, which needs a network
 * connection. Off Wi-Fi, downloadOnWifi skips the download, while downloadOrConfirm asks first
 * through a dialog. startDownload shows a toast, calls trackAdClick, which maps the space id to
 * page labels for sendAdvStat, and then starts the service.
 */
package com.bridarex.utils;

import android.content.Context;
import android.content.Intent;

import com.bridarex.R;
import com.bridarex.login.bean.AdDownloadInfo;
import com.bridarex.login.ui.service.AdDownLoadService;
import com.bridarex.widget.dialog.ConfirmDialog2;
import com.bridarex.widget.dialog.ConfirmDialogListener;
import com.elraro.trunk.libflog.statistical.bean.AdvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.bean.Link;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.szyad.constant.AdsConstant;

public class AdDownloadHelper {

    public static String adDownloadTag = "addownload";

    /**
     * Maps the space id to the page and location labels of the statistic; the ad location and page
     * id are always empty. A space id that no branch matches records nothing, though the download
     * still goes ahead. Example: 1007 sends page "discover" with location "feed".
     */
    private static void trackAdClick(int adId, String platform, int spaceId)
    {
        if(1001 == spaceId)
            sendAdvStat("","start","","",adId,platform,spaceId);
        else if(1007 == spaceId)
            sendAdvStat("","discover","","feed",adId,platform,spaceId);
        else if(1008 == spaceId)
            sendAdvStat("","article","","recommend",adId,platform,spaceId);
        else if(1024 == spaceId)
            sendAdvStat("","school","","feed",adId,platform,spaceId);
        else if(1023 == spaceId)
            sendAdvStat("","school","","focus",adId,platform,spaceId);
        else if(1021 == spaceId)
            sendAdvStat("","home","","",adId,platform,spaceId);
        else if(AdsConstant.SPACE_ID_GROWTH_LABEL == spaceId)
            sendAdvStat("","growth_label","","",adId,platform,spaceId);
    }

    /**
     * Builds one click record with the fixed status "21" and zero stay time. Numeric ids become
     * strings, so space 1008 is sent as "1008". The record goes to SzyCount's default instance.
     */
    private static void sendAdvStat(String adLocation, String fPage, String fPageId, String location,
                                         int adId, String platform, int spaceId){
        AdvBean advBean=new AdvBean();

        advBean.setStatus("21");

        advBean.setStay_time(0.0f);
        advBean.setSpace_id(spaceId+"");
        advBean.setAd_platform(platform);
        advBean.setAd_id(adId+"");

        advBean.setAd_location(adLocation);

        advBean.setF_page(fPage);
        advBean.setF_page_id(fPageId);
        advBean.setF_page_location(location);
        SzyCount.getDefault().addAdvCount(advBean);
    }

	public static void downloadOnWifi(Context context, String platform, int id, Link avd, int space, boolean powerOff)
	{
        // The download starts only on Wi-Fi and context is non-null.
        // Otherwise the call does nothing. avd.getArgs() must be non-null.
        if(context!=null && Utility.isWifi(context))
        {
            LogUtil.info("DownLoadService", "有连wifi开始下载");
            startDownload(context, avd.getArgs().getUrl(), avd.getArgs().getAppName(), avd.getArgs().getPackageName(), id, platform, space, powerOff);
        }
	}

	/**
	 * Unlike downloadOnWifi, this method does not check context for null. On Wi-Fi the download
	 * starts at once, with no dialog.
	 */
	public static void downloadOrConfirm(final Context context, final String platform, final int id, final Link avd, final int space, final boolean powerOff){
        // Off Wi-Fi, a confirm dialog appears. Only the right button starts
        // the download; the left button does nothing.
        if(!Utility.isWifi(context)) {
            LogUtil.info("DownLoadService", "非开屏的广告apk下载");
            new ConfirmDialog2(context, new ConfirmDialogListener() {
                @Override
                public void onRight(int operator, boolean hasRemind) {
                    // Runs only after the user taps the right button, so the Link's args are read
                    // at that point, not when the dialog opens.
                    startDownload(context, avd.getArgs().getUrl(), avd.getArgs().getAppName(), avd.getArgs().getPackageName(), id, platform, space, powerOff);
                }

                @Override
                public void onLeft(int operator, boolean hasRemind) {
                }
            }).showDialog(R.string.notwifi_remind);
            return;
        } else {
            startDownload(context, avd.getArgs().getUrl(), avd.getArgs().getAppName(), avd.getArgs().getPackageName(), id, platform, space, powerOff);
         }

    }

    public static void startDownload(Context context, String url, String appName, String packageName, int id, String platform, int space, boolean mPowerOffAd) {
        // Nothing happens while there is no network: no toast, no statistic and no
        // service start.
        if (Utility.isNetworkConnected(context)) {
            LogUtil.info("DownLoadService", "有网开始下载");
            if(Utility.isNetworkConnected(context))
            {
                // The toast and the click statistic come before the service start, so the click is
                // counted as soon as the intent is built.
                ToastUtils.showToast(context,context.getResources().getString(R.string.ad_download_hint));
                //统计广告点击
                trackAdClick(id, platform, space);

                // The service gets the action "DOWNLOAD_START" and the whole download description
                // under the extra key "adDownloadInfo"; the service has to look for these same
                // names.
                Intent service = new Intent(context, AdDownLoadService.class);
                service.setAction("DOWNLOAD_START");
                AdDownloadInfo downloadInfo = new AdDownloadInfo();
                downloadInfo.setAdvertId(id);
                downloadInfo.setPlatform(platform);
                downloadInfo.setSpaceId(space);
                downloadInfo.setUrl(url);
                downloadInfo.setPackageName(packageName);
                downloadInfo.setAppName(appName);
                service.putExtra("adDownloadInfo", downloadInfo);
                context.startService(service);
            }
        }
    }

}
