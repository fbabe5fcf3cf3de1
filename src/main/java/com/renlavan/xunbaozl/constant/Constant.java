/*
 * Gathers app-wide values: file locations, zoom limits, integer codes, network limits, image query
 * suffixes and user-facing Chinese messages. Nearly all are compile-time constants inlined into
 * callers. TEMP_IMAGE_URI and the three CharSequence error messages are instead set when the class
 * initializes, and TEMP_IMAGE_URI is built by parsing the same text that TEMP_IMAGE_FILE holds.
 * There are no methods, and nothing changes after initialization.
 */
package com.renlavan.xunbaozl.constant;

import android.net.Uri;

/**
 * 常量类
 * 
 * 
 */
public class Constant {

    public static final String IMAGE_ROOT                = "renlavan";
    public static final String TEMP_IMAGE_LOCATION       = "/sdcard/temp.jpg";
    /**
     * Built at class initialization from TEMP_IMAGE_LOCATION, giving the same text as
     * TEMP_IMAGE_FILE but as a parsed Uri; editing the location updates both.
     */
    public static final Uri    TEMP_IMAGE_URI            = Uri.parse("file://" + TEMP_IMAGE_LOCATION);
    public static final String TEMP_IMAGE_FILE           = "file://" + TEMP_IMAGE_LOCATION;
    public static final String YINGYONGBAO_UPDATE_URL    = "http://a.app.qq.com/o/simple.jsp?pkgname=com.renlavan.xunbaozl";

    /**
     * BEST_SCALE (1.0) lies between MIN_SCALE (0.5) and MAX_SCALE (2.0), so it survives any clamp
     * to that range.
     */
    public static final float  MAX_SCALE                 = 2.0f;
    public static final float  MIN_SCALE                 = 0.5f;
    public static final float  BEST_SCALE                = 1.0f;

    public static final String LBAUTHTOKEN               = "lbAuthToken";
    public static final String LBSESSIONID               = "LBSESSIONID";
    /**
     * Holds only the opening words of a sentence, so a longer message can match it only by prefix
     * or containment, never by equality.
     */
    public static final String SESSION_EXPIRED_STRING    = "This session has";

    public static final String _WEIBO                    = "com.sina.weibo";
    public static final String _WEIXIN                   = "com.tencent.mm";
    public static final String _QQ                       = "com.tencent.android.qqdownloader";

    public static final int    TIME_INTERVAL             = 3000;

    // 相机库
    public static final int    OPEN_CAMERA_CODE          = 10;
    /**
     * The codes 10 to 23, plus 110 and 112, are all distinct, including the 圈人 group below, so any
     * two can be told apart. IMAGEDEAL (21) and AUCTION_SET (22) are listed out of numeric order,
     * so check the whole set before adding a code.
     */
    public static final int    OPEN_GALLERY_CODE         = 11;
    public static final int    USER_OPEN_CAMERA_CODE     = 110;
    public static final int    USER_OPEN_GALLERY_CODE    = 112;
    public static final int    CROP_PHOTO_CODE           = 12;
    public static final int    GET_TAG_CODE              = 13;
    public static final int    MULTI_SELECT              = 14;
    public static final int    PRIVIEW_IMAGE             = 15;

    // 圈人
    public static final int    AT_USER                   = 16;
    public static final int    AT_TAG                    = 17;
    public static final int    IMAGE_CROP                = 18;
    public static final int    IMAGE_TAG                 = 19;
    public static final int    IMAGE_DESC                = 20;
    public static final int    AUCTION_SET               = 22;
    public static final int    IMAGEDEAL                 = 21;
    public static final int    PREVIEW_DELETE            = 23;

    public static final int    GRIDVIEW_HORIZATAL_SPACINE = 10;
    public static final int    SHAREGRIDCOLUMN           = 3;

    public static final int    PAGE_SIZE                 = 10;
    public static final int    COMMONET_MAX_COUNT        = 10;
    public static final int    GRIDVIEW_VERTICAL_SPACINE = 10;
    /**
     * 8 * 1000 is folded at compile time to 8000, so the field stays a compile-time constant.
     */
    public static final int    HTTP_TIMEOUT              = 8 * 1000;
    public static final int    MAX_NUM_RETRIES           = 3;

    public static final String COLLECT_MAP               = "COLLECT_MAP";
    public static final String FOCUS_MAP                 = "FOCUS_MAP";

    // 最后一次打开Fragment
    public static final String FRAGMENT_LAST             = "LAST_FRAGMENT";
    public static final String FRAGMENT_HASHMAP          = "fragmentMap";
    public static final String FRAGMENTMANAGE_HASHMAP    = "fragmentManageMap";

    public static final String BID_INFO_LIST             = "BID_INFO_LIST";
    public static final String HOME_LOGIN                = "HOME_LOGIN";
    public static final String TO_SINA                   = "TO_SINA";
    public static final String TO_WECHART                = "TO_WECHART";
    public static final String USER_INFO                 = "USERINFO";

    // 自定义hashtag标记
    public static final String TAG                       = "TAG";
    public static final String COLLECTOR                 = "收藏者";
    public static final String COLLECT                   = "收藏";
    public static final String FOCUS                     = "关注";
    public static final String PRAISED                   = "被赞";
    public static final String FANS                      = "粉丝";
    public static final String REMIND                    = "REMIND";
    public static final String PRESS_LOGOUT              = "再按一次退出";
    public static final String SUCCESS                   = "Success";
    public static final String FOCUS_TOO                 = "相互关注";

    /**
     * AVATAR_BIG and SHARE_IMAGE_PARAM are the same string, as are USER_IMAGE_PARAM and
     * TAG_IMAGE_PARAM; changing one of a pair does not change the other.
     */
    public static final String AVATAR_BIG                = "?imageView2/2/w/200/q/90";
    public static final String AVATAR_SMALL              = "?imageView2/2/w/80/q/90";
    public static final String SHARE_IMAGE_PARAM         = "?imageView2/2/w/200/q/90";
    public static final String USER_IMAGE_PARAM          = "?imageView2/2/w/160/q/90";
    public static final String TAG_IMAGE_PARAM           = "?imageView2/2/w/160/q/90";
    public static final String TAG_IMAGE_PARAM_SQUARE    = "?imageView2/1/w/200/h/200";
    public static final String USERLIKE                  = "喜欢";
    public static final String POST                      = "POST";
    /**
     * COMMENT holds the same text as COMMONET below, so comparing a value against either gives the
     * same result.
     */
    public static final String COMMENT                   = "评论";
    public static final String REPLY                     = "REPLY";
    public static final String INTERESTED                = "INTERESTED";
    public static final String LIKE                      = "LIKE";

    // 评论动作
    public static final String COMMONET                  = "评论";
    public static final String SHARE                     = "分享";
    public static final String HAVE_FOCUS                = "已关注";
    public static final String NO_FOCUS                  = "未关注";
    public static final String HAVE_COLLECT              = "已收藏";
    public static final String NETWORK_ERROR_ALTER       = "无法连接网络";
    public static final String NETWORK_ERROR             = "NETWORK_ERROR";

    public static final String SERVER_ERROR              = "SERVER_ERROR";
    public static final String SERVER_ERROR_ALTER        = "无法连接服务器";

    public static final String TIMEOUT_ERROR             = "TIMEOUT_ERROR";
    public static final String TIMEOUT_ERROR_ALTER       = "请求超时";

    public static final String EMPTY_COMMENT             = "评论为空";

    /**
     * %@ is not a java.util.Formatter conversion, so String.format throws
     * UnknownFormatConversionException on it; the placeholder has to be substituted with plain
     * text replacement such as String.replace.
     */
    public static final String PLACEHOLDER               = "%@";
    /**
     * NOLOCALTION and UNKNOWLOCATION hold identical text.
     */
    public static final String NOLOCALTION               = "未知地点";
    public static final String UNKNOWLOCATION            = "未知地点";
    public static final String NOCOMMENT                 = "还没有评论哦，快来抢占沙发吧";
    public static final String MORECOMMENT               = "点击加载更多评论";
    public static final String COLLECT_SUCCESS           = "收藏成功";
    public static final String COLLECT_FAILED            = "收藏失败";
    public static final String FOCUS_SUCCESS             = "关注成功";
    public static final String FOCUS_CANCEL              = "取消关注";
    public static final String COLLECT_CANCEL            = "取消收藏";
    public static final String COLLECT_CANCEL_FAILED     = "取消收藏失败";
    public static final String FOCUS_CANCEL_FAILED       = "取消关注失败";
    public static final String FOCUS_FAILED              = "关注失败";
    public static final String REPORT_SUCCESS            = "举报成功";
    public static final String USER_PHONE                = "USER_PHONE";
    public static final String TAG_PREFIX                = "#";

    public static final String LIKE_FAILED               = "喜欢失败";
    public static final String LIKE_CANCEL               = "取消喜欢";
    public static final String LIKE_CANCEL_FAILED        = "取消喜欢失败";
    public static final String LIKE_SUCCESS              = "喜欢成功";
    public static final String COPY_SUCCESS              = "复制成功";
    public static final int    DISPALY_IMAGE_NUM         = 1;
    public static final int    DISPALY_USERIMAGE_NUM     = 3;
    public static final int    MAX_DESC_SIZE             = 250;

    /**
     * Indexes 0 to 3 run without gaps, and FRAGMENT_MYLOCAL_FOCUS (13) and FRAGMENT_MYLOCAL_FANS
     * (23) lie outside that range, so none of them collide.
     */
    public static final int    FRAGMENT_HOME             = 0;
    public static final int    FRAGMENT_DISCOVERY        = 1;
    public static final int    FRAGMENT_DYNAMIC          = 2;
    public static final int    FRAGMENT_MYLOCAL          = 3;

    public static final int    FRAGMENT_MYLOCAL_FOCUS    = 13;
    public static final int    FRAGMENT_MYLOCAL_FANS     = 23;

    public static final String PULLLABEL_UP              = "上拉刷新";
    public static final String PULLLABEL_DOWN            = "下拉刷新";

    /**
     * These are blank finals, which Java requires to be assigned exactly once in the static block
     * below. They are not compile-time constants, so reading one triggers initialization of
     * Constant.
     */
    public static final CharSequence PSWERROR;
    public static final CharSequence TELERROR;
    public static final CharSequence CODEERROR;

    public static final String   SUBSCRIPTION = "订阅";
    /**
     * A comma has no special meaning in a regular expression, so String.split(SPLITFLAG) splits on
     * it literally.
     */
    public static final String   SPLITFLAG = ",";
    public static final int      MIN_SIZE = 250000;
    /**
     * MAX_SIZE equals 5 × 1024 × 1024 and lies above MIN_SIZE (250000), so the pair forms a
     * non-empty range.
     */
    public static final int      MAX_SIZE = 5242880;
    public static final int      PHOTO_MAX_NUM = 9;

    public static final String   PREFIX = "#";

    static{
        TELERROR = "手机号码格式错误";
        PSWERROR = "密码格式错误";
        CODEERROR = "请输入正确的验证码";
    }



}
