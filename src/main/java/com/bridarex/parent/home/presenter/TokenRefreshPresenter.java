/*
 * Refreshes login tokens through a lazily created TokenRefreshModel and writes the returned access
 * token, refresh token and ttl into LoginSession. Failures are ignored.
 */
package com.bridarex.parent.home.presenter;

import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.home.model.TokenRefreshModel;
import com.bridarex.parent.login.bean.UpdateTokenBean;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;

public class TokenRefreshPresenter extends BaseParentPresenter {
    private TokenRefreshModel tokenModel;

    /**
     * Refreshes the session tokens; does nothing when no user is logged in.
     */
    public void refreshToken() {
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        // The model is built on first use and reused by later calls on the same presenter.
        if (this.tokenModel == null) {
            this.tokenModel = new TokenRefreshModel();
        }
        this.tokenModel.refreshToken(new IntegralRequestTask<UpdateTokenBean>(UpdateTokenBean.class) {
            @Override
            public boolean hasCanceled() {
                // Returns false on every call, so this task never reports itself as canceled.
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
            }

            @Override
            public void onResult(UpdateTokenBean updateTokenBean) {
                // A null result leaves the stored tokens untouched.
                if (updateTokenBean != null) {
                    LoginSession.updateTokens(updateTokenBean.getAccessToken(), updateTokenBean.getRefreshToken(), updateTokenBean.getTtl());
                }
            }
        });
    }
}
