/*
 * Builds resized or cropped image URLs for post images and loads them into ImageViews through
 * Universal Image Loader with one shared set of display options. Each builder takes a PostImageEx
 * and appends processing parameters: the home variants crop and thumbnail the image, the square
 * variant uses a fixed 300 by 300 imageView2 box, and the share, tag and user variants use
 * parameter strings from the remote config when set. loadBabyImage picks a builder from an
 * ImageType and starts the load, while loadSquareBabyImg builds its own query and can also make
 * the view open the post detail screen. The config is fetched lazily by those two load methods and
 * kept in a field, so the config-driven builders use their defaults if called before either load.
 */
package com.renlavan.xunbaozl.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.ConfigVO;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.statistics.DefaultBackImage;
import com.renlavan.xunbaozl.base.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

/**
 * 专门处理一些比较麻烦的图片加载，比如需要用其他的图片参数的图片加载
 * 
 */
public class ImageService extends BaseService<Object> {

    private static final String IMAGEVIEW2 = "imageView2";

    private static final String CROP = "crop";
    private static final String IMAGEMOGR = "imageMogr2";
    private static final String THUMBNAIL = "thumbnail";
    private static final String QUALITY = "quality";

    private static final double ASPECT_RATIO = 0.75;// 宽：高

    private static final int QUALITY_50 = 50;
    private static final int THUMBNAIL_120 = 120;
    private static final int THUMBNAIL_240 = 240;
    private static final int THUMBNAIL_300 = 300;
    private static final int THUMBNAIL_400 = 400;
    private static final int THUMBNAIL_600 = 600;

    // 高质量的图
    private static final int QUALITY_80 = 80;

    private static final int QUALITY_90 = 90;

    private static final int THUMBNAIL_80 = 80;

    /**
     * Shared by every load from this service: bitmaps are cached in memory and on disk, a default
     * image shows while loading, and FadeInBitmapDisplayer fades over 400 ms only for images that
     * came from the network, not from the disk or memory cache.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageOnLoading(DefaultBackImage.default_1190_1151)
            .displayer(new FadeInBitmapDisplayer(400, true, false, false)).build();
    private ImageLoader loader = ImageLoader.getInstance();

    /**
     * Returns the same instance the service uses, so callers loading images elsewhere get the same
     * caching and placeholder.
     */
    public DisplayImageOptions getOptions() {
        return options;
    }

    /**
     * The locator and ConfigService are resolved once, when this service is constructed.
     */
    private ServiceLocator serviceLocator = ServiceLocator.GetInstance();
    private ConfigService configService = serviceLocator.getInstance(ConfigService.class);
    /**
     * Stays null until loadBabyImage or loadSquareBabyImg fetches it; the share, tag and user
     * builders check for null and use their defaults.
     */
    private ConfigVO config;

    /**
     * Appends an imageMogr2 crop, thumbnail and quality chain directly after the URL returned by
     * removeHttpSuffix, adding no separator; for example crop 800x600 at offset 10,20 with
     * thumbnail 600 and quality 80 gives url +
     * imageMogr2/crop/!800x600a10a20/thumbnail/600/quality/80!.
     */
    private String getSuffixParam(PostImageEx postImg, int thumbnailWidth, int quality) {
        StringBuilder sb = new StringBuilder();
        String imgUrl = StringUtils.removeHttpSuffix(postImg.getImgUrl());
        sb.append(imgUrl).append(IMAGEMOGR).append("/").append(CROP).append("/").append("!").append(postImg.getCropWidth()).append("x")
                .append(postImg.getCropHeight()).append("a").append(postImg.getCropx()).append("a").append(postImg.getCropy()).append("/")
                .append(THUMBNAIL).append("/").append(thumbnailWidth).append("/").append(QUALITY).append("/").append(quality).append("!");

        return sb.toString();

    }

    /**
     * imageView2/1/w/{width}/h/{height}/thumbnail/{thumbnailWidth}/quality/{quality}!
     */
    private String getCenterSuffixParam(PostImageEx postImg, int thumbnailWidth, int quality, int width, int height) {
        // Same pattern as getSuffixParam, but uses imageView2 mode 1 with the given width and
        // height instead of the post's crop rectangle; with width and height 300, thumbnail 200
        // and quality 90 it yields url + imageView2/1/w/300/h/300/thumbnail/200/quality/90!.
        StringBuilder sb = new StringBuilder();
        String imgUrl = StringUtils.removeHttpSuffix(postImg.getImgUrl());
        sb.append(imgUrl).append(IMAGEVIEW2).append("/").append("1").append("/").append("w/").append(width).append("/h/").append(height).append("/")

        .append(THUMBNAIL).append("/").append(thumbnailWidth).append("/").append(QUALITY).append("/").append(quality).append("!");

        return sb.toString();
    }

    /**
     * The home builders differ only in thumbnail width, 600, 240 or 120, all at quality 80 and all
     * using the post's stored crop rectangle.
     */
    public String getHomeBigImageParam(PostImageEx postImg) {
        return getSuffixParam(postImg, THUMBNAIL_600, QUALITY_80);
    }

    public String getHomeSmallImageParam(PostImageEx postImg) {
        return getSuffixParam(postImg, THUMBNAIL_240, QUALITY_80);
    }

    public String getHomeTooSmallImageParam(PostImageEx postImg) {
        return getSuffixParam(postImg, THUMBNAIL_120, QUALITY_80);
    }

    // /thumbnail/{size}/{quality}
    public String getShareImgParam(PostImageEx postImg) {
        // Default used when no config has been loaded or its share parameter is empty; a config
        // string replaces it whole, and the result stays null when the post has no image URL.
        String discoveryShareImgParams = "/thumbnail/300/90!";
        if (config != null && !StringUtils.isEmpty(config.getDiscoveryShareImgParams())) {
            discoveryShareImgParams = config.getDiscoveryShareImgParams();
        }
        String url = null;
        if (!StringUtils.isEmpty(postImg.getImgUrl())) {
            url = configService.getUrlWithStringParams(postImg.getImgUrl(), discoveryShareImgParams);
        }
        return url;
    }

    public String getSquareShareImgParam(PostImageEx postImg) {
        // The thumbnail width comes from ImageUrlUtil, while the imageView2 box is fixed at 300 by
        // 300 with quality 90.
        int width = ImageUrlUtil.getShareAverageWidth();
        return getCenterSuffixParam(postImg, width, 90, 300, 300);
    }

    public String getTagImgParam(PostImageEx postImg) {
        // Same fallback rule as getShareImgParam, using the tag parameter from the config.
        String discoveryTagImgParams = "/thumbnail/300/90!";
        if (config != null && !StringUtils.isEmpty(config.getDiscoveryTagImgParams())) {
            discoveryTagImgParams = config.getDiscoveryTagImgParams();
        }
        String url = null;
        if (!StringUtils.isEmpty(postImg.getImgUrl())) {
            url = configService.getUrlWithStringParams(postImg.getImgUrl(), discoveryTagImgParams);
        }
        return url;
    }

    public String getUserImgParam(PostImageEx postImg) {
        // Same fallback rule as getShareImgParam, using the user parameter from the config.
        String discoveryUserImgParams = "/thumbnail/300/90!";
        if (config != null && !StringUtils.isEmpty(config.getDiscoveryUserImgParams())) {
            discoveryUserImgParams = config.getDiscoveryUserImgParams();
        }
        String url = null;
        if (!StringUtils.isEmpty(postImg.getImgUrl())) {
            url = configService.getUrlWithStringParams(postImg.getImgUrl(), discoveryUserImgParams);
        }
        return url;
    }

    public String loadBabyImage(ImageView imageView, PostImageEx postImg, ImageType imgType) {
        return loadBabyImage(imageView, postImg, imgType, null);
    }

    /**
     * Returns the URL handed to the loader, or null when postImg is null, when imgType has no case
     * below (TAG_IMG_BIG falls to default) or when the chosen builder gave an empty string;
     * nothing is loaded in those null cases.
     */
    public String loadBabyImage(ImageView imageView, PostImageEx postImg, ImageType imgType, ImageLoadSuccessListener loadSuccessListener) {
        String url = null;
        if (postImg == null) {
            return url;
        }
        // Fetched before the switch so the config-driven builders can read it; once non-null it is
        // reused by later calls.
        if (config == null) {
            config = configService.getConfig();
        }
        switch (imgType) {
        case HOME_BIG:
            url = getHomeBigImageParam(postImg);
            Log.d("urltest:", "homebig:" + url);
            break;
        case HOME_SMALL:
            url = getHomeSmallImageParam(postImg);
            Log.d("urltest:", "homesmall:" + url);
            break;
        case SHARE_IMG:
            url = getShareImgParam(postImg);
            Log.d("urltest:", "shareImg:" + url);
            break;
        case SHARE_IMG_SQUARE:
            url = getSquareShareImgParam(postImg);
            Log.d("urltest:", "shareImg:" + url);
            break;
        case TAG_IMG:
            url = getTagImgParam(postImg);
            Log.d("urltest:", "TAG_IMG:" + url);
            break;
        case USER_IMG:
            url = getUserImgParam(postImg);
            Log.d("urltest:", "USER_IMG:" + url);
            break;

        default:
            break;
        }
        if (StringUtils.isEmpty(url)) {
            url = null;
        } else {
            // The URL is trimmed before loading; start, failure and cancellation are ignored, and
            // the optional listener runs only after a successful load with a non-null view.
            loader.displayImage(url.trim(), imageView, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (view != null && loadSuccessListener != null) {
                        loadSuccessListener.loadSuccess(view);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

        }

        return url;
    }

    /**
     * Loads a width-by-width square version of the post image and returns the URL built for it, or
     * null when postImg is null.
     */
    public String loadSquareBabyImg(final ImageView imageView, final Context context, PostImageEx postImg, final String babyId, int width,
            ImageLoadSuccessListener loadSuccessListener) {
        String url = null;
        if (postImg == null) {
            return url;
        }
        if (config == null) {
            config = configService.getConfig();
        }
        String postImgUrl = postImg.getImgUrl();
        // drop the existing query parameters, if any
        int queryIndex = postImgUrl.indexOf("?");
        // For example base.jpg?x=1 is cut to base.jpg, and with width 200 the next line gives
        // base.jpg?imageView/1/w/200/h/200.
        final String urlWithoutQuery = queryIndex >= 0 ? postImgUrl.substring(0, queryIndex) : postImgUrl;
        url = urlWithoutQuery + "?imageView/1/w/" + width + "/h/" + width;
        if (StringUtils.isEmpty(url)) {
            url = null;
        } else {
            // Captured for the callback, which stores it as the view's tag once the load succeeds.
            final String swapUrl = url;

            // Skips the load when the view's image_url_tag already equals this URL, so rebinding a
            // view to the same image does not reload it; the tag is written only on success, so a
            // failed or pending load does not block a later attempt.
            if (imageView.getTag(R.id.image_url_tag) == null || !imageView.getTag(R.id.image_url_tag).equals(url.trim())) {
                loader.displayImage(url.trim(), imageView, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Sets the bitmap explicitly, then notifies the optional listener, then
                        // records the URL as the tag the check above compares against.
                        if (view != null) {
                            ((ImageView) view).setImageBitmap(loadedImage);
                            if (loadSuccessListener != null) {
                                loadSuccessListener.loadSuccess(view);
                            }
                            view.setTag(R.id.image_url_tag, swapUrl.trim());
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
            // Attached whether or not a load was started, and only when babyId is non-empty; the
            // click opens PostDetailActivity with babyId as an extra.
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
        return url;
    }

    /**
     * An inner, non-static class, so it needs an ImageService instance to be created; after a
     * successful load it makes the view open PostDetailActivity with its babyId, as
     * loadSquareBabyImg does directly.
     */
    public class ToOtherActivityListener implements ImageLoadSuccessListener {

        private Context context;
        private String babyId;

        public ToOtherActivityListener(Context context, String babyId) {
            this.context = context;
            this.babyId = babyId;
        }

        @Override
        public void loadSuccess(View view) {
            view.setOnClickListener(new View.OnClickListener() {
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
     * Callback for the load methods; it runs only after a successful load and receives the view
     * that was loaded into.
     */
    public static interface ImageLoadSuccessListener {
        public void loadSuccess(View view);
    }

    /**
     * Selects the URL builder in loadBabyImage; TAG_IMG_BIG has no case there, so it yields null
     * and no load.
     */
    public static enum ImageType {
        HOME_BIG,// 首页大图
        HOME_SMALL,// 首页小图
        SHARE_IMG,// 普通的分享图
        SHARE_IMG_SQUARE,// 一些正方形的图片
        TAG_IMG_BIG,// 在某个标签下面的大图
        USER_IMG,// 用户的图
        TAG_IMG// 标签图
    }
}
