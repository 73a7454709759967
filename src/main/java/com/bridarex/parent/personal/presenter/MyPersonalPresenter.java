/*
 * Fetches two pieces of personal-page data, the points-shop summary and the wallet, and forwards
 * each result or error to the attached view. A result is dropped when the view has detached. The
 * presenter also formats a score text by wrapping its first run of digits in a marker for the view
 * to render. Each load builds its own anonymous callback, and the callbacks share no state.
 */
package com.bridarex.parent.personal.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.personal.bean.MeIntegralShoppingBean;
import com.bridarex.parent.personal.bean.WalletPwdBean;
import com.bridarex.parent.personal.contract.MyPersonalContract;
import com.bridarex.parent.personal.model.MyPersonalModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyPersonalPresenter extends BaseParentPresenter<MyPersonalContract.IView, IBaseParentModel> implements MyPersonalContract.IPresenter {


    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }


    @Override
    public void loadIntegralShoppingData() {
        ((MyPersonalModel) getModel()).loadIntegralShoppingData(new DataCallBack<MeIntegralShoppingBean>() {
            @Override
            public void onSuccess(MeIntegralShoppingBean meIntegralShoppingBean) {
                onIntegralShoppingLoaded(meIntegralShoppingBean);

            }

            public void onIntegralShoppingLoaded(MeIntegralShoppingBean meIntegralShoppingBeans) {
                if (isViewDetached()) {
                    return;
                }
                // A null summary counts as a failure with code 3 and an empty message, so the
                // success callback only ever receives a non-null bean.
                if (meIntegralShoppingBeans == null) {
                    getAttachedView().onLoadMeIntegralShoppingDataFail(3, "");
                } else {
                    getAttachedView().onLoadMeIntegralShoppingDataSuccess(meIntegralShoppingBeans);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewDetached()) {
                    return;
                }
                getAttachedView().onLoadMeIntegralShoppingDataFail(code, message);
            }
        });
    }

    @Override
    public void loadWallet() {
        ((MyPersonalModel) getModel()).loadWallet(new DataCallBack<WalletPwdBean>() {
            @Override
            public void onSuccess(WalletPwdBean walletPwdBean) {
                onWalletLoaded(walletPwdBean);
            }

            public void onWalletLoaded(WalletPwdBean walletPwdBean) {
                if (isViewDetached()) {
                    return;
                }
                // Unlike the points-shop path, the wallet bean is passed on without a null check,
                // and the view gets whatever the model delivered.
                getAttachedView().loadWalletSuccess(walletPwdBean);
            }

            @Override
            public void onError(int code, String message) {
                if (isViewDetached()) {
                    return;
                }
                getAttachedView().loadWalletFail(code, message);
            }

        });
    }

    /**
     * Both factory methods call this, and each load casts getModel() back to MyPersonalModel.
     */
    protected MyPersonalModel newModel() {
        return new MyPersonalModel();
    }


    /**
     * 将文本中第一个数字用 //#FF5E68 ... // 标记包裹
     */
    public String formatUnfinishedScore(String str) {
        try {
            // Input that StringUtils2.isBlank rejects comes back as an empty string. Text with no
            // digits comes back unchanged.
            if (StringUtils2.isBlank(str)) {
                return "";
            }
            String number = extractFirstNumber(str);
            if (StringUtils2.isBlank(number)) {
                return str;
            }
            String coloredStr = String.format("//#FF5E68 %s //", number);
            // The found number holds only digits, so replaceFirst matches it literally as a
            // pattern, and the replacement text has no $ or backslash. For example, "Score 12 of
            // 30" becomes "Score //#FF5E68 12 // of 30"; only the first occurrence of 12 is
            // wrapped.
            return str.replaceFirst(number, coloredStr);
        } catch (Exception e) {
            // Any exception prints its trace and returns the input unchanged.
            e.printStackTrace();
            return str;
        }
    }

    private String extractFirstNumber(String str) {
        // \d+ takes the whole run of digits starting at the first digit, so "ab 305x7" yields
        // "305". With no digit at all, the method returns an empty string.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.group(0);
        } else {
            return "";
        }
    }
}
