/*
 * Presenter contract for the ad screen; adds nothing to BasePresenter.
 */
package com.business.advert.persenter;

import com.quatevex.core.base.BasePresenter;

public class JxAdContract {

    public interface Presenter extends BasePresenter {

    }
}
