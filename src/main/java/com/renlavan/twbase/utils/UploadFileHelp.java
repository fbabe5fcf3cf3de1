/*
 * Uploads a batch of local image files and reports the stored results to a caller. A public entry
 * point sets imageList and the mode, and the private uploadImage applies the mode's checks. If no
 * token is cached it first fetches one with UserApi.requestToken; otherwise uploadAll hands each
 * path to upload, which runs UploadManager.put on the logic handler. Each successful response is
 * parsed and kept in doneImage under its path, then onComplete reports progress to the
 * UploadCallBack. The token and doneImage stay in the instance across batches, so an already
 * stored path is reported again rather than re-sent.
 */
package com.renlavan.twbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.QiNiuToken;
import com.renlavan.twbase.bean.QiniuResponse;
import com.renlavan.twbase.dialog.ProgressTextDialog;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class UploadFileHelp {


    /**
     * Called during a transfer with the storage key generated for the file, the local path and the
     * SDK's percent value.
     */
    public interface UploadProgressCallBack{

        void onProgress(String upToken,String url,double percent);
    }

    /**
     * Called from onComplete after each finished file: imageSize is the total path count and
     * resourceList holds only the finished responses, so equal sizes mean the batch is done.
     */
    public interface UploadCallBack{

        void onProgress(int imageSize,ArrayList<QiniuResponse> resourceList,QiNiuToken token);

    }

    /**
     * Shown and dismissed only in foreground mode.
     */
    private ProgressTextDialog progressDialog;

    /**
     * Local paths of the current batch; each public upload call replaces the contents.
     */
    private ArrayList<String> imageList;

    /**
     * Parsed response per local path; nothing in this class removes entries.
     */
    private HashMap<String,QiniuResponse> doneImage;

    /**
     * Paths whose upload has been posted but has not completed, used to avoid queuing the same
     * path twice.
     */
    private ArrayList<String> inLoadingImage;

    private UploadProgressCallBack uploadProgressCallBack;

    /**
     * Fetched once and reused by every later batch on this instance.
     */
    private QiNiuToken token = null;

    private UploadCallBack uploadCallBack;

    /**
     * Background mode: requires Wi-Fi, shows no dialog and no failure toast.
     */
    private boolean inBack = false;

    /**
     * Read by the SDK cancellation signal; nothing here sets it back to false.
     */
    private boolean cancel = false;

    /**
     * Keeps a second token request from starting while one is pending.
     */
    private boolean isRequesting = false;

    public UploadFileHelp(Context context) {
        progressDialog = new ProgressTextDialog(context,R.style.TextProgressDialog);
        imageList = new ArrayList<>();
        doneImage = new HashMap<>();
        inLoadingImage = new ArrayList<>();
    }

    /**
     * Uploads the original image path of each CropImageVO.
     */
    public  void uploadImage(List<CropImageVO> mageList, UploadCallBack callBack, boolean isBack) {
        inBack = isBack;
        uploadCallBack = callBack;
        setImageList(mageList);
        uploadImage(callBack,isBack);
    }

    public  void uploadImageByPath(List<String> mageList, UploadCallBack callBack, boolean isBack) {
        inBack = isBack;
        uploadCallBack = callBack;
        imageList.clear();
        imageList.addAll(mageList);
        uploadImage(callBack,isBack);
    }

    /**
     * Reuses the callback from the previous call; if none was set, uploads still run but nobody is
     * notified.
     */
    public void reUploadImage(List<CropImageVO> mageList , boolean isBack){
        inBack = isBack;
        setImageList(mageList);
        uploadImage(uploadCallBack,isBack);
    }

    private void uploadImage(UploadCallBack callBack, boolean isBack){
        LogUtils.e("onProgress","uploadImage");
        // Background runs return silently without Wi-Fi; foreground runs return on an empty list,
        // otherwise show the dialog.
        if(isBack){
            if(!NetworkUtils.isWifiConnected()){
                return;
            }
        }else {
            if(imageList.size()==0){
                LogUtils.e("onProgress","imageList.size()");
                return;
            }
            progressDialog.show();
        }
        // Stored again because the token success handler re-enters this method with these fields.
        inBack = isBack;
        uploadCallBack = callBack;
        if(token==null){
            LogUtils.e("onProgress","tokenaaa:");
            requestToken(true);
        }else{
            LogUtils.e("onProgress","tokenbbbb");
            uploadAll();
        }
    }

    private void setImageList(List<CropImageVO> imageVOs) {
        imageList.clear();
        for (CropImageVO imageVO : imageVOs) {
            String path = imageVO.getOriginalImagePath();
            imageList.add(path);
        }

    }

    /**
     * 取消上传
     */
    public void cancelUpload(){

        cancel = true;
    }

    /**
     * Does nothing if a token exists or a request is in flight, so a call made while a request is
     * pending adds no second request.
     */
    private void requestToken(final boolean uploadOnSuccess){
        if(token==null && !isRequesting){
            isRequesting = true;
            LogUtils.e("onProgress","requestToken");
            UserApi.requestToken(new AutoParserHttpResponseListener<QiNiuToken>() {
                @Override
                public void onSuccess(QiNiuToken response) {
                    LogUtils.e("onProgress","onSuccess");
                    isRequesting = false;
                    token = response;
                    if(uploadOnSuccess){
                        // Re-enters the mode checks; with the token now set, the flow continues to
                        // uploadAll.
                        uploadImage(uploadCallBack,inBack);
                    }
                }

                @Override
                public void onFinal() {
                    LogUtils.e("onProgress","onFinal");
                    isRequesting = false;
                    // If onFinal runs with no token, a foreground upload stops here with the
                    // dialog closed and a retry toast.
                    if (token == null && uploadOnSuccess && !inBack) {
                        progressDialog.dismiss();
                        ToastUtil.showToast("网络堵了一下，请重试！");
                    }
                    super.onFinal();
                }
            });
        }
    }

    private void uploadAll(){
        LogUtils.e("onProgress","uploadAll");
        // If every path already has a response the result is reported at once; otherwise every
        // path goes through upload, which sorts out finished and in-flight ones.
        boolean isAllFinished = true;
        for(String url:imageList){
            if(!doneImage.containsKey(url)){
                isAllFinished = false;
            }
        }
        if(isAllFinished){
            onComplete();
        }else{
            LogUtils.e("onProgress","imageList:"+imageList.toString());
            for(final String imagePath:imageList){
                upload(imagePath);
            }
        }
    }

    private void upload(final String imagePath){
        LogUtils.e("onProgress","upload:"+imagePath);
        // A path with a stored response triggers a report instead of a new upload.
        if(doneImage.get(imagePath)!=null){
            onComplete();
        }else{
            LogUtils.e("onProgress","onComplete:"+imagePath);
            // skip images that are already being uploaded
            if(inLoadingImage.size()>0){
                for(String url:inLoadingImage){
                    if(url.equals(imagePath)){
                        return;
                    }
                }
            }
            LogUtils.e("onProgress","inLoadingImage:"+imagePath);
            // Marked before posting, so a repeated uploadAll before the worker runs does not queue
            // this path again.
            inLoadingImage.add(imagePath);
            HandlerUtils.getLogicHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("onProgress","token");
                    // Nothing is sent when the token carries no upToken.
                    if(!StringUtils.isEmpty(token.upToken)){
                        LogUtils.e("onProgress","getLogicHandler:"+imagePath);
                        // Each upload gets a fresh random storage key, independent of the file
                        // name.
                        String name= UUID.randomUUID().toString();
                        UploadManager uploadManager = new UploadManager();
                        uploadManager.put(imagePath,name, token.upToken,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        // Cleared on success and failure alike, so a later call
                                        // can post the path again.
                                        inLoadingImage.remove(imagePath);
                                        LogUtils.e("onProgress","response:"+info.toString());
                                        // A non-null JSON body counts as success; the parsed
                                        // response is stored under the local path before
                                        // reporting.
                                        if (response != null) {
                                            Gson gson = new Gson();
                                            QiniuResponse qiniuResponse = gson.fromJson(response.toString(),new TypeToken<QiniuResponse>(){
                                            }.getType());
                                            doneImage.put(imagePath,qiniuResponse);
                                            onComplete();
                                        } else {
                                            // On failure the path gets no response, so the next
                                            // call retries it; only foreground mode closes the
                                            // dialog and shows a toast.
                                            if (!inBack) {
                                                progressDialog.dismiss();
                                                ToastUtil.showToast("网络堵了一下，请重试！");
                                            }
                                        }
                                    }
                                }, new UploadOptions(null, null, false,
                                new UpProgressHandler() {
                                    @Override
                                    public void progress(String key, double percent) {
                                        // Progress is forwarded only when a progress callback has
                                        // been set.
                                        if(uploadProgressCallBack!=null){
                                            uploadProgressCallBack.onProgress(key,imagePath,percent);
                                            LogUtils.e("onProgress","progress:"+key+"==========="+percent);
                                        }
                                    }
                                }, new UpCancellationSignal() {
                                    @Override
                                    public boolean isCancelled() {
                                        // The SDK polls this to abort the transfer once
                                        // cancelUpload has run.
                                        return cancel;
                                    }
                                }));
                    }
                }
            });

        }
    }

    private void onComplete(){
        // Collects finished responses in imageList order; e.g. three paths with two done report
        // (3, [r1, r2], token) and leave the dialog open.
        boolean isDone = true;
        ArrayList<QiniuResponse> resources = new ArrayList<>();
        for(String url:imageList){
            if(doneImage.get(url)!=null){
                resources.add(doneImage.get(url));
            }else{
                isDone = false;
            }
        }
        if(isDone){
            progressDialog.dismiss();
        }
        if(uploadCallBack!=null){
            uploadCallBack.onProgress(imageList.size(), resources, token);
        }
    }


    /**
     * Decodes the file into a Bitmap and passes it to ImageUtils.analyseBitmap; a null or empty
     * path returns null.
     */
    private byte[] analyseImagePath(String imageURL) {
        byte[] dataOfJPEG = null;
        if (!StringUtils.isEmpty(imageURL)) {
            Bitmap bitmap = null;
            bitmap = BitmapFactory.decodeFile(imageURL);
            dataOfJPEG = ImageUtils.analyseBitmap(bitmap);
        }
        return dataOfJPEG;
    }


    public void setUploadProgressCallBack(UploadProgressCallBack uploadProgressCallBack) {
        this.uploadProgressCallBack = uploadProgressCallBack;
    }
}
