package com.bridarex.web;

/**
 * The web page contract under the package the app's screens use; its View, Presenter, PayView and
 * ShareView are those of com.quatevex.subscription.web.IWebAPIContract.
 */
public interface IWebAPIContract extends com.quatevex.subscription.web.IWebAPIContract {
}
