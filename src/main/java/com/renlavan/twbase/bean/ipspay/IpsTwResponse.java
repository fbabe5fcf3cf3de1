/*
 * Serializable holder for the three values returned by the server: a merchant code, a parameter
 * string and a request address, each set and read through plain accessors.
 */
package com.renlavan.twbase.bean.ipspay;

import java.io.Serializable;

/**
 * 服务端返回的实体
 */

public class IpsTwResponse implements Serializable {
    private static final String TAG = "IpsTwResponse";
    private String argMerCode;
    private String arg3DesXmlPara;
    private String requestUrl;

    public String getArgMerCode() {
        return argMerCode;
    }

    public void setArgMerCode(String argMerCode) {
        this.argMerCode = argMerCode;
    }

    public String getArg3DesXmlPara() {
        return arg3DesXmlPara;
    }

    public void setArg3DesXmlPara(String arg3DesXmlPara) {
        this.arg3DesXmlPara = arg3DesXmlPara;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Renders all three fields in single quotes for logging, so an unset field shows as 'null'.
     */
    @Override public String toString() {
        return "IpsTwResponse{"
                + "argMerCode='"
                + argMerCode
                + '\''
                + ", arg3DesXmlPara='"
                + arg3DesXmlPara
                + '\''
                + ", requestUrl='"
                + requestUrl
                + '\''
                + '}';
    }
}
