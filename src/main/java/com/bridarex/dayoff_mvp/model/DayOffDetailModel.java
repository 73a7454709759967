/*
 * Loads one leave document's detail by its id and delivers it through a MainThreadValueCallback.
 * parseBody replaces the task's default parsing: it reads returncode and message with fastjson.
 * Only when the resulting ResponseBean reports success does it parse the body text into a
 * DayOffDetailBean and attach it as data. onResult then dispatches that bean.
 */
package com.bridarex.dayoff_mvp.model;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.dayoff_mvp.contract.DayOffDetailContract;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;

public class DayOffDetailModel extends BaseParentModel implements DayOffDetailContract.IModel{

    /**
     * 获取请假详情
     * @param doc_id doc_id
     * @param callback callback
     */
    @Override
    public void getDayOffDetailInfo(String doc_id, final MainThreadValueCallback<DayOffDetailBean> callback) {
        DayOffNetwork.getInstance().getDayOffDetail(doc_id,new IntegralRequestTask<DayOffDetailBean>(DayOffDetailBean.class) {

            @Override
            public ResponseBean parseBody(String jsonBody) throws Exception {
                ResponseBean parseResponse = new ResponseBean<>();
                JSONObject json = DataParserUtil.parseObject(jsonBody);
                int statusCode = DataParserUtil.getInt(json, "returncode");
                String message = DataParserUtil.getString(json, "message");
                parseResponse.setMsg(message);
                parseResponse.setCode(statusCode);
                // On a non-success code the response is returned without data, so only the code
                // and message are carried forward.
                if (parseResponse.isSuccess()) {
                    String resultTxt = DataParserUtil.getString(json,"body");
                    DayOffDetailBean bean = new DayOffDetailBean();
                    // The body is read as a string and parsed again because DayOffDetailBean.parse
                    // takes an org.json JSONObject, not the fastjson object used above. A body
                    // that is not valid JSON throws out of parseBody.
                    bean.parse(new org.json.JSONObject(resultTxt));
                    parseResponse.setData(bean);
                }
                return parseResponse;
            }

            @Override
            public void onTaskFailed(ResultBean2 result) {
                if (result != null) callback.dispatchError(result.getCode() ,result.getMsg());
            }

            @Override
            public void onResult(DayOffDetailBean o) {
                super.onResult(o);
                callback.dispatchSuccess(o);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }
}
