/*
 * Base for toolbar screens whose list view works on one ListModel of type T rather than a plain
 * list: getDataModel supplies the model and newViewAdapter builds the adapter from it. initUI
 * shows the progress dialog and adds an inner BaseRecyclerModelView that fills ll_root; onResume
 * dismisses the dialog. Every hook of the inner view is forwarded to the activity, so subclasses
 * override activity methods instead of subclassing the view.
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
import com.renlavan.xunbaozl.base.listview.base.BaseRecyclerModelView;
import com.renlavan.twbase.bean.ListModel;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;

import java.util.HashMap;

public abstract class RecyclerListModelActivity<T extends ListModel> extends ToolbarActivity {

    protected BaseRecyclerModelView mRecyclerView;
    private LinearLayout ll_root;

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
        // Match-parent in both directions, so the list takes the full size of ll_root rather than
        // sharing space by weight.
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_root.addView(mRecyclerView, ll_param);
    }

    /**
     * Builds the adapter from the whole data model; reached through the inner view.
     */
    protected abstract UltimateViewAdapter newViewAdapter(T t);
    
    /**
     * Supplies the model instance the inner view asks for through getDataModel.
     */
    protected abstract T getDataModel();

    @Override
    protected void onResume() {
        super.onResume();
        getProgressDialog().dismiss();
    }

    /**
     * Each override delegates to the enclosing activity's method of the same name.
     */
    class RecyclerView extends BaseRecyclerModelView<T> {
        public RecyclerView(Context context) {
            super(context);
        }

        public RecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        
        @Override
        protected void loadFailed(ResponseMessageBean msgBean) {
            RecyclerListModelActivity.this.loadFailed(msgBean);
        }

        @Override
        protected void loadError(VolleyError volleyError) {
            RecyclerListModelActivity.this.loadError(volleyError);
        }

        @Override
        protected T getDataModel() {
            return RecyclerListModelActivity.this.getDataModel();
        }
        @Override
        protected String previewEditData(String data) {
            return RecyclerListModelActivity.this.previewEditData(data);
        }

        @Override
        protected void loadSuccess(T t) {
            RecyclerListModelActivity.this.loadSuccess(t);
        }

        @Override
        protected UltimateViewAdapter newViewAdapter(T dataModel) {
            return  RecyclerListModelActivity.this.newViewAdapter(dataModel);
        }

        @Override
        public String getUrl() {
            return RecyclerListModelActivity.this.getUrl();
        }

        @Override
        protected HashMap<String, Object> getExtraRequestParam() {
            return RecyclerListModelActivity.this.getExtraRequestParam();
        }

        @Override
        protected View newCustomLoadMoreView() {
            return RecyclerListModelActivity.this.newCustomLoadMoreView();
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
    
    protected void loadSuccess(T t) {
    
    }
    
    /**
     * Default returns the string unchanged; override to return an altered one to the list view.
     */
    protected String previewEditData(String data) {
        return data;
    }
    
    public abstract String getUrl();
    
    /**
     * Null by default; override to add extra request entries.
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
        // Null root: the footer XML's root layout attributes are not turned into layout params
        // during inflation.
        return LayoutInflater.from(this).inflate(R.layout.item_recycler_footer, null);
    }
}
