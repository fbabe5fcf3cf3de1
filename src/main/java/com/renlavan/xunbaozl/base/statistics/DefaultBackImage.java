/*
 * Gathers drawable resource ids from the generated R class to serve as placeholder images, one
 * static field per image. Views can then refer to a shared default through a field instead of a
 * resource name.
 */
package com.renlavan.xunbaozl.base.statistics;

import com.renlavan.xunbaozl.R;

/**
 * 默认显示图片
 * 
 * 
 */
public class DefaultBackImage {
	/**
	 * Each field is public static but not final. Assigning a different drawable id here changes
	 * the placeholder for every later reader in the process. The values are read from R when the
	 * class is first initialized.
	 */
	public static int default_head_image = R.drawable.default_head_img;
	public static int banner_no_back = R.drawable.banner_no_back;
	public static int banner_top_left = R.drawable.banner_top_left;
	public static int banner_no_back_4 = R.drawable.banner_no_back_4;
	public static int feature_commend_no_back = R.drawable.feature_commend_no_back;
	public static int tagdetail_no_back = R.drawable.tagdetail_no_back;
	public static int other_user_no_back = R.drawable.other_user_no_back;
	public static int home_image_default_small = R.drawable.home_image_default_small;
	public static int head_no_back = R.drawable.head_no_back;
	public static int default_1190_1151 = R.drawable.default_1190_1151;
	public static int default_round_160_160 = R.drawable.default_round_160_160;
	public static int default_312x111 = R.drawable.default_312x111;
	public static int default_430_230 = R.drawable.default_430_230;
	public static int default_321_321 = R.drawable.default_321_321;
	public static int default_420_560 = R.drawable.default_420_560;
	public static int default_300_400 = R.drawable.default_300_400;
	public static int default_640_270 = R.drawable.default_640_270;
	public static int default_620_620 = R.drawable.default_620_620;
	public static int default_256_256 = R.drawable.default_256_256;
	public static int default_160_160 = R.drawable.default_160_160;
	public static int default_200_240 = R.drawable.default_200_240;
}
