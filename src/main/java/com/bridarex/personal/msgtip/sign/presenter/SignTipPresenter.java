/*
 * Loads and updates the sign-in and sign-out tip switches through SwitchModel and pushes their
 * states to the fragment. Each request first shows the fragment's progress dialog, and both the
 * failure and result callbacks hide it. Every callback checks isViewDetached first, and
 * hasCanceled returns the same check, so a response that arrives after the view is gone changes
 * nothing. Switch code SW_0012 drives the sign-in toggle and SW_0013 the sign-out toggle. The
 * attached view is cast to SignTipFragment rather than the contract View, so this presenter needs
 * that fragment.
 */
package com.bridarex.personal.msgtip.sign.presenter;

import com.bridarex.constant.SwithEnum;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.personal.msgtip.bean.SwitchBean;
import com.bridarex.personal.msgtip.index.model.SwitchModel;
import com.bridarex.personal.msgtip.sign.contract.SignTipContract;
import com.bridarex.personal.msgtip.sign.ui.fragment.SignTipFragment;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.List;

public class SignTipPresenter extends BaseParentPresenter implements SignTipContract.Presenter {
    @Override
    protected IBaseParentModel createParentModel() {
        // createParentModel and createModel each build a separate SwitchModel instance.
        return createSwitchModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createSwitchModel();
    }

    /**
     * A single factory serves both create methods, so a subclass can override it to supply a
     * different model.
     */
    protected SwitchModel createSwitchModel() {
        return new SwitchModel();
    }

    @Override
    public void getSwitchList() {
        ((SignTipFragment) getAttachedView()).showProgressDialog();
        ((SwitchModel) getModel()).getSwitchList(new IntegralRequestTask<SwitchBean>(SwitchBean.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                if (!isViewDetached()) {
                    ((SignTipFragment) getAttachedView()).hideProgressDialog();
                    ((SignTipFragment) getAttachedView()).showToast(resultBean2.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                // Ties the task to the view's lifetime: once the view is detached, the task
                // reports itself as canceled.
                return isViewDetached();
            }

            @Override
            public void onResult(SwitchBean switchBean) {
                if (!isViewDetached()) {
                    // Any exception while reading the response, such as a null bean, is printed,
                    // and both toggles keep their current state.
                    try {
                        ((SignTipFragment) getAttachedView()).hideProgressDialog();
                        List<SwitchBean.SwitchListBean> switchListBeans = switchBean.getSwitchList();
                        // A null or empty list leaves both toggles unchanged.
                        if (!CollectionUtils.isEmpty(switchListBeans)) {
                            for (SwitchBean.SwitchListBean item : switchListBeans) {
                                // Entries with codes other than SW_0012 and SW_0013 are skipped. A
                                // state of 1 means on and any other value means off, so a state of
                                // 0 or 2 turns the toggle off.
                                if (SwithEnum.SW_0012.getKey().equals(item.getSwitchCode())) {
                                    ((SignTipFragment) getAttachedView()).updateSigninTip(item.getState() == 1);
                                } else if (SwithEnum.SW_0013.getKey().equals(item.getSwitchCode())) {
                                    ((SignTipFragment) getAttachedView()).updateSignoutTip(item.getState() == 1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The request sends only params, the body built by the fragment. switchCode and isOn are used
     * only inside the callbacks, to pick the toggle and set its state.
     */
    @Override
    public void updateSwitch(String switchCode, boolean isOn, String params) {
        ((SignTipFragment) getAttachedView()).showProgressDialog();
        ((SwitchModel) getModel()).updateSwitch(params, new IntegralRequestTask<Object>(Object.class) {
            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                // On failure a toast is shown and the toggle is set back to its previous state.
                if (!isViewDetached()) {
                    ((SignTipFragment) getAttachedView()).hideProgressDialog();
                    ((SignTipFragment) getAttachedView()).showToast(resultBean2.getMsg());
                    // For example, if turning sign-in on (SW_0012, isOn true) fails, this calls
                    // updateSigninTip(false).
                    if (SwithEnum.SW_0012.getKey().equals(switchCode)) {
                        ((SignTipFragment) getAttachedView()).updateSigninTip(!isOn);
                    } else if (SwithEnum.SW_0013.getKey().equals(switchCode)) {
                        ((SignTipFragment) getAttachedView()).updateSignoutTip(!isOn);
                    }
                }
            }

            @Override
            public boolean hasCanceled() {
                return isViewDetached();
            }

            @Override
            public void onResult(Object object) {
                if (!isViewDetached()) {
                    try {
                        ((SignTipFragment) getAttachedView()).hideProgressDialog();
                        // On success the toggle is set to the requested state, which matches what
                        // the user already switched.
                        if (SwithEnum.SW_0012.getKey().equals(switchCode)) {
                            ((SignTipFragment) getAttachedView()).updateSigninTip(isOn);
                        } else if (SwithEnum.SW_0013.getKey().equals(switchCode)) {
                            ((SignTipFragment) getAttachedView()).updateSignoutTip(isOn);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
