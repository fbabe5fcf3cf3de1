/*
 * Fetches and removes the current user's linked accounts, and passes each network result through
 * UIHandler callback ids. The constructor registers this object for all four ids in uidArr. The
 * network listeners post raw results to 2401 (unbind) or 2402 (bind status), and onSynCalled
 * reshapes them and posts them again on uidArr[3] and uidArr[2] for other listeners. onDestroy
 * must be called to release the registrations. currUserId is read only once, at construction.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.bean.BindedAccountBean;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.xunbaozl.module.userModule.activity.AccountBindActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AccountBindController implements ISynCallback {

	private UIHandler uiHandler;
	
	private ServiceLocator serviceLocator;
	
	private AccountBindActivity activity;
	
	private String token = "";
	private String sessionId = "";
	private String authtoken = "";
	int bindCount;
	BindedAccountBean bean = null;
	
	/**
	 * Order matters: index 2 and index 3 are the outgoing ids used in onSynCalled, and all four
	 * are registered and released together.
	 */
	private int[] uidArr = new int[]{
			2401,
			2402,
			2403,
			2405
	};
	
	private String urls[] = {UrlConstant.ACCOUNT_UNBIND,UrlConstant.ACCOUNT_BIND_STATUS};
	/*
	 *  0 unbind result
	 *  1 bind status result
	 */
	private Type[] typeArr = new Type[]{
			new TypeToken<Boolean>(){}.getType(),
			new TypeToken<BindedAccountBean>(){}.getType()
	};
	
	private String currUserId;
	
	String userId;
	private UserService userService;
	
	public AccountBindController(AccountBindActivity activity){
		this.activity = activity;
		this.serviceLocator = ServiceLocator.GetInstance();
		this.uiHandler = serviceLocator.getInstance(UIHandler.class);
		this.userService = serviceLocator.getInstance(UserService.class);
		// If this id is empty, both setButtonImage and unbind return without sending anything.
		this.currUserId = userService.getCurrentUserId();
		for(int i = 0;i < uidArr.length;i++) {
			uiHandler.registerCallback(this, uidArr[i]);
		}
	}
	
	public void setIsBindWeibo(boolean isBindWeibo) {
		userService.setCurrentUserIsBindWeibo(isBindWeibo);
	}
		
	public void setToken(String token){
		this.token = token;
	}
	
	/**
	 * Asks for the bind status of the current user and shows the progress dialog; the dialog is
	 * dismissed only when the 2402 result reaches onSynCalled.
	 */
	public void setButtonImage(){
		if(!StringUtils.isEmpty(currUserId)){

			HashMap<String,Object> resID = new HashMap<String, Object>();
			
			if(!StringUtils.isEmpty(currUserId)){
			
				resID.put("userId",currUserId);
				
				UserApi.getBindAcount(currUserId, new AutoParserHttpResponseListener<BindedAccountBean>() {
					
					@Override
					public void onSuccess(BindedAccountBean bindedAccountBean) {
						UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
						SyncParam syncParam = new SyncParam();
						syncParam.data = bindedAccountBean;
						// The result is not handled in the listener but posted to 2402, so it is
						// processed in onSynCalled like the unbind result.
						uiHandler.postCallback(2402, syncParam);
					}
					});
				
				if (activity != null) {
					activity.getProgressDialog().show();
				}
		}
		}
	}
	
	public void unbind(final int accountType) {
		
		if (!StringUtils.isEmpty(currUserId)) {
			
			HashMap<String,Object> res = new HashMap<String, Object>();
			
			Log.d("Account", "param:"+accountType+":"+currUserId);
			res.put("accountType", accountType);
			res.put("userId", currUserId);
			UserApi.unBindAcount(accountType, currUserId, new AutoParserHttpResponseListener<Boolean>() {
				
				@Override
				public void onSuccess(Boolean flag) {
					UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
					SyncParam syncParam = new SyncParam();
					syncParam.data = flag;
					// The account type rides in flag so the answer can be matched to the account
					// that was unbound.
					syncParam.flag = accountType;
					uiHandler.postCallback(2401, syncParam);
					
				}
			});
		}
	}
	
	private Integer unBindresult;
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
			case 2401:
				Log.d("Account", "param:"+param.flag+":"+((Boolean)param.data).booleanValue());
				Integer accountType = (Integer) param.flag;
				// The Boolean becomes an Integer: unbinding account type 2 with a true result
				// posts {accountType=2, unBindresult=1} on uidArr[3].
				unBindresult = (Boolean) param.data?1:0;
				Map<String, Integer> result = new HashMap<String, Integer>();
				result.put("accountType", accountType);
				result.put("unBindresult", unBindresult);
				uiHandler.postCallback(uidArr[3], new SyncParam(result));
				break;
			case 2402:
				if (activity != null) {
					activity.getProgressDialog().dismiss();
				}
				bean = (BindedAccountBean) param.data;
					Log.d("Account", bean.accoutBoundStatus.size()+":"+(bean ==null?true:false)+bean.bindCount);
						
				// The bind-status bean is passed on unchanged on uidArr[2].
				uiHandler.postCallback(uidArr[2],new SyncParam(bean));
				break;
			default:
				break;
		}
	}

	/**
	 * Releases the same four ids registered in the constructor; without this the UIHandler keeps
	 * calling this controller.
	 */
	public void onDestroy() {
		for(int i = 0;i < uidArr.length;i++){
			uiHandler.dischargeCallback(this, uidArr[i]);			
		}
	}

}
