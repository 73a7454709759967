/*
 * Holds the video screen's client-side state and turns server responses into typed results for the
 * UI. Each load method sends a request through one NetWork instance, checks success, parses the
 * body and reports through ValuePostCallback's postUISuccess or postUIError. Some state is fed
 * back by callers: setHeartInfo stores heart data that loadHeartInfo only returns, and
 * setArrention/setRanking supply the values loadRiseRanking sends. loadBottomAD alone runs on a
 * pool thread and caches the banners that getBottomADItem indexes.
 */
package com.bridarex.video;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridarex.adver.AdvertiseManager;
import com.bridarex.adver.bean.Advertisement;
import com.bridarex.adver.bean.Bannerre;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.chat.util.listener.ValuePostCallback;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.pay.hybrid.util.ThreadPoolManager;
import com.bridarex.school.adapter.VideoAd;
import com.bridarex.video.bean.BabyRanking;
import com.bridarex.video.bean.HeartInfo;
import com.bridarex.video.bean.RiseRanking;
import com.bridarex.video.webpay.InviteFamilyBean;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoModel implements IVideoModel {


    private NetWork mNetWork = new NetWork();

    /**
     * Null until setHeartInfo is called; the heart getters then fall back to 0, "" and false.
     */
    private HeartInfo heartInfo;


    /**
     * Sent with ranking by loadRiseRanking; both stay 0 until their setters are called.
     */
    private int arrention;

    private int ranking;

    /**
     * Null until loadBottomAD finds at least one banner with a non-empty image, then replaced as a
     * whole; it stays parallel to the URL list posted to the callback, so a list position maps to
     * the same banner here.
     */
    private ArrayList<Bannerre> bottomBanners;

    @Override
    public int getHeartCount() {
        return heartInfo == null ? 0 : heartInfo.getCount();

    }

    @Override
    public void setHeartCount(int heartCount) {
        if (null != heartInfo)
            heartInfo.setCount(heartCount);
    }

    @Override
    public String getClickHeartTips() {
        return heartInfo == null ? "" : heartInfo.getClickTips();
    }

    @Override
    public boolean clickHeartToBuy() {
        return  (heartInfo!=null && heartInfo.isClickToBuy());
    }


    @Override
    public void setHeartInfo(HeartInfo heartInfo) {
        this.heartInfo = heartInfo;
    }

    @Override
    public int getArrention() {
        return arrention;
    }

    /**
     * Returns this so calls chain, e.g. setArrention(5).setRanking(3) before loadRiseRanking.
     */
    @Override
    public VideoModel setArrention(int arrention) {
        this.arrention = arrention;
        return this;
    }


    @Override
    public int getRanking() {
        return ranking;
    }

    @Override
    public VideoModel setRanking(int ranking) {
        this.ranking = ranking;
        return this;
    }

    @Override
    public Bannerre getBottomADItem(int position) {
        // Returns null both when no banners are loaded, since the null list throws inside the try,
        // and when position is out of range.
        Bannerre item = null;
        try {
            item = bottomBanners.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    private String getSchoolId() {
        // Falls back to "" if any step of the chain throws, such as missing school info; the
        // ranking request is then sent with an empty id.
        String id = "";
        try {
            id = SBApplication.getUserManager().getSchoolInfo().getSchoolid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    private String getStudentId() {
        String id = "";
        try {
            id = SBApplication.getUserManager().getBabyInfo().getStudentid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 底部广告位jzsp02
     */
    @Override
    public void loadBottomAD(final ValuePostCallback<ArrayList<String>> callback) {

        // The lookup runs on a pool thread; results reach the UI through postUISuccess.
        ThreadPoolManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                AdvertiseManager.getInstance().getAdvertisementByAdscode("jzsp02", new ValueCallback<Advertisement>() {
                    @Override
                    public void onSuccess(Advertisement advertisement) {
                        // Ensures the callback gets exactly one success call: the URL list if any
                        // banner qualifies, otherwise null.
                        boolean isCallBack = true;
                        if (advertisement != null) {
                            ArrayList<Bannerre> resultlist = advertisement.getBannerres();
                            if (resultlist != null) {
                                ArrayList<String> arrayList = new ArrayList<>();
                                ArrayList<Bannerre> tempBanners = new ArrayList<>();
                                // Skips null banners and banners with an empty image, e.g. three
                                // entries of which one is null and one has an empty image yield a
                                // one-item list.
                                for (Bannerre value : resultlist) {
                                    if (value != null && !TextUtils.isEmpty(value.getAdsbanner())) {
                                        arrayList.add(value.getAdsbanner());
                                        tempBanners.add(value);
                                    }
                                }
                                if (!tempBanners.isEmpty()) {
                                    bottomBanners = tempBanners;
                                    callback.postUISuccess(arrayList);
                                    isCallBack = false;
                                }
                            }

                        }
                        if (isCallBack) {
                            callback.postUISuccess(null);
                        }
                    }

                    // Empty, so on an ad lookup error the callback is never called.
                    @Override
                    public void onError(int code, String content) {

                    }
                });
            }
        });


    }

    @Override
    public void loadBabyRanking(final ValuePostCallback<BabyRanking> callback) {

        mNetWork.getBabyRanking(getSchoolId(), getStudentId(), new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                try {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    OkResponse baseResult = resultHelper.getOkResponse();
                    // The literal goes first so a null mCode compares false instead of throwing.
                    if ("10000".equals(baseResult.mCode)) {

                        // The body is serialized to a string and reparsed as JSONObject; a parse
                        // failure falls to the catch, which posts the generic data-error message.
                        JSONObject data = new JSONObject(baseResult.mBody.toString());

                        BabyRanking babyRanking = BabyRanking.parse(data);
                        if (babyRanking != null) {
                            callback.postUISuccess(babyRanking);
                        } else {
                            // parse may return null, which is reported as an error rather than
                            // posted as a success.
                            callback.postUIError(0, "数据异常");
                        }

                    } else {
                        callback.postUIError(0, baseResult.msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.postUIError(0, "数据异常");
                }
            }


        });
    }


    @Override
    public void loadHeartInfo(final ValuePostCallback<HeartInfo> callback) {

        mNetWork.getHeartInfo(new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                try {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    OkResponse baseResult = resultHelper.getOkResponse();
                    if ("10000".equals(baseResult.mCode)) {

                        JSONObject data = new JSONObject(baseResult.mBody.toString());

                        // Built fresh and not stored in the heartInfo field; the heart getters see
                        // it only after setHeartInfo.
                        HeartInfo heartInfo = new HeartInfo();

                        // Missing keys default to not shown, 0 left, not buy-on-click, and an
                        // empty tip, since optString returns "" for an absent key.
                        heartInfo.setShow(data.optBoolean("showed", false));
                        heartInfo.setCount(data.optInt("lefttimes", 0));
                        heartInfo.setClickTips(data.optString("showerror"));
                        heartInfo.setClickToBuy(data.optBoolean("jumptopay", false));

                        callback.postUISuccess(heartInfo);

                    } else {
                        callback.postUIError(0, baseResult.msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
    }

    @Override
    public void addAttention(final ValuePostCallback<Integer> callback) {
        mNetWork.addAttention(new HttpBack(new OkResponse()) {
            @Override

            public void onResponse(HttpResultModel resultModel) {
                try {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    OkResponse baseResult = resultHelper.getOkResponse();
                    if ("10000".equals(baseResult.mCode)) {

                        JSONObject data = new JSONObject(baseResult.mBody.toString());

                        // The response's lefttimes is posted as the remaining count, 0 if the key
                        // is absent.
                        int count = data.optInt("lefttimes", 0);
                        callback.postUISuccess(count);

                    } else {

                        callback.postUIError(0, baseResult.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.postUIError(0, "数据异常");
                }
            }
        });
    }


    @Override
    public void loadRiseRanking(final ValuePostCallback<RiseRanking> callback) {
        // Reads the arrention and ranking fields at call time, so they must be set beforehand to
        // send anything but 0.
        mNetWork.getRiseRanking(getArrention(), getRanking(), new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                try {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    OkResponse baseResult = resultHelper.getOkResponse();
                    if ("10000".equals(baseResult.mCode)) {

                        JSONObject data = new JSONObject(baseResult.mBody.toString());

                        RiseRanking riseRanking = RiseRanking.parse(data);
                        if (riseRanking != null) {
                            callback.postUISuccess(riseRanking);
                        } else {

                            callback.postUIError(0, "数据异常");
                        }

                    } else {
                        callback.postUIError(0, baseResult.msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.postUIError(0, "数据异常");
                }
            }

        });
    }

    @Override
    public void getInviteFamilyShareId(String type,final ValuePostCallback<InviteFamilyBean> callback) {
        mNetWork.getInviteFamilyShareId(type, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel resultModel) {
                try {
                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    // Success is decided by isRequestSuccess here, not by comparing mCode to
                    // "10000".
                    if(resultHelper.isRequestSuccess()) {
                        // The "body" object is taken from the raw JSON and mapped to
                        // InviteFamilyBean by Gson; a missing body throws and is reported as the
                        // generic data-error message.
                        InviteFamilyBean familyBean = new Gson().fromJson(resultHelper.getOkResponse().mJson.getAsJsonObject("body").toString(), new TypeToken<InviteFamilyBean>() {
                        }.getType());
                        callback.postUISuccess(familyBean);
                    }else{
                        callback.postUIError(0,resultHelper.getOkResponse().msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.postUIError(0, "数据异常");
                }
            }

        });

    }

    @Override
    public void getVideoAd(final ValuePostCallback<VideoAd> callback) {
        // Uses ObjResponse bound to VideoAd, so the parsed object comes from getObj rather than
        // manual JSON parsing.
        mNetWork.getVideoAd(new HttpBack(new ObjResponse<VideoAd>(VideoAd.class)) {

            @Override
            public void onResponse(HttpResultModel resultModel) {
                try {

                    ResultHelper resultHelper = new ResultHelper(resultModel);
                    if (resultHelper.isRequestSuccess()) {
                        VideoAd itemAd = (VideoAd) resultHelper.getObj();
                        callback.postUISuccess(itemAd);
                    } else {
                        // The error code is parsed from mCode; a non-numeric code throws
                        // NumberFormatException, and the catch below only prints it, so the
                        // callback then gets no call.
                        callback.postUIError(Integer.valueOf(resultHelper.getObjResponse().mCode),resultHelper.getObjResponse().msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
