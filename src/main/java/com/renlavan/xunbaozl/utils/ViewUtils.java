/*
 * Static helpers that keep two-state Android widgets (follow, favourite, like and comment
 * controls) in step with an Integer tag, attach click handlers that send the flipped state to the
 * server, and launch camera, gallery and crop intents. The toggle methods share one convention:
 * the view's tag holds 0 or 1, and a render method reads it or takes a flag, draws the matching
 * look and stores the opposite value, so calling it again alternates the look. Click listeners
 * read that tag, turn it into a boolean in the request path, and pass the view and old tag to
 * HttpUtils.post. The tag must already be an Integer, for example through setTag, before any
 * render or click. The intent helpers only start activities, and results return through the
 * caller's onActivityResult under the Constant request codes.
 */
package com.renlavan.xunbaozl.utils;

import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.xunbaozl.base.utils.UserUtils;

import com.renlavan.common.utils.DisplayUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.Statistics.ActionParam;
import com.renlavan.xunbaozl.Statistics.PersonalPageParam;
import com.renlavan.xunbaozl.constant.Constant;

public class ViewUtils {
    /**
     * Flag values for the flag-driven render methods. Each render stores the opposite value in the
     * tag, so FOCUS (0) leaves tag 1 and UN_FOCUS (1) leaves tag 0.
     */
    public static final int FOCUS = 0;
    public static final int UN_FOCUS = 1;


    public static void setGridSpacing(GridView gv) {
        // Both values are pixels converted from dp with the grid's own context, so they match its
        // screen density.
        int screenWidth = DisplayUtils.dip2px(gv.getContext(), 50);
        int spacing = DisplayUtils.dip2px(gv.getContext(), 10);
    }

    public static void focusToggle(final ImageView imageView, final Context mContext, final String userId) {
        // Renders the current tag first, then attaches the follow click handler.
        focusToggle(imageView, mContext, userId, true);
    }

    public static void focusToggle(final ImageView imageView, final Context mContext, final String userId, boolean isSwitch) {
        // Pass false when the icon is already drawn and only the listener is needed. With true,
        // initFocusToggle reads and flips the tag, so the tag must be set beforehand.
        if (isSwitch)
            initFocusToggle(imageView, mContext);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when checkUserLogin reports no logged-in user, and this handler
                // leaves the tag untouched in that case.
                if (UserUtils.checkUserLogin(mContext)) {
                    Integer tag = (Integer) v.getTag();
                    // Tag 1, the not-followed look left by a FOCUS render, sends true and tag 0
                    // sends false. For example, a followed user seeded with setTag(true, view) and
                    // then rendered carries tag 0, so a click requests false.
                    boolean userInterested = tag != 0;
                    HttpUtils.post("http://api.app.example/v2/interested/" + userId + "/" + userInterested, null, mContext, v, tag, 3007, null);
                }
            }
        });
    }

    /**
     * Draws the follow background for an explicit flag instead of reading the tag, then stores the
     * opposite value so a later tag-based render flips it back. Flags other than 0 and 1 change
     * nothing.
     */
    public static void initFocusToggle(ImageView imageView, Context mContext, int flag) {
        switch (flag) {
            case FOCUS:
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_focus));
                imageView.setTag(1);
                break;
            case UN_FOCUS:
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_have_focus));
                imageView.setTag(0);
                break;
        }
    }

    /**
     * Sets both the status text and the icon for another user's follow state. FOCUS shows the
     * add-friend icon with "未关注" (not followed), and UN_FOCUS shows the friend icon.
     */
    public static void setOtherUserFocus(ImageView imageView, TextView textView, int flag) {
        switch (flag) {
            case FOCUS:
                textView.setText("未关注");
                imageView.setImageResource(R.drawable.ic_add_friends);
                imageView.setTag(1);
                break;
            case UN_FOCUS:
                // The text view's tag must hold a non-null Boolean here, or unboxing throws. True
                // picks "相互关注" (mutual follow); anything else picks "已关注" (followed).
                if ((Boolean) textView.getTag()) {
                    textView.setText("相互关注");
                } else {
                    textView.setText("已关注");
                }
                imageView.setImageResource(R.drawable.ic_friend);
                imageView.setTag(0);
                break;
        }
    }

    public static void changeOtherUserFocus(ImageView imageView,TextView textView) {
        // Feeds the image's current tag back in as the flag, so successive calls alternate. Tag 1
        // renders the followed state and leaves 0, and tag 0 renders not followed and leaves 1.
        Integer index = (Integer) imageView.getTag();
        setOtherUserFocus(imageView,textView,index);
    }

    public static void initFocusToggle(ImageView imageView, Context mContext) {
        // A null tag throws a NullPointerException when the switch unboxes it, so the tag must be
        // set first.
        Integer index = (Integer) imageView.getTag();
        switch (index) {
            case FOCUS:
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_focus));
                imageView.setTag(1);
                break;
            case UN_FOCUS:
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_have_focus));
                imageView.setTag(0);
                break;
            // Value 2 can only arrive through the tag, not the constants. It draws the
            // mutual-follow icon and leaves tag 0, so the next click sends false, as for a plain
            // follow.
            case 2:
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_both_focus));
                imageView.setTag(0);
                break;
            // Any other tag value leaves both the background and the tag as they are.
            default:
                break;
        }
    }

    public static void initCollectToggle(ImageView imageView) {
        // Favourite counterpart of initFocusToggle. Tag 0 draws subscibe_white and leaves 1, tag 1
        // draws subscibe and leaves 0, and other values are ignored.
        Integer index = (Integer) imageView.getTag();
        switch (index) {
            case FOCUS:
                imageView.setImageResource(R.drawable.subscibe_white);
                imageView.setTag(1);
                break;
            case UN_FOCUS:
                imageView.setImageResource(R.drawable.subscibe);
                imageView.setTag(0);
                break;
        }
    }
    /**
     * Same drawing as the single-argument version, but driven by the caller's flag rather than the
     * tag.
     */
    public static void initCollectToggle(ImageView imageView,Context mContext,int flag) {
        switch (flag) {
            case FOCUS:
                imageView.setImageResource(R.drawable.subscibe_white);
                imageView.setTag(1);
                break;
            case UN_FOCUS:
                imageView.setImageResource(R.drawable.subscibe);
                imageView.setTag(0);
                break;
        }
    }
    public static void initItemCollectToggle(ImageView imageView) {
        // List-item variant that uses the collect icons, with the same tag alternation as
        // initCollectToggle.
        Integer index = (Integer) imageView.getTag();
        switch (index) {
            case FOCUS:
                imageView.setImageResource(R.drawable.ic_collect);
                imageView.setTag(1);
                break;
            case UN_FOCUS:
                imageView.setImageResource(R.drawable.ic_have_collect);
                imageView.setTag(0);
                break;
        }
    }

    /**
     * Only attaches the favourite click handler. Unlike collectToggle it does not render the tag
     * first, so it fits an icon that has already been drawn.
     */
    public static void addCollectClickListener(final ImageView iv_collect, final Context mContext, final String tagId) {
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.checkUserLogin(mContext)) {
                    Integer tag = (Integer) v.getTag();
                    // Tag 1 requests favourite true and tag 0 false, sent with code 3006 and the
                    // tagId in the path.
                    boolean favoriteStatus = tag != 0;
                    HttpUtils.post("http://api.app.example/v2/tag/favorite/" + tagId + "/" + favoriteStatus, null, mContext, iv_collect, tag, 3006, null);
                }
            }
        });
    }

    public static void collectToggle(final ImageView iv_collect, final Context mContext, final String tagId) {
        // Renders and flips the tag before the listener is attached, so a click reads the value
        // this render left.
        initCollectToggle(iv_collect);
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.checkUserLogin(mContext)) {
                    Integer tag = (Integer) v.getTag();
                    boolean favoriteStatus = tag != 0;
                    HttpUtils.post("http://api.app.example/v2/tag/favorite/" + tagId + "/" + favoriteStatus, null, mContext, iv_collect, tag, 3006, null);
                }
            }
        });
    }
    public static void focusToggle2(final ImageView iv_toggle, final Context mContext, final String userId) {
        // Draws the follow state as the image content rather than the background, as focusToggle
        // does, before attaching the same follow request with code 3007.
        changeFocusImage(iv_toggle,mContext);
        iv_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.checkUserLogin(mContext)) {
                    Integer tag = (Integer) v.getTag();
                    boolean userInterested = tag != 0;

                    HttpUtils.post("http://api.app.example/v2/interested/" + userId + "/" + userInterested, null, mContext, iv_toggle, tag, 3007, null);
                }
            }
        });
    }
    public static void changeFocusImage(ImageView iv_toggle,Context mContext) {
        // Tag 0 shows ic_focus and leaves 1, tag 1 shows ic_both_focus and leaves 0, and a null
        // tag throws on unboxing.
        Integer index = (Integer) iv_toggle.getTag();
        switch (index) {
            case 0:
                iv_toggle.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_focus));
                iv_toggle.setTag(1);
                break;
            case 1:
                iv_toggle.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_both_focus));
                iv_toggle.setTag(0);
                break;
        }
    }

    /**
     * Flag-driven variant with the focus_add and focus_check drawables. It loads them through the
     * view's own resources, so it needs no Context.
     */
    public static void changeFocusImage(ImageView iv_toggle, int flag) {
        switch (flag) {
            case FOCUS:
                iv_toggle.setImageDrawable(iv_toggle.getResources().getDrawable(R.drawable.focus_add));
                iv_toggle.setTag(1);
                break;
            case UN_FOCUS:
                iv_toggle.setImageDrawable(iv_toggle.getResources().getDrawable(R.drawable.focus_check));
                iv_toggle.setTag(0);
                break;
        }
    }

    public static void likeToggle(final Button bt_like, final Context mContext, final String babyId, boolean isPost) {

        // Renders the like button from its tag, which also records an analytics event, then
        // attaches the like request with code 3001.
        changeLikeImage(bt_like);
        bt_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.checkUserLogin(mContext)) {
                    Integer tag = (Integer) v.getTag();
                    // Tag 1 sends true and tag 0 sends false, placed in the path after the post
                    // id.
                    boolean hadLiked = tag != 0;
                    HttpUtils.post("http://api.app.example/v2/post/like/" + babyId + "/" + hadLiked, null, mContext, bt_like, tag, 3001, null);
                }
            }
        });
    }

    public static void changeLikeImage(Button bt_like) {
        // Tag 0 draws the border_main_color_1 style and leaves 1, and tag 1 draws
        // btn_bg_main_color and leaves 0. Each branch reports the tag it read as the event status.
        Integer index = (Integer) bt_like.getTag();
        switch (index) {
            case 0:
                bt_like.setTextColor(bt_like.getResources().getColor(R.color.main_color));
                bt_like.setBackgroundDrawable(bt_like.getResources().getDrawable(R.drawable.border_main_color_1));
                bt_like.setTag(1);
                mtaActionEvent("0");
                break;
            case 1:
                bt_like.setTextColor(bt_like.getResources().getColor(R.color.text_color_bg_main));
                bt_like.setBackgroundDrawable(bt_like.getResources().getDrawable(R.drawable.btn_bg_main_color));
                bt_like.setTag(0);
                mtaActionEvent("1");
                break;
            default:
                break;
        }
    }

    /**
     * Builds an ActionParam with action code "2" and the given status and sends it through
     * mtaEvent. Only changeLikeImage calls it.
     */
    private static void mtaActionEvent(String likeStatus) {
        ActionParam actionParam = new ActionParam();
        actionParam.setActionCode("2");
        actionParam.setStatus(likeStatus);
        actionParam.mtaEvent();
    }

    public static void changeLikeImageAndNum(Button bt_like, Context mContext) {
        Integer index = (Integer) bt_like.getTag();
        // The button text must be a plain integer, or parseInt throws NumberFormatException before
        // anything changes.
        int likeNum = Integer.parseInt(bt_like.getText().toString());
        // Example: tag 0 with text "5" gives the border style, tag 1 and text "4"; tag 1 with text
        // "5" gives the filled style, tag 0 and text "6". Text "0" with tag 0 gives "-1".
        switch (index) {
            case 0:
                bt_like.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.border_main_color_1));
                bt_like.setTag(1);
                bt_like.setText(String.valueOf(likeNum -= 1));
                break;
            case 1:
                bt_like.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_bg_main_color));
                bt_like.setTag(0);
                bt_like.setText(String.valueOf(likeNum += 1));
                break;
            default:
                break;
        }
    }

    public static void focusToggle3(RelativeLayout rl_concern, TextView textView, final ImageView bt_toggle, final Context mContext, final String userId) {
        // Sets text and icon from the current tag. The image's tag must be set before this call,
        // and so must the text view's Boolean tag when the followed state is drawn.
        changeOtherUserFocus(bt_toggle, textView);
        rl_concern.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // A click on the surrounding row delegates to the icon's listener, so the login
               // check, request and event live in one handler.
               bt_toggle.performClick();
            }
        });
        bt_toggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UserUtils.checkUserLogin(mContext)) {
                    Integer tag = (Integer) v.getTag();
                    boolean userInterested = tag != 0;

                    HttpUtils.post("http://api.app.example/v2/interested/" + userId + "/" + userInterested, null, mContext, bt_toggle, tag, 3007, null);
                    // Records the personal-page event "1803", but only once the login check
                    // passes, alongside the follow request.
                    new PersonalPageParam().mtaPersonPageEvent("1803");
                }
            }
        });
    }

    /**
     * Text-and-background version for a Button. Tag 0 shows "未关注" on the main-colour background
     * and leaves 1, and tag 1 shows "已关注" on gray and leaves 0.
     */
    public static void changeFocusOther(Button bt_toggle, Context mContext) {

        Integer index = (Integer) bt_toggle.getTag();
        switch (index) {
            case 0:
                bt_toggle.setText("未关注");
                bt_toggle.setBackgroundDrawable(bt_toggle.getResources().getDrawable(R.drawable.btn_bg_main_color));
                bt_toggle.setTag(1);
                break;
            case 1:
                bt_toggle.setText("已关注");
                bt_toggle.setBackgroundDrawable(bt_toggle.getResources().getDrawable(R.drawable.btn_bg_gray));
                bt_toggle.setTag(0);
            default:
                break;
        }
    }

    /**
     * Same output as the tag-based version, chosen by the caller's flag.
     */
    public static void changeFocusOther(Button bt_toggle, Context mContext, int flag) {

        switch (flag) {
            case FOCUS:
                bt_toggle.setText("未关注");
                bt_toggle.setBackgroundDrawable(bt_toggle.getResources().getDrawable(R.drawable.btn_bg_main_color));
                bt_toggle.setTag(1);
                break;
            case UN_FOCUS:
                bt_toggle.setText("已关注");
                bt_toggle.setBackgroundDrawable(bt_toggle.getResources().getDrawable(R.drawable.btn_bg_gray));
                bt_toggle.setTag(0);
            default:
                break;
        }
    }

    /**
     * Text-only variant: it changes the label and tag but leaves the background as it is.
     */
    public static void changeFocusText(Button bt_toggle, Context mContext) {

        Integer index = (Integer) bt_toggle.getTag();
        switch (index) {
            case 0:
                bt_toggle.setText("未关注");
                bt_toggle.setTag(1);
                break;
            case 1:
                bt_toggle.setText("已关注");
                bt_toggle.setTag(0);
            default:
                break;
        }
    }

    /**
     * Flag-driven text-only variant. Values other than FOCUS and UN_FOCUS leave the label and tag
     * unchanged.
     */
    public static void changeFocusText(Button bt_toggle, Context mContext, int flag) {


        switch (flag) {
            case FOCUS:
                bt_toggle.setText("未关注");
                bt_toggle.setTag(1);
                break;
            case UN_FOCUS:
                bt_toggle.setText("已关注");
                bt_toggle.setTag(0);
                break;
            default:
                break;
        }
    }

    /**
     * Seeds the Integer tag that every toggle method expects: null and false map to 0, and true
     * maps to 1. For example, setTag(true, v) followed by initFocusToggle draws ic_have_focus and
     * leaves tag 0.
     */
    public static void setTag(Boolean interested, View view) {
        if (interested != null && interested) {
            view.setTag(1);
        } else {
            view.setTag(0);
        }
    }

    public static void cropImageUri(Activity activity) {
        DisplayUtils.getOutMetrics();
        // Asks a crop activity to cut a square (aspect 1:1) from the image at
        // FileUtils.getLastUri(), scaling small images up if needed.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(FileUtils.getLastUri(), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scaleUpIfNeeded", true);
        // With return-data false the cropped JPEG is written to Constant.TEMP_IMAGE_URI instead of
        // being carried in the result Intent, so the handler for CROP_PHOTO_CODE reads that URI.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Constant.TEMP_IMAGE_URI);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        activity.startActivityForResult(intent, Constant.CROP_PHOTO_CODE);
    }


    public static void cropImageUri(Activity activity, Bitmap bitmap) {
        DisplayUtils.getOutMetrics();
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Crops the image at currentUri with the same square, file-output settings as the
        // one-argument version.
        intent.setDataAndType(currentUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Constant.TEMP_IMAGE_URI);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        activity.startActivityForResult(intent, Constant.CROP_PHOTO_CODE);
    }


    /**
     * Source URI read by the two-argument cropImageUri.
     */
    private static Uri currentUri;

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(
                Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Constant.TEMP_IMAGE_URI);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        activity.startActivityForResult(intent, Constant.OPEN_GALLERY_CODE);


    }

    public static void toggleValue(String value) {
        // parseBoolean ignores case and yields false for null or any other text, so after the flip
        // "TRUE" becomes false and null becomes true.
        Boolean bolVal = Boolean.parseBoolean(value);
        bolVal = bolVal != null && bolVal ? false : true;
        String newVal = "" + bolVal;
    }

    public static void commentToggle(Button bt_msg) {
        // Same two looks as changeLikeImage, applied to the comment button without the analytics
        // event. The int cast unboxes, so a null tag throws.
        int tag = (Integer) bt_msg.getTag();
        switch (tag) {
            case 0:
                bt_msg.setTextColor(bt_msg.getResources().getColor(R.color.main_color));
                bt_msg.setBackgroundDrawable(bt_msg.getResources().getDrawable(R.drawable.border_main_color_1));
                bt_msg.setTag(1);
                break;
            case 1:
                bt_msg.setTextColor(bt_msg.getResources().getColor(R.color.text_color_bg_main));
                bt_msg.setBackgroundDrawable(bt_msg.getResources().getDrawable(R.drawable.btn_bg_main_color));
                bt_msg.setTag(0);
                break;

            default:
                break;
        }
    }


    public static void openCamera(Activity activity) {
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When EXTRA_OUTPUT is given, the camera saves the full image at that URI, so the handler
        // for OPEN_CAMERA_CODE finds the picture there.
        it.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getImageUri());
        activity.startActivityForResult(it, Constant.OPEN_CAMERA_CODE);
    }

    public static void openGalleryAndCrop(Activity activity) {
        // Picks from external image storage and requests a square crop written as JPEG to
        // TEMP_IMAGE_URI. It shares OPEN_GALLERY_CODE with openGallery, so one result handler
        // serves both.
        Intent intent = new Intent(
                Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Constant.TEMP_IMAGE_URI);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        activity.startActivityForResult(intent, Constant.OPEN_GALLERY_CODE);
    }

    public static void changeBackByCamera(Activity activity) {
        // Same capture as openCamera, but USER_OPEN_CAMERA_CODE lets the result handler tell a
        // background change apart from other photo requests.
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileUtils.getImageUri();
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(it, Constant.USER_OPEN_CAMERA_CODE);
    }

    public static void changeBackByCrop(Activity activity) {
        Intent intent = new Intent(
                Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Asks for a 300 by 300 pixel square. With return-data true the crop can also come back as
        // a bitmap in the result Intent, handled under USER_OPEN_GALLERY_CODE.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Constant.TEMP_IMAGE_URI);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        activity.startActivityForResult(intent, Constant.USER_OPEN_GALLERY_CODE);
    }

    public static void hiddeKeyboard(EditText et, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field must be attached to a window for the
        // keyboard to close.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	public static void showKeyboard(EditText et, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
		// hiddeKeyboard.
		imm.showSoftInput(et,InputMethodManager.SHOW_FORCED);
	}

    // 控制view 隐藏与显示
    public static void showView(View v, boolean bShow) {
        // A null view is ignored. Hiding uses GONE, so the view also gives up its layout space.
        if (v != null) {
            if (bShow) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }


}
