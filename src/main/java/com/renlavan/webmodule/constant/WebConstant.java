/*
 * String keys for the fields of JSON messages passed between web pages and the app, such as
 * method, version, type, error code and data.
 */
package com.renlavan.webmodule.constant;

public class WebConstant {
    public static final String METHOD = "method";

    public static final String VERSION = "version";

    /**标志web调用回调 。 type == webNotifyId 是调用，否则是回调*/
    public static final String WEBNOTIFYID = "webNotifyId";

    public static final String TYPE = "type";

    public static final String USERID = "userId";

    public static final String PLATFORM = "platform";

    /**如果错误，返回对应的错误码*/
    public static final String ERRORCODE = "errorCode";

    /**web传递给app调用函数暗语的data参数名称*/
    public static final String DATA = "data";

    public static final String VIEWNAME = "viewName";
    //需要上传照片的数量（异步的接口）
    public static final String IMAGECOUNT = "imageCount";
}
