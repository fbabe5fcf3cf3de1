/*
 * Sets up a two-tab pager: a discovery tab backed by DiscoveryFragment, and a knowledge tab backed
 * by CustomWebFragment. The web fragment receives a Bundle with the page URL and a jump argument.
 * initData and onClick do nothing.
 */
package com.renlavan.xunbaozl.module.discoveryModule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.adapter.ViewPageFragmentAdapter;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.twbase.fragment.BaseViewPagerFragment;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.utils.ActionUtils;
import com.renlavan.xunbaozl.module.webModule.base.CustomWebActivity;
import com.renlavan.xunbaozl.module.webModule.base.CustomWebFragment;

public class DiscoveryViewPagerFragment extends BaseViewPagerFragment implements ISynCallback {

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        adapter.addTab("发现","discovery", DiscoveryFragment.class, null);
        // The knowledge tab's arguments are built by getKonwledgeWebBundle, so this tab opens the
        // remote article list page.
        adapter.addTab("知识", "chart", CustomWebFragment.class, getKonwledgeWebBundle());
        adapter.notifyDataSetChanged();
    }

    private Bundle getKonwledgeWebBundle() {
    	// The page URL is the shared web base plus the article list path.
    	String url=UrlConstant.WEBURL+"nativeApp/v2/articleList.html";
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The same URL is wrapped by ActionUtils.buildJumpUrl with the ALLREMOTE type and stored
        // as ACTIONARGUMENT, alongside the plain URL.
        bundle.putString("ACTIONARGUMENT", ActionUtils.buildJumpUrl(CustomWebActivity.CustomWebType.ALLREMOTE,url));
        return bundle;
    }

	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.dialog_text_progress, null);
	}
	

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
	
	}
}
