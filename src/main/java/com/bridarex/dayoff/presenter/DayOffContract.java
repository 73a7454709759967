/*
 * Declares the view callbacks and presenter operations for the day-off screens: message list,
 * apply metadata and day counts, a baby's day-off list, detail, and revoke. Each view interface
 * extends BaseView and covers one group of presenter calls. Every Presenter method returns void,
 * so its results reach the screen only through the matching view callback.
 */
package com.bridarex.dayoff.presenter;

import com.bridarex.dayoff.entity.BabyDayOffDetailBean;
import com.bridarex.model.BabyDayOffList;
import com.bridarex.model.DayOffMessageList;
import com.bridarex.model.dayoff.DayOffApplyMeta;
import com.bridarex.model.dayoff.DayOffDayCountMeta;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

public interface DayOffContract {
    interface IDayOffMessageView extends BaseView {

        /**
         * Refresh results and load-more results arrive through separate callbacks, so the view can
         * tell a reload from a later page.
         */
        void onRefreshGetDayOffMessageList(String encrypt, String decrypt, DayOffMessageList data);

        void onMoreGetDayOffMessageList(String encrypt, String decrypt, DayOffMessageList data);
    }

    interface IDayOffApplyView extends BaseView {
        void onGetDayOffApplyMeta(String code, String message, DayOffApplyMeta data);

        void onGetDayOffDayCountMeta(String code, String message, DayOffDayCountMeta data);
    }

    interface IDayOffBabyView extends BaseView {
        void onGetDayOff(String code, String message, BabyDayOffList data);
    }

    interface IDayOffDetailView extends BaseView {
        void onGetDayOffDetail(String code, String message, BabyDayOffDetailBean data);
    }

    interface IDayOffRevokeView extends BaseView {
        void onDayOffRevoke(String code, String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * The result of this request arrives through one of IDayOffMessageView's two list
         * callbacks.
         */
        void getDayOffMessageList(int page);
        /**
         * 可申请请假元数据
         */
        void getDayOffApplyMeta(String children_id,String KG_profession_name);
        /**
         * 请假大类数量
         */
        void getDayOffDayCount(String children_id,String KG_profession_name);
        /**
         * 请假列表
         *
         * @param param
         */
        void getDayOffList(long param);

        /**
         * 请假详情
         *
         * @param params
         */
        void getDayOffDetail(String params);

        /**
         * 请假撤销
         * @param id 请假id
         * @param remark
         */
        void dayOffRevoke(String id,String remark);
    }
}
