/*
 * Shows a full-screen, swipeable image viewer whose pictures, start page and mode come in through
 * Intent extras set by the static launch helpers. onCreate picks the source: local file paths
 * under "pics", remote URLs under "imageUrls", or, for DELETE_PREVIEW, the crop list held by
 * ReleaseService. It then gives MyPagerAdapter to ImageViewPager. With more than one image the
 * adapter reports a near-endless count, so every page position is reduced modulo the list size
 * before use. EDIT_PREVIEW adds a numbered selection badge, DELETE_PREVIEW adds per-image delete
 * buttons, and the plain mode adds a download button; back or a single tap ends with RESULT_OK and
 * a "changed" flag.
 */
package com.renlavan.xunbaozl.module.otherModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.ui.ZoomImageView;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.FileDownLoadListener;
import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.imageSelectModule.view.ImageViewPager;
import com.renlavan.xunbaozl.service.BaseService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ZoomImageView.ZIVClick so that a single tap on any zoomable page closes the viewer
 * through onSingleClick.
 */
public class PreviewPicturesActivity extends BaseActivity implements ZoomImageView.ZIVClick {
    private static final String TAG = PreviewPicturesActivity.class.getSimpleName();

    /**
     * Serializable so the mode can travel as an Intent extra and be read back with
     * getSerializableExtra in onCreate.
     */
    public enum PreviewType implements Serializable{
        MULTI_PREVIEW,//多图片预览,不可删除
        EDIT_PREVIEW,//多图片预览,可批量管理
        DELETE_PREVIEW //图片预览，有删除选项
    }
    private boolean isActivityAlive = true;
    private ImageViewPager pager = null;
    MyPagerAdapter adapter;
    /**
     * Both lists are replaced in onCreate by the Intent extras, so either can become null when its
     * extra was not supplied; local paths take priority over URLs wherever both are checked.
     */
    private ArrayList<String> picList = new ArrayList<>();
    private ArrayList<String> picUrls = new ArrayList<>();
    /**
     * Extra key for local file paths; only the startActivityForResult launcher fills it.
     */
    private static final String IMAGE_PATH = "pics";
    private int nowIndex = 0;
    private TextView tvEdit;
    private PreviewType mType;
    /**
     * Set by a confirmed delete and returned under "changed" when the screen ends through
     * returnResult.
     */
    private boolean changed = false;//是否有删除图片
    /**
     * Ordered selection used in EDIT_PREVIEW; a badge shows an image's position in this list plus
     * one.
     */
    private List<String> tempSelectList = null;
    private View iv_preview_download;


    /**
     * Launches in MULTI_PREVIEW with remote URLs, so the download button is shown and no result is
     * expected.
     */
    public static void toThisActivity(Context context,ArrayList<String> imageUrls,int nowIndex){
        LogUtils.i(TAG, "toThisActivity().context:" + context + "\nimageUrls:" + imageUrls + "\nnowIndex:" + nowIndex);
        Intent intent = new Intent(context,PreviewPicturesActivity.class);
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("nowIndex", nowIndex);
        intent.putExtra("type", PreviewType.MULTI_PREVIEW);
        context.startActivity(intent);
    }
    /**
     * Converts each PostImageEx to its cropped URL and delegates, so the mode is always
     * MULTI_PREVIEW.
     */
    public static void toThisActivity(Context context, List<PostImageEx> images, int nowIndex){
        ArrayList<String> imageUrls = new ArrayList<>();
        for(PostImageEx ex : images){
            String url = ImageUrlUtil.getCropedUrl(ex,null);
            imageUrls.add(url);
        }
        toThisActivity(context, imageUrls, nowIndex);
    }

    /**
     * Keeps only media whose type is 1 and remaps nowIndex into the filtered list. For types
     * [2,1,1] with nowIndex 2, index 1 is added first, then i=2 matches, so nowIndex becomes 1. An
     * index outside the result falls back to 0, and a null list only logs and opens nothing.
     */
    public static void toThisActivity(Context context, int nowIndex, List<Media> medias) {
        ArrayList<String> imageUrls = new ArrayList<>();
        if (medias == null) {
            LogUtils.e(TAG, "medias is null");
        } else {
            for (int i = 0; i < medias.size(); i++) {
                Media media = medias.get(i);
                if (media != null && media.getType() == 1) {
                    if (i == nowIndex) {
                        nowIndex = imageUrls.size();
                    }
                    imageUrls.add(ImageUrlUtil.getCropedUrl(media, null));
                }
            }
            if (nowIndex >= imageUrls.size() || nowIndex < 0) {
                nowIndex = 0;
            }
            LogUtils.d(TAG, "toThisActivity.imagesSize:" + imageUrls.size() + "\tnowIndex:" + nowIndex);
            toThisActivity(context, imageUrls, nowIndex);
        }
    }

    /**
     * Like the URL launcher but with a caller-chosen mode; it uses startActivity, so any "changed"
     * result is not delivered.
     */
    public static void toThisActivity(Context context, List<PostImageEx> images, PreviewType type,int nowIndex){
        ArrayList<String> imageUrls = new ArrayList<String>();
        for(PostImageEx ex : images){
            imageUrls.add(ImageUrlUtil.getCropedUrl(ex,null));
        }
        Intent intent = new Intent(context,PreviewPicturesActivity.class);
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("type", type);
        intent.putExtra("nowIndex", nowIndex);
        context.startActivity(intent);
    }


    /**
     * Only launcher that passes local paths and asks for a result; the caller reads "changed" from
     * the returned Intent.
     */
    public static void toThisActivity(Activity activity, ArrayList<String> imagePaths, PreviewType type,int nowIndex,int requestCode){
        Intent intent = new Intent(activity,PreviewPicturesActivity.class);
        intent.putExtra(IMAGE_PATH, imagePaths);
        intent.putExtra("type", type);
        intent.putExtra("nowIndex", nowIndex);
        activity.startActivityForResult(intent, requestCode);
    }


    private List<CropImageVO> cropImageList;

    /**
     * Screen size in pixels, used as the box that zoomBitmap fits every loaded picture into.
     */
    private int widthPixels;
    private int heightPixels;
    /**
     * Page count source for MyPagerAdapter.getCount; it is decremented on each delete.
     */
    private int previewSize;
    private ReleaseService rService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, which is why
        // this precedes it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        widthPixels = DisplayUtils.getOutMetrics(this).widthPixels;
        heightPixels = DisplayUtils.getOutMetrics(this).heightPixels;
        // The pager is the entire content view, so the later findViewById calls for tvEdit and the
        // download icon resolve inside its layout.
        pager = new ImageViewPager(this);
        setContentView(pager);
        getProgressDialog().setIsFirst(false);
        rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
        picList = getIntent().getStringArrayListExtra(IMAGE_PATH);
        picUrls = getIntent().getStringArrayListExtra("imageUrls");
        nowIndex = getIntent().getIntExtra("nowIndex", 0);
        mType = (PreviewType) getIntent().getSerializableExtra("type");
        // A missing or unreadable "type" extra falls back to the plain multi-image mode.
        if(mType == null){
            mType = PreviewType.MULTI_PREVIEW;
        }
        switch (mType) {
            case DELETE_PREVIEW:
                // ReleaseService decides which crop list to show: the full selected set once
                // edited, otherwise its crop list.
                if(rService.isEdited()){
                    cropImageList = rService.getAllSelectedImage();
                }else{
                    cropImageList = rService.getCropImageList();
                }
                LogUtils.d(TAG, "cropImageList:" + cropImageList);
                initPagerAdapterBaseCropImages();
                break;
            // There is no break here, so EDIT_PREVIEW also runs the default branch and builds the
            // path-based adapter.
            case EDIT_PREVIEW:
                initTextEdit();
                pager.setmScrolled(new PageScrolledListener());
            default:
                initPagerAdapterBasePaths();
                break;
        }

        // Runs after the adapter is set; it reads mType and the lists to decide whether a download
        // button appears.
        initDownloadView();
    }

    private void initTextEdit() {
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager index is virtual (up to Integer.MAX_VALUE), so modulo maps it to the
                // real image; for 3 images, page 10 is image 1.
                reSetTextView((TextView) v, pager.getNowIndex() % picList.size());
            }
        });
    }

    /**
     * Builds the adapter from local paths if present, else from URLs; with both empty no adapter
     * is set and the pager stays blank. tempSelectList starts as a copy of every image, so in
     * EDIT_PREVIEW all images begin checked and numbered in order.
     */
    private void initPagerAdapterBasePaths() {
        tempSelectList = new ArrayList<>();
        if (picList != null && picList.size() > 0) {
            previewSize = picList.size();
            adapter = new PreviewPicturesActivity.MyPagerAdapter();
            pager.setViewPagerAdapter(adapter, picList.size());
            pager.setNowIndex(nowIndex);
            tempSelectList.addAll(picList);
        }else if(picUrls != null && picUrls.size() > 0){
            previewSize = picUrls.size();
            adapter = new PreviewPicturesActivity.MyPagerAdapter();
            pager.setViewPagerAdapter(adapter, picUrls.size());
            pager.setNowIndex(nowIndex);
            tempSelectList.addAll(picUrls);
        }
    }

    /**
     * Assumes cropImageList is non-null; an empty list leaves the pager without an adapter.
     */
    private void initPagerAdapterBaseCropImages() {
        LogUtils.i(TAG,"initPagerAdapterBaseCropImages().");
        if(cropImageList.size() != 0 ){
            previewSize = cropImageList.size();
            LogUtils.d(TAG,"previewSize:"+previewSize);
            adapter = new PreviewPicturesActivity.MyPagerAdapter();
            pager.setViewPagerAdapter(adapter, cropImageList.size());
            pager.setNowIndex(nowIndex);
        }
    }

    /**
     * Only the plain preview mode offers downloading; the click handler downloads whichever image
     * is on screen at that moment.
     */
    private void initDownloadView() {
        if (mType != PreviewType.EDIT_PREVIEW && mType != PreviewType.DELETE_PREVIEW) {
            if (picList != null && picList.size() > 0) {
                iv_preview_download = findViewById(R.id.iv_preview_download);
                iv_preview_download.setVisibility(View.VISIBLE);
                iv_preview_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = ListUtils.getSafeItem(picList, pager.getNowIndex() % picList.size());
                        if (!StringUtils.isEmpty(url)) {
                            downloadImage(url);
                        }
                    }
                });
            } else if (picUrls != null && picUrls.size() > 0) {
                iv_preview_download = findViewById(R.id.iv_preview_download);
                iv_preview_download.setVisibility(View.VISIBLE);
                iv_preview_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = ListUtils.getSafeItem(picUrls, pager.getNowIndex() % picUrls.size());
                        if (!StringUtils.isEmpty(url)) {
                            downloadImage(url);
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows a progress dialog and saves the file to a new path from FileUtils; both the error and
     * success callbacks hide the dialog and show a toast.
     */
    private void downloadImage(String imageUrl) {
        if (imageUrl == null || imageUrl.equals("")) {
            ToastUtil.showToast("下载失败");
        } else {
            showProgress();
            FileUtils.downloadFile(imageUrl, FileUtils.getNewImagePath(), new FileDownLoadListener() {
                @Override
                public void onError(@NonNull String errorInfo) {
                    Log.e(TAG, "onError: " + errorInfo);
                    hideProgress();
                    ToastUtil.showToast(errorInfo);
                }

                @Override
                public void onProgress(int progress, long total) {
                    Log.d(TAG, "onProgress() called with: progress = [" + progress + "], total = [" + total + "]");
                }

                @Override
                public void onSuccess(@NonNull String path) {
                    Log.d(TAG, "onSuccess() called with: path = [" + path + "]");
                    hideProgress();
                    ToastUtil.showToast("下载成功" + path);
                    // Asks the media scanner to index the saved file so it appears in the device
                    // gallery.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                }
            });
        }
    }

    /**
     * In EDIT_PREVIEW, refreshes the badge each time the pager scrolls, using the same modulo
     * mapping as the click handler.
     */
    private class PageScrolledListener implements ImageViewPager.onPageScrolledListener {

        @Override
        public void onPageScrolled(int position) {
            if (picList.size() > 0) {
                setTextView(tvEdit, position % picList.size());
            }else if(picUrls.size() > 0){
                setTextView(tvEdit, position % picUrls.size());
            }
        }
    }

    /**
     * Builds one page per request from whichever source mType and the lists select; pages are
     * added and removed directly on the container.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private long time = 0;

        @Override
        public int getCount() {
            // A single image gets exactly one page, so it cannot be swiped; any other size reports
            // Integer.MAX_VALUE to let paging wrap around endlessly.
            return previewSize == 1 ? previewSize : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so identity with that view
            // is the match.
            return view.equals(o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The ivPic view is cast to ZoomImageView below, so item_image must declare that
            // widget type.
            View view = View.inflate(PreviewPicturesActivity.this, R.layout.item_image, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.ivPic);
            final ImageView ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
            // Hidden by default; only the DELETE_PREVIEW branch shows it and wires a delete
            // handler.
            ivDelete.setVisibility(View.GONE);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            ((ZoomImageView) imageView).setZivClick(PreviewPicturesActivity.this);
            switch (mType) {
                case DELETE_PREVIEW:
                    // An in-memory crop bitmap is scaled to the screen directly; otherwise the
                    // remote image is loaded with the stored crop rectangle in its URL.
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    if (cropImageList != null) {
                        CropImageVO cropVo = ListUtils.getSafeItem(cropImageList, position % cropImageList.size());
                        if (cropVo != null) {
                            if (cropVo.getCropBitmap() != null) {
                                imageView.setImageBitmap(zoomBitmap(cropVo.getCropBitmap(), widthPixels, heightPixels));
                            } else {
                                ImageUtils.loadBabyImage(imageView, ImageUrlUtil.getCropedUrl(cropVo.getUrl(), (int) cropVo.getCropWidth(), (int) cropVo.getCropHeight(), (int) cropVo.getCropx(), (int) cropVo.getCropy(), null));

                            }
                            ((ZoomImageView) imageView).setPager(true);
                            ivDelete.setVisibility(View.VISIBLE);
                            // Receives the virtual position; the listener reduces it modulo the
                            // crop list size itself.
                            ivDelete.setOnClickListener(new DeleteOnClickListener( position));
                        }
                    }
                    break;
                default:
                    if (picList != null && picList.size() > 0) {
                        // Picasso decodes the local file to fit within 800x1500, then onSuccess
                        // rescales the result to the screen with zoomBitmap and enables
                        // pager-aware zooming.
                        Picasso.with(PreviewPicturesActivity.this)
                                .load(new File(picList.get(position % picList.size())))
                                .centerInside().resize(800, 1500)
                                .into(imageView, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        imageView.setImageBitmap(zoomBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap(), widthPixels, heightPixels));
                                        ((ZoomImageView) imageView).setPager(true);
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    }else if(picUrls.size() > 0 && ImageUtils.getLoader() != null){
                        // Remote URLs go through Universal Image Loader only when a loader exists;
                        // on completion the drawable the loader placed in the view is rescaled
                        // like the local case.
                        ImageUtils.getLoader().displayImage(picUrls.get(position % picUrls.size()), imageView, ImageUtils.getDisplayImageOptions(null), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                imageView.setImageBitmap(zoomBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap(), widthPixels, heightPixels));
                                ((ZoomImageView) imageView).setPager(true);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    }
                    break;
            }
            // Adds the page and returns it as the key that isViewFromObject compares against.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    @Override
    public void onSingleClick() {
        // A single tap behaves exactly like the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the caller always gets RESULT_OK with the
        // "changed" flag before the activity finishes.
        returnResult();
    }

    private void returnResult() {
        Intent intent =new Intent();
        intent.putExtra("changed", changed);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        isActivityAlive = false;
        super.onDestroy();
    }

    /**
     * Confirms with a dialog, removes the image from ReleaseService, notifies listeners and
     * rebuilds the pager, or closes the screen when nothing is left.
     */
    protected class DeleteOnClickListener implements View.OnClickListener {

        private int index = 0;

        public DeleteOnClickListener(int index) {
            // Stores the real list index; with 3 crops, virtual position 7 becomes 1.
            this.index = index % cropImageList.size();
        }

        @Override
        public void onClick(View view) {
            DialogUtils.showConfirmDialog("确定删除选中该图片?", PreviewPicturesActivity.this, new DialogCallBack() {
                @Override
                public void okCallback() {
                    rService.removeSelectedImage(index);
                    // Keeping previewSize in step makes getCount switch to a single fixed page
                    // once one image remains.
                    previewSize--;
                    changed = true;
                    // Notifies other screens through the shared handler under this key that an
                    // image was deleted.
                    twHandler.postCallback("evaluationactivityDeleteImage", null);
                    if (cropImageList.size() > 0) {
                        adapter.notifyDataSetChanged();
                        // Moves back one image so the pager lands on the neighbour of the removed
                        // one; deleting index 2 of 3 shows index 1, while index 0 stays at 0.
                        if(index > 0){
                            index --;
                        }
                        pager.setViewPagerAdapter(adapter, cropImageList.size());
                        pager.setNowIndex(index);
                    } else {
                        finish();
                    }
                }

                @Override
                public void cancelCallback() {

                }
            });
        }
    }

    /**
     * Scales uniformly by the smaller of the width and height ratios so the whole picture fits the
     * box while keeping its aspect; small images are enlarged too. For an 800x1500 bitmap on a
     * 1080x1920 screen, the ratios are 1.35 and 1.28, so the result is 1024x1920. A null bitmap is
     * returned as null.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // 创建操作图片用的matrix对象
            Matrix matrix = new Matrix();
            // 计算缩放比例
            float scaleWidth = (float) width / w;
            float scaleHeight = (float) height / h;

            // 设置缩放比例
            if (scaleWidth < scaleHeight) {
                matrix.postScale(scaleWidth, scaleWidth);
            } else {
                matrix.postScale(scaleHeight, scaleHeight);
            }

            // 建立新的bitmap，其内容是对原bitmap的缩放后的图
            Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,
                    true);
            bitmap = newbmp;
        }
        return bitmap;
    }

    /**
     * Shows the badge for the image at the real index: checked with its 1-based place in
     * tempSelectList, or unchecked and blank; with a selection of [a, c], image c shows "2".
     */
    protected void setTextView(TextView tv, int index) {
        String path = null;
        if(picList.size() > 0){
            path = picList.get(index);
        }else if(picUrls.size() > 0){
            path = picUrls.get(index);
        }
        if(path != null){
            if (tempSelectList.contains(path)) {
                tv.setBackgroundResource(R.drawable.icon_photo_thumb_check);
                tv.setText(String.valueOf(tempSelectList.indexOf(path) + 1));
            } else {
                tv.setBackgroundResource(R.drawable.icon_photo_thumb_uncheck);
                tv.setText("");
            }
        }
    }

    /**
     * Toggles the image at the real index in or out of tempSelectList; a newly added image goes to
     * the end, so its badge number equals the new list size.
     */
    protected void reSetTextView(TextView tv, int index) {
        String path = null;
        if(picList.size() > 0){
            path = picList.get(index);
        }else if(picUrls.size() > 0){
            path = picUrls.get(index);
        }
        if(path != null){
            if (tempSelectList.contains(path)) {
                tempSelectList.remove(picList.get(index));
                tv.setBackgroundResource(R.drawable.icon_photo_thumb_uncheck);
                tv.setText("");
            } else {
                tempSelectList.add(path);
                tv.setBackgroundResource(R.drawable.icon_photo_thumb_check);
                tv.setText(String.valueOf(tempSelectList.size()));
            }
            // 同步选择
            uiHandler.postCallback(BaseService.CHOOSE_PICS_EDIT, new SyncParam(path));
        }

    }
}
