/*
 * Shows one image full screen and lets the user save it to the device. onCreate registers this
 * activity with the shared UIHandler for two message codes, starts loading the image from the url
 * extra, and wires the download icon. onSynCalled then receives both results: it scales the
 * preview bitmap to the stored screen size or saves a downloaded bitmap, and it closes the
 * progress dialog for either code. Horizontal flings are detected but only logged. The static
 * helpers build a local file path, write a PNG to external storage, and check whether that storage
 * is mounted.
 */
package com.renlavan.xunbaozl.module.otherModule.photoThree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.dialog.ProgressDialog;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.xunbaozl.common.CommonMessageCode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *图片放大预览界面 
 */
public class PreviewSinglePictureActivity extends Activity implements ISynCallback {

	private static final String TAG = "PreviewSinglePictureActivity";
	
	/*是否可用*/
	private boolean isActivityAlive = true;
	/**
	 * Zero until onCreate stores the screen size. A MESSAGE_PREVIEW callback uses these values to
	 * fit the bitmap.
	 */
	private int widthPixels = 0;
	private int heightPixels = 0;
			
	private ImageView iv_preview_download;
	private UIHandler uiHandler = null;
	
	protected void nextPicture() {
		Log.v(TAG, "next~~~~~");
	}

	protected void prePicture() {
		Log.v(TAG, "pre~~~~~");
	}

	private GestureDetector gestureDetector;
	
	private ImageView zoomView;
	
	private ProgressDialog progressDialog = null;
	
	public static void toThisActivity(Context context,Bitmap bitmap,String url){
		Intent intent = new Intent(context, PreviewSinglePictureActivity.class);
		intent.putExtra("smallPic", bitmap);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
	
	public static void toThisActivity(Context context,String imgUrl,String url){
		Intent intent = new Intent(context, PreviewSinglePictureActivity.class);
		intent.putExtra("smallPic", imgUrl);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.activity_picture_preview);
		
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setIsFirst(false);
		
		zoomView = (ImageView) findViewById(R.id.zoom_view);
		
		iv_preview_download = (ImageView) findViewById(R.id.iv_preview_download);
		
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		// MESSAGE_PREVIEW delivers the preview bitmap and MESSAGE_PREVIEW_DOWNLOAD the download
		// result, both through onSynCalled. Both are discharged in onDestroy.
		uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_PREVIEW);
		uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_PREVIEW_DOWNLOAD);
		// url is final so the download click listener below can capture it. A null or empty value
		// makes that click report failure.
		final String url  = getIntent().getStringExtra("url");
		DisplayMetrics metrics = DisplayUtils.getOutMetrics();
		// The screen size is stored before loading starts, so the MESSAGE_PREVIEW callback can fit the
		// bitmap to it.
		widthPixels = metrics.widthPixels;
		heightPixels = metrics.heightPixels;
		// The progress dialog is handed to the loader and later closed in onSynCalled when the
		// MESSAGE_PREVIEW result arrives.
		ImageUtils.loadPreviewImage(zoomView, url, this, null,null, progressDialog);
		
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				
				// Only the sign of the horizontal distance matters. A rightward fling calls
				// prePicture, a leftward one calls nextPicture, a zero distance calls neither, and
				// the fling is consumed in every case.
				float distance = e2.getX() - e1.getX();
				
				if (distance > 0) {
					
					prePicture();
				} else if (distance < 0) {
					
					nextPicture();
				}
				
				return true;
			}
			
			
			
		});  
		
		iv_preview_download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				downloadImage(url);
			}
		});
		
	}

	@Override
	public void onResume() {
		super.onResume(); 	
	}
	
	/**
	 * 下载图片
	 */
	private void downloadImage(String imageUrl) {
		if (imageUrl == null || imageUrl.equals("")) {
			ToastUtil.showToast("下载失败");
		} else {
			// The url is first passed through changeImageParam with an empty second argument. The
			// downloaded bitmap comes back later as MESSAGE_PREVIEW_DOWNLOAD.
			ImageUtils.downloadPreviewImage(StringUtils.changeImageParam(imageUrl,""),progressDialog);
		}
	}

	/**
	 * Frees the bitmap behind zoomView unless it is already recycled. The cast holds for a
	 * drawable set through setImageBitmap, which wraps the bitmap in a BitmapDrawable.
	 */
	public void recycle() {
		if (zoomView != null && zoomView.getDrawable() != null) {
			BitmapDrawable tempBD = (BitmapDrawable) zoomView.getDrawable();
			if (tempBD != null && tempBD.getBitmap() != null
					&& !tempBD.getBitmap().isRecycled()) {
				tempBD.getBitmap().recycle();
			}
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Touches on the activity go to the gesture detector, and its result becomes the return
		// value.
		return gestureDetector.onTouchEvent(event);
	}
	
	
	
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		if(bitmap == null){
			return null;
		}
		
		// 获得图片的宽高
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// The smaller ratio is used on both axes, so the whole image fits and keeps its aspect
		// ratio. For example, a 2000x1000 bitmap on a 1080x1920 screen gives 0.54 and 1.92, so it
		// is scaled by 0.54 to 1080x540. Smaller images are scaled up the same way.
		float scaleWidth = (float) width / w;
		float scaleHeight = (float) height / h;
		if(scaleWidth <scaleHeight){
			matrix.postScale(scaleWidth, scaleWidth);
		}else{
			matrix.postScale(scaleHeight, scaleHeight);
		}
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}
	
	    /**
	     * 构造本地路径
	     * @param imagePath
	     * @return
	     */
	    public static String getLocalPath(String imagePath) {
	        // A null path, or one without a slash, keeps temp.png. Otherwise the text after the
	        // last slash is used with every & and % removed, placed in the external storage root;
	        // for example "a/b/x%20y&z.png" gives "x20yz.png".
	        String filename = "temp.png";
	        if (imagePath != null) {
	            if (imagePath.contains("/")) {
	                filename = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
	            }
	            if (filename != null && filename.contains("&")) {
	                filename = filename.replaceAll("&", "");
	            }
	            if (filename != null && filename.contains("%")) {
	                filename = filename.replaceAll("%", "");
	            }
	        }
	        return Environment.getExternalStorageDirectory() + "/" + filename;
	    }

	    /** 
	     * 将图片保存到SDCard
	     * @param bitmap
	     * @param fullPath
	     */
	    public static void savePhotoToSDCard(Bitmap bitmap, String fullPath) {

	            // When storage is not mounted, nothing is written and nothing is reported.
	            if (checkSDCardAvailable()) {

	            	File file = new File(fullPath);  
	            	// getParentFile() is dereferenced, so fullPath must contain a parent
	            	// directory.
	            	if(!file.getParentFile().exists()){  
	            		file.getParentFile().mkdirs();  
            	      }  

	                FileOutputStream fos = null;
	                try {
	                    fos = new FileOutputStream(file);
	                    // Bitmap.CompressFormat.PNG 无损压缩
	                    if (null != bitmap && bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
	                        fos.flush();
	                    }
	                } catch (FileNotFoundException e) {
	                    // On an exception the file is deleted, and the stream is still closed in
	                    // the finally block.
	                    file.delete();
	                    e.printStackTrace();
	                } catch (IOException e) {
	                    file.delete();
	                    e.printStackTrace();
	                } finally {
	                    if (fos != null) {
	                        try {
	                            fos.close();
	                        } catch (IOException e) {
	                            e.printStackTrace();
	                        }
	                    }
	                }
	            }
	    }

	    
	    /**
	     * 判断SDCard是否可用
	     *
	     * @return
	     */
	    public static boolean checkSDCardAvailable() {
	        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	    }

	
	
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		switch (ulID){
		case CommonMessageCode.MESSAGE_PREVIEW_DOWNLOAD:{
			
			// flag is read as an Integer. 1 saves the bitmap and shows its path, 0 reports
			// failure, and any other value only closes the dialog.
			int isSuccess = (Integer) param.flag;
			switch (isSuccess) {
			case 1: //成功
				if (param.data != null && isActivityAlive) {
					String path = FileUtils.saveImageToXunbaozl(this, (Bitmap) param.data);
					ToastUtil.showToast("下载成功" + path);
				}
				break;
			case 0:
				ToastUtil.showToast("下载失败");
				break;

			default:
				break;
			}
			// The progress dialog closes for every flag value, including unknown ones.
			progressDialog.dismiss();
			break;
			}
		case CommonMessageCode.MESSAGE_PREVIEW:{
			
			Bitmap bitmap = (Bitmap) param.data;
			zoomView.setImageBitmap(zoomBitmap(bitmap, widthPixels, heightPixels));
			// MATRIX draws the bitmap unscaled from the top-left corner, so the size of the
			// zoomBitmap result is the size shown.
			zoomView.setScaleType(ImageView.ScaleType.MATRIX);
			
			/*
			 * 关闭对话框 
			 */
			progressDialog.dismiss();
			break;
			}
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The flag is cleared here, so a MESSAGE_PREVIEW_DOWNLOAD result that still arrives does not
		// save the image.
		isActivityAlive = false;
		if (uiHandler != null) {
			
			uiHandler.dischargeCallback(CommonMessageCode.MESSAGE_PREVIEW);
			uiHandler.dischargeCallback(CommonMessageCode.MESSAGE_PREVIEW_DOWNLOAD);
		}
		
	}
		
	
}
