/*
 * Describes a request to change a user's basic information or password, or to unfreeze or recover
 * a password, and turns it into an XML Body fragment through toString. The kind of change is
 * chosen by modifyType, whose values are the MODIFY_ constants. The account code and user name are
 * set through setters.
 */
package com.renlavan.twbase.bean.ipspay;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 基本资料变更
 *
 */
public class IpsModify extends IpsBase {

    public static final long serialVersionUID = -4375677871082807559L;
    private static final String TAG = IpsModify.class.getSimpleName();
    /** 修改用户信息：1 */
    public static final String MODIFY_USERINFO = "1";
    /** 修改密码：2 */
    public static final String MODIFY_PASSWD = "2";
    /** 解冻密码或密码找回：3 */
    public static final String MODIFY_REFIND_PWD = "3";

    /**
     * Marker annotation kept only in source, so it is absent from compiled classes; it has no
     * members and does not itself restrict modifyType values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModifyType {}

    /*
	 * The following is the field data.
	 */
    public final static String URL = "http://203.0.113.10:19012/psfp-webfmp/user/modify.do";
    private java.lang.String accCode;//接口唯一标识        接口唯一标识，当账户号、手机号、操作员至少填写一项，不能同时为空
    private java.lang.String modifyType;//1:用户信息变更     2:密码变更/解密变更（根据验证码变更密码）   3：解冻密码或密码找回，修改交易密码操作请使用e支付2.0网关接口：SetTradePwdPage
    private java.lang.String crCode;//币种  此项字段当转入账户号未指定或操作员为空时，必填   默认21 只取值为：21
    private java.lang.String userName;//用户名称        请求接口时用户名，必填

    public IpsModify() {}

    /**
     * Pass one of MODIFY_USERINFO, MODIFY_PASSWD or MODIFY_REFIND_PWD; with MODIFY_PASSWD the body
     * contains <modifyType>2</modifyType>.
     */
    public IpsModify(String modifyType) {
        this.modifyType = modifyType;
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

    public String getModifyType() {
        return modifyType;
    }

    public void setModifyType(String modifyType) {
        this.modifyType = modifyType;
    }


    /*
	 * This is the toString() method. It is the core of the communication interface. It is map into
	 * xml string.
	 */
    public String toString() {
        // The body carries userName, accCode and modifyType between the inherited merchant fields
        // and the CDATA memo and remarks; crCode is not among the written elements.
        return "<Body><merCode>" + getMerCode() + "</merCode><merAccCode>" + getMerAccCode()
                + "</merAccCode><userName>" + getUserName() + "</userName><accCode>" + accCode
                + "</accCode><modifyType>" + modifyType + "</modifyType><memo><![CDATA[" + getMemo()
                + "]]></memo><remark1><![CDATA[" + getRemark1() + "]]></remark1><remark2><![CDATA["
                + getRemark2() + "]]></remark2></Body>";
    }
}
