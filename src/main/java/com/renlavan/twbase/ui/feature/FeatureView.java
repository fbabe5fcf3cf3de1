/*
 * Abstract vertical LinearLayout that is the base for a home-page module view. Each constructor
 * sets up a shared inflater, a UIHandler taken from ServiceLocator and a hidden divider view, then
 * calls init(). initData receives a Feature and decides whether the divider shows. It hands a new
 * Feature instance to the subclass's initFeatureData only when the instance has changed.
 * setLineVisible lets a caller override the divider afterwards.
 */
package com.renlavan.twbase.ui.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.interfac.IRecycler;
import com.renlavan.twbase.interfac.IRefresh;
import com.renlavan.twbase.utils.LineUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.UIHandler;

/**
 * 首页功能模块的基类
 * 
 * 
 */
public abstract class FeatureView extends LinearLayout implements
		IInit<Feature>, IRefresh, IRecycler {
	public final static float WIDTH_SCALE = 0.42194095F;
	protected UIHandler uiHandler;
	protected LayoutInflater mInflater;
	protected Context mContext;
	private Feature feature;
	private View line;

	public FeatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLine();
		init();
	}

	public FeatureView(Context context) {
		super(context);
		initLine();
		init();
	}

	/**
	 * Runs before init() in both constructors, so init() can already use mContext, mInflater,
	 * uiHandler and the divider.
	 */
	private void initLine() {
		this.setPadding(0, 1, 0, 0);
		mContext = getContext();
		mInflater = LayoutInflater.from(getContext());
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		this.setOrientation(LinearLayout.VERTICAL);
		// 分割线
		line = LineUtils.addHorizontal(this, 8, 0);
		// The divider starts hidden and shows only after initData sees showLine 1 or
		// setLineVisible(true) is called.
		line.setVisibility(View.GONE);
	}

	protected abstract void initFeatureData(Feature feature);

	@Override
	public void recycleCache() {
	}

	@Override
	public void reloadCache() {
	}

	@Override
	public void initData(Feature feature) {
		// A null feature leaves both the divider and the bound data as they were.
		if (feature == null) {
			return;
		}

		// 添加分割线控制
		if (feature.getShowLine() != null && feature.getShowLine() == 1) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
		}
		// 避免重复刷新数据
		if (this.feature != feature) {
			this.feature = feature;
			// The feature is stored before binding. If initFeatureData throws, the error is logged
			// with the module id and swallowed, and passing the same instance again will not
			// retry.
			try {
				initFeatureData(feature);
			} catch (Exception e) {
				LogUtils.e("featureError ModuleId", "" + feature.getModuleId());
				e.printStackTrace();
			}
		}
	}

	/**
	 * 动态设置是否显示下面分割线
	 * 
	 * @param isVisibile
	 *            true显示，false隐藏
	 */
	public final void setLineVisible(boolean isVisibile) {
		if (isVisibile) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
		}
	}

}
