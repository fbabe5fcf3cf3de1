/*
 * Collects numeric settings and codes shared across screens: page sizes, spacings, size and scale
 * limits, codes for screen jumps and fragment indices. It also holds a list of color resources and
 * a temporary image URI. Members set from literals are compile-time constants that javac inlines
 * into the classes that read them. RefreshColors and TEMP_IMAGE_URI are instead built when the
 * class is first initialised.
 */
package com.renlavan.xunbaozl.base.constant;

import android.net.Uri;

import com.renlavan.xunbaozl.R;

/**
 * 通用静态变量
 *
 */
public class Constant {
	/**
	 * Value 13 is also held by FRAGMENT_MYLOCAL_FOCUS, and 23 is held by both PREVIEW_DELETE and
	 * FRAGMENT_MYLOCAL_FANS; a switch that uses two equal values as case labels does not compile.
	 */
	public static final int GET_TAG_CODE = 13;
	public static final String COMMONET = "评论";
	
	public static final String TOGGLE_ALERT = "切换新的输入模式后，您之前输入的内容将被清除，确定切换吗？";

	public static final int PAGE_SIZE      = 12;
	public static final int TAG_PAGE_SIZE  = 20;
	public static final int GRIDVIEW_VERTICAL_SPACINE   = 10;
	public static final int GRIDVIEW_HORIZATAL_SPACINE   = 10;
	public static final int DISPALY_IMAGE_NUM            = 1;
	public static final int DISPALY_USERIMAGE_NUM        = 3;
	/**
	 * Holds color resource IDs from R, not ARGB values, so it fits calls that take resource IDs.
	 */
	public final static int[] RefreshColors             = {R.color.main_color};
	public static final int SHAREGRIDCOLUMN 			= 3;
	/**
	 * 5 * 1024 * 1024 evaluates to 5242880, well above MIN_SIZE at 5000.
	 */
	public static final int MAX_SIZE 					= 5 * 1024 * 1024;
	public static final int MIN_SIZE 					= 5000;
	
	public final static int COMMONET_MAX_COUNT 			= 10;

	public static final int TIME_INTERVAL 				= 3000;

	/*HTTP请求参数*/
	//http超时时间设置
	public static final int HTTP_TIMEOUT      			= 8000;
	// 重试次数
	public static final int MAX_NUM_RETRIES 			= 3;




	/**
	 * MIN_SCALE 0.5 and MAX_SCALE 2.0 bracket BEST_SCALE 1.0.
	 */
	public static final float MAX_SCALE                 = 2.0f;
	public static final float MIN_SCALE                 = 0.5f;


	//图片相册选择
	public final static int OPEN_GALLERY_CODE           = 11;
	//图片相机拍摄
	public final static int OPEN_CAMERA_CODE            = 10;

	//用户最大发帖图片上限
	public static final  int PHOTO_MAX_NUM              = 9;
	public static final int AT_TAG 						= 17;
	//@
	public static final int AT_USER 					= 16;

	// 照片裁剪
	public final static int CROP_PHOTO_CODE 			= 12;
	
	// 用户头像上传拍照
	public final static int USER_OPEN_CAMERA_CODE 		= 110;

	// 用户头像上传图片选择 
	public final static int USER_OPEN_GALLERY_CODE 		= 112;
	
	//裁剪框ChangeScale
	public static final float BEST_SCALE 				= 1.0f;
	
	
	public static final int PRIVIEW_IMAGE 				= 15;
	//多选图片跳转码
	public static final int MULTI_SELECT 				= 14;
	
	//标签跳转码
	public static final int IMAGE_TAG 					= 19;

	//图片裁减跳转码
	public static final int IMAGE_CROP 					= 18;


	//帖子跳转码
	public static final int IMAGE_DESC 					= 20;

	//添加兴趣
	public static final int ADD_GOODS_TYPE 				= 27;

	//拍单子
	public static final int AUCTION_SET 				= 22;
	//个人中心我的拍卖
	public static final int CHART_MINE 					= 24;
	//删除预览的图片
	public static final int PREVIEW_DELETE = 23;
	//所限图片描述大小
	public static final int MAX_DESC_SIZE = 250;

	// 发现的fragment
	public final static int  FRAGMENT_HOME  			= 0;
	public final static int  FRAGMENT_DISCOVERY         = 1;
	public final static int  FRAGMENT_COMMIUNTY         = 2;
	public final static int  FRAGMENT_DYNAMIC           = 3;
	public final static int  FRAGMENT_MYLOCAL           = 4;
	
    // 我的的fragment 关注
    public final static int  FRAGMENT_MYLOCAL_FOCUS     = 13;
    //我的拍卖粉丝
    public final static int FRAGMENT_MYLOCAL_FANS = 23;
    
    public final static int CUSTOM_WEB = 26;
    
    //图片选取码
    public final static int FILECHOOSER_RESULTCODE = 25;

	//tempfile
	public static final Uri TEMP_IMAGE_URI = Uri.parse("file:///sdcard/temp.jpg");
}
