/*
 * Drives an add-image slot in which an add button and an image view share one click handler that
 * forwards to an AuctionAddImageListener. On construction it requests an upload token in the
 * background. Once an image path is set and the token has arrived, uploadImage sends the file
 * under a random key through the Qiniu UploadManager and stores the key the response reports.
 * Upload results go to an OnUploadListener.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.view.View;
import android.widget.ImageView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.renlavan.twbase.bean.QiniuResponse;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionAddImage implements View.OnClickListener {

    /**
     * Holds the key that the upload response reports after a successful upload. initWith and
     * setQiniuKey can also set it directly.
     */
    private String qiniuKey;

    private String tempfile;

    private String qiniuTokenString;

    private ImageView iv_add;

    private ImageView iv_image;

    private OnUploadListener onUploadListener;

    private AuctionAddImageListener auctionAddImageListener;

    public String getQiniuKey() {
        return qiniuKey;
    }

    public void setQiniuKey(String qiniuKey) {
        this.qiniuKey = qiniuKey;
    }

    public String getTempPath() {
        return tempfile;
    }

    public String getQiniuTokenString() {
        return qiniuTokenString;
    }

    public void initWith(String filePath, String upToken) {
        this.qiniuKey = upToken;
        tempfile = filePath;
        // A null path leaves the add button showing and loads nothing.
        if (tempfile != null) {
            iv_add.setVisibility(View.GONE);
            ImageUtils.loadBabyImage(iv_image, "file://" + tempfile);
        }

    }

    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    public AuctionAddImage(View view) {
        if (view != null) {
            iv_add = (ImageView) view.findViewById(R.id.iv_add);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            iv_add.setOnClickListener(this);
            iv_image.setOnClickListener(this);

            // The token arrives asynchronously. Until onSuccess runs, qiniuTokenString stays null
            // and checkImage returns false. A malformed reply only prints the stack trace and
            // leaves the token null.
            RenlaVanApi.requestQiNiu(new DefaultHttpResponseHandler() {

                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject json = new JSONObject(data);
                        qiniuTokenString = json.getString("upToken");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        if (auctionAddImageListener != null) {
            auctionAddImageListener.addImageClick();
        }

    }

    public void setImage(String path) {
        tempfile = path;
        iv_add.setVisibility(View.GONE);
        iv_image.setVisibility(View.VISIBLE);
        ImageUtils.loadBabyImage(iv_image, "file://" + path);
    }

    public void setImageUri(String fileUri) {
        tempfile = fileUri.substring(7);
        iv_add.setVisibility(View.GONE);
        iv_image.setVisibility(View.VISIBLE);
        ImageUtils.loadBabyImage(iv_image, fileUri);
    }

    public boolean checkImage() {
        if (qiniuTokenString == null || StringUtils.isEmpty(tempfile)) {
            return false;
        }
        return true;
    }

    public boolean uploadImage() {
        if (!checkImage()) {
            return false;
        }
        // A new UUID on each call means repeated uploads never reuse a key.
        String key = UUID.randomUUID().toString();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(tempfile, key, qiniuTokenString, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A null response counts as failure, and the ResponseInfo goes to onError.
                // Otherwise the key parsed from the response JSON replaces qiniuKey before
                // onUploadSuccess is called.
                if (response == null) {
                    if (onUploadListener != null) {
                        onUploadListener.onError(info);
                    }
                } else {
                    QiniuResponse qiniuResponse = QiniuResponse.convertObjectFromJson(response.toString());
                    qiniuKey = qiniuResponse.key;
                    if (onUploadListener != null) {
                        onUploadListener.onUploadSuccess();
                    }
                }

            }
        }, null);
        // True only means the upload has started. The outcome is reported later through
        // OnUploadListener.
        return true;
    }

    public void setAuctionAddImageListener(AuctionAddImageListener auctionAddImageListener) {
        this.auctionAddImageListener = auctionAddImageListener;
    }

    public interface AuctionAddImageListener {
        void addImageClick();
    }

    public interface OnUploadListener {
        void onUploadSuccess();

        void onError(ResponseInfo info);

    }
}
