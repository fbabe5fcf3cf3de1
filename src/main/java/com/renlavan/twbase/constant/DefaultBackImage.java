/*
 * Drawable resource IDs used as default images, one per static field. The fields are static but
 * not final, so assigning one at runtime changes the image that every later reader gets. Their
 * initial values come from the generated R class when this class loads.
 */
package com.renlavan.twbase.constant;

import com.renlavan.twbase.R;

public class DefaultBackImage {

    /**
     * Each value is an int resource ID from R.drawable, not an image, and must be resolved through
     * Android Resources before drawing.
     */
    public static int default_head_image = R.drawable.default_head_image;

    public static int banner_no_back_4= R.drawable.banner_no_back_4;

    public static int feature_commend_no_back= R.drawable.feature_commend_no_back;

    public static int tagdetail_no_back= R.drawable.tagdetail_no_back;

    public static int other_user_no_back = R.drawable.other_user_no_back;

    public static int head_no_back = R.drawable.head_no_back;

    public static int default_1190_1151  = R.drawable.default_1190_1151;

    public static int default_round_160_160 = R.drawable.default_round_160_160;

    public static int default_312x111 = R.drawable.default_312x111;

    public static int default_430_230 = R.drawable.default_430_230;

    public static int default_640_270= R.drawable.default_640_270;

    /**
     * The names of these later entries follow the same number_number pattern as the ones above.
     */
    public static int default_256_256= R.drawable.default_256_256;
    public static int default_160_160=R.drawable.default_160_160;
    public static int default_250_500=R.drawable.default_250_500;
    public static int default_1242_728=R.drawable.default_1242_728;
    public static int default_1125_258=R.drawable.default_1125_258;
    public static int default_378_180=R.drawable.default_378_180;
}
