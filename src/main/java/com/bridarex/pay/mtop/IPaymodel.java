/*
 * Declares the wallet's remote-call contract. Each method pairs one request object with a
 * BaseCallbackObject typed by the result bean it expects. Every method returns void, so a caller
 * gets its outcome only through the callback it passes in. Requests come in two families, the Biz
 * beans and the Protocol classes. Several methods share a result type, such as RemindBean,
 * CashResult, AppUrlBean and CommonBlnBean. CertificateActivity builds a PayModelImpl and passes
 * an MtopCallback as the callback, so MtopCallback has to be a BaseCallbackObject of the matching
 * result type.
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

/**
 *
 *@说明:钱包接口类
 **/
public interface IPaymodel {

    /**
     * Takes a TradeInfoBiz and reports a TradeInfoBean through the callback. It belongs to the Biz
     * request family, like the payment calls that follow it.
     */
    void getTradeInfo(TradeInfoBiz requestRule, BaseCallbackObject<TradeInfoBean> callback);

    /**
     * Payment request that takes a WxPayBiz and reports a WxPayBean. getAliPay, getErcodePay,
     * getJDPay and getJyjfPay follow the same pattern of a Biz request paired with its own Bean
     * result.
     */
    void getWxPay(WxPayBiz requestRule, BaseCallbackObject<WxPayBean> callback);

    /**
     * Takes a Biz bean rather than a Protocol request object, unlike getQucikPay below. Its result
     * type AliPayBean is returned by no other method in this interface.
     */
    void getAliPay(AliPayBiz requestRule, BaseCallbackObject<AliPayBean> callback);

    /**
     * Reports through RemindBean, which is the result type shared by the most methods here,
     * including getPhoneCode, submitBindPhone, changePayPw, submitBankInfo and bindNewCard. The
     * type alone does not tell a caller which call produced a RemindBean.
     */
    void getQucikPay(ProtocolQucikPay requestRule, BaseCallbackObject<RemindBean> callback);

    /**
     * Returns the bound cards as one BankCardBean, a type from the newbindbankcard package that no
     * other method here returns.
     */
    void getBindBankCardList(ProtocolBindBankCard requestRule, BaseCallbackObject<BankCardBean> callback);

    /**
     * Fetches records into an ExtralRecordModel, driven by a ProtocolExtralRecord request.
     */
    void getExtralRecord(ProtocolExtralRecord requestRule, BaseCallbackObject<ExtralRecordModel> callback);

    /**
     * Uses a different request class from getExtralRecord but reports the same ExtralRecordModel
     * type, so one callback type serves both record requests.
     */
    void getExchangeRecord(ProtocolExchangeRecord requestRule, BaseCallbackObject<ExtralRecordModel> callback);

    /**
     * Takes an ErcodePayBiz and reports an ErcodePayBean, another Biz and Bean pair alongside the
     * other payment requests.
     */
    void getErcodePay(ErcodePayBiz requestRule, BaseCallbackObject<ErcodePayBean> callback);

    /**
     * Reports a CashResult, the same result type as checkCashRule, checkPayPw and toCash, not the
     * RemindBean used by bindNewCard and submitBankInfo.
     */
    void deleteBankCard(ProtocolDeleteBankCard requestRule, BaseCallbackObject<CashResult> callback);

    /**
     * 首页流水详情
     * @param requestRule
     * @param callback
     */
    void getBalanceDetails(BalanceDetailsBiz requestRule, BaseCallbackObject<BalanceDetailsBean> callback);
    /**
     * 首页信息跳转
     * @param requestRule
     * @param callback
     */
    void getBalancePay(BalancePayBiz requestRule, BaseCallbackObject<BalancePayBean> callback);
    /**
     * 信息页面
     * @param requestRule
     * @param callback
     */
    void getPayMsgDatas(ProtocolGetMessageList requestRule, BaseCallbackObject<JZMsgModel> callback);
    /**
     * 交易详情
     * @param requestRule
     * @param callback
     */
    void getOldBillUrl(ProtocolAPPH5Url requestRule, BaseCallbackObject<AppUrlBean> callback);
    /**
     * 重置接口
     * @param requestRule
     * @param callback
     */
    void getWalletMsgUrl(ProtocolAPPH5Url requestRule, BaseCallbackObject<AppUrlBean> callback);
    /**
     * 退出判断提交接口
     * @param requestRule
     * @param callback
     */
    void checkIsOpenQuit(ProtocolIsOpenReturn requestRule, BaseCallbackObject<RemindBean> callback);
    /**
     * 获取账户余额
     * @param requestRule
     * @param callback
     */
    void getAccooutBalance(ProtocolAccountBlance requestRule, BaseCallbackObject<AccountBlanceMolde> callback);
    /**
     * 交易详情
     * @param requestRule
     * @param callback
     */
    void getBillUrl(BillUrlBiz requestRule, BaseCallbackObject<BillUrlBean> callback);
    /**
     * 清空信息
     * @param requestRule
     * @param callback
     */
    void cleanPayMsgCount(ProtocolResetMessageCount requestRule, BaseCallbackObject<RemindBean> callback);
    /**
     * 发送验证码
     * @param requestRule
     * @param callback
     */
    void getPhoneCode(ProtocolPhoneCode requestRule, BaseCallbackObject<RemindBean> callback);

    /**
     * Takes the same ProtocolPhoneCode request and RemindBean result as getPhoneCode above. The
     * two share a signature, so only the implementation tells them apart.
     */
    void getCodeModel(ProtocolPhoneCode requestRule, BaseCallbackObject<RemindBean> callback);
    /**
     * 绑定手机号
     * @param requestRule
     * @param callback
     */
    void submitBindPhone(ProtocolCheckCertificatePhone requestRule, BaseCallbackObject<RemindBean> callback);
    /**
     * 获取绑定银行卡信息
     * @param requestRule
     * @param callback
     */
    void getUpdateBindCradInfo(ProtocolNewBindCardInfo requestRule, BaseCallbackObject<LastBindCardInfo> callback);
    /**
     * 选择开户行;城市接口;绑卡时选择支行;体现记录帮助;
     * @param requestRule
     * @param callback
     */
    void getAppUrl(ProtocolAPPH5Url requestRule, BaseCallbackObject<AppUrlBean> callback);

    /**
     * 获取提现验证规则接口
     * @param requestRule
     * @param callback
     */
    void checkCashRule(ProtocolCheckWithdrawRule requestRule, BaseCallbackObject<CashResult> callback);

    /**
     * 检验密码
     * @param requestRule
     * @param callback
     */
    void checkPayPw(ProtocolCheckPayPw requestRule, BaseCallbackObject<CashResult> callback);
    /**
     * 修改密码
     * @param requestRule
     * @param callback
     */
    void changePayPw(ProtocolChangePayPw requestRule, BaseCallbackObject<RemindBean> callback);
    /**
     * 提现
     * @param requestRule
     * @param callback
     */
    void toCash(ProtocolToCash requestRule, BaseCallbackObject<CashResult> callback);
    /**
     * 提现帮助
     * @param requestRule
     * @param callback
     */
    void cashHelpUrl(ProtocolAPPH5Url requestRule, BaseCallbackObject<H5Url> callback);
    /**
     * 验证银行卡是否匹配
     * @param requestRule
     * @param callback
     */
    void checkCertificateBank(ProtocolCheckCertificateBank requestRule, BaseCallbackObject<CheckCardModel> callback);
    /**
     * 保存银行卡信息
     * @param requestRule
     * @param callback
     */
    void submitBankInfo(ProtocolSubmitBankCardnfo requestRule, BaseCallbackObject<RemindBean> callback);
    /**
     * 迁移银行卡接口
     * @param requestRule
     * @param callback
     */
    void certificate(ProtocolUserCertificate requestRule, BaseCallbackObject<RemindBean> callback);
    /**
     * 自动读取开户行列表
     * @param requestRule
     * @param callback
     */
    void getOpenBankList(ProtocolSelBank requestRule, BaseCallbackObject<OpenBankModel> callback);
    /**
     * 选择开户行的城市
     * @param requestRule
     * @param callback
     */
    void getOpenCity(ProtocolSelectCity requestRule, BaseCallbackObject<BankCityModel> callback);
    /**
     * 选择支行
     * @param requestRule
     * @param callback
     */
    void getOpenBankBranceList(ProtocolSelBrance requestRule, BaseCallbackObject<BankBranceModel> callback);
    /**
     * 接口名:判断是否销号
     * @param requestRule
     * @param callback
     */
    void checkIsCertificate(ProtocolisCertificate requestRule, BaseCallbackObject<CertificateModel> callback);
    /**
     * 获取用户验证信息
     * @param requestRule
     * @param callback
     */
    void getAuthInfoData(ProtocolGetUserCertification requestRule, BaseCallbackObject<AuthInfoModel> callback);
    /**
     * 是否要设置支行密码
     * @param requestRule
     * @param callback
     */
    void isSetPwd(NeedSetPwdBiz requestRule, BaseCallbackObject<CommonBlnBean> callback);
    /**
     * 获取支付方式
     * @param requestRule
     * @param callback
     */
   void getPaytypes(PaytypeBiz requestRule, BaseCallbackObject<PaytypeBean> callback);
    /**
     * 绑定银行卡
     * @param requestRule
     * @param callback
     */
    void bindNewCard(ProtocolWalletaddBankCard requestRule, BaseCallbackObject<RemindBean> callback);

    /**
     * 重置商家支付密码
     * @param requestRule
     * @param callback
     */
    void restSellPayPw(ProtocolRestSellerPaymentCode requestRule, BaseCallbackObject<RemindBean> callback);


    /**
     * 京东支付接口
     */
    void getJyjfPay(JyjfPayBiz requestRule, BaseCallbackObject<JyjfPayBean> callback);
    /**
     * Takes a JDPayBiz and reports a JDPayBean through the callback, in the same pattern as
     * getJyjfPay just above.
     */
    void getJDPay(JDPayBiz requestRule, BaseCallbackObject<JDPayBean> callback);
    /**
     * Takes a CancelPayBiz and reports a CommonBlnBean, a result type it shares with isSetPwd. It
     * is the only method whose parameters are named payBiz and mtopCallback instead of requestRule
     * and callback.
     */
    void cancelPay(CancelPayBiz payBiz,BaseCallbackObject<CommonBlnBean> mtopCallback);
}
