/*
 * Static helpers built around one shared Universal Image Loader instance for loading remote
 * pictures into ImageViews and menu icons. Most loaders rewrite the query part of a URL to pick a
 * server-side crop, show a placeholder, and some turn the result into a circle with toRoundBitmap.
 * Some also attach click listeners that start activities by class name. Preview and download flows
 * report results asynchronously by posting a SyncParam to the shared UIHandler under a message
 * code, and the receiving screen handles it. The remaining methods decode, measure, crop and
 * encode local bitmaps and files. Shared state is the loader, the option sets, the handler, a
 * cached layout width and a tag on each round ImageView that records its last loaded URL.
 */
package com.renlavan.twbase.utils;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.dialog.ProgressDialog;
import com.renlavan.twbase.intent.IntentManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Every member is static and relies on the loader, option sets and handler set up in the static
 * block, so the first use of any member runs that block.
 */
public class ImageUtils{
    
    /**图片质量*/
    public static final int QUALITY_90 = 90;
    
    public static final int THUMBNAIL_900 = 900;
    
    /**
     * Sentinel passed as a default resource id meaning "no caller-supplied default"; the loaders
     * then fall back to defaultRoundDrawable or defaultBabyDrawable.
     */
    private static int NO_IMAGE=-1;
    
    /**
     * Drawable that loadRoundImage rounds and shows when the URL is empty or NO_IMAGE_URI and no
     * other default is given.
     */
    private static int defaultRoundDrawable=DefaultBackImage.default_head_image;
    
    /**
     * Public and mutable. loadBabyImage uses it as the empty-URI fallback, and loadCamaraBitmap
     * uses it as the placeholder, so reassigning it changes both. It does not change the loading
     * placeholder already baked into the options field.
     */
    public static int defaultBabyDrawable=DefaultBackImage.default_256_256;
    
    private static DisplayImageOptions options = null;

    /**
     * Options shared by loadRoundImage and loadMenuItemImage: disk and memory caching, EXIF
     * orientation respected, and the default head image while loading.
     */
    private static DisplayImageOptions headOptions = null;
    
    /**
     * loadRoundImage treats this exact path like an empty URI and shows the default round drawable
     * instead of loading it.
     */
    private static String NO_IMAGE_URI = "/_resources/images/404.png";

    private static ImageLoader loader = null;
    
    /**
     * Receiver for the asynchronous results of loadPreviewImage and downloadPreviewImage. It is
     * resolved once through the service locator when the class loads.
     */
    private static UIHandler uiHandler = null;
    
    /**首页我要晒的布局中，三张图的平均宽度**/
    private static int shareAverageWidth = 0;
    
    static {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true; // 仅仅取得图片的宽度，高度值
        bitmapOptions.inSampleSize = 4; // 减小内存
        // Static field initialisers above this block run first in textual order, so
        // defaultBabyDrawable is already set when it is read here as the loading placeholder.
        options = new DisplayImageOptions.Builder().cacheOnDisk(true)
        		.showImageOnLoading(defaultBabyDrawable)
        		.cacheInMemory(true).considerExifParams(true).build();
        
        headOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
        		.showImageOnLoading(R.drawable.default_head_image)
        		.cacheInMemory(true).considerExifParams(true).build();
        
        // The singleton is fetched at class load. Display and load calls need it to have been
        // initialised with a configuration before they are used.
        loader = ImageLoader.getInstance();
        
        uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
    }

    /**
     *
     * @param imageView
     * @param uri
     *            图片url
     * @param context
     *            上下文
     * @param babyId
     *            宝贝Id
     * @param cropArgs
     *            裁剪参数 例如：?imageView2/2/w/100/q/90
     * @param defaultResId
     * 				 默认图资源id
     * @param options
     * 				 加载时所需的options参数
     */
    public static void loadBabyImage(final ImageView imageView,
            final String uri,
            final Context context,
            final String babyId,
            String cropArgs,int defaultResId,DisplayImageOptions options) {
        // A non-empty URI is loaded asynchronously. An empty one is never requested, and a default
        // drawable is set at once instead.
        if (!StringUtils.isEmpty(uri)) {
            String newUri = uri;
            if (!StringUtils.isEmpty(cropArgs) && newUri.contains("?")) {
                // Everything from the first '?' is replaced by cropArgs; a uri without '?' is
                // loaded unchanged. For example, "a.jpg?x" plus
                // "?imageView2/2/w/100/q/90" becomes "a.jpg?imageView2/2/w/100/q/90".
                newUri = newUri.substring(0, newUri.indexOf("?")) + cropArgs;
            }
            // On completion the bitmap is set on the view explicitly, in addition to what
            // displayImage itself does. The other callbacks leave the placeholder or current image
            // in place.
            ImageLoadingListener listener = new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (view != null) {
                    	((ImageView)view).setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            };
            //如果传入了options，则调用带options参数的loader
        if (options != null) {
        	loader.displayImage(newUri.trim(), imageView,options, listener);
        } else {
            loader.displayImage(newUri.trim(), imageView, listener);
        }
        } else {
        	 	// For example, the overloads that pass NO_IMAGE show defaultBabyDrawable, while a
        	 	// caller passing its own resource id gets that drawable.
        	 	if(defaultResId == ImageUtils.NO_IMAGE){
        	 		 imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(defaultBabyDrawable)); 
                 	}else{
                 		 imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(defaultResId)); 
                 	} 
        }
        // The click listener is only attached when babyId is non-empty. In that case context must
        // be non-null, because onClick uses it to build the intent and start the post detail
        // activity.
        if (!StringUtils.isEmpty(babyId)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("babyId",babyId);
                    intent.setClassName(context,"com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity");
                    context.startActivity(intent);
                }
            });
        }
    }
 
 
	/**
	 * Loads a URI into a view that may be reused, such as a list cell. The placeholder is shown
	 * first, and the view's tag remembers which URI it currently expects.
	 */
	public static void loadCamaraBitmap(final ImageView imageView, final String uri, final int imageWidth) {
		imageView.setTag(uri);
		imageView.setImageResource(defaultBabyDrawable);
		imageView.invalidate();
		// loadImage is not bound to the view, so the square ImageSize only sets the decode target,
		// and the result must be applied by hand in the listener.
		loader.loadImage(uri, new ImageSize(imageWidth, imageWidth), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String s, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
			}
			
			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				// If the view was given another URI while this one was loading, its tag no longer
				// matches, and the late bitmap is dropped rather than overwriting the newer image.
				if(uri.equals(imageView.getTag())){
					imageView.setImageBitmap(bitmap);
				}
			}
			
			@Override
			public void onLoadingCancelled(String s, View view) {
				
			}
		});
	}
 
		/**
		 * 加载原图
		 * @param imageView
		 * @param uri
		 * @param options
		 */
    public static void loadBabyImage(final ImageView imageView, final String uri ,DisplayImageOptions options) {
        // Context and babyId are null here, so no click listener is attached and the empty-URI
        // case uses defaultBabyDrawable.
        loadBabyImage(imageView,uri,null,null,null,NO_IMAGE,options);
    }

    public static void loadBabyImage(final ImageView imageView,
            final String uri,
            final Context context,
            final String babyId,
            String cropArgs,
            int defaultResId) {
    	loadBabyImage(imageView,uri,context,babyId,cropArgs,defaultResId,null);
    }

    public static void loadBabyImage(final ImageView imageView,final String uri) {
         loadBabyImage(imageView,uri,null,null,null,NO_IMAGE);
    }
    
    /**获取图标加载器*/
    public static ImageLoader getLoader() {
        return loader;
    }

    /**
     * With a null argument no loading placeholder is set, and the view keeps whatever it showed;
     * otherwise the given resource is shown while loading.
     */
    public static DisplayImageOptions getDisplayImageOptions(Integer onLoadingImageDrawable) {
        DisplayImageOptions options = null;
        if (onLoadingImageDrawable == null) {
            options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .considerExifParams(true).build();
        } else {
            options = new DisplayImageOptions.Builder().cacheOnDisk(true)
            		.showImageOnLoading(onLoadingImageDrawable)
            		.cacheInMemory(true).considerExifParams(true).build();
        }
        return options;
    }
    /**
     * The placeholder is unboxed directly, so onLoadingImageDrawable must not be null here, unlike
     * in getOptions.
     */
    public static void loadBabyImage(ImageView imageView, String uri,Integer onLoadingImageDrawable){
         
        loadBabyImage(imageView,uri,null,null,null,NO_IMAGE,new DisplayImageOptions.Builder().cacheOnDisk(true)
        		.showImageOnLoading(onLoadingImageDrawable.intValue())
        		.cacheInMemory(true).considerExifParams(true).build());
    }
    /**
     * The URL comes from ImageUrlUtil for the requested size, and is then loaded with the defaults
     * of the two-argument overload.
     */
    public static void loadBabyImage(ImageView imageView, PostImageEx postImg, ImageSizeUtils sizeUtils) {
        loadBabyImage(imageView,ImageUrlUtil.getCropedUrl(postImg, sizeUtils));
    }
    
    /**
     * Same as above with ImageSizeUtils.MIDDLE as the size.
     */
    public static void loadBabyImage(ImageView imageView, PostImageEx postImg) {
        loadBabyImage(imageView,ImageUrlUtil.getCropedUrl(postImg, ImageSizeUtils.MIDDLE));
    }
    
    public static void loadBabyImage(ImageView imageView, PostImageEx postImg,Context context,String babyId) {
        loadBabyImage(imageView,ImageUrlUtil.getCropedUrl(postImg, ImageSizeUtils.MIDDLE),context,babyId);
    }
    public static void loadBabyImage(ImageView imageView, PostImageEx postImg,int drawableId ,ImageSizeUtils sizeUtils) {
        loadBabyImage(imageView,ImageUrlUtil.getCropedUrl(postImg,sizeUtils),Integer.valueOf(drawableId));
    }
    public static void loadBabyImage(ImageView imageView, PostImageEx postImg,int drawableId  ) {
        loadBabyImage(imageView,ImageUrlUtil.getCropedUrl(postImg, ImageSizeUtils.MIDDLE),Integer.valueOf(drawableId));
    }
    public static void loadBabyImage(ImageView imageView, String uri,String cropArgs) {
         
        loadBabyImage(imageView,uri,null,null,cropArgs,NO_IMAGE);
    }

    public static void loadBabyImage(final ImageView imageView, String uri,final Context context,final String babyId) {
        loadBabyImage(imageView,uri,context,babyId,null,NO_IMAGE);
    }

    public static void loadBabyImage(final ImageView imageView,final String uri,final Context context,final String babyId,String cropArgs) {
        loadBabyImage(imageView,uri,context,babyId,cropArgs,NO_IMAGE);
    }

    /**
     * Does nothing for a null view. Otherwise the image is loaded as a circle, and when userId is
     * non-empty, a click opens that user's page through IntentManager.
     */
    public static void loadHeadImage(final ImageView imageView,final String uri,final Context context,final String userId,String cropArgs) {
        if (imageView != null) {
            loadRoundImage(imageView, uri, context, cropArgs, NO_IMAGE);
            if (!StringUtils.isEmpty(userId)) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      IntentManager.toOtherUserActivity(context, userId);
                    }
                });
            }
        }
    }

    public static void loadHeadImage(final ImageView imageView,final String uri,final Context context,final String userId) {
        loadHeadImage(imageView,uri,context,userId,null);
    }

    public static void loadHeadImage(final ImageView imageView,final String uri,final Context context) {
        loadHeadImage(imageView,uri,context,null,null);
    }
    
    public static void loadHeadImage(final ImageView imageView,final String uri) {
        // The view's own context is used, so imageView must be non-null here even though the
        // five-argument overload checks for null.
        loadHeadImage(imageView,uri,imageView.getContext(),null,null);
    }
    public static void loadBigHeadImage(final ImageView imageView,final String uri,final Context context){
        // Requests a 240-pixel-wide crop at quality 90 instead of the 160-pixel default that
        // loadRoundImage uses when cropArgs is null.
        loadHeadImage(imageView,uri,context,null,"?imageView2/2/w/240/q/90");
    }
    
    /**
     * No crop rewrite, no placeholder and no listener; the loader's configured default options
     * apply.
     */
    public static void loadSourceImage(final ImageView imageView,final String uri) {
        loader.displayImage(uri,imageView);
    }
    
    /**
     * Builds a fresh option set on every call. The null and non-null cases differ only in whether
     * a loading placeholder is set.
     */
    public static DisplayImageOptions getOptions(Integer onLoadingImageDrawable) {
        DisplayImageOptions options = null;
        if (onLoadingImageDrawable == null) {
            options = new DisplayImageOptions.Builder().cacheOnDisk(true)
                    .cacheInMemory(true)
                    .considerExifParams(true).build();
        } else {
            options = new DisplayImageOptions.Builder().cacheOnDisk(true)
            		.showImageOnLoading(onLoadingImageDrawable)
            		.cacheInMemory(true).considerExifParams(true).build();
        }
        return options;
    }
    
    /**
     * The listener does nothing, so the bitmap is shown as the loader delivers it, with no
     * rounding. uri must be non-null because it is trimmed before loading.
     */
    public static void loadRoundImage(final ImageView imageView, final String uri,Integer onLoadingImageDrawable) {
        loader.displayImage(uri.trim(), imageView, getOptions(onLoadingImageDrawable), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }
    
    /**
     * Loads through headOptions without a target view, then sets the result as the menu item's
     * icon. An empty URI leaves the current icon unchanged.
     */
    public static void  loadMenuItemImage(final Context context, final String uri, final MenuItem menuItem) {
        if (!StringUtils.isEmpty(uri)) {
            loader.loadImage(uri.trim(), headOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }
                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    //处理导航图里的图标
                    if(menuItem != null){
                        // The decoded bitmap is copied to a mutable one before rounding. A null
                        // config falls back to ARGB_8888, because copy needs a concrete config.
                        Bitmap.Config bmpConfig = bitmap.getConfig();
                        if (bmpConfig == null) {
                            bmpConfig = Bitmap.Config.ARGB_8888;
                        }
                        Bitmap mutable = bitmap.copy(bmpConfig,true);
                        Bitmap roundBitmap = ImageUtils.toRoundBitmap(mutable);
                        menuItem.setIcon(new BitmapDrawable(roundBitmap));
                    }
                }
                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
    }
    
    /**
     * Shows a circular image. An empty URI or NO_IMAGE_URI shows a rounded default at once, and
     * other URIs are cropped, loaded and rounded when the load completes. The view tag under key
     * -1 holds the last URL loaded successfully, so repeated calls for the same URL do no work.
     */
    public static void loadRoundImage(final ImageView imageView, final String uri, final Context context,String cropArgs,int newDefaultRoundDrawable) {
        if (!StringUtils.isEmpty(uri)) {
            // Clearing the tag makes the next real URL load again, even if it equals the URL shown
            // before this placeholder. The drawable must be a BitmapDrawable for the cast to
            // succeed.
            if(NO_IMAGE_URI.equals(uri)){
            	imageView.setTag(-1, null);
            	if(newDefaultRoundDrawable== NO_IMAGE){
            		  BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(defaultRoundDrawable);   
            		  imageView.setImageBitmap(ImageUtils.toRoundBitmap(drawable.getBitmap()));
            	}else{
	            	  BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(newDefaultRoundDrawable);   
	          		  imageView.setImageBitmap(ImageUtils.toRoundBitmap(drawable.getBitmap()));
            	}
            }else{
            		String newUri = uri;
	            // Only URLs containing '?' are rewritten, from the first '?' on. For example
	            // "h.jpg?v=1" with no cropArgs becomes "h.jpg?imageView2/2/w/160/q/90", while with
	            // cropArgs "?imageView2/2/w/240/q/90" it becomes "h.jpg?imageView2/2/w/240/q/90".
	            if(!StringUtils.isEmpty(cropArgs)){
	                if(newUri.contains("?")){
	                newUri = newUri.substring(0,newUri.indexOf("?"))+cropArgs;
	                }
	            }else{
	              if(newUri.contains("?")){
	                  newUri = newUri.substring(0,newUri.indexOf("?"))+"?imageView2/2/w/160/q/90";
	              }
	            }
	               if (imageView != null) {
	                   	final String url = newUri;
	                       // The load is skipped when the tag already equals the trimmed target
	                       // URL, meaning the view already shows this rounded image.
	                       if(imageView.getTag(-1) == null || !imageView.getTag(-1).equals(url.trim())) {
	                       	loader.displayImage(newUri.trim(), imageView, headOptions,new ImageLoadingListener() {
	                                 @Override
	                                 public void onLoadingStarted(String s, View view) {
	                                 }
	                                 @Override
	                                 public void onLoadingFailed(String s, View view, FailReason failReason) {
	                                 }
	                                 @Override
	                                 public void onLoadingComplete(String s, View view, Bitmap bitmap) {
	                                    if (view != null) {
	                                       // Rounding happens here, after decoding, so the view
	                                       // first shows the loader's own result, then the circle.
	                                       // The tag is only recorded after a successful
	                                       // completion, so a failed load is retried on the next
	                                       // call.
	                                       Bitmap roundBitmap = ImageUtils.toRoundBitmap(bitmap);
	                                       ((ImageView) view).setImageBitmap(roundBitmap);
	                                       view.setVisibility(View.VISIBLE);
	                                       view.setTag(-1, url.trim());
	                                   }
	                                 }
	                                 @Override
	                                 public void onLoadingCancelled(String s, View view) {
	                                 }
	                             });
	                   }
	               }
            }
        } else {
        		// Same default handling as the NO_IMAGE_URI branch. context must be non-null here
        		// to resolve the drawable.
        		imageView.setTag(-1, null);
        		if(newDefaultRoundDrawable== NO_IMAGE){
        			  BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(defaultRoundDrawable);   
        			  imageView.setImageBitmap(ImageUtils.toRoundBitmap(drawable.getBitmap()));
        		}else{
        			  BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(newDefaultRoundDrawable);   
        			  imageView.setImageBitmap(ImageUtils.toRoundBitmap(drawable.getBitmap()));
        		}
        }
    }
    
    public static void loadTagImage(final ImageView imageView, final String uri, final Context context,final String tagId) {
        loadTagImage(imageView, uri, context, tagId, null);
    }
    /**
     * Loads the tag picture as a circle with the default round placeholder. A non-empty tagId adds
     * a click that opens the tag detail activity with "tagId" as an extra.
     */
    public static void loadTagImage(final ImageView imageView, final String uri, final Context context,final String tagId,String cropArgs) {
        loadRoundImage(imageView,uri,context,cropArgs,ImageUtils.NO_IMAGE);
        if(!StringUtils.isEmpty(tagId)){
            imageView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intent = new Intent();
                     intent.setClassName(context,"com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity");
                     intent.putExtra("tagId",tagId);
                     context.startActivity(intent);
                 }
             });
        }
    }
    public static void loadTagImage(final ImageView imageView, final String uri, final Context context) {
        loadTagImage(imageView, uri, context, null, null);
    }

    /**
     * Crops the bitmap to a square and masks it to a circle inscribed in that square, returning a
     * new ARGB_8888 bitmap; the input is not modified. The radius is computed with integer
     * division, so odd sides lose half a pixel.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // Portrait or square input keeps the top square. For example 200x300 uses source rectangle
        // (0,0,200,200), a 200x200 output and radius 100.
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

            // Landscape input keeps the centred square. For example 300x200 gives clip 50, source
            // rectangle (50,0,250,200) and a 200x200 output.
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

        // The output starts fully transparent; drawARGB with all zeros keeps it that way before
        // the mask is painted.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // An opaque rounded rectangle whose corner radius is half its side is a circle. It serves
        // only as the mask, so its grey colour never shows.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // With SRC_IN, the picture is drawn only where the mask is opaque, and its pixels replace
        // the mask colour, so everything outside the circle stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }
    
    /** 
     * 从路径filepath解析出drawable 
     * @param filepath
     * @return
     */  
    public static Bitmap decodeBitmap(String filepath) {  
        // Decodes twice: first only the bounds, then the pixels with a sample size derived from
        // the longer side, so the result is near 100 pixels on its longer side.
        BitmapFactory.Options op = new BitmapFactory.Options();  
        // inJustDecodeBounds如果设置为true，仅仅返回图片实际的宽和高，宽和高是赋值给opts.outWidth，opts.outHeight;  
        op.inJustDecodeBounds = true;  
        BitmapFactory.decodeFile(filepath, op); // 获取尺寸信息  
        //获取比例大小  
        float realWidth = op.outWidth;  
        float
        realHeight = op.outHeight;  
        // For example a 1600x1200 file gives scale 16 and a 100x75 bitmap. Any image with both
        // sides under 100 pixels gives 0, which is raised to 1 so it is decoded at full size.
        int scale = (int) ((realHeight > realWidth ? realHeight : realWidth) / 100F);  
        if (scale <= 0) {  
            scale = 1;  
        }  
        op.inSampleSize = scale;  
        op.inJustDecodeBounds = false;  
        return BitmapFactory.decodeFile(filepath, op);  
    }
    
    /**
     * The dialog is shown before anything else, so even an empty URI briefly shows and then
     * dismisses it. Query rewriting follows the same first-'?' rule as loadBabyImage.
     */
    public static void loadPreviewImage(final ImageView imageView, final String uri, final Context context,String cropArgs,Bitmap defaultBitmap,final ProgressDialog dialog) {
        dialog.show();
	  	if (!StringUtils.isEmpty(uri)) {
    		String makeUri = uri;
            if(!StringUtils.isEmpty(cropArgs) && makeUri.contains("?")){
            	makeUri = makeUri.substring(0,makeUri.indexOf("?"))+cropArgs;
            }
			// Calling this shows the dialog. The loaded bitmap reaches uiHandler as SyncParam.data
			// under MESSAGE_PREVIEW, and the screen dismisses the dialog there; a failed or
			// cancelled load, or an empty uri, dismisses it here.
			loader.displayImage(makeUri.trim(), imageView, getOptions(null), new ImageLoadingListener() {
	            @Override
	            public void onLoadingStarted(String s, View view) {
	            }
	            @Override
	            public void onLoadingFailed(String s, View view, FailReason failReason) {
	            	dialog.dismiss();
	            }
	            @Override
	            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
	            	SyncParam param = new SyncParam();
	            	param.data = bitmap;
	            	uiHandler.postCallback(CommonMessageCode.MESSAGE_PREVIEW, param);
	            }
	            @Override
	            public void onLoadingCancelled(String s, View view) {
	            	dialog.dismiss();
	            }
	        });
	    } else {
	    	dialog.dismiss();
	    }
    }
    
    public static void preview(final Context context,ImageView image,String url){
    	// The 480-pixel variant of the URL goes to the preview screen as "url", and the original
    	// URL goes as "smallPic". Nothing starts if StringUtils returns an empty result.
    	String changeUrl = StringUtils.changeImageParam(url, "?imageView2/2/w/480/q/90");
    	if(!StringUtils.isEmpty(changeUrl)){
		 	// The drawing cache is enabled while the activity is started, and the current image is
		 	// passed by its address as the "smallPic" extra. It is switched off again after
		 	// startActivity has taken the intent.
		 	image.setDrawingCacheEnabled(true);  
		    Intent intent = new Intent();  
            intent.setClassName(context,"com.renlavan.xunbaozl.module.otherModule.photoThree.PreviewSinglePictureActivity");
		    intent.putExtra("smallPic", url);
		    intent.putExtra("url",changeUrl);
		    context.startActivity(intent);  
		    image.setDrawingCacheEnabled(false); 	 
		}	  
    }
    
    /**
     * Loads the full picture for saving: posts 2102 with flag 1 and the bitmap, or flag 0 when it
     * fails or is cancelled. The dialog is shown here; the screen that handles 2102 dismisses it.
     */
    public static void downloadPreviewImage(String uri, ProgressDialog progressDialog) {
        progressDialog.show(true);
        if (!StringUtils.isEmpty(uri)) {
            loader.loadImage(uri, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    SyncParam param = new SyncParam();
                    param.flag = 0;
                    uiHandler.postCallback(2102, param);
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    SyncParam param = new SyncParam(bitmap);
                    param.flag = 1;
                    uiHandler.postCallback(2102, param);
                }
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    SyncParam param = new SyncParam();
                    param.flag = 0;
                    uiHandler.postCallback(2102, param);
                }
            });
        }
    }

    /**
     * Starts the single-picture preview without checking the URL, passing it as "smallPic" and its
     * 480-pixel variant as "url".
     */
    public static void previewByUrl(final Context context,ImageView image,String smallUrl){
		    Intent intent = new Intent();  
            intent.setClassName(context,"com.renlavan.xunbaozl.module.otherModule.photoThree.PreviewSinglePictureActivity");
		    intent.putExtra("smallPic", smallUrl);
		    intent.putExtra("url",StringUtils.changeImageParam(smallUrl, "?imageView2/2/w/480/q/90"));
		    context.startActivity(intent);  
    }
    
    /**
     * Opens the preview for one picture of a post. A null view, null model, null list, an index
     * past the end or an empty image URL all do nothing, while a negative index still reaches
     * imgs.get.
     */
    public static void loadPostImageByIndex(ImageView imageView,PostVO model,int index){
    	if(imageView != null && model != null){
    		 List<PostImageEx> imgs = model.getImgs();
    		 if(imgs != null){
    			 if(imgs.size() > index){
    				  PostImageEx imageEx = imgs.get(index);
       	        	  String imgUrl = imageEx.getImgUrl();
       	        	  if(!StringUtils.isEmpty(imgUrl)){
       	        		  previewByUrl(imageView.getContext(), imageView, imgUrl);
       	        	  }
    			 }
    		 }
    	}
    }
    
    /**
     * 获取应用头像图标
     * @return
     */
    public static String getApppicPath() {
    	// Returns a fixed path in the app's internal files directory. The bundled app picture is
    	// written there as a PNG only when that file does not exist yet, so later calls just
    	// return the path.
    	File filePath = RenlaVanApplication.getInstance().getFilesDir();
    	String filepicname = filePath.getAbsolutePath() + "/app_pic.png";
    	File file = new File(filepicname);
		if(!file.exists()){
			Bitmap bmp = BitmapFactory.decodeResource(RenlaVanApplication.getInstance().getResources(), R.drawable.app_pic);
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(filepicname);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				e.printStackTrace();
			}  finally {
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
		return filepicname;
	}
    
    /**
     * Clears the memory cache first and then the disk cache.
     */
    public static void clearCache() {
        loader.clearMemoryCache();
        clearDiskCache();
    }
    public static void clearDiskCache() {
        loader.clearDiskCache();
    }

    /** 将本地图片文件转换为可供控件显示的图片 */
    public static Bitmap getBitmapByWidth(String localImagePath, int outWidth, int scaleLevel) {
        // Decodes a local file so its width lands at or below outWidth. An empty path returns null
        // without touching the file.
        Bitmap bitmap = null;
        if (StringUtils.isEmpty(localImagePath)) {
            return bitmap;
        } 
        try {
            // 进行两次解码，第一次是取得采样率，第二次再取得bitmap对象
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true; // 仅仅取得图片的宽度，高度值
            BitmapFactory.decodeFile(localImagePath, bitmapOptions); // 取得文件中的bitmap
            // 根据图片的大小缩小
            int height = bitmapOptions.outHeight;
            int width = bitmapOptions.outWidth;
            if (width > outWidth) {
                // For example a 1000-pixel-wide file with outWidth 300 and scaleLevel 0 gives
                // 1000/300+1 = 4, so about 250 pixels wide. Each extra scaleLevel raises the
                // divisor by one, and files already narrow enough keep sample size 1.
                bitmapOptions.inSampleSize = (width / outWidth + 1 + scaleLevel); // width,hight设为原来的(n+1)分一
                bitmapOptions.outWidth = outWidth;
                bitmapOptions.outHeight = (height / bitmapOptions.inSampleSize);
            }
            bitmapOptions.inJustDecodeBounds = false;

            // 防止内存溢出
            bitmapOptions.inPurgeable = true;
            bitmapOptions.inInputShareable = true;
            bitmap = BitmapFactory.decodeFile(localImagePath, bitmapOptions);
        } catch (Throwable t) {
            // Any failure, including running out of memory while decoding, is caught as a
            // Throwable and results in null.
            t.printStackTrace(); 
        } 
        return bitmap;
    }
    
    /**
     * Reads only the file's bounds, so no pixels are allocated, and stores the original width and
     * height as the media's crop size.
     */
    public static void setImageMediaSize(Media image,String localImagePath){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localImagePath, opts);
        image.setCropWidth(opts.outWidth);
        image.setCropHeight(opts.outHeight);
    }
    
    /**
     * 返回一个适配的大小(正方形、消去模式、居中、自动拉伸)，防止图片变形压缩了
     * @param bitmap  
     * @param percentage
     * @return
     */
    public static Bitmap cropImages(Bitmap bitmap,float percentage){ 
    	// Centre-crops to the aspect ratio width/height = percentage, keeping the full height or
    	// the full width. For example 400x300 with percentage 1 keeps x 50..350 for a 300x300
    	// result, and 300x400 keeps y 50..350.
    	if(bitmap == null) return null; 
    	Bitmap rt = null;
    	int width = bitmap.getWidth();
    	int height = bitmap.getHeight();
    	if(width > height * percentage){
        	rt = Bitmap.createBitmap(bitmap, (int)((width - height * percentage)/2), 0, (int) (height * percentage), height);
        }else{
        	rt = Bitmap.createBitmap(bitmap, 0, (int)((height - width / percentage)/2), width, (int) (width / percentage), new Matrix(),false);
        }
        return rt;
    }
  
    public static byte[] analyseBitmap(Bitmap bitmap){
        if (bitmap == null) {
            return null;
        } 
        // Encodes as JPEG into memory, so any transparency is lost. Null input returns null.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(baos); 
        // The threshold is on the bitmap's in-memory size, not the file size. For example a
        // 400x400 ARGB_8888 bitmap uses 640000 bytes and gets quality 70, while 300x300 uses
        // 360000 bytes and gets 100.
        if(bitmap.getByteCount() > 512000){
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
        }else{
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        }
        byte[] result = null; 
        try {
            bos.flush();  
            result = baos.toByteArray();  
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The input bitmap is recycled after a successful encode, so callers must not draw or
            // reuse it after this call.
            bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                bos.close();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }  
        } 
        return result;
    }  
        
    /**
     * PNG bytes from bitmap2Bytes, encoded with Base64.DEFAULT, which inserts line breaks. The
     * bitmap must be non-null, and unlike analyseBitmap it is not recycled.
     */
    public static String analyseBitmap2String(Bitmap bitmap){
        byte[] bytes = bitmap2Bytes(bitmap);
        return Base64.encodeToString(bytes,Base64.DEFAULT);
    }
    /** 
     * 根据高宽比检查图片比例
     * @param filePath
     * @return
     */  
    public static boolean checkImageScale(String filePath,float rangeValueLow,float rangeValueHigh) {  
         /* 数值越高，图片像素越低*/  
    	int inSampleSize = 1;
    	
        // Only the bounds are decoded, so the check costs no pixel memory.
        BitmapFactory.Options op = new BitmapFactory.Options();  
        // inJustDecodeBounds如果设置为true，仅仅返回图片实际的宽和高，宽和高是赋值给opts.outWidth，opts.outHeight;  
        op.inJustDecodeBounds = true; 
        op.inSampleSize = inSampleSize;
        BitmapFactory.decodeFile(filePath, op); // 获取尺寸信息  

        float realWidth = op.outWidth;
        float realHeight = op.outHeight;
        
        //高宽比
        float ratio = realHeight / realWidth;
        
        // The ratio is height over width and both ends are inclusive. For example 1080x1920 gives
        // about 1.78, which passes for the range 1.5 to 2.0.
        return ratio >= rangeValueLow && ratio <= rangeValueHigh;
    }
    /**
     * 根据目标宽高计算采样率，取高、宽缩放比中较小的一个
     * @param options
     * @param width
     * @param height
     * @return
     */
	public static int getInSampleSize(BitmapFactory.Options options,int width,int height)
	{
		// Both divisions are integer ones, and the smaller ratio wins, so the result never shrinks
		// the image below either target side. For example a 4000x3000 source with a 1000x1000
		// target gives 3, and a source smaller than the target gives 0.
		int ins = 1;
		// 源图片的宽度
		int originHeight = options.outHeight;
		int originWidth = options.outWidth;
		int heightRatio = originHeight/height;
		int widthRatio = originWidth/width;
		
		ins = heightRatio < widthRatio ? heightRatio :widthRatio;
		return ins;
	}
	
        /**
         * PNG is lossless, so the quality value is ignored and the bytes reproduce the bitmap
         * exactly, including alpha.
         */
        public static byte[] bitmap2Bytes(Bitmap bm) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bytes;
        }
        
        public static int getShareAverageWidth(Context context){
        		// The width is computed once and cached in the static field, which starts at 0 for
        		// "not yet computed"; later calls return it even with another context.
        		if(shareAverageWidth == 0){
            		int listMargin = DisplayUtils.dip2px(context, 5);
            		int layoutMargin = DisplayUtils.dip2px(context, 17);
            		float availableWidth = DisplayUtils.getOutMetrics(context).widthPixels - listMargin*2 - layoutMargin;
            		// The cast binds before the division, so this is integer division. For example
            		// an available width of 999 gives 333.
            		shareAverageWidth = (int) availableWidth/3;
            }
            return shareAverageWidth;
        }
        
        /**
         * With inJustDecodeBounds false, the whole bitmap is decoded and allocated just to read
         * its size; the decoded bitmap itself is discarded.
         */
        public static int[] getImageFileSize(String imagePath){
            LogUtils.i("ImageUtils", "getLocalImageSize(). iamgePath:" + imagePath);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            opts.inJustDecodeBounds = false;
            BitmapFactory.decodeFile(imagePath, opts);
            // 获取到这个图片的原始宽度和高度
            int width = opts.outWidth;
            int height = opts.outHeight;
            LogUtils.d("ImageUtils", "width:" + width + ",height:" + height);
            return new int[] { width, height };
        }
    
}
