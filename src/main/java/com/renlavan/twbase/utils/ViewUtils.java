/*
 * Shared UI helpers for views, the keyboard, clicks, web back navigation, camera/gallery/crop
 * intents and clickable rich text. The photo flow runs in steps. openCamera or openGallery starts
 * an activity under REQUEST_CAMERA or REQUEST_GALLERY. A crop method then starts startCrop, and
 * getImagePathByUri turns a gallery Uri into a path first. startCrop writes the cropped JPEG to
 * Constant.TEMP_IMAGE_URI and returns under REQUEST_CROP or REQUEST_USERBACK_CROP to the calling
 * Activity's onActivityResult. The text helpers build one SpannableString from segments and attach
 * click spans that open user, tag or post screens through the nested listeners.
 */
package com.renlavan.twbase.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostReplyContentVo;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.enu.TextType;
import com.renlavan.twbase.bean.local.Text;
import com.renlavan.twbase.constant.Constant;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.service.ImageService;
import com.renlavan.twbase.ui.TWMultiImageView;
import com.renlavan.twbase.ui.TextClickSpan;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 界面常用操作：键盘、拍照/相册/裁剪、可点击文字、图片行
 */
public class ViewUtils {

	/** 拍照、相册、裁剪的请求码，onActivityResult里按这些码处理 */
	public static final int REQUEST_CAMERA = 10;
	public static final int REQUEST_GALLERY = 11;
	public static final int REQUEST_CROP = 12;
	/** 更换个人主页背景：拍照后裁剪 */
	public static final int REQUEST_USERBACK_CROP = 112;

	/** 防止连续点击的间隔 */
	private static final int CLICK_INTERVAL_MS = 500;

	public static void showView(View v, boolean show) {
		if (v != null) {
			// GONE rather than INVISIBLE, so a hidden view takes no layout space; a null view is
			// ignored.
			v.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public static void showKeyboard(EditText et, Context context) {
		if (et == null) {
			return;
		}
		// Focus comes first so the soft keyboard attaches to this field; SHOW_IMPLICIT marks this
		// as an implicit request rather than a forced one.
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyboard(EditText et, Context context) {
		if (et == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding is keyed by the field's window token, not by which view has focus, so any field
		// in the same window can be passed.
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	public static void removeChildFromParent(View child) {
		// Only a ViewGroup parent can remove children; a view must be detached like this before it
		// can be added to another parent.
		if (child != null && child.getParent() instanceof ViewGroup) {
			((ViewGroup) child.getParent()).removeView(child);
		}
	}

	/** RecyclerView的item宽度撑满 */
	public static void matchRecyclerViewWidth(View itemView) {
		// RecyclerView.LayoutParams is the params type a RecyclerView uses for its items; the
		// width fills the list and the height wraps content.
		itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** 点击事件，500毫秒内的连续点击只算一次 */
	public static Observable<Void> clicks(View view) {
		// throttleFirst passes the first click and drops the rest within each 500 ms window:
		// clicks at 0, 200 and 600 ms emit at 0 and 600.
		return RxView.clicks(view).throttleFirst(CLICK_INTERVAL_MS, TimeUnit.MILLISECONDS);
	}

	/** 网页能后退就后退并返回true */
	public static boolean webViewGoBack(WebView webView) {
		// Returning true tells the caller the back press was used by the page history; false means
		// the caller handles back itself.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	/** 拍照，照片存到新的文件(FileUtils.getLastUri) */
	public static void openCamera(Activity activity) {
		// FileUtils.getImageUri supplies the file the camera writes to; cropImageUri and
		// cropImageForUserback later crop FileUtils.getLastUri.
		openCamera(activity, FileUtils.getImageUri());
	}

	public static void openCamera(Activity activity, Uri uri) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera app save the full image to this Uri, so the result intent
		// is not where the image is read from.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public static void openGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/** 裁剪刚拍的照片，结果存到Constant.TEMP_IMAGE_URI */
	public static void cropImageUri(Activity activity) {
		startCrop(activity, FileUtils.getLastUri(), REQUEST_CROP);
	}

	/** 裁剪相册中选的图片 */
	public static void cropImageByFilepath(Activity activity, String path) {
		if (path == null) {
			return;
		}
		startCrop(activity, Uri.fromFile(new File(path)), REQUEST_CROP);
	}

	/** 裁剪刚拍的个人主页背景 */
	public static void cropImageForUserback(Activity activity) {
		startCrop(activity, FileUtils.getLastUri(), REQUEST_USERBACK_CROP);
	}

	private static void startCrop(Activity activity, Uri uri, int requestCode) {
		// Both crop requests share these extras and differ only in source Uri and request code.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		// aspectX and aspectY of 1 ask for a square crop.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scaleUpIfNeeded", true);
		// return-data false asks the crop activity to write to EXTRA_OUTPUT instead of putting a
		// bitmap in the result intent.
		intent.putExtra("return-data", false);
		// Every crop writes to the same Constant.TEMP_IMAGE_URI, so each crop replaces the
		// previous result and the caller should read it before starting another.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Constant.TEMP_IMAGE_URI);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 相册返回的Uri对应的文件路径，查不到时为null */
	public static String getImagePathByUri(ContentResolver resolver, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Only the first row is read and an empty cursor gives null; the finally block closes
			// the cursor on every exit, including exceptions.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** 空文字不加入；返回同一个列表 */
	public static List<Text> addText(List<Text> list, String text, TextType type, String id) {
		// Text that StringUtils.isEmpty rejects is not added, so callers can chain addText calls
		// with optional pieces without checking each one.
		if (!StringUtils.isEmpty(text)) {
			Text t = new Text();
			t.text = text;
			t.type = type;
			t.id = id;
			list.add(t);
		}
		return list;
	}

	/** 各段文字以空格连接，用户、标签、宝贝可以点击 */
	public static void setTextViewText(TextView textView, List<Text> texts) {
		if (textView == null || texts == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Each segment is followed by one space, and a null segment adds nothing, so it takes no
		// offset either.
		for (Text t : texts) {
			if (t.text != null) {
				sb.append(t.text).append(' ');
			}
		}
		SpannableString span = new SpannableString(sb);
		int pos = 0;
		for (Text t : texts) {
			int start = pos;
			if (t.text != null) {
				// pos tracks each segment's start in the joined text and advances by its length
				// plus the space. Example: "Tom" (USER) then "likes" gives "Tom likes "; Tom's
				// span covers 0 to 3 and the next segment starts at 4.
				pos += t.text.length() + 1;
			}
			// Segments with a null type stay plain text, and the default branch below skips any
			// other type without a span.
			if (t.text == null || t.type == null) {
				continue;
			}
			View.OnClickListener listener;
			switch (t.type) {
				case USER:
					listener = new UserOnClickListener(t.id);
					break;
				case TAG:
					listener = new TagOnClickListener(t.id);
					break;
				case POST:
					listener = new PostOnClickListener(t.id);
					break;
				default:
					continue;
			}
			// The span ends before the trailing space, so the space is not clickable.
			span.setSpan(new TextClickSpan(listener, Color.BLACK), start, start + t.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(span);
		// LinkMovementMethod routes touches on the text to the click spans; without it the spans
		// would not react.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 评论内容：1内容、2回复某人、3@某人、4#话题；回复和@的是用户，#的是标签，都可以点击
	 */
	public static void setText(TextView textView, List<PostReplyContentVo> contents) {
		StringBuilder sb = new StringBuilder();
		// offsets records where each item starts in the built text, indexed by position in
		// contents, so the second pass can place spans without rescanning.
		int[] offsets = new int[contents.size()];
		int i = 0;
		for (PostReplyContentVo c : contents) {
			offsets[i++] = sb.length();
			// Types other than 1 to 4 add nothing, and for types 2 to 4 a null name adds nothing;
			// the second pass skips those items as well.
			switch (c.getType()) {
				case 1:
					if (c.getValue() != null) {
						sb.append(c.getValue());
					}
					break;
				case 2:
					if (c.getName() != null) {
						sb.append("回复").append(c.getName()).append(":");
					}
					break;
				case 3:
					if (c.getName() != null) {
						sb.append("@").append(c.getName()).append(" ");
					}
					break;
				case 4:
					if (c.getName() != null) {
						sb.append("#").append(c.getName()).append(" ");
					}
					break;
			}
		}
		SpannableString span = new SpannableString(sb);
		i = 0;
		for (PostReplyContentVo c : contents) {
			int offset = offsets[i++];
			if (c.getName() == null || c.getType() < 2 || c.getType() > 4) {
				continue;
			}
			// Example: items [type 1 "hi", type 3 name "Al"] build "hi@Al " with offsets 0 and 2;
			// start is 3, end is 5, and the span runs from 2 to 5 so the @ is included. For type
			// 2, start skips the two reply characters and the span covers only the name, leaving
			// out the colon.
			int start = offset + (c.getType() == 2 ? "回复".length() : 1);
			int end = start + c.getName().length();
			// The id for the click target comes from getValue, while getName is only the shown
			// text.
			View.OnClickListener listener = c.getType() == 4 ? new TagOnClickListener(c.getValue())
					: new UserOnClickListener(c.getValue());
			// @和#也在可点击范围内
			span.setSpan(new TextClickSpan(listener), c.getType() == 2 ? start : start - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(span);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 一行最多3张宝贝图，isSquare为true时为正方形，否则宽高3:4
	 */
	public static void initImageLinearLayout(LinearLayout layout, TWMultiImageView[] images, List<PostVO> postList,
			int imageType, boolean isSquare) {
		// Clearing first lets the same image views be added again on each call without stacking.
		layout.removeAllViews();
		Context context = layout.getContext();
		ImageService imageService = ServiceLocator.GetInstance().getInstance(ImageService.class);
		int margin = (int) context.getResources().getDimension(R.dimen.linear_image_margin);
		int width = ImageUtils.getShareAverageWidth(context);
		// Non-square images are 3:4 width to height: a width of 300 gives a height of 400.
		int height = isSquare ? width : (int) (width / 0.75);
		// At most three posts are shown, and images must hold at least that many views.
		for (int i = 0; i < 3 && i < postList.size(); i++) {
			PostVO post = postList.get(i);
			TWMultiImageView image = images[i];
			image.setImgCount(post.getImgCount());
			if (post.getImgs() != null && post.getImgs().size() > 0 && imageService != null) {
				PostImageEx img = post.getImgs().get(0);
				// The URL stored under image_url_tag skips reloading a view that already shows the
				// same URL, which matters when the same views are bound again.
				if (!StringUtils.equals((String) image.getTag(R.id.image_url_tag), img.getImgUrl())) {
					imageService.loadBabyImage(image, img, imageType, imageService.new ToOtherActivityListener(context, post.getId()));
					image.setTag(R.id.image_url_tag, img.getImgUrl());
				}
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			// Each image gets only a left margin, so the first image is also inset from the
			// layout's left edge.
			params.setMargins(margin, 0, 0, 0);
			layout.addView(image, params);
		}
	}

	private static class PostOnClickListener implements View.OnClickListener {
		private final String postId;

		PostOnClickListener(String postId) {
			this.postId = postId;
		}

		@Override
		public void onClick(View view) {
			IntentManager.toPostDetailActivity(view.getContext(), postId);
		}
	}

	private static class UserOnClickListener implements View.OnClickListener {
		private final String userId;

		UserOnClickListener(String userId) {
			this.userId = userId;
		}

		@Override
		public void onClick(View view) {
			IntentManager.toOtherUserActivity(view.getContext(), userId);
		}
	}

	private static class TagOnClickListener implements View.OnClickListener {
		private final String tagId;

		TagOnClickListener(String tagId) {
			this.tagId = tagId;
		}

		@Override
		public void onClick(View view) {
			IntentManager.toTagDetailActivity(view.getContext(), tagId);
		}
	}
}
