/*
 * Supplies the pay module, through IPayProvider, with the app version name and a session string.
 * The session comes from the current user's info, or from the application's stored pay session
 * when that value is empty.
 */
package com.bridarex.base;

import android.text.TextUtils;

import com.calvorix.util.PackageUtil;

import szy.poppay.http.IPayProvider;

public class MainModuleProviceImpl implements IPayProvider {
    @Override
    public String getAppVersion() {
        return PackageUtil.getVerName(SBApplication.getInstance());

    }

    @Override
    public String getPayJSession() {
        String session = "";
        // Any exception in the lookup chain is printed and swallowed, so the caller then gets an
        // empty string.
        try {
            session = SBApplication.getInstance().getUserManager().getUserInfo().getSsid();
            if (TextUtils.isEmpty(session)) {
                session = SBApplication.getInstance().getmPayJSession();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return session;
    }
}
