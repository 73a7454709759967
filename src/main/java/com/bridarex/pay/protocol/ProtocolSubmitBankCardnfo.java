/*
 * Request object for MerchantBankService.add, version v1, that submits a new bank card. It carries
 * the holder's identity, the bank and card details down to the branch, province and city, the bank
 * image URL and a public-or-private account flag. All of these fields are private and boxed, so
 * each stays null until its setter runs, and only this class's accessors reach them.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProtocolSubmitBankCardnfo implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.MerchantBankService.add";

    public String VERSION="v1";

    /**
     * 开户姓名
     */
    private String bankAccount;

    /**
     * 身份证号码
     */
    private String idCardNo;

    /**
     * 银行id
     */
    private Long bankId;

    /**
     * 银行卡号
     */
    private String bankCardNumber;

    /**
     * 开户支行的ID
     */
    private Long bankDotId;

    /**
     * 开户银行省份编码
     */
    private Long provinceCode;

    /**
     * 开户银行城市编码
     */
    private Long cityCode;

    /**
     * 银行图片url
     */
    private String bankImgUrl;

    /**
     * 是否为对公账户 对私账户 为false
     */
    private Boolean ofPublic;


    /**
     * The no-argument constructor leaves every field null; callers fill the request through the
     * setters.
     */
    public ProtocolSubmitBankCardnfo() {
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public Long getBankId() {
        return bankId;
    }

    public void setBankId(Long bankId) {
        this.bankId = bankId;
    }

    /**
     * The card number is kept as a String, so leading zeros and long digit runs are kept exactly
     * as entered.
     */
    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public Long getBankDotId() {
        return bankDotId;
    }

    public void setBankDotId(Long bankDotId) {
        this.bankDotId = bankDotId;
    }

    /**
     * Province and city codes are boxed Long values like the ids, so an unset code is null rather
     * than 0.
     */
    public Long getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(Long provinceCode) {
        this.provinceCode = provinceCode;
    }

    public Long getCityCode() {
        return cityCode;
    }

    public void setCityCode(Long cityCode) {
        this.cityCode = cityCode;
    }

    public String getBankImgUrl() {
        return bankImgUrl;
    }

    public void setBankImgUrl(String bankImgUrl) {
        this.bankImgUrl = bankImgUrl;
    }

    public Boolean getOfPublic() {
        return ofPublic;
    }

    public void setOfPublic(Boolean ofPublic) {
        this.ofPublic = ofPublic;
    }
}
