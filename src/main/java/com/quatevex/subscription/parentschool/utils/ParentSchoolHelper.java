/*
 * Keeps one shared helper that owns a lazily built ParentSchoolNetWork and fetches the message-tab
 * red-point data. When a response arrives, the message's push time, formatted time and title are
 * saved in Remember under keys suffixed with the current user id. They are saved only when the
 * push time is later than the stored last view time. The registered red-point view, if any, is
 * then given the result.
 */
package com.quatevex.subscription.parentschool.utils;

import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.calvorix.util.Remember;
import com.quatevex.subscription.http.ObjResponse;
import com.quatevex.subscription.http.ResultHelper;
import com.quatevex.subscription.parentschool.http.ParentSchoolNetWork;
import com.quatevex.subscription.parentschool.model.ParentSchoolMessageTabRedPoint;
import com.quatevex.subscription.parentschool.presenter.ParentSchoolContract;
import com.quatevex.subscription.utils.ParentSchoolUtils;

public class ParentSchoolHelper {

    public static final String TAG = ParentSchoolHelper.class.getSimpleName();

    public static final String SP_MessageTab = "sp_message_tab";

    public static final String ParentSchollLastTitle = "parentSchool_lastTitle";

    public static final String ParentSchollLastViewTime = "parentSchool_lastViewTime";

    public static final String ParentSchollLastMsgPushTime = "parentSchool_lastMsgPushTime";

    public static final String ParentSchollLastMsgFormatTime = "parentSchool_lastMsgFormatTime";

    private static ParentSchoolHelper parentSchoolHelper;                           //单例对象

    private ParentSchoolNetWork parentSchoolNetWork;                                //网络对象

    private ParentSchoolContract.IParentSchoolMessageTabRedPointView parentSchoolMessageTabRedPointView;

    private String baseKey;

    private long lastTime;

    /**
     * synchronized, so concurrent first calls still create only one helper.
     */
    public static synchronized ParentSchoolHelper getInstance(){
        if (parentSchoolHelper == null){
            parentSchoolHelper = new ParentSchoolHelper();
        }
        return parentSchoolHelper;
    }

    public ParentSchoolNetWork getParentSchoolNetWork(){
        if (parentSchoolNetWork == null){
            parentSchoolNetWork = new ParentSchoolNetWork();
        }
        return parentSchoolNetWork;
    }

    public void getMessageTabRedPoint(){
        getParentSchoolNetWork().getMessageTabRedTip(new HttpBack(new ObjResponse(ParentSchoolMessageTabRedPoint.class)) {

            @Override
            public void onResponse(HttpResultModel result) {
                // The key suffix is rebuilt on every response, so values are stored under
                // whichever uid is current at that moment. For example, uid 42 gives
                // "parentSchool_lastTitle_42".
                baseKey = "_" + ParentSchoolUtils.getUid();
                ResultHelper helper = new ResultHelper(result);
                ParentSchoolMessageTabRedPoint  entity = (ParentSchoolMessageTabRedPoint)helper.getObj();
                // A missing last view time reads as 0, so a user who has never viewed the tab gets
                // the message saved.
                long lastViewTime = Remember.getLong(ParentSchollLastViewTime + baseKey,0l);
                // With no message in the response, the method returns before saving anything and
                // without notifying the view.
                if (entity.getMessage() == null){
                    return;
                }
                // pushTime is parsed and multiplied by 1000 before the comparison. For example,
                // "100" becomes 100000, which is later than a stored 99999. A non-numeric pushTime
                // makes parseLong throw NumberFormatException.
                if (lastViewTime<Long.parseLong(entity.getMessage().getPushTime())*1000) {
                    Remember.putString(ParentSchollLastMsgPushTime + baseKey, entity.getMessage().getPushTime());
                    Remember.putString(ParentSchollLastMsgFormatTime + baseKey, entity.getMessage().getFormatTime());
                    Remember.putString(ParentSchollLastTitle + baseKey, entity.getMessage().getTitle());
                }
                if (parentSchoolMessageTabRedPointView != null){
                    parentSchoolMessageTabRedPointView.onParentSchoolMessageTabRedPoint(helper.getOkResponse().mCode,helper.getOkResponse().msg,entity);
                }
            }
        },null);
    }

    public void setMessageTabRedPointView(ParentSchoolContract.IParentSchoolMessageTabRedPointView messageTabRedPointView){
        this.parentSchoolMessageTabRedPointView = messageTabRedPointView;
    }
}
