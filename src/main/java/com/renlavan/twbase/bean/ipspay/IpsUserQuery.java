package com.renlavan.twbase.bean.ipspay;

/**
 * 用户信息查询
 * <p>
 * 支持根据商户注册订单流水号查询，支持根据用户名称查询，支持根据日期查询；<br />
 * 根据注册订单查询时不需要其他额外数据，merCode必填；<br />
 * 根据用户名称查询时，merCode和userName都必填；<br />
 * 根据日期查询时，merCode和beginDate必填，endDate不需要时为null<br />
 * 用户名称、注册流水号、日期这三者是必填其一的，即如果要根据属性名称userName进行用户信息查询的话，<br />
 * 那么属性名称regBillNo对应的值为即可，其实也可以不必设置。其他两种情况按这种情况处理即可。 <br />
 * 各个参数均设置为私有，并在相关的构造函数里面赋值。如果某些实例化之后还需要重新赋值，那么就设置相应参数的set接口方法。 <br />
 */
public class IpsUserQuery extends IpsBase{
    private static final String TAG = "IpsUserQuery";
    /*
	 * The following is the field data.
	 */
    public final static String URL = "http://203.0.113.10:19012/psfp-webfmp/query/userQuery.do";
    private java.lang.String userName;//用户注册时返回的用户名称（每个用户有唯一userName）    用户注册时返回的用户名称（每个用户有唯一userName），参数必须包含regBillNo或userName其中之一
    private java.lang.String regBillNo;//接口流水号    商户平台下用户注册流水号
    private java.lang.String beginDate;//交易开始日期    YYYYMMdd
    private java.lang.String endDate;//交易结束日期    YYYYMMdd
    /**
     * Per the notes, pagIndex "1" with the default pagSize "10" returns the first ten users. Blank
     * or "0" for either value means all records.
     */
    private java.lang.String pagIndex;//分页-页码    空白或者0指全部信息，默认1：针对pagIndex取前十条
    private java.lang.String pagSize;//分页-每页记录数    0:表示取所有；默认10
    private java.lang.String pageUrl;//页面返回地址    用户交易完成自动跳转的地址  新包版：填写任意合法地址即可
    /*
	 * The following is the constructor and set() or  get() method.
	 */
    public IpsUserQuery() {
    }

    /**
     * @param beginDate
     *         //否    交易开始日期    YYYYMMdd<br />
     * @param endDate
     *         //否    交易结束日期    YYYYMMdd<br />
     * @param pagIndex
     *         //否    分页-页码    空白或者0指全部信息，默认1：针对pagIndex取前十条<br />
     * @param pagSize
     *         //否    分页-每页记录数    0:表示取所有；默认10<br />
     */
    public IpsUserQuery(String beginDate, String endDate, String pagIndex, String pagSize) {
        // Sets the date-based lookup. Per the class note, merCode and beginDate are then required,
        // and endDate may stay null.
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.pagIndex = pagIndex;
        this.pagSize = pagSize;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getRegBillNo() {
        return regBillNo;
    }

    public void setRegBillNo(String regBillNo) {
        this.regBillNo = regBillNo;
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
        // Only merCode identifies the merchant here, because merAccCode is not written. regBillNo,
        // dates and paging are raw text. Any that are unset appear as the text "null", so an
        // unused lookup key is still present in the body.
        return "<Body><merCode>" + getMerCode() + "</merCode><userName>" + getUserName() + "</userName><regBillNo>" + regBillNo
                + "</regBillNo><beginDate>" + beginDate + "</beginDate><endDate>" + endDate
                + "</endDate><pagIndex>" + pagIndex + "</pagIndex><pagSize>" + pagSize
                + "</pagSize><pageUrl><![CDATA[" + pageUrl + "]]></pageUrl><memo><![CDATA["
                + getMemo() + "]]></memo><remark1><![CDATA[" + getRemark1()
                + "]]></remark1><remark2><![CDATA[" + getRemark2() + "]]></remark2></Body>";
    }
}
