/*
 * Shows a contact chooser built from three panels that replace each other: the main list, a
 * messaging-app panel and a phone panel. From the main list the user either opens an in-app chat
 * with a fixed service account or switches to one of the other panels. Each of those panels has a
 * cancel that returns to the main list. Its action either copies an ID and launches an external
 * app, or opens the dialer. The main panel slides up when the dialog is built.
 */
package com.renlavan.settingmodule.dialog;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.dialog.BaseDialog;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.ToastUtil;

public class ContactCustomerDialog extends BaseDialog {
    

    public ContactCustomerDialog(Context context) {
        super(context, R.style.PreviewDialog);
        init();
    }

    /**
     * Deprecation warnings are suppressed for ClipboardManager.setText, which the copy action
     * below still uses.
     */
    @SuppressWarnings("deprecation")
    private void init(){
        setContentView(R.layout.contact_customer_dialog);
        // Both secondary panels start hidden, so only ll_main shows on open.
        findViewById(R.id.to_wechat).setVisibility(View.GONE);
        findViewById(R.id.to_phone).setVisibility(View.GONE);
        // An empty listener makes rl_main clickable, so taps on it are consumed here and are not
        // handled by anything else.
        findViewById(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Builds a UserInfo for the service account on each tap, with the ID from a string
        // resource and a fixed avatar and nickname. toChat then opens the conversation and the
        // dialog is hidden.
        findViewById(R.id.ll_customer_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	UserInfo userInfo = new UserInfo();//客服小编
            	userInfo.setAvatarUrl("http://images.example/443a1c3a-0dc1-4b6b-9000-674d919b12d2?imageView2/2/w/480/q/90");
            	userInfo.setId(getContext().getResources().getString(R.string.xunbao_server));
            	userInfo.setNick("寻玉小编");
            	RongCloudUtils.toChat(getContext(), userInfo);
            	hide();
            }
        });

        // Each panel switch sets all three panels, so exactly one of ll_main, to_wechat and
        // to_phone is visible afterwards.
        findViewById(R.id.ll_wechat_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	findViewById(R.id.to_wechat).setVisibility(View.VISIBLE);
            	findViewById(R.id.to_phone).setVisibility(View.GONE);
            	findViewById(R.id.ll_main).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.ll_phone_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	findViewById(R.id.to_wechat).setVisibility(View.GONE);
            	findViewById(R.id.to_phone).setVisibility(View.VISIBLE);
            	findViewById(R.id.ll_main).setVisibility(View.GONE);
            }
        });
        
        // Both cancel buttons restore the starting state, with the main list visible and the
        // secondary panels gone, without closing the dialog.
        findViewById(R.id.wechat_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               
            	findViewById(R.id.to_wechat).setVisibility(View.GONE);
            	findViewById(R.id.to_phone).setVisibility(View.GONE);
            	findViewById(R.id.ll_main).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.wechat_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ID is copied before the app is launched so the user can paste it there. The
                // copy stays even if the launch fails and only a toast is shown.
                ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(getContext().getResources().getString(R.string.wechat_server));
                toWechat();
                hide();
            }
        });
        findViewById(R.id.phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 
            	findViewById(R.id.to_wechat).setVisibility(View.GONE);
            	findViewById(R.id.to_phone).setVisibility(View.GONE);
            	findViewById(R.id.ll_main).setVisibility(View.VISIBLE);
            }
        });
        
        findViewById(R.id.phone_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// ACTION_DIAL opens the dialer with the number filled in, and needs no CALL_PHONE
            	// permission (the app declares none).
            	String phone = "tel:"+getContext().getResources().getString(R.string.phone);
            	Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));  
            	getContext().startActivity(intent);  
                hide();
            }
        });
    	
    	// ll_main starts shifted down by the pixel value dip2px returns for 185 and slides back to
    	// its laid-out position over 300 ms; only the y offset changes.
    	int move_distance = DisplayUtils.dip2px(getContext(), 185);
    	TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, move_distance, 0);
    	translateAnimation.setDuration(300);
    	findViewById(R.id.ll_main).startAnimation(translateAnimation);
    	
    }


	/**
	 * Opens the launcher activity of an external app by explicit component. NEW_TASK is set
	 * because the dialog's context need not be an Activity. If the app is not installed, a toast
	 * asks to install it.
	 */
	private void toWechat() {
		Intent intent = new Intent();
		ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
		intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(cmp);
		try {
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showToast("请安装客户端");
		}
		
	}



}
