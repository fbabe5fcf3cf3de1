/*
 * Loads remote images into ImageView widgets through one shared Universal Image Loader instance,
 * and also holds local bitmap helpers for decoding, scaling, cropping, rounding, copying and
 * compressing. The many loadBabyImage, loadHeadImage and loadTagImage overloads only fill in
 * defaults and pass to a few worker methods, which may rewrite the URL query, start the load and
 * attach a click listener that opens a detail activity. Round images go through loadRoundImage,
 * which clips each loaded bitmap with toRoundBitmap and records the shown URL in a view tag so
 * that the same URL is not loaded twice. The static initializer builds the display options, the
 * loader and the UI handler once, when the class is first used. The preview methods pass loaded
 * bitmaps, together with a progress dialog, to that handler under a message code.
 */
package com.renlavan.xunbaozl.utils;

import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.twbase.utils.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.base.dialog.ProgressDialog;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.module.otherModule.photoThree.PreviewSinglePictureActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.vo.PostVO;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 加载图像相关工具类
 * 
 */
public class ImageUtils {
	
	/**
	 * Sentinel for the default_Image argument: passing it selects the class default drawable
	 * (defaultBabyDrawable or defaultRoundDrawable) instead of a caller-given resource id.
	 */
	private static int NO_IMAGE = -1;
	private static int defaultRoundDrawable = R.drawable.default_head_image;
	private static int defaultBabyDrawable = R.drawable.default_baby_image;
	private static DisplayImageOptions options = null;
	private static DisplayImageOptions headOptions = null;
	/**
	 * Path that marks a user without a head image. loadRoundImage compares with equals, so only an
	 * exact match takes the default-image branch.
	 */
	private static String NO_IMAGE_URI = "/_resources/images/404.png";
	private static ImageLoader loader = null;
	private static UIHandler uiHandler = null;
	static {
		// Shows the baby placeholder while a load runs, caches in memory and on disk, and applies
		// EXIF orientation.
		options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.showImageOnLoading(defaultBabyDrawable)
				.cacheInMemory(true)
				.considerExifParams(true)
				.build();
		// Same settings as options but with the head placeholder. loadRoundImage uses these for
		// every round load.
		headOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.showImageOnLoading(R.drawable.default_head_image)
				.cacheInMemory(true)
				.considerExifParams(true)
				.build();
		loader = ImageLoader.getInstance();
		// Looked up once here. The preview methods post their results through this handler, so the
		// service locator must already have a UIHandler when this class is first touched.
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
	}
	
	/**
	 * 设置宝贝or转卖图片
	 * @param imageView 接受图片的控件
	 * @param uri 图像的URI
	 * @param context 上下文
	 * @param babyId 宝贝id
	 * @param uriParam 请求的url参数
	 * @param default_Image 默认图片
	 * @param displayImageOptions 配置选项
	 */
	public static void loadBabyImage(final ImageView imageView, String uri, final Context context, final String babyId, 
			String uriParam, int default_Image, DisplayImageOptions displayImageOptions) {
		// With an empty uri nothing is loaded and the else branch shows a default drawable
		// instead.
		if (!StringUtils.isEmpty(uri)) {
			if(!StringUtils.isEmpty(uriParam) && uri.contains("?")){
				uri = uri.substring(0,uri.indexOf("?"))+uriParam;
			}
			// Only completion does work, setting the bitmap on the view. Failure and cancel leave
			// whatever the loader last put in the view.
			ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}		
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (view != null) {
						((ImageView) view).setImageBitmap(loadedImage);
					}
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {}
			};
			// Null options make the loader fall back to its own configured defaults, not to the
			// options field above.
			if (displayImageOptions != null) {
				loader.displayImage(uri.trim(), imageView, displayImageOptions, imageLoadingListener);
			} else {
				loader.displayImage(uri.trim(), imageView, imageLoadingListener);
			}
		} else {
			// NO_IMAGE picks defaultBabyDrawable; any other value is used as a drawable resource
			// id.
			if (default_Image == NO_IMAGE) {
				imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(defaultBabyDrawable));
			} else {
				imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(default_Image));
			}
		}
		// The listener is set only for a non-empty babyId. Otherwise the view keeps whatever click
		// listener it already had, which matters for recycled list rows.
		if (!StringUtils.isEmpty(babyId)) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("babyId", babyId);
					intent.setClass(context, PostDetailActivity.class);
					context.startActivity(intent);
				}
			});
		}
	}

	/**
	 * 加载宝贝图片
	 * @param imageView 接受控件
	 * @param uri 图片url
	 * @param displayImageOptions 配置选项
	 */
	public static void loadBabyImage(ImageView imageView, String uri, DisplayImageOptions displayImageOptions) {
		// Without a context or babyId no click listener is set, so the null context is never used.
		loadBabyImage(imageView, uri, null, null, null, NO_IMAGE, displayImageOptions);
	}
	
	/**
	 * 加载宝贝图片
	 * @param imageView 接受控件
	 * @param uri 图片url
	 * @param uriParam 请求url参数
	 * @param context 上下文
	 * @param babyId 宝贝id
	 * @param default_Image 默认图片
	 */
	public static void loadBabyImage(ImageView imageView, String uri, Context context, String babyId, String uriParam, int default_Image) {
		loadBabyImage(imageView, uri, context, babyId, uriParam, default_Image, null);
	}

	/**
	 * 加载广告图片
	 * @param imageView 接受控件
	 * @param uri 图片url
	 */
	public static void loadCarousel(ImageView imageView, String uri) {
		// Behaves the same as loadBabyImage(imageView, uri): default baby placeholder, no query
		// rewrite and no click handling.
		loadBabyImage(imageView, uri, null, null, null, NO_IMAGE);
	}
	
	/**
	 * 加载宝贝图片
	 * @param imageView 接受控件
	 * @param uri 图片url
	 */
	public static void loadBabyImage(ImageView imageView, String uri) {
		loadBabyImage(imageView, uri, null, null, null, NO_IMAGE);
	}
	
	/**
	 * 加载宝贝图片
	 * @param imageView 接受控件
	 * @param uri 图片url
	 * @param uriParam 请求url参数
	 */
	public static void loadBabyImage(ImageView imageView, String uri, String uriParam) {
		loadBabyImage(imageView, uri, null, null, uriParam, NO_IMAGE);
	}
	
	/**
	 * 加载宝贝图片
	 * @param imageView 接受控件
	 * @param uri 图片url
	 * @param context 上下文
	 * @param babyId 宝贝id
	 */
	public static void loadBabyImage(ImageView imageView, String uri, Context context, String babyId) {
		loadBabyImage(imageView, uri, context, babyId, null, NO_IMAGE);
	}
	
	/**
	 * 加载宝贝图片
	 * @param imageView 接受控件
	 * @param uri 图片url
	 * @param context 上下文
	 * @param babyId 宝贝id
	 */
	public static void loadBabyImage2(ImageView imageView, String uri, Context context, String babyId) {
		// Goes to the six-argument loadBabyImage2, which takes no display options and always uses
		// the loader defaults.
		loadBabyImage2(imageView, uri, context, babyId, null, NO_IMAGE);
	}
	
	/**
	 * 加载宝贝图片
	 * @param imageView 接受控件
	 * @param uri 图片url
	 * @param context 上下文
	 * @param babyId 宝贝id
	 * @param uriParam 请求url参数
	 */
	public static void loadBabyImage(ImageView imageView, String uri, Context context, String babyId, String uriParam) {
		loadBabyImage(imageView, uri, context, babyId, uriParam, NO_IMAGE);
	}
	
	/**
	 * 加载宝贝图片
	 * @param imageView 接受控件
	 * @param uri
	 * @param context
	 * @param babyId
	 * @param uriParam
	 * @param default_Image
	 */
	public static void loadBabyImage2(final ImageView imageView, String uri, final Context context, final String babyId, 
			String uriParam, int default_Image) {
		// Unlike loadBabyImage, the rewritten URL goes into realUri and the uri parameter itself
		// stays unchanged.
		if (!StringUtils.isEmpty(uri)) {
			String realUri = uri;
			if(!StringUtils.isEmpty(uriParam) && uri.contains("?")){
				realUri = uri.substring(0,uri.indexOf("?"))+uriParam;
			}
			loader.displayImage(realUri.trim(), imageView, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}		
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (view != null) {
						((ImageView) view).setImageBitmap(loadedImage);
					}
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {}
			});
		} else {
			if (default_Image == NO_IMAGE) {
				imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(defaultBabyDrawable));
			} else {
				imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(default_Image));
			}
		}
		if (!StringUtils.isEmpty(babyId)) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("babyId", babyId);
					intent.setClass(context, PostDetailActivity.class);
					context.startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * 加载用户头图
	 * @param imageView 接受控件
	 * @param uri 图片url
	 * @param context 上下文
	 * @param userId 用户id
	 * @param uriParam 请求url参数
	 */
	public static void loadHeadImage(final ImageView imageView, final String uri, final Context context, final String userId, String uriParam) {
		// A null view skips both the load and the click listener.
		if(imageView != null){
			// NO_IMAGE makes the round loader fall back to defaultRoundDrawable when there is no
			// usable address.
			loadRoundImage(imageView,uri, context,uriParam, NO_IMAGE);
			if (!StringUtils.isEmpty(userId)) {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("userId", userId);
						intent.setClass(context, OtherUserActivity.class);
						context.startActivity(intent);
					}
				});
			}
		}
	}
	
	/**
	 * Convenience overloads: uriParam null makes loadRoundImage use its 80-pixel query, and userId
	 * null leaves the click listener unset.
	 */
	public static void loadHeadImage(final ImageView imageView, final String uri, final Context context, final String userId) {
		loadHeadImage(imageView, uri, context, userId, null);
	}
	
	public static void loadHeadImage(final ImageView imageView, final String uri, Context context) {
		loadHeadImage(imageView, uri, context, null, null);
	}
	
	public static void loadBigHeadImage(final ImageView imageView, final String uri, Context context) {
		// Asks for the 200-pixel-wide variant instead of the 80-pixel query that loadRoundImage
		// adds by default.
		loadHeadImage(imageView, uri, context, null, "?imageView2/2/w/200/q/90");
	}

	public static void loadSourceImage(final ImageView imageView, final String uri, Context context) {
		// No options or listener, so the loader defaults apply and the image is shown unrounded.
		loader.displayImage(uri, imageView);
	}
	
	/**
	 * 加载默认配置图片详情页用
	 * @param imageView
	 * @param uri
	 */
	public static void loadDefaultSourceImage(final ImageView imageView, final String uri) {
		// New options are built on each call. They have no loading placeholder, cache in memory
		// and on disk, and use a fade-in displayer with a duration of 0.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new FadeInBitmapDisplayer(0,true,true,false))
				.build();
		loader.displayImage(uri, imageView, defaultOptions);
	}
	

	/**
	 * Shows a circular image. Empty or no-avatar addresses get a rounded default drawable;
	 * anything else is loaded with headOptions and rounded when it completes. The
	 * R.id.image_url_tag tag holds the URL that was last shown, so repeated binds of the same URL
	 * do nothing.
	 */
	public static void loadRoundImage(final ImageView imageView, String uri, Context  context, String uriParam,int default_Image) {
		
		//生产环境ip地址处理
		if(!StringUtils.isEmpty(uri)){
			// Any uri containing this address is turned into NO_IMAGE_URI and so takes the
			// default-image branch below.
			if(uri.contains("203.0.113.10")){
				uri = NO_IMAGE_URI;
			}
		}
		
		//没有地址或者地址为用户没有头象的默认地址
		if (!StringUtils.isEmpty(uri)) {
			if (NO_IMAGE_URI.equals(uri)) {
				// The tag is cleared so that a later call with a real URL is not skipped by the
				// equality check.
				imageView.setTag(R.id.image_url_tag, null);
				if (default_Image == NO_IMAGE) {
					BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(defaultRoundDrawable);
					imageView.setImageBitmap(toRoundBitmap(bd.getBitmap()));
				} else {
					BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(default_Image);
					imageView.setImageBitmap(toRoundBitmap(bd.getBitmap()));
				}
			} else {
				// 添加额外图片请求
				if (!StringUtils.isEmpty(uriParam)) {
					if(uri.contains("?"))
						uri = uri.substring(0,uri.indexOf("?"))+uriParam;
				} else {
					if(uri.contains("?")){
						uri = uri.substring(0,uri.indexOf("?"))+"?imageView2/2/w/80/q/90";
					}
				}
				if(imageView != null){
					final String url = uri;
					// The tag is written only after a completed load. So a view that already shows
					// this exact trimmed URL is left alone, and any other value, or none, starts a
					// new load.
					if(imageView.getTag(R.id.image_url_tag) == null || !imageView.getTag(R.id.image_url_tag).equals(url.trim())){
						// Clearing before the load means that a failed or cancelled load leaves no
						// tag, so the next bind tries again.
						imageView.setTag(R.id.image_url_tag, null);
						loader.displayImage(uri.trim(), imageView, headOptions,
							new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,View view) {
								}
		
								@Override
								public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
								}
		
								@Override
								public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
									if (view != null) {
										// The loader's own display of the square bitmap is
										// overwritten here with the rounded copy, then the view is
										// made visible and the URL is recorded.
										Bitmap roundBitmap = toRoundBitmap(loadedImage);
										((ImageView) view).setImageBitmap(roundBitmap);
										view.setVisibility(View.VISIBLE);
										view.setTag(R.id.image_url_tag, url.trim());
									}
								}
		
								@Override
								public void onLoadingCancelled(String imageUri,View view) {
								}
							});
					}
				}
				
			}
		} else {
			// Same default handling as the NO_IMAGE_URI branch: the tag is cleared and a rounded
			// default or caller-given drawable is shown.
			imageView.setTag(R.id.image_url_tag, null);
			if (default_Image == NO_IMAGE) {
				BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(defaultRoundDrawable);
				imageView.setImageBitmap(toRoundBitmap(bd.getBitmap()));
			} else {
				BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(default_Image);
				imageView.setImageBitmap(toRoundBitmap(bd.getBitmap()));
			}
		}
	}
	
	/**
	 * 加载tag图片
	 * @param imageView
	 * @param uri
	 * @param context
	 * @param tagId
	 */
	public static void loadTagImage(final ImageView imageView, String uri, final Context context, final String tagId) {
		loadTagImage(imageView, uri, context, tagId, null);
	}
	
	/**
	 * 加载tag图片
	 * @param imageView 接受图片控件
	 * @param uri 图片地址
	 * @param context 上下文
	 * @param tagId tagId
	 * @param uriParam 请求参数
	 */
	public static void loadTagImage(final ImageView imageView, String uri, final Context context, final String tagId, String uriParam) {
		// Tag images use the round loader with its 80-pixel default query, and a click opens
		// TagDetailActivity when tagId is non-empty.
		loadRoundImage(imageView, uri, context, uriParam, NO_IMAGE);
		if (!StringUtils.isEmpty(tagId)) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("tagId", tagId);
					intent.setClass(context, TagDetailActivity.class);
					context.startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * 加载tag图片
	 * @param imageView
	 * @param uri
	 * @param context
	 */
	public static void loadTagImage(final ImageView imageView, String uri, final Context context) {
		loadTagImage(imageView, uri, context, null, null);
	}
	/**
	 * 把图像转换成圆图
	 * @param bitmap
	 * @return
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// Takes a square from the source with side equal to the shorter edge, draws an opaque
		// circle of that size, then draws the source with SRC_IN so that only pixels inside the
		// circle remain. For 300x200, clip is 50, so src is (50,0,250,200) and the output is
		// 200x200 with radius 100. For 200x300, src is (0,0,200,200), the top square.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		// A portrait or square source keeps its top square. Only a landscape source is centred
		// horizontally.
		if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}

		Bitmap output = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right,
				(int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top,
				(int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		// Clears the new bitmap to fully transparent, so the corners outside the circle stay
		// see-through.
		canvas.drawARGB(0, 0, 0, 0);
		// Only the opaque alpha of this colour matters. SRC_IN keeps the bitmap where this shape
		// was drawn, and the grey itself never shows.
		final int color = 0xff424242;
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);

		return output;
	}

	/**
	 * 解析图像
	 * @param filepath
	 * @return
	 */
	public static Bitmap decodeBitmap(String filepath) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the size into outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, options);
		// Calculate inSampleSize
		float realWidth = options.outWidth;
		float realHeight = options.outHeight;
		float realSize = realWidth > realHeight ? realWidth : realHeight;
		// The sample size is the longer side divided by 100, truncated, with a minimum of 1. A
		// 1000x600 image gives 10, which the decoder lowers to the power of two 8, giving about
		// 125x75.
		int inSampleSize = (int) (realSize / 100.0F);
		if (inSampleSize <= 0) {
			inSampleSize = 1;
		}
		options.inSampleSize = inSampleSize;
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filepath, options);
	}
	
	/**
	 * 预览
	 * @param imageView
	 * @param uri
	 * @param context
	 * @param uriParam
	 * @param default_Image
	 * @param progressDialog
	 */
	public static void loadPreviewImage(final ImageView imageView, String uri, final Context context, String uriParam, Bitmap default_Image,final ProgressDialog progressDialog) {
		// The dialog is shown first. A completed load posts it to the handler; an empty uri, a
		// failure or a cancel dismisses it here.
		progressDialog.show();
		if (!StringUtils.isEmpty(uri)) {
			String realUri = uri;
			if(!StringUtils.isEmpty(uriParam) && uri.contains("?")){
				realUri = uri.substring(0,uri.indexOf("?"))+uriParam;
			}
			
			// The listener does not set the bitmap on the view itself. On completion it passes the
			// bitmap and the dialog to the handler under MESSAGE_PREVIEW, and the handler's code
			// decides what happens with both.
			loader.displayImage(realUri.trim(), imageView, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					progressDialog.dismiss();
				}		
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					SyncParam syncParam = new SyncParam();
					syncParam.data = loadedImage;
					syncParam.dialog = progressDialog;
					uiHandler.postCallback(CommonMessageCode.MESSAGE_PREVIEW, syncParam);
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					progressDialog.dismiss();
				}
			});
		} else {
			progressDialog.dismiss();
		}
	}
	
	public static void downloadPreviewImage(String uri ,final ProgressDialog progressDialog) {
		progressDialog.show(true);
		if (!StringUtils.isEmpty(uri)) {
			// loadImage loads without a target view. Each outcome is posted under
			// MESSAGE_PREVIEW_DOWNLOAD: flag 1 with the bitmap in data on success, and flag 0 with
			// no data on failure or cancel.
			loader.loadImage(uri, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {
				}
				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {
					SyncParam syncParam = new SyncParam();
					syncParam.dialog = progressDialog;
					syncParam.flag = 0;
					uiHandler.postCallback(CommonMessageCode.MESSAGE_PREVIEW_DOWNLOAD,syncParam);
				}
				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					SyncParam syncParam = new SyncParam();
					syncParam.dialog = progressDialog;
					syncParam.data = bitmap;
					syncParam.flag = 1;
					uiHandler.postCallback(CommonMessageCode.MESSAGE_PREVIEW_DOWNLOAD,syncParam);
				}
				@Override
				public void onLoadingCancelled(String s, View view) {
					SyncParam syncParam = new SyncParam();
					syncParam.dialog = progressDialog;
					syncParam.flag = 0;
					uiHandler.postCallback(CommonMessageCode.MESSAGE_PREVIEW_DOWNLOAD,syncParam);
				}
			});
		
		}
	}
	/**
	 * 查看大图
	 * @param context
	 * @param image
	 * @param imgUrl
	 */
	public static void preview(final Context context, final ImageView image, final String imgUrl) {
			// The large-image URL comes from changeImageParam with the 480-pixel query. The
			// original imgUrl still goes out as smallPath, and an empty result opens nothing.
			String url = StringUtils.changeImageParam(imgUrl,"?imageView2/2/w/480/q/90");
			if(!StringUtils.isEmpty(url)){
				// The drawing cache is enabled only while the activity is started, and the current
				// image is passed by its address as the "smallPath" extra. It is turned off again
				// after the activity is started.
				image.setDrawingCacheEnabled(true);
				Intent intent = new Intent(context,PreviewSinglePictureActivity.class);
				intent.putExtra("smallPath", imgUrl);
				intent.putExtra("url", url);
				context.startActivity(intent);
				image.setDrawingCacheEnabled(false);
			}
	}
	/**
	 * 查看大图
	 * @param context
	 * @param image
	 * @param imgUrl
	 */
	public static void previewByUrl(final Context context, final ImageView image, final String imgUrl) {
			// Same extras as preview, but with no empty check and no drawing-cache toggling. The
			// image argument is not touched.
			Intent intent = new Intent(context,PreviewSinglePictureActivity.class);
			intent.putExtra("smallPath", imgUrl);
			intent.putExtra("url", StringUtils.changeImageParam(imgUrl,"?imageView2/2/w/480/q/90"));
			context.startActivity(intent);
	}
	
	/**
	 * 通过索引获得PostVo图片进行预览
	 * @param imageView
	 * @param model
	 * @param index 
	 */
	public static void loadPostImageByIndex(ImageView imageView, PostVO model, int index) {
		// Previews only when the view, the model and the image list exist, the list has more than
		// index entries, and the chosen entry has a non-empty URL. Otherwise the call does
		// nothing.
		if(imageView != null && model != null){
			List<PostImageEx> list = model.getImgs();
			if(list != null && list.size() > index){
				String url = list.get(index).getImgUrl();
				if (!StringUtils.isEmpty(url)) {
					previewByUrl(imageView.getContext(), imageView, url);
				}
			}
		}
	}
	
	/**
	 * 创建应用图片，并返回文件路径
	 * @param mContext
	 * @return
	 */
	public static String getApppicPath(Context mContext){
		// Writes the bundled app_pic drawable as a PNG into the app's private files directory only
		// on first use. Later calls find the file and just return the path. The path is returned
		// whether or not the write succeeded.
		File filePath = mContext.getFilesDir();
		String filename = filePath.getAbsolutePath()+"/app_pic.png";
		File app_pic = new File(filename);
		if(!app_pic.exists()){
			Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_pic);
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(filename);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					out.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return filename;
	}

	/**
	 * 清除缓存
	 */
	public static void clearCache() {
		// This affects every image shown through the shared loader, so later loads fetch again
		// from the network.
		loader.clearMemoryCache();
		loader.clearDiskCache();
	}
	
	public static void loadLocalImage(ImageView imageView, String uri) {
		// Decodes at full size with no sampling. A null result, such as a missing or undecodable
		// file, leaves the view's current image in place.
		Bitmap bit = BitmapFactory.decodeFile(uri);
		if(bit != null){
			imageView.setImageBitmap(bit);
		}
	}
	
	/**
	 * 读取本地图片
	 * @param uri 本地图片路径
	 */
	public static Bitmap getLocalImage(String uri) {
		return BitmapFactory.decodeFile(uri);
	}
	
	
	/***
	  * 优化后的加载W宽默认高的资源
	  *优化主要
	  *使用inJustDecodeBounds进行判断高宽而不进行占用内存
	  * @param width 指定宽度，上限
	  * @param addedScaling 增加的缩放比例（inSampleSize）,1表示缩小1倍,2表示缩小2倍.不指示填0
	  */
	public static Bitmap getBitmapByWidth(String localImagePath, int width,int addedScaling){
		// An empty path returns null without touching the file system.
		Bitmap bitmap = null;
		if(StringUtils.isEmpty(localImagePath))
			return bitmap;
		try {
			//读取图片高宽，不进行占用内存,并进行缩小
		    BitmapFactory.Options outOptions = new BitmapFactory.Options();
		    outOptions.inJustDecodeBounds = true;
		    BitmapFactory.decodeFile(localImagePath,outOptions);
		    int outHeight = outOptions.outHeight;
		    if(outOptions.outWidth > width){
		    	// The sample size is the width ratio plus one plus addedScaling. For outWidth
		    	// 1080, width 480 and addedScaling 0 it is 1080/480 + 1 = 3. Images no wider than
		    	// width keep the default sample size.
		    	outOptions.inSampleSize = outOptions.outWidth/width + 1+addedScaling;
		    	outOptions.outWidth = width;
		    	outOptions.outHeight = outOptions.outHeight/outOptions.inSampleSize;
		    }
		    //进行图片解析
		    outOptions.inJustDecodeBounds = false;
		    outOptions.inPurgeable = true;//当存储Pixel的内存空间在系统内存不足时
		    outOptions.inInputShareable = true;//不进行深拷贝
		    bitmap = BitmapFactory.decodeFile(localImagePath,outOptions);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return bitmap;
	}
	
	
	
	/**
	 * 进行图片的放大缩小
	 * @param bitmap
	 * @param width 期望的宽
	 * @param height 期望的高
	 * @return bitmap
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		// A null bitmap is returned unchanged.
		if(bitmap != null){
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			Matrix matrix = new Matrix();
			float scaleWidth = ((float) width / w);
			float scaleHeight = ((float) height / h);
			//哪个放大倍数大用哪个
			if(scaleWidth>scaleHeight){
				matrix.postScale(scaleWidth, scaleWidth);
			}else{
				matrix.postScale(scaleHeight, scaleHeight);
			}
			return Bitmap.createBitmap(bitmap, 0, 0, w, h,matrix, true);
		}
		return bitmap;
	}
	
	
	/**
	 * 裁剪图片
	 * @param imagPath
	 * @param scale
	 * @return
	 */
	public static String cropImage(String imagPath,float scale) {
		// Centre-crops to the aspect ratio width/height = scale and hands the cropped bitmap to
		// FileUtils.saveImage, returning what that returns.
		Bitmap bitmap = BitmapFactory.decodeFile(imagPath);
		float x,y,newWidth,newHeight;
		x = 0;
		y = 0;
		newWidth = 0;
		newHeight = 0;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap b = null;
		// A too-wide image loses equal strips left and right: 400x300 with scale 1 gives x = 50
		// and a 300x300 crop. Otherwise the crop is vertical and centred.
		if(width > height*scale){
			x = (width-height*scale)/2;
			y = 0;
			newWidth = height*scale;
			newHeight = height;
			b = Bitmap.createBitmap(bitmap, (int)x, (int)y, (int)newWidth, (int)newHeight);
		}
		else{
			x = 0;
			y = (height-width/scale)/2;
			newWidth = width;
			newHeight = width/scale;
			b = Bitmap.createBitmap(bitmap, (int)x, (int)y, (int)newWidth, (int)newHeight);
		}
		return FileUtils.saveImage(b);
	}
	
	
	
	/**
	 * 裁剪图片
	 * @param bitmap
	 * @param scale
	 * @return
	 */
	public static Bitmap cropImages(Bitmap bitmap,float scale) {
		// Same centred crop as cropImage, but the bitmap is returned instead of saved, and a null
		// input gives null.
		if(bitmap == null){
			return null;
		}else{
			float x,y,newWidth,newHeight;
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Bitmap b = null;
			if(width > height*scale){
				x = (width-height*scale)/2;
				y = 0;
				newWidth = height*scale;
				newHeight = height;
				b = Bitmap.createBitmap(bitmap, (int)x, (int)y, (int)newWidth, (int)newHeight);
			}
			else{
				// 300x400 with scale 1.5: 300 is not more than 450, so y = (400 - 200) / 2 = 100
				// and the crop is 300x200.
				x = 0;
				y = (height-width/scale)/2;
				newWidth = width;
				newHeight = width/scale;
				b = Bitmap.createBitmap(bitmap, (int)x, (int)y, (int)newWidth, (int)newHeight,new Matrix(),false);
			}
			return b;
		}
	}
	
	/**
	 * 回收bmps
	 * @param bitmaps
	 */
	public static void recycleList(List<Bitmap> bitmaps){
		// Each non-null bitmap is recycled before the list is emptied. None of them may be drawn
		// afterwards, including by views that still hold them.
		for(int i=0;i<bitmaps.size();i++){
			Bitmap b = bitmaps.get(i);
			if(b != null){
				b.recycle();
			}
		}
		bitmaps.clear();
	}
	
	
	/**
	 * 复制Bitmap
	 * @param b
	 * @return
	 */
	public static Bitmap copyBitmap(Bitmap b) {
		// Copies by a JPEG round trip at quality 100. The result is a new, separately decoded
		// bitmap, and any transparency is lost because JPEG has no alpha. Returns null if flushing
		// fails.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BufferedOutputStream bos =new BufferedOutputStream(baos);
		b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		try {
			bos.flush();
			BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(baos.toByteArray()));
			return BitmapFactory.decodeStream(bis);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				baos.close();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取服务器后缀参数
	 * @return
	 */
	public static String getSuffixParam(){
		
		// Always returns null, so callers get no suffix from here.
		return null;
	}
	
	/**
	 * 将Bitmap转换成byte[]
	 * @param bitmap
	 * @return
	 */
	public static byte[] analyseBitmap(Bitmap bitmap) {
		if(bitmap == null){
			return null;
		}
		byte[] bytes = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BufferedOutputStream bos =new BufferedOutputStream(baos);
		if(bitmap.getByteCount() > 512000){
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
		}else{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		}
		try {
			bos.flush();
			bytes = baos.toByteArray();
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The input bitmap is recycled once the bytes are taken, so callers must not use it
			// after a successful call.
			bitmap.recycle();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally{
			try {
				bos.close();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bytes;
	}
	
	/**
	 * 检查图片宽高比
	 * @param path
	 * @param minScale
	 * @param maxScale
	 * @return
	 */
	public static boolean checkImageScale(String path, float minScale, float maxScale) {
		// Reads only the bounds and compares height/width with the inclusive range [minScale,
		// maxScale]. A 1080x1920 photo gives about 1.78.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		BitmapFactory.decodeFile(path, options);
		float realWidth = options.outWidth;
		float realHeight = options.outHeight;
		
		float scale = realHeight / realWidth;
		if (scale >= minScale && scale <= maxScale) {
			return true;
		}
		return false;
	}
	
	/*压缩图片类*/
    public static int getInSampleSize(BitmapFactory.Options options,int targetWidth, int targetHeight){
        // Returns the smaller of the two integer size ratios, so both sides stay at least as large
        // as the target after sampling. For 4000x3000 with a 1000x1000 target the ratios are 3 and
        // 4, so 3 is returned. An image smaller than the target gives 0.
        final int orignHeight = options.outHeight;
        final int orignWidth = options.outWidth;
        final int heightScale = orignHeight / targetHeight;
        final int WidthScale = orignWidth / targetWidth;
        return heightScale < WidthScale ? heightScale : WidthScale;
    }
	
}
