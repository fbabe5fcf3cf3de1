/*
 * Uploads a single video file to Qiniu storage through one shared UploadManager that records
 * progress to files, so interrupted transfers can resume. upload stores the path, clears the
 * cancel flag, assigns a new key and requests a token. A successful token reply calls startUpload,
 * which runs the transfer. Progress, completion and cancellation go to the single registered
 * UploadVideoListener. Because the instance is shared and holds only one current path and token, a
 * new upload call replaces the target of any pending token reply.
 */
package com.renlavan.twbase.helper;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.renlavan.twbase.bean.QiNiuToken;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 上传视频workHelper
 */
public class UploadVideoHelper {

    private static final String TAG = "QuPaiUtils";

    /**
     * Created lazily on first getInstance call and then reused.
     */
    private static UploadVideoHelper sHelper;

    private UploadManager mUploadManager;
    /**
     * Maps each video path to the storage key used for it.
     */
    private Map<String, String> keyMap = new HashMap<>();

    /**
     * Volatile because cancel() writes it and the cancellation signal reads it, possibly on
     * another thread. Each new upload clears it.
     */
    private volatile boolean cancelled = false;//是否取消

    private String mToken;
    private String mVideoPath;

    private UploadVideoListener mListener;

    public static UploadVideoHelper getInstance() {
        if (sHelper == null) {
            sHelper = new UploadVideoHelper();
        }
        return sHelper;
    }

    private UploadVideoHelper() {
        Recorder recorder = null;
        try {
            // If the recorder directory cannot be opened, the error is printed and recorder stays
            // null.
            recorder = new FileRecorder(FileUtils.getRecorderPath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        KeyGenerator keyGen = new KeyGenerator() {
            public String gen(String key, File file) {
                // The resume-record name joins the upload key and the reversed absolute path. Each
                // upload call picks a new UUID key, so each call gets its own resume record.
                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        };
        mUploadManager = new UploadManager(recorder, keyGen);
    }

    /**
     * 上传视频
     *
     * @param videoPath 视频地址
     */
    public void upload(String videoPath) {
        upload(videoPath, null);
    }

    /**
     * Each call clears the cancel flag and overwrites the path's key with a new UUID, then waits
     * for a token before sending anything.
     */
    public void upload(String videoPath, String token) {
        if (StringUtils.isEmpty(videoPath)) {
            LogUtils.d(TAG, "videoPath is null");
            return;
        }
        LogUtils.d(TAG, "videoPath:" + videoPath);
        mVideoPath = videoPath;
        cancelled = false;
        // 保存唯一key
        keyMap.put(mVideoPath, UUID.randomUUID().toString());
        requestToken();
    }

    private void startUpload() {
        // Both a path and a token are needed, and without either the call only logs an error.
        if (StringUtils.isEmpty(mVideoPath) || StringUtils.isEmpty(mToken)) {
            LogUtils.e(TAG, "startUpload error.");
            return;
        }
        String key;
        // Reuses the key that upload stored for this path, and creates one only if none exists.
        if (keyMap.containsKey(mVideoPath)) {
            key = keyMap.get(mVideoPath);
        } else {
            key = UUID.randomUUID().toString();
            keyMap.put(mVideoPath, key);
        }
        // 调用put方法上传
        mUploadManager.put(mVideoPath,
                key,
                mToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        LogUtils.i(TAG, key + ",\r\n " + info + ",\r\n " + res);
                        if (mListener != null) {
                            mListener.onComplete(key, info, res);
                        }
                    }
                }, new UploadOptions(null, null,
                        false, new UpProgressHandler() {
                    @Override
                    public void progress(String s, double v) {
                        LogUtils.d(TAG, s + ",\r\n" + v);
                        if (mListener != null) {
                            mListener.onProgress(s, v);
                        }
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // onCancel runs on every check that finds the flag set, so a listener may
                        // receive it more than once.
                        if (cancelled) {
                            if (mListener != null) {
                                mListener.onCancel();
                            }
                        }
                        return cancelled;
                    }
                }));
    }

    private void requestToken() {
        LogUtils.d(TAG, "requestToken()");
        // 请求上传token
        RenlaVanApi.qiniuToken(new AutoParserHttpResponseListener<QiNiuToken>() {
            @Override
            public void onSuccess(QiNiuToken qiNiuToken) {
                LogUtils.d(TAG, "requestToken() onSuccess.");
                // Only a reply with a non-empty upToken starts the transfer. A failed or empty
                // reply ends the attempt without calling the listener.
                if (qiNiuToken != null && !StringUtils.isEmpty(qiNiuToken.upToken)) {
                    mToken = qiNiuToken.upToken;
                    startUpload();
                }
            }
        });
    }

    /**
     * 取消上传
     */
    public void cancel() {
        // Takes effect at the uploader's next cancellation check, and the next upload call clears
        // it.
        cancelled = true;
    }

    public void setListener(UploadVideoListener listener) {
        mListener = listener;
    }

    public interface UploadVideoListener {
        void onProgress(String key, double percent);

        void onComplete(String key, ResponseInfo info, JSONObject response);

        void onCancel();
    }
}
