package com.bridarex.web;

import com.calvorix.base.XActivity;

/**
 * The web page presenter under the package the app's screens use; see
 * com.quatevex.subscription.web.WebAPIPresenter.
 */
public class WebAPIPresenter extends com.quatevex.subscription.web.WebAPIPresenter {

    public WebAPIPresenter(XActivity context, IWebAPIContract.View webApiView) {
        super(context, webApiView);
    }
}
