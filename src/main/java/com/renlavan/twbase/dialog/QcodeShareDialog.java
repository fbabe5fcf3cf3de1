/*
 * Share card for a post. It shows the post's first image, the author's avatar, nick and title, and
 * a QR code linking to the post's web page. The user can save the card as an image or share that
 * image to WeChat friends or Moments. Each of these actions goes through saveQrcode. It writes a
 * snapshot of ll_content to a file, shows a progress dialog for one second, then passes the file
 * path, or null on error, to a callback on the main thread. The constructors run init, and
 * initData then fills the views.
 */
package com.renlavan.twbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.common.utils.QrCodeUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.interfac.MethodCallBack;
import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QcodeShareDialog extends Dialog implements IInit<PostVO>,View.OnClickListener{
    private static final String TAG = QcodeShareDialog.class.getSimpleName();

    /**
     * Height in dp reserved for the card's non-image parts. It caps the image height and is also
     * added to the card height.
     */
    public static final int FIX_HEIGHT = 215;

    private TextView tv_desc;
    private TextView tv_name;
    private TextView tv_save;
    private ImageView iv_qcode;
    private ImageView iv_baby;
    private ImageView iv_head;
    private ImageView iv_delete;
    private LinearLayout ll_content;

    private PostVO mPostVO;


    public QcodeShareDialog(Context context) {
        super(context, R.style.ProgressDialog);
        init();
    }

    public QcodeShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }
    @Override
    public void init() {
        setContentView(R.layout.dialog_qcodeshare);
        iv_baby = (ImageView) findViewById(R.id.iv_baby);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        iv_qcode = (ImageView) findViewById(R.id.iv_qcode);
        tv_save = (TextView) findViewById(R.id.tv_save);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_wechatMoments).setOnClickListener(this);

        setCanceledOnTouchOutside(true);

        int fixHeight = DisplayUtils.dip2px(getContext(), FIX_HEIGHT);
        int widthPixels = DisplayUtils.getOutMetrics(getContext()).widthPixels;
        int heightPixels = DisplayUtils.getOutMetrics(getContext()).heightPixels;
        // The image must fit within the screen height minus the fixed part and an 80dp margin.
        int maxImageHeight = heightPixels - fixHeight - DisplayUtils.dip2px(getContext(), 80);
        int maxImageWidth = widthPixels - DisplayUtils.dip2px(getContext(), 70);
        // Example at density 2 on a 1080x1920 screen: fixHeight is 430, the height limit is
        // 1920-430-160=1330, and the width limit is 1080-140=940. The image is therefore 940
        // pixels square.
        int imgSize = Math.min(maxImageHeight, maxImageWidth);

        RelativeLayout.LayoutParams ll_param = new RelativeLayout.LayoutParams(imgSize, imgSize);
        iv_baby.setLayoutParams(ll_param);

        // The card is 20dp wider and FIX_HEIGHT dp taller than the image; in the example above
        // that gives 980 by 1370 pixels.
        RelativeLayout.LayoutParams ll_param2 = new RelativeLayout.LayoutParams(imgSize + DisplayUtils.dip2px(getContext(), 20),
                imgSize + DisplayUtils.dip2px(getContext(), FIX_HEIGHT) );
        ll_content.setLayoutParams(ll_param2);
    }

    @Override
    public void initData(PostVO data) {
        // With null data or no first image, nothing is filled in and the save and close buttons
        // get no listeners. The two share buttons were already wired in init.
        if (data != null) {
            mPostVO = data;

            // Only the first image is used, and the null check below covers a missing one.
            PostImageEx imageEx = ListUtils.getSafeItem(data.getImgs(), 0);
            if (imageEx != null) {

                //填充数据
                ImageUtils.loadBabyImage(iv_baby,imageEx.getImgUrl());
                ImageUtils.loadHeadImage(iv_head,data.getAvatarUrl());
                tv_name.setText(data.getNick());
                tv_desc.setText(data.getTitle());


                //事件
                tv_save.setOnClickListener(this);
                iv_delete.setOnClickListener(this);

                // The QR target is the post detail page under UrlConstant.WEBURL, with the post id
                // as a query parameter. The code is built at 90dp with app_pic passed to the
                // builder.
                String url = UrlConstant.WEBURL+ "/postDetail.html?postId="+data.getId();
                iv_qcode.setImageBitmap(QrCodeUtils.buildQCodeBitmap(getContext(), R.drawable.app_pic, url, DisplayUtils.dip2px(getContext(), 90)));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_delete) {

            // cancel rather than dismiss, so any cancel listener also fires.
            this.cancel();

        } else if (i == R.id.tv_save) {

            saveQrcode(new MethodCallBack<String>() {
                @Override
                public void callback(String s) {
                    LogUtils.i(TAG, "callback() called with: s = [" + s + "]");
                    // A non-empty path counts as success. A null or empty path, including the null
                    // sent on error, is reported as a failure.
                    if (!StringUtils.isEmpty(s)) {
                        ToastUtil.showToast("保存成功");
                        cancel();
                    } else {
                        ToastUtil.showToast("保存失败");
                    }
                }
            });


        } else if (i == R.id.tv_wechat) {
            LogUtils.i(getClass().getSimpleName(), "onClick: share to wechat.");
            saveQrcode(new MethodCallBack<String>() {
                @Override
                public void callback(String s) {
                    if (!StringUtils.isEmpty(s)) {
                        // Shares the saved card file, then closes this dialog.
                        shareToPlatForm(s, Wechat.NAME);
                        cancel();
                    } else {
                        ToastUtil.showToast("保存失败");
                    }
                }
            });

        } else if (i == R.id.tv_wechatMoments) {

            LogUtils.i(getClass().getSimpleName(), "onClick: share to wechatMoments.");

            saveQrcode(new MethodCallBack<String>() {
                @Override
                public void callback(String s) {
                    if (!StringUtils.isEmpty(s)) {
                        shareToPlatForm(s, WechatMoments.NAME);
                        cancel();
                    } else {
                        ToastUtil.showToast("保存失败");
                    }
                }
            });
        }
    }

    /**
     * 分享到平台
     * @param imagePath
     * @param platform Wechat.NAME。
     */
    private void shareToPlatForm(String imagePath,String platform){
        LogUtils.i(TAG, "shareToPlatForm() called with: imagePath = [" + imagePath + "], platform = [" + platform + "]");
        // Title and text are empty, so only the image is shared.
        if (!StringUtils.isEmpty(imagePath)) {

            OnekeyShare onekeyShare = new OnekeyShare.Builder()
                    .setText("")
                    .setTitle("")
                    .setImagePath(imagePath)
                    .setPlatform(platform)
                    .build();

            onekeyShare.show(getContext());

        }
    }


    private void saveQrcode(final MethodCallBack<String> callBack) {
        LogUtils.i(TAG, "saveQrcode() called with: callBack = [" + callBack + "]");
        if (callBack != null) {
            //隐藏删除按钮
            iv_delete.setVisibility(View.GONE);

            // The delete button was hidden just before this capture so it stays out of the saved
            // image. Nothing here shows it again.
            ll_content.setDrawingCacheEnabled(true);
            Bitmap bitmap = ll_content.getDrawingCache();
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setCanceledOnTouchOutside(false);
            // The file is written synchronously on the calling thread before the timer starts; the
            // timer only paces the progress dialog.
            final String returnImagePath = FileUtils.saveImageToXunbaozl(getContext(),bitmap);

            // timer emits once after one second and then completes. observeOn delivers onCompleted
            // and onError on the main thread, where the callbacks touch views.
            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io() ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // onStart runs on the subscribing thread before the timer fires.
                            // show(true) picks bar mode, so the later dismiss closes it at once.
                            progressDialog.show(true);
                        }

                        @Override
                        public void onCompleted() {
                            LogUtils.i(TAG, "onCompleted() called");
                            progressDialog.dismiss();
                            callBack.callback(returnImagePath);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.e(TAG, "onError: e", e);
                            progressDialog.dismiss();
                            callBack.callback(null);
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }
                    });
        }
    }

    /**
     * Convenience entry point that builds, fills and shows the dialog in one call.
     */
    public static void show(Context context,PostVO postVO){
        QcodeShareDialog qcodeShareDialog = new QcodeShareDialog(context);
        qcodeShareDialog.initData(postVO);
        qcodeShareDialog.show();
    }
}
