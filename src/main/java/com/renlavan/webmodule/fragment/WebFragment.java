package com.renlavan.webmodule.fragment;

import com.renlavan.twbase.fragment.BaseFragment;

/**
 * 所有应用webView的Fragment页面的基类
 */
public abstract class WebFragment extends BaseFragment{


	
}
