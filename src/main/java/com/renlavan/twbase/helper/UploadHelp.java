/*
 * Uploads a batch of local images to Qiniu storage, showing a progress dialog unless the upload
 * runs in the background. A public entry point fills imageList with file paths. The private
 * uploadImage then either fetches an upload token first or goes straight to uploadAll, which calls
 * upload for each path. Each upload posts its work to the logic handler, stores the server reply
 * in doneImage, and calls onComplete. onComplete reports the replies gathered so far to the
 * UploadCallBack. doneImage and the token stay on the instance, so a later call with the same
 * paths reports those images as done instead of sending them again.
 */
package com.renlavan.twbase.helper;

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
import com.renlavan.twbase.utils.HandlerUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 上传帮助类
 * 使用uploadImage上传图片，上传成功之后onProgress会调用
 * 方法参数：(图片，回调接口，是否是后台上传)
 */
public class UploadHelp {
    /**
     * Paths of the current batch, and the order that results are reported in.
     */
    private  ArrayList<String> imageList;
    //正在上传中的图片
    private ArrayList<String> inLoadingImage;
    /**
     * Maps a local path to the parsed server reply, and only paths listed here count as uploaded.
     */
    private HashMap<String, QiniuResponse> doneImage;
    private QiNiuToken token = null;
    private UploadCallBack uploadCallBack;
    private UploadProgressCallBack uploadProgressCallBack;
    private boolean inBack = false;
    private boolean cancel = false;
    /**
     * Set while a token request is in flight, so a second call cannot start a parallel request.
     */
    private boolean isRequesting = false;
    private ProgressTextDialog progressDialog;

    /**
     * 在onCreat调用传当前上下文
     * @param context
     */
    public UploadHelp(Context context) {
        progressDialog = new ProgressTextDialog(context, R.style.TextProgressDialog);
        imageList = new ArrayList<>();
        doneImage = new HashMap<>();
        inLoadingImage = new ArrayList<>();
    }

    /**
     * 上传图片
     * @param imgs
     * @param callBack
     */
    public  void uploadImage(List<CropImageVO> imgs, UploadCallBack callBack, boolean inback) {
        // The callback is stored here because the token-success path re-enters uploadImage with
        // the stored fields, not with these arguments.
        this.inBack = inback;
        this.uploadCallBack = callBack;
        setImageList(imgs);
        uploadImage(callBack, inback);
    }

    /**
     * 直接通过本地路径上传
     * @param imgs
     * @param callBack
     * @param inback
     */
    public void uploadImageByPath(List<String> imgs, UploadCallBack callBack, boolean inback) {
        this.inBack = inback;
        this.uploadCallBack = callBack;
        imageList.clear();
        imageList.addAll(imgs);
        uploadImage(callBack, inback);
    }

    /**
     * 重新上传失败的图片
     * @param imgs
     */
    public void reUploadImage(List<CropImageVO> imgs, boolean inback) {
        // Keeps the callback from the earlier upload call, and images already in doneImage are not
        // sent again.
        this.inBack = inback;
        setImageList(imgs);
        uploadImage(uploadCallBack, inback);
    }

    private void uploadImage(UploadCallBack callBack, boolean inback) {
        LogUtils.e("onProgress", "uploadImage");
        // A background upload needs Wi-Fi and shows no dialog. A foreground upload needs at least
        // one image and opens the dialog at 1 of N.
        if (inback) {
            if (!NetworkUtils.isWifiConnected()) {
                return;
            }
        } else {
            if (imageList.size() == 0) {
                LogUtils.e("onProgress", "imageList.size()");
                return;
            }
            progressDialog.show();
            progressDialog.setText("正在上传中(1/" + imageList.size() + ")");
        }
        this.inBack = inback;
        this.uploadCallBack = callBack;
        // Without a token, the upload resumes from requestToken's onSuccess once a token arrives.
        if (token == null) {
            LogUtils.e("onProgress", "tokenaaa:" );
            requestToken(true);
        } else {
            LogUtils.e("onProgress", "tokenbbbb:" + token);
            uploadAll();
        }
    }

    private void setImageList(List<CropImageVO> imgs) {
        imageList.clear();
        for (CropImageVO image : imgs) {
            String imagePath = image.getOriginalImagePath();
            imageList.add(imagePath);
        }
    }

    public void cancelUpload(){
        cancel = true;
    }

    //获取七牛上传TOken
    private void requestToken(final boolean isUpload) {
        // A token is fetched at most once per instance and then reused for every later upload.
        if (token != null || isRequesting) {//已经获取过或者正在获取
            return;
        }
        isRequesting = true;
        LogUtils.e("onProgress", "requestToken");
        UserApi.requestToken(new AutoParserHttpResponseListener<QiNiuToken>() {
            @Override
            public void onSuccess(QiNiuToken token) {
                LogUtils.e("onProgress", "onSuccess");
                LogUtils.e("onProgress", "token：" + token.toString());
                isRequesting = false;
                UploadHelp.this.token = token;
                if (isUpload) {
                    uploadImage(uploadCallBack, inBack);
                }
            }

            @Override
            public void onFinal() {
                LogUtils.e("onProgress", "onFinal");
                isRequesting = false;
                // If the request ended without a token, a foreground upload closes the dialog and
                // shows a retry message. A background upload stays silent.
                if (isUpload && UploadHelp.this.token == null && !inBack) {
                    progressDialog.dismiss();
                    ToastUtil.showToast("网络堵了一下，请重试！");
                }
                super.onFinal();
            }
        });
    }

    /**
     * When every path is already in doneImage, results are reported at once. Otherwise upload is
     * called for every path, and it handles the finished ones itself.
     */
    private void uploadAll() {
        LogUtils.e("onProgress", "uploadAll");
        boolean isComplete = true;
        for (String imagePath : imageList) {
            if (doneImage.containsKey(imagePath)) {
                continue;
            }
            isComplete = false;
        }
        if (isComplete) {
            onComplete();
        } else {
            LogUtils.e("onProgress", "imageList:" + imageList.toString());
            for (String imagePath : imageList) {
                upload(imagePath);
            }
        }
    }

    private void upload(String imagePath) {
        LogUtils.e("onProgress", "upload:" + imagePath);
        // An image that is already done triggers a fresh progress report instead of a second
        // upload.
        if (doneImage.get(imagePath) != null) {
            onComplete();
            return;
        }
        LogUtils.e("onProgress", "onComplete:" + imagePath);
        //判断该图是否已经在上传队列中
        if (inLoadingImage.size() > 0) {
            for (String s : inLoadingImage) {
                if (s.equals(imagePath)) {
                    return;
                }
            }
        }
        LogUtils.e("onProgress", "inLoadingImage:" + imagePath);
        inLoadingImage.add(imagePath);
        final String finalImagePath = imagePath;
        // Decoding the file and starting the transfer run as a task on the logic handler from
        // HandlerUtils.
        HandlerUtils.getLogicHandler().post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("onProgress", "token:" + token.upToken);
                if (StringUtils.isEmpty(token.upToken)) {
                    return;
                }

                LogUtils.e("onProgress", "getLogicHandler:" + finalImagePath);
                // Each attempt stores the file under a new random UUID key, so a retry creates a
                // new object rather than overwriting the previous one.
                final String key = UUID.randomUUID().toString();
                UploadManager uploadManager = new UploadManager();
                byte[] buff = analyseImagePath(finalImagePath);
                uploadManager.put(buff, key, token.upToken, new UpCompletionHandler(){
                    @Override
                    public void complete(String key, ResponseInfo response, JSONObject jsonObject) {
                        // The path is taken off the in-flight list on every completion, so a
                        // failed image can be sent again by a later call.
                        inLoadingImage.remove(finalImagePath);
                        LogUtils.e("onProgress", "response:" + response);
                        if (response != null && response.isOK() && uploadProgressCallBack != null) {
                            uploadProgressCallBack.onProgress(key, finalImagePath, 1);
                        }
                        if (response != null && response.isOK() && uploadCallBack != null && uploadCallBack instanceof UploadDetailCallBack) {
                            ((UploadDetailCallBack) uploadCallBack).onImageUploadSuccess(imageList.size(), imageList.indexOf(finalImagePath), key, finalImagePath);
                        }
                        // A non-empty error string counts as a failure and the image is not
                        // recorded. Otherwise the reply JSON is parsed into a QiniuResponse and
                        // the batch progress is reported.
                        if (!StringUtils.isEmpty(response.error)) {
                            if (!inBack) {
                                progressDialog.dismiss();
                                ToastUtil.showToast("网络堵了一下，请重试！");
                            }
                        } else {
                            Gson gson = new Gson();
                            QiniuResponse result = gson.fromJson(jsonObject.toString(), new TypeToken<QiniuResponse>(){}.getType());
                            doneImage.put(finalImagePath, result);
                            onComplete();
                        }
                    }
                },new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {
                                if (uploadProgressCallBack != null) {
                                    uploadProgressCallBack.onProgress(key, finalImagePath, percent);
                                    LogUtils.e("onProgress", "progress:" + key + "===========" + percent);
                                }
                            }
                        }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return cancel;
                    }
                }));
            }
        });
    }

    /**
     * Collects the replies for done paths in imageList order and updates the dialog text with the
     * done count. The dialog closes only when every path is done. The callback runs on every call,
     * even for a partial batch. Example: with 3 images and 2 done, the dialog reads 2/3 and
     * onProgress receives total 3 and a list of 2. The caller can tell the batch is finished when
     * the list size equals total.
     */
    private void onComplete() {
        boolean isComplete = true;
        ArrayList<QiniuResponse> result = new ArrayList<>();
        for (String path : imageList) {
            if (doneImage.get(path) != null) {
                result.add(doneImage.get(path));
                if (uploadProgressCallBack != null) {
                    uploadProgressCallBack.onProgress(doneImage.get(path).key, path, 1);
                }
                continue;
            }
            isComplete = false;
        }
        int size = result.size();
        progressDialog.setText("正在上传中(" + size + "/" + imageList.size() + ")");
        if (isComplete) {
            progressDialog.dismiss();
        }
        if (uploadCallBack != null) {
            uploadCallBack.onProgress(imageList.size(), result, token);
        }
    }

    /**
     * Returns null for an empty path. Otherwise it decodes the file to a Bitmap and converts it to
     * bytes with ImageUtils.analyseBitmap.
     */
    private byte[] analyseImagePath(String originalImagePath) {
        byte[] buff = null;
        if (!StringUtils.isEmpty(originalImagePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(originalImagePath);
            buff = ImageUtils.analyseBitmap(bitmap);
        }
        return buff;
    }

    /**
     * 上传进度回调
     */
    public interface UploadProgressCallBack {
        public void onProgress(String key, String imagePath, double percent);
    }

    /**
     * 上传成功回调
     */
    public interface UploadDetailCallBack extends UploadCallBack{
        /**
         * Called once for each image that succeeds, with the batch size and the image's index in
         * imageList.
         */
        public void onImageUploadSuccess(int total, int current, String key, String imagePath);
    }

    /**
     * 上传成功回调
     */
    public interface UploadCallBack {
        public void onProgress(int total, ArrayList<QiniuResponse> list, QiNiuToken token);
    }

    public void setUploadProgressCallBack(UploadProgressCallBack callBack) {
        this.uploadProgressCallBack = callBack;
    }
}
