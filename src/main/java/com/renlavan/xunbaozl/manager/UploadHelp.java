/*
 * Uploads a list of local images to Qiniu storage and reports progress to a callback. An upload
 * token is fetched once, prefetched in the constructor and requested again on demand. After that,
 * each image path is decoded, encoded to bytes and put under a random UUID key. Finished responses
 * are cached per path in doneImage and in-flight paths in inLoadingImage, so repeated uploads skip
 * completed images. Foreground uploads open a progress dialog; background uploads run only on
 * Wi-Fi, never open the dialog and skip failure toasts.
 */
package com.renlavan.xunbaozl.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.dialog.ProgressTextDialog;
import com.renlavan.xunbaozl.base.model.CropImageVO;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.NetworkUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.bean.QiNiuToken;
import com.renlavan.xunbaozl.bean.QiniuResponse;
import com.renlavan.xunbaozl.common.HandlerUtils;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.utils.UserApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class UploadHelp {
    /**
     * Stays null until the token request succeeds, and uploads do not start while it is null.
     */
    private QiNiuToken token = null;
    /**
     * Maps each path to its Qiniu response. The map is never cleared, so a path uploaded once is
     * reused by later lists on this instance.
     */
    private HashMap<String, QiniuResponse> doneImage;
    /**
     * Paths whose upload is in flight, used so the same path is not started twice.
     */
    private ArrayList<String> inLoadingImage;
    private boolean inBack = false;
    private ProgressTextDialog progressDialog;
    private ArrayList<String> imageList;
    private UploadCallBack uploadCallBack;
    /**
     * Polled by each upload's cancellation signal; once set, it stays set for this instance.
     */
    private boolean cancel = false;
    /**
     * Prevents overlapping token requests; it is cleared on success and in onFinal.
     */
    private boolean isRequesting = false;
    
    public interface UploadCallBack{
        /**
         * max is the size of the current list; qiniuResponse holds only the finished images, in
         * list order.
         */
        public void onProgress(int max,ArrayList<QiniuResponse> qiniuResponse,QiNiuToken qiNiuToken);
    }
    
    public UploadHelp(Context ctx){
        progressDialog=new ProgressTextDialog(ctx,R.style.TextProgressDialog);
        
        imageList=new ArrayList<String>();
        doneImage=new HashMap<String, QiniuResponse>();
        inLoadingImage=new ArrayList<String>();
        // Prefetches the token without uploading, so a later upload can start at once.
        requestToken(false);
    }

    public void uploadImage(List<CropImageVO> imageList, UploadCallBack callBack,boolean fromBackGround) {
        this.inBack = fromBackGround;
        uploadCallBack=callBack;
        
        setImageList(imageList);
        
        uploadImage(uploadCallBack, fromBackGround);
    }
    
    /**
     * Reuses the callback from the last uploadImage call; before any such call it is null, and
     * progress is not reported.
     */
    public void reUploadImage(List<CropImageVO> imageList,boolean fromBackGround){
        this.inBack = fromBackGround;

        setImageList(imageList);
        
        uploadImage(uploadCallBack, fromBackGround);
    }

    /**
     * Background uploads are dropped without Wi-Fi. Foreground uploads need at least one image and
     * open the dialog at the first step, e.g. three images show 正在上传中(1/3).
     */
    private void uploadImage(UploadCallBack callBack, boolean fromBackGround) {
        if (fromBackGround) {
            if (!NetworkUtils.isWifiConnected()) {
                return;
            }
        } else {
            if (imageList.size() == 0) {
                ToastUtil.showToast("请至少选择一张图片");
                return;
            } else {
                progressDialog.show();
                progressDialog.setText("正在上传中(" + 1 + "/" + imageList.size() + ")");
            }
        }

        this.inBack = fromBackGround;
        uploadCallBack = callBack;

        // When requestToken(true) issues the request, its success handler re-enters this method
        // with the stored callback and mode.
        if (token == null) {
            requestToken(true);
        } else {
            uploadAll();
        }
    }

    private void setImageList(List<CropImageVO> imageList) {
        this.imageList.clear();
        // Only each item's original image path is kept, and it replaces the previous list.
        for(final CropImageVO item :imageList){
            String path = item.getOriginalImagePath();
            this.imageList.add(path);
        }
    }
    
    public void cancelUpload(){
        cancel = true;
    }
    
    private void requestToken(final boolean upload){
        if(token == null && !isRequesting){
            isRequesting = true;
            UserApi.requestToken(new AutoParserHttpResponseListener<QiNiuToken>() {
                @Override
                public void onSuccess(QiNiuToken data) {
                    isRequesting = false;
                    token=data;
                    // The upload argument decides whether this success continues into uploading,
                    // using the mode saved in inBack.
                    if(upload) uploadImage(uploadCallBack,inBack);
                }
                
                @Override
                public void onFinal() {
                    // Also cleared here, so the guard can lift on paths where onSuccess does not
                    // run.
                    isRequesting = false;
                    super.onFinal();
                }
            });
        }
    }
    
    private void uploadAll(){
        // When at least one listed path already has a response, no uploads start; onComplete
        // reports the current progress instead.
        boolean exit = false;
        for(String path : imageList){
            if(doneImage.get(path) != null){
                exit = true;
            }
        }
        if(exit){
            onComplete();
        }else{
            for(final String path :imageList){
                upload(path);
            }
        }
    }
    
    private void upload(final String imagePath){
        // An already uploaded path only reports progress.
        if(doneImage.get(imagePath)!=null) {
            // share the same image
            onComplete();
            return;
        }
        
        // A path already in flight is not started again; its own completion will report.
        if(inLoadingImage.size()>0){
            for(String path : inLoadingImage) {
                if(path.equals(imagePath)){
                    return;
                }
            }
        }
        
        inLoadingImage.add(imagePath);
        
        // The token is read inside this task; uploadAll is reached only once the token is
        // non-null. An empty upToken uploads nothing.
        HandlerUtils.getLogicHandler().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(token.upToken)) {
                    // A random UUID is the storage key, so each upload gets a new object name.
                    final String key = UUID.randomUUID().toString();
                    UploadManager uploadManager = new UploadManager();
                    byte[] buff = analyseImagePath(imagePath);
                    uploadManager.put(buff, key, token.upToken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // The path is removed whatever the outcome, so it can be started
                            // again.
                            inLoadingImage.remove(imagePath);
                    
                            // A null response counts as a failure. Foreground uploads close the
                            // dialog and toast, background ones stay silent, and the path is not
                            // recorded.
                            if(response==null){
                                if(!inBack){
                                    progressDialog.dismiss();
                                    ToastUtil.showToast("网络堵了一下，请重试！");
                                }
                            }else{
                                QiniuResponse qiniuResponse = new Gson().fromJson(response.toString(), new TypeToken<QiniuResponse>(){}.getType());
                                doneImage.put(imagePath, qiniuResponse);
                                onComplete();
                            }
                        }
                    },new UploadOptions(null,null,false,null,new UpCancellationSignal(){
                    
                        @Override
                        public boolean isCancelled() {
                            return cancel;
                        }
                    }));
                }
            }
        });
    }
    
    /**
     * Collects responses for the current list in order and updates the dialog. For example, with 3
     * paths of which 2 are done, it shows 2/3 and passes max 3 with 2 responses. The dialog closes
     * only when every path is done, and the callback is notified on each call.
     */
    private void onComplete(){
        boolean allDone = true;
        ArrayList<QiniuResponse> responseList = new ArrayList<QiniuResponse>();
        for(String path : imageList){
            if(doneImage.get(path)!=null){
                responseList.add(doneImage.get(path));
            }else{
                allDone = false;
            }
        }
        int count =  responseList.size();
        progressDialog.setText("正在上传中("+count+"/"+imageList.size()+")");
        if(allDone){
            progressDialog.dismiss();
        }
        if(uploadCallBack!=null) {
            uploadCallBack.onProgress(imageList.size(),responseList,token);
        }
    }
    
    /**
     * Decodes the file to a Bitmap and hands it to ImageUtils for byte encoding; an empty path
     * yields null.
     */
    private byte[] analyseImagePath(String originalImagePath) {
        byte[]  result= null;
        if(!StringUtils.isEmpty(originalImagePath)){
            Bitmap bitmap = BitmapFactory.decodeFile(originalImagePath);
            result = ImageUtils.analyseBitmap(bitmap);
        }
        return result;
    }
}
