/*
 * Compound view of an image button and a label that starts a WeChat, QQ or Weibo login through
 * ShareSDK. setType picks the platform and sets typeIndex, which selects the icon and label and
 * later the server account type. A click checks the network, clears any valid authorization and
 * asks the platform for user info. The platform callbacks then either toast an error or cancel, or
 * send the result to the server. On success dealUserInfo stores the user and routes new users to
 * phone binding. setType must run before the first click, since onClick switches on threeType.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.BaseActivity;
import com.renlavan.xunbaozl.base.utils.AppManagerUtils;
import com.renlavan.xunbaozl.base.db.table.RongAvatar;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.xunbaozl.base.utils.CommonUtils;
import com.renlavan.xunbaozl.base.utils.NetworkUtils;
import com.renlavan.xunbaozl.base.utils.RongCloudUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.usermodule.activity.PhoneBindActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.common.HandlerCode;
import com.renlavan.xunbaozl.common.CommonMessageCode;

import java.util.HashMap;

public class ThreeLoginButton extends LinearLayout implements PlatformActionListener,View.OnClickListener{

    public static final int _QQ = 1;
    public static final int WEI_XIN = 2;
    public static final int WEI_BO = 3;
    public static final int PHONE = 4;
    public enum ThreeType {
        WEIXIN, QQ, WEIBO
    };
    /**
     * Both arrays are indexed by typeIndex, so their order must stay WeChat, QQ, Weibo to match
     * initButton.
     */
    private String[] threeNames = {"微信", "QQ", "微博"};
    private int[] threeImgs = {R.drawable.login_weixin_selector, R.drawable.login_qq_selector, R.drawable.login_weibo_selector};
    private LayoutInflater inflater = null;
    private ImageButton ib_three_login = null;
    private TextView tv_three_name;
    private UIHandler uiHandler = null;
    /**
     * Besides picking the icon and label, this index is mapped to the server account type in
     * onComplete.
     */
    private int typeIndex = 0;
    private ThreeType threeType;
    private int uidType = 0;

    /**
     * Message code chosen by setUidType: 0 gives the start-screen code, 1 gives the login-screen
     * code.
     */
    private int uid = CommonMessageCode.MESSAGE_START_THREE_LOGIN;

    public int getUidType() {
        return uidType;
    }
    /**
     * Values other than 0 and 1 update uidType but leave uid at its previous code.
     */
    public void setUidType(int uidType) {
        this.uidType = uidType;
        switch (uidType) {
            case 0:
                uid = CommonMessageCode.MESSAGE_START_THREE_LOGIN;
                break;
            case 1:
                uid = CommonMessageCode.MESSAGE_LOGIN_THREE_LOGIN;
                break;
        }
    }
    public ThreeLoginButton(Context context) {
        super(context);
        init();
    }

    public ThreeLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThreeLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
    	uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
        inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout's views directly under this
        // LinearLayout.
        inflater.inflate(R.layout.bt_three_login, this);
        ib_three_login = (ImageButton) findViewById(R.id.ib_three_login);
        tv_three_name = (TextView) findViewById(R.id.tv_three_name);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Only the image button is clickable, not the label or the rest of the layout.
        ib_three_login.setOnClickListener(this);
    }

    /**
     * Shorthand that always shows the label text.
     */
    public void setType(ThreeType type) {
        threeType = type;
        initButton(true);
    }
    public void setType(ThreeType type, boolean showText) {
        threeType = type;
        initButton(showText);
    }

    private void initButton(boolean showText) {
        typeIndex = 0;
        switch (threeType) {
        case WEIXIN:
            typeIndex = 0;
            break;
        case QQ:
            typeIndex = 1;
            break;
        case WEIBO:
            typeIndex = 2;
            break;
        }
        // With showText false the label is not set, so it keeps its text from the layout or an
        // earlier call.
        if(showText){
        	tv_three_name.setText(threeNames[typeIndex]);
        }
        ib_three_login.setImageResource(threeImgs[typeIndex]);
    }

    @Override
	public void onComplete(Platform platform, int action,
			final HashMap<String, Object> res) {
    	// Posted through uiHandler rather than called directly; it runs for any action and
    	// requires the host context to be a BaseActivity.
    	uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) getContext()).getProgressDialog().show(true, "登录中");
            }
        });
    	if(action == Platform.ACTION_USER_INFOR){
    		int accountType = 0;
    		// Maps the platform to the server account type, e.g. QQ has typeIndex 1 and sends
    		// accountType 1, while WeChat (index 0) sends 2 and Weibo (index 2) sends 3.
    		switch(typeIndex){
    		case 0:
    			accountType = 2;
    			break;
    		case 1:accountType = 1;
    			break;
    		case 2:accountType = 3;
    			break;
    		}
    		String openid = null;
    		// The openid is the user id stored in the platform's local database after
    		// authorization.
    		openid = platform.getDb().getUserId();
    		
    		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
    		// With no UserService registered, no login request is sent.
    		if(userService != null){
    			userService.setAccountType(accountType);
    			// Sends the raw platform user map with the account type, openid, device token and
    			// app version; only a successful parse reaches dealUserInfo.
    			RenlaVanApi.threeLogin(res,accountType,openid,
					SharePerferenceHelper.getDeviceToken(),CommonUtils.getVersion(), new 
    					AutoParserHttpResponseListener<UserInfo>() {
				@Override
				public void onSuccess(UserInfo userInfo) {
					dealUserInfo(userInfo);
				}
			});
    		}
    	 }
    }
    private void dealUserInfo(UserInfo userInfo) {
	    	// A null user from the server is ignored.
	    	if(userInfo != null){
	    		RongCloudUtils.ConntectToRongServer(userInfo);
	    		RongAvatar avatar = new RongAvatar(userInfo.getId(), userInfo.getNick(), userInfo.getAvatarUrl());
	    		avatar.save();
	    		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
	    		// The current user is set before saveUser so the saved data is this login's user.
	    		userService.setCurrentUser(userInfo);
	    		userService.saveUser();
                // New accounts record a registration statistic with the account type set in
                // onComplete and open phone binding in first-login mode. Existing accounts post a
                // login-status change and run the after-login step.
                if(userInfo.getIsNew()) {
                    StatisticsApi.registerUser(userService.getAccountType());
                    PhoneBindActivity.toThisActivity(getContext(), PhoneBindActivity.FIRST_LOGIN);
                } else {
                	uiHandler.postCallback(HandlerCode.C_USER_LOGIN_STATUS_CHANGE);
                	
                	AppManagerUtils.afterToLogin();
                }
	    	}
	}
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Log.v("test",t.toString());
    	// Only failures of the user-info request show a toast; others are just logged.
    	if(action == Platform.ACTION_USER_INFOR){
    		ToastUtil.showToast("授权出错");
    	}
		t.printStackTrace();
	}
	@Override
    public void onCancel(Platform platform, int action) {
    	if(action == Platform.ACTION_USER_INFOR){
    		ToastUtil.showToast("取消授权");
    	}
    }
	private void authorize(Platform plat){
		boolean is = NetworkUtils.isNetworkConnected();
		if(!is){
			ToastUtil.showToast("手机网络不佳，请检查后尝试");
		}else {
			// A still-valid authorization is removed first, so each click asks the user to
			// authorize again.
			if(plat.isAuthValid()){
	    		plat.removeAccount(true);
		    }
		    plat.SSOSetting(false);  //设置false表示使用SSO授权方式
		    plat.setPlatformActionListener(this);
		    // Requests the current user's info; the outcome comes back through onComplete, onError
		    // or onCancel with ACTION_USER_INFOR.
		    plat.showUser(null);
		}
	}
    @Override
    public void onClick(View v) {
        // A null threeType makes this switch throw NullPointerException.
        switch (threeType) {
        case WEIXIN:
            Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
		    authorize(weixin);
            break;
        case QQ:
        	Platform qq = ShareSDK.getPlatform(QQ.NAME);
        	authorize(qq);
            break;
        case WEIBO:
        	Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        	authorize(sina);
            break;
        }
    }

}
