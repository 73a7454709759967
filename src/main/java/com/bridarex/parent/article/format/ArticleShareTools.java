/*
 * Extends ShareTools to add user-specific query parameters to share links. convertUrl tags a link
 * with the user id, in some cases the baby id, and a share id. onBeforeShare adds source, target
 * and user parameters just before sharing.
 */
package com.bridarex.parent.article.format;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.SharePlatform;

import onekeyshare.ShareTools;

/**
 * 分享类
 */
public class ArticleShareTools extends ShareTools{


    public ArticleShareTools(Context context, int iType) {
        this(context, iType, true);
    }

    public ArticleShareTools(Context context, int iType, boolean hasHomeWorkMode) {
        super(context, iType, hasHomeWorkMode);
    }

    /**
     * 拼装不同的传参到分享地址后面去
     *
     * @param url
     * @return url
     */
    @Override
    protected String convertUrl(String url) {
        String userId = UserManager.getInstance().getUserInfo().getUserid();
        String babyId = UserManager.getInstance().getCurrentBaby().getBabyuid();
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(userId)) {
            uriBuilder.appendQueryParameter("userid", userId);
            // Share types 1, 2, 3, 4 and 7 never get childid. Any other type gets it only when the
            // user id and baby id are both non-empty; for example, type 5 with ids u and c turns
            // page?a=1 into page?a=1&userid=u&childid=c&shareid=<millis>.
            if (type != 1
                    && type != 2
                    && type != 7
                    && type != 4
                    && type != 3) {
                if (!TextUtils.isEmpty(babyId)) {
                    uriBuilder.appendQueryParameter("childid", babyId);
                }
            }
        }
        // Appended even when there is no user id; the current time in milliseconds makes each
        // converted link differ.
        uriBuilder.appendQueryParameter("shareid", System.currentTimeMillis()+"");

        return uriBuilder.build().toString();
    }

    @Override
    protected void onBeforeShare(ShareData shareData) {
        Uri.Builder uriBuilder = Uri.parse(shareData.getPageUrl()).buildUpon();
        uriBuilder.appendQueryParameter("share_f", "parent");
        // WECHAT_MOMENTS gets wechat_p; every other platform gets wechat_h.
        uriBuilder.appendQueryParameter("share_t", shareData.getPlatform() == SharePlatform.WECHAT_MOMENTS ? "wechat_p" : "wechat_h");
        uriBuilder.appendQueryParameter("share_u", UserManager.getInstance().getUserInfo().getUserid());
        shareData.setPageUrl(uriBuilder.build().toString());
    }
}
