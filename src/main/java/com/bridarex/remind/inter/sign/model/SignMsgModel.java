/*
 * Fetches one page of sign messages over HTTP and turns the JSON into SignMsgBean lists for the
 * paged list screen. loadPageData moves request setup onto a pool thread, the HTTP layer posts
 * results to the main thread, parseBody converts the response data string through parseMsgList,
 * and onResult updates the inherited has-more flag before passing the list to the caller's
 * callback. createSampleList builds fixed demo items.
 */
package com.bridarex.remind.inter.sign.model;

import android.text.TextUtils;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.JsonRequestTask;
import com.bridarex.remind.base.BaseSimplePageListModel;
import com.bridarex.remind.inter.sign.bean.SignMsgBean;
import com.bridarex.remind.inter.sign.contract.SignMsgContract;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignMsgModel extends BaseSimplePageListModel<SignMsgBean> implements SignMsgContract.IModel {

    @Override
    public void loadPageData(final int page, final MainThreadValueCallback<List<SignMsgBean>> callback) {
        // Request setup runs off the calling thread; if building or sending the request throws,
        // the exception is only printed below and the callback receives neither success nor error.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    XMNewRequestParam param = new XMNewRequestParam("/signmanageserver/card/appHandle", 10964, "v1.0");
                    param.put("pageSize", getPageSize());
                    // page comes straight from the caller; paging is driven by pageNo together
                    // with the inherited page size.
                    param.put("pageNo", page);
                    HttpManager.requestPostingToMainThread(param, new JsonRequestTask<List<SignMsgBean>>() {
                        @Override
                        public ResponseBean onLoadFinish(Response response) throws Exception {
                            return super.onLoadFinish(response);
                        }

                        @Override
                        public ResponseBean parseBody(String jsonString) throws Exception {
                            ResponseBean responseBean;
                            // An empty body is left to the base parser; otherwise data is first
                            // read as a raw String so parseMsgList can pull the list array out of
                            // it, and the response's data is then replaced with that list.
                            if (TextUtils.isEmpty(jsonString)) {
                                responseBean = super.parseBody(jsonString);
                            } else {
                                responseBean = DataParserUtil.parseTypedResponse(jsonString, (Type) String.class);
                                responseBean.setData(parseMsgList((String) responseBean.getData()));
                            }
                            return responseBean;
                        }

                        @Override
                        public void onTaskFailed(ResultBean2 resultBean) {
                            callback.dispatchError(resultBean.getCode(), resultBean.getMsg());
                        }

                        @Override
                        public void onResult(List<SignMsgBean> response) {
                            // Another page is assumed only when this one came back full: with a
                            // page size of 20, 20 items sets the flag true and 7 sets it false.
                            setHasMoreData(CollectionUtils.size(response) >= getPageSize());
                            callback.dispatchSuccess(response);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the "list" array of the response data into beans.
     */
    private List<SignMsgBean> parseMsgList(final String jsonString) {
        List<SignMsgBean> list = new LinkedList<>();
        try {
            // A missing list key or malformed JSON throws into the catch below, which returns the
            // items parsed so far, possibly none, instead of failing the request.
            JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempItem = jsonArray.getJSONObject(i);
                SignMsgBean tempBean = new SignMsgBean();
                // The opt getters give 0 or an empty string for absent keys, and the holder hides
                // any row whose value is empty.
                tempBean.setTime(tempItem.optLong("operateTime"));
                tempBean.setTitle(tempItem.optString("title"));
                tempBean.setStudentName(tempItem.optString("studentName"));
                tempBean.setSignCard(tempItem.optString("equipmentCardNo"));
                tempBean.setOptUserName(tempItem.optString("operateUserName"));
                tempBean.setOptReason(tempItem.optString("operateReason"));
                list.add(tempBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds a fixed list of sample items.
     */
    private List<SignMsgBean> createSampleList() {
        List<SignMsgBean> list = new LinkedList<>();

        long current = System.currentTimeMillis();

        for (int i = 0; i < 10; i++) {
            SignMsgBean tempBean = new SignMsgBean();
            // The first five of the ten items get the current time and the rest share one fixed
            // timestamp, giving two distinct time values to display.
            tempBean.setTime(i < 5 ? current : 1545358289000L);
            tempBean.setTitle("考勤服务");
            tempBean.setStudentName("张小明  示例学校示例学校示例学校示例学校");
            tempBean.setSignCard("卡号：006892201232312");
            tempBean.setOptUserName("操作人：张小明爸爸");
            tempBean.setOptReason("解绑说明：移除家庭组解绑签到卡");
            list.add(tempBean);
        }
        return list;
    }
}
