package com.renlavan.twbase.bean.ipspay;

/**
 * 账户余额查询
 * <p>
 * 各个参数均设置为私有，并在相关的构造函数里面赋值。如果某些实例化之后还需要重新赋值，那么就设置相应的参数的set接口方法。
 * </p>
 */
public class IpsAccBalQuery extends IpsBase {

    private static final String TAG = "IpsAccBalQuery";
    public static final String URL = "http://203.0.113.10:19012/psfp-webfmp/query/accBalQuery.do";
    /*
     * The following is the field data.
     */
    private String userName;//用户名称    请求接口时用户名，必填
    private String accCode;//账户号    接口唯一标识，当账户号、手机号、操作员至少填写一项，不能同时为空
    private String crCode;//币种  此项字段当账户号未指定或操作员为空时，必填   默认21 只取值为：21
    private String pageUrl;//页面返回地址  用户交易完成自动跳转的地址  新包版：填写任意合法地址即可
    /*
     * The following is the constructor and set() or  get() method.
     */
    public IpsAccBalQuery() {
    }

    /**
     * Sets only crCode, which the field note limits to 21. userName and accCode must still be set
     * through their setters.
     */
    public IpsAccBalQuery(String crCode) {
        this.crCode = crCode;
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
        // This string fixes the element order, and merCode and merAccCode come from IpsBase. An
        // unset field is concatenated as the text "null". Only pageUrl, memo and the remarks are
        // wrapped in CDATA, so every other value must not contain '<' or '&'.
        return "<Body><merCode>" + getMerCode() + "</merCode><merAccCode>" + getMerAccCode()
                + "</merAccCode><userName>" + getUserName() + "</userName><accCode>" + accCode
                + "</accCode><crCode>" + crCode + "</crCode><pageUrl><![CDATA[" + pageUrl
                + "]]></pageUrl><memo><![CDATA[" + getMemo() + "]]></memo><remark1><![CDATA["
                + getRemark1() + "]]></remark1><remark2><![CDATA[" + getRemark2()
                + "]]></remark2></Body>";
    }
}
