/*
 * Application-wide constants: timing values, request codes for camera, gallery, crop and picker
 * screens, upload size bounds, zoom scale limits, fund-record type codes and a few resource and
 * string values. Numbers are reused across groups: 10 is both OPEN_CAMERA_CODE and CART, 11 is
 * both OPEN_GALLERY_CODE and PARTIAL_PAYMENT, and 1 is both FRAGMENT_DISCOVERY and CROWD_FUNDING.
 * A value therefore only has meaning inside its own group. RefreshColors and TEMP_IMAGE_URI are
 * built once, when the class is first loaded.
 */
package com.renlavan.twbase.constant;

import android.net.Uri;

import com.renlavan.twbase.R;

/**
 * 功能：系统常量类
 */
public class Constant {
    /**
     * 时间间隔
     */
    public static final int TIME_INTERVAL = 3000;
    /**
     * 超时
     */
    public static final int HTTP_TIMEOUT   = 8000;
    /**
     * 重试次数
     */
    public static final  int MAX_NUM_RETRIES=0;
    /**
     * 下拉刷新的颜色
     */
    public static final int[] RefreshColors = {R.color.main_color};

    // 四种菜单
    public static final int FRAGMENT_HOME = 0;
    /**
     * Menu indexes run from 0 to 3 with no gaps, so they fit a four-slot array in order.
     */
    public static final int FRAGMENT_DISCOVERY = 1;
    public static final int FRAGMENT_COMMIUNTY = 2;
    public static final int FRAGMENT_MYLOCAL = 3;
    // 相机请求码
    public static final int OPEN_CAMERA_CODE = 10;

    /**
     * Uri.parse does not check the path, and this fixed file: URI is created once at class load.
     */
    public static final Uri TEMP_IMAGE_URI = Uri.parse("file:///sdcard/temp.jpg");
    // 图片请求码
    public static final int OPEN_GALLERY_CODE = 11;
    // 裁剪照片请求码
    public static final int CROP_PHOTO_CODE = 12;

    /**
     * 110 and 112 lie outside the 10–26 range used by the other request codes, so the two sets
     * cannot be confused.
     */
    public static final int USER_OPEN_CAMERA_CODE = 110;
    public static final int USER_OPEN_GALLERY_CODE = 112;

    // 标签Code
    public static final int GET_TAG_CODE = 13;
    // 多选Code
    public static final int MULTI_SELECT = 14;
    // @用户Code
    public static final int AT_USER = 16;

    // @标签Code
    public static final int AT_TAG = 17;

    // 裁剪图片
    public static final int IMAGE_CROP = 18;
    // 标签
    public static final int IMAGE_TAG = 19;
    // 图片描述
    public static final int IMAGE_DESC = 20;

    // 描述最大字符数
    public static final int MAX_DESC_SIZE = 250;
    // 首页展示头像数量
    public static final int DISPALY_USERIMAGE_NUM = 3;
    // 最小体积5kb 最大体积5M
    public static final int MIN_SIZE = 5 * 1000;
    /**
     * MIN_SIZE uses decimal kilobytes (5 × 1000 = 5000) while this uses binary megabytes (5 × 1024
     * × 1024 = 5,242,880), giving a size range of 5000 to 5,242,880 bytes.
     */
    public static final int MAX_SIZE = 5 * 1024 * 1024;

    /**
     * 23 follows AUCTION_SET (22) in the request-code range and is not reused elsewhere in this
     * class.
     */
    public static final int PREVIEW_DELETE = 23;
    // 众筹活动
    public static final int CROWD_FUNDING = 1;
    // 商家退款
    public static final int BUSINESS_REFUND = 2;
    // 充值
    public static final int RECHARGE = 3;
    // 店铺保证金入账
    public static final int SHOP_CASH_DEPOSIT = 4;
    // 拍卖品保证金入账
    public static final int GOODS_CASH_DEPOSIT = 5;
    // 使用部分保证金
    public static final int PARTIAL_PAYMENT = 11;
    // 解冻
    public static final int THAW = 7;
    // 消费
    public static final int CONSUMPTION = 8;
    // 寻芋会
    public static final int XUNYUHUI_VIP = 9;
    // 提现
    public static final int GET_MONEY = 6;
    // 人民币
    public static final String RMB = "¥";
    /**
     * 购物车
     */
    public static final int CART = 10;
    /**
     * 1.0 lies inside the MIN_SCALE to MAX_SCALE range of 0.2 to 5.0, which is a 25-fold span.
     */
    public static final float BEST_SCALE = 1.0f;

    public static final float MAX_SCALE = 5.0f;
    public static final float MIN_SCALE = 0.2f;
    /**
     * 出价LIST
     */
    public static final int AUCTION_SET = 22;
    /**
     * The string value is identical to the constant's own name.
     */
    public static final String WECHAT_STATE_GETCODE="WECHAT_STATE_GETCODE";
    public static final int CHART_MINE=24;
    /**
     * 25 belongs to the consecutive 22–26 run with AUCTION_SET, PREVIEW_DELETE, CHART_MINE and
     * CUSTOM_WEB.
     */
    public static final int FILECHOOSER_RESULTCODE = 25;
    /**
     * 自定义web
     */
    public static final int CUSTOM_WEB = 26;
}
