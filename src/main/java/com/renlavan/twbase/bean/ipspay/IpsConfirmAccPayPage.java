/*
 * Collects the parameters for confirming a guaranteed deposit transaction and turns them into the
 * XML Body fragment through toString. oldMerBillNo points to the original deposit order, while
 * merBillNo is the new merchant order number for the confirmation. One constructor presets the pay
 * type and the original order; the other also presets currency and amount. Every other field,
 * including merDate, fee and the return and notification addresses, is supplied by setters before
 * toString is called.
 */
package com.renlavan.twbase.bean.ipspay;

/**
 * 担保交易确认页面
 * <p>
 * 各个参数均设置为私有。<br />
 * 如果某些实例化之后还需要重新赋值，就设置相应参数的set接口方法。<br />
 * 若是商户方对商户订单流水号<code>{@link com.renlavan.twbase.bean.ipspay.IpsConfirmAccPayPage#merBillNo merBillNo}</code>的唯一性做验证的话，<br />
 * 那么需要维护<code>{@link com.renlavan.twbase.bean.ipspay.IpsConfirmAccPayPage#merBillNo merBillNo}</code>的生成规则。<br />
 * 即此流水号生成之后放进数据库中，当再次生成此流水号时先到数据看一下是否已经存在，是否合理。<br />
 */
public class IpsConfirmAccPayPage extends IpsBase{
    public final static String TAG = "IpsConfirmAccPayPage";
    /*
	 * The following is the field data.
	 */
    public final static String URL = "http://203.0.113.10:19012/psfp-webfmp/confirmAccPayPage.do";
    private java.lang.String payType;//否    支付类型     TIMELIMIT_PAY:定金支付 ，默认：TIMELIMIT_PAY
    private java.lang.String oldMerBillNo;//商户订单流水号    定金支付订单流水号
    private java.lang.String merBillNo;//商户订单流水号    商户平台订单流水号
    private java.lang.String merDate;//交易日期     YYYMMDD
    private java.lang.String amount;//金额    支付金额， 填写格式 10.00。(精确到两位小数)
    /**
     * Currency code, written into the body right after merAccCode and ahead of payType.
     */
    private String crCode;
    private java.lang.String fee;//否    手续费     成功支付的时候  手续费会记在  扣款方账户下，退款或部分退款的时候  手续费不退还，手续费金额系统自动计费  新包版：默认填写1
    private java.lang.String pageUrl;//页面返回地址    用户交易完成自动跳转的地址  新包版：填写任意合法地址即可
    private java.lang.String s2sUrl;//服务器返回地址    服务器跳转返回地址，支付结果的主动反馈
    /**
     * Check address, written in a CDATA section between s2sUrl and memo.
     */
    private String checkUrl;
    /**
     * 担保交易确认页面
     */
    public IpsConfirmAccPayPage() {}

    /**
     * 担保交易确认页面： <br />
     * payType，oldMerBillNo
     */
    public IpsConfirmAccPayPage(String payType, String oldMerBillNo) {
        this.payType = payType;
        this.oldMerBillNo = oldMerBillNo;
    }

    /**
     * 担保交易确认页面： <br />
     * payType，oldMerBillNo，crCode，amount
     */
    public IpsConfirmAccPayPage(String payType, String oldMerBillNo,String crCode,String amount) {
        this.payType = payType;
        this.oldMerBillNo = oldMerBillNo;
        this.crCode = crCode;
        this.amount = amount;
    }

    public String getCrCode() {
        return crCode;
    }

    public void setCrCode(String crCode) {
        this.crCode = crCode;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOldMerBillNo() {
        return oldMerBillNo;
    }

    public void setOldMerBillNo(String oldMerBillNo) {
        this.oldMerBillNo = oldMerBillNo;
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
        // The element order differs from the field order, since crCode comes before payType. Only
        // the three addresses, the memo and the remarks are wrapped in CDATA; all other values are
        // inserted verbatim.
        return "<Body><merCode>" + getMerCode() + "</merCode><merAccCode>" + getMerAccCode()
                + "</merAccCode><crCode>" + getCrCode() + "</crCode><payType>" + getPayType()
                + "</payType><oldMerBillNo>" + getOldMerBillNo() + "</oldMerBillNo><merBillNo>"
                + merBillNo + "</merBillNo><merDate>" + getMerDate() + "</merDate><amount>"
                + getAmount() + "</amount><fee>" + getFee() + "</fee><pageUrl><![CDATA["
                + pageUrl + "]]></pageUrl><s2sUrl><![CDATA[" + s2sUrl + "]]></s2sUrl><checkUrl><![CDATA["
                + checkUrl + "]]></checkUrl><memo><![CDATA[" + getMemo() + "]]></memo><remark1><![CDATA["
                + getRemark1() + "]]></remark1><remark2><![CDATA[" + getRemark2()
                + "]]></remark2></Body>";
    }
}
