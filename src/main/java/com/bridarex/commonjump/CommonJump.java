/*
 * Handles a native jump request from an H5 page. On the UI thread, the Base64 text is decoded to
 * UTF-8 JSON, its version is compared with the installed app version, and the body's pageID
 * selects an action. Pages 101 and 102 open an invite dialog from a CommonJumpDlg created fresh
 * for each call. Pages 103 and 104 go through goToAction, which first asks checkFunctionVersion
 * whether the module needs an upgrade, then checks whether the feature is open before starting a
 * screen or showing a notice. Any exception during decoding, parsing or dispatch is caught and
 * only printed.
 */
package com.bridarex.commonjump;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.UpdateManager;
import com.bridarex.model.UpgradeModul;
import com.bridarex.pay.hybrid.util.MyLog;
import com.bridarex.utils.ToastUtils;
import com.bridarex.utils.Utility;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.webpay.WebPayActivity;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.PackageUtil;
import com.calvorix.view.BaseDialog;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * @ 类说明：H5页面调用原生跳转，内容为Base64编码的JSON
 *           {"version":"1.0.0","body":{"pageID":101,"arg":{...}}}
 *           version 高于当前app版本时提示升级
 */

public class CommonJump {
    /**
     * Kept on the instance so showDlgExpired can refuse to open a second notice while one is still
     * showing.
     */
    private BaseDialog mServiceExpireDialog;

    public void callNativeJumpTo(final String sContent,final Activity activity){
        // All work, decoding included, runs inside the posted Runnable, so this method returns
        // before the jump happens.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    String enodeString = sContent;
                    // Invalid Base64 or JSON throws and lands in the catch at the end, so the user
                    // sees nothing.
                    byte[] sRet = Base64.decode(enodeString,Base64.DEFAULT);
                    String pJson = new String(sRet,"utf-8");

                    JSONObject jsonObject = new JSONObject(pJson);
                    String version = jsonObject.optString("version");

                    if( checkVersion(version) ){

                        JSONObject jsonChild = jsonObject.optJSONObject("body");

                        // A missing body or arg object makes these lookups throw, which the catch
                        // below absorbs. A missing pageID reads as 0 and falls through to the
                        // default toast.
                        int pageID = jsonChild.optInt("pageID");
                        JSONObject jsonArg = jsonChild.optJSONObject("arg");
                        // The optional statisticId event fires before dispatch, so it is recorded
                        // even when pageID is unsupported.
                        String eventId = jsonArg.optString("statisticId");
                        if (!TextUtils.isEmpty(eventId)) {
                            ZTHStatistics.onEvent(eventId);
                        }
                        switch (pageID) {
                            case 101://邀请加入--不区分平台
                                new CommonJumpDlg().inviteJoin(activity,jsonArg);
                                break;
                            case 102://邀请安装--不区分平台
                                new CommonJumpDlg().inviteInstall(activity,jsonArg);
                                break;
                            case 103://直接跳转宝宝钱包界面--不区分平台
                                goToAction(activity, "jz011005",jsonArg);
                                break;
                            case 104://直接跳转宝宝视频界面--不区分平台
                                goToAction(activity, "jz009000",jsonArg);
                                break;
                            default:
                                ToastUtils.show("当前版本不支持跳转，请更新到最新版本");//当前app版本不支持跳转
                                break;
                        }
                    }else{
                        ToastUtils.show("当前版本不支持跳转，请更新到最新版本");//当前app版本不支持跳转
                        MyLog.i("webcall","当前app版本无法支持跳转，提示升级");
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

    }


    public void goToAction(Activity activity,String modeid, JSONObject jsonArg)
    {
        // If the module is listed for upgrade, checkFunctionVersion has already started the update
        // check and nothing else happens here.
        if( checkFunctionVersion(modeid,activity) ){
            if (SBApplication.getInstance().isOpenFun(modeid))
            {
                if ("jz009000".equals(modeid)) {
                    VideoActivity.startVideoActivity(activity);
                }
                else if ("jz011005".equals(modeid)) {
                    WebPayActivity.startCommonJump(activity,jsonArg);
                }
            }
            else
            {
                // When the feature is not open, the two modules differ: the one that would start
                // VideoActivity shows a toast, and the one that would start WebPayActivity shows
                // the expired-service dialog.
                if ("jz009000".equals(modeid)) {
                    ToastUtils.show("您所在的学校尚未开通宝宝视频，敬请期待！");
                }
                else if ("jz011005".equals(modeid)) {
                    showDlgExpired(activity);
                }
            }
        }
    }
    /**
     * Returns true (proceed) when there is no update info, the upgrade list is empty, or no
     * entry's id equals moduleId. On the first matching entry it calls checkUpdateModul for it and
     * returns false.
     */
    public boolean checkFunctionVersion(String moduleId, Activity activity) {
        boolean bRet = true ;
        if (UpdateManager.getInstance(activity).getUpdateInfo()==null ||
                UpdateManager.getInstance(activity).getUpdateInfo().getUpgrademoduls()==null
                || UpdateManager.getInstance(activity).getUpdateInfo().getUpgrademoduls().size()==0) {
            return bRet;
        }

        List<UpgradeModul> moduls = UpdateManager.getInstance(activity).getUpdateInfo().getUpgrademoduls();
        for (UpgradeModul modul : moduls) {
            if (modul.getModulid().equals(moduleId)) {
                UpdateManager.getInstance(activity).checkUpdateModul(modul);
                return false;
            }
        }
        return bRet;
    }
    private void showDlgExpired(final Activity activity){

        // Returns without building a new dialog while the previous one is still visible.
        if (mServiceExpireDialog != null && mServiceExpireDialog.isShowing())
            return;

        final BaseDialog.Builder mBuilder = new BaseDialog.Builder(activity);

        mBuilder.setTitle(R.string.familydetails_notice_dlg_content2)
                .setPositiveTextColor(activity.getResources().getColor(R.color.colorAccent))
                .setPrimaryTextColor(activity.getResources().getColor(R.color.font_6))
                .setCancelable(false)
                .setShowTitle(true)
                .setPositiveButton(R.string.familydetails_notice_dlg_lxyey, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The dialog is dismissed before dialing. Any exception while reading the
                        // school phone falls back to the same tip toast used for an empty number.
                        if (mServiceExpireDialog != null)
                            mServiceExpireDialog.dismiss();
                        try {
                            String phonenum = SBApplication.getUserManager().getSchoolInfo().getSchooltel();
                            // Only a non-empty result of Utility.filterUnNumber opens the dialer
                            // with a tel: URI; ACTION_DIAL only fills in the number and does not
                            // place the call.
                            phonenum = Utility.filterUnNumber(phonenum);

                            if (!TextUtils.isEmpty(phonenum)) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                        + phonenum));
                                activity.startActivity(intent);
                            } else {
                                com.calvorix.util.ToastUtil.show(activity, R.string.familydetails_notice_dlg_tips);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            com.calvorix.util.ToastUtil.show(activity, R.string.familydetails_notice_dlg_tips);
                        }
                    }
                });

        mServiceExpireDialog = mBuilder.show();


    }
    /**
     * Compares dotted numeric versions part by part, treating missing app parts as 0. For required
     * "1.2.0" against app "1.10.3", 1 equals 1, then 2 < 10 breaks out and returns true. For
     * required "1.2.1" against app "1.2", the third part compares 1 with 0 and returns false.
     * Equal versions run to the end and return true.
     */
    private boolean checkVersion(String version){
        String []requiredParts = version.split("\\.");
        String []appParts = PackageUtil.getVerName(SBApplication.getInstance()).split("\\.");

        for(int i = 0 ; i < requiredParts.length; i++){
            // A non-numeric part throws NumberFormatException, which propagates to the catch in
            // callNativeJumpTo, so no jump happens.
            int requiredField = Integer.parseInt(requiredParts[i]);
            int appField = 0;
            if( i < appParts.length)
            {
                appField = Integer.parseInt(appParts[i]);
            }

            if( requiredField > appField)
            {
                return false;
            }
            else if(requiredField != appField)
            {
                break;
            }
        }

        return true;
    }
}
