/*
 * Two-page pager for a user's introduction: page 0 shows an intro image and page 1 a web view
 * loading the introduction detail page. Both pages are built once in the constructor, and
 * instantiateItem adds those same view objects to the container.
 */
package com.renlavan.usermodule.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.WebUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.LinkedHashMap;

public class UserIntrViewPagerAdapter extends PagerAdapter {
	
	private Context context;
	private UserInfo userInfo;
	
	private View imagePage;
	private View contentPage;
	
	public UserIntrViewPagerAdapter(Context context, UserInfo userInfo) {
		this.context = context;
		this.userInfo = userInfo;
		init();
	}
	
	/**
	 * DefaultBackImage.other_user_no_back is passed to the image loader as its default image. The
	 * web view gets a client built from an action map that carries the user id, then loads
	 * INTRODUCE_DETAIL.
	 */
	private void init(){
		imagePage = LayoutInflater.from(context).inflate(R.layout.user_intr_pager_img, null);
		ImageView iv_main = (ImageView) imagePage.findViewById(R.id.iv_main);
		ImageUtils.loadBabyImage(iv_main, userInfo.getIntroImg(),DefaultBackImage.other_user_no_back);
		
		contentPage = LayoutInflater.from(context).inflate(R.layout.user_intr_pager_content, null);
		WebView cw_main = (WebView) contentPage.findViewById(R.id.cw_main);
		LinkedHashMap<String, Object> property = new LinkedHashMap<String, Object>();
		property.put("actiontype", 300);
		property.put("url", UrlConstant.WEBURL + "");
		property.put("viewName", "TWDetailProfileViewController");
		property.put("userId", userInfo.getId());
		WebUtils.setCustomWebClient(cw_main,ActionBuildUtils.buildAction(property));
		WebUtils.loadHtml(cw_main,UrlConstant.INTRODUCE_DETAIL);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by the view itself, since instantiateItem returns the view it added.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// getCount allows only positions 0 and 1; any other position is passed to the base
		// implementation.
		if (position == 0) {
			container.addView(imagePage);
			return imagePage;
		} else if (position == 1) {
			container.addView(contentPage);
			return contentPage;
		}
		return super.instantiateItem(container, position);
	}

}
