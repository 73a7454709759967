/*
 * Implements the payment service calls. Each method sends its protocol request through
 * PopFactroy.run and converts a successful MtopResponse into its model class with MtopConvert.
 * When the converted model and its data are both non-null, the data goes to the callback through
 * postUISuccess; otherwise postUIFail receives an empty message. Errors reported by PopFactroy
 * pass their retMsg straight to postUIFail. The WeChat method also reads the response's "package"
 * field from the raw JSON and copies it onto the model's data.
 */
package szy.poppay.impl;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

import org.json.JSONException;

import szy.poppay.http.PopFactroy;
import szy.poppay.http.PopInfo;
import szy.poppay.model.AliAppPayModel;
import szy.poppay.model.AliPayModel;
import szy.poppay.model.AliPayQrcodeModel;
import szy.poppay.model.H5UrlModel;
import szy.poppay.model.JDongModel;
import szy.poppay.model.WeChatModel;
import szy.poppay.model.WechatPayQrcodeModel;
import szy.poppay.model.paytype.PayTypeModel;
import szy.poppay.protocol.ProtocolAliAppPay;
import szy.poppay.protocol.ProtocolAliPay;
import szy.poppay.protocol.ProtocolGenAliPayQrcode;
import szy.poppay.protocol.ProtocolGenWechatPayQrcode;
import szy.poppay.protocol.ProtocolGetAppH5Url;
import szy.poppay.protocol.ProtocolGetJdPayH5Content;
import szy.poppay.protocol.ProtocolQueryPayTypeList;
import szy.poppay.protocol.ProtocolWechatPay;

public class PaySolImpl implements IPaySol {
    /**
     * Requests the list of pay types. Results arrive on the main thread through the callback's
     * postUI methods.
     */
    @Override
    public void getPayTypeList(ProtocolQueryPayTypeList queryPayTypeList, final BaseCallbackObject<PayTypeModel> callback) {
        PopFactroy.run(queryPayTypeList, new PopInfo() {
            @Override
            public void success(MtopResponse response) {
                // A null model, or a model without data, is treated as a failure with an empty
                // message instead of a server text.
                final PayTypeModel bean = (PayTypeModel) MtopConvert.mtopResponseToOutputDO(response
                        , PayTypeModel.class);
                if (bean != null && bean.getData() != null)
                    callback.postUISuccess(bean.getData());
                else callback.postUIFail("");
            }

            @Override
            public void error(String retMsg) {
                // retMsg comes from PopFactroy: it is the server's message for an unsuccessful API
                // call, or a fixed text when the response was null.
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Requests AliPay payment data, using the same null checks and failure handling as
     * getPayTypeList.
     */
    @Override
    public void getAliPayApp(ProtocolAliPay aliPay, final BaseCallbackObject<AliPayModel> callback) {
        PopFactroy.run(aliPay, new PopInfo() {
            @Override
            public void success(MtopResponse response) {
                AliPayModel bean = (AliPayModel) MtopConvert.mtopResponseToOutputDO(response
                        , AliPayModel.class);
                if (bean != null && bean.getData() != null)
                    callback.postUISuccess(bean.getData());
                else callback.postUIFail("");
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Requests an AliPay QR code, using the same model and data null checks.
     */
    @Override
    public void getAliPayQcode(ProtocolGenAliPayQrcode aliPayQrcode, final BaseCallbackObject<AliPayQrcodeModel> callback) {
        PopFactroy.run(aliPayQrcode, new PopInfo() {
            @Override
            public void success(MtopResponse response) {
                AliPayQrcodeModel bean = (AliPayQrcodeModel) MtopConvert.mtopResponseToOutputDO(response
                        , AliPayQrcodeModel.class);
                if (bean != null && bean.getData() != null)
                    callback.postUISuccess(bean.getData());
                else callback.postUIFail("");
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Requests WeChat payment data and adds the "package" value that the converted model does not
     * carry on its own.
     */
    @Override
    public void getWeChatPay(ProtocolWechatPay wechatPay, final BaseCallbackObject<WeChatModel> callback) {
        PopFactroy.run(wechatPay, new PopInfo() {
            @Override
            public void success(MtopResponse response) {
                try {
                    WeChatModel bean = (WeChatModel) MtopConvert.mtopResponseToOutputDO(response
                            , WeChatModel.class);

                    // The "package" value is read directly from the response's JSON data object,
                    // independent of the conversion. A missing key throws JSONException, which is
                    // reported as a failure with an empty message.
                    if (bean != null)
                        bean.setSpackage(response.getDataJsonObject().getString("package"));
                    // The value is copied from the model onto its data object because only the
                    // data object is handed to the callback.
                    if (bean != null && bean.getData() != null) {
                        if (bean.getData() != null)
                            bean.getData().setSpackage(bean.getSpackage());

                        callback.postUISuccess(bean.getData());
                    } else callback.postUIFail("");
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.postUIFail("");
                }

            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Requests a WeChat QR code, with the same handling as the other non-WeChat methods.
     */
    @Override
    public void getWeChatPayQcode(ProtocolGenWechatPayQrcode genWechatPayQrcode, final BaseCallbackObject<WechatPayQrcodeModel> callback) {
        PopFactroy.run(genWechatPayQrcode, new PopInfo() {
            @Override
            public void success(MtopResponse response) {
                WechatPayQrcodeModel bean = (WechatPayQrcodeModel) MtopConvert.mtopResponseToOutputDO(response
                        , WechatPayQrcodeModel.class);
                if (bean != null && bean.getData() != null)
                    callback.postUISuccess(bean.getData());
                else callback.postUIFail("");
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Requests JD pay H5 content. Success needs both the converted model and its data.
     */
    @Override
    public void getJingDong(ProtocolGetJdPayH5Content jdPayH5Content, final BaseCallbackObject<JDongModel> callback) {
        PopFactroy.run(jdPayH5Content, new PopInfo() {
            @Override
            public void success(MtopResponse response) {
                JDongModel bean = (JDongModel) MtopConvert.mtopResponseToOutputDO(response
                        , JDongModel.class);
                if (bean != null && bean.getData() != null)
                    callback.postUISuccess(bean.getData());
                else callback.postUIFail("");
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Requests an app H5 URL. An empty or unconvertible response ends in postUIFail with an empty
     * message.
     */
    @Override
    public void getAppH5Url(ProtocolGetAppH5Url appH5Url, final BaseCallbackObject<H5UrlModel> callback) {
        PopFactroy.run(appH5Url, new PopInfo() {
            @Override
            public void success(MtopResponse response) {
                H5UrlModel bean = (H5UrlModel) MtopConvert.mtopResponseToOutputDO(response
                        , H5UrlModel.class);
                if (bean != null && bean.getData() != null)
                    callback.postUISuccess(bean.getData());
                else callback.postUIFail("");
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Requests AliPay app payment data, with the same success and failure paths as getAliPayApp.
     */
    @Override
    public void getAliAppPay(ProtocolAliAppPay aliAppPay, final BaseCallbackObject<AliAppPayModel> callback) {
        PopFactroy.run(aliAppPay, new PopInfo() {
            @Override
            public void success(MtopResponse response) {
                AliAppPayModel bean = (AliAppPayModel) MtopConvert.mtopResponseToOutputDO(response
                        , AliAppPayModel.class);
                if (bean != null && bean.getData() != null)
                    callback.postUISuccess(bean.getData());
                else callback.postUIFail("");
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

}
