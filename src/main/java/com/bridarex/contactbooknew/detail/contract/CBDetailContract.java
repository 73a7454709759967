/*
 * Declares the contract for the contact book detail screen. Its Model fetches icon info, deletes a
 * red dot and saves an evaluation, each answering through a callback. Its View receives the loaded
 * icon info and a notice that an edit succeeded.
 */
package com.bridarex.contactbooknew.detail.contract;

import com.alibaba.fastjson.JSONArray;
import com.bridarex.contactbooknew.main.bean.CBDetailIconInfo;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.pay.mtop.MainThreadCallback;

public class CBDetailContract {
    public interface Model extends IBaseParentModel {
        void getCBDetailIconInfo(MainThreadCallback<CBDetailIconInfo> cb);
        void deleteRedDot(long commentid, MainThreadCallback cb);

        void savePerformance(long commentid, String content, JSONArray pictures, JSONArray videos, int type, MainThreadCallback cb);
    }

    public interface View extends IBaseParentView {
        void onInitData(CBDetailIconInfo info);

        void onEditSuccess();
    }
}
