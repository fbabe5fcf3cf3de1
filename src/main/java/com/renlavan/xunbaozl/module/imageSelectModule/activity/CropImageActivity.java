/*
 * Lets the user frame a crop over a zoomable image and turns that frame into crop coordinates for
 * the original picture. initUI builds the views and lays a CropImageBorder over the image.
 * initData then loads the CropImageVO at the intent's index from ReleaseService and sets the
 * starting ratio. Taps on the bottom bar change the ratio and re-centre the frame. The completion
 * menu item runs rightClick, which calls cropImage to post the result through TWHandler. It then
 * either finishes with RESULT_OK or uploads and waits for BaseService.UPLOAD_IMAGE_SUCCESS in
 * onSynCalled.
 */
package com.renlavan.xunbaozl.module.imageSelectModule.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.QiNiuToken;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.enu.CropScaleType;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.interfac.ListDialogCallBack;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.CropImageBorder;
import com.renlavan.xunbaozl.base.ui.ImageText;
import com.renlavan.twbase.ui.ZoomImageView;
import com.renlavan.xunbaozl.service.BaseService;

import java.util.ArrayList;
import java.util.List;

public class CropImageActivity extends ToolbarActivity implements ImageText.OnItemClickListener, ISynCallback{
    private RelativeLayout rl_image;
    private LinearLayout ll_bottom;
    private ZoomImageView zoomImage;
    private CropImageBorder cropBorder;
    private List<ImageText> imgTextList;
    /**
     * Id of the bottom item last chosen by a tap; -1 until the first tap, since initBottom
     * highlights an item without setting it.
     */
    private int currId = -1;
    /**
     * Height-to-width style ratio handed to cropBorder.setSize; 1.0, 0.75 and 4/3 are the three
     * preset values.
     */
    private double currScale = 1.0d;
    /**
     * 裁剪的图片vo
     */
    private CropImageVO cropImageVo;
    /**
     * True when the caller passed a positive cropScale, which fixes the ratio and makes rightClick
     * keep the CUSTOM scale type.
     */
    private boolean cropCustomScale;
    private boolean needUpload;
    private ReleaseService rService;
    /**
     * Position of the image being cropped in ReleaseService's selected crop list; cropImage and
     * the posted bundle both use it.
     */
    private int index;
    private Dialog dialog;
    
    /**
     * Opens the screen with a caller-chosen ratio; any positive cropScale switches the screen into
     * custom-ratio mode in initData.
     */
    public static void toThisActivity(Context context, double cropScale, boolean needUpload){
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("cropScale", cropScale);
        intent.putExtra("needUpload", needUpload);
        context.startActivity(intent);
    }
    
    /**
     * Opens the screen for the image at the given list position with upload turned off.
     */
    public static void toThisActivity(Context context, int index){
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("cropScale", 1);
        intent.putExtra("needUpload", false);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }
    
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_cropimage);
    }

    @Override
    public void initUI() {
        // The home button shows a cancel icon, because leaving this way posts no crop.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cancel);
        rService = serviceLocator.getInstance(ReleaseService.class);
        imgTextList = new ArrayList<ImageText>();
        
        rl_image = (RelativeLayout) findViewById(R.id.rl_image);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        zoomImage = (ZoomImageView) findViewById(R.id.zoom_view);
        initCropView();
    }
    
    /**
     * 初始化裁剪边框layout
     */
    private void initCropView(){
        // The border is added after the zoom view inside rl_image with MATCH_PARENT size, so it is
        // drawn over the whole image area.
        cropBorder = new CropImageBorder(this);
        RelativeLayout.LayoutParams ll_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_image.addView(cropBorder, ll_param);
    }

    @Override
    public void initData() {
        try {
            // Registered here so that onSynCalled receives the upload result that uploadCropImage
            // later triggers.
            uiHandler.registerCallback(this, BaseService.UPLOAD_IMAGE_SUCCESS);
            index = getIntent().getIntExtra("index", 0);
            // getSafeItem is used for the lookup; when it yields null, everything below is skipped
            // and the screen stays empty.
            cropImageVo = ListUtils.getSafeItem(rService.getSelectedCropImageList(), index);
            if(cropImageVo != null){
                String imagePath = cropImageVo.getOriginalImagePath();
                if(!StringUtils.isEmpty(imagePath)){
                    cropBorder.setImageView(zoomImage, imagePath);
                }
                // A positive ratio from the intent takes precedence and sets the scale type to
                // CUSTOM, so the switch below falls to default and hides the ratio bar.
                currScale = getIntent().getDoubleExtra("cropScale", -1);
                if(currScale > 0){
                    cropCustomScale = true;
                    needUpload = getIntent().getBooleanExtra("needUpload", false);
                    cropImageVo.setScaleType(CropScaleType.CUSTOM);
                }else {
                    currScale = 1.0d;
                }
                // NO_CROP and ONE_ONE both start on the 1:1 option. THREE_FOUR (0.75) and
                // FOUR_THREE (4/3) start on the options at positions 1 and 2.
                switch (cropImageVo.getScaleType()) {
                    case NO_CROP : initBottom(0);currScale = 1.0d;break;
                    case ONE_ONE : initBottom(0);currScale = 1.0d;break;
                    case THREE_FOUR : initBottom(1);currScale = 0.75d;break;
                    case FOUR_THREE : initBottom(2);currScale = 4/3d;break;
                    default : ll_bottom.setVisibility(View.GONE);break;
                }
                cropCenter(currScale);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    
    
    
    /**
     * 初始化底部比例选择栏
     */
    private void initBottom(int selectedIndex){
        // A negative index builds no bar at all; every call shown passes 0, 1 or 2.
        if(selectedIndex >= 0){
            // The four arrays are parallel. Position 3 is the preferences entry, which has no
            // drawable and opens a dialog instead of setting a ratio.
            int[] drawables = new int[] {R.drawable.iv_scale1_1_level, R.drawable.iv_scale3_4_level, R.drawable.iv_scale4_3_level, 0};
            String[] texts = new String[] {"1:1", "3:4", "4:3" , "偏好设置"};
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            for (int i = 0; i < drawables.length; i++) {
                ImageText itext = new ImageText(this);
                itext.setImage(drawables[i]);
                itext.setText(texts[i]);
                itext.setOnItemClickListener(this);
                // The view id equals the array position, and onItemClick switches on that id.
                itext.setId(i);
                imgTextList.add(itext);
                ll_bottom.addView(itext, ll);
                
            }
            ImageText imageText = ListUtils.getSafeItem(imgTextList, 3);
            if(imageText != null){
                imageText.setTextSize(12);
                imageText.setImageVisible(View.GONE);
            }
            // Passing the same value twice highlights just that item; the rest keep the look
            // ImageText gives them by default.
            setSelected(selectedIndex, selectedIndex);
        }
        
    }

    public void rightClick() {
        if(cropImageVo != null){
            if(cropCustomScale){
                cropImageVo.setScaleType(CropScaleType.CUSTOM);
            } else{
                // Maps the current ratio back to a scale type: 0.75 gives THREE_FOUR, 4/3 gives
                // FOUR_THREE, and exactly 1.0 gives ONE_ONE.
                if(currScale > 1){
                    cropImageVo.setScaleType(CropScaleType.FOUR_THREE);
                }else if(currScale < 1){
                    cropImageVo.setScaleType(CropScaleType.THREE_FOUR);
                }else{
                    cropImageVo.setScaleType(CropScaleType.ONE_ONE);
                }
            } 
        }

        try{
            cropImage();
        }catch(Exception e){
            e.printStackTrace();
            ToastUtil.showToast("裁剪失败，请调整裁剪范围");
            return;
        }
        if(needUpload){
            uploadCropImage();
        }else {
            setResult(RESULT_OK, null);
            finish();
        }
        
    }
    
    private void uploadCropImage() {
        // Temporary service data is flushed before the token request. The upload itself runs only
        // when a non-empty Qiniu token arrives, and it sends the item at position 0.
        rService.flushTempData();
        RenlaVanApi.qiniuToken(new AutoParserHttpResponseListener<QiNiuToken>(){

            @Override
            public void onSuccess(QiNiuToken qiniuToken) {
                if(qiniuToken != null && !StringUtils.isEmpty(qiniuToken.upToken)){
                    // The progress dialog is dismissed in onSynCalled when
                    // BaseService.UPLOAD_IMAGE_SUCCESS arrives.
                    getProgressDialog().show(true);
                    rService.uploadImg(qiniuToken.upToken, 0);
                }
                
            }
            
        });
    }

    /**
     * 裁剪图片
     */
    private void cropImage(){
        // The item is read again from the service list at the same index, and the crop values are
        // written onto that object.
        CropImageVO cropImageVo = ListUtils.getSafeItem(rService.getSelectedCropImageList(), index);
        if(cropImageVo != null){
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Android中这个属性是true，可以控制decode方法返回NULL
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(cropImageVo.getOriginalImagePath(), options);
            
            
            float cha = 1.0f;//image和zoomScale的差值
            RectF rectf = zoomImage.getMatrixRectF();
            // x and y are the frame's offset from the displayed image's top-left corner in screen
            // pixels. A negative value means the frame starts outside the image and is clamped to
            // 0 below.
            float x = cropBorder.getX() - rectf.left - cha;//获取左边框距离左边的值
            float y = cropBorder.getY()- rectf.top;//获取上边框距离上边的值
            int w = cropBorder.getW();//获取裁剪框的宽
            int h = cropBorder.getH();//获取裁剪框的高
            float scale = zoomImage.getScale();//获取缩放的比例
            Bitmap bitmap = ((BitmapDrawable)zoomImage.getDrawable()).getBitmap();//要裁剪的bitmap
            
            int originalX = options.outWidth;//原图的宽度
            int originalY = options.outHeight;//原图的高度
            
            // Shrinks the frame so it ends inside the displayed image. For example, with bitmap
            // width 1000 and scale 1.5 the image spans 1500; x=1000 and w=600 would reach 1600, so
            // w becomes 1500-1000-1=499.
            if(w + x > (bitmap.getWidth() * scale)){
                w = (int) (bitmap.getWidth() * scale - x - cha);
            }
            if(h + y > (bitmap.getHeight() * scale)){
                h = (int) (bitmap.getHeight() * scale - y - cha);
            }
            if(x < 0){
                x = 0;
            }
            if(y < 0){
                y = 0;
            }
            // Guards the divisions below. When it triggers, the method returns without posting
            // anything.
            if(w == 0 || scale == 0){
                return;
            }
            double xishu = 0;
            // The factor from frame pixels to original pixels is based on the image's shorter
            // side. For example, a 4000x3000 original with h=600 gives xishu=3000/600=5.
            if(originalX > originalY){
                xishu = (originalY + 0.0) / h;
            }else{
                xishu = (originalX + 0.0) / w;
            }
            double screenScale = xishu * zoomImage.getMinScale();
             
            // Dividing by the zoom scale converts screen offsets into bitmap pixels. For example,
            // x=150 at scale 2 gives newx=75.
            int newx = (int) (x / scale);
            int newy = (int) (y / scale);
            int neww = (int) (w / scale);
            int newh = (int) (h / scale);
            
            
            // The stored crop values are bitmap pixels multiplied by screenScale, while the width
            // and height below are the original's true dimensions.
            cropImageVo.setCropHeight(newh * screenScale);
            cropImageVo.setCropWidth(neww * screenScale);
            cropImageVo.setCropx(newx * screenScale);
            cropImageVo.setCropy(newy * screenScale);
            cropImageVo.setWidth(originalX);
            cropImageVo.setHeight(originalY);
            
            // Throws when the rectangle leaves the bitmap, and rightClick turns that into the
            // failure toast.
            Bitmap cropBitmap = Bitmap.createBitmap(bitmap, newx, newy, neww, newh);
            cropImageVo.setScreenScale((cropImageVo.getCropWidth() + 0.0)/zoomImage.getWidth());
            cropImageVo.setZoomScale(scale);
            cropImageVo.setInnerCropBitmap(cropBitmap);
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            bundle.putSerializable("CROPVO", cropImageVo);
            // The bundle carries the list position and the updated VO for whoever is registered
            // under this callback key.
            TWHandler.getInstance().postCallback("ImageMediaView_Crop_Imaeg", bundle);
        }
            
    }
    
    
    
    /**
     * 中心裁剪，并重新计算裁剪信息
     */
    private void cropCenter(double scale){
        // The frame is resized first so that getW and getH already reflect the new ratio when the
        // image re-fits and re-centres against it.
        cropBorder.setSize(scale);
        cropBorder.invalidate();
        zoomImage.checkCenterScale(cropBorder.getW(), cropBorder.getH());
        zoomImage.checkBorderAndCenterWhenScale();
        zoomImage.updateMatrix();
    }
    
    /**
     * 设置选中状态
     */
    public void setSelected(int i, int id){
        ImageText imgText = ListUtils.getSafeItem(imgTextList, i);
        if(imgText != null){
            // Highlights item i only when it matches the chosen id: orange with image level 2,
            // otherwise white with level 1.
            imgText.setTextColor(i == id ? R.color.orange_crop : R.color.white);
            imgText.setImageLevel(i == id ? 2 : 1);
        }
        
    }

    @Override
    public void onItemClick(View v) {
        int id = v.getId();
        // A repeated tap on the current ratio does nothing. currId is never set to 3, so the
        // preferences entry always reacts.
        if(currId == id){
            return;
        }
        if(id != 3){
            currId = id;
            // Only the three ratio items are recoloured; the preferences item keeps its own look.
            for (int i = 0; i < 3; i++) {
                setSelected(i,id);
            }
        }
        switch (id) {
            case 0 : currScale = 1.0; 
            cropCenter(currScale); 
            break;
            case 1 : currScale = 0.75; 
            cropCenter(currScale); 
            break;
            case 2 : currScale = 4/3D; 
            cropCenter(currScale); 
            break;
            case 3 : 
                // The list dialog is built on the first tap and kept; later taps call show on the
                // stored instance.
                if(dialog == null){
                    dialog = DialogUtils.showListDialog(new String[]{"最佳比例显示", "原图比例显示"}, this, new ListDialogCallBack(){

                        @Override
                        public void okCallback(int index) {
                            switch (index) {
                                // Stores the choice under IS_BEST_CROP in shared preferences:
                                // position 0 stores true, position 1 stores false.
                                case 0 : SharePerferenceHelper.saveBoolean("IS_BEST_CROP", true); ToastUtil.showToast("当前比例为:最佳比例"); break;
                                case 1 : SharePerferenceHelper.saveBoolean("IS_BEST_CROP", false); ToastUtil.showToast("当前比例为:原图比例"); break;
                            }
                        }

                        @Override
                        public void cancelCallback() {}
                    });
                }else {
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onSynCalled(int ulID, SyncParam sparam) {
        switch (ulID) {
            // Reached after an upload started by uploadCropImage; the screen closes without
            // setting a result.
            case BaseService.UPLOAD_IMAGE_SUCCESS:
                getProgressDialog().dismiss();
                finish();
                break;
        }
        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_complete, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The completion item is the only entry handled; every item still returns true, marking it
        // consumed.
        case R.id.action_complete:
            rightClick();
            break;

        default:
            break;
        }
        return true;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    
}
