/*
 * Hands out one shared YSFServicePresenterImpl, which is created lazily on the first getInstance
 * call.
 */
package cn.quatevex.service;

import cn.quatevex.service.presenter.YSFServicePresenterImpl;

public class YSFService {

    private static YSFServicePresenterImpl instance = null;
    public static YSFServicePresenterImpl getInstance() {
        // The outer check skips locking once the presenter exists, and the inner check stops two
        // racing threads from each creating one.
        if (instance == null) {
            synchronized (YSFServicePresenterImpl.class) {
                if (instance == null) {
                    instance = new YSFServicePresenterImpl();
                }
            }
        }
        return instance;
    }
}
