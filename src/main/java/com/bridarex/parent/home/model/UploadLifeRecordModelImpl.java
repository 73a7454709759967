/*
 * Fetches two things for the life-record upload screen: a GrowupDocument from a fixed path, and a
 * label list from the config service. Each result goes to a DataCallBack that may be null, and
 * every delivery is guarded against null. Both listeners report cancellation through isDestroyed
 * from BaseParentModel, which ties each request's lifetime to this model rather than never
 * cancelling.
 */
package com.bridarex.parent.home.model;

import com.bridarex.http.HostConfig;
import com.bridarex.http.XMRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.model.GrowupDocument;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.find.model.LabelParser;
import com.bridarex.parent.home.bean.LabelBean;
import com.bridarex.parent.home.bean.ParamLabelBean;
import com.bridarex.parent.home.contract.UploadLifeRecordContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

import java.util.ArrayList;

public class UploadLifeRecordModelImpl extends BaseParentModel implements UploadLifeRecordContract.IUploadRecordModel {

    @Override
    public void getPermissionVisible(final DataCallBack<GrowupDocument> pProFamilyThumbCcallback) {
        // The reply is parsed into GrowupDocument by the IntegralRequestTask. Both success and
        // failure are forwarded only when a callback was given.
        HttpManager.requestOnUiThread(new XMRequestParam("/growup/document", 11309), new IntegralRequestTask<GrowupDocument>(GrowupDocument.class) {
            @Override
            public void onResult(GrowupDocument growupDocument) {
                if (pProFamilyThumbCcallback != null) {
                    pProFamilyThumbCcallback.onSuccess(growupDocument);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                if (pProFamilyThumbCcallback != null) {
                    pProFamilyThumbCcallback.onError(resultBean2.getCode(), resultBean2.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                // Unlike the home-tab models, cancellation here follows the model's destroyed
                // state.
                return UploadLifeRecordModelImpl.this.isDestroyed();
            }
        });
    }

    @Override
    public void getLifeRecordLabel(final DataCallBack<ArrayList<LabelBean>> dataCallBack) {
        String host = HostConfig.getInstance().getServerHost();
        CommonRequestParam param = new CommonRequestParam(host + "/config/label/get/v1.0", 1, true);
        final ArrayList<ParamLabelBean> paramLabelList = new ArrayList<>();
        // The request asks for a single label entry built from 4L and an empty string, sent as the
        // labelList field.
        ParamLabelBean bean = new ParamLabelBean(4L, "");
        paramLabelList.add(bean);
        param.put("labelList", paramLabelList);
        String token = UserManager.getInstance().getUserInfo().getAccessToken();
        // The header is built here from literal strings rather than LoginConstant, using the
        // current access token, so a signed-in user is required.
        param.addHeader("Authorization", "Bearer " + token);
        HttpManager.requestOnUiThread(param, new ParseTaskListener<ArrayList<LabelBean>>() {
            @Override
            public ResponseBean parseBody(String body) throws Exception {
                // Default parsing is replaced: the raw body string is handed to
                // LabelParser.parseLabels.
                return LabelParser.parseLabels(body);
            }

            @Override
            public void onResult(ArrayList<LabelBean> data) {
                if (dataCallBack != null) {
                    dataCallBack.onSuccess(data);
                }
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                // The base error handling runs first, then the caller's onError with the code and
                // message.
                super.onTaskError(resultBean);
                if (dataCallBack != null) {
                    dataCallBack.onError(resultBean.getCode(), resultBean.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                return UploadLifeRecordModelImpl.this.isDestroyed();
            }
        });
    }

}
