/*
 * Centred dialog that shows one advertisement image. initData stores the Advertisement and loads
 * its picture, tapping the image runs the ad's URL through ActionUtils, and each click path ends
 * in dismiss, which saves the ad's updatedAt under the preference key adCreatedAt. show first
 * closes the host BaseActivity's progress dialog before the ad appears.
 */
package com.renlavan.xunbaozl.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.Advertisement;
import com.renlavan.twbase.dialog.BaseDialog;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.ui.SImageView;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.R;

/**
 * 广告弹出框
 */
public class AdDialog extends BaseDialog implements IInit<Advertisement>,View.OnClickListener{

    private SImageView ivAd;
    private ImageButton ibCancel;

    private Advertisement advertisement;

    public AdDialog(Context context) {
        super(context,R.style.DefaultDialog);
        init();
    }

    @Override
    public void init() {
        setContentView(R.layout.dialog_ad);
        initLocation(Gravity.CENTER,DisplayUtils.getContextHeight(getContext()));
        ivAd = (SImageView)findViewById(R.id.ivAd);
        ibCancel = (ImageButton)findViewById(R.id.ibCancel);
        ibCancel.setOnClickListener(this);
        ivAd.setOnClickListener(this);
    }

    @Override
    public void initData(Advertisement advertisement) {
        // A null advertisement is ignored, leaving any earlier ad and image in place.
        if (advertisement != null) {
            this.advertisement = advertisement;
            ImageUtils.loadBabyImage(ivAd,advertisement.getImgUrl());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivAd:
                // If initData has not received an ad, a click only closes the dialog.
                if (advertisement != null) {
                    ActionUtils.notificationAction(getContext(),advertisement.getUrl());
                }
                dismiss();
            case R.id.ibCancel:
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Only a BaseActivity host has its progress dialog closed; other contexts show the ad
        // directly.
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity)getContext()).getProgressDialog().dismiss();
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Each dismiss writes the shown ad's updatedAt under adCreatedAt; with no ad set, nothing
        // is written.
        if (advertisement != null) {
            SharePerferenceHelper.saveLong("adCreatedAt",advertisement.getUpdatedAt());
        }
        super.dismiss();
    }
}
