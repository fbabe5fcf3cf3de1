/*
 * Carries the filters for an account transaction history query and turns them into an XML Body
 * fragment through toString. The four-argument constructor sets the date range and paging. The
 * user name, account code and return page are set afterwards through setters, and toString places
 * the inherited merchant code, merchant account, memo and remarks around them.
 */
package com.renlavan.twbase.bean.ipspay;

/**
 * 账户交易流水查询
 * <p>
 * 各个参数均设置为私有，并在相关的构造函数里面赋值。如果某些实例化之后还需要重新赋值，那么就设置相应的参数的set接口方法。
 * </p>
 */
public class IpsAccPayQuery extends IpsBase {
    private static final String TAG = "IpsAccPayQuery";
    /*
	 * The following is the field data.
	 */
    private String            userName;    //否    用户注册时返回的用户名称（每个用户有唯一userName，参数应包含userName或accCode其中之一
    private String            accCode;    //否    接口唯一标志，当账户号和手机号至少填写一项，允许同时为空
    private String            beginDate;    //账户交易开始时间   YYYYMMdd
    private String            endDate;    //账户交易结束时间   YYYYMMdd
    private String            pagIndex;    //分页-页码     空白或者0指全部信息，默认1：针对pagSize取第一页
    private String            pagSize;    //分页-每页记录数     0:表示取所有；默认5
    private String            pageUrl;    //页面返回地址    用户交易完成自动跳转的地址  	新包版：填写任意合法地址即可

    /*
	 * The following is the constructor and set() or  get() method.
	 */
    public IpsAccPayQuery() {}

    /**
     * Paging values are kept as strings and written as given, so new IpsAccPayQuery(begin, end,
     * "1", "5") yields <pagIndex>1</pagIndex><pagSize>5</pagSize> in the body.
     */
    public IpsAccPayQuery(String beginDate, String endDate, String pagIndex, String pagSize) {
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

    public String getAccCode() {
        return accCode;
    }

    public void setAccCode(String accCode) {
        this.accCode = accCode;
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
        // userName and accCode are written even when unset, appearing as the text null. Only
        // pageUrl, the memo and the remarks are placed in CDATA sections, so the remaining values
        // go into the XML unescaped.
        return "<Body><merCode>" + getMerCode() + "</merCode><merAccCode>" + getMerAccCode()
                + "</merAccCode><userName>" + getUserName() + "</userName><accCode>" + accCode
                + "</accCode><beginDate>" + beginDate + "</beginDate><endDate>" + endDate
                + "</endDate><pagIndex>" + pagIndex + "</pagIndex><pagSize>" + pagSize
                + "</pagSize><pageUrl><![CDATA[" + pageUrl + "]]></pageUrl><memo><![CDATA["
                + getMemo() + "]]></memo><remark1><![CDATA[" + getRemark1()
                + "]]></remark1><remark2><![CDATA[" + getRemark2() + "]]></remark2></Body>";
    }
}
