/*
 * Base for toolbar screens that show one list loaded from a URL. initUI shows the progress dialog
 * and inserts an inner BaseRecyclerView into ll_root; onResume dismisses the dialog. The inner
 * view forwards each of its hooks (URL, parse type, extra parameters, adapter, load-more footer
 * and load results) back to the activity, so subclasses override activity methods instead of
 * subclassing the view. Subclasses must supply getUrl, getAutoParseType and newViewAdapter.
 */
package com.renlavan.xunbaozl.base.activity;

import com.renlavan.twbase.activity.ToolbarActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.BaseRecyclerView;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public abstract class RecyclerListActivity<T> extends ToolbarActivity {

    protected BaseRecyclerView mRecyclerView;
    protected LinearLayout ll_root;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recyclerlist);
    }

    @Override
    protected void initUI() {
        getProgressDialog().show();
        // ll_root is looked up in the layout set by initLayout, so that layout must already be in
        // place.
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        mRecyclerView = new RecyclerView(this);
        // Height 0 with weight 1 makes the list take whatever vertical space ll_root has left
        // after its other children.
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        ll_root.addView(mRecyclerView, ll_param);
    }

    /**
     * Builds the adapter for the loaded items; reached through the inner view.
     */
    protected abstract UltimateViewAdapter newViewAdapter(List<T> list);
    
    @Override
    protected void onResume() {
        super.onResume();
        getProgressDialog().dismiss();
    }

    /**
     * Each override delegates to the same-named method of the enclosing activity.
     */
    class RecyclerView extends BaseRecyclerView<T> {
        public RecyclerView(Context context) {
            super(context);
        }
        public RecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void loadFailed(ResponseMessageBean msgBean) {
            RecyclerListActivity.this.loadFailed(msgBean);
        }
        @Override
        protected void loadError(VolleyError volleyError) {
            RecyclerListActivity.this.loadError(volleyError);
        }

        @Override
        protected String previewEditData(String data) {
            return RecyclerListActivity.this.previewEditData(data);
        }

        @Override
        protected void loadSuccess(List<T> t) {
            RecyclerListActivity.this.loadSuccess(t);
        }
        @Override
        protected UltimateViewAdapter newViewAdapter(List<T> dataList) {
            return RecyclerListActivity.this.newViewAdapter(dataList);
        }
        @Override
        public String getUrl() {
            return RecyclerListActivity.this.getUrl();
        }
        @Override
        protected Type getAutoParseType() {
            return RecyclerListActivity.this.getAutoParseType();
        }
        @Override
        protected HashMap<String, Object> getExtraRequestParam() {
            return RecyclerListActivity.this.getExtraRequestParam();
        }
        @Override
        protected View newCustomLoadMoreView() {
            return RecyclerListActivity.this.newCustomLoadMoreView();
        }
    }
    
    /**
     * 加载失败
     * @param msgBean
     */
    protected void loadFailed(ResponseMessageBean msgBean) {
    
    }
    
    /**
     * 加载错误
     * @param volleyError
     */
    protected void loadError(VolleyError volleyError) {
    
    }
    
    protected void loadSuccess(List<T> t) {
    
    }
    
    /**
     * Default returns the string unchanged; override to hand an altered string back to the list
     * view.
     */
    protected String previewEditData(String data) {
        return data;
    }
    
    /**
     * Supplies the Type the inner list view asks for through getAutoParseType.
     */
    protected abstract Type getAutoParseType();
    
    public abstract String getUrl();
    
    /**
     * Returns null by default; override to supply extra request entries.
     */
    public HashMap<String, Object> getExtraRequestParam() {
        return null;
    } 
    
    /**
     * 自定义load more 布局
     * 
     * @return 自定义的loadmore布局
     */
    protected View newCustomLoadMoreView() {
        // Inflated with a null root, so the footer XML's root layout attributes are not turned
        // into layout params at this point.
        return LayoutInflater.from(this).inflate(R.layout.item_recycler_footer, null);
    }
}
