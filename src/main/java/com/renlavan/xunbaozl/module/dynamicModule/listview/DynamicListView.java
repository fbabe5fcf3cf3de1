/*
 * Abstract base for the FeedVo lists. Each subclass chooses a BaseListBehavior through
 * initBehavior, and row rendering is handed to that behavior. The load callbacks here do nothing,
 * and responses are parsed by Gson as List<FeedVo>.
 */
package com.renlavan.xunbaozl.module.dynamicModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.base.listview.ext.BlankListView;
import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 动态列表基类
 */
public abstract class DynamicListView extends BlankListView<FeedVo> {

    private static final String TAG = DynamicListView.class.getSimpleName();
    protected BaseListBehavior mBehavior;

    public DynamicListView(Context context) {
        super(context);
        // Calling the overridable initBehavior here means subclass overrides run before their own
        // field initialisers. They can safely use only superclass state such as mContext and
        // mAdapter.
        mBehavior = initBehavior();
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBehavior = initBehavior();
    }

    protected abstract BaseListBehavior initBehavior();

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        // A null behavior yields a null row view.
        return mBehavior == null ? null : mBehavior.getView(position, convertView, parent);
    }

    @Override
    protected void loadFailed(ResponseMessageBean msgBean) {

    }

    @Override
    protected void loadError(VolleyError volleyError) {

    }

    @Override
    protected void loadSuccess(List<FeedVo> t) {

    }

    @Override
    protected Type getAutoParseType() {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // build the full list type.
        return new TypeToken<List<FeedVo>>() {

        }.getType();
    }

}
