package com.renlavan.twbase.bean.ipspay;

/**
 * 查看付款凭证
 *
 *
 */
public class IpsVoucherQuery extends IpsBase {
    private static final String TAG = "IpsVoucherQuery";
    /**
     * The following is the field data.
     */
    public final static String URL = "http://203.0.113.10:19012/psfp-webfmp/query/voucherQuery.do";
    /**
     * This code list differs from the one in IpsTrdQuery; for example, PAY appears here and TRS
     * there.
     */
    private String trdCode;// 交易代码
                           // PAY:扣款支付，PRE:预授权，AD:确认付款，DEP:账户充值，EXP:账户支出，DFU:代付，BGW:资金归集
    private String merBillNo;// 否 商户订单流水号 商户平台订单流水号
    private String orderBillNo;// 否 R+iLM订单流水号 IPS端交易流水号
    private String trdBillNo;// 否 交易流水号 IPS端交易流水号

    /**
     * The following is the constructor and set() or get() method.
     */
    public IpsVoucherQuery() {
    }

    /**
     * Looks up by trdCode plus orderBillNo. merBillNo and trdBillNo stay unset and are written as
     * the text "null".
     */
    public IpsVoucherQuery(String trdCode, String orderBillNo) {
        this.trdCode = trdCode;
        this.orderBillNo = orderBillNo;
    }

    public String getTrdCode() {
        return trdCode;
    }

    public void setTrdCode(String trdCode) {
        this.trdCode = trdCode;
    }

    public String getMerBillNo() {
        return merBillNo;
    }

    public void setMerBillNo(String merBillNo) {
        this.merBillNo = merBillNo;
    }

    public String getOrderBillNo() {
        return orderBillNo;
    }

    public void setOrderBillNo(String orderBillNo) {
        this.orderBillNo = orderBillNo;
    }

    public String getTrdBillNo() {
        return trdBillNo;
    }

    public void setTrdBillNo(String trdBillNo) {
        this.trdBillNo = trdBillNo;
    }

    /**
     * This is the toString() method. It is the core of the communication interface. It is map into
     * xml string.
     */
    public String toString() {
        // Only merCode identifies the merchant here. The four lookup fields are raw text and must
        // not contain '<' or '&'. Only memo and remarks are CDATA-wrapped.
        return "<Body><merCode>" + getMerCode() + "</merCode><trdCode>" + trdCode
                + "</trdCode><merBillNo>" + merBillNo + "</merBillNo><orderBillNo>" + orderBillNo
                + "</orderBillNo><trdBillNo>" + trdBillNo + "</trdBillNo><memo><![CDATA["
                + getMemo() + "]]></memo><remark1><![CDATA[" + getRemark1()
                + "]]></remark1><remark2><![CDATA[" + getRemark2() + "]]></remark2></Body>";
    }

}
