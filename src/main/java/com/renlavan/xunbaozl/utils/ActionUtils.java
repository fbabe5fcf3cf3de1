/*
 * Turns a link string containing "xunbaozl" into a TWContent by pulling "key=value" pairs out with
 * plain substring searches, where pairs are separated by "&&". parseUrl reads the action digit
 * first, and parseBaseAction then picks which further keys to read for actions 2, 3 and 6.
 * getIntData reads a single digit after a key, and getStringData reads up to the next "&&" or to
 * the end. doAction runs the parse and reads the action.
 */
package com.renlavan.xunbaozl.utils;

import com.renlavan.twbase.bean.TWContent;

/**
 * Describe:解析字符串
 * 2:浏览器地址网址
 * 3:分页类型
 * 6：物品详情
 */
public class ActionUtils {
    private final static String TAG = ActionUtils.class.getSimpleName();
    public static final String HEADER = "xunbaozl";
    public static final String ACTION = "action=";
    public static final String LINK_CODE = "&&";
    public static final String TABTYPE = "tabtype=";
    public static final String URLTYPE = "urltype=";
    public static final String URL = "url=";
    public static final String TITLE = "title=";
    public static final String SHARE_TITLE = "shareTitle=";//分享标题
    public static final String DETAILTYPE = "detailtype=";
    public static final String DETAILID = "detailid=";

    public static void doAction(String data){
        TWContent content = parseUrl(data);
        if (content != null) {
            content.getAction();
        }
    }


    /**
     * 拆分data 数据
     * @param data
     * @return
     */
    public static TWContent parseUrl(String data) {
        // Null input and input lacking the header both yield null, while input with the header but
        // no "action=" yields a TWContent left at its defaults.
        if (data == null) {
            return null;
        }
        TWContent twContent = new TWContent();
        if (data.contains(HEADER)){
            //action
            if (data.contains(ACTION)) {
                // Only one character after "action=" is read, so "action=12" gives action 1.
                int action = Integer.valueOf(getIntData(ACTION, data));
                twContent.setAction(action);
                twContent = parseBaseAction(action, data, twContent);
            }
        }else {
            return null;
        }
        return twContent;
    }

    /**
     * 按action解析参数
     * @param action
     * @param data
     * @param twContent
     * @return
     */
    private static TWContent parseBaseAction(int action, String data, TWContent twContent) {
        // Any action other than 2, 6 or 3 leaves the content with only its action set.
        switch (action) {
            case 2://浏览器
                //urltype
                twContent.setTabtype(getIntData(URLTYPE, data));
                //url
                twContent.setUrl(getStringData(URL, data));
                twContent.setShareTitle(getStringData(SHARE_TITLE, data));
                twContent.setTitle(getStringData(TITLE, data));
                break;
            case 6://项目详情页
                twContent.setDetailtype(getIntData(DETAILTYPE, data));
                twContent.setDetailid(getStringData(DETAILID, data));
                break;
            case 3://分页类型
                twContent.setTabtype(getIntData(TABTYPE, data));
                break;
        }
        return twContent;
    }
    //取key后面的一位数字
    public static int getIntData(String key, String data) {
        int keyIndex = data.indexOf(key);
        int index = keyIndex + key.length();
        // A missing key, or a key with nothing after it, gives 0.
        if (keyIndex < 0 || index >= data.length()) {
            return 0;
        }
        char c = data.charAt(index);
        // The character code minus '0' maps '0'..'9' to 0..9, so for "tabtype=3" the char '3' (51)
        // minus '0' (48) gives 3; a non-digit character gives some other value, such as 'a' giving
        // 49.
        return Integer.valueOf(c) - '0';
    }
    //得到key对应的字符串内容
    private static String getStringData(String key, String data) {
        // A missing key returns null rather than an empty string.
        if (data.indexOf(key) < 0) {
            return null;
        }
        int begin = data.indexOf(key) + key.length();
        int end = data.indexOf(LINK_CODE, begin);
        String res = new String();
        if (end > 0) {
            res = data.substring(begin, end);
        } else {
            res = data.substring(begin);
        }
        return res;
    }
}
