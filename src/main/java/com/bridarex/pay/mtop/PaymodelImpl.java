/*
 * Implements the IPaymodel payment, wallet, bank-card, certification and message calls by passing
 * each request object to MtopFactroy.run together with an anonymous MtopInfo listener. On success
 * the listener parses the MtopResponse into the method's bean class with MtopConvert. If both the
 * bean and its getData() are non-null, the data goes to callback.postUISuccess; otherwise
 * postUIFail is called with a method-specific text. On error the retMsg is forwarded to postUIFail
 * unchanged. The class has no fields, so calls share no state and need no order, and only
 * getBindBankCardList adds timing: its success result is held until at least 500 ms after the
 * request started.
 */
package com.bridarex.pay.mtop;

import com.bridarex.model.payMsg.JZMsgModel;
import com.bridarex.pay.bean.AliPayBean;
import com.bridarex.pay.bean.AliPayBiz;
import com.bridarex.pay.bean.AppUrlBean;
import com.bridarex.pay.bean.AuthInfoModel;
import com.bridarex.pay.bean.BalanceDetailsBean;
import com.bridarex.pay.bean.BalanceDetailsBiz;
import com.bridarex.pay.bean.BalancePayBean;
import com.bridarex.pay.bean.BalancePayBiz;
import com.bridarex.pay.bean.BillUrlBean;
import com.bridarex.pay.bean.BillUrlBiz;
import com.bridarex.pay.bean.CancelPayBiz;
import com.bridarex.pay.bean.CashResult;
import com.bridarex.pay.bean.CertificateModel;
import com.bridarex.pay.bean.CheckCardModel;
import com.bridarex.pay.bean.CommonBlnBean;
import com.bridarex.pay.bean.ErcodePayBean;
import com.bridarex.pay.bean.ErcodePayBiz;
import com.bridarex.pay.bean.JDPayBean;
import com.bridarex.pay.bean.JDPayBiz;
import com.bridarex.pay.bean.JyjfPayBean;
import com.bridarex.pay.bean.JyjfPayBiz;
import com.bridarex.pay.bean.NeedSetPwdBiz;
import com.bridarex.pay.bean.PaytypeBiz;
import com.bridarex.pay.bean.RemindBean;
import com.bridarex.pay.bean.TradeInfoBean;
import com.bridarex.pay.bean.TradeInfoBiz;
import com.bridarex.pay.bean.WxPayBean;
import com.bridarex.pay.bean.WxPayBiz;
import com.bridarex.pay.bean.accountBlance.AccountBlanceMolde;
import com.bridarex.pay.bean.bankmodel.LastBindCardInfo;
import com.bridarex.pay.bean.bankmodel.bankcitymodel.BankCityModel;
import com.bridarex.pay.bean.bankmodel.bankmodel.OpenBankModel;
import com.bridarex.pay.bean.bankmodel.brancemodel.BankBranceModel;
import com.bridarex.pay.bean.bankmodel.newbindbankcard.BankCardBean;
import com.bridarex.pay.bean.paytype.PaytypeBean;
import com.bridarex.pay.bean.recordmodel.ExtralRecordModel;
import com.bridarex.pay.cash.H5Url;
import com.bridarex.pay.protocol.ProtocolAPPH5Url;
import com.bridarex.pay.protocol.ProtocolAccountBlance;
import com.bridarex.pay.protocol.ProtocolBindBankCard;
import com.bridarex.pay.protocol.ProtocolChangePayPw;
import com.bridarex.pay.protocol.ProtocolCheckCertificateBank;
import com.bridarex.pay.protocol.ProtocolCheckCertificatePhone;
import com.bridarex.pay.protocol.ProtocolCheckPayPw;
import com.bridarex.pay.protocol.ProtocolCheckWithdrawRule;
import com.bridarex.pay.protocol.ProtocolDeleteBankCard;
import com.bridarex.pay.protocol.ProtocolExchangeRecord;
import com.bridarex.pay.protocol.ProtocolExtralRecord;
import com.bridarex.pay.protocol.ProtocolGetMessageList;
import com.bridarex.pay.protocol.ProtocolGetUserCertification;
import com.bridarex.pay.protocol.ProtocolIsOpenReturn;
import com.bridarex.pay.protocol.ProtocolNewBindCardInfo;
import com.bridarex.pay.protocol.ProtocolPhoneCode;
import com.bridarex.pay.protocol.ProtocolQucikPay;
import com.bridarex.pay.protocol.ProtocolResetMessageCount;
import com.bridarex.pay.protocol.ProtocolRestSellerPaymentCode;
import com.bridarex.pay.protocol.ProtocolSelBank;
import com.bridarex.pay.protocol.ProtocolSelBrance;
import com.bridarex.pay.protocol.ProtocolSelectCity;
import com.bridarex.pay.protocol.ProtocolSubmitBankCardnfo;
import com.bridarex.pay.protocol.ProtocolToCash;
import com.bridarex.pay.protocol.ProtocolUserCertificate;
import com.bridarex.pay.protocol.ProtocolWalletaddBankCard;
import com.bridarex.pay.protocol.ProtocolisCertificate;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

/**
 * @FileName: com.bridarex.pay.mtop PaymodelImpl
 * @Description: 用来处理支付相关业务
 */

public class PaymodelImpl implements IPaymodel {

    /**
     * Sends the PaytypeBiz request and returns the PaytypeBean data. The result reaches the caller
     * only through callback, never as a return value, because the method itself is void and all
     * delivery happens inside the listener.
     */
    @Override
    public void getPaytypes(PaytypeBiz paytype, final BaseCallbackObject<PaytypeBean> callback) {
        // The anonymous MtopInfo captures callback, which is why the parameter is declared final
        // here. In the methods below that omit the modifier, the parameter must still never be
        // reassigned, since an inner class may only read effectively final locals.
        MtopFactroy.run(paytype, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                // A null from the conversion and a bean whose getData() is null both end in the
                // same failure branch. The caller therefore cannot tell a body that failed to
                // parse from a body with no payload.
                PaytypeBean mListmode = (PaytypeBean) MtopConvert.mtopResponseToOutputDO(response, PaytypeBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    // Only the inner data object is handed on. The wrapper bean is dropped here,
                    // so anything else it carries is not visible to the caller.
                    callback.postUISuccess(mListmode.getData());
                } else {
                    // 数据异常 (abnormal data) is the fixed failure text for a missing bean or payload
                    // in this method. Many of the methods further down send an empty string
                    // instead, so the wording a caller sees depends on which entry point it used.
                    callback.postUIFail("数据异常");
                }
            }

            // Each listener invocation ends in exactly one callback call: success leads to either
            // postUISuccess or postUIFail, and error leads to postUIFail.
            @Override
            public void error(String retMsg) {
                // retMsg is passed through as-is, so whatever text the transport reports,
                // including none, is exactly what the caller receives.
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Sends ProtocolSelectCity and returns the BankCityModel data, with 数据异常 as the text when
     * nothing usable comes back.
     */
    @Override
    public void getOpenCity(ProtocolSelectCity selectCity, final BaseCallbackObject<BankCityModel> callback) {
        MtopFactroy.run(selectCity, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                // The null test on the bean comes before getData() is called. Without that order,
                // an unconvertible response would throw inside the listener instead of reaching
                // postUIFail.
                BankCityModel mListmode = (BankCityModel) MtopConvert.mtopResponseToOutputDO(response, BankCityModel.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    callback.postUIFail("数据异常");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Sends ProtocolSubmitBankCardnfo and parses RemindBean. The same bean is parsed by
     * getPhoneCode, restSellPayPw, changePayPw, submitBindPhone, getCodeModel, bindNewCard,
     * certificate, checkIsOpenQuit, getQucikPay and cleanPayMsgCount, so a change to its data
     * shape affects every one of them.
     */
    @Override
    public void submitBankInfo(ProtocolSubmitBankCardnfo submitBankCardnfo, final BaseCallbackObject<RemindBean> callback) {
        MtopFactroy.run(submitBankCardnfo, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                RemindBean mListmode = (RemindBean) MtopConvert.mtopResponseToOutputDO(response, RemindBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    // This RemindBean method reports 数据异常 on a missing payload. The other
                    // RemindBean methods send an empty string, so the same empty response gives
                    // different failure text depending on the call.
                    callback.postUIFail("数据异常");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Sends ProtocolSelBank and returns the OpenBankModel data. It is handled exactly like
     * getOpenCity, differing only in the request and bean types.
     */
    @Override
    public void getOpenBankList(ProtocolSelBank selBank, final BaseCallbackObject<OpenBankModel> callback) {
        MtopFactroy.run(selBank, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                OpenBankModel mListmode = (OpenBankModel) MtopConvert.mtopResponseToOutputDO(response, OpenBankModel.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    callback.postUIFail("数据异常");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Sends ProtocolSelBrance and returns the BankBranceModel data. Unlike the two bank-lookup
     * methods above, a missing payload here is reported as no data rather than as abnormal data.
     */
    @Override
    public void getOpenBankBranceList(ProtocolSelBrance selBrance, final BaseCallbackObject<BankBranceModel> callback) {
        MtopFactroy.run(selBrance, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                BankBranceModel mListmode = (BankBranceModel) MtopConvert.mtopResponseToOutputDO(response, BankBranceModel.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    // 暂无数据 means "no data yet". It is sent only when the bean or its data is null;
                    // a non-null but empty payload still goes to postUISuccess.
                    callback.postUIFail("暂无数据");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Sends ProtocolAccountBlance and returns the AccountBlanceMolde data.
     */
    @Override
    public void getAccooutBalance(ProtocolAccountBlance accountBlance, final BaseCallbackObject<AccountBlanceMolde> callback) {
        MtopFactroy.run(accountBlance, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                AccountBlanceMolde mListmode = (AccountBlanceMolde) MtopConvert.mtopResponseToOutputDO(response, AccountBlanceMolde.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    // The failure carries an empty message, so a caller that needs readable text
                    // for a missing balance must supply it itself.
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
     * Sends ProtocolBindBankCard and returns the BankCardBean data. It is the only method that
     * delays its success delivery, so the result arrives no earlier than about 500 ms after this
     * call.
     */
    @Override
    public void getBindBankCardList(ProtocolBindBankCard bindBankCard, final BaseCallbackObject<BankCardBean> callback) {
        // The start time is taken before the request is sent and is final so the listener can read
        // it. The delay is therefore measured from the call, not from when the response arrives.
        final long lTimeTmp = System.currentTimeMillis();
        MtopFactroy.run(bindBankCard, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                try {
                    // Sleeps for the rest of the 500 ms window. For example, a response after 120
                    // ms sleeps 500 − 120 = 380 ms, while a response after 700 ms skips the sleep.
                    // The wait blocks whichever thread is running success.
                    if (System.currentTimeMillis() - lTimeTmp < 500) Thread.sleep(500 - (System.currentTimeMillis() - lTimeTmp));
                } catch (Exception e) {
                    // Any exception from the wait, such as an interruption, is only printed.
                    // Parsing and the callback still go ahead, possibly before the full 500 ms has
                    // passed.
                    e.printStackTrace();
                }
                BankCardBean mListmode = (BankCardBean) MtopConvert.mtopResponseToOutputDO(response, BankCardBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    // 暂无绑定银行数据 means "no bound bank data yet" and is sent only when the payload is
                    // null. A non-null empty card list is still delivered through postUISuccess.
                    callback.postUIFail("暂无绑定银行数据");
                }
            }

            @Override
            public void error(String retMsg) {
                // The error path does not wait, so failures arrive as soon as they are reported,
                // even when that is well under 500 ms.
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Sends ProtocolCheckPayPw and parses CashResult. That bean is also used by deleteBankCard,
     * toCash and checkCashRule, so all four share one result shape.
     */
    @Override
    public void checkPayPw(ProtocolCheckPayPw checkPayPw, BaseCallbackObject<CashResult> callback) {
        MtopFactroy.run(checkPayPw, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                CashResult mListmode = (CashResult) MtopConvert.mtopResponseToOutputDO(response, CashResult.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    // An empty message marks a missing payload. When this is shown to a user, it
                    // does not distinguish a failed password check from an unreadable response.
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
     * Sends ProtocolPhoneCode and returns RemindBean data. getCodeModel further down takes the
     * same request type and handles it identically, so either method gives the same outcome for
     * the same request object.
     */
    @Override
    public void getPhoneCode(ProtocolPhoneCode phoneCode, BaseCallbackObject<RemindBean> callback) {
        MtopFactroy.run(phoneCode, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                RemindBean mListmode = (RemindBean) MtopConvert.mtopResponseToOutputDO(response, RemindBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolRestSellerPaymentCode and returns the RemindBean data, failing with an empty
     * message when the payload is null.
     */
    @Override
    public void restSellPayPw(ProtocolRestSellerPaymentCode restSellerPaymentCode, BaseCallbackObject<RemindBean> callback) {
        MtopFactroy.run(restSellerPaymentCode, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                RemindBean mListmode = (RemindBean) MtopConvert.mtopResponseToOutputDO(response, RemindBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolChangePayPw and returns the RemindBean data. Its handling is the same as
     * restSellPayPw, so the two can only differ through their request objects.
     */
    @Override
    public void changePayPw(ProtocolChangePayPw changePayPw, BaseCallbackObject<RemindBean> callback) {
        MtopFactroy.run(changePayPw, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                RemindBean mListmode = (RemindBean) MtopConvert.mtopResponseToOutputDO(response, RemindBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolExtralRecord and returns the ExtralRecordModel data.
     */
    @Override
    public void getExtralRecord(ProtocolExtralRecord extralRecord, BaseCallbackObject<ExtralRecordModel> callback) {
        MtopFactroy.run(extralRecord, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                ExtralRecordModel mListmode = (ExtralRecordModel) MtopConvert.mtopResponseToOutputDO(response, ExtralRecordModel.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Uses a different request type from getExtralRecord but parses the same ExtralRecordModel.
     * Both record lists therefore reach the caller in one shape, and a change to that bean affects
     * both.
     */
    @Override
    public void getExchangeRecord(ProtocolExchangeRecord exchangeRecord, BaseCallbackObject<ExtralRecordModel> callback) {
        MtopFactroy.run(exchangeRecord, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                ExtralRecordModel mListmode = (ExtralRecordModel) MtopConvert.mtopResponseToOutputDO(response, ExtralRecordModel.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolDeleteBankCard and returns the CashResult data, with an empty failure text
     * when nothing usable comes back.
     */
    @Override
    public void deleteBankCard(ProtocolDeleteBankCard deleteBankCard, BaseCallbackObject<CashResult> callback) {
        MtopFactroy.run(deleteBankCard, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                CashResult mListmode = (CashResult) MtopConvert.mtopResponseToOutputDO(response, CashResult.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends BillUrlBiz and returns the BillUrlBean data. getOldBillUrl below takes a
     * ProtocolAPPH5Url and parses AppUrlBean instead, so the two bill-address calls return
     * different bean types.
     */
    @Override
    public void getBillUrl(BillUrlBiz biz, BaseCallbackObject<BillUrlBean> callback) {
        MtopFactroy.run(biz, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                BillUrlBean mListmode = (BillUrlBean) MtopConvert.mtopResponseToOutputDO(response, BillUrlBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    callback.postUIFail("数据异常");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Sends AliPayBiz and returns the AliPayBean data, failing with 数据异常 when the bean or payload
     * is null.
     */
    @Override
    public void getAliPay(AliPayBiz biz, BaseCallbackObject<AliPayBean> callback) {
        MtopFactroy.run(biz, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                AliPayBean mListmode = (AliPayBean) MtopConvert.mtopResponseToOutputDO(response, AliPayBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    callback.postUIFail("数据异常");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Sends WxPayBiz and returns the WxPayBean data, with the same null handling as getAliPay.
     */
    @Override
    public void getWxPay(WxPayBiz biz, BaseCallbackObject<WxPayBean> callback) {
        MtopFactroy.run(biz, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                WxPayBean mListmode = (WxPayBean) MtopConvert.mtopResponseToOutputDO(response, WxPayBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    callback.postUIFail("数据异常");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Sends BalancePayBiz and returns the BalancePayBean data. The extra blank lines before the
     * closing brace hold no code.
     */
    @Override
    public void getBalancePay(BalancePayBiz biz, BaseCallbackObject<BalancePayBean> callback) {
        MtopFactroy.run(biz, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                BalancePayBean mListmode = (BalancePayBean) MtopConvert.mtopResponseToOutputDO(response, BalancePayBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    callback.postUIFail("数据异常");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });


    }

    /**
     * Sends BalanceDetailsBiz and returns the BalanceDetailsBean data, failing with 数据异常 on a null
     * bean or payload.
     */
    @Override
    public void getBalanceDetails(BalanceDetailsBiz biz, BaseCallbackObject<BalanceDetailsBean> callback) {
        MtopFactroy.run(biz, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                BalanceDetailsBean mListmode = (BalanceDetailsBean) MtopConvert.mtopResponseToOutputDO(response, BalanceDetailsBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    callback.postUIFail("数据异常");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Sends CancelPayBiz and returns the CommonBlnBean data. isSetPwd parses the same bean, so
     * both report through one result type.
     */
    @Override
    public void cancelPay(CancelPayBiz biz, BaseCallbackObject<CommonBlnBean> callback) {
        MtopFactroy.run(biz, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                CommonBlnBean mListmode = (CommonBlnBean) MtopConvert.mtopResponseToOutputDO(response, CommonBlnBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    callback.postUIFail("数据异常");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }


    /**
     * Sends a ProtocolAPPH5Url and returns the AppUrlBean data. getOldBillUrl and getWalletMsgUrl
     * take the same request type and parse the same bean, differing from this method only in the
     * empty failure text. Any difference in the address returned comes from the request object the
     * caller builds.
     */
    @Override
    public void getAppUrl(ProtocolAPPH5Url biz, BaseCallbackObject<AppUrlBean> callback) {
        MtopFactroy.run(biz, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                AppUrlBean mListmode = (AppUrlBean) MtopConvert.mtopResponseToOutputDO(response, AppUrlBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    callback.postUIFail("数据异常");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }


    /**
     * Sends ErcodePayBiz and returns the ErcodePayBean data, failing with 数据异常 when nothing usable
     * comes back.
     */
    @Override
    public void getErcodePay(ErcodePayBiz biz, BaseCallbackObject<ErcodePayBean> callback) {
        MtopFactroy.run(biz, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                ErcodePayBean mListmode = (ErcodePayBean) MtopConvert.mtopResponseToOutputDO(response, ErcodePayBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    callback.postUIFail("数据异常");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });

    }

    /**
     * Sends ProtocolToCash and returns the CashResult data, the same result type as checkCashRule,
     * checkPayPw and deleteBankCard.
     */
    @Override
    public void toCash(ProtocolToCash toCash, BaseCallbackObject<CashResult> callback) {
        MtopFactroy.run(toCash, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                CashResult mListmode = (CashResult) MtopConvert.mtopResponseToOutputDO(response, CashResult.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Takes the same ProtocolAPPH5Url request type as getAppUrl but reads the response into H5Url
     * rather than AppUrlBean. Passing the request meant for one method to the other makes the
     * response be parsed into the other bean.
     */
    @Override
    public void cashHelpUrl(ProtocolAPPH5Url apph5Url, BaseCallbackObject<H5Url> callback) {
        MtopFactroy.run(apph5Url, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                H5Url mListmode = (H5Url) MtopConvert.mtopResponseToOutputDO(response, H5Url.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends NeedSetPwdBiz and returns the CommonBlnBean data. Unlike cancelPay, which parses the
     * same bean, it fails with an empty message.
     */
    @Override
    public void isSetPwd(NeedSetPwdBiz biz, BaseCallbackObject<CommonBlnBean> callback) {
        MtopFactroy.run(biz, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                CommonBlnBean mListmode = (CommonBlnBean) MtopConvert.mtopResponseToOutputDO(response, CommonBlnBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends TradeInfoBiz and returns the TradeInfoBean data, failing with an empty message on a
     * null bean or payload.
     */
    @Override
    public void getTradeInfo(TradeInfoBiz biz, BaseCallbackObject<TradeInfoBean> callback) {
        MtopFactroy.run(biz, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                TradeInfoBean mListmode = (TradeInfoBean) MtopConvert.mtopResponseToOutputDO(response, TradeInfoBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolNewBindCardInfo and returns the LastBindCardInfo data.
     */
    @Override
    public void getUpdateBindCradInfo(ProtocolNewBindCardInfo newBindCardInfo, BaseCallbackObject<LastBindCardInfo> callback) {
        MtopFactroy.run(newBindCardInfo, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                LastBindCardInfo mListmode = (LastBindCardInfo) MtopConvert.mtopResponseToOutputDO(response, LastBindCardInfo.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends JDPayBiz and returns the JDPayBean data, failing with 数据异常 like the other pay-channel
     * calls.
     */
    @Override
    public void getJDPay(JDPayBiz biz, BaseCallbackObject<JDPayBean> callback) {
        MtopFactroy.run(biz, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                JDPayBean mListmode = (JDPayBean) MtopConvert.mtopResponseToOutputDO(response, JDPayBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    callback.postUIFail("数据异常");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }

    /**
     * Sends JyjfPayBiz and returns the JyjfPayBean data, with the same handling as getJDPay.
     */
    @Override
    public void getJyjfPay(JyjfPayBiz biz, BaseCallbackObject<JyjfPayBean> callback) {
        MtopFactroy.run(biz, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                JyjfPayBean mListmode = (JyjfPayBean) MtopConvert.mtopResponseToOutputDO(response, JyjfPayBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    callback.postUIFail("数据异常");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }

        });
    }

    /**
     * Sends ProtocolisCertificate and returns the CertificateModel data. A null payload is
     * reported as a failure, not as an uncertified state.
     */
    @Override
    public void checkIsCertificate(ProtocolisCertificate mProtocolisCertificate, BaseCallbackObject<CertificateModel> callback) {
        MtopFactroy.run(mProtocolisCertificate, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                CertificateModel mListmode = (CertificateModel) MtopConvert.mtopResponseToOutputDO(response, CertificateModel.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolGetUserCertification and returns the AuthInfoModel data, failing with an empty
     * message when it is absent.
     */
    @Override
    public void getAuthInfoData(ProtocolGetUserCertification mProtocolGetUserCertification, BaseCallbackObject<AuthInfoModel> callback) {
        MtopFactroy.run(mProtocolGetUserCertification, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                AuthInfoModel mListmode = (AuthInfoModel) MtopConvert.mtopResponseToOutputDO(response, AuthInfoModel.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolCheckCertificateBank and returns the CheckCardModel data.
     */
    @Override
    public void checkCertificateBank(ProtocolCheckCertificateBank mProtocolCheckCertificateBank, BaseCallbackObject<CheckCardModel> callback) {
        MtopFactroy.run(mProtocolCheckCertificateBank, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                CheckCardModel mListmode = (CheckCardModel) MtopConvert.mtopResponseToOutputDO(response, CheckCardModel.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolCheckCertificatePhone and returns the RemindBean data, with an empty failure
     * text on a null payload.
     */
    @Override
    public void submitBindPhone(ProtocolCheckCertificatePhone request, BaseCallbackObject<RemindBean> callback) {
        MtopFactroy.run(request, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                RemindBean mListmode = (RemindBean) MtopConvert.mtopResponseToOutputDO(response, RemindBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Behaves exactly like getPhoneCode for the same ProtocolPhoneCode request, including the
     * empty failure text.
     */
    @Override
    public void getCodeModel(ProtocolPhoneCode getCodeRequest, BaseCallbackObject<RemindBean> callback) {
        MtopFactroy.run(getCodeRequest, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                RemindBean mListmode = (RemindBean) MtopConvert.mtopResponseToOutputDO(response, RemindBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolWalletaddBankCard and returns the RemindBean data.
     */
    @Override
    public void bindNewCard(ProtocolWalletaddBankCard mProtocolWalletaddBankCard, BaseCallbackObject<RemindBean> callback) {
        MtopFactroy.run(mProtocolWalletaddBankCard, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                RemindBean mListmode = (RemindBean) MtopConvert.mtopResponseToOutputDO(response, RemindBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolUserCertificate and returns the RemindBean data, with an empty message on
     * failure.
     */
    @Override
    public void certificate(ProtocolUserCertificate mProtocolUserCertificate, BaseCallbackObject<RemindBean> callback) {
        MtopFactroy.run(mProtocolUserCertificate, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                RemindBean mListmode = (RemindBean) MtopConvert.mtopResponseToOutputDO(response, RemindBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolCheckWithdrawRule and returns the CashResult data. It shares its result type
     * with toCash.
     */
    @Override
    public void checkCashRule(ProtocolCheckWithdrawRule mProtocolCheckWithdrawRule, BaseCallbackObject<CashResult> callback) {
        MtopFactroy.run(mProtocolCheckWithdrawRule, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                CashResult mListmode = (CashResult) MtopConvert.mtopResponseToOutputDO(response, CashResult.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolGetMessageList and parses JZMsgModel. That bean comes from the model.payMsg
     * package rather than pay.bean, so it is the one result type here defined outside the pay
     * package.
     */
    @Override
    public void getPayMsgDatas(ProtocolGetMessageList mProtocolGetMessageList, BaseCallbackObject<JZMsgModel> callback) {
        MtopFactroy.run(mProtocolGetMessageList, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                JZMsgModel mListmode = (JZMsgModel) MtopConvert.mtopResponseToOutputDO(response, JZMsgModel.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolIsOpenReturn and returns the RemindBean data, with an empty failure text.
     */
    @Override
    public void checkIsOpenQuit(ProtocolIsOpenReturn mProtocolIsOpenReturn, BaseCallbackObject<RemindBean> callback) {
        MtopFactroy.run(mProtocolIsOpenReturn, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                RemindBean mListmode = (RemindBean) MtopConvert.mtopResponseToOutputDO(response, RemindBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolQucikPay and returns the RemindBean data. Unlike the other pay-channel calls,
     * it fails with an empty message rather than 数据异常.
     */
    @Override
    public void getQucikPay(ProtocolQucikPay mProtocolQucikPay, BaseCallbackObject<RemindBean> callback) {
        MtopFactroy.run(mProtocolQucikPay, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                RemindBean mListmode = (RemindBean) MtopConvert.mtopResponseToOutputDO(response, RemindBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends ProtocolResetMessageCount and returns the RemindBean data. A missing payload is
     * reported as a failure even if the request itself went through.
     */
    @Override
    public void cleanPayMsgCount(ProtocolResetMessageCount mProtocolResetMessageCount, BaseCallbackObject<RemindBean> callback) {
        MtopFactroy.run(mProtocolResetMessageCount, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                RemindBean mListmode = (RemindBean) MtopConvert.mtopResponseToOutputDO(response, RemindBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends a ProtocolAPPH5Url and returns the AppUrlBean data. Apart from its failure text, it is
     * identical to getAppUrl.
     */
    @Override
    public void getOldBillUrl(ProtocolAPPH5Url mProtocolAPPH5Url, BaseCallbackObject<AppUrlBean> callback) {
        MtopFactroy.run(mProtocolAPPH5Url, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                AppUrlBean mListmode = (AppUrlBean) MtopConvert.mtopResponseToOutputDO(response, AppUrlBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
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
     * Sends a ProtocolAPPH5Url and returns the AppUrlBean data, with the same handling as
     * getOldBillUrl.
     */
    @Override
    public void getWalletMsgUrl(ProtocolAPPH5Url mProtocolAPPH5Url, BaseCallbackObject<AppUrlBean> callback) {
        MtopFactroy.run(mProtocolAPPH5Url, new MtopInfo() {
            @Override
            public void success(MtopResponse response) {
                AppUrlBean mListmode = (AppUrlBean) MtopConvert.mtopResponseToOutputDO(response, AppUrlBean.class);
                if (mListmode != null && mListmode.getData() != null) {
                    callback.postUISuccess(mListmode.getData());
                } else {
                    callback.postUIFail("");
                }
            }

            @Override
            public void error(String retMsg) {
                callback.postUIFail(retMsg);
            }
        });
    }
}
