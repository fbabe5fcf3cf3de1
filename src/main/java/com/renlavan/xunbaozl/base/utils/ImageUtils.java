/*
 * Builds resized or cropped image URLs by rewriting the query string, loads remote images into
 * ImageViews through one shared ImageLoader, and does local bitmap work: sampled decoding, center
 * cropping, circular clipping, and compressing to bytes or Base64. The URL helpers and most
 * loaders follow the same rule: everything from the first '?' is dropped and replaced with a
 * sizing suffix. Several loaders also set a click listener that opens a post, user or tag screen,
 * passing the id as an Intent extra. The preview loaders do not finish the UI work themselves;
 * they post the bitmap and the progress dialog to the shared UIHandler.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.twbase.utils.FileUtils;

import com.renlavan.common.utils.DisplayUtils;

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
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.base.dialog.ProgressDialog;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.statistics.DefaultBackImage;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.module.otherModule.photoThree.PreviewSinglePictureActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.common.CommonMessageCode;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageUtils {
	/**
	 * Sentinel passed as default_Image meaning "use this class's own default drawable" rather than
	 * a resource id.
	 */
	private static int NO_IMAGE = -1;
	public final static int THUMBNAIL_900 = 900;
	public final static int QUALITY_90 = 90;
	/**
	 * Placeholder for the round (head) image paths when no URL or the placeholder URL is given.
	 */
	private static int defaultRoundDrawable = DefaultBackImage.default_head_image;
	private static int defaultBabyDrawable = DefaultBackImage.default_256_256;
	/**
	 * Built once in the static block and reused by loadBabyImage callers that pass it; headOptions
	 * is used only by loadRoundImage.
	 */
	private static DisplayImageOptions options = null;
	private static DisplayImageOptions headOptions = null;
	private static ImageLoader loader = null;
	static{
		 final BitmapFactory.Options o = new BitmapFactory.Options();
		 // 只取边 
		 o.inJustDecodeBounds = true; 
		 o.inSampleSize = 4; 
		 // Shows the default baby drawable while loading, caches in memory and on disk, and honors
		 // EXIF orientation; headOptions below differs only in the loading placeholder.
		 options = new DisplayImageOptions.Builder().cacheOnDisk(true).showImageOnLoading(defaultBabyDrawable).cacheInMemory(true).considerExifParams(true).build();
		 headOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).showImageOnLoading(R.drawable.default_head_image).cacheInMemory(true).considerExifParams(true).build();
		 // The single ImageLoader instance that every display, load and cache-clearing method in
		 // this class goes through.
		 loader = ImageLoader.getInstance(); 
	}
	
	/**
	 * Returns "" for null, never null. Example: "a.jpg?v=2" with 300,300 becomes
	 * "a.jpg?imageView2/1/w/300/h/300"; the old query is discarded, not merged.
	 */
	public static String getCropImageUrl(String url,int width,int height){
		if(url==null){
			return "";
		}
		if(url.contains("?")){
			url = url.substring(0, url.indexOf("?"));
		}
		url +="?imageView2/1/w/"+width+"/h/"+height;
		return url;
	}
	/**
	 * Sizes the image to the current screen width in pixels, read at call time.
	 */
	public static String getScreenWidthImageUrl(String url){
		return getImageUrl(url, DisplayUtils.getOutMetrics().widthPixels);
	}
	/**
	 * Same query replacement as getCropImageUrl but with mode 2 and a fixed quality of 90.
	 * Example: "b.png" with 640 becomes "b.png?imageView2/2/w/640/q/90".
	 */
	public static String getImageUrl(String url,int width){
		if(url==null){
			return "";
		}
		if(url.contains("?")){
			url = url.substring(0, url.indexOf("?"));
		}
		url +="?imageView2/2/w/"+width+"/q/90";
		return url;
	}
	/**
	 * The argument is written into the w/ slot and the quality is always 90, so the result has the
	 * same form as getImageUrl.
	 */
	public static String getQualityImageUrl(String url,int quality){
		if(url==null){
			return "";
		}
		if(url.contains("?")){
			url = url.substring(0, url.indexOf("?"));
		}
		url +="?imageView2/2/w/"+quality+"/q/90";
		return url;
	}
	/**
	 * Fixed-size shortcuts; each one delegates to getCropImageUrl with equal width and height.
	 */
	public static String getCropImageUrl_900_900(String url){
		return getCropImageUrl(url, 900, 900);
	}
	public static String getCropImageUrl_600_600(String url){
		return getCropImageUrl(url, 600, 600);
	}
	public static String getCropImageUrl_400_400(String url){
		return getCropImageUrl(url, 400, 400);
	}
	public static String getCropImageUrl_300_300(String url){
		return getCropImageUrl(url, 300, 300);
	}

	/**
	 * Empty uri shows default_Image, or defaultBabyDrawable when it is NO_IMAGE, with no network
	 * call. Otherwise the uri is trimmed and displayed. When displayImageOptions is null, the
	 * loader's configured defaults apply instead of the class's options. The click listener does
	 * not depend on the uri. It is set only for a non-empty babyId and then uses context, so
	 * context must be non-null in that case.
	 */
	public static void loadBabyImage(final ImageView imageView,String uri,final Context context,final String babyId,String uriParam,int default_Image,DisplayImageOptions displayImageOptions) {
		if(!StringUtils.isEmpty(uri)){
			if(!StringUtils.isEmpty(uriParam) && uri.contains("?")){
				// When uriParam is set, everything from '?' on is replaced with uriParam. A uri
				// without a '?' is loaded unchanged.
				uri =uri.substring(0, uri.indexOf("?"))+uriParam;
			}
			ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				@Override
				public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
				}
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					// Sets the decoded bitmap on the view explicitly; the null check covers
					// callbacks that come back without a view.
					if(view!=null){
						((ImageView) view).setImageBitmap(loadedImage);
					}
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			};
			if(displayImageOptions!=null){
				loader.displayImage(uri.trim(), imageView,displayImageOptions, imageLoadingListener);
			}else{
				loader.displayImage(uri.trim(), imageView, imageLoadingListener);
			}
		}else{
			if(NO_IMAGE == default_Image){ 
				imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(defaultBabyDrawable));
			}else{
				imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(default_Image));
			}
		}
		// With an empty babyId the view's existing click listener is left as it was.
		if(!StringUtils.isEmpty(babyId)){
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
	 * Tags the view with the uri, shows the placeholder at once, and loads a bitmap sized for
	 * 120x120 without binding it to the view. On completion the bitmap is applied only if the tag
	 * still equals this uri. A view that has been rebound to another uri in the meantime ignores
	 * the stale result.
	 */
	public static void loadCamaraBitmap(final ImageView imageView,final String uri) {
		imageView.setTag(uri);
		imageView.setImageResource(defaultBabyDrawable);
		imageView.invalidate();
		loader.loadImage(uri, new ImageSize(120, 120), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap bitmap) {
				if(uri.equals(imageView.getTag())){
					imageView.setImageBitmap(bitmap);
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	/**
	 * This and the overloads below fill the missing arguments with null and NO_IMAGE. They
	 * therefore end at the seven-argument loadBabyImage with either null options or the given
	 * ones.
	 */
	public static void loadBabyImage(ImageView imageView,String uri) {
		loadBabyImage(imageView, uri, null, null, null, NO_IMAGE);
	}
	
	/**
	 * 加载图片用不要自己再包装成对象传进来.免得产生过多的对象
	 * @param imageView
	 * @param uri
	 * @param loaderOption
	 */
	public static void loadBabyImage(ImageView imageView,String uri,DisplayImageOptions loaderOption){
		loadBabyImage(imageView, uri, null, null, null, NO_IMAGE,loaderOption);
	}

	/**
	 * Passes null options, so the loader's configured defaults are used.
	 */
	public static void loadBabyImage(ImageView imageView,String uri,Context context,String babyId,String uriParam,int default_Image) {
		loadBabyImage(imageView, uri, context, babyId, uriParam, default_Image,null);
	}

	public static void loadBabyImage(ImageView imageView,String uri,String uriParam) {
		loadBabyImage(imageView, uri, null, null, uriParam, NO_IMAGE);
	}

	public static void loadBabyImage(ImageView imageView,String uri,Context context,String babyId) {
		loadBabyImage(imageView, uri, context, babyId, null, NO_IMAGE);
	}

	/**
	 * Goes to loadBabyImage2, which never takes display options.
	 */
	public static void loadBabyImage2(ImageView imageView,String uri,Context context,String babyId) {
		loadBabyImage2(imageView, uri, context, babyId, null, NO_IMAGE);
	}

	public static void loadBabyImage(ImageView imageView,String uri,Context context,String babyId,String uriParam) {
		loadBabyImage(imageView, uri, context, babyId, uriParam, NO_IMAGE);
	}

	/**
	 * Same flow as the seven-argument loadBabyImage, except the display call always uses the
	 * loader's default options.
	 */
	public static void loadBabyImage2(final ImageView imageView,String uri,final Context context,final String babyId,String uriParam,int default_Image) {
		if(!StringUtils.isEmpty(uri)){
			if(!StringUtils.isEmpty(uriParam) && uri.contains("?")){
				// Same rule as loadBabyImage: a non-empty uriParam replaces the query, if any.
				uri =uri.substring(0, uri.indexOf("?"))+uriParam;
			}
			loader.displayImage(uri.trim(), imageView, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				@Override
				public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
				}
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					if(view!=null){
						((ImageView) view).setImageBitmap(loadedImage);
					}
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}else{
			if(NO_IMAGE == default_Image){ 
				imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(defaultBabyDrawable));
			}else{
				imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(default_Image));
			}
		}
		if(!StringUtils.isEmpty(babyId)){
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
	 * A null imageView is ignored. Otherwise the image is loaded through loadRoundImage, which
	 * clips it to a circle. A non-empty userId makes a click open OtherUserActivity with a
	 * "userId" extra, which needs a non-null context.
	 */
	public static void loadHeadImage(ImageView imageView, String uri,final Context context, final String userId, String uriParam) {
		if(imageView!=null){
			loadRoundImage(imageView,uri,context,uriParam,NO_IMAGE);
			if(!StringUtils.isEmpty(userId)){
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

	public static void loadHeadImage(ImageView imageView, String uri,Context context, String userId) {
		loadHeadImage(imageView, uri, context, userId, null);
	}
	/**
	 * 加载图片 
	 */
	public static void loadHeadImage(ImageView imageView, String uri, Context context) {
		loadHeadImage(imageView, uri, context, null, null);
	}
	
	/**
	 * Takes the context from the view itself, so imageView must be non-null here even though the
	 * callee checks it.
	 */
	public static void loadHeadImage(ImageView imageView, String uri) {
		loadHeadImage(imageView, uri, imageView.getContext(), null, null);
	}
	
	/**
	 * The 200-pixel suffix replaces the query only when the uri already contains '?';
	 * loadRoundImage leaves other uris unchanged.
	 */
	public static void loadBigHeadImage(ImageView imageView, String uri,Context context) {
		loadHeadImage(imageView, uri, context, null, "?imageView2/2/w/200/q/90");
	}
	
	/**
	 * No URL rewriting, no listener, and the loader's default options.
	 */
	public static void loadSourceImage(ImageView imageView,String uri){
		loader.displayImage(uri, imageView);
	}
	
	/**
	 * A null drawable id gives options without a loading placeholder; both variants cache in
	 * memory and on disk and honor EXIF.
	 */
	public static DisplayImageOptions getOptions(Integer onLoadingImageDrawable){
		DisplayImageOptions options = null;
		if(onLoadingImageDrawable==null){
			options = 
					new DisplayImageOptions.Builder()
					.cacheOnDisk(true)
					.cacheInMemory(true)
					.considerExifParams(true)
					.build();
		}else{
			options = 
					new DisplayImageOptions.Builder()
					.cacheOnDisk(true)
					.showImageOnLoading(onLoadingImageDrawable)
					.cacheInMemory(true)
					.considerExifParams(true)
					.build();
		}
		return options;
	}
	
	/**
	 * @param onLoadingImageDrawable 加载图片背景
	 */
	public static void loadRoundImage(ImageView imageView, String uri,Integer onLoadingImageDrawable) {
		// The uri is trimmed as given, so it must be non-null. The listener does nothing, so the
		// bitmap is displayed as loaded and not clipped to a circle.
		loader.displayImage(uri.trim(), imageView,getOptions(onLoadingImageDrawable), new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}

	/**
	 * Empty uris, the placeholder path, and uris containing a fixed host string all show a
	 * circular default drawable. Any other uri has its query replaced with uriParam, or with a
	 * width-160 suffix when uriParam is empty. It is then loaded with headOptions and clipped to a
	 * circle. The image_url_tag tag stores the last URL that finished loading, and a repeat call
	 * with the same URL skips the reload.
	 */
	public static void loadRoundImage(ImageView imageView,String uri,Context context,String uriParam,int default_Image) {
		if(!StringUtils.isEmpty(uri)){
			// Uris containing this host string are mapped to NO_IMAGE_URI and handled as having no
			// image.
			if(uri.contains("115.236.11.98")){
				uri = NO_IMAGE_URI;
			}
			if(NO_IMAGE_URI.equals(uri)){
				// Clears the cached URL so that a later real URL on this view is not skipped by
				// the tag comparison.
				imageView.setTag(R.id.image_url_tag, null);
				if(NO_IMAGE == default_Image){ 
					// The cast requires the resource to be a bitmap drawable; toRoundBitmap then
					// needs its pixels.
					BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(defaultRoundDrawable);
					imageView.setImageBitmap(toRoundBitmap(bd.getBitmap()));
				}else{
					BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(default_Image);
					imageView.setImageBitmap(toRoundBitmap(bd.getBitmap()));
				}
			}else{
				if(!StringUtils.isEmpty(uriParam)){
					if(uri.contains("?")){
						uri = uri.substring(0, uri.indexOf("?"))+uriParam;
					}
				}else{
					if(uri.contains("?")){
						uri = uri.substring(0, uri.indexOf("?"))+"?imageView2/2/w/160/q/90";
					}
				}
				//判断draw是有变化,进行设置,减少加载次数
				if(imageView!=null){
					final String url = uri;
					// The tag is cleared before loading and set only in onLoadingComplete. A load
					// that fails or is cancelled therefore leaves no tag, and the next call for
					// the same URL tries again.
					if(imageView.getTag(R.id.image_url_tag)==null||!imageView.getTag(R.id.image_url_tag).equals(url.trim())){
						imageView.setTag(R.id.image_url_tag, null);
						loader.displayImage(uri.trim(), imageView, headOptions, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}
							@Override
							public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
								if(view!=null){
									// Each completion allocates a new circular bitmap; the tag is
									// then set to the trimmed URL to mark it as shown.
									Bitmap bitmap = toRoundBitmap(loadedImage);
									((ImageView) view).setImageBitmap(bitmap);
									view.setVisibility(View.VISIBLE);
									view.setTag(R.id.image_url_tag, url.trim());
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
					}
				}
			}
		}else{
			imageView.setTag(R.id.image_url_tag, null);
			if(NO_IMAGE == default_Image){ 
				BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(defaultRoundDrawable);
				imageView.setImageBitmap(toRoundBitmap(bd.getBitmap()));
			}else{
				BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(default_Image);
				imageView.setImageBitmap(toRoundBitmap(bd.getBitmap()));
			}
		}
	}

	public static void loadTagImage(ImageView imageView,String uri,Context context,String tagId) {
		loadTagImage(imageView,uri,context,tagId,null);
	}

	/**
	 * Loads the tag image as a circle and, for a non-empty tagId, makes a click open the tag
	 * detail screen with the given context.
	 */
	public static void loadTagImage(ImageView imageView,String uri,final Context context,final String tagId,String uriParam) {
		loadRoundImage(imageView,uri,context,uriParam,NO_IMAGE);
		if(!StringUtils.isEmpty(tagId)){
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TagDetailActivity.toThisActivity(context, tagId);
				}
			});
		}
	}

	public static void loadTagImage(ImageView imageView,String uri,Context context) {
		loadTagImage(imageView,uri,context,null,null);
	}
	
	/**
	 * 将bitmap居中裁剪成圆形bitmap
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// Takes a square whose side is the shorter dimension, draws a filled circle of that size,
		// then paints the source through SRC_IN so only pixels inside the circle remain. A
		// landscape 300x200 source gives roundPx 100, clip 50, src (50,0,250,200) and a 200x200
		// output. A portrait source uses the square at the top, from row 0 to row width.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
		if (width <= height) {
			// Integer division runs before widening, so an odd width of 201 gives a radius of 100,
			// not 100.5.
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
			
			// Half the excess width trimmed from each side; it is also integer division, so
			// 301x200 gives clip 50 and a 201-pixel-wide source rect scaled into 200.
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
		
		Bitmap output = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
		final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
		final RectF rectF = new RectF(dst);
		
		paint.setAntiAlias(true);
		
		// Starts from fully transparent pixels so the corners outside the circle stay clear.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		
		// SRC_IN keeps source pixels only where the circle was drawn, with alpha from that circle.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
	
	/**
	 * The first decode reads only the bounds. The sample size is then the longer side divided by
	 * 100, truncated and at least 1, which gives roughly 100-pixel output. Example: 1600x1200
	 * gives inSampleSize 16; an 80x60 image gives 0, raised to 1.
	 */
	public static Bitmap decodeBitmap(String filepath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, options);
		float realWidth = options.outWidth;
		float realHeight = options.outHeight;
		float factor = 100;
		if(realHeight>realWidth){
			factor = realHeight;
		}else{
			factor = realWidth;
		}
		int scale = (int) (factor / 100);
		if (scale <= 0) {
			scale = 1;
		}
		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filepath, options);
	}
	
	public static void loadPreviewImage(final ImageView imageView,String uri,final Context context,String uriParam, Bitmap default_Image, final ProgressDialog progressDialog) {
		// The dialog is shown before any check, so each branch below either dismisses it or hands
		// it on in the posted message.
		progressDialog.show();
		if(!StringUtils.isEmpty(uri)){
			if(!StringUtils.isEmpty(uriParam) && uri.contains("?")){
				// Same '?' rule for uriParam.
				uri =uri.substring(0, uri.indexOf("?"))+uriParam;
			}
			// No placeholder options; the uriParam rule matches the other loaders, replacing the
			// query only when one exists.
			loader.displayImage(uri.trim(),imageView,getOptions(null),new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
					progressDialog.dismiss();
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					// On success the bitmap and the dialog go to the UI handler as
					// MESSAGE_PREVIEW, and the dialog is not dismissed here.
					SyncParam param = new SyncParam();
					param.data = loadedImage;
					param.dialog = progressDialog;
					uiHandler.postCallback(CommonMessageCode.MESSAGE_PREVIEW, param);
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					progressDialog.dismiss();
				}
			});
		}else{
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Resolved once through ServiceLocator during class initialization; the preview methods post
	 * to it from the loader's callbacks.
	 */
	private static UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
	
	/**
	 * Loads the bitmap without binding it to a view. It posts MESSAGE_PREVIEW_DOWNLOAD with flag 1
	 * and the bitmap on success, and flag 0 with no bitmap on failure or cancel. In each case the
	 * dialog travels in the message.
	 */
	public static void downloadPreviewImage(String uri,final ProgressDialog progressDialog) {
		progressDialog.show(true);
		if(!StringUtils.isEmpty(uri)){
			loader.loadImage(uri, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
					SyncParam param = new SyncParam();
					param.dialog = progressDialog;
					param.flag = 0;
					uiHandler.postCallback(CommonMessageCode.MESSAGE_PREVIEW_DOWNLOAD, param);
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap bitmap) {
					SyncParam param = new SyncParam();
					param.dialog = progressDialog;
					param.data = bitmap;
					param.flag = 1;
					uiHandler.postCallback(CommonMessageCode.MESSAGE_PREVIEW_DOWNLOAD, param);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					SyncParam param = new SyncParam();
					param.dialog = progressDialog;
					param.flag = 0;
					uiHandler.postCallback(CommonMessageCode.MESSAGE_PREVIEW_DOWNLOAD, param);
				}
			});
		}
	}
	
	
	/**
	 * Opens the single-picture preview with both the original URL and a width-480 version built by
	 * changeImageParam. The view's drawing cache is enabled only around that call.
	 */
	public static void preview(final Context context ,final ImageView image, String imgUrl) {
		String url = StringUtils.changeImageParam(imgUrl, "?imageView2/2/w/480/q/90");
		if(!StringUtils.isEmpty(url)){
			image.setDrawingCacheEnabled(true);
			PreviewSinglePictureActivity.toThisActivity(context,imgUrl,url);
			image.setDrawingCacheEnabled(false);
		}
	}
	
	/**
	 * Same launch as preview without the empty check or drawing-cache toggling.
	 */
	public static void previewByUrl(final Context context ,final ImageView image, String imgUrl) {
		PreviewSinglePictureActivity.toThisActivity(context, imgUrl, StringUtils.changeImageParam(imgUrl, "?imageView2/2/w/480/q/90"));
	}
	
	/**
	 * Opens a preview only when the view and model are non-null, the image list has more than
	 * index entries, and that entry's URL is non-empty.
	 */
	public static void loadPostImageByIndex(ImageView imageView,PostVO model,int index){
		if(imageView!=null){
			if(model!=null){
				List<PostImageEx> list = model.getImgs();
				if(list!=null&&list.size()>index){
					String url = list.get(index).getImgUrl();
					if(!StringUtils.isEmpty(url)){
						previewByUrl(imageView.getContext ()  , imageView, url);
					}
				}
			}
		}
	}
	/**
	 * Writes the bundled app_pic drawable as a PNG into the app's files directory on the first
	 * call. It returns the path every time, and once the file exists later calls skip the write.
	 */
	public static String getApppicPath() {
		File file = RenlaVanApplication.getInstance().getFilesDir();//在files文件夹下存储一份app_pic.png
		String filename = file.getAbsolutePath() + "/app_pic.png";
		File app_pic = new File(filename);
		if(!app_pic.exists()){
			Bitmap bmp = BitmapFactory.decodeResource(RenlaVanApplication.getInstance().getResources(), R.drawable.app_pic);
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(filename);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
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
     * 对ImageLoader的简单封装
     */  
    public static ImageLoader getLoader() {  
        return loader;  
    }  
  
    /**
     * The same options as getOptions, with the null check the other way round.
     */
    public static DisplayImageOptions getDisplayImageOptions(Integer drawableResource){
    	DisplayImageOptions options = null;
    	if(drawableResource!=null){
    		options = new DisplayImageOptions.Builder().cacheOnDisk(true).showImageOnLoading(drawableResource).cacheInMemory(true).considerExifParams(true).build();
    	}else{
    		options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).considerExifParams(true).build();
    	}
    	return options;
    }
    
    public static void loadBabyImage(ImageView imageView,String uri,Integer drawableResource){
    	// Builds a fresh options object on each call instead of using the shared one.
    	loadBabyImage(imageView, uri, null, null, null, NO_IMAGE, new DisplayImageOptions.Builder().cacheOnDisk(true).showImageOnLoading(drawableResource).cacheInMemory(true).considerExifParams(true).build());
    }

	public static void loadCarousel(ImageView imageView, String uri) {
		loadBabyImage(imageView,uri,null,null,null,NO_IMAGE);
	}
	
	/**
	 * Exact path compared in loadRoundImage; a uri equal to it is shown as the default round
	 * image.
	 */
	private static String NO_IMAGE_URI = "/_resources/images/404.png";
	
	/**
	 * Fixed width 800, quality 90, with the same query replacement and "" for null as getImageUrl.
	 */
	public static String getImgUrl_800(String url){
		if(url==null){
			return "";
		}
		if(url.contains("?")){
			url = url.substring(0, url.indexOf("?"));
		}
		url +="?imageView2/2/w/800/q/90";
		return url;
	}
	

	/**
	 * Width-variant shortcuts into getSuffixParam, each with quality fixed at QUALITY_90.
	 */
	public static String getSuffixUrl_600(PostImageEx postImg){
		return getSuffixParam(postImg,600, QUALITY_90);
	}
	
	public static String getSuffixUrl_900(PostImageEx postImg){
		return getSuffixParam(postImg,900, QUALITY_90);
	}
	
	public static String getSuffixUrl_300(PostImageEx postImg){
		return getSuffixParam(postImg,300, QUALITY_90);
	}
	
	/**
	 * Appends the processing path directly after the removeHttpSuffix result, in the form
	 * "<base>imageView2/1/w/W/h/H/thumbnail/T/quality/Q!".
	 */
	private static String getCenterSuffixParam(PostImageEx postImg, int thumbnail, int quality,int width,int height){
		StringBuilder sb =new StringBuilder();
		String imgUrl = StringUtils.removeHttpSuffix(postImg.getImgUrl());
		sb.append(imgUrl)
		.append("imageView2").append("/")
		.append("1").append("/")
		.append("w/").append(width).append("/").append("h/").append(height)
		.append("/")
		.append("thumbnail").append("/")
		.append(thumbnail).append("/")
		.append("quality").append("/").append(quality).append("!");
		return sb.toString();
	}
	/**
	 * When imgUrl is empty, the passed object itself is updated with getImg(), so the caller's
	 * PostImageEx changes. Example: crop 400x300 at 10,20, thumbnail 600, quality 90 gives
	 * "<base>imageMogr2/crop/!400x300a10a20/thumbnail/600/quality/90!".
	 */
	public static String getSuffixParam(PostImageEx postImg, int thumbnail, int quality) {
		if(StringUtils.isEmpty(postImg.getImgUrl())){
			postImg.setImgUrl(postImg.getImg());
		}
		StringBuilder sb =new StringBuilder();
		String imgUrl = StringUtils.removeHttpSuffix(postImg.getImgUrl());
		sb.append(imgUrl)
		.append("imageMogr2").append("/")
		.append("crop").append("/")
		.append("!").append(postImg.getCropWidth()).append("x").append(postImg.getCropHeight()).append("a").append(postImg.getCropx()).append("a").append(postImg.getCropy())
		.append("/")
		.append("thumbnail").append("/")
		.append(thumbnail).append("/")
		.append("quality").append("/").append(quality).append("!");
		return sb.toString();
	}
	
	/**
	 * Returns JPEG bytes, or null for a null bitmap. getByteCount is the uncompressed pixel size,
	 * so a 400x400 ARGB_8888 bitmap (640000 bytes) is encoded at quality 70 and smaller ones at
	 * 100.
	 */
	public static byte[] analyseBitmap(Bitmap bitmap){
		if(bitmap== null)
			return null;
		byte[] buffer = null;
		ByteArrayOutputStream baos;
		BufferedOutputStream bos;
		baos = new ByteArrayOutputStream();
		bos = new BufferedOutputStream(baos);
		if(bitmap.getByteCount()>512000){ /* 图片大于500k */
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
		}else{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		}
		
		try {
			bos.flush();
			buffer = baos.toByteArray();
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The input bitmap is recycled once the bytes are taken, so callers must not draw or
			// reuse it afterwards.
			bitmap.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(bos != null)
					bos.close();
				if(baos != null)
					baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buffer;
	}
	
	/**
	 * Produces an independent copy by encoding to JPEG at quality 100 and decoding again. JPEG
	 * carries no alpha, so transparency is lost. On an IOException it returns null. The input
	 * bitmap is not recycled.
	 */
	public static Bitmap copyBitmap(Bitmap b){
		ByteArrayOutputStream baos;
		BufferedOutputStream bos;
		baos = new ByteArrayOutputStream();
		bos = new BufferedOutputStream(baos);
		b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		try {
			bos.flush();
			//将字节数组转换为ByteArrayInputStream  
	        BufferedInputStream bais = new BufferedInputStream(new ByteArrayInputStream(baos.toByteArray()));  
	        //将ByteArrayInputStream数据生成拷贝图Bitmap对象  
	        b = BitmapFactory.decodeStream(bais); 
		} catch (IOException e) {
			e.printStackTrace();
			b = null;
		}finally{
			try {
				baos.close();
				if(bos != null)
					bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return b;
	}
	
	
	/**
	 * Base64 of the lossless PNG bytes from bitmap2Bytes; Base64.DEFAULT inserts line breaks into
	 * long output.
	 */
	public static String analyseBitmap2String(Bitmap bitmap){
		return Base64.encodeToString(bitmap2Bytes(bitmap), Base64.DEFAULT);
	}

	// 检测图片高宽比例
	public static boolean checkImageScale(String path, float min, float max) {
		// Reads only the bounds, so no pixels are loaded. The ratio is height over width and both
		// limits are inclusive; a 1200x1600 image gives 1.333.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		BitmapFactory.decodeFile(path, options);
		float realWidth = options.outWidth;
		float realHeight = options.outHeight;
		float s = realHeight/realWidth;
		return s>=min && s<=max;
	}
    
	
	
	/**
	 * 计算图片的缩放值
	 * 
	 * @param options
	 * @param targetWidth
	 * @param targetHeight
	 * @return
	 */
	public static int getInSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
		// Returns the smaller of the two integer ratios, so neither side is sampled below its
		// target. Example: 4000x3000 toward 1000x1000 gives a height ratio of 3 and a width ratio
		// of 4, so 3. Both targets must be non-zero.
		int orignHeight = options.outHeight;
		int orignWidth = options.outWidth;
		int heightScale = orignHeight/targetHeight;
		int WidthScale =  orignWidth/targetWidth;
		return heightScale<WidthScale?heightScale:WidthScale;
	}
	public static byte[] bitmap2Bytes(Bitmap bm) {
	  ByteArrayOutputStream baos = new ByteArrayOutputStream();
	  // PNG is lossless, so the 100 quality value has no effect on the output.
	  bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
	  byte[] bytes =  baos.toByteArray();
	  try {
		baos.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
	  return bytes;
	}
	
	 /**
	  * Clears the loader's memory cache, then its disk cache.
	  */
	 public static void clearCache() {  
	        loader.clearMemoryCache();  
	        clearDiskCache();  
	  }
	
	/** 
     * 清除磁盘缓存 
     */  
	public static void clearDiskCache() {
		loader.clearDiskCache();
	}

	/**
	 * Full-resolution decode with no sampling; if decoding returns null the view keeps its current
	 * image.
	 */
	public static void loadLocalImage(ImageView imageView, String uri) {
		Bitmap bit = BitmapFactory.decodeFile(uri);
		if(bit!=null){
			imageView.setImageBitmap(bit);
		}
	}
	
	/**
	 * 根据本地路径获取bitmap
	 * @param uri
	 * @return Bitmap
	 */
	public static Bitmap getLocalImage(String uri) {
		// Full-resolution decode; null when the file cannot be decoded.
		return BitmapFactory.decodeFile(uri);
	}
	
    /**
     * 以最省内存的方式读取本地资源的图片
     * @param localImagePath 本地图片路径。
     * @param newWidth 指定返回bitmap图片宽度
     * @return
     */
    public static Bitmap getBitmapByWidth(String localImagePath,int newWidth,int addedScaling){ 
    	// The sample size is computed only when the image is wider than newWidth, as
    	// outWidth/newWidth + 1 + addedScaling. Example: 3000 wide toward 1000 with addedScaling 0
    	// gives 4. Any Throwable, including running out of memory, is printed and null is
    	// returned.
    	if(StringUtils.isEmpty(localImagePath)){
    		return null;
    	}
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
    		BitmapFactory.decodeFile(localImagePath,options);
            int newHeight = options.outHeight;
            if(options.outWidth>newWidth){
            	options.inSampleSize = options.outWidth/newWidth + 1 +addedScaling;
            	options.outWidth = newWidth;
            	options.outHeight = options.outHeight/options.inSampleSize;
            }
            // The second decode has to read pixels; with inJustDecodeBounds still true it would
            // return no bitmap.
            options.inJustDecodeBounds = false;//false,这样允许去读取bitmap，否则即使设置了inSampleSize，读出的bitmap始终是null
            options.inPurgeable = true;
             
            options.inInputShareable = true;
            bitmap = BitmapFactory.decodeFile(localImagePath, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
	/**
	 * 将bitmap图片按给定大小等比缩放,取较大的缩放比例
	 * @param bitmap
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int newWidth, int newHeight){
		// Uses the larger of the two scales, so the result covers both target sides. Example:
		// 400x300 toward 200x200 gives scales 0.5 and 0.667, and 0.667 yields about 267x200. A
		// null bitmap is returned as is, and the source is not recycled.
		if(bitmap != null){ 
			// 获得图片的宽高 
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// 计算缩放比例 
			Matrix matrix = new Matrix();
			float scaleWidth = ((float) newWidth) / w;
			float scaleHeight = ((float) newHeight) / h;
			if(scaleWidth>scaleHeight){
				matrix.postScale(scaleWidth, scaleWidth);
			}else{
				matrix.postScale(scaleHeight, scaleHeight);
			}
			// 得到新的图片 
			Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
			bitmap = newbmp;
		}
		return bitmap;
	}
	
	/**
	 * 按宽高比居中裁剪图片并保存
	 * @param imagPath
	 * @param scale
	 * @return
	 */
	public static String cropImage(String imagPath, float scale){
		// Decodes the whole file and cuts the largest centered region whose width divided by
		// height equals scale, then saves it through FileUtils.saveImage and returns that result.
		// Example: 1000x500 with scale 1 gives left 250 and a 500x500 crop.
		Bitmap bitmap = BitmapFactory.decodeFile(imagPath);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float left,top;
		Bitmap b;
		if(w>h*scale){
			left = (w-h*scale)/2;
			top = 0;
			float width = h*scale;
			float height = h;
			b = Bitmap.createBitmap(bitmap, (int)left,(int)top,(int)width,(int)height);
		}else{
			left = 0;
			top = (h-w/scale)/2;
			float width = w;
			float height = w/scale;
			b = Bitmap.createBitmap(bitmap, (int)left,(int)top,(int)width,(int)height);
		}
		return FileUtils.saveImage(b);
	}
	/**
	 * Same centered crop on an in-memory bitmap, returning null for null input; the source bitmap
	 * is neither saved nor recycled.
	 */
	public static Bitmap cropImages(Bitmap bitmap, float scale){
		if(bitmap == null)
			return null;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float left,top;
		Bitmap b;
		if(w>h*scale){
			left = (w-h*scale)/2;
			top = 0;
			float width = h*scale;
			float height = h;
			b = Bitmap.createBitmap(bitmap, (int)left,(int)top,(int)width,(int)height);
		}else{
			left = 0;
			top = (h-w/scale)/2;
			float width = w;
			float height = w/scale;
			b = Bitmap.createBitmap(bitmap, (int)left,(int)top,(int)width,(int)height,new Matrix(),false);
		}
		return b;
	}
	/**
	 * Recycles each non-null bitmap and then empties the list, so the caller keeps an empty list
	 * and no references to the recycled bitmaps.
	 */
	public static void recycleList(List<Bitmap> bitmaps){
		for(int i = 0 ; i < bitmaps.size(); i++){
			Bitmap b = bitmaps.get(i);
			if(b != null){
				b.recycle();
			}
		}
		bitmaps.clear();
	}
	
	/**
	 * Overload without arguments; it always returns null.
	 */
	public static String getSuffixParam() {
		return null;
	}
}
