/*
 * Holds the parameters of a real-time transfer between two fund accounts and renders them as the
 * XML Body fragment used as the request content. Callers fill the payer, payee, currency and
 * amount through the six-argument constructor or the setters, then call toString. toString joins
 * these fields in a fixed element order with the merchant code, merchant account, memo and remark
 * values inherited from the parent class. Nothing here validates or formats values; each field is
 * written exactly as stored.
 */
package com.renlavan.twbase.bean.ipspay;

/**
 * 资金账户间的实时转账
 */
public class IpsAccPay extends IpsBase{
    private static final String TAG = IpsAccPay.class.getSimpleName();
    /*
	 * The following is the field data.
	 */
    public final static String URL = "http://203.0.113.10:19012/psfp-webfmp/accPay.do";
    private java.lang.String userNamePayer;//扣款方用户名称    用户注册时返回的用户名，可以作为扣款方与收款方的用户标识，若输入必须与交易账号匹配，不能作为交易中的扣款方  与accCodePayer成对存在或者成对不存在
    private java.lang.String accCodePayer;//扣款方账户号    接口唯一标识，当账户号、手机号至少填写一项，不能同时为空
    private java.lang.String userNamePayee;//收款方用户名称    用户注册时返回的用户名，可以作为扣款方与收款方的用户标识，若输入必须与交易账号匹配，不能作为交易中的收款方  与accCodePayee成对存在或者成对不存在
    private java.lang.String accCodePayee;//收款方账户号    接口唯一标识，当账户号、手机号至少填写一项，不能同时为空
    private java.lang.String crCode;//币种    默认21 只取值为：21
    private java.lang.String merBillNo;//商户订单流水号    商户平台订单流水号
    private java.lang.String merDate;//交易日期     YYYMMDD
    private java.lang.String amount;//金额     支付金额不能大于或等于50000    填写格式 900000.00
    private java.lang.String fee;//扣款方手续费    成功支付的时候  手续费会记在  扣款方账户下，退款或部分退款的时候  手续费不退还，手续费金额系统自动计费  新包版：默认填写1
    private java.lang.String feeWho;//手续费承受方    1：R+iLM支付给收款人或受益人的一定是：金额10000-50000，扣款人ID3-8的转账交易；其它类型的请填写：0    0:扣款方全部承受
    private java.lang.String payType;//交易类型    PAY：快速转账，金额5万或小于5万之间请填写：PAY，交易时系统自动计费
    private java.lang.String pageUrl;//页面返回地址    用户交易完成自动跳转的地址  新包版：填写任意合法地址即可
    private java.lang.String s2sUrl;//服务器返回地址    服务器跳转返回地址，支付结果的主动反馈
    /**
     * Written into the body in a CDATA section after s2sUrl; nothing else in this class reads it.
     */
    private String checkUrl;//校验地址
    /*
     * The following is the constructor and set() or  get() method.
     */
    public IpsAccPay() {
    }

    /**
     * Sets only the two parties, the currency and the amount. merBillNo, merDate, fee, feeWho,
     * payType and the three addresses stay null until their setters run, and toString then writes
     * each as the literal text null, for example <fee>null</fee>.
     */
    public IpsAccPay(String userNamePayer, String accCodePayer, String userNamePayee, String accCodePayee, String crCode, String amount) {
        this.userNamePayer = userNamePayer;
        this.accCodePayer = accCodePayer;
        this.userNamePayee = userNamePayee;
        this.accCodePayee = accCodePayee;
        this.crCode = crCode;
        this.amount = amount;
    }


    public String getUserNamePayer() {
        return userNamePayer;
    }

    public void setUserNamePayer(String userNamePayer) {
        this.userNamePayer = userNamePayer;
    }

    public String getAccCodePayer() {
        return accCodePayer;
    }

    public void setAccCodePayer(String accCodePayer) {
        this.accCodePayer = accCodePayer;
    }

    public String getUserNamePayee() {
        return userNamePayee;
    }

    public void setUserNamePayee(String userNamePayee) {
        this.userNamePayee = userNamePayee;
    }

    public String getAccCodePayee() {
        return accCodePayee;
    }

    public void setAccCodePayee(String accCodePayee) {
        this.accCodePayee = accCodePayee;
    }

    public String getCrCode() {
        return crCode;
    }

    public void setCrCode(String crCode) {
        this.crCode = crCode;
    }

    public String getMerBillNo() {
        return merBillNo;
    }

    public void setMerBillNo(String merBillNo) {
        this.merBillNo = merBillNo;
    }

    public String getMerDate() {
        return merDate;
    }

    public void setMerDate(String merDate) {
        this.merDate = merDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFeeWho() {
        return feeWho;
    }

    public void setFeeWho(String feeWho) {
        this.feeWho = feeWho;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getS2sUrl() {
        return s2sUrl;
    }

    public void setS2sUrl(String s2sUrl) {
        this.s2sUrl = s2sUrl;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    /*
     * This is the toString() method. It is the core of the communication interface. It is map into
     * xml string.
     */
    public String toString() {
        // Elements come out in a fixed order, starting with merCode and merAccCode and ending with
        // memo, remark1 and remark2. The three addresses, the memo and the remarks are wrapped in
        // CDATA, so characters such as & or < inside them need no XML escaping; all other values
        // are inserted as raw text. Getters and direct field reads are mixed here but give the
        // same value, since each getter only returns its field. With crCode 21 and amount 100.00,
        // the body contains <crCode>21</crCode> and <amount>100.00</amount>.
        return "<Body><merCode>" + getMerCode() + "</merCode><merAccCode>" + getMerAccCode()
                + "</merAccCode><userNamePayer>" + getUserNamePayer() + "</userNamePayer><accCodePayer>"
                + getAccCodePayer() + "</accCodePayer><userNamePayee>" + getUserNamePayee()
                + "</userNamePayee><accCodePayee>" + getAccCodePayee() + "</accCodePayee><crCode>"
                + getCrCode() + "</crCode><merBillNo>" + merBillNo + "</merBillNo><merDate>"
                + getMerDate() + "</merDate><amount>" + getAmount() + "</amount><fee>"
                + getFee() + "</fee><feeWho>" + getFeeWho() + "</feeWho><payType>"
                + getPayType() + "</payType><pageUrl><![CDATA[" + pageUrl + "]]></pageUrl><s2sUrl><![CDATA["
                + s2sUrl + "]]></s2sUrl><checkUrl><![CDATA[" + checkUrl + "]]></checkUrl><memo><![CDATA["
                + getMemo() + "]]></memo><remark1><![CDATA[" + getRemark1() + "]]></remark1><remark2><![CDATA["
                + getRemark2() + "]]></remark2></Body>";
    }
}
