package com.renlavan.twbase.bean.ipspay;

/**
 * 交易订单查询
 * <p>
 * 各个参数均设置为私有。<br />
 * 如果某些实例化之后还需要重新赋值，那么就设置相应的参数的set接口方法。<br />
 * ( 注 )： userName 与 accCode 不能同时为空； trdBillNo 与 merBillNo 不能同时为空；
 */
public class IpsTrdQuery extends IpsBase{
    private static final String TAG = "IpsTrdQuery";
    /*
	 * The following is the field data.
	 */
    public final static String URL = "http://203.0.113.10:19012/psfp-webfmp/query/trdQuery.do";
    private java.lang.String userName;//    	否    用户注册时返回的用户名称（每个用户有唯一userName），参数应包含userName或accCode其中之一
    private java.lang.String accCode;//否    接口唯一标志，当账户号、手机号或操作员至少填写一项，不能同时为空
    private java.lang.String crCode;//否    币种  默认21 只取值为：21
    /**
     * trdCode is sent as given with no check against the listed codes.
     */
    private java.lang.String trdCode;//交易代码 AD:担保交易     DFU:代付     DEP:充值     EXP:消费     PRE:预授权     BGW:担保订单       TRS:转账       TSE:订单融资放款		TSI:订单融资       RCP:还款
    private java.lang.String merBillNo;//否    商户订单流水号    商户平台订单流水号
    private java.lang.String orderBillNo;//否    R+iLM订单流水号     IPS端交易流水号
    /**
     * orderBillNo and trdBillNo are both numbers assigned on the payment side. merBillNo is the
     * merchant's own order number.
     */
    private java.lang.String trdBillNo;//否    交易流水号    IPS端交易流水号
    private java.lang.String beginDate;//否    交易开始日期    YYYMMDD
    private java.lang.String endDate;//否    交易结束日期    YYYMMDD
    private java.lang.String pagIndex;//否    分页-页码    空白或者0指全部信息，默认1：针对pagSize取第一页
    private java.lang.String pagSize;//否    分页-每页记录数    0:表示取所有；默认10
    private java.lang.String pageUrl;//页面返回地址    用户交易完成自动跳转的地址  新包版：填写任意合法地址即可
    /*
	 * The following is the constructor and set() or  get() method.
	 */
    public IpsTrdQuery() {
    }

    /**
     * @param crCode
     *         // 否    币种  默认21 只取值为：21
     * @param trdCode
     *         //交易代码
     * @param beginDate
     *         // 否    交易开始日期    YYYMMDD
     * @param endDate
     *         // 否    交易结束日期    YYYMMDD
     * @param pagIndex
     *         // 否    分页-页码    空白或者0指全部信息，默认1：针对pagSize取第一页
     * @param pagSize
     *         // 否    分页-每页记录数    0:表示取所有；默认10
     */
    public IpsTrdQuery(String crCode,String trdCode,String beginDate,String endDate,
                       String pagIndex,String pagSize) {
        // Sets the filter and paging values only. Per the class note, the caller must still supply
        // userName or accCode, and trdBillNo or merBillNo, through the setters before sending.
        this.crCode = crCode;
        this.trdCode=trdCode;
        this.beginDate = beginDate;
        this.endDate = endDate;
        // Per the field notes, pagIndex blank or "0" returns everything, and pagSize "0" also
        // means all. For example, pagIndex "1" with pagSize "10" asks for the first ten orders.
        this.pagIndex = pagIndex;
        this.pagSize = pagSize;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccCode() {
        return accCode;
    }

    public void setAccCode(String accCode) {
        this.accCode = accCode;
    }

    public String getCrCode() {
        return crCode;
    }

    public void setCrCode(String crCode) {
        this.crCode = crCode;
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

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPagIndex() {
        return pagIndex;
    }

    public void setPagIndex(String pagIndex) {
        this.pagIndex = pagIndex;
    }

    public String getPagSize() {
        return pagSize;
    }

    public void setPagSize(String pagSize) {
        this.pagSize = pagSize;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /*
	 * This is the toString() method. It is the core of the communication interface. It is map into
	 * xml string.
	 */
    public String toString() {
        // Every filter element is written even when unset, as the text "null", so an absent filter
        // and a missing value look the same in the XML. Only pageUrl, memo and remarks are
        // CDATA-wrapped; the identifiers and dates are raw text.
        return "<Body><merCode>" + getMerCode() + "</merCode><merAccCode>" + getMerAccCode()
                + "</merAccCode><userName>" + getUserName() + "</userName><accCode>" + accCode
                + "</accCode><crCode>" + crCode + "</crCode><trdCode>" + trdCode
                + "</trdCode><merBillNo>" + merBillNo + "</merBillNo><orderBillNo>" + orderBillNo
                + "</orderBillNo><trdBillNo>" + trdBillNo + "</trdBillNo><beginDate>" + beginDate
                + "</beginDate><endDate>" + endDate + "</endDate><pagIndex>" + pagIndex
                + "</pagIndex><pagSize>" + pagSize + "</pagSize><pageUrl><![CDATA[" + pageUrl
                + "]]></pageUrl><memo><![CDATA[" + getMemo()
                + "]]></memo><remark1><![CDATA[" + getRemark1() + "]]></remark1><remark2><![CDATA["
                + getRemark2() + "]]></remark2></Body>";
    }

}
