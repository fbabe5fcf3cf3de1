/*
 * Shows whether a tag is subscribed as an icon, and toggles that state on click through an HTTP
 * post. Callers set the style and an optional progress dialog, then pass a TagVO to initData,
 * which redraws the icon and attaches the click listener. A successful response flips the tag's
 * flag, redraws the icon, shows a toast, adjusts the current user's favorites count and posts the
 * new state through the shared UIHandler.
 */
package com.renlavan.xunbaozl.module.userModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.dialog.ProgressDialog;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.xunbaozl.base.utils.HttpUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.xunbaozl.service.ServiceLocator;

/**
 * 标签订阅
 *
 */
public class SubscriptionWidget extends ImageView implements View.OnClickListener{

	/**
	 * Selects one of three icon pairs in initView. A value other than 0, 1 or 2 leaves the current
	 * image as it is.
	 */
	private int style = 0;
	private TagVO tagVo;
	private ProgressDialog progressDialog;

	public SubscriptionWidget(Context context) {
		super(context);
		init(context);
	}

	public SubscriptionWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SubscriptionWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
	}

	
	
	/**
	 * 0、1、2 分别对应不同的图标样式
	 * @param style
	 */
	public void setStyle(int style) {
		this.style = style;
	}
	
	public void initData(TagVO tagVo){
		this.tagVo = tagVo;
		notifyDataChanged();
	}
	
	/**
	 * With no tag set this does nothing, so the widget cannot be clicked until initData has
	 * supplied a tag.
	 */
	public void notifyDataChanged(){
		if(tagVo != null){
			initView();
			initClick();
		}
	}
	
	public void setProgressDialog(ProgressDialog progressDialog){
		this.progressDialog = progressDialog;
	}
	
	private void initView() {
		if(style == 0){
			if(tagVo.getFavorited()){
				setImageResource(R.drawable.subscibe_white_back);
			}else{
				setImageResource(R.drawable.subscibe_back);
			}
		}else if(style == 1){
			if(tagVo.getFavorited()){
				setImageResource(R.drawable.subscibe_black);
			}else{
				setImageResource(R.drawable.subscibe);
			}
		}else if(style == 2){
			if(tagVo.getFavorited()){
				setImageResource(R.drawable.ic_have_collect);
			}else{
				setImageResource(R.drawable.ic_collect);
			}
		}
	}

	private void initClick() {
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(progressDialog != null){
			progressDialog.show();
		}
		// The requested state is the inverse of the state at click time. For an unsubscribed tag
		// with id 42, the request path ends in "42/true".
		final boolean target = !tagVo.getFavorited();
		HttpUtils.post(UrlConstant.TAGFAVORITE+tagVo.getId()+"/"+target, null, new DefaultHttpResponseHandler(){
			
			@Override
			public void onResponse(String jsonString) {
				// Dismissing here rather than in onSuccess ties closing the dialog to onResponse,
				// not to a successful result.
				super.onResponse(jsonString);
				if(progressDialog != null){
					progressDialog.dismiss();
				}
			}
			@Override
			public void onSuccess(String data) {
				// Set the requested state first, then redraw and choose the toast and the count change from the new
				// state. The current user's favorites count moves by one in either direction.
				if(tagVo.getFavorited() == target){
					return;
				}
				tagVo.setFavorited(target);
				notifyDataChanged();
				if(tagVo.getFavorited()){
					ToastUtil.showToast("订阅成功");			
					UserApi.getCurrentUserInfo().setFavoritesCount(UserApi.getCurrentUserInfo().getFavoritesCount()+1);
				}else{
					ToastUtil.showToast("取消订阅");
					UserApi.getCurrentUserInfo().setFavoritesCount(UserApi.getCurrentUserInfo().getFavoritesCount()-1);
				}
				// The tag id and its new flag are published through the UIHandler taken from
				// ServiceLocator, under callback code 3006.
				SyncParam syncParam = new SyncParam();
				syncParam.objectId = tagVo.getId();
				syncParam.data = tagVo.getFavorited();
				ServiceLocator.GetInstance().getInstance(UIHandler.class).postCallback(3006, syncParam);
			}
		});
	}
}
