/*
 * Defines the contracts for the add-baby screen: IView lists the screen callbacks that
 * AddBabyActivity implements, IModel covers image upload and saving with callbacks, and INetWork
 * the save request.
 */
package com.bridarex.baby;

import com.calvorix.http.HttpBack;

import szy.poppay.impl.BaseCallbackObject;

public interface AddBabyInterface {

    interface IModel{
        void getUpLoadImage(String imageLocalPath, BaseCallbackObject callback);
        void saveBaby(BabyBean babyBean,BaseCallbackObject callback);
    }

    interface IView{
        void showLoading();

        void dismissLoading();

        void setImageHead(String url);

        void successAddBaby(BabyBean bean);

        void showToast(String msg);

        void showExistDialog(String msg);
    }

    interface INetWork{
        void saveBaby(BabyBean babyBean, HttpBack callback);
    }
}
