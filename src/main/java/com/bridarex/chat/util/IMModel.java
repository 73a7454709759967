/*
 * Stores IM login ids and passwords for the HX and TX accounts in the app's default
 * SharedPreferences, and fetches class group settings from the server. requestIMConfigInfo saves
 * the refresh period and close tip through Remember and the invite limit hint through
 * IMConfigRecorder; the getters read the first two back with defaults. joinClassGroupIfNeed calls
 * the server only while IMConfigRecorder reports no join. It records the join on success and
 * starts ClassGroupMgr data setup when the server says the group was not initialized before. Both
 * requests answer asynchronously through HttpBack and print and drop any failure.
 */
package com.bridarex.chat.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.classgroup.ClassGroupMgr;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.im.chat.utils.IMConfigRecorder;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.http.HttpResultModel;
import com.calvorix.util.Remember;

import org.json.JSONObject;

public class IMModel {

    private static IMModel self = null;
    private static final String PREF_HX_USERNAME = "username";
    private static final String PREF_HX_PWD = "pwd";
    private static final String PREF_TX_USERNAME = "g_im_tx_username";
    private static final String PREF_TX_PWD = "g_im_tx_pwd";

    /**
     * Lazily creates the shared instance; the second null check inside the class lock keeps two
     * racing threads from each building one.
     */
    public static IMModel getInstance(){
        if(self == null){
            synchronized (IMModel.class){
                if(self == null){
                    self = new IMModel();
                }
            }
        }
        return self;
    }

    /**
     * Removes all four credential keys in a single commit, prints and ignores any failure, and
     * returns this so calls can be chained.
     */
    public IMModel clearUserInfo(){
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SBApplication.getInstance());
            SharedPreferences.Editor editor = settings.edit();
            editor.remove(PREF_HX_USERNAME);
            editor.remove(PREF_HX_PWD);
            editor.remove(PREF_TX_USERNAME);
            editor.remove(PREF_TX_PWD);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 保存环信id
     */
    public boolean saveHXId(String id){
        return recordString(PREF_HX_USERNAME,id);
    }

    public String getHXId(){
        return loadString(PREF_HX_USERNAME);
    }

    public boolean saveHXPassword(String pwd){
        return recordString(PREF_HX_PWD,pwd);
    }

    public String getHXPassword(){
        return loadString(PREF_HX_PWD);
    }

    public boolean saveTXId(String id){
        return recordString(PREF_TX_USERNAME,id);
    }

    public String getTXId(){
        return loadString(PREF_TX_USERNAME);
    }

    public boolean saveTXPassword(String pwd){
        return recordString(PREF_TX_PWD,pwd);
    }

    public String getTXPassword(){
        return loadString(PREF_TX_PWD);
    }

    /**
     * Returns null when the key was never saved or has been removed by clearUserInfo.
     */
    private String loadString(String spKey){
        SharedPreferences defaultSP = PreferenceManager.getDefaultSharedPreferences(SBApplication.getInstance());
        return defaultSP.getString(spKey,null);
    }

    /**
     * Writes synchronously with commit, so the boolean returned by every save method reports
     * whether the value reached storage.
     */
    private boolean recordString(String spKey,String str){
        SharedPreferences defaultSP = PreferenceManager.getDefaultSharedPreferences(SBApplication.getInstance());
        return defaultSP.edit().putString(spKey,str).commit();
    }

    public long getPeriodRefreshClassGroup(){
        // The period is stored in seconds and returned in milliseconds; with nothing stored the
        // default 5*60 = 300 seconds gives 300000.
        return Remember.getLong("im_period_rcg",5*60) * 1000;
    }

    /**
     * Zero or negative values delete the key instead of storing it, so getPeriodRefreshClassGroup
     * falls back to its 300 second default.
     */
    private void setPeriodRefreshClassGroup(long second){
        if (second > 0)
            Remember.putLong("im_period_rcg",second);
        else
            Remember.remove("im_period_rcg");
    }

    public String getTipCloseClassGroup(){
        return Remember.getString("im_tips_ccg","班级群已被学校关闭使用");
    }

    /**
     * An empty or null tip deletes the key, so getTipCloseClassGroup returns its built-in default
     * text again.
     */
    private void setTipCloseClassGroup(String tips){
        if (TextUtils.isEmpty(tips))
            Remember.remove("im_tips_ccg");
        else
            Remember.putString("im_tips_ccg",tips);
    }

    public void requestIMConfigInfo(){
        XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10525, "v1.0");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel response) {
                try {
                    ResultHelper helper = new ResultHelper(response);
                    OkResponse okResponse = helper.getOkResponse();
                    // Only a response whose code equals "10000" is applied; calling equals on the
                    // literal keeps a null code from throwing.
                    if ("10000".equals(okResponse.mCode)) {
                        JSONObject jsonObject = new JSONObject(okResponse.mBody.toString());
                        // optInt yields 0 when the field is absent, which clears any stored
                        // period; likewise a missing tip clears the stored tip on the next line.
                        setPeriodRefreshClassGroup(jsonObject.optInt("refreshclassgrouptimer",0));
                        setTipCloseClassGroup(jsonObject.optString("classgroupclosetip",null));
                        IMConfigRecorder.recordInviteLimitHint(jsonObject.optString("inviteLimitHint",null));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void joinClassGroupIfNeed(){
        // The request is skipped once a join has been recorded, so it is only sent until one call
        // succeeds.
        if (!IMConfigRecorder.isJoinedClassGroup()){
            XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10530, "v1.0");
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, new HttpBack(new OkResponse()) {
                @Override
                public void onResponse(HttpResultModel response) {
                    try {
                        ResultHelper helper = new ResultHelper(response);
                        OkResponse okResponse = helper.getOkResponse();
                        if ("10000".equals(okResponse.mCode)) {
                            IMConfigRecorder.recordJoinedClassGroup(true);
                            JSONObject jsonObject = new JSONObject(okResponse.mBody.toString());
                            // The join is recorded before this read, so if initializedBefore is
                            // missing, getBoolean throws into the catch with the join kept and no
                            // data setup run.
                            if(!jsonObject.getBoolean("initializedBefore")){
                                ClassGroupMgr.getInstance().initClassGroupData();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
