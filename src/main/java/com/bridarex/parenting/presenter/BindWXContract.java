/*
 * Groups the presenter contract and the view callbacks for the WX binding, withdraw and ask-number
 * screens. The presenter starts authorization, loads binding info and saves an ask number. Each
 * view receives a code string and a message, mostly with a typed payload. BindWXView reports an
 * error and a user cancel apart from bindComplete, so a screen can restore its controls in every
 * outcome. The activities shown treat code 10000 as success.
 */
package com.bridarex.parenting.presenter;

import com.bridarex.modelex.BindWXInfo;
import com.bridarex.modelex.EditInfoResult;
import com.bridarex.modelex.WithDrawInfo;
import com.bridarex.modelex.WxLoginInfo;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

public class BindWXContract {

    public interface Presenter extends BasePresenter {

        void startAuthorizeForWX();

        void getBindInfo();

        void saveQaNumber(String number);
    }

    public interface BindWXView extends BaseView {

        void onBindError(String msg);

        void onBindCancel();

        void bindComplete(String code, String msg, WxLoginInfo wxLoginInfo);

    }

    public interface BindWXInfoView extends BaseView {

        void unBindWX(String code, String msg);

        void getBinInfo(String code, String msg, BindWXInfo info);

    }

    public interface WithDrawView extends BaseView {

        void onWithDrawResuleDeleage(String code, String msg, WithDrawInfo withDrawInfo);

    }

    public interface PostWithDrawView extends BaseView {
        /**
         * 提现结果回调
         *
         * @param code
         * @param msg
         * @param obj
         */
        void onPostWithDrawResultDeleage(String code, String msg, Object obj);

    }

    public interface EditNumView extends BaseView {

        void onSaveAskNumDeleage(String code, String msg, EditInfoResult resultInfo);

    }

}
