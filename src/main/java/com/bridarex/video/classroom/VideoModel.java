/*
 * Loads the data the main video page needs and hands each result to a MainThreadValueCallback.
 * Most methods send one VideoApi request. Their handler wraps the HttpTask in a ResponseWrapper
 * and dispatches either the parsed object or the response code and message. Apart from the
 * VideoApi instance, the only state is bannerList. loadBottomAD fills it from a background task,
 * and getBottomADItem later reads it by index, so that index means a position in the URL list that
 * loadBottomAD delivered. parseHeartInfo stands apart and turns a fastjson response into a
 * HeartInfo.
 */
package com.bridarex.video.classroom;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.bridarex.adver.AdvertManager;
import com.bridarex.adver.bean.Advertisement;
import com.bridarex.adver.bean.Bannerre;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.pay.util.thread.TaskExecutor;
import com.bridarex.school.adapter.VideoAd;
import com.bridarex.school.adapter.VideoCouponNotUseTip;
import com.bridarex.school.adapter.VideoPageConfigInfo;
import com.bridarex.video.VideoApi;
import com.bridarex.video.bean.HeartInfo;
import com.bridarex.video.bean.LiveBottomPayBtn;
import com.bridarex.video.contract.VideoContract;
import com.bridarex.video.live.bean.RetCameras;
import com.bridarex.video.webpay.InviteFamilyBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.utils.DataParserUtil;

import java.util.ArrayList;

public class VideoModel extends BaseParentModel implements VideoContract.IModel {
    /**
     * One VideoApi instance shared by every request method below.
     */
    private VideoApi api = new VideoApi();
    /**
     * Usable banners from the last loadBottomAD that found any. It is null before that. A later
     * load that finds none leaves the old list in place, because it is only assigned when the
     * filtered list is non-empty.
     */
    private ArrayList<Bannerre> bannerList;

    @Override
    public Bannerre getBottomADItem(int index) {
        // Any exception is printed and null is returned. That covers a list not yet loaded and an
        // index out of range, e.g. index 3 when two banners are stored.
        Bannerre result = null;
        try {
            result = bannerList.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void loadBottomAD(final MainThreadValueCallback<ArrayList<String>> callback) {
        // The advert lookup runs on the TaskExecutor thread. The MainThreadValueCallback is what
        // brings the result back to the main thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Asks AdvertManager for the advert under a fixed position key; a successful reply
                // arrives as an Advertisement and is filtered by handleAdvertisement.
                AdvertManager.getInstance().getAdvertisement("jzsp02", new ValueCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleAdvertisement((Advertisement)data);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {

                    }

                    public void handleAdvertisement(Advertisement advertisement) {
                        // Stays true unless at least one banner has an image. A null advert, a
                        // null banner list or banners that all lack adsbanner each end in exactly
                        // one dispatch of null.
                        boolean toNull = true;
                        if (advertisement != null) {
                            ArrayList<Bannerre> bannerreList = advertisement.getBannerres();
                            if (bannerreList != null) {
                                ArrayList<String> urlList = new ArrayList();
                                ArrayList<Bannerre> finalBannerList = new ArrayList();
                                for (Bannerre item : bannerreList) {
                                    // Skips null items and items with an empty adsbanner. Both
                                    // lists are appended together, so position i in the URL list
                                    // is position i in bannerList. E.g. [A(url a), B(""), C(url
                                    // c)] gives URLs [a, c] and banners [A, C], and
                                    // getBottomADItem(1) then returns C.
                                    if (item != null && !TextUtils.isEmpty(item.getAdsbanner())) {
                                        urlList.add(item.getAdsbanner());
                                        finalBannerList.add(item);
                                    }
                                }
                                if (!finalBannerList.isEmpty()) {
                                    // Stored before dispatching, so whoever receives the URLs can
                                    // already call getBottomADItem with their positions.
                                    bannerList = finalBannerList;
                                    callback.dispatchSuccess(urlList);
                                    toNull = false;
                                }
                            }
                        }

                        if (toNull) {
                            callback.dispatchSuccess(null);
                        }
                    }
                });
            }
        });

    }


    /**
     * Returns null when the response has no "body" object. Otherwise it returns a new HeartInfo
     * filled field by field. If reading a field throws, the exception is printed and the partly
     * filled object is still returned, with the later fields left unset.
     */
    public HeartInfo parseHeartInfo(JSONObject jsonObject){
        HeartInfo heartInfo=null;
        JSONObject jsonbody = DataParserUtil.getJSONObject(jsonObject, "body");
        if(jsonbody==null){
          return null;
        }else {
            heartInfo = new HeartInfo();
            try {
                heartInfo.setShow(jsonbody.getBoolean("showed"));
                heartInfo.setCount(jsonbody.getInteger("lefttimes"));
                heartInfo.setClickTips(jsonbody.getString("showerror"));
                heartInfo.setClickToBuy(jsonbody.getBoolean("jumptopay"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return heartInfo;
    }

    @Override
    public void getInviteFamilyShareId(String invitationid, final MainThreadValueCallback<InviteFamilyBean> callback) {
        // Built on OkResponse, so the handler reads the raw Gson tree itself and maps its "body"
        // object into InviteFamilyBean with Gson. A failed response is reported as code 0 with the
        // server message. An exception, such as a missing body, is reported as code 0 with the
        // exception message.
        api.inviteParent(invitationid, new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask httpTask) {
                try {
                    ResponseWrapper responseWrapper = new ResponseWrapper(httpTask);
                    if (responseWrapper.isSuccess()) {
                        JsonObject jsonObject = responseWrapper.getResponse().mJson.getAsJsonObject("body");
                        InviteFamilyBean data = new Gson().fromJson(jsonObject.toString(), new TypeToken<InviteFamilyBean>() {
                        }.getType());
                        callback.dispatchSuccess(data);
                    } else {
                        callback.dispatchError(0, responseWrapper.getResponse().msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.dispatchError(0, e.getMessage());
                }
            }
        });
    }

    @Override
    public void getVideoAd(final MainThreadValueCallback<VideoAd> callback) {
        // ObjResponse(VideoAd.class) parses the reply into a VideoAd, which getObject returns and
        // is cast back. On failure the response code is turned into an int and sent with the
        // message. An exception inside the handler is only printed, and then the callback gets
        // neither success nor error.
        api.fetchCameras(new HttpTaskHandler(new ObjResponse(VideoAd.class)) {
            @Override
            public void execute(HttpTask httpTask) {
                try {
                    ResponseWrapper responseWrapper = new ResponseWrapper(httpTask);
                    if (responseWrapper.isSuccess()) {
                        VideoAd data = (VideoAd) responseWrapper.getObject();
                        callback.dispatchSuccess(data);
                    } else {
                        callback.dispatchError(Integer.valueOf(responseWrapper.asObjResponse().mCode).intValue(), responseWrapper.asObjResponse().msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getConfigInfo(final MainThreadValueCallback<VideoPageConfigInfo> callback) {
        // Same request shape as getVideoAd, but through fetchVideoSettings, and the reply is
        // parsed into VideoPageConfigInfo.
        api.fetchVideoSettings(new HttpTaskHandler(new ObjResponse(VideoPageConfigInfo.class)) {
            @Override
            public void execute(HttpTask httpTask) {
                try {
                    ResponseWrapper responseWrapper = new ResponseWrapper(httpTask);
                    if (responseWrapper.isSuccess()) {
                        VideoPageConfigInfo data = (VideoPageConfigInfo) responseWrapper.getObject();
                        callback.dispatchSuccess(data);
                    } else {
                        callback.dispatchError(Integer.valueOf(responseWrapper.asObjResponse().mCode).intValue(), responseWrapper.asObjResponse().msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getVideoCouponNotUseTip(String schoolid, String type, final MainThreadValueCallback<VideoCouponNotUseTip> callback) {
        // Sends the school id and type with the request and parses the reply into
        // VideoCouponNotUseTip; success and failure are dispatched as in getVideoAd.
        api.fetchCoupons(schoolid, type, new HttpTaskHandler(new ObjResponse(VideoCouponNotUseTip.class)) {
            @Override
            public void execute(HttpTask httpTask) {
                try {
                    ResponseWrapper responseWrapper = new ResponseWrapper(httpTask);
                    if (responseWrapper.isSuccess()) {
                        VideoCouponNotUseTip data = (VideoCouponNotUseTip) responseWrapper.getObject();
                        callback.dispatchSuccess(data);
                    } else {
                        callback.dispatchError(Integer.valueOf(responseWrapper.asObjResponse().mCode).intValue(), responseWrapper.asObjResponse().msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void closeVideoCouponNotUseTip(String schoolid, String type, final MainThreadValueCallback callback) {
        // The reply carries no object, so success is signalled by dispatching an empty string. The
        // error path reads getResponse rather than asObjResponse because this handler was built
        // with OkResponse.
        api.fetchCouponUsage(schoolid, type, new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask httpTask) {
                try {
                    ResponseWrapper responseWrapper = new ResponseWrapper(httpTask);
                    if (responseWrapper.isSuccess()) {
                        callback.dispatchSuccess("");
                    } else {
                        callback.dispatchError(Integer.valueOf(responseWrapper.getResponse().mCode).intValue(), responseWrapper.getResponse().msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadVideoList(final MainThreadValueCallback<RetCameras> callback) {
        // Uses an IntegralRequestTask typed to RetCameras instead of an HttpTaskHandler, so
        // parsing happens in the task and the overrides receive either a RetCameras or a
        // ResultBean2.
        api.fetchVideo(new IntegralRequestTask<RetCameras>(RetCameras.class) {
            @Override
            public boolean hasCanceled() {
                // Reports that the task is never canceled, so every result or failure reaches the
                // overrides below.
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 taskResult) {
                callback.dispatchError(taskResult.getCode(), taskResult.getMsg());
            }

            @Override
            public void onResult(RetCameras data) {
                // The base onResult runs first. A null RetCameras is then reported as an error
                // with code 0 and an empty message, so callers do not receive null through
                // dispatchSuccess.
                super.onResult(data);
                try {
                    if (data != null) {
                        callback.dispatchSuccess(data);
                    } else {
                        callback.dispatchError(0, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getLiveBottomPayBtn(final MainThreadValueCallback<LiveBottomPayBtn> callback) {
        // Same request shape as getVideoAd, through fetchVideoConfig, with the reply parsed into
        // LiveBottomPayBtn.
        api.fetchVideoConfig(new HttpTaskHandler(new ObjResponse(LiveBottomPayBtn.class)) {
            @Override
            public void execute(HttpTask httpTask) {
                try {
                    ResponseWrapper responseWrapper = new ResponseWrapper(httpTask);
                    if (responseWrapper.isSuccess()) {
                        LiveBottomPayBtn data = (LiveBottomPayBtn) responseWrapper.getObject();
                        callback.dispatchSuccess(data);
                    } else {
                        callback.dispatchError(Integer.valueOf(responseWrapper.asObjResponse().mCode).intValue(), responseWrapper.asObjResponse().msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
