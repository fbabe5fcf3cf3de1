/*
 * Fetches the current user's account binding status and submits password changes. It reports each
 * result by posting to the shared UIHandler: id 4012 with the BindedAccountBean, and id 4444 with
 * the returned UserInfo. The constructor registers no ids and onSynCalled is empty, so these
 * results reach only handlers registered elsewhere.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import android.app.Activity;

import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.xunbaozl.bean.BindedAccountBean;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordController implements ISynCallback{
	private Activity activity;
	private UIHandler uiHandler ;
	String userId;
	int type = -1;
	BindedAccountBean bean;
	String stroredpassword;
	private String[] urls = { UrlConstant.ACCOUNT_BIND_STATUS,
							UrlConstant.RESSET_PASSWORD };

	public ResetPasswordController(Activity activity) {
		this.activity = activity;
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);

}

	@Override
	public void onSynCalled(int ulID, SyncParam param) {
	}
	public void getPhoneandPassword() {
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		if(userService != null){
			// If UserService is not found, userId keeps its previous value, which is null on first
			// use, and checkBind is still called with it.
			userId = userService.getCurrentUserId();
		}
		UserApi.checkBind(userId,new AutoParserHttpResponseListener<BindedAccountBean>(){
			@Override
			public void onSuccess(BindedAccountBean bindedAccountBean) {
				UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
				SyncParam syncParam = new SyncParam();
				syncParam.data = bindedAccountBean;
				// Posts the result as-is, including null.
				uiHandler.postCallback(4012,syncParam);
			}
		});
		
		
	}
	//重置密码接口
	public void resetPassword(String typeinOldPassword,  String typeinNewPassword, String phone)
	{
		// Both passwords are sent only as getMD5Str results. The phone goes under "mobile".
		Map<String,Object> map = new HashMap<String, Object>();
		String oldPasswordMd5 = CodeUtils.getMD5Str(typeinOldPassword);
		String newPasswordMd5 = CodeUtils.getMD5Str(typeinNewPassword);
		map.put("oldPwd", oldPasswordMd5);
		map.put("pwd", newPasswordMd5);
		map.put("mobile", phone);
		UserApi.resetPwd(map, new AutoParserHttpResponseListener<UserInfo>(){
			@Override
			public void onSuccess(UserInfo s) {
				UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
				SyncParam syncParam = new SyncParam();
				syncParam.data = s;
				// Posts the result under 4444 as-is, including null.
				uiHandler.postCallback(4444, syncParam);
			}
		});
		
				 
			    
	}
	
}
