/*
 * Builds resized or cropped image URLs for a post image and loads them into ImageViews with
 * Universal Image Loader. Each image type maps to a URL builder: the home types add crop,
 * thumbnail and quality steps, the square share type asks for a fixed 300×300 view, and the share,
 * tag and user types swap the query for parameters from the config or a default. loadBabyImage and
 * loadSquareBabyImg fetch the config from ConfigService on first use, build the URL, start loading
 * and, on success, let an ImageLoadSuccessListener act on the view, for instance to make it open
 * the post detail screen.
 */
package com.renlavan.twbase.service;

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
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.ConfigVO;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageService extends BaseService<Object> {

    /**
     * Has SOURCE retention, so it does not exist at run time and only marks parameters meant to
     * take the type constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageType {
    }

    public static final int HOME_BIG = 1;
    public static final int HOME_SMALL = 2;
    public static final int SHARE_IMG = 3;
    /**
     * 分享图片
     */
    public static final int SHARE_IMG_SQUARE = 4;
    public static final int TAG_IMG_BIG = 5;
    /**
     * 标签图片
     */
    public static final int TAG_IMG = 7;
    /**
     * 用户图片
     */
    public static final int USER_IMG = 6;
    private static final String CROP = "crop";
    private static final String THUMBNAIL = "thumbnail";
    private static final String IMAGEVIEW2 = "imageView2";
    private static final String QUALITY = "quality";
    private static final String IMAGEMOGR = "imageMogr2";
    private static final int THUMBNAIL_600 = 600;
    private static final int THUMBNAIL_400 = 400;
    private static final int THUMBNAIL_240 = 240;
    private static final int THUMBNAIL_120 = 120;
    private static final int QUALITY_80 = 80;
    private static final int QUALITY_90 = 90;
    private static final int THUMBNAIL_80 = 80;
    private static final double ASPECT_RATIO = 0.75;
    private static final int QUALITY_50 = 50;
    private static final int THUMBNAIL_300 = 300;
    /**
     * Shared by both load methods: caches in memory and on disk, shows a placeholder while loading
     * and fades in over 400 ms, only for images fetched from the network.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(DefaultBackImage.default_1190_1151)
            .displayer(new FadeInBitmapDisplayer(400, true, false, false)).build();
    private ImageLoader loader = ImageLoader.getInstance();


    private ServiceLocator serviceLocator = ServiceLocator.GetInstance();

    private ConfigService configService = serviceLocator.getInstance(ConfigService.class);
    //规则
    private ConfigVO config;

    public DisplayImageOptions getOptions() {
        return options;
    }

    /**
     * Builds <base>imageMogr2/crop/!WxHaXaY/thumbnail/T/quality/Q!, where <base> is the
     * StringUtils.removeHttpSuffix result and no separator is inserted before 'imageMogr2'. A
     * 300×200 crop at (10, 20) with the home-big values gives
     * crop/!300x200a10a20/thumbnail/600/quality/80!.
     */
    private String getSuffixParam(PostImageEx postImg, int thumbnail, int quality) {

        StringBuilder sb = new StringBuilder();
        String imgUrl = StringUtils.removeHttpSuffix(postImg.getImgUrl());

        sb.append(imgUrl)
                .append(IMAGEMOGR)
                .append("/").append(CROP)
                .append("/").append("!").append(postImg.getCropWidth())
                .append("x").append(postImg.getCropHeight())
                .append("a").append(postImg.getCropx())
                .append("a").append(postImg.getCropy())
                .append("/").append(THUMBNAIL).append("/").append(thumbnail)
                .append("/").append(QUALITY).append("/").append(quality).append("!");

        return sb.toString();
    }

    /**
     * Builds <base>imageView2/1/w/W/h/H/thumbnail/T/quality/Q!; unlike getSuffixParam it ignores
     * the crop fields and asks for a width-by-height view instead.
     */
    private String getCenterSuffixParam(PostImageEx postImg, int thumbnail, int quality, int width, int height) {
        StringBuilder sb = new StringBuilder();
        String imgUrl = StringUtils.removeHttpSuffix(postImg.getImgUrl());

        sb.append(imgUrl)
                .append(IMAGEVIEW2)
                .append("/").append("1")
                .append("/").append("w/").append(width)
                .append("/h/").append(height)
                .append("/").append(THUMBNAIL).append("/").append(thumbnail)
                .append("/").append(QUALITY).append("/").append(quality).append("!");

        return sb.toString();
    }

    public String getHomeBigImageParam(PostImageEx postImg) {
        return getSuffixParam(postImg, THUMBNAIL_600, QUALITY_80);
    }

    public String getHomeSmallImageParam(PostImageEx postImg) {
        return getSuffixParam(postImg, THUMBNAIL_240, QUALITY_80);
    }

    /**
     * No image type maps to this size in loadBabyImage's switch.
     */
    public String getHomeTooSmallImageParam(PostImageEx postImg) {
        return getSuffixParam(postImg, THUMBNAIL_120, QUALITY_80);
    }

    /**
     * Uses the config's share parameters when set, else '/thumbnail/300/90!'; an empty image URL
     * gives null, and a URL without '?' comes back unchanged because getUrlWithStringParams only
     * rewrites an existing query.
     */
    public String getShareImgParam(PostImageEx postImg) {
        String discoveryShareImgParams = "/thumbnail/300/90!";
        if (config != null && !StringUtils.isEmpty(config.getDiscoveryShareImgParams())) {
            discoveryShareImgParams = config.getDiscoveryShareImgParams();
        }
        return !StringUtils.isEmpty(postImg.getImgUrl()) ? configService.getUrlWithStringParams(postImg.getImgUrl(),
                discoveryShareImgParams) : null;
    }

    public String getSquareShareImgParam(PostImageEx postImg) {
        int width = ImageUtils.getShareAverageWidth(RenlaVanApplication.getInstance());
        // Asks for a 300×300 view whose thumbnail size is the share width from ImageUtils, at
        // quality 90.
        return getCenterSuffixParam(postImg, width, 90, 300, 300);
    }

    /**
     * Same as getShareImgParam, but with the config's tag parameters.
     */
    public String getTagImgParam(PostImageEx postImg) {
        String discoveryTagImgParams = "/thumbnail/300/90!";
        if (config != null && !StringUtils.isEmpty(config.getDiscoveryTagImgParams())) {
            discoveryTagImgParams = config.getDiscoveryTagImgParams();
        }
        return !StringUtils.isEmpty(postImg.getImgUrl()) ? configService.getUrlWithStringParams(postImg.getImgUrl(),
                discoveryTagImgParams) : null;
    }

    /**
     * Same pattern, with the config's user-image parameters.
     */
    public String getUserImgParam(PostImageEx postImg) {
        String discoveryUserImgParams = "/thumbnail/300/90!";
        if (config != null && !StringUtils.isEmpty(config.getDiscoveryUserImgParams())) {
            discoveryUserImgParams = config.getDiscoveryUserImgParams();
        }

        return !StringUtils.isEmpty(postImg.getImgUrl()) ? configService.getUrlWithStringParams(postImg.getImgUrl(),
                discoveryUserImgParams) : null;
    }


    /**
     * Form without a success listener.
     */
    public String loadBabyImage(ImageView imageView, PostImageEx postImg, @ImageType int imgType) {
        return loadBabyImage(imageView, postImg, imgType, null);
    }

    /**
     * 加载宝贝图片
     *
     * @param imageView 被装载的imageview
     * @param postImg   宝贝图片实例
     * @param imgType   图片类型
     */
    public String loadBabyImage(ImageView imageView, PostImageEx postImg, @ImageType int imgType,
                                final ImageLoadSuccessListener loadSuccessListener) {
        // Returns the URL whose load was started, or null when postImg is null, the type has no
        // case or the built URL is empty.
        String url = null;
        if (postImg == null) {
            return url;
        }
        if (config == null) {
            config = configService.getConfig();
        }
        // Types without a case, such as TAG_IMG_BIG or an unknown value, leave url null, so
        // nothing is loaded.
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
        }
        if (!StringUtils.isEmpty(url)) {
            // The URL is trimmed before loading, but the untrimmed one is returned.
            loader.displayImage(url.trim(), imageView, options,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            // The listener runs only on a completed load for which the loader
                            // reports a view; failures and cancellations do nothing.
                            if (view != null && loadSuccessListener != null) {
                                loadSuccessListener.loadSuccess(view);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                                       View view) {

                        }
                    });
        } else {
            url = null;
        }
        return url;
    }

    public interface ImageLoadSuccessListener {
        void loadSuccess(View imageView);
    }

    /**
     * Makes a loaded image clickable, opening the post detail activity by class name with babyId
     * as the 'babyId' extra; the click is attached only after a successful load.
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
                    intent.setClassName(context, "com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity");
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * @param imageView      被装载的imageview
     * @param babyId         要跳转到宝贝详情的宝贝的id
     * @param loadSuccessListener 加载成功的回调
     */
    public String loadSquareBabyImg(ImageView imageView, Context context,
                                    PostImageEx postImg, final String babyId, int width,
                                    final ImageLoadSuccessListener loadSuccessListener) {
        // Loads a square thumbnail with sides of width and, when babyId is set, makes the view
        // open the post detail screen on click, whether or not the image has loaded yet.
        String url = null;
        if (postImg == null) {
            return url;
        }
        if (config == null) {
            config = configService.getConfig();
        }
        // Precondition: postImgUrl is non-null. The query, if any, is replaced by a square crop of
        // width; for example, "a.jpg?v=1" or "a.jpg" with width 200 becomes
        // "a.jpg?imageView/1/w/200/h/200".
        String postImgUrl = postImg.getImgUrl();
        int index = postImgUrl.indexOf("?");
        url = (index < 0 ? postImgUrl : postImgUrl.substring(0, index)) + "?imageView/1/w/" + width + "/h/" + width;
        if (!StringUtils.isEmpty(url)) {
            // Tag key -1 holds the URL last loaded into this view, and a match skips the load; the
            // tag is written only on completion, so a repeat call while a load is still running
            // starts it again.
            if (imageView.getTag(-1) == null || !imageView.getTag(-1).equals(url.trim())) {
                final String loadingUrl = url;
                loader.displayImage(url.trim(), imageView, options,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                // The bitmap is set by hand before the listener runs, so the
                                // listener sees the view already showing the new image; the tag is
                                // written last.
                                if (view != null) {
                                    ((ImageView) view).setImageBitmap(loadedImage);
                                    if (loadSuccessListener != null) {
                                        loadSuccessListener.loadSuccess(view);
                                    }
                                    view.setTag(-1, loadingUrl.trim());
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri,
                                                           View view) {

                            }
                        });
            }
            // The click listener is set again on every call, even when the load was skipped,
            // replacing any earlier one on this view.
            if (!StringUtils.isEmpty(babyId)) {
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("babyId", babyId);
                        intent.setClassName(context, "com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity");
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            url = null;
        }

        return url;
    }
}
