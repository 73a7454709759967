/*
 * Contract for adding a baby and linking it to a school. The presenter takes the user's input, and
 * the model does the add and the head-image upload through DataCallBack. The view gets one success
 * and one failure callback for each of three steps: image upload, adding the baby, and joining the
 * school.
 */
package com.bridarex.parent.article.contract;

import com.bridarex.baby.BabyBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;

public interface AddBabyNewContract {

    interface IModel extends IBaseParentModel {

        void loadAddBabyData(BabyBean baby, DataCallBack callBack);

        void uploadHeadImgData(String path, DataCallBack callBack);
    }

    interface IView extends IBaseParentView {
        void onCallUploadHeadImgSuccess(String imgUrl);

        void onCallUploadHeadImgFail(ResultBean2 resultBean2);

        /**
         * On success the view gets the added baby bean, which the model returns with its babyuid
         * filled in.
         */
        void onCallAddBabySuccess(BabyBean mAdddbaby);

        void onCallAddBabyFail(ResultBean2 resultBean2);

        void onCallJoinSchoolSuccess();

        void onCallJoinSchoolFail(int code, String msg);

    }

    interface IPresenter extends IBaseParentPresenter {

        void loadAddBabyData(BabyBean babyBean);

        void uploadHeadImgData(String path);

        /**
         * Joining a school needs the babyuid, so it can only follow a successful add.
         */
        void loadBabyStudentConfirm(String babyuid, String schoolId);
    }

}
