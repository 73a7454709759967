/*
 * Presenter contract for the table-screen ad; adds nothing to BasePresenter.
 */
package com.business.advert.persenter;

import com.quatevex.core.base.BasePresenter;

public class TableScreenAdContract {

    public interface Presenter extends BasePresenter {

    }
}
