/*
 * Turns a JSON response string into a ResponseBean that holds a list of PopupBean entries.
 * parseResponse copies returncode, code and message into the bean. Only when the bean then reports
 * success does it read body.popwindow and pass that array to addPopupBeans, which appends the
 * entries whose popcode passes the POPUP_CODE_SET check. On failure setData is never called.
 */
package com.bridarex.parent.popup;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.bean.PopupBean;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;

import java.util.ArrayList;

public class PopupResponseParser {

    public static ResponseBean<ArrayList<PopupBean>> parseResponse(
            String rspString) {
        ResponseBean<ArrayList<PopupBean>> rspBean = new ResponseBean<ArrayList<PopupBean>>();
        ArrayList<PopupBean> objRsp = new ArrayList<PopupBean>();
        JSONObject rspObj = DataParserUtil.parseJsonObject(rspString);
        int rtnCode = DataParserUtil.getInt(rspObj,
                "returncode");
        int code = DataParserUtil.getInt(rspObj,
                "code");
        String msg = DataParserUtil.getString(rspObj,
                "message");
        rspBean.setCode(code);
        rspBean.setMessage(msg);
        rspBean.setReturnCode(rtnCode);
        // isSuccess is judged from the values set just above, so the three setters must run before
        // this check.
        if (rspBean.isSuccess()) {
            JSONObject jsonBody = DataParserUtil.getJSONObject(rspObj,
                    "body");
            JSONArray jsonArr = DataParserUtil.getJSONArray(jsonBody, "popwindow");
            addPopupBeans(jsonArr, objRsp);
            // Runs on every success, even when no entry passes the filter, so a successful
            // response with no known popups carries an empty list.
            rspBean.setData(objRsp);
        }
        return rspBean;
    }

    private static void addPopupBeans(JSONArray jsonArr, ArrayList<PopupBean> objRsp) {
        // A null or empty popwindow array adds nothing, and the list stays empty.
        if (jsonArr != null && jsonArr.size() > 0) {
            int count = jsonArr.size();
            for (int i = 0; i < count; i++) {
                JSONObject jsonOjb = jsonArr.getJSONObject(i);
                if (jsonOjb != null) {
                    PopupBean popupBean = new PopupBean();
                    String popCode = DataParserUtil.getString(jsonOjb, "popcode");
                    String ext = DataParserUtil.getString(jsonOjb, "ext");
                    popupBean.setExt(ext);
                    popupBean.setPopcode(popCode);
                    // Entries with an empty popcode are skipped whatever their ext; for example
                    // "1101" is kept and "1106" is dropped, since only the first is in
                    // POPUP_CODE_SET.
                    if (!TextUtils.isEmpty(popCode)) {
                        // only popup codes known to this app are kept
                        boolean isContain = PopupConstant.POPUP_CODE_SET != null && PopupConstant.POPUP_CODE_SET.containsKey(popCode);
                        if (isContain) {
                            objRsp.add(popupBean);
                        }
                    }
                }
            }
        }
    }


}
